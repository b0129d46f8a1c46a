/*
 * Hosts the droppoint form screen: the static launchers build an Intent for this activity and may
 * attach a drop point, a delivery point or phone label and error strings under the public keys.
 * The toolbar is then configured by configureActivityBuilder. Finally onPostCreate binds views,
 * titles the toolbar when a title view exists and installs a DroppointFormFragment. Every launcher
 * checks ViewUtils.canUse before starting anything.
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

import es.braratra.elvatec.data.bo.DeliveryPointBO;
import es.braratra.elvatec.data.bo.DropPointBO;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.order.fragment.DroppointFormFragment;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import javax.annotation.Nullable;

/**
 * {@link QuaravoActivity} implementation for collecting droppoint data.
 */

public class DroppointFormActivity extends QuaravoActivity {

    /**
     * Intent extra keys used by the launchers below; the same key constants must be used by
     * whoever reads these extras.
     */
    public static final String KEY_DROPPOINT = "DROPPOINT";
    public static final String KEY_EXTERNAL_PHONE_LABEL = "EXTERNAL_PHONE_LABEL";
    public static final String KEY_EXTERNAL_PHONE_ERROR = "EXTERNAL_PHONE_ERROR";
    public static final String KEY_DELIVERY_POINT = "DELIVERY_POINT";

    /**
     * Optional binding, so this stays null when the chosen toolbar layout has no title view.
     */
    @BindView(R.id.toolbar_title) @Nullable TextView title;

    /**
     * Each launcher does nothing at all when ViewUtils.canUse rejects the caller, so no activity
     * is started and no error is raised.
     */
    public static void startActivity(Activity activity) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, DroppointFormActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, DropPointBO droppointBO) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, DroppointFormActivity.class);
            intent.putExtra(KEY_DROPPOINT, droppointBO);
            activity.startActivity(intent);
        }
    }

    /**
     * Label and error may be null; the null values are still stored under their keys.
     */
    public static void startActivity(Activity activity, DropPointBO droppointBO, @Nullable String externalPhoneLabel, @Nullable String externalPhoneError) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, DroppointFormActivity.class);
            intent.putExtra(KEY_DROPPOINT, droppointBO);
            intent.putExtra(KEY_EXTERNAL_PHONE_LABEL, externalPhoneLabel);
            intent.putExtra(KEY_EXTERNAL_PHONE_ERROR, externalPhoneError);
            activity.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, DeliveryPointBO deliveryPointBO) {
        if (ViewUtils.canUse(activity)) {
            Intent intent = new Intent(activity, DroppointFormActivity.class);
            intent.putExtra(KEY_DELIVERY_POINT, deliveryPointBO);
            activity.startActivity(intent);
        }
    }

    /**
     * By default the toolbar shows a back button; when the checkout dialog-toolbar flag is set,
     * super is applied again to the same builder and switched to the empty toolbar layout with a
     * close icon as the back button.
     */
    @Override protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        UnderActivity.Builder builderReturn = super.configureActivityBuilder(builder).setToolbarBack(true);
        if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.use_dialog_toolbar_in_checkout)) {
            builderReturn = super.configureActivityBuilder(builder)
                    .setToolbar(es.braratra.elvatec.R.layout.toolbar_empty)
                    .setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_close)
                    .setToolbarBack(true);
        }
        return builderReturn;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding must happen before the title is touched, because title is filled in only here.
        ButterKnife.bind(this);

        if (title != null) {
            title.setText(es.braratra.elvatec.R.string.droppoint_title);
        }

        // The fragment is created without arguments, so it receives nothing from the Intent
        // directly.
        setFragment(DroppointFormFragment.newInstance());
    }
}
