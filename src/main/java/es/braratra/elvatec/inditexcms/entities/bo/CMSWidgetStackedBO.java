/*
 * Container whose single children list is created once and never replaced, so a reference taken
 * from getChildren or getChildrenWidgets keeps seeing later updates.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that stacks its children one over the other (vertically). The children list is
 * never null and is refilled in place.
 */
public class CMSWidgetStackedBO extends CMSWidgetBO {

    private final List<CMSWidgetBO> mChildren = new ArrayList<>();
    private String mInternalType;

    CMSWidgetStackedBO(String type, String id, String name) {
        super(type, id, name);
    }

    public List<CMSWidgetBO> getChildren() {
        return mChildren;
    }

    public String getInternalType() {
        return mInternalType;
    }

    public void setInternalType(String internalType) {
        mInternalType = internalType;
    }

    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return mChildren;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // Copy first: if the caller passes this widget's own list, clearing before copying would
        // empty the source and leave no children. A null argument just empties the list.
        List<CMSWidgetBO> newChildren = childrenWidgets != null ? new ArrayList<>(childrenWidgets) : new ArrayList<CMSWidgetBO>();
        mChildren.clear();
        mChildren.addAll(newChildren);
    }

    @Override
    public boolean isContainerWidget() {
        return true;
    }
}
