/*
 * Fragment screen where the user picks how to return an order: at a store, from a home address, or
 * at a drop-off point. The injected presenter pushes data in through the contract methods (hiding
 * unavailable options, filling the address, supplying drop-off providers), and click handlers send
 * the user's choice back to it. Resource booleans switch between two modes: rows act as
 * radio-style selectors that reveal that option's action views, or a row click runs the return
 * action directly, optionally behind a confirmation dialog. Drop-off state (provider list, chosen
 * point, whether to show the picker) is shared between the list listener, the row handlers and
 * enableButtons.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.DropOffPointBO;
import es.braratra.elvatec.data.bo.PhoneBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.ReturnManager;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.order.activity.SelectReturnDropoffProviderActivity;
import es.braratra.elvatec.ui.order.adapter.SelectDropOffPointAdapter;
import es.braratra.elvatec.ui.order.contract.SelectReturnTypeContract;
import es.braratra.elvatec.ui.widget.ReturnCostsWarningView;
import es.braratra.elvatec.util.CompatWrapper;
import es.braratra.elvatec.util.CountryUtils;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the contract view so the presenter can drive it, and hands the injected presenter to
 * the base class through getPresenter.
 */
public class SelectReturnTypeFragment extends QuaravoFragment implements SelectReturnTypeContract.View {


    /**
     * Filled by injection(appComponent); setDropOffPointsProviders checks it for null before
     * building the adapter.
     */
    @Inject
    protected SelectReturnTypeContract.Presenter presenter;

    @BindView(R.id.return_store)
    View returnStore;

    @BindView(R.id.return_store_desc)
    protected View returnStoreDesc;

    @BindView(R.id.select_return_type__btn__return_certificate)
    Button returnCertificateBtn;

    @BindView(R.id.select_return_type__container__return_certificate)
    View returnCertificateContainerView;

    @BindView(R.id.return_store_qr)
    View returnStoreQr;

    @BindView(R.id.return_address)
    View returnAddress;

    @BindView(R.id.return_store_row)
    View returnStoreRow;

    @BindView(R.id.my_info_name)
    TextView mAddressName;

    @BindView(R.id.my_info_address)
    TextView mAddressAddress;

    @BindView(R.id.my_info_city)
    TextView mAddressCity;

    @BindView(R.id.my_info_phone)
    TextView mAddressPhone;

    @BindView(R.id.my_info_phone2)
    TextView mAddressPhone2;

    @BindView(R.id.row_address__billing_address_container)
    View mCheckBillingAddress;

    @BindView(R.id.row_address__default_address_container)
    View mCheckDefaultAddress;

    @BindView(R.id.address_edit_text)
    View mAddressEditTextView;

    @BindView(R.id.returns_cost_warning_container)
    ViewGroup containerReturnCostWarningDropOff;
    @BindView(R.id.return_address_costs_warning_container)
    ViewGroup containerReturnCostWarningAddress;

    @BindView(R.id.return_address_costs_warning)
    ReturnCostsWarningView viewReturnWarningAddress;
    @BindView(R.id.return_dropoff_costs_warning)
    ReturnCostsWarningView viewReturnWarningDropOff;

    @BindView(R.id.return_address_container)
    View mAddressContainerView;

    @BindView(R.id.return_store_check)
    CompoundButton returnStoreCheck;

    @BindView(R.id.return_address_check)
    CompoundButton returnAddressCheck;

    @BindView(R.id.return_dropoff_check)
    CompoundButton returnDropoffCheck;

    @BindView(R.id.return_dropoff)
    View returnDropoff;

    @BindView(R.id.return_address_desc)
    protected View returnAddressDesc;

    @BindView(R.id.return_dropoff_desc)
    protected TextView returnDropoffDesc;

    @BindView(R.id.return_dropoff_row)
    View returnDropRow;

    @BindView(R.id.return_address_row)
    View returnAddressRow;

    @BindView(R.id.select_return_type__selector__drop_off_point)
    View dropOffPointSelector;
    @BindView(R.id.select_return_type__button__return_points)
    TextView dropOffPointsButton;
    @BindView(R.id.select_return_type__list__drop_off_point)
    RecyclerView dropOffPointRecycler;
    @BindView(R.id.select_return_type__view__selection_exit)
    View dropOffPointExit;

    @BindView(R.id.select_return_type__label__drop_off_point)
    TextView dropOffPointLabel;

    @BindView(R.id.select_return_type__button__select_points)
    View selectDroppointBtn;

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    View mLoadingView;

