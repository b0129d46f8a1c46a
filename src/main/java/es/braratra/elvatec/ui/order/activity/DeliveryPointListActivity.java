/*
 * Runs a delivery point search for a shipping kind by hosting DeliveryPointTabSearchFragment. It
 * passes along the store and drop point prices, the tab count and whether a drop point is
 * preselected, all read from the launch intent. The layout decides how the toolbar behaves. When
 * the layout has the selected-shipping label, the title is fixed and the label follows the view
 * model's toolbar name; otherwise updateToolbarTitle lets callers put the selected point's name in
 * the title. Each resume pushes checkout analytics data to two trackers.
 */
package es.braratra.elvatec.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaravo.ecommerce.uterque.R;
import com.underlegendz.underactivity.UnderActivity;

import es.braratra.android.project.common.android.util.SharedElementsTransition;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.fragment.DeliveryPointTabSearchFragment;
import es.braratra.elvatec.ui.order.viewmodel.DeliveryPointListViewModel;
import es.braratra.elvatec.util.ViewUtils;

public class DeliveryPointListActivity extends QuaravoActivity {

    /**
     * Extra keys prefixed with the class name; FROM_EDIT_TEEN is a short key copied from the
     * launching activity's own intent.
     */
    private static final String KEY_SHIPPING_KIND = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_SHIPPING_KIND";
    private static final String KEY_STORE_PRICE = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_STORE_PRICE";
    private static final String KEY_DROPPOINT_PRICE = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_DROPPOINT_PRICE";
    private static final String KEY_TABS = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_TABS";
    private static final String KEY_IS_DROPPOINT_SELECTED = "es.braratra.elvatec.ui.order.activity.DeliveryPointListActivity.KEY_IS_DROPPOINT_SELECTED";
    private static final String FROM_EDIT_TEEN = "FROM_EDIT_TEEN";

    @BindView(R.id.toolbar_title) protected TextView mTitle;

    @BindView(es.braratra.elvatec.R.id.delivery_point_list__label__shipping_method_selected) TextView shippingMethodSelectedLabel;
    @BindView(es.braratra.elvatec.R.id.delivery_point_list__label__shipping_method_selected_delivery_time) TextView shippingMethodSelectedDeliveryTimeLabel;

    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder).setContentLayout(es.braratra.elvatec.R.layout.activity_delivery_point_list).
                setToolbarBack(true);
    }


    /**
     * Shortcut with no preselected drop point and no shared elements, so the launch always takes
     * the fade path.
     */
    public static void startActivity(Activity activity, String shippingKind, int storePrice, int dropPrice, int tabs) {
        startActivity(activity, shippingKind, storePrice, dropPrice, tabs, false, null);
    }

    /**
     * Returns early when canUse rejects the activity. A non-empty shared-element transition lets
     * its activity options drive the animation. Otherwise the default animation is turned off by
     * the flag, and a fade-in is used instead.
     */
    public static void startActivity(Activity activity, String shippingKind, int storePrice, int dropPrice, int tabs, boolean isDropPointSelected, SharedElementsTransition sharedElementsTransition) {
        if (!ViewUtils.canUse(activity)) {
            return;
        }

        Intent intent = new Intent(activity, DeliveryPointListActivity.class);
        intent.putExtra(KEY_SHIPPING_KIND, shippingKind);
        intent.putExtra(KEY_STORE_PRICE, storePrice);
        intent.putExtra(KEY_DROPPOINT_PRICE, dropPrice);
        intent.putExtra(KEY_TABS, tabs);
        intent.putExtra(KEY_IS_DROPPOINT_SELECTED, isDropPointSelected);
        // Passes the caller's FROM_EDIT_TEEN flag on, so it survives this step of the flow.
        intent.putExtra(FROM_EDIT_TEEN, ViewUtils.getBooleanExtraOfIntent(activity, FROM_EDIT_TEEN));

        if (sharedElementsTransition != null && !sharedElementsTransition.isEmpty()) {
            activity.startActivity(intent, sharedElementsTransition.getActivityOptions(activity).toBundle());
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.overridePendingTransition(es.braratra.elvatec.R.anim.fade_transition_in, es.braratra.elvatec.R.anim.no_animation_slow);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DIManager.getAppComponent().inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Missing extras fall back to a price of -1 for both prices, 0 tabs and no drop point
        // selected; the shipping kind may be null.
        setFragment(DeliveryPointTabSearchFragment.newInstance(getIntent().getStringExtra(KEY_SHIPPING_KIND),getIntent().getIntExtra(KEY_STORE_PRICE, -1), getIntent().getIntExtra(KEY_DROPPOINT_PRICE, -1), getIntent().getIntExtra(KEY_TABS, 0), getIntent().getBooleanExtra(KEY_IS_DROPPOINT_SELECTED, false)));

        // The optional label tells which layout variant is in use. Only the variant that has it
        // gets the fixed title and the live label.
        if (shippingMethodSelectedLabel != null) {
            mTitle.setText(es.braratra.elvatec.R.string.shipping_methods);
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            // The view model is scoped to this activity, so any holder that gets it from this
            // activity shares the same toolbar name. The observer follows this activity's
            // lifecycle.
            viewModelProvider.get(DeliveryPointListViewModel.class).getToolbarName().observe(this, s -> shippingMethodSelectedLabel.setText(s));
        }

        super.onPostCreate(savedInstanceState);
    }

    /**
     * Changes the title only in the variant without the label, where the title is not fixed. Null
     * or empty names are ignored, so the title keeps its last value.
     */
    public void updateToolbarTitle(String currentSelectedDeliveryPointTitle){
        if (!TextUtils.isEmpty(currentSelectedDeliveryPointTitle) && mTitle != null && shippingMethodSelectedLabel == null){
            mTitle.setText(currentSelectedDeliveryPointTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }

    /**
     * Section and page type go to both AnalyticsManager and AnalyticsHelper, but only
     * AnalyticsManager records the screen. Because this runs on every resume, coming back from
     * another screen records it again.
     */
    private void trackScreen() {
        AnalyticsManager analyticsManager = DIManager.getAppComponent().getAnalyticsManager();
        analyticsManager.pushSection("checkout");
        analyticsManager.pushPageType("envio");
        analyticsManager.trackScreen("localizador/localizar/lista");
        AnalyticsHelper.INSTANCE.pushSection("checkout");
        AnalyticsHelper.INSTANCE.pushPageType("envio");
    }
}
