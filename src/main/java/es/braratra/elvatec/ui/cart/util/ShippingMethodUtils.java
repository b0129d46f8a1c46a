/*
 * Turns ShippingMethodBO records into ShippingBundleBO objects for the cart, finds a method by id,
 * picks the text shown for delivery, and saves the chosen method in session data. Both public
 * bundle builders run the same private copier, which also attaches a shipping data object whose
 * subtype depends on the method kind. The session writer builds its own bundle, adds delivery info
 * only while the Cronos integration is active, and stores it under a fixed key. The filter and
 * exclusion checks pass straight through to ShippingUtils.
 */
package es.braratra.elvatec.ui.cart.util;

import android.text.TextUtils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.ShippingBundleBO;
import es.braratra.elvatec.data.bo.ShippingDataBO;
import es.braratra.elvatec.data.bo.ShippingDeliveryBO;
import es.braratra.elvatec.data.bo.ShippingMethodBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.List;

import javax.annotation.Nonnull;

import kotlin.collections.CollectionsKt;

public class ShippingMethodUtils {
    /**
     * Gives the same result as getGroupPartialShippingBundle for the same arguments, since both
     * call the same copier.
     */
    public static ShippingBundleBO getVirtualGiftCardShippingBundle(ShippingMethodBO methodBO, boolean withDeliveryInfo) {
        return getShippingBundleBO(methodBO, withDeliveryInfo);
    }

    public static ShippingBundleBO getGroupPartialShippingBundle(ShippingMethodBO methodBO, boolean withDeliveryInfo) {
        return getShippingBundleBO(methodBO, withDeliveryInfo);
    }

    /**
     * Copies the method's identity, texts, prices and whether the user chooses its delivery day
     * into a new bundle. Delivery info is copied only when withDeliveryInfo is true; otherwise the
     * bundle keeps its own default.
     */
    private static ShippingBundleBO getShippingBundleBO(ShippingMethodBO methodBO, boolean withDeliveryInfo) {
        ShippingBundleBO shippingBundleBO = new ShippingBundleBO();
        shippingBundleBO.setShippingMethodId(methodBO.getId());
        shippingBundleBO.setKind(methodBO.getKind());
        shippingBundleBO.setDbcode(methodBO.getDbcode());
        shippingBundleBO.setName(methodBO.getName());
        shippingBundleBO.setDescription(methodBO.getDescription());
        shippingBundleBO.setDDDAllowed(methodBO.isDDDAllowed());
        // Chosen before the title and description are set, so a delivery kind gets a
        // ShippingDeliveryBO that carries the same title and description.
        ShippingDataBO shippingDataBO = getShippingDataBO(methodBO.getKind());
        shippingDataBO.setTitle(methodBO.getName());
        shippingDataBO.setDescription(ShippingDataBO.ShippingDataDescription.build(methodBO));
        shippingBundleBO.setShippingData(shippingDataBO);
        shippingBundleBO.setPrice(methodBO.getPrice());
        // A null discounted price is skipped, so the new bundle keeps its own default instead of
        // being set to null.
        if (methodBO.getPriceWithDiscounts() != null) {
            shippingBundleBO.setPriceWithDiscount(methodBO.getPriceWithDiscounts());
        }
        if (withDeliveryInfo) {
            shippingBundleBO.setDeliveryInfo(methodBO.getDeliveryInfo());
        }
        return shippingBundleBO;
    }

    /**
     * Returns the first method whose id matches, or null when the list is empty or nothing
     * matches.
     */
    public static ShippingMethodBO searchShipmentMethod(List<ShippingMethodBO> listAllShippingMethods, long idShippingMethod) {
        return CollectionsKt.firstOrNull(listAllShippingMethods, it -> idShippingMethod == it.getId().intValue());
    }

    private static ShippingDataBO getShippingDataBO(String shippingKind) {
        // Exact, case-sensitive match; a null or any other kind gets a plain ShippingDataBO.
        if ("delivery".equals(shippingKind)) {
            return new ShippingDeliveryBO();
        }

        return new ShippingDataBO();
    }

    /**
     * Tries three sources in order and returns the first non-empty one: the bundle's delivery date
     * info, then the date the Cronos manager builds from the bundle's delivery info, then the
     * bundle's description. If all are null or empty, the description is returned as it is, which
     * may be null.
     */
    public static String getDeliveryDescription(ShippingBundleBO shippingBundleBO) {
        String deliveryDescription = shippingBundleBO.getDeliveryDateInfo();
        if (TextUtils.isEmpty(deliveryDescription)) {
            deliveryDescription = DIManager.getAppComponent().getCronosIntegrationManager().getDeliveryDate(shippingBundleBO.getDeliveryInfo());
        }

        if (TextUtils.isEmpty(deliveryDescription)) {
            deliveryDescription = shippingBundleBO.getDescription();
        }
        return deliveryDescription;
    }

    public static boolean shouldShowShippingMethodsFiltered(@Nonnull List<ShippingMethodBO> list) {
        return ShippingUtils.shouldShowShippingMethodsFiltered(list);
    }

    public static boolean isShippingMethodInExclusionRules(@Nonnull ShippingMethodBO shippingMethod) {
        return ShippingUtils.isShippingMethodInExclusionRules(shippingMethod);
    }

    public static void setSelectedMethodInSession(ShippingMethodBO selectedShippingMethod) {
        ShippingBundleBO shippingBundleBO = new ShippingBundleBO();
        // A null method changes nothing, so any selection stored earlier stays in the session.
        if(selectedShippingMethod != null) {
            shippingBundleBO.setShippingMethodId(selectedShippingMethod.getId());
            shippingBundleBO.setKind(selectedShippingMethod.getKind());
            shippingBundleBO.setDbcode(selectedShippingMethod.getDbcode());
            shippingBundleBO.setName(selectedShippingMethod.getName());
            shippingBundleBO.setDescription(selectedShippingMethod.getDescription());
            shippingBundleBO.setPrice(selectedShippingMethod.getPrice());
            shippingBundleBO.setDDDAllowed(selectedShippingMethod.isDDDAllowed());
            if (selectedShippingMethod.getPriceWithDiscounts() != null) {
                shippingBundleBO.setPriceWithDiscount(selectedShippingMethod.getPriceWithDiscounts());
            }
            // Unlike the copier above, no shipping data object is built here, and delivery info is
            // copied only while the integration is active.
            if (DIManager.getAppComponent().getCronosIntegrationManager().hasCronosIntegrationActive()) {
                shippingBundleBO.setDeliveryInfo(selectedShippingMethod.getDeliveryInfo());
                // Grouped per-item delivery info is saved only when grouping by shipping method is
                // switched on in resources and the physical store stock alert is off.
                if (ResourceUtil.getBoolean(R.bool.group_cart_items_in_checkout_by_shipping_method) && !AppConfiguration.isAlertStockFromPhysicalStoreEnabled()) {
                    DIManager.getAppComponent().getCartItemDeliveryInfoManager().saveIfHaveGroupedItemsInSession(selectedShippingMethod.getDeliveryInfoByOrderItem());
                }
            }

            shippingBundleBO.setOrderItems(selectedShippingMethod.getOrderItems());
            // Stored last, after the order items are attached, so the saved bundle is complete; a
            // later call overwrites it under the same key.
            DIManager.getAppComponent().getSessionData().setData("SHIPPING_METHOD_SELECTED", shippingBundleBO);
        }
    }
}
