package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.StoreBO

/**
 * Logic to apply into the user country selection view.
 * @param isMainAddress is true when we want to see if multiple country selection is active or not for the principal address.
 * @param store The StoreBO is used in order to check whether is an ES store or not.
 */
class MultipleCountrySelection(isMainAddress: Boolean, store: StoreBO?) {

    @Origin
    val fromWhereToGetCountries: String by lazy {
        // Only the main address of a store whose country code is ES, in any case, gets
        // GEOBLOCKING. A null store gives INACTIVE. Computed once on first read.
        if (isMainAddress && "ES".equals(store?.countryCode, ignoreCase = true)) GEOBLOCKING else INACTIVE
    }

    /**
     * When it is active it is allowed to search for more than one country.
     */
    fun isActive() = fromWhereToGetCountries != INACTIVE

    companion object {
        const val INACTIVE = "INACTIVE"
        const val GEOBLOCKING = "UnionEuropea"
        const val WORLD_WIDE = "WW"

        /**
         * Marks the values used as origin in [MultipleCountrySelection]
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Origin
    }
}
