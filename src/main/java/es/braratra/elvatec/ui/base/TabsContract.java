package es.braratra.elvatec.ui.base;

import es.braratra.elvatec.ui.widget.bottombar.Tab;

/**
 * The bottom bar's tabs: a tap on a tab opens the screen of its action.
 */
public interface TabsContract {

    interface Presenter {
        void onTabClick(BaseContract.View view, Tab tab);
    }
}
