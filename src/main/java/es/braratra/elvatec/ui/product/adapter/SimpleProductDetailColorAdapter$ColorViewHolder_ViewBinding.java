/*
 * Binds the image and color name views of a color row into its holder when the binding is created,
 * and sets both fields back to null on unbind. Both lookups are required, so a row layout missing
 * either id throws when the binding is built.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;

public class SimpleProductDetailColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  private SimpleProductDetailColorAdapter.ColorViewHolder target;

  public SimpleProductDetailColorAdapter$ColorViewHolder_ViewBinding(SimpleProductDetailColorAdapter.ColorViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.product_detail_color_image, "field 'image'", SimpleDraweeView.class);
    target.colorNameView = Utils.findRequiredViewAsType(source, R.id.row_detail_color__label__color_name, "field 'colorNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleProductDetailColorAdapter.ColorViewHolder target = this.target;
    // The target is copied to a local and the field is nulled, so a second unbind throws instead
    // of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.colorNameView = null;
  }
}
