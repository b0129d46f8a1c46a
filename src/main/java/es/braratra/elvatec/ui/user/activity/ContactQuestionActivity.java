package es.braratra.elvatec.ui.user.activity;

import android.widget.TextView;

import com.underlegendz.underactivity.UnderActivity;

import butterknife.BindView;
import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.QuaravoActivity;

/**
 * The base of the contact form's screens: the toolbar's title (title), which the screens fill
 * once they bind their views.
 */
public class ContactQuestionActivity extends QuaravoActivity {

    @BindView(R.id.toolbar_title)
    TextView title;

    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder).setToolbarBack(true);
    }
}
