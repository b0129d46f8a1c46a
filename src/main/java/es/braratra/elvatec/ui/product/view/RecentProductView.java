/*
 * Shows a horizontal strip of recently seen products, fed by a RecentProductViewModel scoped to
 * the activity. Each attach to a window inflates the layout if needed and wires the title, the
 * clear-all label, the list and the top divider. It then subscribes to the recent-products
 * LiveData, and detaching removes that subscription. Each update builds a new adapter. Adapter
 * callbacks lead to analytics, product detail navigation or an outside add-to-cart listener.
 */
package es.braratra.elvatec.ui.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.RecentProductBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.inditexanalytics.enums.CartType;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRecentProduct;
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.activity.ProductDetailMainFragment;
import es.braratra.elvatec.ui.product.adapter.RecentProductsAdapter;
import es.braratra.elvatec.ui.product.viewmodel.RecentProductAnalyticsViewModel;
import es.braratra.elvatec.ui.product.viewmodel.RecentProductViewModel;
import es.braratra.elvatec.ui.widget.RecyclerTouchInterceptor;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.annotation.Nonnull;

public class RecentProductView extends FrameLayout implements RecyclerTouchInterceptor.RecyclerTouchInterceptorListener, RecentProductsAdapter.OnRecentProductAdapterListener {

    private OnRecentProductViewListener recentProductViewListener;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;

    private RecentProductViewModel mRecentProductViewModel;

    private RecentProductAnalyticsViewModel recentProductAnalyticsViewModel;

    /**
     * These display flags are read once in init and passed to each new RecentProductsAdapter, so
     * they affect every list that loadData shows.
     */
    private boolean isBig;
    private boolean showImagesWithRoundCorners = false;
    private boolean endlessRecycler = false;
    private boolean showTopDivider = false;
    private boolean showTitleLabelInAllCaps = true;
    private boolean removeFirstItem = false;
    private CartType cartType = null;
    /**
     * Starts as UNKNOWN and is replaced by setParams. initializeViewModel passes the current value
     * when the analytics model is created, so calling setParams before attach still takes effect.
     */
    private ProcedenceAnalyticList procedence = ProcedenceAnalyticList.UNKNOWN;

    /**
     * This constructor skips init, so every flag keeps its field default.
     */
    public RecentProductView(Context context) {
        super(context);
    }

    public RecentProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RecentProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public RecentProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        if (attrs != null) {
            // Indices into the RecentProductView styleable
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecentProductView);
            // isBig is only overwritten when the attribute is present. The other reads fall back
            // to a default, and for the last two that default is the field's current value.
            if (a.hasValue(1)) {
                isBig = a.getBoolean(1, false);
            }
            showImagesWithRoundCorners = a.getBoolean(3,
                    false);
            endlessRecycler = a.getBoolean(0, false);
            removeFirstItem = a.getBoolean(2, false);
            showTopDivider = a.getBoolean(5, showTopDivider);
            showTitleLabelInAllCaps = a.getBoolean(4, showTitleLabelInAllCaps);

            // A TypedArray must be recycled after reading so it goes back to the shared pool.
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initializeView runs on every attach. The child-count and item-decoration checks inside
        // it keep a reattach from inflating the layout twice or stacking another spacing
        // decoration.
        initializeView();

