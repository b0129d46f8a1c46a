/*
 * Holds the state of one return flow in progress: the order, the chosen items mapped to their
 * return lines, the box count, the address, the carrier and drop-off selections, and the cash
 * refund form. Screens write into it through setters and read it back later in the flow. Derived
 * answers, such as the box limit, the returnable items and the product ids, are recomputed from
 * the order and the selected lines on each call. The selected-lines map is created lazily by
 * getReturnProducts or setReturnProducts, and clear resets most of the state so the same instance
 * can serve the next return.
 */
package es.braratra.elvatec.manager;

import android.content.Intent;
import android.util.Log;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.DropOffPointBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.dto.PaymentMethodDTO;
import es.braratra.elvatec.data.dto.request.CashReturnFormDTO;
import es.braratra.elvatec.data.dto.request.ReturnLineDTO;
import es.braratra.elvatec.data.dto.request.ReturnMethodFormDTO;
import es.braratra.elvatec.dataobject.rma.bo.RmaItemBO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.inditexextensions.view.KotlinCompat;
import es.braratra.elvatec.inditexextensions.view.MapExtensions;
import es.braratra.elvatec.util.NumberUtils;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReturnManager {
    private ShopCartBO order;
    /**
     * List of selected items to be returned
     */
    private Map<CartItemBO, ReturnLineDTO> returnProducts;
    /**
     * Null until set; getNumBoxes reports it as 0, and removeReturnProduct lowers it to the
     * current box limit.
     */
    private Integer numBoxes;
    private Long orderId;
    private Intent intent;
    private AddressBO selectedAddress;
    private CashReturnFormDTO cashReturnFormDTO;

    private Date orderDate;

    private String returnType;
    private Long dateTime;
    private Integer timeRange;
    private boolean isSfiRetry;
    private boolean isSfiOrder;
    /**
     * clear and setRmaItems replace this reference rather than emptying the list, so a list handed
     * out earlier keeps its contents.
     */
    private List<RmaItemBO> mRmaItems = new ArrayList<>();
    private boolean mIsSfiAddress;
    private boolean isGiftTicket;
    private long rmaId;
    private long idCarrier;
    private long idCarrierV2;
    private long ecomCourierId;
    /**
     * Both drop-off lists are final: setters copy into them, and getters hand out these same live
     * lists.
     */
    private final List<DropOffPointBO> selectedIdCarriers = new LinkedList<>();
    private final List<DropOffPointBO> dropPoints = new LinkedList<>();

    public ReturnManager() { }

    /**
     * Resets the flow for a new return. returnType, dateTime, timeRange, isGiftTicket, rmaId and
     * dropPoints are not touched here and keep their values.
     */
    public void clear() {
        this.order = null;
        this.returnProducts = null;
        this.numBoxes = null;
        this.orderId = null;
        this.selectedAddress = null;
        this.intent = null;
        this.cashReturnFormDTO = null;
        this.mRmaItems = new ArrayList<>();
        this.mIsSfiAddress = false;
        this.isSfiRetry = false;
        this.isSfiOrder = false;
        this.idCarrier = 0;
        this.idCarrierV2 = 0;
        this.orderDate = null;
        this.ecomCourierId = 0;
        this.selectedIdCarriers.clear();
    }

    public ShopCartBO getOrder() {
        return order;
    }

    public void setOrder(ShopCartBO _order) {
        order = _order;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setReturnProducts(Map<CartItemBO, ReturnLineDTO> returnProducts) {
        // A null argument becomes an empty TreeMap, which orders keys by CartItemBO's natural
        // ordering. A non-null map is stored as passed, so later changes by the caller show here.
        this.returnProducts = returnProducts == null ? new TreeMap<CartItemBO, ReturnLineDTO>() : returnProducts;
    }

    public Map<CartItemBO, ReturnLineDTO> getReturnProducts() {
        // Created on first read so callers can add to the result straight away.
        if (returnProducts == null) returnProducts = new TreeMap<>();
        return returnProducts;
    }

    /**
     * Writes into the current map without creating one, so getReturnProducts or setReturnProducts
     * must have run first.
     */
    public void putReturnProduct(CartItemBO cartItemBO, ReturnLineDTO returnLineDTO) {
        returnProducts.put(cartItemBO, returnLineDTO);
    }

    public void removeReturnProduct(CartItemBO cartItemBO) {
        if (returnProducts != null) {
            returnProducts.remove(cartItemBO);
            // The limit is recomputed from the remaining lines. For example, a count of 4 with
            // remaining quantities summing to 2 becomes 2. A null count is left null.
            int maxNumBoxes = getMaxBoxesAllowed();
            if (numBoxes != null && numBoxes > maxNumBoxes) {
                numBoxes = maxNumBoxes;
            }
        }
    }

    public List<ReturnLineDTO> getReturnLines() {
        // Copies the values so callers can't change the selection through the result. When there
        // is no map, the empty list returned is immutable.
        return returnProducts != null ? new LinkedList<>(returnProducts.values()) : Collections.emptyList();
    }

    public List<CartItemBO> getReturnKeys() {
        return returnProducts != null ? new LinkedList<>(returnProducts.keySet()) : Collections.emptyList();
    }

    public int getReturnProductsCount() {
        return returnProducts != null ? returnProducts.size() : 0;
    }

    public boolean hasReturnProducts() {
        return MapExtensions.isNotEmpty(returnProducts);
    }

    public int getMaxBoxesAllowed() {
        int max = 0;
        int permitRn = ResourceUtil.getInteger(R.integer.num_max_boxes_permit_in_returns);
        // A configured value below 1 means no cap at all.
        permitRn = permitRn < 1 ? Integer.MAX_VALUE : permitRn;

        for (ReturnLineDTO line : getReturnLines()) {
            max += line.getQuantity();
        }

        // With no lines, or quantities summing to 0, one box is still allowed.
        max = max == 0 ? 1 : max;

        // For example, quantities 2 and 3 with a cap of 3 give 3, and the same lines with a cap of
        // 0 give 5.
        return Math.min(max, permitRn);
    }

    public ReturnLineDTO getReturnLine(CartItemBO cartItemBO) {
        return returnProducts != null ? returnProducts.get(cartItemBO) : null;
    }

    /**
     * Linear scan of the selected keys by SKU, where the first match wins. A null SKU or no match
     * gives null.
     */
    public ReturnLineDTO getReturnLine(Long sku) {
        if (sku != null) {
            List<CartItemBO> cartItems = getReturnKeys();
            for (CartItemBO cartItem : cartItems) {
                if (sku.equals(cartItem.getSku())) {
                    return getReturnLine(cartItem);
                }
            }
        }
        return null;
    }

    public Integer getNumBoxes() {
        // Returns 0 instead of numBoxes whenever NumberUtils.positiveNumber rejects it.
        return NumberUtils.positiveNumber(numBoxes) ? numBoxes : 0;
    }

    public void setNumBoxes(Integer numBoxes) {
        this.numBoxes = numBoxes;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public AddressBO getSelectedAddress() {
        return selectedAddress;
    }

    public boolean canUseSelectedAddress() {
        // A set address still can't be used while it is flagged through setSfiAddress.
        return selectedAddress != null && !isSfiAddress();
    }

    /**
     * Returns this so calls can be chained.
     */
    public ReturnManager setSelectedAddress(AddressBO selectedAddress) {
        this.selectedAddress = selectedAddress;
        return this;
    }

    public CashReturnFormDTO getCashReturnFormDTO() {
        return cashReturnFormDTO;
    }

    public void setCashReturnFormDTO(CashReturnFormDTO cashReturnFormDTO) {
        this.cashReturnFormDTO = cashReturnFormDTO;
    }

    /**
     * Returns null, not an empty list, when there is no order or the order has no items. An item
     * qualifies only if notAllReturned is true and it is neither auto-added nor marked returned.
     */
    public List<CartItemBO> getReturnableItems() {
        List<CartItemBO> returnItems = null;
        if (getOrder() != null && CollectionExtensions.isNotEmpty(getOrder().getItems())) {
            returnItems = new ArrayList<>();
            for (CartItemBO item : getOrder().getItems()) {
                if (item.notAllReturned() && !item.isAutoAdd() && !item.isReturned()) {
                    returnItems.add(item);
                }
            }
        }
        return returnItems;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(Integer timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * True when any payment kind equals "cod" or "POD", ignoring case. An exception while reading
     * the payments, such as from a null order, is logged, and the result stays false unless a
     * match was already found.
     */
    public boolean isCodPodPayment() {
        boolean isCod = false;
        try {
            if (CollectionExtensions.isNotEmpty(order.getPayment())) {
                for (PaymentMethodDTO p : order.getPayment()) {
                    if ("cod".equalsIgnoreCase(p.getKind()) || "POD".equalsIgnoreCase(p.getKind())) {
                        isCod = true;
                    }
                }
            }
        } catch (Exception exception) {
            Log.e(getClass().getSimpleName(), exception.getMessage());
        }

        return isCod;
    }

    /**
     * The three return-type checks compare fixed strings against returnType, so a null type makes
     * all of them false.
     */
    public boolean isStoreReturn() {
        return "STORERETURN".equals(returnType);
    }

    public boolean isDroppointReturn() {
        return "DROPOFFRETURN".equals(returnType);
    }

    public boolean isHomeReturn() {
        return "HOMERETURN".equals(returnType);
    }

    public void setSfiRetry(boolean isSfiRetry) {
        this.isSfiRetry = isSfiRetry;
    }

    public boolean isSfiRetry() {
        return isSfiRetry;
    }

    public void setRmaItems(List<RmaItemBO> rmaItems) {
        // A null list is ignored and the previous list kept; otherwise the given list is stored by
        // reference.
        if (rmaItems == null) return;
        mRmaItems = rmaItems;
    }

    public boolean isGiftTicket() {
        return isGiftTicket;
    }

    public void setGiftTicket(boolean isGiftTicket) {
        this.isGiftTicket = isGiftTicket;
    }

    public List<RmaItemBO> getRmaItems() {
        return mRmaItems;
    }

    public boolean isSfiAddress() {
        return mIsSfiAddress;
    }

    public void setSfiAddress(boolean isSfiAddress) {
        mIsSfiAddress = isSfiAddress;
    }

    public boolean isSfiOrder() {
        return isSfiOrder;
    }

    public void setSfiOrder(boolean isSfiOrder) {
        this.isSfiOrder = isSfiOrder;
    }

    public long getRmaId() {
        return rmaId;
    }

    public void setRmaId(long rmaId) {
        this.rmaId = rmaId;
    }

    public long getIdCarrier() {
        return idCarrier;
    }

    public void setIdCarrier(long idCarrier) {
        this.idCarrier = idCarrier;
    }

    public long getIdCarrierV2() {
        return idCarrierV2;
    }

    public void setIdCarrierV2(long idCarrierV2) {
        this.idCarrierV2 = idCarrierV2;
    }

    public long getEcomCourierId() {
        return ecomCourierId;
    }

    public void setEcomCourierId(long ecomCourierId) {
        this.ecomCourierId = ecomCourierId;
    }

    public List<DropOffPointBO> getSelectedIdCarriers() {
        return selectedIdCarriers;
    }

    public void setSelectedIdCarriers(List<DropOffPointBO> idCarriers) {
        // Cleared and refilled so the final list keeps its identity for anyone holding it from the
        // getter.
        this.selectedIdCarriers.clear();
        this.selectedIdCarriers.addAll(idCarriers);
    }

    public void setDropPoints(List<DropOffPointBO> idCarriers) {
        this.dropPoints.clear();
        this.dropPoints.addAll(idCarriers);
    }

    public List<DropOffPointBO> getDropPoints() {
        return dropPoints;
    }

    /**
     * The form getters below give "" when the form, the nested method form or the value is
     * missing.
     */
    public String getName() {
        return cashReturnFormDTO != null && cashReturnFormDTO.getFirstName() != null ? cashReturnFormDTO.getFirstName() : "";
    }

    public String getLastname() {
        return cashReturnFormDTO != null && cashReturnFormDTO.getLastName() != null ? cashReturnFormDTO.getLastName() : "";
    }

    public String getBankName() {
        // Unlike its siblings, this getter passes the bank name through without a "" fallback for
        // the value itself.
        return cashReturnFormDTO != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO() != null
                ? cashReturnFormDTO.getReturnMethodFormDTO().getBankName() : "")
                : "";
    }

    public String getAccountNumber() {
        return cashReturnFormDTO != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO() != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO().getAccountNumber() != null
                ? cashReturnFormDTO.getReturnMethodFormDTO().getAccountNumber() : "")
                : "")
                : "";
    }

    public String getAccountType() {
        return cashReturnFormDTO != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO() != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO().getAccountType() != null
                ? cashReturnFormDTO.getReturnMethodFormDTO().getAccountType() : "")
                : "")
                : "";
    }

    public String getDocumentType() {
        return cashReturnFormDTO != null && cashReturnFormDTO.getDocumentType() != null ? cashReturnFormDTO.getDocumentType() : "";
    }

    public String getBicCode() {
        return cashReturnFormDTO != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO() != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO().getBicCode() != null
                ? cashReturnFormDTO.getReturnMethodFormDTO().getBicCode() : "")
                : "")
                : "";
    }

    public String getPanCode() {
        return cashReturnFormDTO != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO() != null
                ? (cashReturnFormDTO.getReturnMethodFormDTO().getCardNumber() != null
                ? cashReturnFormDTO.getReturnMethodFormDTO().getCardNumber() : "")
                : "")
                : "";
    }

    public String getIpnPassport() {
        // Taken from the form's document number.
        return cashReturnFormDTO != null && cashReturnFormDTO.getDocumentNumber() != null ? cashReturnFormDTO.getDocumentNumber() : "";
    }

    public boolean containsSelectedIdCarrierForProvider(String provider) {
        // Matches when any selected drop-off point's description equals the provider, tested with
        // provider.equals.
        return KotlinCompat.any(selectedIdCarriers, bo -> provider.equals(bo.getDescription()));
    }

    public boolean hasSelectedIdCarriers() {
        return !selectedIdCarriers.isEmpty();
    }

    public List<Long> getProductIds() {
        List<Long> productIds = new ArrayList<>();
        List<CartItemBO> returnableItems = getReturnableItems();
        if (CollectionExtensions.isNotEmpty(returnableItems)) {
            // With nothing returnable the empty ArrayList above is returned; otherwise the parent
            // ids of the returnable items are returned.
            productIds = KotlinCompat.map(returnableItems, CartItemBO::getParentId);
        }
        return productIds;
    }
}
