/*
 * Container widget whose children and layout are set by the mapping code. setChildren and
 * setChildrenWidgets write the same list, and getChildrenWidgets returns it.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A flexbox container: its children are laid out with its layout.
 */
public class CMSWidgetFlexBO extends CMSWidgetBO {

    private List<CMSWidgetBO> mChildren;
    private String mInternalType;
    /**
     * Null until a layout is set.
     */
    private CMSStyleLayoutBO mLayout;

    CMSWidgetFlexBO(String type, String id, String name) {
        super(type, id, name);
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here too.
     */
    public void setChildren(List<CMSWidgetBO> children) {
        mChildren = children;
    }

    public String getInternalType() {
        return mInternalType;
    }

    public void setInternalType(String internalType) {
        mInternalType = internalType;
    }

    public CMSStyleLayoutBO getLayout() {
        return mLayout;
    }

    public void setLayout(CMSStyleLayoutBO layout) {
        mLayout = layout;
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
        mChildren = childrenWidgets;
    }

    @Override
    public boolean isContainerWidget() {
        return true;
    }
}
