/*
 * Hosts ClickToCallFragment under a toolbar with a back arrow and a fixed title. The screen slides
 * in from the right and slides back out when back is pressed. The title binding is optional, so
 * onPostCreate sets the text only when the layout has the toolbar title.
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
import es.braratra.elvatec.ui.order.fragment.ClickToCallFragment;

public class ClickToCallActivity extends QuaravoActivity {

  @BindView(R.id.toolbar_title) TextView mTitle;

  /**
   * Carries no extras; the enter animation pairs with the exit animation in onBackPressed.
   */
  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, ClickToCallActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit_slow);
  }

  @Override
  protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
    UnderActivity.Builder activityBuilder = super.configureActivityBuilder(builder)
        .setToolbarBack(true);
    activityBuilder.setToolbarBackIcon(es.braratra.elvatec.R.drawable.toolbar_back);
    return activityBuilder;
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    ButterKnife.bind(this);
    // mTitle is bound optionally and stays null when the layout has no toolbar title.
    if(mTitle != null) {
      mTitle.setText(es.braratra.elvatec.R.string.click_to_call_title);
    }
    setFragment(ClickToCallFragment.newInstance());
  }

  @Override
  public void onBackPressed() {
    finish();
    // finish comes before overridePendingTransition so that the slide-right exit applies to this
    // closing.
    overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_left_enter_slow, es.braratra.elvatec.R.anim.slide_from_right_exit);
  }
}
