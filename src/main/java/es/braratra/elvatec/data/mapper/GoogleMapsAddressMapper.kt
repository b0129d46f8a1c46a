package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.CheckAddressBO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.data.dto.response.GoogleMapsAddressApiResponseDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.levenshteinDistance
import java.util.Locale
import kotlin.math.min

object GoogleMapsAddressMapper {

    private const val APOSTROPHE_PART_DELIMITER = "'"
    private const val HYPHEN_PART_DELIMITER = "-"
    private const val SLASH_VARIANT_DELIMITER = "/"
    private const val SPACE_PART_DELIMITER = " "

    /**
     * Returns null unless the status is "OK" and the first result yields a route, postal code,
     * city and a matched state. Floor and street number are optional.
     */
    fun dtoToBO(googleMapsAddressApiResponseDTO: GoogleMapsAddressApiResponseDTO?, stateList: List<NameCodeDTO>): CheckAddressBO? {
		var finalAddress: CheckAddressBO? = null

        if (googleMapsAddressApiResponseDTO != null && googleMapsAddressApiResponseDTO.status == "OK") {

				var route = ""
				var streetNumber = ""
				var floor = ""
				var postalCode = ""

				var city = ""
				var state: NameCodeDTO? = null

				val cmsState = AppConfiguration.getCMSStateType()

				// Only the first result is read. Each field keeps the first non-empty value found,
				// so if a component's longName is missing, a later component of the same type can
				// still fill it.
				for (addressComponent in googleMapsAddressApiResponseDTO.results?.firstOrNull()?.addressComponents.orEmpty()) {
					addressComponent.types?.forEach {
						when (it) {
							"route" -> {
								if (route.isEmpty()) {
									route = addressComponent.longName.orEmpty()
								}
							}
							"street_number" -> {
								if (streetNumber.isEmpty()) {
									streetNumber = addressComponent.longName.orEmpty()
								}
							}
							"subpremise" -> {
								if (floor.isEmpty()) {
									floor = addressComponent.longName.orEmpty()
								}
							}
							"postal_code" -> {
								if (postalCode.isEmpty()) {
									postalCode = addressComponent.longName.orEmpty()
								}
							}
							"locality" -> {
								if (city.isEmpty()) {
									city = addressComponent.longName.orEmpty()
								}
							}
							"administrative_area_level_2" -> {
								if (state == null) {
									state = getState(addressComponent, stateList)
								}
							}
							// This is checked after the fixed types, so a CMS type equal to one of
							// them never reaches this branch. The emptiness guard stops a
							// component with an empty type string from setting the state.
							cmsState -> {
								if (cmsState.isNotEmpty() && state == null) {
									state = getState(addressComponent, stateList)
								}
							}
						}
					}
				}
				val stateVal = state
				if (route.isNotEmpty() && postalCode.isNotEmpty() && city.isNotEmpty() && stateVal != null) {
					if(streetNumber.isNotEmpty()) {
						// For example, route "Gran Via" and number "12" give "Gran Via, 12".
						route += ", $streetNumber"
					}
					finalAddress = CheckAddressBO(route, floor, postalCode, city, stateVal.name, stateVal.code)
				}
        }
        return finalAddress
    }

	/**
	 * Gets a NameCodeDTO matching the given google state name.
	 * The algorithm that achieves this is the following:
	 *
	 * 1. The algorithm splits the given google state name in words.
	 * 2. For each available state, the affinity with every variant of its name is calculated and
	 * the state with the best (lowest) affinity is kept.
	 * <p>
	 * Note: in some cases the address comes with "'" or "-" instead of the standard space " ", so
	 * this corner cases are taken in consideration in the first step.
	 *
	 * @param googleState the state name given by google
	 * @param states the available states
	 * @return The correspondent NameCodeDTO, or null if no state matches.
	 */
    private fun wordByWordMatchGoogleStateWithStoreStates(googleState: String, states: List<NameCodeDTO>): NameCodeDTO? {
		// To split the longName we take in consideration the different cases
		val parts: List<String> = googleState.replace(HYPHEN_PART_DELIMITER, SPACE_PART_DELIMITER)
			.replace(APOSTROPHE_PART_DELIMITER, SPACE_PART_DELIMITER)
			.split(SPACE_PART_DELIMITER)

		// Iterate over all the available states and compare every one
		val bestState = states.fold<NameCodeDTO, Pair<NameCodeDTO?, Int>>(
			Pair(
				null,
				Int.MAX_VALUE
			)
		) { (bestState, bestStateScore), state ->
			val variants = state.name?.split(SLASH_VARIANT_DELIMITER)
			// A state with a null name has no variants and scores Int.MAX_VALUE, so it is never
			// picked.
			val score = calculateAddressAffinity(variants.orEmpty(), parts)

			// The comparison is strict, so on equal scores the earlier state in the list wins.
			// There is no score threshold, so any named state can win.
			if (score < bestStateScore) {
				Pair(state, score)
			} else {
				Pair(bestState, bestStateScore)
			}
		}

		// This is null only when states is empty or no state has a name.
		return bestState.first
    }

