/*
 * Shows one product's vertical image carousel for the product at a given position of the product
 * list held by ProductDetailViewModel. Once view state is restored, it obtains activity-scoped
 * view models and observes product data, colour selection, recent products, the current product
 * and the big-size style. Each of these leads to setProduct, updateColorSelected or updateImages,
 * which push image URLs into the carousel adapter. Related products are requested per colour and
 * merged into the adapter. Carousel page changes toggle the navigation UI, the indicator and the
 * outer swipe lock.
 */
package es.braratra.elvatec.ui.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import es.braratra.elvatec.inditexextensions.view.ViewExtensions;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.RecentProductBO;
import es.braratra.elvatec.data.bo.RelatedProductsBO;
import es.braratra.elvatec.data.bo.RelatedProductsByPlaceBO;
import es.braratra.elvatec.data.bo.contract.XMediaProduct;
import es.braratra.elvatec.data.bo.product.ColorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.events.ProductDetailColorSelectedEvent;
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.activity.ProductDetailMainFragment;
import es.braratra.elvatec.ui.product.adapter.ProductDetailImageAdapter;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailAnalyticsViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailExtraLogicViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel;
import es.braratra.elvatec.ui.widget.viewpagervertical.VerticalViewPager;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.ResourceObserver;
import es.braratra.elvatec.util.kotlin.ProductUtilsKt;

import java.util.List;
import java.util.Objects;

import me.relex.circleindicator.VerticalCircleIndicator;

