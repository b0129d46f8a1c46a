package es.braratra.elvatec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.product.adapter.ProductRelatedElementAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The products related to a product, in two blocks: "complete the look" (the related products of
 * the look relation) and the other related products. A subclass gives the layout and decides how
 * the blocks show when one or both have products.
 */
public abstract class ProductRelatedElementView extends FrameLayout {

    /**
     * The relation of the related products that complete the look.
     */
    public static final String LOOK_RELATION_TYPE = "LOOK";

    protected ProductBundleBO mProductBundleBO;
    protected String mRelatedColorSelected;
    protected List<ProductBundleBO> mRelatedProducts = new ArrayList<>();
    protected List<ProductBundleBO> mLookProducts = new ArrayList<>();
    protected RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> mLookItemClickListener;
    protected RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> mRelatedItemClickListener;

    public ProductRelatedElementView(Context context) {
        this(context, null, 0);
    }

    public ProductRelatedElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductRelatedElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutResId(), this);
    }

    private boolean initialized;

    /**
     * The subclass's views are bound once its own fields exist (after its constructor).
     */
    private void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            ButterKnife.bind(this);
            setUpComponentAndViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureInitialized();
    }

    protected abstract int getLayoutResId();

    protected abstract void setUpComponentAndViews();

    public abstract RecyclerView getRelatedList();

    public abstract ProductRelatedElementAdapter getRelatedAdapter();

    public abstract RecyclerView getLookList();

    public abstract ProductRelatedElementAdapter getLookAdapter();

    protected abstract RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> getLookItemClickListener();

    protected abstract RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> getRelatedItemClickListener();

    protected abstract void defineBehaviorWhenThereAreRelatedAndLookElements(String cosmeticBlockTitleValue);

    protected abstract void defineBehaviorWhenOnlyThereAreLookElements(String cosmeticBlockTitleValue);

    protected abstract void defineBehaviorWhenOnlyThereAreRelatedElements();

    /**
     * The product whose related products show.
     */
    public void setProduct(ProductBundleBO productBundleBO) {
        mProductBundleBO = productBundleBO;
        mRelatedColorSelected = productBundleBO != null ? productBundleBO.getCurrentColorId() : null;
        load(false);
    }

    /**
     * Shows the related products again (after a configuration change).
     */
    public void reloadViews() {
        load(false);
    }

    /**
     * Splits the related products of the product into the two blocks and shows them; with none,
     * or with shouldHide, the view hides.
     */
    public void load(boolean shouldHide) {
        ensureInitialized();
        mRelatedProducts = new ArrayList<>();
        mLookProducts = new ArrayList<>();
        if (mProductBundleBO != null && mProductBundleBO.getProductDetail() != null
                && mProductBundleBO.getProductDetail().getRelatedProducts() != null) {
            for (ProductBundleBO related : mProductBundleBO.getProductDetail().getRelatedProducts()) {
                if (related == null) {
                    continue;
                }
                if (LOOK_RELATION_TYPE.equalsIgnoreCase(related.getRelationType())) {
                    mLookProducts.add(related);
                } else {
                    mRelatedProducts.add(related);
                }
            }
        }
        boolean hasLook = !mLookProducts.isEmpty();
        boolean hasRelated = !mRelatedProducts.isEmpty();
        if (hasLook && hasRelated) {
            defineBehaviorWhenThereAreRelatedAndLookElements("");
        } else if (hasLook) {
            defineBehaviorWhenOnlyThereAreLookElements("");
        } else if (hasRelated) {
            defineBehaviorWhenOnlyThereAreRelatedElements();
        }
        attach(getRelatedList(), getRelatedAdapter(), getRelatedItemClickListener());
        attach(getLookList(), getLookAdapter(), getLookItemClickListener());
        setVisibility(!shouldHide && (hasLook || hasRelated) ? View.VISIBLE : View.GONE);
    }

    private static void attach(RecyclerView list, ProductRelatedElementAdapter adapter,
                               RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> listener) {
        if (list != null && adapter != null) {
            adapter.setItemClickListener(listener);
            list.setAdapter(adapter);
        }
    }
}
