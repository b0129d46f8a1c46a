/*
 * Shows an information screen for an asynchronous payment method chosen for an order. It has an
 * image loaded from the store's static URL, plus a description and a toolbar title picked by the
 * method key. startActivity passes the image path, title, key and shipping kind as extras.
 * onPostCreate reads them back and fills each view only when the values it needs are present. The
 * accept button moves on to OrderSummaryActivity, and back reverses the slide-in animation.
 */
package es.braratra.elvatec.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

/**
 * Information activity when user's order selects payment methods
 */
public class AsyncInformationActivity extends QuaravoActivity {

    /**
     * Method keys matched against EXTRA_KIND in setMethodDescription; the switch compares exactly,
     * so a differently cased key such as "pod" falls to the default branch.
     */
    private static final String MULTIBANCO = "multibanco";
    private static final String OXXO_PAYMENTS = "OXXO_payments";
    private static final String COD = "cod";
    private static final String POD = "POD";
    private static final String BANCONTACT_APP = "Bancontact_APP";

    /**
     * Public extra keys, written by startActivity and read in onPostCreate.
     */
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    public static final String EXTRA_KIND = "EXTRA_KIND";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SHIPPING = "EXTRA_SHIPPING";

    @BindView(R.id.async_info__image__method) SimpleDraweeView methodImage;
    @BindView(R.id.async_info__label__description) TextView methodDescription;
    @BindView(com.quaravo.ecommerce.uterque.R.id.toolbar_title) TextView title;
    
    /**
     * Returns without opening anything when ViewUtils.canUse rejects the activity.
     */
    public static void startActivity(Activity activity, String image, String title,String key, String shipping){
        if(!ViewUtils.canUse(activity)){
            return;
        }

        Intent intent = new Intent(activity,AsyncInformationActivity.class);
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KIND, key);
        intent.putExtra(EXTRA_SHIPPING, shipping);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_from_right_enter,R.anim.slide_from_left_exit_slow);
    }

    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder)
                .setContentLayout(R.layout.activity_async_information)
                .setToolbarBack(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The image is shown only when the session has a store, because setImage prefixes the path
        // with that store's static URL.
        if (getIntent().getExtras() != null) {
            String image = getIntent().getExtras().getString(EXTRA_IMAGE);
            String title = getIntent().getExtras().getString(EXTRA_TITLE);
            String key = getIntent().getExtras().getString(EXTRA_KIND);
            String shipping = getIntent().getExtras().getString(EXTRA_SHIPPING);

            if(image != null && DIManager.getAppComponent().getSessionData() != null &&
                    DIManager.getAppComponent().getSessionData().getStore() != null){
                setImage(image);
            }

            // The key, title and shipping kind, plus the bound title view, must all be present:
            // every branch below writes the toolbar title, and the default branch lowercases the
            // passed title.
            if (key != null && this.title != null && title != null && shipping != null) {
                setMethodDescription(key, title, shipping);
            }
        }
    }

    /**
     * Picks the description text by key. For POD and COD the toolbar gets a fixed title resource
     * instead of the passed title, and the text depends on the shipping kind. Exactly "pickup"
     * gives the description and a subdescription (the Russian variant when CountryUtils.isRusia)
     * separated by a blank line. Any other shipping kind gives the in-delivery text. Unknown keys
     * format async_method_msg with the title lowercased, so "Transfer" is inserted as "transfer".
     */
    private void setMethodDescription(String key, String title, String shipping) {
        switch (key) {
            case MULTIBANCO:
                methodDescription.setText(ResourceUtil.getString(R.string.multibank_info));
                this.title.setText(title);
                break;
            case POD:
            case COD:
                if ("pickup".equals(shipping)) {
                    if (CountryUtils.isRusia()) {
                        methodDescription.setText(ResourceUtil.getString(R.string.cod_info_description) + "\n\n"
                                + ResourceUtil.getString(R.string.cod_info_subdescription_ru));
                    } else {
                        methodDescription.setText(ResourceUtil.getString(R.string.cod_info_description) + "\n\n"
                                + ResourceUtil.getString(R.string.cod_info_subdescription));
                    }
                } else {
                    methodDescription.setText(ResourceUtil.getString(R.string.cod_info_in_delivery_mode));
                }
                this.title.setText(R.string.cod_info_title);
                break;
            case OXXO_PAYMENTS:
                methodDescription.setText(ResourceUtil.getString(R.string.oxxo_info_description));
                this.title.setText(title);
                break;
            case BANCONTACT_APP:
                methodDescription.setText(ResourceUtil.getString(R.string.remenber_to_use_bancontact));
                this.title.setText(title);
                break;
            default:
                methodDescription.setText(ResourceUtil.getString(R.string.async_method_msg,title.toLowerCase()));
                this.title.setText(title);
                break;

        }
    }

    /**
     * The path is joined directly onto the store's static URL with no separator added, so it must
     * already fit onto that URL as is.
     */
    private void setImage(String imageUrl){
        imageUrl = DIManager.getAppComponent().getSessionData().getStore().getStaticUrl()+imageUrl;
        ImageLoaderExtension.loadImageAutoAspectRatio(methodImage, Uri.parse(imageUrl), null);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left_enter_slow,R.anim.slide_from_right_exit);

    }

    /**
     * Accept opens the order summary without finishing this screen, so back from the summary
     * returns here.
     */
    @OnClick(R.id.information_accept)
    public void onAcceptClick () {
        OrderSummaryActivity.startActivity(AsyncInformationActivity.this);
    }
}
