/*
 * Pages through bundle products, each shown in its own product detail fragment. The pager can also
 * hold a narrow category-loader page before the first product and after the last one, if the
 * controller reports a top or bottom category. setData stores the list and fixes the page count
 * from it and from the category flags. getItem converts a pager position into a list index.
 */
package es.braratra.elvatec.ui.product.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.ui.product.controller.CategoryIndexController;
import es.braratra.elvatec.ui.product.fragment.CategoryLoaderFragment;
import es.braratra.elvatec.ui.product.fragment.ProductDetailFragment;
import es.braratra.elvatec.ui.product.fragment.ProductDetailRecyclerFragment;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.LinkedList;
import java.util.List;

public class ProductDetailCarrouselAdapter extends FragmentStatePagerAdapter {

    private List<ProductBundleBO> mData;

    /**
     * Product count plus one for each category page that is present. It is computed only in
     * setData, so category changes count only after the next setData call.
     */
    private int mSize;
    private final CategoryIndexController mCategoryIndexController;

    public ProductDetailCarrouselAdapter(FragmentManager fm, CategoryIndexController categoryIndexController) {
        super(fm);
        mData = new LinkedList<>();
        mSize = 0;
        mCategoryIndexController = categoryIndexController;
    }

    public void setData(List<ProductBundleBO> data) {
        mData = data;
        mSize = mData.size();
        if (hasTopCategory()) {
            // With 3 products and both categories present, mSize becomes 5. Position 0 is the top
            // loader, position 4 is the bottom loader, and positions 1 to 3 show products 0 to 2.
            ++mSize;
        }
        if (hasBottomCategory()) {
            ++mSize;
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0  && hasTopCategory()) {
            return CategoryLoaderFragment.newInstance(true);
        }
        if (position == mSize - 1 && hasBottomCategory()) {
            return CategoryLoaderFragment.newInstance(false);
        }

        if (hasTopCategory()) {
            // Removes the top loader's offset, so the fragment receives the list index and not the
            // pager position.
            --position;
        }

        // A boolean resource chooses the recycler-based or the plain detail fragment. Both receive
        // the list index and the item's current color id.
        return ResourceUtil.getBoolean(R.bool.use_product_detail_recycler) ? ProductDetailRecyclerFragment.newInstance(position, mData.get(position).getCurrentColorId())
                : ProductDetailFragment.newInstance(position, mData.get(position).getCurrentColorId());
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public float getPageWidth(int position) {
        if ((position == 0 && hasTopCategory())
                || (position == mSize - 1 && hasBottomCategory())) {
            // Loader pages take 45% of the pager width, so the neighbouring product stays partly
            // visible beside them.
            return 0.45f;
        }

        return super.getPageWidth(position);
    }

    private boolean hasTopCategory() {
        return mCategoryIndexController != null && mCategoryIndexController.getTopCategory() != null;
    }

    private boolean hasBottomCategory() {
        return mCategoryIndexController != null && mCategoryIndexController.getBottomCategory() != null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // so positions shifted by a new category page do not keep stale fragments.
        return POSITION_NONE;
    }
}
