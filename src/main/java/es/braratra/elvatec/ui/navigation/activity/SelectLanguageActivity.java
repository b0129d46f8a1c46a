/*
 * Opens the language step for a given store. startActivity packs the store and the
 * change-of-country flag into the intent, and onPostCreate unpacks them into a
 * SelectLanguageFragment on first creation only. The toolbar always has a back button, whatever
 * the flag says.
 */
package es.braratra.elvatec.ui.navigation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.navigation.fragment.SelectLanguageFragment;

/**
 * Hosts the language choice of the store picked on the store screen.
 */
public class SelectLanguageActivity extends QuaravoActivity {

    /**
     * These extra keys are written in startActivity and read back in onPostCreate, so both places
     * must use the same names.
     */
    private static final String KEY_STORE = "KEY_STORE";
    private static final String KEY_IS_FROM_CHANGE_COUNTRY = "KEY_IS_FROM_CHANGE_COUNTRY";

    public static void startActivity(Activity activity, StoreBO store, boolean isFromChangeCountry) {
        Intent intent = new Intent(activity, SelectLanguageActivity.class);
        intent.putExtra(KEY_STORE, store);
        intent.putExtra(KEY_IS_FROM_CHANGE_COUNTRY, isFromChangeCountry);
        activity.startActivity(intent);
    }

    @Override
    protected Builder configureActivityBuilder(Builder builder) {
        return super.configureActivityBuilder(builder).setToolbarBack(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on a fresh start, because after a recreation the fragment manager restores its
        // fragment and a new one would be added on top of it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            StoreBO store = intent.getParcelableExtra(KEY_STORE);
            setFragment(SelectLanguageFragment.newInstance(store, intent.getBooleanExtra(KEY_IS_FROM_CHANGE_COUNTRY, false)));
        }
    }
}
