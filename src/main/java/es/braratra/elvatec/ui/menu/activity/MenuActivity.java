/*
 * Runs the category menu screen. The static launchers open it, with an optional category id to
 * expand, and choose the enter animation from a resource flag. After creation the views are bound
 * and one of two menu fragments is installed, depending on another flag. The expanded-category id
 * travels as an Intent extra, where -1 means none, and is passed on only to MenuFragment. Toolbar
 * clicks open the cart or search, and the back press plays an exit animation that pairs with the
 * entry one.
 */
package es.braratra.elvatec.ui.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.QuaravoMainActivity;
import es.braratra.elvatec.ui.cart.activity.CartActivity;
import es.braratra.elvatec.ui.menu.fragment.MenuFragment;
import es.braratra.elvatec.ui.menu.fragment.MenuPageFragment;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.CartView;

public class MenuActivity extends QuaravoMainActivity {

    @BindView(R.id.toolbar_cart_container)
    View mCartContainer;
    @BindView(R.id.toolbar__view__cart)
    CartView cartView;

    private static final String KEY_OPEN_WITH_EXPANDED_CATEGORY_ID = "KEY_OPEN_WITH_EXPANDED_CATEGORY_ID";

    /**
     * Opens the menu with no category expanded; -1 is the sentinel that keeps the extra out of the
     * Intent.
     */
    public static void startActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            startActivity(activity, -1);
        }
    }

    public static void startActivity(Activity activity, long openWithExpandedCategoryId) {
        if (ViewUtils.canUse(activity)) {
            final Intent intent = new Intent(activity, MenuActivity.class);
            // The extra is written only for a real id, so getCategoryToExpandId falls back to its
            // default of -1 when none was given.
            if (openWithExpandedCategoryId != -1) {
                intent.putExtra(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, openWithExpandedCategoryId);
            }
            activity.startActivity(intent);
            // Must follow startActivity to replace the default transition. With the flag set the
            // menu slides up from the bottom, otherwise it fades in, while the caller holds with
            // no_animation_slow.
            activity.overridePendingTransition(ResourceUtil.getBoolean(R.bool.use_animation_to_show_category_menu)
                            ? R.anim.slide_from_bottom_enter : R.anim.fade_transition_in,
                    R.anim.no_animation_slow);
        }
    }

    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        DIManager.getAppComponent().inject(this);

        final UnderActivity.Builder configureActivityBuilder = super.configureActivityBuilder(builder)
                .setToolbarBack(false)
                .enableToolbar(ResourceUtil.getBoolean(R.bool.menu_activity_has_toolbar));

        if (ResourceUtil.getBoolean(R.bool.should_override_toolbar_in_home)) {
            configureActivityBuilder.setToolbar(R.layout.toolbar_home);
        }

        return configureActivityBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DIManager.getAppComponent().inject(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The bound fields and toolbar click handlers below are only set once this bind runs.
        ButterKnife.bind(this);

        if (ResourceUtil.getBoolean(R.bool.use_tab_menu_to_show_header_categories)) {
            // Only the tab menu receives the expanded-category id; MenuPageFragment takes none, so
            // the id has no effect on that path.
            setFragment(MenuFragment.newInstance(getCategoryToExpandId()));
        } else {
            setFragment(MenuPageFragment.newInstance());
        }

        // cartView is bound as optional and is null when the layout lacks it; when present, the
        // cart is shown without its item count.
        if (this.cartView != null) {
            this.cartView.setCountVisible(false);
        }
        ViewUtils.setVisible(true, mCartContainer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so it replaces the closing transition; with the flag set, the
        // slide-down exit mirrors the slide-up entry chosen in startActivity.
        overridePendingTransition(R.anim.no_animation_slow,
                ResourceUtil.getBoolean(R.bool.use_animation_to_show_category_menu)
                        ? R.anim.slide_from_bottom_exit : R.anim.no_animation_slow);
    }

    @Optional
    @OnClick(R.id.toolbar_icon)
    public void onCartIconClick() {
        CartActivity.startActivity(this);
        mAnalyticsManager.trackCartItemClickAndNavigateToCart();
    }

    @Optional
    @OnClick({R.id.toolbar_search_icon, R.id.toolbar__container__search_view})
    public void onSearchIconClick() {
        navigationManager.goToSearchScreen(this, false);
    }

    private long getCategoryToExpandId() {
        return this.getIntent().getLongExtra(KEY_OPEN_WITH_EXPANDED_CATEGORY_ID, -1);
    }

}
