/*
 * Wires the fields of CMSProductCarouselAdapter.ViewHolder to views in an inflated row and clears
 * them again. The constructor looks up each id under source; the required lookups throw if the
 * layout lacks that view, while the end image is looked up as optional and may stay null. unbind
 * nulls every bound field and the stored holder, so it works once and a second call throws.
 */
package es.braratra.elvatec.inditexcms.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.inditexcms.R;

public class CMSProductCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CMSProductCarouselAdapter.ViewHolder target;

  @UiThread
  public CMSProductCarouselAdapter$ViewHolder_ViewBinding(CMSProductCarouselAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.cms_item__container__parent, "field 'container'");
    target.productImage = Utils.findRequiredViewAsType(source, R.id.cms_item__image__product, "field 'productImage'", ImageView.class);
    // Optional lookup: a row layout without the end image leaves productImageEnd null, which the
    // adapter checks before each use.
    target.productImageEnd = Utils.findOptionalViewAsType(source, R.id.cms_item__image__product_end, "field 'productImageEnd'", ImageView.class);
    target.shopCartImageView = Utils.findRequiredViewAsType(source, R.id.cms_item__image__shopcart, "field 'shopCartImageView'", ImageView.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.cms_item__label__product_name, "field 'productNameView'", TextView.class);
    target.productPriceView = Utils.findRequiredViewAsType(source, R.id.cms_item__label__product_price, "field 'productPriceView'", TextView.class);
  }

  @Override
  public void unbind() {
    CMSProductCarouselAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.productImage = null;
    target.productImageEnd = null;
    target.shopCartImageView = null;
    target.productNameView = null;
    target.productPriceView = null;
  }
}
