package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.Map;

/**
 * A row of the page: its type ("full-width", "two-columns", "three-columns", "four-columns" or
 * "flex-box") and the widget id shown at each position (1 is the first column).
 */
public class CMSSliceBO {

    public static final String TYPE_FLEX_BOX = "flex-box";

    private String mId;
    private String mType;
    private Map<Integer, String> mChildren;
    private CMSStyleLayoutBO mLayout;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Map<Integer, String> getChildren() {
        return mChildren;
    }

    public void setChildren(Map<Integer, String> children) {
        mChildren = children;
    }

    public CMSStyleLayoutBO getLayout() {
        return mLayout;
    }

    public void setLayout(CMSStyleLayoutBO layout) {
        mLayout = layout;
    }

    public boolean isFlexBoxType() {
        return TYPE_FLEX_BOX.equals(mType);
    }
}
