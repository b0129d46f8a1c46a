package es.braratra.elvatec.data.comparator

import es.braratra.elvatec.data.bo.product.SizeBO

/**
 * Orders the lengths a size comes in from shortest to longest: petite (or any other type), then
 * regular ("regular", "standard"), then tall ("tall", "long").
 */
class SizeTypeComparator : Comparator<SizeBO> {

    override fun compare(o1: SizeBO, o2: SizeBO): Int = rank(o1.sizeType).compareTo(rank(o2.sizeType))

    private fun rank(sizeType: String?): Int = when (sizeType) {
        "regular", "standard" -> 1
        "tall", "long" -> 2
        else -> 0
    }
}
