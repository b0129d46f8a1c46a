package es.braratra.elvatec.data.comparator

import es.braratra.elvatec.data.vo.InfoVO

/**
 * Orders information rows by their kind (composition, then care, then composition by zone);
 * rows of one kind keep their order.
 */
class InfoVOComparator : Comparator<InfoVO> {
    override fun compare(o1: InfoVO, o2: InfoVO): Int = o1.typeId.compareTo(o2.typeId)
}
