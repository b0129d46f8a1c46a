package es.braratra.elvatec.ui.base;

import android.app.Activity;

import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.widget.bottombar.Tab;
import es.braratra.elvatec.util.ViewUtils;

import javax.inject.Inject;

/**
 * Opens the screen of the bottom bar's tab that was tapped.
 */
public class TabsPresenter implements TabsContract.Presenter {

    private final NavigationManager navigationManager;

    @Inject
    public TabsPresenter(NavigationManager navigationManager) {
        this.navigationManager = navigationManager;
    }

    @Override
    public void onTabClick(BaseContract.View view, Tab tab) {
        Activity activity = view != null ? view.getActivity() : null;
        if (tab == null || !ViewUtils.canUse(activity)) {
            return;
        }
        switch (tab.getAction()) {
            case HOME:
                navigationManager.goToHome(activity);
                break;
            default:
                break;
        }
    }
}
