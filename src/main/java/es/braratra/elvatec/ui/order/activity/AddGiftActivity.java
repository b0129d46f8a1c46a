/*
 * Shows the gift options for an order on a screen that slides up from the bottom, hosting an
 * AddGiftOptionsFragment built from two intent extras: whether to show the gift package, and the
 * analytics origin. startActivity packs those extras. onPostCreate binds the views, injects the
 * presenter and hands this activity to it as its view, then sets the toolbar title and the
 * fragment. onDestroy releases the presenter before the superclass teardown, and back closes the
 * screen with the matching slide-down animation.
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
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.contract.MassimoGiftContract;
import es.braratra.elvatec.ui.order.fragment.AddGiftOptionsFragment;

import javax.inject.Inject;

public class AddGiftActivity extends QuaravoActivity implements MassimoGiftContract.ActivityView {

    /**
     * Intent extra keys: startActivity writes them, and updateContent and
     * getProcedenceAnalyticsGift read them back.
     */
    private static final String SHOW_GIFT_PACKAGE = "SHOW_GIFT_PACKAGE";
    private static final String KEY_PROCEDENCE_ANALYTICS = "key_procedence_analytics";

    @BindView(R.id.toolbar_title)
    TextView titleView;

    @Inject
    MassimoGiftContract.Presenter presenter;

    private AddGiftOptionsFragment fragment;

    /**
     * Opens with a slide-from-bottom enter animation, which onBackPressed reverses with a
     * slide-to-bottom exit.
     */
    public static void startActivity(Activity activity, boolean showGiftPackage, ProcedenceAnalyticsGift procedenceAnalyticsGift) {
        Intent intent = new Intent(activity, AddGiftActivity.class);
        intent.putExtra(SHOW_GIFT_PACKAGE, showGiftPackage);
        intent.putExtra(KEY_PROCEDENCE_ANALYTICS, procedenceAnalyticsGift);
        activity.startActivity(intent);
        activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_bottom_enter, es.braratra.elvatec.R.anim.no_animation_slow);
    }

    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder).setToolbarBackIcon(es.braratra.elvatec.R.drawable.ic_arrow_left_outline)
                .setToolbarBack(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding and injection must come before the presenter call and setupToolbar, because
        // initializeActivityView needs the injected presenter and setupToolbar writes to the bound
        // title view.
        ButterKnife.bind(this);
        DIManager.getAppComponent().inject(this);
        presenter.initializeActivityView(this);

        setupToolbar();
        updateContent();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private void setupToolbar() {
        titleView.setText(es.braratra.elvatec.R.string.gift_options);
    }

    private void updateContent() {
        // If the gift-package extra is missing, it defaults to false, so the package option is
        // hidden.
        fragment = AddGiftOptionsFragment.Companion.newInstance(getIntent().getBooleanExtra(SHOW_GIFT_PACKAGE, false), getProcedenceAnalyticsGift());
        setFragment(fragment);
    }

    /**
     * The NOT_SPECIFIED_BY_DEVELOPER default is kept only when the activity has no intent;
     * otherwise whatever is stored under KEY_PROCEDENCE_ANALYTICS is returned as is.
     */
    private ProcedenceAnalyticsGift getProcedenceAnalyticsGift() {
        Intent intent = getIntent();
        ProcedenceAnalyticsGift procedenceAnalyticsGift = ProcedenceAnalyticsGift.NOT_SPECIFIED_BY_DEVELOPER;

        if (intent != null) {
            procedenceAnalyticsGift = (ProcedenceAnalyticsGift) intent.getSerializableExtra(KEY_PROCEDENCE_ANALYTICS);
        }

        return procedenceAnalyticsGift;
    }

    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so that the slide-to-bottom exit animation
        // applies to this closing.
        finish();
        overridePendingTransition(es.braratra.elvatec.R.anim.no_animation_slow, es.braratra.elvatec.R.anim.slide_from_bottom_exit);
    }
}
