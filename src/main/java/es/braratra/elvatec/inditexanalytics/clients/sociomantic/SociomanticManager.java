/*
 * Wraps one lazily created Sociomantic tracking client that reports home views, product views,
 * category lists, basket additions and completed transactions built from the app's cart objects.
 * The client can only be created through initializeSociomanticClient or onUserChanged, with an id
 * derived from the store's country and a prefix, so until one of those succeeds every report
 * method returns without doing anything. onUserChanged keeps the client in step with the signed-in
 * user: it clears the client on sign-out, refreshes the customer data if a client exists, and
 * creates one otherwise. Cart items become Sociomantic products through their MOCA, price,
 * currency and quantity.
 */
package es.braratra.elvatec.inditexanalytics.clients.sociomantic;

import android.content.Context;
import android.text.TextUtils;

import com.sociomantic.Sociomantic;
import com.sociomantic.SociomanticCustomer;
import com.sociomantic.SociomanticProduct;
import com.sociomantic.SociomanticTransaction;

import es.braratra.elvatec.constants.enums.Gender;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UserBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.util.AppUtilsObjects;
import es.braratra.elvatec.util.FormatUtils;
import es.braratra.elvatec.util.PartNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SociomanticManager {

    /**
     * Tag passed to every log call of this class.
     */
    private static final String TAG = "SOCIOMANTIC";

    /**
     * Every client here is created for the EU region.
     */
    private static final Sociomantic.Region REGION = Sociomantic.Region.EU;
    /**
     * Shared by all report methods; stays null while no client id could be built or after a null
     * user, which turns every report into a no-op.
     */
    private Sociomantic sociomantic = null;

    /**
     * Does nothing when a client already exists, so repeated calls keep the first instance and its
     * client id; onUserChanged is the way to refresh the customer on an existing client.
     */
    public void initializeSociomanticClient(Context context, StoreBO storeBO, String prefijoClient, UserBO userBO, Gender gender) {
        if (this.sociomantic == null) {
            try {
                String idCompleto = getClientToken(storeBO, prefijoClient);
                // An empty id means the store's country has no client id, so no client is created
                // and reports stay disabled.
                if (!TextUtils.isEmpty(idCompleto)) {
                    this.sociomantic = new Sociomantic(context, idCompleto, REGION);
                    addCustomerDataToSociomanticInstance(this.sociomantic, userBO, gender);
                }
            } catch (Exception e) {
                // Failures from the library constructor or the customer setup are logged and
                // swallowed, leaving the field as it was at the moment of failure.
                AppUtilsObjects.log(TAG, e);
            }
        }
    }

    public void onUserChanged(Context context, StoreBO storeBO, UserBO userBO, Gender gender, String prefijoClient) {
        // A null user drops the client entirely, so the next non-null user recreates it with a
        // freshly built client id.
        if (userBO == null) {
            sociomantic = null;

        } else if (sociomantic != null) {
            addCustomerDataToSociomanticInstance(sociomantic, userBO, gender);

        } else {
            // No client exists yet, so this builds it and attaches the customer in one step; it
            // still yields nothing if the country has no client id.
            initializeSociomanticClient(context, storeBO, prefijoClient, userBO, gender);
        }
    }

    void trackView() {
        if (sociomantic != null) {
            sociomantic.reportView();
            AppUtilsObjects.logD(TAG, "Home track");
        }
    }

    void reportProductWithFeed(String partnumber) {
        if (sociomantic != null) {
            SociomanticProduct product = new SociomanticProduct(partnumber);
            sociomantic.reportProductView(product);
            AppUtilsObjects.logD(TAG, "Product track");
        }
    }

    void reportCategoryList(List<String> categoryName) {
        if (sociomantic != null) {
            sociomantic.reportCategories(categoryName);
            AppUtilsObjects.logD(TAG, "Category track");
        }
    }

    void reportBasketView(ShopCartBO shopCartBO, SizeBO addsizeBO, StoreBO storeBO) {
        if (sociomantic != null) {
            // Only the cart line matching the size just added is reported, not the whole cart.
            List<SociomanticProduct> products = getProductsFromBasket(shopCartBO, addsizeBO, storeBO);
            sociomantic.reportAddToBasket(products);
            AppUtilsObjects.logD(TAG, "Shop cart track");
        }
    }

    /**
     * Reports the whole cart, using the cart id as transaction id and the sum from
     * getTotalAmountByTransaction as amount; the currency stays unset when the store or its locale
     * is missing.
     */
    void reportTransaction(ShopCartBO shopCartBO, StoreBO storeBO) {
        if (sociomantic != null) {
            List<SociomanticProduct> products = getProductsFromBasket(shopCartBO, storeBO);
            String currencyCode = getCurrencyCode(storeBO);
            SociomanticTransaction transaction = new SociomanticTransaction(String.valueOf(shopCartBO.getId()), products);

            if (currencyCode != null) {
                transaction.setCurrency(currencyCode);
            }

            transaction.setAmount(getTotalAmountByTransaction(shopCartBO, storeBO));
            sociomantic.reportTransaction(transaction);
            AppUtilsObjects.logD(TAG, "Billing track");
        }
    }

    /**
     * Compares the lower-cased country code: es, fr, de, it and nl give
     * "<prefix>-<country>-android", gb gives "<prefix>-uk-android". For example prefix "abc" with
     * country "FR" gives "abc-fr-android". Any other country returns null, while a missing store
     * or country code falls back to the es id.
     */
    private String getClientToken(StoreBO storeBO, String prefijoClient) {
        String idCompleto = null;
        if (storeBO != null && storeBO.getCountryCode() != null) {
            String countryCode = storeBO.getCountryCode().toLowerCase();
            if (countryCode.equals("es") || countryCode.equals("fr") ||
                    countryCode.equals("de") || countryCode.equals("it") || countryCode.equals("nl")) {
                idCompleto = String.format("%s-%s-android", prefijoClient, countryCode);
            } else if (countryCode.equals("gb")) {
                idCompleto = String.format("%s-uk-android", prefijoClient);
            }
        } else {
            idCompleto = String.format("%s-es-android", prefijoClient);
        }
        return idCompleto;
    }

    private List<SociomanticProduct> getProductsFromBasket(ShopCartBO shopCartBO, StoreBO storeBO) {
        return getProductsFromBasket(shopCartBO, null, storeBO);
    }

    /**
     * Builds one product per cart item that has a MOCA; with a null addsizeBO every item is
     * considered.
     */
    private List<SociomanticProduct> getProductsFromBasket(ShopCartBO shopCartBO, SizeBO addsizeBO, StoreBO storeBO) {
        List<SociomanticProduct> products = new ArrayList<>();
        String currencyCode = getCurrencyCode(storeBO);

        // First we get all added items from common basket
        for (CartItemBO cartItemBO : shopCartBO.getItems()) {
            // With a size given, only items whose SKU equals that size's SKU are kept; null items
            // and items without a SKU are skipped in that case.
            if (addsizeBO != null && (cartItemBO == null || cartItemBO.getSku() == null || !cartItemBO.getSku().equals(addsizeBO.getSku()))) {
                continue;
            }

            // Getting item MOCA from its part number
            String moca = PartNumberUtils.getMoca(cartItemBO);
            // Items whose MOCA cannot be derived are left out of the report.
            if (moca != null) {
                SociomanticProduct product = new SociomanticProduct(moca);
                product.setAmount(FormatUtils.getFloatPrice(storeBO, cartItemBO.getPrice().floatValue()));

                if (currencyCode != null) product.setCurrency(currencyCode);
                // Quantity is set only when the item has one, so the library default applies
                // otherwise.
                if (cartItemBO.getQuantity() != null) product.setQuantity(cartItemBO.getQuantity().intValue());

                products.add(product);
            }
        }

        return products;
    }

    /**
     * Adds each item's price times its quantity, or once when the quantity is null. For example,
     * one item priced 10 with quantity 3 adds 30. A null item list gives 0.
     */
    private static Float getTotalAmountByTransaction(ShopCartBO shopCartBO, StoreBO storeBO) {
        Float totalAmount = 0F;
        if (shopCartBO.getItems() == null) return totalAmount;
        for (CartItemBO cartItemBO : shopCartBO.getItems()) totalAmount += FormatUtils.getFloatPrice(storeBO, cartItemBO.getPrice().floatValue()) * (cartItemBO.getQuantity() != null ? cartItemBO.getQuantity().intValue() : 1);
        return totalAmount;
    }

    /**
     * Null when the store or its locale is missing; callers then leave the currency unset.
     */
    private String getCurrencyCode(StoreBO storeBO) {
        return storeBO != null && storeBO.getLocale() != null ? storeBO.getLocale().getCurrencyCode() : null;
    }

    /**
     * The customer identifier is the user id as a string; only MALE and FEMALE map to a
     * Sociomantic gender, so any other value or null leaves gender unset. Each call replaces the
     * customer on the given instance.
     */
    private void addCustomerDataToSociomanticInstance(Sociomantic sociomanticInstance, UserBO userBO, Gender gender) {
        if (sociomanticInstance != null && userBO != null) {
            SociomanticCustomer socioCustomer = new SociomanticCustomer();
            socioCustomer.setIdentifier(String.valueOf(userBO.getUserId()));

            if (gender != null) {
                switch (gender) {
                    case MALE:
                        socioCustomer.setGender(SociomanticCustomer.Gender.MALE);
                        break;
                    case FEMALE:
                        socioCustomer.setGender(SociomanticCustomer.Gender.FEMALE);
                        break;
                }
            }

            sociomanticInstance.setCustomer(socioCustomer);
        }
    }
}
