/*
 * Hashes text into lower-case hex strings. md5 and generateHashWithHmac256 both return "" for null
 * input or when the algorithm is unavailable, and both pass their digest bytes to toHex.
 */
package es.braratra.elvatec.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.InvalidKeyException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import es.braratra.elvatec.BuildConfig;

public final class CriptographyUtils {

    private static final String HMAC_SHA_256 = "HmacSHA256";

    private CriptographyUtils() {
    }

    /**
     * Lower-case hexadecimal MD5 of the UTF-8 text; "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Lower-case hexadecimal HMAC-SHA256 of the UTF-8 text, keyed with the application id; "" for
     * null.
     */
    public static String generateHashWithHmac256(String text) {
        if (text == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance(HMAC_SHA_256);
            // The key is the UTF-8 bytes of the application id, so the same text gives the same
            // hash only under the same application id.
            mac.init(new SecretKeySpec(BuildConfig.APPLICATION_ID.getBytes(StandardCharsets.UTF_8), HMAC_SHA_256));
            return toHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints each byte as two hex digits with a leading zero, and a negative byte
            // such as -1 as "ff", so the result is twice the byte count long.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
