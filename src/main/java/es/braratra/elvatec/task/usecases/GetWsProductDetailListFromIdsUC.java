/*
 * Fetches full product details for a list of ids, one at a time and synchronously through
 * GetWsProductDetailUC, skipping any id whose fetch throws IOException. The callback receives the
 * loaded products at once. Stock is then loaded into those same product objects through
 * GetWsProductStockListUC. When notifyWhenStockLoaded is true, the callback fires a second time
 * with the same, now updated, list, so callers must expect up to two onSuccess calls.
 */
package es.braratra.elvatec.task.usecases;

import android.util.Log;

import es.braratra.elvatec.data.bo.StockBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.ui.product.controller.ProductStockFilter;
import es.braratra.elvatec.util.ProductUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GetWsProductDetailListFromIdsUC extends UseCase<GetWsProductDetailListFromIdsUC.RequestValues, GetWsProductDetailListFromIdsUC.ResponseValue> {
    public final static String TAG = "GetProductListUCWithIds";

    @Inject
    GetWsProductDetailUC mGetWsProductDetailUC;

    @Inject
    GetWsProductStockListUC mGetWsProductStockListUC;


    @Inject
    public GetWsProductDetailListFromIdsUC() {

    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) throws IOException {
        List<ProductBundleBO> products = new ArrayList<>(values.bunchOfIds.size());
        List<Long> bunchIds = values.bunchOfIds;
        for (int i = 0; i < bunchIds.size(); i++) {
            // Details are requested with category id 0; a null result is left out, so the output
            // can be shorter than the id list.
            ProductBundleBO productBundleBO = requestProductDetailData(bunchIds.get(i), 0L);
            if(productBundleBO != null) {
                products.add(productBundleBO);
            }
        }
        // This first delivery comes before any stock is loaded, and the list object handed over is
        // changed in place afterwards.
        callback.onSuccess(new ResponseValue(products));

        for (int i = 0; i < products.size(); i++) {
           ProductBundleBO product = products.get(i);
            loadStock(product, product.getId());
        }

        if(values.notifyWhenStockLoaded) {
            callback.onSuccess(new ResponseValue(products));
        }
    }

    /**
     * Any IOException from the detail call becomes a null return, so one failing id does not stop
     * the others.
     */
    private ProductBundleBO requestProductDetailData(long productId, long categoryId) {
        ProductBundleBO product;
        GetWsProductDetailUC.RequestValues requestValues = new GetWsProductDetailUC.RequestValues(categoryId, productId);
        try {
            product = mGetWsProductDetailUC.executeSynchronous(requestValues).getResponse().getProduct();
        } catch (IOException e) {
            Log.e(TAG, "Failing retrieving product detail");
            product = null;
        }
        return product;
    }


    /**
     * Products without colours are skipped, and a stock IOException is only logged, leaving that
     * product as it was.
     */
    private void loadStock(ProductBundleBO product, Long productId) {
        if (product.hasColors()) {
            //Fill stock product
            GetWsProductStockListUC.RequestValues stockRequestValues = new GetWsProductStockListUC.RequestValues(product);
            try {
                Map<Long, StockBO> stocks = mGetWsProductStockListUC.executeSynchronous(stockRequestValues).getResponse().getStocks();
                if (stocks != null) {
                    // After stock filtering, a product that passes isDetailMinimumData gets
                    // category 0, its id set back to the id passed in, and detailLoaded set to
                    // true.
                    ProductStockFilter.filterByStock(stocks, product, false);

                    if (ProductUtils.isDetailMinimumData(product)) {
                        product.setCategoryId(0L);
                        product.setId(productId);
                        product.setDetailLoaded(true);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Failing loading stoct product");
            }
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {
        List<Long> bunchOfIds;
        /**
         * Defaults to true, so the one-argument constructor asks for the second callback after
         * stock loading.
         */
        boolean notifyWhenStockLoaded = true;

        public RequestValues(List<Long> bunchOfIds) {
            this.bunchOfIds = bunchOfIds;
        }

        public RequestValues(List<Long> bunchOfIds, boolean notifyWhenStockLoaded) {
            this.bunchOfIds = bunchOfIds;
            this.notifyWhenStockLoaded = notifyWhenStockLoaded;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        List<ProductBundleBO> response;

        public ResponseValue(List<ProductBundleBO> response) {
            this.response = response;
        }

        public List<ProductBundleBO> getProducts() {
            return response;
        }
    }
}
