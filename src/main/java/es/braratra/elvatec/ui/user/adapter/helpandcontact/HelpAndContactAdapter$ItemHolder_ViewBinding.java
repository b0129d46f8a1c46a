/*
 * Attaches views from an inflated help row to the fields of an ItemHolder and detaches them again.
 * The constructor does every lookup against the row root, and unbind() undoes it exactly once. The
 * icon, both description texts and the divider must be present; the three online-indicator views
 * may be absent from the layout.
 */
package es.braratra.elvatec.ui.user.adapter.helpandcontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class HelpAndContactAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound; null after unbind(), which is how a repeated unbind is detected.
   */
  private HelpAndContactAdapter.ItemHolder target;

  public HelpAndContactAdapter$ItemHolder_ViewBinding(HelpAndContactAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.row_help_item_icon, "field 'mIcon'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.row_help_item_desc, "field 'mDesc'", TextView.class);
    target.mDescLine2 = Utils.findRequiredViewAsType(source, R.id.row_help_item_desc_line2, "field 'mDescLine2'", TextView.class);
    target.mTopDivider = Utils.findRequiredView(source, R.id.row_help_item_top_divider, "field 'mTopDivider'");
    // Plain findViewById, so this field is simply left null when the layout has no indicator
    // container.
    target.mStatusContainer = source.findViewById(R.id.widget_online_indicator__container);
    // Optional lookups leave the dot and status text null when missing, which ItemHolder.setOnline
    // checks before using them.
    target.mStatusDotImg = Utils.findOptionalViewAsType(source, R.id.widget_online_indicator__status__dot_img, "field 'mStatusDotImg'", ImageView.class);
    target.mStatusText = Utils.findOptionalViewAsType(source, R.id.widget_online_indicator__status__text, "field 'mStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpAndContactAdapter.ItemHolder target = this.target;
    // A second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder is released even though its fields are
    // reset afterwards.
    this.target = null;

    target.mIcon = null;
    target.mDesc = null;
    target.mDescLine2 = null;
    target.mTopDivider = null;
    target.mStatusContainer = null;
    target.mStatusDotImg = null;
    target.mStatusText = null;
  }
}
