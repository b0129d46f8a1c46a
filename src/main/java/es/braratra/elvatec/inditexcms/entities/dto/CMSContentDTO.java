/*
 * Converts parsed CMS content into a CMSContentBO holding ordered widgets and slices. Widgets come
 * from the widgets list, or from the layout's children when that list is null. Each widget is
 * converted with the display density, skipped if conversion yields null, flagged for
 * vertical-slider layout, and appended; header widgets go to the front instead. The slider flag is
 * then pushed down to every nested child, so a whole subtree agrees with its root. Slices are
 * converted in source order with no filtering.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSContentBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSContentDTO {
    /**
     * Marker searched for in upper-cased widget names to pick out header widgets, so the match
     * ignores case.
     */
    private static final String HEADER_SECTION_WORKAROUND = "#HEADER_SECTION_WORKAROUND";

    @SerializedName("widgets")
    List<CMSWidgetDTO> mWidgets;
    @SerializedName("slices")
    List<CMSSliceDTO> mSlices;
    @SerializedName("layout")
    CMSLayoutDTO mLayout;

    public List<CMSWidgetDTO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetDTO> widgets) {
        this.mWidgets = widgets;
    }

    public List<CMSSliceDTO> getSlices() {
        return mSlices;
    }

    public void setSlices(List<CMSSliceDTO> slices) {
        this.mSlices = slices;
    }

    public void setLayout(CMSLayoutDTO layout) {
        mLayout = layout;
    }

    public CMSContentBO convertToBO(float displayDensity) {
        CMSContentBO cmsContent = new CMSContentBO();
        List<CMSWidgetBO> widgetList = new ArrayList<>();
        List<CMSWidgetDTO> widgetDTOList = mWidgets;
        boolean footerFound = false;
        // The layout's children are used only when mWidgets is null; an empty but non-null widgets
        // list wins and yields no widgets.
        if (widgetDTOList == null && mLayout != null && CollectionUtils.isNotEmpty(mLayout.getChildren())) {
            widgetDTOList = mLayout.getChildren();
        }

        int size;
        if (widgetDTOList != null) {
            size = widgetDTOList.size();

            // Widget id where the footer starts, matched case-insensitively. Once seen, that
            // widget and every later one stop being vertical-slider.
            final String firstFooter = mLayout != null ? mLayout.getFirstSliceForFooterId() : null;
            CMSWidgetBO widgetBO;
            for (int i = 0; i < size; i++) {

                widgetBO = widgetDTOList.get(i).convertToBO(displayDensity);
                if (widgetBO == null) {
                    continue;
                }

                if (!footerFound && !TextUtils.isEmpty(firstFooter) && firstFooter.equalsIgnoreCase(widgetBO.getId())) {
                    footerFound = true;
                }

                boolean isHeaderWidget = isHeaderWidget(widgetBO);
                // Example: with layout type "vertical-slider" and footer id "f1", widgets a, f1, b
                // get true, false, false. A header widget always gets false.
                boolean isLayoutModeVerticalSlider = (mLayout != null && !isHeaderWidget && !footerFound && "vertical-slider"
                                .equalsIgnoreCase(mLayout.getType()));

                widgetBO.setLayoutModeVerticalSlider(isLayoutModeVerticalSlider);

                // Runs after the flag is set on the widget itself, so children copy the final
                // value.
                transmitVerticalSliderToChildren(widgetBO, widgetBO.isLayoutModeVerticalSlider());

                // Headers are inserted at index 0, so several headers end up in reverse order of
                // arrival: h1 then h2 gives h2, h1, then the rest.
                if (isHeaderWidget) {
                    widgetList.add(0, widgetBO);
                } else {
                    widgetList.add(widgetList.size(), widgetBO);
                }
            }
        }
        cmsContent.setWidgets(widgetList);

        List<CMSSliceBO> sliceList = new ArrayList<>();
        List<CMSSliceDTO> sliceDTOList = mSlices;
        CMSSliceBO sliceBO;
        if (sliceDTOList != null) {
            size = sliceDTOList.size();
            // Slices keep their source order; the header and footer rules above do not apply to
            // them.
            for (int i = 0; i < size; i++) {
                sliceBO = sliceDTOList.get(i).convertToBO(displayDensity);
                sliceList.add(sliceBO);
            }
        }
        cmsContent.setSlices(sliceList);

        return cmsContent;
    }

    private boolean isHeaderWidget(CMSWidgetBO widget) {
        String name = widget.getName();
        return name != null && name.toUpperCase().contains(HEADER_SECTION_WORKAROUND);
    }

    /**
     * transmit the vertical slider status of a widget to all their children recursively
     */
    private void transmitVerticalSliderToChildren (CMSWidgetBO widgetBO, boolean isVerticalSlider ) {
        if (widgetBO != null && CollectionUtils.isNotEmpty(widgetBO.getChildrenWidgets())) {
            // Iterates over a copy of the children list, so the loop sees the list as it was when
            // the call began.
            List<CMSWidgetBO> children = new ArrayList<>(widgetBO.getChildrenWidgets());
            int size = children.size();
            for (int i = 0; i < size; i++) {
                CMSWidgetBO child = children.get(i);
                child.setLayoutModeVerticalSlider(isVerticalSlider);
                if (CollectionUtils.isNotEmpty(child.getChildrenWidgets())) {
                    // Recursion depth follows the nesting depth of the widget tree.
                    transmitVerticalSliderToChildren(child, isVerticalSlider);
                }
            }
        }
    }
}
