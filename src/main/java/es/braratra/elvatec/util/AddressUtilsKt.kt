/*
 * Cleans and formats AddressBO values for display. cleanAddressSpecialCharactersByRegex rewrites
 * the text fields of an address in place through cleanText. getDetailAddressSummary picks one of
 * three summaries: a Qatar one built from zone, street, building and city pieces, a comma-joined
 * one when the resource flag is set, or the address's own myInfoAddress.
 */
package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

class AddressUtilsKt {

    companion object {

        @JvmStatic
        fun cleanAddressSpecialCharactersByRegex(address: AddressBO, regexValidation: String) {
            // Mutates the address in place; null and empty fields are left untouched.
            address.apply {
                firstName?.let { if (it.isNotEmpty()) firstName = cleanText(it, regexValidation) }
                lastName?.let { if (it.isNotEmpty()) lastName = cleanText(it, regexValidation) }
                // Each line is cleaned and a new list is assigned to the field, rather than the
                // old list being edited.
                if (addressLines.isNotEmpty()) addressLines = addressLines.map { line -> cleanText(line, regexValidation) }
                city?.let { if (it.isNotEmpty()) city = cleanText(it, regexValidation) }
                stateCode?.let { if (it.isNotEmpty()) stateCode = cleanText(it, regexValidation) }
                stateName?.let { if (it.isNotEmpty()) stateName = cleanText(it, regexValidation) }
                countryCode?.let { if (it.isNotEmpty()) countryCode = cleanText(it, regexValidation) }
                countryName?.let { if (it.isNotEmpty()) countryName = cleanText(it, regexValidation) }
                zipCode?.let { if (it.isNotEmpty()) zipCode = cleanText(it, regexValidation) }
                municipality?.let { if (it.isNotEmpty()) municipality = cleanText(it, regexValidation) }
                colony?.let { if (it.isNotEmpty()) colony = cleanText(it, regexValidation) }
                vatin?.let { if (it.isNotEmpty()) vatin = cleanText(it, regexValidation) }
                gender?.let { if (it.isNotEmpty()) gender = cleanText(it, regexValidation) }
                middleName?.let { if (it.isNotEmpty()) middleName = cleanText(it, regexValidation) }
            }
        }

        private fun cleanText(textToClean: String, regexValidation: String): String {
            // The pattern is compiled anew on every call, so once for each field that is cleaned.
            val regex = regexValidation.toRegex()
            // Each match becomes one space and the ends are trimmed, so with pattern "#" the text
            // "#a#b#" becomes "a b".
            return regex.replace(textToClean, " ").trim()
        }

        @JvmStatic
        fun getDetailAddressSummary(address: AddressBO): String =
            when {
                // The Qatar format wins over the short-description flag.
                CountryUtils.isQatar() -> getDetailInfoForQatar(address)
                // Example: lines ["Main St 1"], city "Madrid", zip "28001" and no state name give
                // "Main St 1, Madrid, 28001".
                ResourceUtil.getBoolean(R.bool.show_short_address_description) -> getDetailedAddress(address, ", ")
                else -> address.myInfoAddress
            }

        /**
         * The pieces are appended in the order zone, street, building, city. The builder is read
         * after the zone is appended, so the street knows whether to add its " - " joiner.
         */
        private fun getDetailInfoForQatar(address: AddressBO) = StringBuilder().let { builder ->
            builder.append(getZoneInfoForQatar(address))
                .append(getStreetInfoForQatar(address, builder.toString() != ""))
                .append(getBuildingInfoForQatar(address))
                .append(getCityInfoForQatar(address))
        }.toString()

        /**
         * Address lines come first, then city, zip and state name. Null or blank parts are
         * dropped, so no separator is doubled or left dangling.
         */
        private fun getDetailedAddress(address: AddressBO, separator: String): String =
            (address.addressLines.orEmpty() + listOf(address.city, address.zipCode, address.stateName))
                .filterNot { it.isNullOrBlank() }
                .joinToString(separator)

        /**
         * Example: zone 45 gives the zone label, a space and 45; a null zone gives "".
         */
        private fun getZoneInfoForQatar(address: AddressBO) = address.zoneNumber?.let {
            String.format("%s %s", ResourceUtil.getString(R.string.zone_number), address.zoneNumber)
        } ?: ""

        private fun getStreetInfoForQatar(address: AddressBO, existZone: Boolean): String {
            // An empty addressLines, a null line or a "-" placeholder yields
            // no street text.
            val street = address.addressLines.firstOrNull()
            return if (street == null || "-" == street) {
                ""
            } else String.format("%s%s %s", if (existZone) " - " else "", ResourceUtil.getString(R.string.street_number), street)
        }

        /**
         * Starts with a line break, so the building sits on its own line below the zone and
         * street.
         */
        private fun getBuildingInfoForQatar(address: AddressBO) = address.buildingNumber?.let {
            String.format("\n%s %s", ResourceUtil.getString(R.string.building_number), address.buildingNumber)
        } ?: ""

        private fun getCityInfoForQatar(address: AddressBO): String {
            val city = address.city
            return if (city == null || "-" == city) {
                ""
            } else {
                // Only the part after the first '#' is shown
                val cityNumber = city.substring(city.indexOf("#") + 1)
                String.format("\n%s", cityNumber)
            }
        }
    }
}
