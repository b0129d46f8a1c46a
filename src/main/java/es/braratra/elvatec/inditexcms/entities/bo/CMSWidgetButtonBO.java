/*
 * Leaf widget holding a link, a text and three image variants, each stored as given with no
 * defaults. It answers the container hooks inherited from CMSWidgetBO as a leaf does.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A button: Draft.js text and/or an image (portrait, landscape or generic) that opens a link.
 * Text and images stay null when the CMS sends none.
 */
public class CMSWidgetButtonBO extends CMSWidgetBO {

    private CMSLinkBO mLink;
    private CMSDraftJsDataBO mText;
    private CMSImageBO mImage;
    private CMSImageBO mLandscapeImage;
    private CMSImageBO mPortraitImage;

    CMSWidgetButtonBO(String type, String id, String name) {
        super(type, id, name);
    }

    /**
     * Overrides the base link getter, so code that asks any widget for its link gets this button's
     * link, or null when none was set.
     */
    @Override
    public CMSLinkBO getLink() {
        return mLink;
    }

    public void setLink(CMSLinkBO link) {
        mLink = link;
    }

    public CMSDraftJsDataBO getText() {
        return mText;
    }

    public void setText(CMSDraftJsDataBO text) {
        mText = text;
    }

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        mImage = image;
    }

    public CMSImageBO getLandscapeImage() {
        return mLandscapeImage;
    }

    public void setLandscapeImage(CMSImageBO landscapeImage) {
        mLandscapeImage = landscapeImage;
    }

    public CMSImageBO getPortraitImage() {
        return mPortraitImage;
    }

    public void setPortraitImage(CMSImageBO portraitImage) {
        mPortraitImage = portraitImage;
    }

    /**
     * Returns null rather than an empty list, and setChildrenWidgets drops its argument, so a tree
     * walk must check isContainerWidget or null before iterating.
     */
    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // a button has no children
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
