/*
 * Holds a leaf widget's image, link and Draft.js-formatted text, created through the
 * package-private constructor and then filled by setters. It reports itself as not a container and
 * keeps no child widgets.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetImageBO extends CMSWidgetBO {

    private CMSImageBO mImage;

    private CMSLinkBO mLink;

    private CMSDraftJsDataBO mTextFromDraftJSFormat;

    /**
     * Package-private, so only code in the bo package can create these widgets.
     */
    CMSWidgetImageBO(String id, String type, String name) {
        super(id, type, name);
    }

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        this.mImage = image;
    }

    @Override
    public CMSLinkBO getLink() {
        return mLink;
    }

    public void setLink(CMSLinkBO link) {
        this.mLink = link;
    }

    public CMSDraftJsDataBO getTextFromDraftJSFormat() {
        return mTextFromDraftJSFormat;
    }

    public void setTextFromDraftJSFormat(CMSDraftJsDataBO textFromDraftJSFormat) {
        this.mTextFromDraftJSFormat = textFromDraftJSFormat;
    }

    /**
     * Ignores the given list, because an image widget holds no children.
     */
    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {

    }

    /**
     * Returns null rather than an empty list, so any caller walking children must handle null.
     */
    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
