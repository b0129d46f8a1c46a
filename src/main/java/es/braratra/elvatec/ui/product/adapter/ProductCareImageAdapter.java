/*
 * Feeds InfoVO entries into rows that each hold a single care icon. The constructor builds the
 * icon base URL once from the current store and sets a comparator on the base adapter. Binding
 * shows and loads the icon only for care entries and hides the image for every other entry.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.comparator.InfoVOComparator;
import es.braratra.elvatec.data.vo.InfoVO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;

import java.util.List;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

public class ProductCareImageAdapter extends RecyclerBaseAdapter<InfoVO, ProductCareImageAdapter.CareImageViewHolder> {

    private final static String BASE_CARE_ICON_URL_EXTENSION = ".png";
    private final String baseCareIconUrl;

    public ProductCareImageAdapter(List<InfoVO> items) {
        super(items);
        // The store's static URL is read only once, when the adapter is built, so a store change
        // afterwards is not picked up by this instance.
        baseCareIconUrl = DIManager.getAppComponent().getSessionData().getStore().getStaticUrl() + "/itxwebmobile/images/cares/";
        setComparator(new InfoVOComparator());
    }

    @Override
    public CareImageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CareImageViewHolder(inflater.inflate(R.layout.row_care_image_list, parent, false));
    }

    @Override
    protected void bindViewHolder(CareImageViewHolder holder, InfoVO item, int relativePosition) {
        // Type 2 identifies care entries, which have an icon
        if (item.getTypeId() == 2){
            // The icon path is the base URL plus the entry's secondary text plus ".png", so
            // secondary text "abc" resolves to the base URL followed by "abc.png".
            final String careIconUrl = baseCareIconUrl + item.getSecondaryText() + BASE_CARE_ICON_URL_EXTENSION;
            // Visibility is set again on every bind because a recycled row may still be GONE from
            // an earlier non-care entry.
            holder.image.setVisibility(View.VISIBLE);
            ImageLoaderExtension.loadImage(holder.image, Uri.parse(careIconUrl));
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public class CareImageViewHolder extends BaseViewHolder<InfoVO> {
        @BindView(R.id.care_composition_row_care_icon)
        ImageView image;

        public CareImageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