        Context context = getContext();
        // The recent-products model is only fetched when the context itself is a FragmentActivity.
        // Otherwise no observer is added and the strip gets no data. initializeViewModel finds its
        // activity through ViewUtils.getFragmentActivity instead.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            mRecentProductViewModel = ViewModelProviders.of(fragmentActivity).get(RecentProductViewModel.class);
            // The activity is the lifecycle owner here, so this subscription is not tied to the
            // view. onDetachedFromWindow removes it so a detached view stops getting updates.
            mRecentProductViewModel.getRecentProductsLiveData().observe(fragmentActivity, mRecentProductsObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mRecentProductViewModel != null) {
            mRecentProductViewModel.getRecentProductsLiveData().removeObserver(mRecentProductsObserver);
        }
    }

    public void setRecentProductViewListener(OnRecentProductViewListener recentProductViewListener) {
        this.recentProductViewListener = recentProductViewListener;
    }

    public void setParams(ProcedenceAnalyticList procedence, ProcedenceAnalyticsRecentProduct screenProcedence,
                          ProductBundleBO productBundle, String youtubeID, CategoryBO categoryBO) {
        this.procedence = procedence;
        // Before attach the analytics model is still null, so only procedence is kept and
        // initializeViewModel hands it over later. The other four arguments reach the model only
        // when it already exists.
        if (recentProductAnalyticsViewModel != null) {
            recentProductAnalyticsViewModel.setParams(procedence, screenProcedence, productBundle, youtubeID, categoryBO);
        }
    }

    public void setCartType(CartType cartType) {
        this.cartType = cartType;
    }

    private void initializeView() {
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.view_recent_products, this);
        }

        mContainer = findViewById(R.id.recent_products__container);

        TextView titleView = findViewById(R.id.recent_products__label__title);
        if (titleView != null) {
            titleView.setText(R.string.recently_seen);
            titleView.setAllCaps(showTitleLabelInAllCaps);
        }

        TextView deleteAllView = findViewById(R.id.recent_products__label__delete_all);
        if (deleteAllView != null) {
            // Clearing goes through the view model. Any resulting list change comes back through
            // the observer into loadData.
            deleteAllView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecentProductViewModel != null) {
                        mRecentProductViewModel.clear();
                    }
                }
            });
        }

        mRecyclerView = findViewById(R.id.recent_products__list__products);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // Swipe locking is only wired up inside ProductDetailActivity, and onLockedSwipe
            // forwards it to that activity's main fragment.
            if (mRecyclerView instanceof RecyclerTouchInterceptor && getContext() instanceof ProductDetailActivity) {
                RecyclerTouchInterceptor recyclerTouchInterceptor = (RecyclerTouchInterceptor) mRecyclerView;
                recyclerTouchInterceptor.setTouchInterceptorListener(this);
            }
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(ResourceUtil.getDimensionPixelOffset(R.dimen.recent_product_view_horizontal_spacing),ResourceUtil.getDimensionPixelOffset(R.dimen.recent_product_view_spacing_first_item)));
            }
        }

        View topDividerView = findViewById(R.id.recent_products__view__top_divider);
        ViewUtils.setVisible(showTopDivider, topDividerView);

        initializeViewModel();
    }

    private void initializeViewModel() {
        FragmentActivity fragmentActivity = ViewUtils.getFragmentActivity(this);
        if (ViewUtils.canUse(fragmentActivity)) {
            recentProductAnalyticsViewModel = ViewModelProviders.of(fragmentActivity).get(RecentProductAnalyticsViewModel.class);
            recentProductAnalyticsViewModel.initializeViewModel(procedence);
        }
    }

    private void loadData(List<RecentProductBO> recentProducts) {
        // The strip needs at least two products to show. Null, empty or single-item lists hide the
        // container. For example, a list of 1 makes it GONE, while a list of 3 makes it VISIBLE
        // with a new adapter.
        if (recentProducts != null && recentProducts.size() > 1) {
            if (mContainer != null) {
                mContainer.setVisibility(View.VISIBLE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(new RecentProductsAdapter(recentProducts, isBig, showImagesWithRoundCorners, endlessRecycler, removeFirstItem, this));
            }
        } else {
            if (mContainer != null) {
                mContainer.setVisibility(View.GONE);
            }
        }
    }

    public void onRecentProductImpressionsShown() {
        // Reports impressions for the data held by the current adapter. Nothing is sent until the
        // analytics model exists and loadData has set a RecentProductsAdapter.
        if (recentProductAnalyticsViewModel != null && mRecyclerView.getAdapter() instanceof RecentProductsAdapter) {
            List<RecentProductBO> recentProductBOS = ((RecentProductsAdapter) mRecyclerView.getAdapter()).getData();
            recentProductAnalyticsViewModel.onRecentProductImpressionsShown(recentProductBOS);
        }
    }

    private void onErrorLoadingProduct() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    private void setLoading(boolean isLoading) {

    }

    /**
     *
     *
     * RecyclerTouchInterceptorListener Methods
     *
     *
     */

    @Override
    public void onLockedSwipe(boolean isLocked) {
        Context context = getContext();
        if (context instanceof ProductDetailActivity) {
            ProductDetailActivity activity = (ProductDetailActivity) context;
            // The main fragment is only reached while ViewUtils.canUse accepts the activity.
            // Otherwise the lock change is dropped.
            if (ViewUtils.canUse(activity)) {
                ProductDetailMainFragment mainFragment = activity.getMainFragment();
                if (mainFragment != null) {
                    mainFragment.onLockedSwipe(isLocked);
                }
            }
        }
    }

    /**
     *
     *
     * OnRecentProductAdapterListener Methods
     *
     *
     */

    @Override
    public void onProductClicked(RecentProductBO recentProduct, Context context, int gridPosition, boolean fromCatalog, ImageView thumbnailImageView, boolean shouldShowBackButton) {
        // The grid position is written into the product before the analytics call, so the click
        // event carries it. Navigation is skipped when no context is passed.
        recentProduct.setGridPosition(gridPosition);
        recentProductAnalyticsViewModel.onProductRowClicked(recentProduct, cartType);

        if (context != null) {
            ProductDetailActivity.startInRecentMode(context, gridPosition, shouldShowBackButton, fromCatalog, thumbnailImageView, recentProduct.getImageUrl());
        }
    }

    @Override
    public void onAddToCartClick(@Nonnull RecentProductBO recentProduct) {
        // Add-to-cart is handed entirely to the outside listener. If none is set, the click is
        // dropped.
        if (recentProductViewListener != null) {
            recentProductViewListener.onAddToCartClick(recentProduct);
        }
    }

    /**
     * ViewModel
     */

    private final Observer<List<RecentProductBO>> mRecentProductsObserver = new Observer<List<RecentProductBO>>() {
        @Override
        public void onChanged(List<RecentProductBO> recentProductBOS) {
            loadData(recentProductBOS);
        }
    };

    public interface OnRecentProductViewListener {
        void onAddToCartClick(@Nonnull RecentProductBO recentProduct);
    }
}
