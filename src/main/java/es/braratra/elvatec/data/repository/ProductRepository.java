/*
 * Loads product lists, product details, related and recommendation products, and spot text through
 * injected use cases run by one UseCaseHandler, and reports results to callers as Resource values
 * (loading, success, error). Two caches hold state: category product lists keyed by category id,
 * and product details kept as one CacheLiveData per product id. A detail request can chain into a
 * Meccano recommendation call before it publishes success, and loadRelateds later fills related
 * and Meccano products into a detail that is already cached. Callers observe details through a
 * mapped LiveData that stamps the requested color on a copy of the cached bundle.
 */
package es.braratra.elvatec.data.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.bo.product.ProductDetailBO;
import es.braratra.elvatec.data.dto.UseCaseErrorDTO;
import es.braratra.elvatec.data.dto.response.SpotSizeGuideBO;
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsByPostUC;
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC;
import es.braratra.elvatec.task.usecases.GetWsCategoryStockListUC;
import es.braratra.elvatec.task.usecases.GetWsMeccanoRecommendationUC;
import es.braratra.elvatec.task.usecases.GetWsProductByPartNumberUC;
import es.braratra.elvatec.task.usecases.GetWsProductDetailListByPartNumberUC;
import es.braratra.elvatec.task.usecases.GetWsProductDetailListFromIdsUC;
import es.braratra.elvatec.task.usecases.GetWsProductDetailUC;
import es.braratra.elvatec.task.usecases.GetWsProductListUC;
import es.braratra.elvatec.task.usecases.GetWsProductStockListUC;
import es.braratra.elvatec.task.usecases.GetWsValueMSpotUC;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.collections.LiveRepositoryCache;
import es.braratra.elvatec.util.collections.RepositoryCache;
import es.braratra.elvatec.util.common.CacheLiveData;
import es.braratra.elvatec.util.mspots.MSpotsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ProductRepository {

    /**
     * Lifetime of a cached category list, passed to the category RepositoryCache.
     */
    private static final long CATEGORY_CACHE_EXPIRE_NANO_TIME = TimeUnit.HOURS.toNanos(1);
    /**
     * Lifetime of the detail cache as a whole; getProductDetail applies the shorter freshness
     * limit below.
     */
    private static final long PRODUCT_CACHE_EXPIRE_NANO_TIME = TimeUnit.MINUTES.toNanos(5);
    /**
     * Freshness limit checked by getProductDetail: an entry 3 minutes old is still within the
     * 5-minute cache lifetime but counts as expired here, so it is requested again.
     */
    private static final long PRODUCT_DETAIL_CACHE_EXPIRE_NANO_TIME = TimeUnit.MINUTES.toNanos(2);

    /**
     * Capacity of the category cache.
     */
    private static final int CATEGORY_CACHE_MAX_ENTRIES = 50;
    /**
     * Capacity of the product detail cache.
     */
    private static final int PRODUCT_CACHE_MAX_ENTRIES = 50;
    /**
     * Family code matched in requestMenageSpotDescriptionValues; it must appear together with
     * MENAGE_SUBFAMILY for the extra spot text to be requested.
     */
    private static final int MENAGE_FAMILY = 70;
    /**
     * Compared with the bundle's sub-family as a string, so only the exact text "650" matches.
     */
    private static final String MENAGE_SUBFAMILY = "650";

    /**
     * Read once from a boolean resource. When true, requestProductDetail asks for a staged load
     * and never chains the Meccano call, which leaves related and Meccano products to
     * loadRelateds.
     */
    private final boolean loadDetailInStages;

    /**
     * Injected fields are filled by DIManager inside the constructor, so they are null until
     * construction finishes.
     */
    @Inject
    GetWsProductListUC mGetWsProductListUC;
    @Inject
    GetWsProductDetailUC mGetWsProductDetailUC;
    @Inject
    GetWsMeccanoRecommendationUC getWsMeccanoRecommendationUC;
    @Inject
    GetWsProductStockListUC mGetWsProductStockListUC;
    @Inject
    GetWsProductDetailListByPartNumberUC getWsProductDetailListByPartNumberUC;
    @Inject
    GetWideEyesRelatedProductsUC mGetWideEyesRelatedProductsUC;
    @Inject
    GetWideEyesRelatedProductsByPostUC getWideEyesRelatedProductsByPostUC;
    @Inject
    GetWsProductDetailListFromIdsUC getWsProductDetailListFromIdsUC;
    @Inject
    GetWideEyesRelatedProductsUC getWideEyesRelatedProductsUC;
    @Inject
    GetWsValueMSpotUC getWsValueMSpotUC;
    @Inject
    GetWsCategoryStockListUC mGetWsCategoryStockListUC;
    @Inject
    GetWsProductByPartNumberUC mGetWsProductByPartNumberUC;
    @Inject
    MSpotsManager mSpotsManager;
    @Inject
    UseCaseHandler mUseCaseHandler;

    /**
     * One CacheLiveData per product id, so every observer of an id shares the same live value, and
     * setValue on the cache updates all of them.
     */
    private final LiveRepositoryCache<Long, ProductBundleBO> mProductDetailCache = new LiveRepositoryCache<>(PRODUCT_CACHE_MAX_ENTRIES, PRODUCT_CACHE_EXPIRE_NANO_TIME);
    /**
     * Caller-facing reads in getCategoryProducts hand out copies of the stored list.
     */
    private final RepositoryCache<Long, List<ProductBundleBO>> mCategoryCache = new RepositoryCache<>(CATEGORY_CACHE_MAX_ENTRIES, CATEGORY_CACHE_EXPIRE_NANO_TIME);

    /**
     * Reads the staged-load flag before injection; both steps run before any request method can
     * use the use cases.
     */
    public ProductRepository() {
        loadDetailInStages = ResourceUtil.getBoolean(R.bool.load_product_detail_in_stages);
        DIManager.getAppComponent().inject(this);
    }

    /**
     * Always emits loading first, then success at once from the cache or later through
     * requestCategoryProducts, so the callback fires at least twice on a successful path.
     */
    public void getCategoryProducts(final Long categoryId, final RepositoryCallback<List<ProductBundleBO>> callback) {
        callback.onChange(Resource.loading());
        if (mCategoryCache.containsKey(categoryId)) {
            List<ProductBundleBO> list = mCategoryCache.get(categoryId);
            // Hands out a copy so the caller can change its list without altering the cached one.
            callback.onChange(Resource.success(new ArrayList<>(list)));
        } else {
            requestCategoryProducts(categoryId, callback);
        }
    }

    /**
     * Returns the cached list itself, not a copy, or an empty list when the category is not
     * cached; no request is made.
     */
    public List<ProductBundleBO> getCachedCategoryProducts(long categoryId) {
        return mCategoryCache.containsKey(categoryId) ? mCategoryCache.get(categoryId) : Collections.emptyList();
    }

    /**
     * Synchronized with the other detail-cache readers, so the check-then-request sequence for an
     * id runs as one step against them.
     */
    public synchronized LiveData<Resource<ProductBundleBO>> getProductDetail(long categoryId, long productId, String selectedColorId) {
        CacheLiveData<Resource<ProductBundleBO>> storedLiveData = mProductDetailCache.get(productId);
        CacheLiveData<Resource<ProductBundleBO>> liveData;
        // Requests again when nothing is stored, when Resource.mustRequestData asks for new data,
        // or when the entry is older than two minutes; otherwise the shared LiveData is reused.
        if (storedLiveData == null
                || Resource.mustRequestData(storedLiveData)
                || storedLiveData.isExpired(PRODUCT_DETAIL_CACHE_EXPIRE_NANO_TIME)) {
            liveData = requestProductDetail(categoryId, productId, selectedColorId);
        } else // Use previous value
        {
            liveData = storedLiveData;
        }

        // Callers never see the cached LiveData directly, only a mapped view with their own color
        // applied.
        return applyColorTransformationToLiveData(selectedColorId, liveData);
    }

    /**
     * Returns null unless the last value is a SUCCESS carrying data. The result is a copy with the
     * color set, which loadRelateds then fills and republishes.
     */
    public synchronized ProductBundleBO getProductDetailFromCache(long productId, String selectedColorId) {
        CacheLiveData<Resource<ProductBundleBO>> storedLiveData = mProductDetailCache.get(productId);
        Resource<ProductBundleBO> resource = storedLiveData != null ? storedLiveData.getValue() : null;
        if (resource != null
                && resource.status == Status.SUCCESS
                && resource.data != null) {
            ProductBundleBO productBundleBO = ProductBundleBO.copy(resource.data);
            productBundleBO.setColorIdSelected(selectedColorId);
            return productBundleBO;
        }
        return null;
    }

    /**
     * Unlike getProductDetailFromCache, this ignores the status and returns the cached bundle
     * itself, with no copy or color; it can be null while loading or after an error.
     */
    public ProductBundleBO getProductDetailCache(long productId) {
        CacheLiveData<Resource<ProductBundleBO>> storedLiveData = mProductDetailCache.get(productId);
        return storedLiveData != null && storedLiveData.getValue() != null ? storedLiveData.getValue().data : null;
    }

    /**
     * Shortcut that always asks the use case to run in the background.
     */
    public void getDetailedProductList(List<Long> productIds, final RepositoryCallback<List<ProductBundleBO>> callback) {
        getDetailedProductList(productIds, true, callback);
    }

    /**
     * Emits loading, then success with the fetched bundles or an error; the list is not cached.
     */
    public void getDetailedProductList(List<Long> productIds, boolean runInBackground, final RepositoryCallback<List<ProductBundleBO>> callback) {
        callback.onChange(Resource.loading());
        mUseCaseHandler.execute(this.getWsProductDetailListFromIdsUC, new GetWsProductDetailListFromIdsUC.RequestValues(productIds, runInBackground), new UseCase.UseCaseCallback<GetWsProductDetailListFromIdsUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductDetailListFromIdsUC.ResponseValue response) {
                if (response != null) {
                    List<ProductBundleBO> products = response.getProducts();
                    callback.onChange(Resource.success(products));
                }
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                callback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * Unlike most methods here, no loading value is emitted before the request.
     */
    public void requestWideEyesByGet(GetWideEyesRelatedProductsUC.RequestValues requestValues, final RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> callback) {
        mUseCaseHandler.execute(mGetWideEyesRelatedProductsUC, requestValues, new UseCase.UseCaseCallback<GetWideEyesRelatedProductsUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWideEyesRelatedProductsUC.ResponseValue response) {
                callback.onChange(Resource.success(response));
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                callback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * The use case handles the POST variant, but the callback receives the same response type as
     * the GET variant.
     */
    public void requestWideEyesByPost(GetWideEyesRelatedProductsByPostUC.RequestValues requestValues, final ProductBundleBO productBundleBO,
                                      final RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> callback) {
        mUseCaseHandler.execute(getWideEyesRelatedProductsByPostUC, requestValues, new UseCase.UseCaseCallback<GetWideEyesRelatedProductsUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWideEyesRelatedProductsUC.ResponseValue response) {
                // Fallback: when the request is not for related products and the service returned
                // none, the look products are taken from the product detail's own related list, if
                // there is a detail.
                if (!requestValues.isRelated() && !response.hasProducts() && productBundleBO != null && productBundleBO.getProductDetail() != null) {
                    response.setLookProducts(productBundleBO.getProductDetail().getRelatedProducts());
                }
                callback.onChange(Resource.success(response));
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                callback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * Empties both caches. Observers already holding a detail LiveData keep it, but later reads
     * start from scratch.
     */
    public void clear() {
        mCategoryCache.clear();
        mProductDetailCache.clear();
    }

    /**
     * Fetches the full detail again, copies its related products and elements into the given
     * bundle's detail, and marks it as loaded. It then either chains the Meccano call or publishes
     * the bundle as success in the detail cache.
     */
    private void requestRelatedProducts(final long productId, final long categoryId, final String selectedColorId, final ProductBundleBO bundle) {
        mUseCaseHandler.execute(this.mGetWsProductDetailUC, new GetWsProductDetailUC.RequestValues(categoryId, productId), new UseCaseUiCallback<GetWsProductDetailUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsProductDetailUC.ResponseValue responseValue) {
                ProductBundleBO productBundleBOResponse = responseValue.getProduct();
                ProductDetailBO productDetailBOResponse = productBundleBOResponse.getProductDetail();
                ProductDetailBO productDetailBOCache = bundle.getProductDetail();
                // If either detail is missing, nothing is copied or published, and the cache keeps
                // its previous value.
                if (productDetailBOCache != null && productDetailBOResponse != null) {
                    productDetailBOCache.setRelatedProducts(productDetailBOResponse.getRelatedProducts());
                    productDetailBOCache.setRelatedElements(productDetailBOResponse.getRelatedElements());
                    productDetailBOCache.setRelatedLoaded(true);

                    if (shouldCallMeccano(bundle, selectedColorId)) {
                        requestMeccanoRelatedProducts(productId, categoryId, selectedColorId, bundle);
                    } else {
                        mProductDetailCache.setValue(productId, Resource.success(bundle));
                    }
                }
            }

            // Errors are dropped; the cached detail stays as it was, without related products.
            @Override
            protected void onUiError(UseCaseErrorBO useCaseErrorBO) {
            }
        });
    }

    /**
     * A boolean resource chooses which id goes to Meccano: the bundle's own id, or the id of its
     * inner product.
     */
    private long getProductId(ProductBundleBO bundle) {
        if (ResourceUtil.getBoolean(R.bool.only_use_bundle_related_products)) {
            return bundle.getId();
        } else {
            return bundle.getProductBO().getId();
        }
    }

    /**
     * Adds Meccano recommendations to the bundle. Success is published in every outcome, so
     * observers always leave the loading state once the call returns.
     */
    private void requestMeccanoRelatedProducts(final long productId, final long categoryId, String selectedColorId, final ProductBundleBO bundle) {
        // Same color fallback as shouldCallMeccano, so both agree on the color key under which
        // results are stored.
        if (selectedColorId == null && bundle.hasColors()) {
            selectedColorId = bundle.getCurrentColorId();
        }

        ProductDetailBO detail = bundle.getProductDetail();
        // Without a product detail, no request is made and nothing is published.
        if (detail != null) {
            // The part number is built from the detail reference and the resolved color, without
            // the size.
            String partNumber = ProductUtils.getPartNumberColorWithoutSize(detail.getReference(), selectedColorId);
            GetWsMeccanoRecommendationUC.RequestValues requestValues = new GetWsMeccanoRecommendationUC.RequestValues(partNumber, getCategoryForMeccano(categoryId, bundle), bundle.getSubFamily(), getProductId(bundle), bundle.getProductDetail().getRelatedProducts());

            // selectedColorId is reassigned above, so the anonymous callback needs this final
            // copy.
            final String finalSelectedColorId = selectedColorId;
            mUseCaseHandler.execute(getWsMeccanoRecommendationUC, requestValues, new UseCase.UseCaseCallback<GetWsMeccanoRecommendationUC.ResponseValue>() {
                @Override
                public void onSuccess(GetWsMeccanoRecommendationUC.ResponseValue responseValue) {
                    // Recommendations are stored under the color only when the list is not empty.
                    if (responseValue != null && CollectionExtensions.isNotEmpty(responseValue.getMeccanoProducts())) {
                        bundle.setMeccanoRelatedProducts(finalSelectedColorId, responseValue.getMeccanoProducts());
                    }
                    mProductDetailCache.setValue(productId, Resource.success(bundle));
                }

                @Override
                public void onError(UseCaseErrorBO useCaseErrorBO) {
                    // A Meccano failure is not reported as an error; the bundle is published as
                    // success without recommendations.
                    mProductDetailCache.setValue(productId, Resource.success(bundle));
                }
            });
        }
    }


    /**
     * Fetches a category's products, caches them, and reports loading with data while the response
     * is still paginating, or success once it is complete.
     */
    private void requestCategoryProducts(final Long categoryId, final RepositoryCallback<List<ProductBundleBO>> callback) {
        GetWsProductListUC.RequestValues requestValues = new GetWsProductListUC.RequestValues(categoryId, true);
        mUseCaseHandler.execute(mGetWsProductListUC, requestValues, new UseCase.UseCaseCallback<GetWsProductListUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductListUC.ResponseValue response) {
                // Two copies: one owned by the cache and one handed to the caller, so neither can
                // change the other. The cache stores the list even when it is still partial.
                List<ProductBundleBO> productBundleBOList = new ArrayList<>(response.getProducts());
                mCategoryCache.put(categoryId, productBundleBOList);
                List<ProductBundleBO> copyProducts = new ArrayList<>(productBundleBOList);
                if (response.isPaginating()) {
                    callback.onChange(Resource.loading(copyProducts));
                } else {
                    callback.onChange(Resource.success(copyProducts));
                }
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                callback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    @NonNull
    private LiveData<Resource<ProductBundleBO>> applyColorTransformationToLiveData(final String selectedColorId, CacheLiveData<Resource<ProductBundleBO>> liveData) {
        // Runs on every emission for each mapped view. Copying before setting the color keeps one
        // caller's color off the shared cached bundle. Loading or error values without data pass
        // through unchanged.
        return Transformations.map(liveData, input -> {
            ProductBundleBO productBundleBO = input.data;
            if (productBundleBO != null) {
                productBundleBO = ProductBundleBO.copy(productBundleBO);
                productBundleBO.setColorIdSelected(selectedColorId);

                // A bundle with exactly one child bundle also gets the color on that child; with
                // zero or several children, the children are left as they are.
                if (CollectionExtensions.hasExactlyXElements(productBundleBO.getProductBundles(),1)) {
                    productBundleBO.getProductBundles().get(0).setColorIdSelected(selectedColorId);
                }
                // Keeps the original status and any error, but with the recolored copy as data.
                input = Resource.copyStatus(input, productBundleBO);
            }

            return input;
        });
    }

    /**
     * Emits loading, then success with the bundles for the part numbers, or an error; nothing is
     * cached.
     */
    public void requestProductDetailListByPartNumberList(List<String> partNumbers, final String selectedColor, final RepositoryCallback<List<ProductBundleBO>> repositoryCallback) {
        repositoryCallback.onChange(Resource.loading());
        mUseCaseHandler.execute(getWsProductDetailListByPartNumberUC, new GetWsProductDetailListByPartNumberUC.RequestValues(partNumbers, selectedColor), new UseCase.UseCaseCallback<GetWsProductDetailListByPartNumberUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductDetailListByPartNumberUC.ResponseValue response) {
                repositoryCallback.onChange(Resource.success(response.getProducts()));
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * Emits loading, then success with the single bundle found for the box part number, or an
     * error.
     */
    public void requestProductBoxDetail(final String boxPartNumber, final RepositoryCallback<ProductBundleBO> repositoryCallback) {
        repositoryCallback.onChange(Resource.loading());
        mUseCaseHandler.execute(mGetWsProductByPartNumberUC, new GetWsProductByPartNumberUC.RequestValues(boxPartNumber), new UseCase.UseCaseCallback<GetWsProductByPartNumberUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductByPartNumberUC.ResponseValue response) {
                ProductBundleBO productBundleByPartNumber = response.getProduct();
                repositoryCallback.onChange(Resource.success(productBundleByPartNumber));
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * Stores a loading value under the id before starting the request and returns that LiveData at
     * once. The result arrives later through the same cache entry.
     */
    private CacheLiveData<Resource<ProductBundleBO>> requestProductDetail(final long categoryId, final long productId, final String selectedColorId) {
        // Storing loading first means the entry exists before the request runs, so the returned
        // LiveData is the one that later receives the result.
        final CacheLiveData<Resource<ProductBundleBO>> liveData = mProductDetailCache.setValue(productId, Resource.loading());
        GetWsProductDetailUC.RequestValues requestValues = new GetWsProductDetailUC.RequestValues(categoryId, productId, this.loadDetailInStages);
        mUseCaseHandler.execute(mGetWsProductDetailUC, requestValues, new UseCase.UseCaseCallback<GetWsProductDetailUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWsProductDetailUC.ResponseValue response) {
                ProductBundleBO productBundleBOResponse = response.getProduct();
                // With staged loading, Meccano is skipped here and left to loadRelateds; otherwise
                // it is chained only when shouldCallMeccano agrees.
                if (!loadDetailInStages && shouldCallMeccano(productBundleBOResponse, selectedColorId)) {
                    requestMeccanoRelatedProducts(productId, categoryId, selectedColorId, productBundleBOResponse);
                } else {
                    mProductDetailCache.setValue(productId, Resource.success(productBundleBOResponse));
                }
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                // Errors are set on the LiveData captured at request time, whereas success goes
                // through the cache's setValue.
                liveData.setValue(Resource.error(useCaseErrorBO));
            }
        });

        return liveData;
    }

    /**
     * Emits loading, then the related products for a color part number; the second request value
     * is passed as null.
     */
    public void requestWideEyesRelated(String partnumberColor, final RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> repositoryCallback) {
        repositoryCallback.onChange(Resource.loading());
        mUseCaseHandler.execute(getWideEyesRelatedProductsUC, new GetWideEyesRelatedProductsUC.RequestValues(partnumberColor, null), new UseCase.UseCaseCallback<GetWideEyesRelatedProductsUC.ResponseValue>() {
            @Override
            public void onSuccess(GetWideEyesRelatedProductsUC.ResponseValue response) {
                repositoryCallback.onChange(Resource.success(response));
            }

            @Override
            public void onError(UseCaseErrorBO useCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * Loads the related products of a cached product detail, or its Meccano recommendations if those are still missing.
     */
    public void loadRelateds(long productId, long categoryId, String selectedColorId) {
        // Works on a cached copy; if the product has no successful cached detail, nothing happens.
        ProductBundleBO productBundle = getProductDetailFromCache(productId, selectedColorId);
        if (productBundle != null) {
            // When related products are already loaded, only missing Meccano recommendations are
            // requested. Otherwise related products are fetched, and that request chains Meccano
            // itself.
            if (productBundle.isRelatedLoaded()) {
                if (shouldCallMeccano(productBundle, selectedColorId)) {
                    requestMeccanoRelatedProducts(productId, categoryId, selectedColorId, productBundle);
                }
            } else {
                requestRelatedProducts(productId, categoryId, selectedColorId, productBundle);
            }
        }
    }

    /**
     * Chooses the category sent to Meccano. If a boolean resource says so, the parent category is
     * used when one exists. Otherwise a positive id is used as given, and the bundle's first
     * related category is the fallback; for example, categoryId 0 with related category 123 gives
     * 123.
     */
    private long getCategoryForMeccano(long categoryId, ProductBundleBO productBundle) {
        if (ResourceUtil.getBoolean(R.bool.get_meccano_parent_category)) {
            return CategoryUtils.getParentCategoryIdIfExistsOrThis(categoryId);
        }
        if (categoryId > 0) {
            return categoryId;
        }
        // Without a related category it stays 0, which the request reads as no category.
        Long relatedCategoryId = productBundle.getFirstRelatedCategory();
        return relatedCategoryId != null ? relatedCategoryId : 0;
    }


    /**
     * Always reports success. The base text is the long description, or an empty string without a
     * detail, and spot text is appended only for the matching family and sub-family.
     */
    public void requestMenageSpotDescriptionValues(final ProductBundleBO product, final RepositoryCallback<String> mspotDescriptionCallback) {
        final String description = product.getProductDetail() != null ? product.getProductDetail().getLongDescription() : "";

        if (product.getProductDetail() != null
                && product.getProductDetail().getFamilyInfoBO() != null
                && MENAGE_FAMILY == product.getProductDetail().getFamilyInfoBO().getFamilyCode()
                && MENAGE_SUBFAMILY.equals(product.getSubFamily())) {
            // The spot key is fixed, and false is passed as the request's second value.
            mUseCaseHandler.execute(this.getWsValueMSpotUC, new GetWsValueMSpotUC.RequestValues("UT3_ESpot_FAMILY_TEXT_650", false), new UseCase.UseCaseCallback<GetWsValueMSpotUC.ResponseValue>() {
                @Override
                public void onSuccess(GetWsValueMSpotUC.ResponseValue response) {
                    StringBuilder completeDescription = new StringBuilder(description);
                    // An empty or missing spot value leaves the description unchanged.
                    if (response != null && !TextUtils.isEmpty(response.getSingleValue())) {
                        completeDescription.append(response.getSingleValue());
                    }
                    mspotDescriptionCallback.onChange(Resource.success(completeDescription.toString()));
                }

                @Override
                public void onError(UseCaseErrorBO useCaseErrorBO) {
                    // A failed spot request falls back to the plain description instead of
                    // reporting an error.
                    mspotDescriptionCallback.onChange(Resource.success(description));
                }
            });
        } else {
            mspotDescriptionCallback.onChange(Resource.success(description));
        }
    }

    /**
     * Fetches the size-guide spot, parses it into SpotSizeGuideBO, and reports its primary guide.
     */
    public void requestSizeSpot(final String keySection, final RepositoryCallback<SpotSizeGuideBO> repositoryCallback) {
        mSpotsManager.getMSpotValue("UT3_ESpot_SizeGuide", true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String key, String value) {
                SpotSizeGuideBO spotSizeGuideBO = mSpotsManager.parseValue(value, SpotSizeGuideBO.class);
                // Only the exact key "1" picks the shirt guide; "1".equals also makes a null key
                // count as not shirt.
                boolean isShirt = "1".equals(keySection);
                SpotSizeGuideBO primarySpotSizeGuideBO = SpotSizeGuideBO.getPrimarySpotSizeGuide(spotSizeGuideBO, isShirt);
                repositoryCallback.onChange(Resource.success(primarySpotSizeGuideBO));
            }

            @Override
            public void onCallFailed(String error) {
                // The listener's error text is not used; every failure becomes the default error.
                UseCaseErrorBO useCaseErrorBO = UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError());
                repositoryCallback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }

    /**
     * True only when Meccano analytics are enabled, the product is not a bundle, a color can be
     * resolved, and no recommendations are stored for that color yet. For example, a null color on
     * a bundle whose current color is "C" is checked against "C". The reassignment is local and
     * does not affect the caller.
     */
    private boolean shouldCallMeccano(ProductBundleBO bundle, String selectedColorId) {
        if (selectedColorId == null && bundle.hasColors()) {
            selectedColorId = bundle.getCurrentColorId();
        }

        return AppConfiguration.isMeccanoAnalyticsEnabled() && !bundle.isBundle() && selectedColorId != null && bundle.getMeccanoRelatedProducts(selectedColorId) == null;
    }

    /**
     * Fetches two spots in sequence, shipping then exchanges and returns, and reports them joined
     * in that order with empty values skipped.
     */
    public void requestShippingReturnsSpot(RepositoryCallback<String> repositoryCallback) {
        mSpotsManager.getMSpotValue("UT3_ESpot_shipping_product", true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String key, String value) {
                final String shipping = value;
                // The second spot is requested only after the first arrives, so the shipping text
                // can be captured and placed first.
                mSpotsManager.getMSpotValue("UT3_ESpot_exchangesandreturns_product", true, new MSpotsManager.MSpotValueListener() {
                    @Override
                    public void onValueReceived(String key, String value) {
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(shipping)) {
                            sb.append(shipping);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            sb.append(value);
                        }
                        repositoryCallback.onChange(Resource.success(sb.toString()));
                    }

                    @Override
                    public void onCallFailed(String error) {
                        // A failure on the second spot discards the shipping text already received
                        // and reports the default error.
                        UseCaseErrorBO useCaseErrorBO = UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError());
                        repositoryCallback.onChange(Resource.error(useCaseErrorBO));
                    }
                });
            }

            @Override
            public void onCallFailed(String error) {
                // If the first spot fails, the second is never requested.
                UseCaseErrorBO useCaseErrorBO = UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError());
                repositoryCallback.onChange(Resource.error(useCaseErrorBO));
            }
        });
    }
}