/**
 * Binds its views with Butterknife and keeps the displayed product, colour and carousel page as
 * fragment state.
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * Both keys are used for the creation arguments and for saved instance state, so
     * onViewStateRestored can read either bundle the same way.
     */
    private static final String KEY_CARROUSEL_POSITION = "CARROUSEL_POSITION";
    private static final String KEY_COLOR_ID = "COLOR_ID";
    /**
     * Fade length in milliseconds used by animateToAlpha, here 3000 ms, or three seconds.
     */
    private static long ANIMATION_DURATION = 3000;
    private ProductDetailImageAdapter imageCarrouselAdapter;
    /**
     * Stays -1 until arguments are read. Colour events are matched against it, so an unset
     * fragment matches no event with a valid position.
     */
    private int carrouselPosition = -1;
    /**
     * Last selected vertical page. updateColorSelected uses it to keep the page across colour
     * changes, and onPageSelected uses it to detect leaving an extra page.
     */
    private int mCurrentVerticalPosition = 0;
    /**
     * Indicator visibility saved on entering an extra page, so it can be restored on return.
     */
    private int mIndicatorVisibility = View.VISIBLE;
    private ProductBundleBO mProduct;
    @BindView(R.id.product_detail_vertical_viewpager)
    VerticalViewPager mVerticalCarrousel;
    @BindView(R.id.product_detail_vertical_indicator)
    VerticalCircleIndicator mVerticalCarrouselIndicator;
    @BindView(R.id.product_detail_toolbar_space)
    View mBundleToolbarSpace;
    @BindView(R.id.product_detail_vertical_viewpager_disabled)
    View mDisableScroll;
    /**
     * Colour id currently shown; it is saved in instance state and used to build the
     * related-products uid.
     */
    private String mCurrentColor;
    private ProductDetailViewModel mViewModel;
    private ProductDetailExtraLogicViewModel extendedViewModel;
    /**
     * Uid of the last related-products request, used to skip repeat requests for the same product
     * and colour.
     */
    private String currentUid = null;
    private CartItemBO cartItem = null;

    @BindView(R.id.product_detail_vertical_slider)
    View sliderHook;

    private ProductDetailAnalyticsViewModel productDetailAnalyticsViewModel;

    /////////////////////////////////////////////////////////////////////////////////////////
    // Observer (FOR WHEN COLOR CHANGE)
    /////////////////////////////////////////////////////////////////////////////////////////

    private Observer<ProductDetailColorSelectedEvent> mColorChangeObserver = new Observer<ProductDetailColorSelectedEvent>() {
        @Override
        public void onChanged(ProductDetailColorSelectedEvent event) {
            // Applies the event only when its position and product id both match this fragment,
            // since every page observes the same shared LiveData.
            if (event != null) {
                if (event.getPosition() == carrouselPosition) {
                    if (mProduct != null) {
                        if (mProduct.getId().equals(event.getProductId())) {

                            hideImageTransition();

                            // A bundle with more than one bundle colour is rebuilt through
                            // setProduct. Otherwise only a different colour triggers an update; an
                            // event for the colour already shown does nothing.
                            if (mProduct.isBundle() && mProduct.getBundleColors() != null && mProduct.getBundleColors().size() > 1) {
                                mProduct.setColorIdSelected(event.getColorIdSelected());
                                setProduct(mProduct);
                            } else if (mCurrentColor != null && !mCurrentColor.equals(event.getColorIdSelected())) {
                                updateColorSelected(event.getColorIdSelected());
                            }
                        }
                    }
                }
            }
        }
    };

    // Init Fragment
    public static ProductDetailFragment newInstance(int carrouselPosition, String colorId) {
        // initializeView reads the position from these arguments, and onViewStateRestored reads
        // the position and colour when no saved state holds them.
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_CARROUSEL_POSITION, carrouselPosition);
        arguments.putString(KEY_COLOR_ID, colorId);
        ProductDetailFragment mFragment = new ProductDetailFragment();
        mFragment.setArguments(arguments);
        return mFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The loader is visible only while isLoading is true.
        ViewUtils.setVisible(isLoading, mLoader);
    }

    @Override
    protected void initializeView(@Nullable Bundle savedInstanceState) {
        // Only the position is read here; it defaults to -1 when absent. The adapter must exist
        // before any product data arrives.
        if (getArguments() != null) {
            if (ViewUtils.canUse(getActivity())) {
                carrouselPosition = getArguments().getInt(KEY_CARROUSEL_POSITION, -1);
                initializeViewViewpager();
            }
        }
    }

    /**
     * Save the display UI data
     *
     * @param product The product to display
     */
    private void setProduct(ProductBundleBO product) {
        // Called from observers registered in onViewStateRestored, so mViewModel is already set.
        // It stores the product, tags it by its list position, and notifies the view model before
        // building the images.
        mProduct = product;

        mCurrentColor = product.getCurrentColorId();

        mProduct.setEbTaggingDTO(mViewModel.getProductTaggingDTOFromProductListByIndex(carrouselPosition));

        mViewModel.onProductDataLoaded(mProduct, carrouselPosition);

        // For bundles, the branches below choose where images come from and whether vertical
        // scrolling is allowed.
        if (product.isBundle()) {
            ColorBO color = mProduct.getCurrentBundleColor();

            String[] images;
            // Under this brand check, only the selected bundle colour's images are shown. If that
            // colour has no product of its own, the whole bundle product is used instead.
            if (BrandsUtils.isZaraHome() && color != null && color.getImage() != null) {

                ProductBundleBO product_ = color.getBundleColorProduct();
                if (product_ == null) {
                    product_ = mProduct;
                }

                // Only set images from one bundle at the time in case of being from Zara Home
                images = DIManager.getAppComponent().getMultimediaManager().getProductDetailImagesUrl(product_, XMediaLocation.PRODUCT_PAGE, color, null);

                mDisableScroll.setVisibility(View.GONE);

                // Dots appear only when there is more than one image to page through.
                ViewExtensions.setVisible(mVerticalCarrouselIndicator, images.length > 1);

            } else if (BrandsUtils.isMassimo()) {

                color = mProduct.getCurrentColor();

                images = DIManager.getAppComponent().getMultimediaManager().getProductDetailImagesUrl(mProduct, XMediaLocation.PRODUCT_PAGE, color, null);

                mVerticalCarrouselIndicator.setVisibility(View.VISIBLE);
                mDisableScroll.setVisibility(View.GONE);

            } else {

                // Otherwise a single cover image set is used, chosen by the resource flag. The
                // indicator is hidden and the overlay that blocks scrolling is shown.
                if (ResourceUtil.getBoolean(R.bool.bundles_use_xmedia_for_pictures)) {
                    images = new String[]{DIManager.getAppComponent().getMultimediaManager().getProductBundleImageUrl(mProduct, null)};
                } else {
                    images = DIManager.getAppComponent().getMultimediaManager().getBundleCoverDetailImage(mProduct);
                }

                mVerticalCarrouselIndicator.setVisibility(View.GONE);
                mDisableScroll.setVisibility(View.VISIBLE);
            }


            if (mBundleToolbarSpace != null) {
                mBundleToolbarSpace.setVisibility(View.VISIBLE);
            }

            // Null-checked because the adapter is only created once initializeView has passed its
            // checks.
            if (imageCarrouselAdapter != null) {
                imageCarrouselAdapter.setData(images);
                imageCarrouselAdapter.setRelated(false);
            }

        } else {
            mDisableScroll.setVisibility(View.GONE);
            // For non-bundles the indicator is hidden for gift cards and for products with the
            // SPECIAL_PRODUCTPAGE attribute.
            ViewUtils.setVisible(!mProduct.isGiftCard() && !ProductUtils.hasAttribute(mProduct, "SPECIAL_PRODUCTPAGE"), mVerticalCarrouselIndicator);
            ViewExtensions.setVisible(mBundleToolbarSpace, false);

            // Loads the images for the current colour and may start the related-products requests.
            updateColorSelected(mCurrentColor);

            if (ResourceUtil.getBoolean(R.bool.activity_product_detail_related_products_on_vertical_carrousel)) {
                // With the flag on, the adapter adds a related page only when the product detail
                // lists related products.
                boolean hasRelated = mProduct.getProductDetail() != null && CollectionExtensions.isNotEmpty(mProduct.getProductDetail().getRelatedProducts());
                imageCarrouselAdapter.setRelated(hasRelated);

            }

            imageCarrouselAdapter.setCurrentProduct(mProduct);
        }

    }

    /**
     * Requests the wide eyes related products of the current color
     *
     * @param productBundleBO The product whose related products are requested
     */

    private void requestWideEyesRelated(ProductBundleBO productBundleBO) {
        // Builds the uid from the display reference with slashes removed, followed by the colour
        // id. For example, reference "12/345" and colour "800" give "12345800". Nothing is
        // requested unless the detail, reference, colours and current colour are all present.
        String uid = "";
        if (productBundleBO.getProductDetail() != null &&
                !TextUtils.isEmpty(productBundleBO.getProductDetail().getDisplayReference()) &&
                CollectionExtensions.isNotEmpty(productBundleBO.getProductDetail().getColors()) &&
                !TextUtils.isEmpty(mCurrentColor)) {
            uid = productBundleBO.getProductDetail().getDisplayReference().replace("/", "") + mCurrentColor;
            if (!TextUtils.isEmpty("") && productBundleBO.getProductBO() != null) {
                uid = String.format("%s-%s", productBundleBO.getProductBO().getId(), mCurrentColor);
            }

            if (!TextUtils.isEmpty(uid)) {
                obtainRelatedProductsUsingUid(uid, productBundleBO);
            }
        }
    }

    private void obtainRelatedProductsUsingUid(String uid, ProductBundleBO productBundleBO) {
        // Returns early when nothing is configured or when this uid was the last one requested, so
        // repeated events for the same colour do not re-request.
        List<RelatedProductsByPlaceBO> relatedsToShowGivenAnAppSectionValue = AppConfiguration.getRelatedsToShowGivenAnAppSectionValue();
        if (CollectionExtensions.isNullOrEmpty(relatedsToShowGivenAnAppSectionValue) || uid.equals(currentUid)) {
            return;
        }

        // Recorded before any response arrives, so a second call with the same uid is skipped even
        // while requests are pending.
        currentUid = uid;
        RelatedProductsByPlaceBO relatedProducts = getRelatedProductByPlaceBO(relatedsToShowGivenAnAppSectionValue, RelatedProductByPlaceFragment.RelatedProductPlace.PRODUCT_DETAIL);
        // One request is made per configured related block, with first and last flags. Three
        // blocks give (true,false), (false,false), (false,true). Without blocks, a single request
        // is both first and last.
        if (relatedProducts != null && CollectionExtensions.isNotEmpty(relatedProducts.getRelatedProducts())) {
            List<RelatedProductsBO> relatedProductsBOS = relatedProducts.getRelatedProducts();
            int i = 0;
            int size = relatedProductsBOS.size();
            for (RelatedProductsBO relatedProductsBO : relatedProductsBOS) {
                requestWideEyesRelated(uid, productBundleBO, relatedProductsBO, i == 0, i == size - 1);
                i++;
            }
        } else {
            requestWideEyesRelated(uid, productBundleBO, null, true, true);
        }
    }

    private void requestWideEyesRelated(String uid, final ProductBundleBO productBundle, RelatedProductsBO relatedProductBO, final boolean firstPosition, final boolean lastPosition) {
        // Observed with the fragment itself as lifecycle owner. The first response records the
        // first look product and sets the current product, the last one sets the related data, and
        // a single request does both. Every response is stored in the view model's map under its
        // title.
        mViewModel.requestWideEyesRelated(uid, productBundle, relatedProductBO, null).observe(this, new ResourceObserver<GetWideEyesRelatedProductsUC.ResponseValue>() {
            @Override
            public void success(GetWideEyesRelatedProductsUC.ResponseValue responseValue) {
                if (firstPosition && lastPosition) {
                    if (CollectionExtensions.isNotEmpty(responseValue.getLookProducts())) {
                        mViewModel.setFirstRelatedProduct(productBundle.getId(), responseValue.getLookProducts().get(0));
                    }
                    imageCarrouselAdapter.setCurrentProduct(mProduct);
                    imageCarrouselAdapter.setRelated(responseValue);
                } else if (firstPosition) {
                    if (CollectionExtensions.isNotEmpty(responseValue.getLookProducts())) {
                        mViewModel.setFirstRelatedProduct(productBundle.getId(), responseValue.getLookProducts().get(0));
                    }
                    imageCarrouselAdapter.setCurrentProduct(mProduct);
                } else if (lastPosition) {
                    imageCarrouselAdapter.setRelated(responseValue);
                }

                mViewModel.relatedProducts.put(responseValue.getTitleRelated(), responseValue.getPersonalizedProducts());

            }
        });
    }

    private RelatedProductsByPlaceBO getRelatedProductByPlaceBO(List<RelatedProductsByPlaceBO> relatedsToShowGivenAnAppSectionValue, RelatedProductByPlaceFragment.RelatedProductPlace place) {
        // Returns the first entry whose place matches and whose related list is non-empty, or null
        // when none does.
        for (RelatedProductsByPlaceBO relatedProductsByPlace : relatedsToShowGivenAnAppSectionValue) {
            if (place.getPlace().equals(relatedProductsByPlace.getPlace())) {
                if (!CollectionExtensions.isNullOrEmpty(relatedProductsByPlace.getRelatedProducts())) {
                    return relatedProductsByPlace;
                }
            }
        }
        return null;
    }

    private boolean relatedLoaded(ProductBundleBO productBundleBO) {
        // True only when a product is already shown and the incoming bundle reports its related
        // products as loaded.
        return mProduct != null
                && productBundleBO != null
                && productBundleBO.isRelatedLoaded();
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Product Data Observer
    /////////////////////////////////////////////////////////////////////////////////////////

    private final Observer<Resource<ProductBundleBO>> mProductDataObserver = new ResourceObserver<ProductBundleBO>(this) {
        @Override
        public void success(ProductBundleBO productBundleBO) {

            // setProduct is skipped when the same product id is already shown with its detail
            // loaded, so repeated emissions do not reset the carousel.
            if (productBundleBO != null && !thisProductIsAlreadyLoaded(productBundleBO)) {
                setProduct(productBundleBO);
            }

            if (relatedLoaded(productBundleBO)) {
                // Reapplies the colour shown here before notifying the view model, so the loaded
                // related data matches the visible colour.
                productBundleBO.setColorIdSelected(mCurrentColor);
                mViewModel.onProductDataLoaded(productBundleBO, carrouselPosition);
            }
        }
    };

    /**
     * Checks if this product is already loaded
     *
     * @param productBundleBO The product to be checked
     * @return True if currently loaded
     */
    private boolean thisProductIsAlreadyLoaded(ProductBundleBO productBundleBO) {
        // Requires a matching non-null id and a loaded detail; a product shown only in summary
        // form still counts as not loaded.
        return mProduct != null &&
                mProduct.getId() != null &&
                productBundleBO != null &&
                mProduct.getId().equals(productBundleBO.getId()) &&
                mProduct.isDetailLoaded();
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Init the viewpager
    /////////////////////////////////////////////////////////////////////////////////////////

    private void initializeViewViewpager() {
        // The indicator is bound to the pager and registered as a data observer, so its dots
        // follow later setData calls.
        imageCarrouselAdapter = new ProductDetailImageAdapter(getChildFragmentManager(), carrouselPosition);
        mVerticalCarrousel.setAdapter(imageCarrouselAdapter);
        mVerticalCarrouselIndicator.setViewPager(mVerticalCarrousel);
        imageCarrouselAdapter.registerDataSetObserver(mVerticalCarrouselIndicator.getDataSetObserver());
        mVerticalCarrouselIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page after the first hides the product info panel.
                boolean longFormInfoVisible = position > 0;
                mViewModel.setHideInfoProduct(longFormInfoVisible);

                // Extra pages hide the navigation UI and the indicator and lock the outer swipe.
                // Returning to a normal page restores the indicator's previous visibility.
                if (imageCarrouselAdapter.isExtra(position)) {
                    mViewModel.getShowNavUI().setValue(false);
                    // Visibility is saved only when coming from a normal page, so moving between
                    // two extra pages does not store the hidden state.
                    if (!imageCarrouselAdapter.isExtra(mCurrentVerticalPosition)) {
                        mIndicatorVisibility = mVerticalCarrouselIndicator.getVisibility();
                    }
                    mVerticalCarrouselIndicator.setVisibility(View.GONE);
                    onLockedSwipe(true);
                } else {
                    if (imageCarrouselAdapter.isExtra(mCurrentVerticalPosition)) {
                        mVerticalCarrouselIndicator.setVisibility(mIndicatorVisibility);
                    }
                    mViewModel.getShowNavUI().setValue(true);
                    onLockedSwipe(false);
                }

                // Updated after the checks above, which compare against the previous page.
                mCurrentVerticalPosition = position;

                productDetailAnalyticsViewModel.trackOnProductDetailNextImageShown(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change dismisses the host activity's image transition.
                hideImageTransition();
            }
        });
    }

    /**
     * Update a new color
     *
     * @param colorId The new color
     */
    private void updateColorSelected(final String colorId) {
        // Keeps the current vertical page when the colour changes.
        mVerticalCarrousel.setCurrentItem(mCurrentVerticalPosition);
        // The colour is set on the product even without colours, but mCurrentColor and the images
        // change only when the product has colours.
        mProduct.setColorIdSelected(colorId);
        if (mProduct.hasColors()) {
            mCurrentColor = colorId;
            this.updateImages();
            if (ProductUtilsKt.shouldRequestWideEyesRelated()) {
                requestWideEyesRelated(mProduct);
            }
        }
    }

    private void updateImages() {
        if (mProduct != null && mProduct.hasColors()) {
            ColorBO color = mProduct.getCurrentColor();
            ColorBO originalColor = ProductUtils.getFirstColor(mProduct);
            XMediaLocation location = DIManager.getAppComponent().getMultimediaManager().getProductDetailLocation(mProduct);
            XMediaProduct productBundleBO = mProduct;

            // When the product has at most one bundle and the selected colour differs from its
            // first colour, images are taken from its first bundle instead of the product itself.
            if (mProduct.hasNoBundleOrOneAtMost() && mCurrentColor != null && CollectionExtensions.checkIndex(mProduct.getProductBundles(), 0) && originalColor != null && !mCurrentColor.equals(originalColor.getId()))
                productBundleBO = mProduct.getProductBundles().get(0);

            String[] images;
            // Big-size style images are used only when the feature is enabled, the colour has such
            // a style, and that style is switched on.
            if (extendedViewModel.isBigSizesEnabled() && extendedViewModel.colorHasBigSizeStyle(color) && extendedViewModel.getShowBigSizeStyle()) {
                images = DIManager.getAppComponent().getMultimediaManager().getProductDetailImagesUrl(productBundleBO, location, color, null, extendedViewModel.getBigSizesStyleId(color));
            } else {
                images = DIManager.getAppComponent().getMultimediaManager().getProductDetailImagesUrl(productBundleBO, location, color, null);
            }

            if (images != null) {
                // Products with the SPECIAL_PRODUCTPAGE attribute keep only their first image.
                boolean shouldShowMainImageCarrousel = ProductUtils.hasAttribute(mProduct, "SPECIAL_PRODUCTPAGE");
                String[] tempImages = shouldShowMainImageCarrousel ? new String[]{images[0]} : images;
                imageCarrouselAdapter.setData(tempImages);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // Animation
    ////////////////////////////////////////////////////////////////////////////////////////////

    private void hideImageTransition() {
        FragmentActivity activity = getActivity();
        // Only ProductDetailActivity provides the transition; other hosts are ignored.
        if (activity instanceof ProductDetailActivity) {
            ((ProductDetailActivity) activity).hideImageTransition();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Save instance/Resume
    /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys as the creation arguments, so restoring reads them the same
        // way.
        outState.putInt(KEY_CARROUSEL_POSITION, carrouselPosition);
        outState.putString(KEY_COLOR_ID, mCurrentColor);
        super.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedState) {
        super.onViewStateRestored(savedState);

        // Saved state is preferred when it holds the position; otherwise the creation arguments
        // supply the position and colour.
        Bundle state = getArguments();
        if (savedState != null && savedState.containsKey(KEY_CARROUSEL_POSITION)) {
            state = savedState;
        }
        if (state != null) {

            if (ViewUtils.canUse(getActivity())) {
                carrouselPosition = state.getInt(KEY_CARROUSEL_POSITION);
                mCurrentColor = state.getString(KEY_COLOR_ID);
                // The view models are scoped to the activity, so this fragment shares them with
                // the host and with the other carousel pages.
                ViewModelProvider provider = new ViewModelProvider(getActivity());
                mViewModel = provider.get(ProductDetailViewModel.class);
                extendedViewModel = provider.get(ProductDetailExtraLogicViewModel.class);
                productDetailAnalyticsViewModel = provider.get(ProductDetailAnalyticsViewModel.class);

                // Observers are tied to the view lifecycle, so they are removed when the view is
                // destroyed and registered again on the next restore.
                mViewModel.requestProductDetail(carrouselPosition).observe(getViewLifecycleOwner(), mProductDataObserver);
                mViewModel.getProductColorSelectedLiveData().observe(getViewLifecycleOwner(), mColorChangeObserver);

                mViewModel.getRecentProductList().observe(getViewLifecycleOwner(), recentProductObserver);

                mViewModel.getCurrentProductLiveData().observe(getViewLifecycleOwner(), currentProductObserver);

                // Toggling the big-size style rebuilds the images of a product that has colours.
                extendedViewModel.getShowBigSizeStyleLiveData().observe(getViewLifecycleOwner(), it -> {
                    if (mProduct != null && mProduct.hasColors()) {
                        updateImages();
                    }
                });
            }
        }
    }


    /**
     * Observes changes around recent products
     */
    private Observer<List<RecentProductBO>> recentProductObserver = new Observer<List<RecentProductBO>>() {
        @Override
        public void onChanged(List<RecentProductBO> recentProductBOS) {
            if (mProduct != null) {
                // With the flag on and at least two recent products, the recent page is added
                // once. The hasRecent check keeps repeated emissions from adding it twice.
                if (ResourceUtil.getBoolean(R.bool.activity_product_detail_related_products_on_vertical_carrousel)
                        && recentProductBOS != null && recentProductBOS.size() >= 2) {
                    // Check if already has the recent product, to avoid double values inside the adapter
                    if (!imageCarrouselAdapter.hasRecent()) {
                        imageCarrouselAdapter.setRecent(true);
                    }
                }
            }
        }
    };

    private Observer<ProductBundleBO> currentProductObserver = new Observer<ProductBundleBO>() {
        @Override
        public void onChanged(ProductBundleBO productBundleBO) {
            // Each current-product change first shows the info panel again. Only this fragment's
            // product then sets navigation visibility.
            mViewModel.setHideInfoProduct(false);

            if (Objects.equals(productBundleBO, mProduct)) {
                // Navigation stays hidden when the restored page is an extra page other than the
                // first; otherwise it is shown.
                if (imageCarrouselAdapter.isExtra(mCurrentVerticalPosition)
                        && mProduct != null
                        && mCurrentVerticalPosition != 0) {
                    mViewModel.getShowNavUI().setValue(false);
                } else {
                    mViewModel.getShowNavUI().setValue(true);
                }
            }
        }
    };

    private void animateToAlpha() {
        // mProduct must be non-null here. The indicator and slider are reset to opaque, then fade
        // to transparent over ANIMATION_DURATION.
        if (sliderHook != null && mVerticalCarrouselIndicator != null && !mProduct.isGiftCard()) {
            mVerticalCarrouselIndicator.setAlpha(1f);
            sliderHook.setAlpha(1f);
            mVerticalCarrouselIndicator.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
            sliderHook.animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
        }
    }

    private void onLockedSwipe(boolean locked) {
        FragmentActivity activity = getActivity();
        // The lock is forwarded to the main fragment only when a related-products configuration
        // exists and the host is a usable ProductDetailActivity.
        if (AppConfiguration.getRelatedsToShowGivenAnAppSectionValue() != null) {
            if (ViewUtils.canUse(activity)) {
                if (activity instanceof ProductDetailActivity) {
                    ProductDetailMainFragment detailMainFragment = ((ProductDetailActivity) activity).getMainFragment();
                    if (detailMainFragment != null) {
                        detailMainFragment.onLockedSwipe(locked);
                    }
                }
            }
        }
    }
}