    /**
     * Set to true only when a provider list with at least one entry arrives and never reset;
     * onDropoffRowClic reads it to decide whether the drop-off picker and points button appear.
     */
    private boolean showDropOffPointsControls = false;
    /**
     * Null until the user taps a provider in the list; gotToWeb reads its URL, and enableButtons
     * keeps the drop-off actions disabled while it is null.
     */
    private DropOffPointBO dropOffPointSelected;
    private List<DropOffPointBO> dropOffPointsList;
    private RecyclerBaseAdapter.OnItemClickListener itemClickListener = new RecyclerBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position, Object item) {
            // Compared by reference, so tapping the already chosen provider does nothing;
            // otherwise the list closes, the label shows the new description, and the buttons are
            // re-enabled.
            if (dropOffPointSelected != item) {
                onExitSelection();
                DropOffPointBO dropOffPointBO = (DropOffPointBO) item;
                dropOffPointLabel.setText(dropOffPointBO.getDescription());
                dropOffPointSelected = dropOffPointBO;
                enableButtons();
            }
        }
    };
    /**
     * Codes passed to showInfoDialog so its OK action knows which presenter call to make; any code
     * other than STORE_RETURN or ADDRESS_RETURN ends in the drop-off call.
     */
    private static int STORE_RETURN = 1000;
    private static int DROPPOINT_RETURN = 1001;
    private static int ADDRESS_RETURN = 1002;

    /**
     * Arguments bundle is empty; the screen takes its data from the presenter rather than from
     * arguments.
     */
    public static SelectReturnTypeFragment newInstance() {
        Bundle args = new Bundle();

        SelectReturnTypeFragment fragment = new SelectReturnTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_select_return_type;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When this flag is set, providers are requested up front and arrive later through
        // setDropOffPointsProviders.
        if (ResourceUtil.getBoolean(R.bool.return_screen_need_to_call_drop_providers_at_starting)) {
            presenter.getDropOffPointProviders();
        }
        // Fills both cost warnings from the return manager's current order.
        setUpReturnWarningView();
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initializeView() {
        // Only for Ukraine is the return certificate container shown, with its button text parsed
        // from an HTML string.
        if (CountryUtils.isUkraine()) {
            ViewUtils.setVisible(true, returnCertificateContainerView, returnCertificateBtn);
            ViewUtils.setText(returnCertificateBtn, CompatWrapper.fromHtml(ResourceUtil.getString(R.string.remember_that_to_request_a_return_you_must_deliver_the_return_certificate)));
        }
    }

    @OnClick({R.id.select_return_type__btn__return_certificate, R.id.select_return_type__text__return_certificate})
    @Optional
    public void onReturnCertificatePdfDownload() {
        DIManager.getAppComponent().getNavigationManager().goToReturnCertificate(getActivity());
    }

    @OnClick(R.id.return_store)
    @Optional
    public void returnStore() {
        // The flag decides whether the user first confirms in an info dialog or the presenter is
        // called at once.
        if (ResourceUtil.getBoolean(R.bool.should_show_extra_info_when_select_return_types)) {
            showInfoDialog(R.string.store_return_info, STORE_RETURN);
        } else {
            presenter.onShopReturn();
        }
    }

    @OnClick(R.id.select_return_type__button__return_points)
    @Optional
    public void gotToWeb() {
        // Opens the selected provider's URL; the button is disabled by enableButtons until a
        // provider has been chosen.
        presenter.onReturnPointsClick(dropOffPointSelected.getUrl());
    }

    @OnClick(R.id.return_address)
    @Optional
    public void returnAddress() {
        if (ResourceUtil.getBoolean(R.bool.should_show_extra_info_when_select_return_types)) {
            showInfoDialog(R.string.home_droppoint_return_info, ADDRESS_RETURN);
        } else {
            presenter.onAddressReturn();
        }
    }

    @OnClick(R.id.return_dropoff)
    @Optional
    public void returnDropoff() {
        // The first branch runs whenever the drop-off check box is bound or the flag is set; it
        // then either opens the provider selection activity or asks the presenter to select
        // products. Without either, it behaves like returnStore: an optional info dialog, then
        // onDropoffReturn.
        if (returnDropoffCheck != null || ResourceUtil.getBoolean(R.bool.return_screen_has_to_select_product_on_dropoff_return)) {
            if (ResourceUtil.getBoolean(R.bool.return_screen_need_to_call_drop_providers_at_choosing_droppoint_option)) {
                SelectReturnDropoffProviderActivity.startActivity(getActivity());
            } else {
                presenter.onDropoffSelectProductReturn();
            }
        } else {
            if (ResourceUtil.getBoolean(R.bool.should_show_extra_info_when_select_return_types)) {
                showInfoDialog(R.string.home_droppoint_return_info, DROPPOINT_RETURN);
            } else {
                presenter.onDropoffReturn();
            }
        }
    }

    @Override
    public void hideReturnHome(boolean nohome) {
        if (mCheckDefaultAddress != null) {
            mCheckDefaultAddress.setVisibility(View.GONE);
        }
        if (mCheckBillingAddress != null) {
            mCheckBillingAddress.setVisibility(View.GONE);
        }
        if (mAddressEditTextView != null) {
            mAddressEditTextView.setVisibility(View.GONE);
        }
        if (nohome) {
            returnAddressRow.setVisibility(View.GONE);
            if (mAddressContainerView != null) {
                mAddressContainerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDropOffPointsProviders(List<DropOffPointBO> dropOffPoints) {
        dropOffPointsList = dropOffPoints;
        if (CollectionExtensions.hasAtLeast(dropOffPoints, 1)) {
            showDropOffPointsControls = true;
            if (returnDropoffDesc != null) {
                returnDropoffDesc.setText(ResourceUtil.getString(R.string.return_collection_point));
            }
            if (dropOffPointRecycler != null) {
                enableButtons();
                dropOffPointRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                dropOffPointRecycler.setHasFixedSize(true);
                if (presenter != null && CollectionExtensions.isNotEmpty(dropOffPointsList)) {
                    SelectDropOffPointAdapter adapter = new SelectDropOffPointAdapter(dropOffPointsList, itemClickListener);
                    dropOffPointRecycler.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void setSelectedAddress(AddressBO addressBO) {
        if (mAddressName != null) {
            mAddressName.setText(addressBO.getFirstName() + " " + addressBO.getLastName());
        }

        if (mAddressAddress != null) {
            mAddressAddress.setText(addressBO.getCompleteAddress());
        }

        if (mAddressPhone != null && mAddressPhone2 != null) {
            // Requires at least one phone, since get(0) throws on an empty list; with exactly one
            // phone the second phone view is hidden.
            PhoneBO defaultPhone = addressBO.getPhones().get(0);
            mAddressPhone.setText(defaultPhone.getCountryCode() + " " + defaultPhone.getSubscriberNumber());
            if ((addressBO.getPhones().size() > 1)) {
                PhoneBO secondaryPhone = addressBO.getPhones().get(1);
                mAddressPhone2.setText(secondaryPhone.getCountryCode() + " " + secondaryPhone.getSubscriberNumber());
            } else {
                mAddressPhone2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean hasAddress() {
        return (mAddressContainerView != null);
    }

    @Override
    public void hideReturnStore(boolean noStore) {
        if (noStore) {
            returnStoreRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideReturnDrop(boolean noDrop) {
        if (noDrop) {
            returnDropRow.setVisibility(View.GONE);
        }
    }

    @Override
    public DropOffPointBO getSelectedDropOffPoint() {
        return dropOffPointSelected;
    }

    @OnClick(R.id.return_address_row)
    @Optional
    public void onAddressRowClic() {
        // Closes the provider list first. In selectable mode a click on the row that is already
        // checked does nothing; otherwise hideButtons clears every option before this one is
        // checked and its action, address container and cost warning are shown. In the other mode
        // it behaves like tapping the address action.
        onExitSelection();
        if (ResourceUtil.getBoolean(R.bool.on_return_type_set_selectable_address)) {
            if (returnAddressCheck != null && !returnAddressCheck.isChecked()) {
                hideButtons();
                returnAddressCheck.setChecked(true);
                ViewUtils.setVisible(true, returnAddress, mAddressContainerView, containerReturnCostWarningAddress);
            }
        } else {
            returnAddress();
        }
    }

    @OnClick(R.id.return_store_row)
    public void onStoreRowClic() {
        onExitSelection();
        if (ResourceUtil.getBoolean(R.bool.on_return_type_set_selectable_address)) {
            if (returnStoreCheck != null && !returnStoreCheck.isChecked()) {
                hideButtons();
                returnStoreCheck.setChecked(true);
                ViewUtils.setVisible(true, returnStoreDesc, returnStore);
                // QR access is shown only when the presenter allows it.
                ViewUtils.setVisible(presenter.showQRCode(), returnStoreQr);
            }
        } else {
            returnStore();
        }

    }

    @OnClick(R.id.return_dropoff_row)
    public void onDropoffRowClic() {
        onExitSelection();
        if (ResourceUtil.getBoolean(R.bool.on_return_type_set_selectable_address)) {
            if (returnDropoffCheck != null && !returnDropoffCheck.isChecked()) {
                hideButtons();
                returnDropoffCheck.setChecked(true);
                ViewUtils.setVisible(true, returnDropoffDesc, returnDropoff, containerReturnCostWarningDropOff);
                // Picker and points button appear only after providers have been loaded.
                ViewUtils.setVisible(showDropOffPointsControls, dropOffPointSelector, dropOffPointsButton);

                // With drop-off v2 and the select button present, that single button replaces the
                // picker, the points button and the drop-off action, which are hidden again right
                // after being shown above.
                boolean isDropoffV2Enabled = AppConfiguration.isDropoffV2Enabled();
                if (selectDroppointBtn != null && isDropoffV2Enabled) {
                    ViewUtils.setVisible(true, selectDroppointBtn);
                    ViewUtils.setVisible(false, dropOffPointsButton, dropOffPointSelector, returnDropoff);
                }
            }
        } else {
            returnDropoff();
        }
    }

    @OnClick(R.id.return_store_qr)
    @Optional
    public void onQR() {
        // Ticket or QR handling is left to the presenter.
        presenter.ticketButtonPressed();
    }

    @OnClick(R.id.select_return_type__button__select_points)
    @Optional
    public void onSelectDroppointClick() {
        // Navigation to drop-off point selection goes through the app component's navigation
        // manager.
        DIManager.getAppComponent().getNavigationManager()
                .goToSelectDroppoint(getActivity());
    }

    /**
     * Hides every option's action views and unchecks all three check boxes; it dereferences each
     * check box without a null test, so all three must be bound when the row handlers call it.
     */
    private void hideButtons() {
        ViewUtils.setVisible(false, returnAddress, returnStore, returnDropoff, returnDropoffDesc, returnStoreDesc, returnStoreQr, mAddressContainerView, dropOffPointSelector, dropOffPointsButton, containerReturnCostWarningDropOff, containerReturnCostWarningAddress);
        returnStoreCheck.setChecked(false);
        returnDropoffCheck.setChecked(false);
        returnAddressCheck.setChecked(false);
    }

    /**
     * Both drop-off actions follow the same rule: with no provider chosen they are disabled and
     * the button text uses gray_mid; once one is chosen they are enabled and the text turns black.
     */
    private void enableButtons() {
        returnDropoff.setEnabled(dropOffPointSelected != null);
        dropOffPointsButton.setEnabled(dropOffPointSelected != null);
        dropOffPointsButton.setTextColor(ResourceUtil.getColor(dropOffPointSelected != null ? R.color.black : R.color.gray_mid));
    }

    private void setUpReturnWarningView() {
        // Needs both warning views; the drop-off one is set up from the order and its date, and
        // the address one copies its text so both show the same warning.
        if (viewReturnWarningDropOff != null && viewReturnWarningAddress != null) {
            ReturnManager returnManager = DIManager.getAppComponent().getReturnManager();
            viewReturnWarningDropOff.setUp(returnManager.getOrder(), returnManager.getOrderDate());
            viewReturnWarningAddress.setText(viewReturnWarningDropOff.getText());
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Loading indicator visibility follows the flag directly.
        ViewUtils.setVisible(isLoading, mLoadingView);
    }

    @Override
    public void showErrorMessage(String error) {
        FragmentActivity fragmentActivity = getActivity();

        // The dialog is shown only when an activity exists and is not finishing; otherwise the
        // error is dropped.
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            DialogUtils.createOkDialog(fragmentActivity, error, true, null).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning to this screen counts again.
        AnalyticsHelper.INSTANCE.onScreenReturnShown();
    }

    @OnClick(R.id.iv_edit_address_origin)
    @Optional
    public void onSelectAddress() {
        // Address choice is handed to the presenter, which answers through setSelectedAddress.
        presenter.selectAddress();
    }

    @OnClick(R.id.select_return_type__selector__drop_off_point)
    @Optional
    public void onSelectDropOffPoint() {
        // Opens the provider list together with the exit view that closes it.
        ViewUtils.setVisible(true, dropOffPointExit, dropOffPointRecycler);
    }

    @OnClick(R.id.select_return_type__view__selection_exit)
    @Optional
    public void onExitSelection() {
        // Also called from the row handlers and the list listener so the list never stays open
        // while another option is chosen.
        ViewUtils.setVisible(false, dropOffPointExit, dropOffPointRecycler);
    }

    private void showInfoDialog(int messageIR, int returnType) {
        FragmentActivity activity = getActivity();
        // Nothing is shown when ViewUtils.canUse rejects the activity, so no presenter call
        // happens in that case.
        if (ViewUtils.canUse(activity)) {
            Dialog dialog = DialogUtils.createDialogWithTitleAndTwoButtons(
                    activity,
                    false,
                    "",
                    activity.getString(messageIR),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.ok),
                    null,
                    (v) -> {
                        // The lambda passed last dispatches on returnType: STORE_RETURN calls
                        // onShopReturn, ADDRESS_RETURN calls onAddressReturn, and DROPPOINT_RETURN
                        // falls into the final branch and calls onDropoffReturn.
                        if (returnType == STORE_RETURN) {
                            presenter.onShopReturn();
                        } else if (returnType == ADDRESS_RETURN) {
                            presenter.onAddressReturn();
                        } else {
                            presenter.onDropoffReturn();
                        }
                    });
            dialog.show();
        }
    }
}
