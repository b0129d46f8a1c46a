/*
 * Shows a product's colors as rows, each with an image and a name, and marks the row matching the
 * selected color. The selected color decides the view type: getItemViewType returns SELECTED or
 * NORMAL, and onCreateViewHolder inflates a different row layout for each. Changing the selection
 * calls notifyDataSetChanged, so every row is rebound and may switch layout. bindViewHolder builds
 * each image URL from the row's image and the product reference kept by the adapter.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.List;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

public class SimpleProductDetailColorAdapter extends RecyclerBaseAdapter<ColorBO, SimpleProductDetailColorAdapter.ColorViewHolder> {

    /**
     * View-type codes written by getItemViewType and read back in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int SELECTED = 1;
    private static final int NORMAL = 2;
    private String productReference;
    private ColorBO colorSelected;

    public SimpleProductDetailColorAdapter(List<ColorBO> colorBOS, String productReference, ColorBO colorSelected) {
        this(colorBOS, productReference);
        // A null selection is skipped, so no row starts selected and no extra refresh is
        // triggered.
        if (colorSelected != null) {
            setColorSelected(colorSelected);
        }
    }

    public SimpleProductDetailColorAdapter(List<ColorBO> colorBOS, String productReference) {
        super(colorBOS);
        setProductReference(productReference);
    }

    public void setProductReference(String productReference) {
        this.productReference = productReference;
    }

    /**
     * Sets the selected color and refreshes the list
     */
    public void setColorSelected(ColorBO colorSelected) {
        this.colorSelected = colorSelected;
        notifyDataSetChanged();
    }

    /**
     * @return the current color selected
     */
    public ColorBO getColorSelected() {
        return colorSelected;
    }

    @Override
    public int getItemViewType(int position) {
        ColorBO colorBO = getItem(position);
        // Ids are compared ignoring case, so "ab" matches "AB". A row whose id is null never
        // matches. The selected color's id must not be null.
        if (colorSelected != null && colorSelected.getId().equalsIgnoreCase(colorBO.getId())) {
            return SELECTED;
        }
        return NORMAL;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // RecyclerView reuses holders only within the same view type, so a selected row never
        // reuses a normal layout.
        View viewItem = inflater.inflate(viewType == SELECTED ? R.layout.row_detail_color_selected :
                R.layout.row_detail_color, parent, false);

        return new ColorViewHolder(viewItem);
    }

    @Override
    protected void bindViewHolder(ColorViewHolder vh, ColorBO colorBO, int position) {
        // The empty Uri is loaded first, so a reused holder does not keep the previous row's
        // picture when this color has no image.
        ImageLoaderExtension.loadImage(vh.image, Uri.EMPTY);
        if (colorBO.getImage() != null) {
            // The URL comes from the multimedia manager, using the color's image and the
            // productReference from the constructor or setProductReference.
            Uri uri = Uri.parse(DIManager.getAppComponent().getMultimediaManager().getClothesColorBigImageUrl(colorBO.getImage(), productReference));
            ImageLoaderExtension.loadImage(vh.image, uri);
        }

        if(colorBO.getName() != null) {
            vh.colorNameView.setText(colorBO.getName());
            // Only selected rows get a content description: the name plus the localized "selected"
            // string, for example "Red selected".
            if(getItemViewType(position) == SELECTED) {
                String accessibilityText = String.format("%s %s", colorBO.getName(), ResourceUtil.getString(R.string.selected));
                vh.colorNameView.setContentDescription(accessibilityText);
            }
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and cleared by the generated
     * binding's unbind.
     */
    class ColorViewHolder extends RecyclerBaseAdapter.BaseViewHolder<ColorBO> {
        @BindView(R.id.product_detail_color_image)
        SimpleDraweeView image;

        @BindView(R.id.row_detail_color__label__color_name)
        TextView colorNameView;

        ColorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
