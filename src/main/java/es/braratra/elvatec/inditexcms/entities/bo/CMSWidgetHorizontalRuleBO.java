package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A horizontal line; its height, width and colour come from its style.
 */
public class CMSWidgetHorizontalRuleBO extends CMSWidgetBO {

    CMSWidgetHorizontalRuleBO(String type, String id, String name) {
        super(type, id, name);
    }

    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // a rule has no children
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
