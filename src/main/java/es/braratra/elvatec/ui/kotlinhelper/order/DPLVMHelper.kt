/*
 * Helpers for lists of delivery points. The header checks decide whether a favourites or
 * search-results section header still has to be inserted. For droppoint or dropbox shipping in
 * Germany, every point in the closer, favourite and last lists is marked as needing an internal
 * id. The user's email is read from the session data.
 */
package es.braratra.elvatec.ui.kotlinhelper.order

import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.DeliveryPointListBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.CountryUtils

/**
 * True only if there is a favourite and no favourite header yet, so it turns false once a header
 * is added: [fav, plain] gives true, [headerFav, fav] gives false.
 */
fun needsFavHeader(points: List<DeliveryPointBO>): Boolean {
    return hasFavorites(points) && hasNoFavHeaders(points)
}

fun hasFavorites(points: List<DeliveryPointBO>): Boolean {
    return points.any { it.isFavourite }
}

fun hasNoFavHeaders(points: List<DeliveryPointBO>): Boolean {
    return points.none { it.isHeaderFav }
}

fun needsSearchHeader(points: List<DeliveryPointBO>): Boolean {
    return hasSearchResults(points) && hasNoSearchHeaders(points)
}

fun hasSearchResults(points: List<DeliveryPointBO>): Boolean {
    // A search result is any entry that is neither a favourite nor either kind of header.
    return points.any { !it.isFavourite &&
                        !it.isHeaderSearch &&
                        !it.isHeaderFav }
}

fun hasNoSearchHeaders(points: List<DeliveryPointBO>): Boolean {
    return points.none { it.isHeaderSearch }
}

/**
 * The flags are set on the list's own point objects, so this changes the given DeliveryPointListBO
 * in place.
 */
fun checkIfNeedToAdaptToGermanyAndDoIt(deliveryPointList: DeliveryPointListBO, shippingKind: String) {
    if (isAGermanDroppoint(shippingKind)) {
        addDropboxRules(deliveryPointList.closerPickupPoints)
        addDropboxRules(deliveryPointList.favouritePickupPoints)
        addDropboxRules(deliveryPointList.lastPickupPoints)
    }
}

fun addDropboxRules(dropboxes: List<DeliveryPointBO>?) {
    // Null or empty lists are skipped.
    if (dropboxes.isNotEmpty()) {
        dropboxes?.onEach {
            it.needsInternalId = true
        }
    }
}

/**
 * The match ignores case, so "DropBox" counts, and the country check must also pass.
 */
fun isAGermanDroppoint(shippingKind: String): Boolean {
    // Solo se va a hacer para droppoint y dropbox.
    return ((shippingKind.equals("droppoint", true) || shippingKind.equals(
        "dropbox",
        true
    )) && CountryUtils.isGermany())
}

fun getUserMailForDroppoint() : String {
    return DIManager.getAppComponent().getSessionData().getUserEmail()
}
