/*
 * Tells which brand this build is by comparing a fixed flavour name with BuildConfig.FLAVOR,
 * ignoring case. Every isX check goes through isFlavor.
 */
package es.braratra.elvatec.util;

import es.braratra.elvatec.BuildConfig;

/**
 * Which brand this build is, from its flavour. Code shared between brands branches on these.
 */
public final class BrandsUtils {

    private BrandsUtils() {
    }

    private static boolean isFlavor(String flavor) {
        // The literal is the receiver, so the build's flavour is matched without regard to case;
        // "Pull" matches "pull".
        return flavor.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isUterque() {
        return isFlavor("uterque");
    }

    public static boolean isPull() {
        return isFlavor("pull");
    }

    public static boolean isZaraHome() {
        return isFlavor("zarahome");
    }

    public static boolean isStradivarius() {
        return isFlavor("stradivarius");
    }

    public static boolean isMassimo() {
        return isFlavor("massimo");
    }

    public static boolean isOysho() {
        return isFlavor("oysho");
    }

    public static boolean isLefties() {
        return isFlavor("lefties");
    }
}
