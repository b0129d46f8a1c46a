package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * An image of the CMS: its URL, its original size in pixels (0 when unknown) and the timestamp the
 * CMS gives it for cache busting.
 */
public class CMSImageBO {

    private String mPath;
    private int mWidth;
    private int mHeight;
    private String mTimestamp;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }
}
