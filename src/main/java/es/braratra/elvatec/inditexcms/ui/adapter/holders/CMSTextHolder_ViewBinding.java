/*
 * Connects the text holder's draft.js view and its constraint container to the inflated row; both
 * are required, so a layout missing either id fails at construction. unbind nulls both fields, and
 * calling it a second time throws.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;

public class CMSTextHolder_ViewBinding implements Unbinder {
  private CMSTextHolder target;

  public CMSTextHolder_ViewBinding(CMSTextHolder target, View source) {
    this.target = target;

    target.draftJsText = Utils.findRequiredViewAsType(source, R.id.cms_row__label__text_widget, "field 'draftJsText'", DraftjsView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.cms_row__container__text_widget, "field 'mainContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CMSTextHolder target = this.target;
    // Clearing target first makes any later unbind call fail fast with the already-cleared error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draftJsText = null;
    target.mainContainer = null;
  }
}
