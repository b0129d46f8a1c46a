/*
 * Opens the store (country) step. startActivity carries the country code and two flags in the
 * intent. The change-of-country flag decides two things: whether the new screen clears the task
 * and whether the toolbar has a back button. onPostCreate hands all three values to a
 * SelectStoreFragment on first creation.
 */
package es.braratra.elvatec.ui.navigation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.navigation.fragment.SelectStoreFragment;

/**
 * Hosts the store (country) choice.
 */
public class SelectStoreActivity extends QuaravoActivity {

    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_IS_FROM_CHANGE_COUNTRY = "KEY_IS_FROM_CHANGE_COUNTRY";
    private static final String KEY_AUTOSELECT_STORE_BY_COUNTRY_CODE = "KEY_AUTOSELECT_STORE_BY_COUNTRY_CODE";

    /**
     * The first choice (not a change of country) replaces the screens below it, so back leaves
     * the app.
     */
    public static void startActivity(Activity activity, String countryCode, boolean isFromChangeCountry, boolean autoSelectStoreByCountryCode) {
        Intent intent = new Intent(activity, SelectStoreActivity.class);
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        intent.putExtra(KEY_IS_FROM_CHANGE_COUNTRY, isFromChangeCountry);
        intent.putExtra(KEY_AUTOSELECT_STORE_BY_COUNTRY_CODE, autoSelectStoreByCountryCode);
        if (!isFromChangeCountry) {
            // NEW_TASK together with CLEAR_TASK ends every activity of the current task before
            // this one starts, so nothing is left below it in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected Builder configureActivityBuilder(Builder builder) {
        // The back arrow is shown only on a change of country, because on a first choice the task
        // was cleared and there is nothing to go back to.
        return super.configureActivityBuilder(builder)
                .setToolbarBack(getIntent().getBooleanExtra(KEY_IS_FROM_CHANGE_COUNTRY, false));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skipped after a recreation, when the fragment manager brings back the fragment it
        // already had.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing extras give a null country code and false for both flags.
            setFragment(SelectStoreFragment.newInstance(
                    intent.getStringExtra(KEY_COUNTRY_CODE),
                    intent.getBooleanExtra(KEY_IS_FROM_CHANGE_COUNTRY, false),
                    intent.getBooleanExtra(KEY_AUTOSELECT_STORE_BY_COUNTRY_CODE, false)));
        }
    }
}
