package es.braratra.elvatec.inditexcms.repository

import es.braratra.elvatec.inditexcms.entities.bo.CMSDataBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSSegmentBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO

/**
 * Builds the list of widgets a page shows now: the content of its first active segment. When the
 * content has slices, each slice becomes a slice widget holding the widgets it places, in position
 * order; otherwise the content's widgets are shown as they come.
 */
class WidgetMaker(private val currentTimeMillis: Long = System.currentTimeMillis()) {

    fun fillActivateWidgets(data: CMSDataBO, languageCode: String?, countryCode: String?): MutableList<CMSWidgetBO> {
        val segment = data.segments?.firstOrNull { isActive(it, languageCode, countryCode) }
        val content = segment?.content ?: return mutableListOf()
        val widgets = content.widgets ?: emptyList<CMSWidgetBO>()
        val slices = content.slices?.filterNotNull() ?: emptyList<CMSSliceBO>()

        return if (slices.isEmpty()) {
            widgets.toMutableList()
        } else {
            val widgetsById = widgets.associateBy { it.id }
            slices.mapNotNullTo(mutableListOf()) { createSliceWidget(it, widgetsById) }
        }
    }

    /**
     * A segment is active while now is inside its dates and the country and language are among
     * its own (an empty list takes any).
     */
    private fun isActive(segment: CMSSegmentBO, languageCode: String?, countryCode: String?): Boolean {
        val start = segment.startDate
        val end = segment.endDate
        val inDates = (start == null || start <= currentTimeMillis) && (end == null || currentTimeMillis < end)
        return inDates && matches(segment.countries, countryCode) && matches(segment.languages, languageCode)
    }

    private fun matches(values: List<String>?, code: String?): Boolean =
            values.isNullOrEmpty() || values.any { it.equals(code, ignoreCase = true) }

    /**
     * A slice whose positions name no known widget is left out.
     */
    private fun createSliceWidget(slice: CMSSliceBO, widgetsById: Map<String, CMSWidgetBO>): CMSWidgetBO? {
        val sliceWidgets = (slice.children ?: emptyMap<Int, String>())
                .toSortedMap()
                .values
                .mapNotNullTo(mutableListOf()) { widgetsById[it] }
        if (sliceWidgets.isEmpty()) return null

        val sliceWidget = CMSWidgetBO.createWidgetBO(CMSWidgetBO.TYPE_SLICE, slice.id, slice.type) as CMSWidgetSliceBO
        sliceWidget.slice = slice
        sliceWidget.widgets = sliceWidgets
        sliceWidget.isLayoutModeVerticalSlider = sliceWidgets.all { it.isLayoutModeVerticalSlider }
        return sliceWidget
    }
}
