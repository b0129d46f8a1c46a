/*
 * Shows gift options for an order, such as gift ticket, packaging and a dedication message. Views
 * are bound and the presenter is injected before setupToolbar and the fragment run. Selected SKUs
 * travel as a long array under GIFTLIST_DATA_SKU. A result from another screen writes that array
 * into both the fragment arguments and this Intent, and onResume copies it from the Intent into
 * fresh fragment arguments. On OK, the fragment's checkbox states, the message and the SKUs read
 * back from the arguments go to presenter.onRequestClick.
 */
package es.braratra.elvatec.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.contract.GiftContract;
import es.braratra.elvatec.ui.order.fragment.GiftOptionsFragment;
import es.braratra.elvatec.util.KeyboardUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link QuaravoActivity} implementation for collecting gift data.
 *
 */
public class GiftActivity extends QuaravoActivity implements GiftContract.ActivityView {

    /**
     * Key shared by the launching Intent, the fragment arguments and result data; its string
     * equals GiftListActivity.GIFTLIST_DATA_SKU.
     */
    public static final String GIFTLIST_DATA_SKU = "GIFTLIST_DATA_SKU";

    /**
     * Created in onPostCreate; it is null before then, which onResume and onActivityResult check
     * for.
     */
    private GiftOptionsFragment fragment;

    @Inject GiftContract.Presenter presenter;

    @BindView(R.id.toolbar_cancel) View cancelView;
    @BindView(R.id.toolbar_ok) View okView;
    @BindView(R.id.toolbar_edit) View editView;
    @BindView(R.id.toolbar_close) View closeView;
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title) TextView titleView;

    /**
     * The extra key used here must match the one read in getProcedenceAnalyticsGift.
     */
    public static void startActivity(Activity activity, ProcedenceAnalyticsGift procedenceAnalyticsGift) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, GiftActivity.class);
            intent.putExtra("key_procedence_analytics", procedenceAnalyticsGift);
            activity.startActivity(intent);
            // Slides in from the bottom; onBackPressed uses the matching slide-out to the bottom.
            activity.overridePendingTransition(R.anim.slide_from_bottom_enter, R.anim.no_animation_slow);
        }
    }

    /**
     * Boxes the long array from the fragment arguments into a list, e.g. arguments holding {12,
     * 40} give [12, 40]; missing arguments or a missing array give an empty list.
     */
    private List<Long> getSelectedSkus() {
        List<Long> selectedSkus = new ArrayList<>();

        if (fragment.getArguments() != null) {
            long[] selectedSkusArray = (long[]) fragment.getArguments().get(GIFTLIST_DATA_SKU);
            if (selectedSkusArray != null) {
                for (int i = 0; i < selectedSkusArray.length; i++) {
                    selectedSkus.add(selectedSkusArray[i]);
                }
            }
        }

        return selectedSkus;
    }

    /**
     * Disables the drawer via super, then picks the toolbar on the same builder: the
     * edit/ok/close/cancel layout when the OK action belongs in the toolbar, otherwise a subtitle
     * layout with a close icon as back.
     */
    @Override protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        super.configureActivityBuilder(builder).enableDrawer(false);
        if (ResourceUtil.getBoolean(R.bool.next_ok_action_in_toolbar)) {
            builder.setToolbar(R.layout.toolbar_text_editok_closecancel);
        } else {
            builder.setToolbar(R.layout.toolbar_text_subtitle)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true);
        }
        return builder;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Binding, injection and presenter setup must precede setupToolbar and the fragment, since
        // both use bound views or the presenter.
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);
        DIManager.getAppComponent().inject(this);
        presenter.initializeActivityView(this);
        setupToolbar();

        fragment = GiftOptionsFragment.newInstance(getProcedenceAnalyticsGift());
        setFragment(fragment);
    }

    /**
     * Defaults to NOT_SPECIFIED_BY_DEVELOPER only when there is no Intent; an Intent without the
     * extra yields null.
     */
    private ProcedenceAnalyticsGift getProcedenceAnalyticsGift() {
        ProcedenceAnalyticsGift procedenceAnalyticsGift = ProcedenceAnalyticsGift.NOT_SPECIFIED_BY_DEVELOPER;
        Intent intent = getIntent();
        if (intent != null) {
            procedenceAnalyticsGift = (ProcedenceAnalyticsGift) intent.getSerializableExtra("key_procedence_analytics");
        }
        return procedenceAnalyticsGift;
    }

    /**
     * Most toolbar views exist only in some toolbar layouts, hence the null checks; the title is a
     * required binding and is set unconditionally.
     */
    private void setupToolbar() {
        if (closeView != null) closeView.setVisibility(View.GONE);
        if (okView != null) {
            // With multiple gift packaging enabled, the OK button is hidden.
            if (AppConfiguration.isMultipleGiftPackagingEnabled()) {
                okView.setVisibility(View.GONE);
            }else {
                okView.setVisibility(View.VISIBLE);
            }
        }

        if (editView != null) editView.setVisibility(View.GONE);
        if (cancelView != null) cancelView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.gift_title);
    }

    /**
     * Android delivers onActivityResult before onResume, so SKUs just stored in the Intent are
     * reapplied to the fragment here; without an array, the arguments are left as they were.
     */
    @Override protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();

        if (getIntent() != null && getIntent().getLongArrayExtra(GIFTLIST_DATA_SKU) != null) {
            bundle.putLongArray(GIFTLIST_DATA_SKU, getIntent().getLongArrayExtra(GIFTLIST_DATA_SKU));
            if(fragment != null) fragment.setArguments(bundle);
        }

    }

    @OnClick(R.id.toolbar_cancel)
    @Optional
    public void onCancelClick(View view) {
        onBackPressed();
    }

    /**
     * Relies on fragment being set by onPostCreate; the keyboard is hidden before the request is
     * sent.
     */
    @OnClick(R.id.toolbar_ok)
    @Optional
    public void onOkClick(View view) {
        KeyboardUtils.hideSoftKeyboard(view);

        boolean isTicketChecked = fragment.getTicketCheckView().isChecked();
        boolean isPackingChecked = fragment.getPackingCheckView().isChecked();
        boolean isDedicatoryChecked = fragment.getMessageCheckView().isChecked();
        String message = fragment.getMessage();

        presenter.onRequestClick(isTicketChecked, isPackingChecked, isDedicatoryChecked, message, getSelectedSkus());
    }

    /**
     * Ignored unless the result is OK and carries a SKU array; storing it in the Intent lets
     * onResume reapply it later.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getLongArrayExtra(GIFTLIST_DATA_SKU) != null) {
            long[] selectedSkus = data.getLongArrayExtra(GIFTLIST_DATA_SKU);
            if(fragment != null) {
                Bundle bundle = new Bundle();
                bundle.putLongArray(GIFTLIST_DATA_SKU, selectedSkus);
                fragment.setArguments(bundle);
            }
            getIntent().putExtra(GIFTLIST_DATA_SKU, selectedSkus);
        }
    }

    /**
     * Override the backpress implementation to close the activity nicely
     */
    @Override
    public void onBackPressed() {
        // The transition override comes after finish so that the exit slides down to the bottom.
        finish();
        overridePendingTransition(R.anim.no_animation_slow, R.anim.slide_from_bottom_exit);
    }
}
