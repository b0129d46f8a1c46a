/*
 * Shows the gift wrap list: after binding, it sets the toolbar title and hands any SKU array from
 * its launching Intent to an OrderGiftListFragment. The toolbar gets a back button.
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

import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.fragment.OrderGiftListFragment;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

/**
 * {@link QuaravoActivity} implementation for displaying gift list.
 */

public class GiftListActivity extends QuaravoActivity {

    /**
     * Same key string as GiftActivity.GIFTLIST_DATA_SKU, so the two screens can exchange SKU
     * arrays.
     */
    public static final String GIFTLIST_DATA_SKU = "GIFTLIST_DATA_SKU";
    public static final int GIFTLIST_REQUEST_CODE = 234;

    @BindView(R.id.toolbar_title) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder).setToolbarBack(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);

        // mTitle is a required binding, so it is non-null once bind has returned.
        mTitle.setText(ResourceUtil.getString(es.braratra.elvatec.R.string.gift_wrap));

        Activity activity = this.getActivity();
        if (ViewUtils.canUse(activity)) {
            Intent intent = activity.getIntent();
            // The fragment is installed only when an Intent exists; a missing SKU extra passes
            // null to the fragment.
            if(intent != null) {
                setFragment(OrderGiftListFragment.newInstance(intent.getLongArrayExtra(GIFTLIST_DATA_SKU)));
            }
        }
    }
}
