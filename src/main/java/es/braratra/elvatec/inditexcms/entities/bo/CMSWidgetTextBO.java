/*
 * Leaf widget with Draft.js text and a link, both stored as given and null when unset. It reports
 * itself as a non-container with no children.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * Leaf widget with Draft.js text and an optional link.
 */
public class CMSWidgetTextBO extends CMSWidgetBO {

    private CMSDraftJsDataBO mTextFromDraftJSFormat;
    private CMSLinkBO mLink;

    CMSWidgetTextBO(String type, String id, String name) {
        super(type, id, name);
    }

    public CMSDraftJsDataBO getTextFromDraftJSFormat() {
        return mTextFromDraftJSFormat;
    }

    public void setTextFromDraftJSFormat(CMSDraftJsDataBO textFromDraftJSFormat) {
        mTextFromDraftJSFormat = textFromDraftJSFormat;
    }

    @Override
    public CMSLinkBO getLink() {
        return mLink;
    }

    public void setLink(CMSLinkBO link) {
        mLink = link;
    }

    /**
     * Returns null, not an empty list, and setChildrenWidgets discards its argument, so tree walks
     * must check before iterating.
     */
    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // a text widget has no children
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