	/**
	 * It calculates the distance affinity between parts of one state with its variants.
	 * For every word of a variant, we get the best affinity with the state parts and get all the
	 * variants to calculate the final best affinity. Being zero the most desirable score, the
	 * distances between words are calculated with the Levenshtein algorithm.
	 *
	 * Only as many of the lowest distances are averaged as the shorter of both word lists has words.
	 * If there are no variants at all, we return the MAX_VALUE because there is no match.
	 *
	 * @param stateVariants the state variants
	 * @param stateParts the parts of the google state name
	 * @return The distance with the best variant.
	 */
	private fun calculateAddressAffinity(stateVariants: List<String>, stateParts: List<String>): Int {
		var score = Int.MAX_VALUE
		stateVariants.forEach { variant ->
			// Replace possible ' or - with spaces to split the variants in words
			val variantParts = variant.replace(HYPHEN_PART_DELIMITER, SPACE_PART_DELIMITER)
				.replace(APOSTROPHE_PART_DELIMITER, SPACE_PART_DELIMITER)
				.trim()
				.split(SPACE_PART_DELIMITER)

			// Both lists come from split, which never returns an empty list, so numParts is at
			// least 1 and the division below is never by zero.
			val numParts = min(variantParts.size, stateParts.size)

			variantParts
				// Calculate Levenshtein distance for each google part
				.map { variantPart -> calculateWordAffinity(stateParts, variantPart) }
				// Sort to order the list
				.sorted()
				// Get the first numParts, which are the lower values (more accuracy)
				.subList(0, numParts)
				// Calculate the medium score
				.foldIndexed(0) { _ , acum, newElement ->
					acum + newElement }
				.let { it / numParts }
				// Take the lower score value between the given and the calculated score
				.also {
					if (it < score) {
						score = it
					}
				}
		}
		return score
	}

	/**
	 * Calculates the similitude between a word of a state variant and the google state parts.
	 * It calculates the Levenshtein distance with all the state parts and returns the lowest one,
	 * so that, when being distances, the best match has the least distance.
	 *
	 * @param stateParts the google state parts
	 * @param variantPart a word of a state variant
	 * @return the lowest distance, or Int.MAX_VALUE if there are no state parts
	 */
	private fun calculateWordAffinity(stateParts: List<String>, variantPart: String): Int {
		return stateParts
			// Map every state part to a Levenshtein distance value
			.map { statePart -> levenshteinDistance(statePart.lowercase(Locale.getDefault()),
				variantPart.lowercase(Locale.getDefault())) }
			// To obtain the lowest score between all the state parts
			.minOrNull() ?: Int.MAX_VALUE
	}

    /**
	 * Gets the state of stateList that best matches the long name of the given addressComponent.
     *
     * @param addressComponent the GoogleMapsAddress.AddressComponent.
     * @param stateList the stateList to compare with
     * @return The matching state, or null if no state matches.
     */
    private fun getState(addressComponent: GoogleMapsAddressApiResponseDTO.AddressComponentDTO, stateList: List<NameCodeDTO>): NameCodeDTO? {
		// A null long name becomes "". That gives each variant word a distance equal to its
		// length, so a state is still returned.
		return wordByWordMatchGoogleStateWithStoreStates(addressComponent.longName.orEmpty(), stateList)
    }
}
