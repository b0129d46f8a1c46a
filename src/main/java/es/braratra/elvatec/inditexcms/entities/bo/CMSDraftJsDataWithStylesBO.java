package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * Draft.js text with the style (paddings) of the box that holds it.
 */
public class CMSDraftJsDataWithStylesBO extends CMSDraftJsDataBO {

    private CMSStyleBO mStyles;

    public CMSDraftJsDataWithStylesBO() {
    }

    public CMSDraftJsDataWithStylesBO(String data, CMSStyleBO styles) {
        super(data);
        mStyles = styles;
    }

    public CMSStyleBO getStyles() {
        return mStyles;
    }

    public void setStyles(CMSStyleBO styles) {
        mStyles = styles;
    }
}
