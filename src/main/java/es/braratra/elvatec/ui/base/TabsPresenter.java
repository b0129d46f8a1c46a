/*
 * Turns a tap on a bottom bar tab into navigation. onTabClick takes the view's activity and checks
 * it, then switches on the tab's action. Most actions go through NavigationManager, while DISCOVER
 * starts DiscoverActivity directly. The injected NavigationManager is the presenter's only state.
 */
package es.braratra.elvatec.ui.base;

import android.app.Activity;

import es.braratra.elvatec.manager.NavigationManager;
import es.braratra.elvatec.ui.discover.DiscoverActivity;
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
        // A null tab, or an activity that ViewUtils.canUse rejects, ends the tap without opening
        // anything. A null view gives a null activity for that check.
        if (tab == null || !ViewUtils.canUse(activity)) {
            return;
        }
        switch (tab.getAction()) {
            case HOME:
                navigationManager.goToHome(activity);
                break;
            case MENU:
                navigationManager.goToMenu(activity, -1);
                break;
            case SEARCH:
                navigationManager.goToSearchScreen(activity, false);
                break;
            case WISHLIST:
                navigationManager.goToWishlist(activity);
                break;
            case MY_ACCOUNT:
                navigationManager.goToLoginHome(activity, null, false);
                break;
            case DISCOVER:
                DiscoverActivity.startActivity(activity);
                break;
            // Any other action is ignored.
            default:
                break;
        }
    }
}
