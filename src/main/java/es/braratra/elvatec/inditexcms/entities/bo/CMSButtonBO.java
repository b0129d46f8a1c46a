package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * A text button shown under a widget, with the link it opens.
 */
public class CMSButtonBO {

    private String mTitle;
    private String mStyle;
    private CMSLinkBO mLink;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public CMSLinkBO getLink() {
        return mLink;
    }

    public void setLink(CMSLinkBO link) {
        mLink = link;
    }
}
