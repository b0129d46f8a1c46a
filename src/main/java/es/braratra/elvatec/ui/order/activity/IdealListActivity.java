/*
 * Hosts the Ideal list options screen. A static launcher starts it with a slide-in-from-right
 * animation. onPostCreate binds views, injects dependencies and installs an IdealListFragment. The
 * toolbar always has a back button and switches to a logo layout under a resource flag. Back
 * finishes the activity with its own exit animation.
 */
package es.braratra.elvatec.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaravo.ecommerce.uterque.R;
import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.fragment.IdealListFragment;
import es.braratra.elvatec.util.ResourceUtil;

/**
 * {@link QuaravoActivity} extension that acts as host for showing Ideal List options.
 */
public class IdealListActivity extends QuaravoActivity {

    @BindView(R.id.toolbar_title) TextView titleView;

    /**
     * Unlike the other launchers, this one does not check ViewUtils.canUse, so the activity is
     * started directly.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, IdealListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit_slow);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);
        DIManager.getAppComponent().inject(this);

        setFragment(IdealListFragment.newInstance());
    }

    /**
     * Adds a back button; when the checkout logo flag is set, the same builder also gets the logo
     * toolbar layout and a back-arrow icon.
     */
    @Override protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        UnderActivity.Builder builderReturn = super.configureActivityBuilder(builder).setToolbarBack(true);
        if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.use_logo_toolbar_in_checkout)) {
            builderReturn.setToolbar(es.braratra.elvatec.R.layout.toolbar_main_logo);
            builderReturn.setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_back);
        }

        return builderReturn;
    }

    /**
     * Override the backpress implementation to close the activity nicely
     */
    @Override
    public void onBackPressed() {
        // The exit slides down to the bottom even though entry slid in from the right.
        finish();
        overridePendingTransition(es.braratra.elvatec.R.anim.no_animation_slow, es.braratra.elvatec.R.anim.slide_from_bottom_exit);
    }
}
