/*
 * Builds lists of related products for one product uid. A per-uid static JSON yields look and
 * similar candidates; it is reused from session data when a related-products config is supplied. A
 * second static JSON yields floren candidates, and each candidate is fetched as full detail,
 * stock-checked and deduplicated before it is kept. executeUseCase drives the whole flow
 * synchronously, then builds a personalized list from those lists and the recently viewed
 * products, in the order the config's items give. RequestValues fixes the request URL when it is
 * constructed, and ResponseValue carries the four lists and a title as a Parcelable.
 */
package es.braratra.elvatec.task.usecases;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.RecentProductBO;
import es.braratra.elvatec.data.bo.RelatedProductsBO;
import es.braratra.elvatec.data.bo.RelatedProductsByPlaceBO;
import es.braratra.elvatec.data.bo.RelatedProductsTypeBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.dto.object.ProductBundleDTO;
import es.braratra.elvatec.data.dto.response.FlorenDTO;
import es.braratra.elvatec.data.dto.response.RelatedFlorenDTO;
import es.braratra.elvatec.data.dto.response.wide_eyes.RecommendationDTO;
import es.braratra.elvatec.data.dto.response.wide_eyes.SimpleWideEyeProductDTO;
import es.braratra.elvatec.data.dto.response.wide_eyes.WideEyesRelatedDTO;
import es.braratra.elvatec.data.mapper.ProductBundleMapper;
import es.braratra.elvatec.data.mapper.RecentProductMapper;
import es.braratra.elvatec.data.repository.RecentProductRepository;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.data.ws.ProductWs;
import es.braratra.elvatec.data.ws.WideEyesWs;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseSynchronousCallback;
import es.braratra.elvatec.ui.product.controller.ProductStockFilter;
import es.braratra.elvatec.util.AppUtils;
import es.braratra.elvatec.util.CriptographyUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class GetWideEyesRelatedProductsUC extends UseCase<GetWideEyesRelatedProductsUC.RequestValues, GetWideEyesRelatedProductsUC.ResponseValue> {

    /**
     * Cap for similar products only; the look and floren builders read their cap from an integer
     * resource instead.
     */
    private static final int MAX_AMOUNT_OF_RELATEDS_PRODUCT_TO_LOAD = 3;
    /**
     * Type strings matched against each RelatedProductsTypeBO item in
     * getBunchOfPersonalizedProducts; an item with any other type adds nothing.
     */
    private static final String COMPLETE_LOOK = "completeLook";
    private static final String SIMILAR = "similar";
    private static final String FLOREN = "floren";
    private static final String RECENTLY_VIEWED = "recentlyViewed";
    /**
     * Appended to the store static URL in generateFlorenUrl, with the current time in milliseconds
     * filling the ts value.
     */
    private static final String FLOREN_END_POINT = "relateds/related_buyed.json?ts=%s";
    /**
     * Removed from the store static URL before an endpoint is appended, in both URL builders.
     */
    public static final String STATIC_REPLACE = "static2";
    /**
     * Length of the MD5 suffix that selects the per-uid static file; getColorByUid takes DIGITS +
     * 1 characters instead.
     */
    public static final int DIGITS = 2;

    /**
     * The five fields below are set by the factory after construction and are read by the helpers
     * during executeUseCase.
     */
    @Inject
    ProductWs productWs;
    @Inject
    WideEyesWs wideEyesWs;
    @Inject
    GetWsProductStockListUC getWsProductStockListUC;
    @Inject
    SessionData sessionData;
    @Inject
    RecentProductRepository recentProductRepository;

    @Inject
    public GetWideEyesRelatedProductsUC() {
    }

    /**
     * Every network call runs synchronously on the calling thread: the static JSON, the floren
     * JSON, and one detail call and one stock call per candidate. onSuccess is reached only when a
     * successful response with a non-null body is obtained. An IOException from the static request
     * is logged and no callback follows.
     */
    @Override
    public void executeUseCase(RequestValues requestValues, UseCaseCallback<ResponseValue> useCaseCallback) {
        ResponseValue responseValue = new ResponseValue();
        try {
            Response<Map<String, WideEyesRelatedDTO>> wideEyesStaticJson = null;
            // The cache is consulted only when a related-products config is given; without one,
            // the static JSON is always requested.
            if (requestValues.relatedProducts != null) {
                // The cached value is stored under the uid as a raw Response, so its generic type
                // is not checked when it is read back.
                wideEyesStaticJson = sessionData.getData(requestValues.uid, Response.class);
            }
            if (wideEyesStaticJson == null) {
                wideEyesStaticJson = doRequestCall(requestValues.finalUrl);
            }

            if (wideEyesStaticJson != null && wideEyesStaticJson.isSuccessful()) {
                // Stores the response under the uid, even one just read from the cache, so the
                // next request that carries a config can skip the network.
                sessionData.setData(requestValues.uid, wideEyesStaticJson);
                Map<String, WideEyesRelatedDTO> body = wideEyesStaticJson.body();
                if (body != null) {
                    // Falls back to the EMPTY_RELATEDS sentinel when the uid is absent, which
                    // makes the look and similar builders return empty lists.
                    WideEyesRelatedDTO relateds = getRelateds(body, requestValues.uid);

                    List<ProductBundleBO> bunchOfLookProducts = getBunchOfLookProducts(relateds, requestValues.uid);
                    List<ProductBundleBO> bunchOfSimilarProducts = getBunchOfSimilarProducts(relateds, requestValues.uid);
                    // Floren starts from an empty list and fetches its own JSON, independent of
                    // the response above; an IOException there is caught inside and leaves floren
                    // empty without stopping the rest.
                    List<ProductBundleBO> bunchOfFlorenProducts = getBunchOfFlorenLookProducts(new ArrayList<>(), requestValues.uid);

                    responseValue.setLookProducts(bunchOfLookProducts);
                    responseValue.setSimilarProducts(bunchOfSimilarProducts);
                    responseValue.setFlorenProducts(bunchOfFlorenProducts);
                    // Must run after the three lists are built, because it takes slices of them.
                    responseValue.setPersonalizedProducts(getBunchOfPersonalizedProducts(requestValues.place, requestValues.relatedProducts, bunchOfLookProducts, bunchOfSimilarProducts, bunchOfFlorenProducts));
                    if (requestValues.relatedProducts != null) {
                        responseValue.setTitleRelated(requestValues.relatedProducts.getTitleKey());
                    }
                    useCaseCallback.onSuccess(responseValue);
                }
            }
        } catch (IOException e) {
            AppUtils.log(e);
        }
    }

    /**
     * Blocking Retrofit execute; its IOException propagates to executeUseCase.
     */
    private Response<Map<String, WideEyesRelatedDTO>> doRequestCall(String wideEyesUrl) throws IOException {
        return wideEyesWs.getStaticWideEye(wideEyesUrl).execute();
    }

    /**
     * Same blocking call for the floren JSON; its IOException is caught in
     * getBunchOfFlorenLookProducts.
     */
    private Response<Map<String, RelatedFlorenDTO>> doFlorenRequestCall(String wideEyesUrl) throws IOException {
        return wideEyesWs.getStaticFlorenRelated(wideEyesUrl).execute();
    }

    /**
     * Returns the entry for uid, or the shared EMPTY_RELATEDS instance; callers test for the
     * sentinel by reference, not with equals.
     */
    private WideEyesRelatedDTO getRelateds(Map<String, WideEyesRelatedDTO> wideEyesStaticJson, String uid) {
        WideEyesRelatedDTO relateds = WideEyesRelatedDTO.EMPTY_RELATEDS;
        if (!wideEyesStaticJson.isEmpty() && wideEyesStaticJson.containsKey(uid)) {
            relateds = wideEyesStaticJson.get(uid);
        }
        return relateds;
    }

    /**
     * Unlike getRelateds, signals absence with null, and also returns null for a null uid.
     */
    private RelatedFlorenDTO getFlorenRelateds(Map<String, RelatedFlorenDTO> wideEyesStaticJson, String uid) {
        RelatedFlorenDTO relateds = null;
        if (uid != null && !wideEyesStaticJson.isEmpty() && wideEyesStaticJson.containsKey(uid)) {
            relateds = wideEyesStaticJson.get(uid);
        }
        return relateds;
    }

    /**
     * Walks the recommendations in order and takes only the first result of each, until the
     * resource limit of kept products is reached or the list ends. Rejected candidates do not
     * count toward the limit. Example: with limit 2 and five recommendations where the second is
     * in the cart, the first and third are kept and the loop stops at i = 3.
     */
    private List<ProductBundleBO> getBunchOfLookProducts(WideEyesRelatedDTO relateds, String uid) {
        List<ProductBundleBO> bunchOfProducts = new ArrayList<>();
        if (relateds != WideEyesRelatedDTO.EMPTY_RELATEDS) {
            List<RecommendationDTO> recommendationDTOList = relateds.getRecommendations();
            int sizeToLoop = recommendationDTOList.size();
            int max_amount_of_relateds_product_to_load_look_and_books = ResourceUtil.getInteger(R.integer.max_amount_of_relateds_product_to_load_look_books);
            for (int i = 0; !hasBeenReachedMaximumRelatedProductsToShow(i, sizeToLoop, bunchOfProducts.size(), max_amount_of_relateds_product_to_load_look_and_books); i++) {
                RecommendationDTO recommendationDTO = recommendationDTOList.get(i);
                if (CollectionExtensions.isNotEmpty(recommendationDTO.getResult())) {
                    SimpleWideEyeProductDTO simpleWideEyeProductDTO = recommendationDTO.getResult().get(0);
                    // The color passed is the last three characters of the candidate's uid, or
                    // null when that uid has fewer than three characters.
                    ProductBundleBO productDetail = getProductDetail(simpleWideEyeProductDTO.getProductId(), getColorByUid(simpleWideEyeProductDTO.getUid()));
                    checkStock(productDetail);
                    // A candidate is kept only if its detail loaded with at least one color, it is
                    // not the requested uid, it is not already in the list, and it is not in the
                    // cart.
                    if (checkColorExists(productDetail) && checkNotRepeatProducts(bunchOfProducts, uid, productDetail)) {
                        bunchOfProducts.add(productDetail);
                    }
                }
            }
        }
        return bunchOfProducts;
    }

    /**
     * Copies the given list, so the caller's list is never changed; entries already in it count
     * toward the limit and the duplicate checks. With the empty list that executeUseCase passes,
     * the result holds only floren candidates, capped by the same resource as look products.
     */
    private List<ProductBundleBO> getBunchOfFlorenLookProducts(List<ProductBundleBO> bunchOfProducts, String uid) {
        List<ProductBundleBO> finalListProducts = new ArrayList<>(bunchOfProducts);
        String url = generateFlorenUrl();
        try {
            Response<Map<String, RelatedFlorenDTO>> florenResponse = doFlorenRequestCall(url);
            if (florenResponse.isSuccessful()) {
                Map<String, RelatedFlorenDTO> body = florenResponse.body();
                if (body != null) {
                    RelatedFlorenDTO relatedsFloren = getFlorenRelateds(body, uid);
                    if (relatedsFloren != null && CollectionExtensions.isNotEmpty(relatedsFloren.getRelatedList())) {
                        int sizeToLoop = relatedsFloren.getRelatedList().size();
                        int max_amount_of_relateds_product_to_load_look_and_books = ResourceUtil.getInteger(R.integer.max_amount_of_relateds_product_to_load_look_books);
                        for (int i = 0; !hasBeenReachedMaximumRelatedProductsToShow(i, sizeToLoop, finalListProducts.size(), max_amount_of_relateds_product_to_load_look_and_books); i++) {
                            FlorenDTO florenDTO = relatedsFloren.getRelatedList().get(i);
                            // Entries without a product id are skipped but still advance i.
                            if (florenDTO != null && florenDTO.getIdProduct() != null) {
                                ProductBundleBO productDetail = getProductDetail(florenDTO.getIdProduct(), getColorByUid(florenDTO.getUid()));
                                checkStock(productDetail);
                                if (checkColorExists(productDetail) && checkNotRepeatProducts(finalListProducts, uid, productDetail)) {
                                    finalListProducts.add(productDetail);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppUtils.log(e);
        }
        return finalListProducts;
    }

    /**
     * Same filtering as the look builder, with one candidate per similars entry, capped by
     * MAX_AMOUNT_OF_RELATEDS_PRODUCT_TO_LOAD.
     */
    private List<ProductBundleBO> getBunchOfSimilarProducts(WideEyesRelatedDTO relateds, String uid) {
        List<ProductBundleBO> bunchOfProducts = new ArrayList<>();
        if (relateds != WideEyesRelatedDTO.EMPTY_RELATEDS) {
            List<SimpleWideEyeProductDTO> similarsDTO = relateds.getSimilars();
            int sizeToLoop = similarsDTO.size();
            for (int i = 0; !hasBeenReachedMaximumRelatedProductsToShow(i, sizeToLoop, bunchOfProducts.size(), MAX_AMOUNT_OF_RELATEDS_PRODUCT_TO_LOAD); i++) {
                SimpleWideEyeProductDTO dto = similarsDTO.get(i);
                ProductBundleBO productDetail = getProductDetail(dto.getProductId(), getColorByUid(dto.getUid()));
                checkStock(productDetail);
                if (checkColorExists(productDetail) && checkNotRepeatProducts(bunchOfProducts, uid, productDetail)) {
                    bunchOfProducts.add(productDetail);
                }
            }
        }
        return bunchOfProducts;
    }

    /**
     * Concatenates sections in the order of the config's items, each capped at its item's max; a
     * null config or an empty item list gives an empty list. Example: items [similar max 2,
     * recentlyViewed max 4] with 3 similar and 1 recent products give the first 2 similar, then
     * the 1 recent. A type repeated in the items adds its slice again.
     */
    private List<ProductBundleBO> getBunchOfPersonalizedProducts(String place, RelatedProductsBO relatedProductsBO, List<ProductBundleBO> lookProducts, List<ProductBundleBO> similarProducts, List<ProductBundleBO> florenProducts) {
        List<ProductBundleBO> bunchOfProducts = new ArrayList<>();
        if (relatedProductsBO != null) {
            List<RelatedProductsTypeBO> objectsList = relatedProductsBO.getItems();
            if (!CollectionExtensions.isNullOrEmpty(objectsList)) {
                for (RelatedProductsTypeBO item : objectsList) {
                    switch (item.getType()) {
                        case RECENTLY_VIEWED:
                            List<RecentProductBO> list = recentProductRepository.getRecentProductsValue();
                            if (!CollectionExtensions.isNullOrEmpty(list)) {
                                // Recent products come straight from the repository and skip the
                                // stock, color and duplicate checks that the other sections go
                                // through.
                                List<ProductBundleBO> recents = RecentProductMapper.productFromRecentBO(list);
                                int maxProducts = item.getMax();
                                // Takes the smaller of size and max, so subList stays within the
                                // list.
                                int size = recents.size() > maxProducts ? maxProducts : recents.size();
                                bunchOfProducts.addAll(recents.subList(0, size));
                            }
                            break;
                        case COMPLETE_LOOK:
                            if (!CollectionExtensions.isNullOrEmpty(lookProducts)) {
                                int maxProducts = item.getMax();
                                int size = lookProducts.size() > maxProducts ? maxProducts : lookProducts.size();
                                bunchOfProducts.addAll(lookProducts.subList(0, size));
                            }
                            break;
                        case FLOREN:
                            if (!CollectionExtensions.isNullOrEmpty(florenProducts)) {
                                int maxProducts = item.getMax();
                                int size = florenProducts.size() > maxProducts ? maxProducts : florenProducts.size();
                                bunchOfProducts.addAll(florenProducts.subList(0, size));
                            }
                            break;
                        case SIMILAR:
                            if (!CollectionExtensions.isNullOrEmpty(similarProducts)) {
                                int maxProducts = item.getMax();
                                int size = similarProducts.size() > maxProducts ? maxProducts : similarProducts.size();
                                bunchOfProducts.addAll(similarProducts.subList(0, size));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return bunchOfProducts;
    }

    /**
     * Fetches stock at most once per product: stockLoaded is set only after a non-null response,
     * so a failed or empty call leaves it false and a later call retries. The one-element list
     * holds productBO itself, so whatever the filter changes lands on the caller's object.
     */
    private void checkStock(ProductBundleBO productBO) {
        if (productBO != null) {
            if (!productBO.isStockLoaded()) {
                GetWsProductStockListUC.RequestValues requestValues = new GetWsProductStockListUC.RequestValues(productBO);
                try {
                    UseCaseSynchronousCallback<GetWsProductStockListUC.ResponseValue> useCaseSynchronousCallback = getWsProductStockListUC.executeSynchronous(requestValues);

                    if (useCaseSynchronousCallback.getResponse() != null) {
                        GetWsProductStockListUC.ResponseValue responseValue = useCaseSynchronousCallback.getResponse();
                        List<ProductBundleBO> products = new LinkedList<>();
                        products.add(productBO);
                        ProductStockFilter.filterByStock(responseValue.getStocks(), products, false, false);
                        productBO.setStockLoaded(true);
                    }
                } catch (IOException e) {
                    Log.i("WideEyesFilterStock", "getProductDetail", e);
                }
            }
        }
    }

    /**
     * Requests the detail for the session's store and the current catalog, with 0 as the third
     * argument, then sets the default color on the mapped result. Returns null on an unsuccessful
     * response or an IOException, which checkColorExists then rejects.
     */
    private ProductBundleBO getProductDetail(Long productId, String color) {
        ProductBundleBO productBundleBO = null;
        Long defaultStore = sessionData.getStore().getId();
        Long catalog = StoreUtils.getCatalogId();
        Call<ProductBundleDTO> call = productWs.getProductDetail(defaultStore, catalog, 0l, productId);
        try {
            Response<ProductBundleDTO> productDetail = call.execute();
            if (productDetail.isSuccessful()) {
                productBundleBO = ProductBundleMapper.dtoToBO(productDetail.body());
                productBundleBO.setDefaultColorId(color);
            }
        } catch (IOException e) {
            Log.i("WideEyes", "getProductDetail", e);
        }
        return productBundleBO;
    }

    /**
     * Also guards the duplicate check that follows it, since checkNotRepeatProducts calls
     * bo.getUid() without a null test and is reached only when this returns true.
     */
    private boolean checkColorExists(ProductBundleBO bo) {
        return bo != null && bo.getProductDetail() != null && CollectionExtensions.isNotEmpty(bo.getProductDetail().getColors());
    }

    /**
     * contains relies on ProductBundleBO's equals, while the uid and cart tests compare by uid.
     */
    private boolean checkNotRepeatProducts(List<ProductBundleBO> products, String uid, ProductBundleBO bo) {
        return !bo.getUid().equals(uid) && !products.contains(bo) && !productAddedOnCart(bo);
    }

    private boolean productAddedOnCart(ProductBundleBO bo) {
        // Reads the current cart through the app component on each call; a missing or empty cart
        // matches nothing.
        ShopCartBO shoppingCart = DIManager.getAppComponent().getCartRepository().getShoppingCartValue();
        if (shoppingCart != null && CollectionExtensions.isNotEmpty(shoppingCart.getItems())) {
            return KotlinCompat.any(shoppingCart.getItems(), cartItem -> cartItem != null && bo.getUid().equals(cartItem.getUid()));
        } else {
            return false;
        }
    }

    /**
     * Builds the URL on each call, so ts is the time of the request; returns an empty string when
     * there is no store or static URL.
     */
    private String generateFlorenUrl() {
        String finalUrl = "";
        StoreBO storeBO = StoreUtils.getStore();
        if (storeBO != null) {
            String staticUrl = storeBO.getStaticUrl();
            if (!TextUtils.isEmpty(staticUrl)) {
                finalUrl = String.format(staticUrl.replace(STATIC_REPLACE, "") + FLOREN_END_POINT, System.currentTimeMillis());
            }
        }
        return finalUrl;
    }

    private boolean hasBeenReachedMaximumRelatedProductsToShow(int i, int sizeToLoop, int numberOfRelateds, int max_amount_relateds) {
        // Stops when the source is exhausted or the collected count reaches the limit. The check
        // runs before each add, so with a limit of 3 the loop stops once 3 are collected,
        // and the list holds at most 3.
        return i >= sizeToLoop || numberOfRelateds >= max_amount_relateds;
    }

    // The color id is the last three characters of the product uid
    private String getColorByUid(String uid) {
        String ref = null;
        // Example: uid "ABC12345" gives "345"; a uid of two characters or fewer gives null.
        if (!TextUtils.isEmpty(uid) && uid.length() > DIGITS) {
            ref = uid.substring(uid.length() - (DIGITS + 1), uid.length());
        }
        return ref;
    }


    /**
     * Holds the four lists and the related title; the setters return this, so calls can be
     * chained.
     */
    public final static class ResponseValue implements es.braratra.elvatec.task.usecases.base.UseCase.ResponseValue, Parcelable {

        List<ProductBundleBO> lookProducts;
        List<ProductBundleBO> similarProducts;
        List<ProductBundleBO> florenProducts;
        List<ProductBundleBO> personalizedProducts;
        String titleRelated;

        /**
         * Without a per-place relateds configuration, look or similar products decide; with one,
         * only the personalized list counts. Floren products alone never make this true.
         */
        public boolean hasProducts() {
            List<RelatedProductsByPlaceBO> relatedProductsByPlace = AppConfiguration.getRelatedsToShowGivenAnAppSectionValue();

            boolean hasProducts = false;
            if (relatedProductsByPlace == null && (CollectionExtensions.isNotEmpty(getLookProducts()) || CollectionExtensions.isNotEmpty(getSimilarProducts()))) {
                hasProducts = true;
            }
            if (relatedProductsByPlace != null && CollectionExtensions.isNotEmpty(getPersonalizedProducts())) {
                hasProducts = true;
            }
            return hasProducts;
        }

        public List<ProductBundleBO> getLookProducts() {
            return lookProducts;
        }

        public ResponseValue setLookProducts(List<ProductBundleBO> lookProducts) {
            this.lookProducts = lookProducts;
            return this;
        }

        public List<ProductBundleBO> getSimilarProducts() {
            return similarProducts;
        }

        public ResponseValue setSimilarProducts(List<ProductBundleBO> similarProducts) {
            this.similarProducts = similarProducts;
            return this;
        }

        public List<ProductBundleBO> getFlorenProducts() {
            return florenProducts;
        }

        public ResponseValue setFlorenProducts(List<ProductBundleBO> florenProducts) {
            this.florenProducts = florenProducts;
            return this;
        }

        public List<ProductBundleBO> getPersonalizedProducts() {
            return personalizedProducts;
        }

        public ResponseValue setPersonalizedProducts(List<ProductBundleBO> personalizedProducts) {
            this.personalizedProducts = personalizedProducts;
            return this;
        }

        public String getTitleRelated() {
            return titleRelated;
        }

        public ResponseValue setTitleRelated(String titleRelated) {
            this.titleRelated = titleRelated;
            return this;
        }

        public ResponseValue() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's reads: four typed lists, then
            // the title.
            dest.writeTypedList(lookProducts);
            dest.writeTypedList(similarProducts);
            dest.writeTypedList(florenProducts);
            dest.writeTypedList(personalizedProducts);
            dest.writeString(this.titleRelated);
        }

        protected ResponseValue(Parcel in) {
            this.lookProducts = in.createTypedArrayList(ProductBundleBO.CREATOR);
            this.similarProducts = in.createTypedArrayList(ProductBundleBO.CREATOR);
            this.florenProducts = in.createTypedArrayList(ProductBundleBO.CREATOR);
            this.personalizedProducts = in.createTypedArrayList(ProductBundleBO.CREATOR);
            this.titleRelated = in.readString();
        }

        /**
         * Rebuilds a ResponseValue from a Parcel through the protected constructor above.
         */
        public static final Creator<ResponseValue> CREATOR = new Creator<ResponseValue>() {
            @Override
            public ResponseValue createFromParcel(Parcel source) {
                return new ResponseValue(source);
            }

            @Override
            public ResponseValue[] newArray(int size) {
                return new ResponseValue[size];
            }
        };
    }

    /**
     * Captures the uid, an optional config and a place; the request URL is computed once, in the
     * constructor.
     */
    public final static class RequestValues extends UseCase.RequestValues {

        /**
         * The first %s is the two-character MD5 suffix, the second is the current time in
         * milliseconds.
         */
        private static final String END_POINT = "relateds/products_%s.json?ts=%s";

        /**
         * Hashed by generateWideEyesUrl and also used as the cache key in session data.
         */
        public String uid;
        private String finalUrl;
        private RelatedProductsBO relatedProducts;
        private String place;

        public RequestValues(String uid, RelatedProductsBO relatedProducts) {
            super();
            this.uid = uid;
            // Must follow the uid assignment, because the URL is derived from uid; the timestamp
            // is fixed here, so reusing one RequestValues repeats the same URL.
            this.finalUrl = generateWideEyesUrl();
            this.relatedProducts = relatedProducts;

        }

        public RequestValues(String uid, RelatedProductsBO relatedProducts, String place) {
            super();
            this.uid = uid;
            // Same ordering rule as the other constructor: uid first, then the URL.
            this.finalUrl = generateWideEyesUrl();
            this.relatedProducts = relatedProducts;
            this.place = place;
        }

        // The static file is chosen by the last DIGITS characters of the uid's MD5
        private String generateWideEyesUrl() {
            String finalUrl = "";
            StoreBO storeBO = StoreUtils.getStore();
            if (storeBO != null) {
                String staticUrl = storeBO.getStaticUrl();
                if (!TextUtils.isEmpty(staticUrl)) {
                    String endPoint = END_POINT;
                    staticUrl = staticUrl.replace(STATIC_REPLACE, "");
                    String urlToFormat = staticUrl + endPoint;
                    String uidMD5 = CriptographyUtils.md5(uid);
                    // An empty hash is used as it is rather than cut, which keeps the substring
                    // index from going negative; a hash ending in "ab" selects
                    // relateds/products_ab.json.
                    String shortMd5 = uidMD5.isEmpty() ? uidMD5 : uidMD5.substring(uidMD5.length() - DIGITS);

                    // Gives the static URL with "static2" removed, then
                    // relateds/products_<suffix>.json?ts=<current millis>; the result stays empty
                    // when there is no store or static URL.
                    finalUrl = String.format(urlToFormat, shortMd5, System.currentTimeMillis());
                }
            }
            return finalUrl;
        }
    }
}
