/*
 * Holds the five flex container properties of a widget or slice as raw strings.
 * CMSStyleLayoutDTO.convertToStyleLayoutBO fills them and callers read them back through the
 * getters; nothing here parses or checks a value.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * Flexbox layout of a container (flex widget or flex-box slice). Null values take the holder's
 * defaults.
 */
public class CMSStyleLayoutBO {

    /**
     * Each value is kept exactly as the CMS sent it, so any string or null can appear in each of
     * these five fields.
     */
    private String mAlignItems;
    private String mJustifyContent;
    private String mAlignContent;
    private String mFlexDirection;
    private String mFlexWrap;

    public String getAlignItems() {
        return mAlignItems;
    }

    public void setAlignItems(String alignItems) {
        mAlignItems = alignItems;
    }

    public String getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(String justifyContent) {
        mJustifyContent = justifyContent;
    }

    public String getAlignContent() {
        return mAlignContent;
    }

    public void setAlignContent(String alignContent) {
        mAlignContent = alignContent;
    }

    public String getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(String flexDirection) {
        mFlexDirection = flexDirection;
    }

    public String getFlexWrap() {
        return mFlexWrap;
    }

    public void setFlexWrap(String flexWrap) {
        mFlexWrap = flexWrap;
    }
}
