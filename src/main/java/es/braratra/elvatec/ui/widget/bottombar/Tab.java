/*
 * Plain mutable holder of one bottom-bar tab's settings; the bar makes one per tab, then reads its
 * title to label the tab and its action to report taps and to mark the selected tab.
 */
package es.braratra.elvatec.ui.widget.bottombar;

/**
 * A tab of the bottom bar: its icon, title and the action it opens.
 */
public class Tab {

    private int imageId;
    private String title;
    /**
     * Starts as NONE, so a tab whose action is never set shows selected whenever the bar's
     * selection is NONE.
     */
    private BottomBarAction action = BottomBarAction.NONE;
    private boolean useWrapContent;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BottomBarAction getAction() {
        return action;
    }

    public void setAction(BottomBarAction action) {
        this.action = action;
    }

    public void setUseWrapContent(boolean useWrapContent) {
        this.useWrapContent = useWrapContent;
    }
}
