/*
 * Carries a leaf video widget's settings: source URL, autoplay and loop flags, cover text, a link,
 * and three images (a main image plus landscape and portrait posters). Values arrive through
 * setters after the package-private constructor. The widget declares itself not a container, so
 * the child setter does nothing and the child getter returns null.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetVideoBO extends CMSWidgetBO {

    /**
     * Primitive flags default to false, so a video whose loop or autoplay was never set neither
     * loops nor autoplays; object fields stay null until set.
     */
    private boolean           loop;
    private CMSDraftJsDataBO  coverText;
    private CMSLinkBO         link;
    private CMSImageBO        mLandscapePosterImage;
    private CMSImageBO        mImage;
    private CMSImageBO        mPortraitPosterImage;
    private boolean           mAutoPlay;
    private String            mUrl;

    CMSWidgetVideoBO(String id, String type, String name) {
        super(id, type, name);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public CMSImageBO getImage() {
        return mImage;
    }

    public void setImage(CMSImageBO image) {
        mImage = image;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public CMSDraftJsDataBO getCoverText() {
        return coverText;
    }

    public void setCoverText(CMSDraftJsDataBO coverText) {
        this.coverText = coverText;
    }

    /**
     * Overrides the base accessor, so code holding only a CMSWidgetBO reference still gets this
     * video's link.
     */
    @Override
    public CMSLinkBO getLink() {
        return link;
    }

    public void setLink(CMSLinkBO link) {
        this.link = link;
    }

    public CMSImageBO getLandscapePosterImage() {
        return mLandscapePosterImage;
    }

    public void setLandscapePosterImage(CMSImageBO landscapePosterImage) {
        this.mLandscapePosterImage = landscapePosterImage;
    }

    public CMSImageBO getPortraitPosterImage() {
        return mPortraitPosterImage;
    }

    public void setPortraitPosterImage(CMSImageBO portraitPosterImage) {
        this.mPortraitPosterImage = portraitPosterImage;
    }

    /**
     * Discards the given list, because a video holds no children; isContainerWidget returning
     * false matches this.
     */
    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {

    }

    /**
     * Returns null, not an empty list, so callers must check before iterating.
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
