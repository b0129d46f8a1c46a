package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * The background image of a widget's style.
 */
public class CMSBackgroundImageBO {

    private CMSImageBO mImage;

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        mImage = image;
    }
}
