/*
 * Drives the screen where a user picks how to return an order: in a store, from home, or at a
 * drop-off point. On each resume, restrictionDev decides which options to hide. It uses either the
 * configured allowed-methods string or the store's return types, the country, the payment kind and
 * the shipping kind. When drop-off is the only option left, it jumps straight into that flow. The
 * choice handlers record a return type on ReturnManager and then open the next activity.
 * initializeView must run before onResume, because the order it loads feeds the hiding rules and
 * showQRCode. When the view shows an address that ReturnManager cannot reuse, the address book is
 * fetched so the primary address can be preselected.
 */
package es.braratra.elvatec.ui.order.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.data.dao.WalletOrderDAO;
import es.braratra.elvatec.data.dto.request.ReturnLineDTO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.ReturnManager;
import es.braratra.elvatec.task.usecases.GetWsDropOffListUC;
import es.braratra.elvatec.task.usecases.GetWsProductListWithDetailUC;
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.order.activity.DropoffReturnActivity;
import es.braratra.elvatec.ui.order.activity.SelectAddressActivity;
import es.braratra.elvatec.ui.order.activity.SelectReturnProductsActivity;
import es.braratra.elvatec.ui.order.activity.SelectReturnReasonsActivity;
import es.braratra.elvatec.ui.order.contract.SelectReturnTypeContract;
import es.braratra.elvatec.ui.wallet.activity.PaperlessActivity;
import es.braratra.elvatec.ui.widget.webview.view.WebViewWidgetActivity;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class SelectReturnTypePresenter extends BasePresenter<SelectReturnTypeContract.View> implements SelectReturnTypeContract.Presenter {

    @Inject
    ReturnManager returnManager;

    @Inject
    UseCaseHandler useCaseHandler;

    @Inject
    GetWsUserAddressBookUC getWsUserAddressBookUC;

    @Inject
    GetWsProductListWithDetailUC getWsProductListWithDetailUC;

    @Inject
    GetWsDropOffListUC mGetWsDropOffListUC;

    @Inject SessionData sessionData;

    /**
     * When true, restrictionDev never launches the drop-off flow on its own; it only hides
     * options. It must be set before onResume to have any effect there.
     */
    private boolean isInfoMode = false;

    /**
     * Wallet order loaded in initializeView, separate from the ShopCartBO that
     * returnManager.getOrder() returns. It stays null when the manager has no order id, which
     * disables the ticket button and makes shouldHideByShippingKind true.
     */
    private WalletOrderBO order;

    @Override
    public void initializeView(SelectReturnTypeContract.View view) {
        super.initializeView(view);
        Long orderId = returnManager.getOrderId();
        if(orderId != null) {
            order = WalletOrderDAO.getOrder(orderId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so visibility is recomputed each time the user comes back from
        // another screen.
        restrictionDev();

        // The address stored in the manager wins when it is still usable; otherwise the address
        // book is fetched asynchronously.
        if(view != null && view.hasAddress()){
            if(returnManager.canUseSelectedAddress()){
                view.setSelectedAddress(returnManager.getSelectedAddress());
            }else{
                getAddressBook();
            }
        }
    }

    @Override
    public void getDropOffPointProviders(){

        // The view may already be gone, so nothing is requested once the presenter is finished.
        if(!isFinished()) {
            view.setLoading(true);

            GetWsDropOffListUC.RequestValues requestValues = new GetWsDropOffListUC.RequestValues();

            useCaseHandler.execute(mGetWsDropOffListUC, requestValues, new UseCaseUiCallback<GetWsDropOffListUC.ResponseValue>() {
                @Override
                protected void onUiSuccess(GetWsDropOffListUC.ResponseValue response) {
                    if(!isFinished()) {
                        view.setDropOffPointsProviders(response.getDropOffPointProviders());
                        view.setLoading(false);
                    }
                }

                @Override
                protected void onUiError(UseCaseErrorBO errorBO) {
                    if(!isFinished()) {
                        view.setLoading(false);
                        view.showErrorMessage(errorBO.getDescription());
                    }
                }
            });
        }
    }

    /**
     * The request is sent even when the presenter is finished; only the loading indicator and the
     * result handling are skipped then.
     */
    private void getAddressBook(){
        if(!isFinished()) {
            view.setLoading(true);
        }

        GetWsUserAddressBookUC.RequestValues requestValues = new GetWsUserAddressBookUC.RequestValues();

        useCaseHandler.execute(getWsUserAddressBookUC, requestValues, new UseCaseUiCallback<GetWsUserAddressBookUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsUserAddressBookUC.ResponseValue response) {
                if(isFinished()) {
                    return;
                }

                // The selection is applied before the loading indicator is cleared.
                processAddressBook(response.getAddressList());
                view.setLoading(false);
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if(!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(errorBO.getDescription());
                }
            }
        });
    }

    /**
     * Scans in order and stops at the first primary address that checkPrimaryAddress accepts. The
     * break makes the index shift from remove harmless. Example: for [A not primary, B primary
     * with both names "-", C primary with real names], B is rejected and C is selected and taken
     * out of the list.
     */
    private void processAddressBook(List<AddressBO> addressBOList){
        for(int i = 0; i<addressBOList.size(); i++){
            if(addressBOList.get(i).isPrimaryAddress()){
                if(checkPrimaryAddress(addressBOList.get(i))){
                    AddressBO addressBO = addressBOList.remove(i);
                    returnManager.setSelectedAddress(addressBO);
                    view.setSelectedAddress(addressBO);
                    break;
                }
            }
        }
    }

    /**
     * Rejects placeholder addresses whose first and last names are both "-". Any other address is
     * recorded on the manager and the view before true is returned.
     */
    private boolean checkPrimaryAddress(AddressBO addressBO) {
        if ("-".equalsIgnoreCase(addressBO.getFirstName()) && "-".equalsIgnoreCase(addressBO.getLastName())) {
            return false;
        }

        returnManager.setSelectedAddress(addressBO);
        view.setSelectedAddress(addressBO);
        return true;
    }

    @Override
    public void onShopReturn() {
        // Japanese orders paid COD/POD skip store selection and go through the same unit-count
        // routing as home returns, typed STORERETURN.
        if(CountryUtils.isJapan() && returnManager.isCodPodPayment()) {
            returnManager.setReturnType("STORERETURN");
            navigateCheckingItemCount();
        } else if (ResourceUtil.getBoolean(R.bool.return_select_store_has_to_show_store_selection)) {
            DIManager.getAppComponent().getNavigationManager().goToStores(view.getActivity());
        } else {
            DIManager.getAppComponent().getNavigationManager().navigateToShopReturn(view.getActivity());
        }
    }

    public void onReturnPointsClick(String url){
        // Invalid or null URLs do nothing.
        if(URLUtil.isValidUrl(url)){
            WebViewWidgetActivity.startUrl(view.getActivity(), url, ResourceUtil.getString(R.string.dropoffinfourllabel), false);
        }
    }

    @Override
    public void setInfoMode(boolean infoMode) {
        this.isInfoMode = infoMode;
    }

    @Override
    public void onAddressReturn() {
        returnManager.setReturnType("HOMERETURN");

        navigateCheckingItemCount();
    }

    /**
     * Counts units only until it knows there is more than one. Example: quantities [1] give 1, so
     * the reasons screen opens directly; [1, 2] reach 3 and break; no items gives 0, so the
     * product picker opens.
     */
    private void navigateCheckingItemCount() {
        ShopCartBO order = returnManager.getOrder();

        List<CartItemBO> items = order != null ? order.getItems() : new ArrayList<>();

        int unitsCount = 0;
        for (CartItemBO item : items) {
            unitsCount += item.getQuantity();
            if (unitsCount > 1) break;
        }

        if (unitsCount == 1 && !ResourceUtil.getBoolean(R.bool.return_in_one_step)) {
            // TreeMap without a comparator needs CartItemBO keys to be Comparable, or put throws.
            Map<CartItemBO, ReturnLineDTO> returnProductsMap = new TreeMap<>();
            CartItemBO cartItemBO = items.get(0);

            // The single unit is preselected with quantity 1 and its SKU, so the reasons screen
            // can skip product picking.
            returnProductsMap.put(cartItemBO, new ReturnLineDTO().setQuantity(1L).setSku(cartItemBO.getSku()));
            returnManager.setReturnProducts(returnProductsMap);

            SelectReturnReasonsActivity.startActivityFromReturnMethods(view.getActivity());
        } else {
            SelectReturnProductsActivity.startActivity(view.getActivity());
        }
    }

    private void restrictionDev() {
        StoreBO theStore = sessionData.getStore();
        String returnTypesAllowed = "";

        // Substring checks on the configured value: "pickup" controls the store option, "delivery"
        // controls home and "droppoint" controls drop-off. Example: "pickup,droppoint" hides only
        // home.
        if(areReturnTypeFilterByStoreConfiguration()){
            String returnAllowedValue = AppConfiguration.getReturnDeliveryMethodsAllowedValue();
            view.hideReturnStore(!returnAllowedValue.contains("pickup"));
            view.hideReturnHome(!returnAllowedValue.contains("delivery"));
            view.hideReturnDrop(!returnAllowedValue.contains("droppoint"));
        }else{

            String paymentKind = "";
            // Only the first payment entry decides the payment kind; with none, it stays empty.
            if((returnManager.getOrder() != null) && (CollectionExtensions.isNotEmpty(returnManager.getOrder().getPayment()))){
                paymentKind = returnManager.getOrder().getPayment().get(0).getKind();
            }


            // A null value is treated as empty, so every return type below tests false.
            if(theStore.getReturnTypesAllowed()!=null){
                returnTypesAllowed = theStore.getReturnTypesAllowed();
            }

            boolean canReturnToHome = (returnTypesAllowed.contains("HOMERETURN") && ResourceUtil.getBoolean(
                    R.bool.is_allowed_home_returns_in_brand));
            // DROPOFFRETURN gates the drop-off option and STORERETURN gates the store option.
            boolean canReturnToStore = (returnTypesAllowed.contains("DROPOFFRETURN"));
            boolean canReturnToPostoffice = (returnTypesAllowed.contains("STORERETURN"));
            // True when the wallet order is null. Also true when its shipping kind is "pickup" and
            // the brand flag does not allow drop-off for pickup orders.
            boolean shouldHideByShippingKind = !((order != null) &&
                    (ResourceUtil.getBoolean(R.bool.allow_drop_off_return_in_orders_with_shipping_kind_pickup) || !"pickup".equals(this.order.getShippingKind())));
            // Matching is exact: lowercase "cod" or uppercase "POD".
            boolean isSpainOrUKandCodOrPodPayment= (CountryUtils.isSpain() || CountryUtils.isUK()) && ("cod".equals(paymentKind) || "POD".equals(paymentKind));
            boolean isUSA = CountryUtils.isUSA();

            // These flags are passed to the view as "hide" values
            boolean showDropoffOption=false;
            boolean showReturnHomeOption=false;
            boolean showGetStorePickupOption=false;

            // In the USA, home and store are always hidden; drop-off stays visible unless the COD
            // or shipping-kind rule below hides it.
            if(isUSA){
                showReturnHomeOption = true;
                showGetStorePickupOption = true;
            }else{
                if(!canReturnToHome || shouldHideByShippingKind || isSpainOrUKandCodOrPodPayment){
                    showReturnHomeOption = true;
                }


                if(!canReturnToPostoffice){
                    showGetStorePickupOption = true;
                }
            }

            // Example: a non-US store without DROPOFFRETURN hides drop-off, as does a Spanish
            // order paid "cod".
            if((!isUSA && !canReturnToStore) || isSpainOrUKandCodOrPodPayment || shouldHideByShippingKind){
                showDropoffOption = true;
            }

            //Get the product attributes to show/hide the dropoff option
            if(ResourceUtil.getBoolean(R.bool.get_product_detail_from_return_item_to_access_attributes)) {
                requestProductDetail();
            }

            // When drop-off is the only visible option outside info mode, the drop-off screen is
            // started and this one finishes instead of showing a single choice.
            if(!showDropoffOption && showReturnHomeOption && showGetStorePickupOption && !isInfoMode){
                onDropoffReturn();
                view.getActivity().finish();
            } else {
                view.hideReturnStore(showGetStorePickupOption);
                view.hideReturnHome(showReturnHomeOption);
                view.hideReturnDrop(showDropoffOption);
            }
        }
    }

    /**
     * Fetches details for the manager's product ids and hides drop-off when
     * ProductUtils.isNoLockerAttributePresentInList returns true. It never sets loading itself,
     * but an error still clears it.
     */
    private void requestProductDetail() {
        GetWsProductListWithDetailUC.RequestValues requestValues = new GetWsProductListWithDetailUC.RequestValues(returnManager.getProductIds());
        useCaseHandler.execute(getWsProductListWithDetailUC, requestValues, new UseCaseUiCallback<GetWsProductListWithDetailUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsProductListWithDetailUC.ResponseValue response) {
                if(!isFinished()) {
                    boolean hideByProductAttributes = ProductUtils.isNoLockerAttributePresentInList(response.getProducts());
                    if(hideByProductAttributes){
                        view.hideReturnDrop(true);
                    }
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO errorBO) {
                if(!isFinished()) {
                    view.setLoading(false);
                    view.showErrorMessage(errorBO.getDescription());
                }
            }
        });

    }



    @Override
    public void onDropoffReturn(){
        returnManager.setReturnType("DROPOFFRETURN");
        DropoffReturnActivity.startActivity(view.getActivity());
    }

    @Override
    public void onDropoffSelectProductReturn() {

        // With no point selected, whatever carrier id the manager already holds is kept.
        if(view.getSelectedDropOffPoint() != null){
            returnManager.setIdCarrier(view.getSelectedDropOffPoint().getId());
        }

        returnManager.setReturnType("DROPOFFRETURN");
        SelectReturnProductsActivity.startActivity(view.getActivity());
    }

    @Override
    public boolean showQRCode() {
        // The ticket is available only when initializeView found a wallet order.
        return order != null;
    }

    @Override
    public void ticketButtonPressed() {
        if (ViewUtils.canUseActivity(view) && showQRCode()) {
            PaperlessActivity.startActivity(view.getActivity(),
                    returnManager.getOrderId());
        }
    }

    @Override
    public void selectAddress(){
        Activity activity = view.getActivity();
        if (activity != null && !activity.isFinishing()) {
            SelectAddressActivity.startActivityFromReturn(activity);
        }
    }

    /**
     * Config-driven filtering applies only when the configured value is non-empty, the manager has
     * an order and that order's shipping kind is non-empty; otherwise restrictionDev falls back to
     * the store rules.
     */
    private boolean areReturnTypeFilterByStoreConfiguration(){
        return (!TextUtils.isEmpty(AppConfiguration.getReturnDeliveryMethodsAllowedValue()) && returnManager.getOrder() != null && (!TextUtils.isEmpty(returnManager.getOrder().getShipping().getKind())));
    }
}
