/*
 * Stand-in for the screen of the augmented reality engine (Vuforia) that
 * NavigationManager.goToVuforiaAR opens from the home's "augmentedReality" link. The engine, its
 * camera view and its targets are not part of this program: the screen only says so.
 */
package es.braratra.elvatec.vuforia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class VuforiaARActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Augmented reality: its engine is not part of this program (stand-in).");
        setContentView(text);
    }
}
