package es.braratra.elvatec.ui.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.lock.contract.LockContract;
import es.braratra.elvatec.ui.lock.fragment.LockFragment;

/**
 * The lock screen: shown while the app is locked, or when this version is no longer supported.
 * It replaces every screen below it, so back leaves the app.
 */
public class LockActivity extends QuaravoActivity {

    public static void startActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            setFragment(LockFragment.newInstance());
        }
    }

    /**
     * The lock screen does not check the lock again when it starts.
     */
    @Override
    protected LockContract.LockListener getLockListener() {
        return null;
    }
}
