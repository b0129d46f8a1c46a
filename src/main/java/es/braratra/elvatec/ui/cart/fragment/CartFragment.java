/*
 * Draws the cart from the activity-scoped CartViewModel and sends the user's line actions back to
 * it. initializeView sets up the list adapter and observes four streams: the cart itself (drawn
 * through onShoppingCart and drawCart), the edit mode (selection controls on, summary off), cart
 * updates (progress and errors of changes) and the over-limit amount. Each resume asks the view
 * model to refresh the cart, so the observers redraw. The adapter reports line events through the
 * CartItemListener methods; moves to buy later go through the activity's CartBuyLaterViewModel.
 */
package es.braratra.elvatec.ui.cart.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsCheckoutStep;
import es.braratra.elvatec.modelbinder.cart_item_bo.CartItemBOWithActionsAdapter;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.cart.view.EmptyCartWidget;
import es.braratra.elvatec.ui.cart.viewmodel.CartBuyLaterViewModel;
import es.braratra.elvatec.ui.cart.viewmodel.CartViewModel;
import es.braratra.elvatec.ui.order.activity.PromotionInputActivity;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.view.RecentProductView;
import es.braratra.elvatec.ui.widget.SnackbarTopMessageComponent;
import es.braratra.elvatec.ui.widget.SummaryView;
import es.braratra.elvatec.ui.widget.chat.ChatButtonView;
import es.braratra.elvatec.ui.widget.gift.GiftOptionsView;
import es.braratra.elvatec.ui.widget.input.TextInputView;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.mspots.MspotFreeShippingCountryView;
import es.braratra.elvatec.util.mspots.MspotFreeShippingDoubleSpotView;
import es.braratra.elvatec.util.mspots.MspotFreeShippingView;
import es.braratra.elvatec.util.mspots.advanced_spot.MSpotPagerView;
import es.braratra.elvatec.ui.activitystarter.AndroidArguments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cart's lines (with their quantity, which the user changes here), its totals and the way on
 * to the checkout. In edit mode the lines can be selected and removed or moved to buy later. Its
 * views are bound by the committed CartFragment_ViewBinding: most of them are optional and absent
 * from this brand's layout, so every use of them is null-checked.
 */
public class CartFragment extends BaseFragment implements CartItemBOWithActionsAdapter.CartItemListener {

    /**
     * Argument keys written by newInstance; getArguments readers below use the same keys.
     */
    private static final String KEY_EDITABLE_LIST = "EDITABLE_LIST";
    private static final String KEY_SHOW_WISH = "SHOW_WISH";
    private static final String KEY_TEEN = "TEEN";
    private static final String KEY_USES_SUMMARY_VIEW = "USES_SUMMARY_VIEW";
    private static final String KEY_SHOW_PAY_BUTTON = "SHOW_PAY_BUTTON";
    private static final String KEY_PROCEDENCE = "PROCEDENCE";

    /** Most units of one line that the quantity choice offers. */
    private static final int MAX_QUANTITY = 10;

    View mainContent;
    RecyclerView recyclerView;
    TextView itemCountView;
    TextView priceView;
    TextView nextView;
    View mTeenPayRequestPaymentButton;
    View summaryView;
    SummaryView viewSummary;
    View viewDividerShort;
    View emptyCartGroup;
    TextView labelTaxesNotIncluded;
    View emptyView;
    View topContentView;
    View wishlistSpotView;
    TextView wishlistSpotTextView;
    TextView wishlistSpotSee;
    TextView cartTaxesView;
    MspotFreeShippingCountryView freeShippingCountrySpotView;
    View freeShippingCountryContainer;
    MspotFreeShippingView freeShippingView;
    MspotFreeShippingDoubleSpotView mFreeShippingViewDoubleSpot;
    View cartStartShopping;
    View mCartDivider;
    View mCartContainerSelectedEditButtons;
    View mCartContainerBottom;
    TextView mCartButtonBuylaterSelected;
    TextView cartProductsCountTextView;
    TextView cartProductsPriceTextView;
    RecentProductView recentProductView;
    View cartButtonDeleteSelected;
    View btnAddMultipleToWishlist;
    View mPromoContainer;
    View mCancelTeenPayBtn;
    View mBuyTeenPayBtn;
    View buyNextTeenPayBtn;
    View mDiscoverTeenPayContainer;
    View adjustmentContainerView;
    RecyclerView adjustmentRecyclerView;
    GiftOptionsView giftOptionsRowView;
    View giftOptionsSeparatorView;
    View stockErrorView;
    View topSeparatorView;
    EmptyCartWidget emptyCartView;
    View separatorView;
    View freeShippingContainerView;
    TextView freeShippingInformation;
    TextView faqTextLabel;
    ViewGroup containerEditModeFooter;
    ChatButtonView chatButtonView;
    View faqContainer;
    View promoContainer;
    ChatButtonView chatButton;
    TextView deeplinkLabel;
    View googlePayView;
    RecentProductView recentlyProductEmptyCartView;
    View groupLogin;
    SnackbarTopMessageComponent snackbarTop;
    ImageButton btnBack;
    TextView labelTitle;
    TextView btnSelect;
    CompoundButton checkSelectAll;
    View viewDisable;
    View buttonsNextContainer;
    View promotionFormContainer;
    TextView promoOpenButton;
    TextInputView promoInput;
    TextView promoErrorLabel;
    View disableCartView;
    View loginButton;
    RecyclerView wishCartRecycler;
    TextView wishCartItemCount;
    View wishCartContainer;
    View wishCartLoadingView;
    TextView deliveryDeferredTotalLabel;
    TextView boxBasketLabel;
    View boxBasketContainer;
    View stockLocationAdviceLabel;
    NestedScrollView nestedScrollView;
    Button deferredShippingContinueBtn;
    TextView customizationsInfoLabel;
    View openPromotionBtn;
    MSpotPagerView topSpot;
    View cartSpace;
    ImageView emptyImage;
    FrameLayout containerRelated;

    /**
     * Set in initializeView; listener calls may check it for null, as isInEditMode does.
     */
    private CartViewModel viewModel;
    /**
     * Holds the lines drawn last; updateQuantity looks the line up here by position.
     */
    private CartItemBOWithActionsAdapter adapter;

    /**
     * teen and procedence go into the Bundle as Serializable; teen may be null, as CartActivity
     * passes it.
     */
    public static CartFragment newInstance(boolean editableList, boolean showWishButton, TeenPayTeenagerBO teen,
                                           boolean usesSummaryView, boolean showPayButton,
                                           ProcedenceAnalyticsCheckoutStep procedence) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_EDITABLE_LIST, editableList);
        args.putBoolean(KEY_SHOW_WISH, showWishButton);
        args.putSerializable(KEY_TEEN, teen);
        args.putBoolean(KEY_USES_SUMMARY_VIEW, usesSummaryView);
        args.putBoolean(KEY_SHOW_PAY_BUTTON, showPayButton);
        args.putSerializable(KEY_PROCEDENCE, procedence);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Scoped to the activity: the same CartViewModel as CartActivity, so the toolbar's edit
        // button and this list share one edit mode.
        viewModel = ViewModelProviders.of(requireActivity()).get(CartViewModel.class);
        // Starts empty; drawCart fills it on each cart that arrives.
        adapter = new CartItemBOWithActionsAdapter(new ArrayList<>(), this, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling off, so the list hands its scrolling to its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The pay button shows unless the arguments turn it off; with no arguments or no such key
        // it is shown.
        ViewUtils.setVisible(getArguments() == null || getArguments().getBoolean(KEY_SHOW_PAY_BUTTON, true), nextView);

        viewModel.getShoppingCart().observe(getViewLifecycleOwner(), this::onShoppingCart);
        // Only a value exactly TRUE counts as edit mode, so null means off. The summary shows only
        // outside edit mode and with at least one line in the adapter.
        viewModel.getIsOnEditModeLiveData().observe(getViewLifecycleOwner(), editMode -> {
            ViewUtils.setVisible(Boolean.TRUE.equals(editMode), mCartContainerSelectedEditButtons, containerEditModeFooter, checkSelectAll);
            ViewUtils.setVisible(!Boolean.TRUE.equals(editMode) && adapter.getItemCount() > 0, summaryView);
            // Binds every row again, so each row picks up the new mode.
            adapter.notifyDataSetChanged();
        });
        // Progress and failures of changes made to the cart, reported apart from the cart stream
        // itself.
        viewModel.getCartUpdateLiveData().observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) {
                return;
            }
            setLoading(resource.status == Status.LOADING);
            if (resource.status == Status.ERROR) {
                showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
        // The limit is put into the message text as its format argument.
        viewModel.getOverLimitLiveData().observe(getViewLifecycleOwner(), limit ->
                showErrorMessage(ResourceUtil.getString(R.string.cart_total_over_limit, limit)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen (the product, the promotion code...) may have changed the cart.
        viewModel.refreshShoppingCart();
    }

    private void onShoppingCart(Resource<ShopCartBO> resource) {
        if (resource == null) {
            return;
        }
        // The spinner shows only while nothing is cached: LOADING with the previous cart keeps
        // that cart on screen without a spinner; LOADING with null data shows the spinner and
        // draws nothing.
        setLoading(resource.status == Status.LOADING && resource.data == null);
        // An error that still carries a cart shows no message and draws that cart instead.
        if (resource.status == Status.ERROR && resource.data == null) {
            showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            return;
        }
        ShopCartBO cart = resource.data;
        if (cart != null) {
            drawCart(cart);
        }
    }

    private void drawCart(ShopCartBO cart) {
        // A null list of lines is drawn as an empty cart.
        List<CartItemBO> items = cart.getItems() != null ? cart.getItems() : Collections.emptyList();
        boolean empty = items.isEmpty();
        ViewUtils.setVisible(empty, emptyCartView, emptyView);
        ViewUtils.setVisible(!empty, recyclerView, viewSummary, promoContainer, itemCountView);
        // Same rule as the edit-mode observer, so a cart arriving during edit mode doesn't bring
        // the summary back.
        ViewUtils.setVisible(!empty && !viewModel.isOnEditMode(), summaryView);
        adapter.updateData(items);

        // Units come from the cart's count, not from the number of lines. With a count of 3 the
        // plural form for 3 is picked and 3 is written into it.
        int units = cart.getCartItemCount();
        String unitsText = getResources().getQuantityString(R.plurals.cart_item_count, units, units);
        setText(itemCountView, unitsText);
        setText(cartProductsCountTextView, unitsText);
        setText(cartProductsPriceTextView, format(cart.getTotalProduct()));
        setText(priceView, format(cart.getTotalOrder()));
        if (viewSummary != null) {
            viewSummary.setShopCart(cart);
        }
        if (freeShippingView != null) {
            freeShippingView.setCartAmount(cart.getTotalProduct());
        }
        if (giftOptionsRowView != null) {
            giftOptionsRowView.setShopCart(cart);
        }
    }

    /**
     * Amounts are Long values, turned into price text by the app-wide format manager.
     */
    private static String format(Long amount) {
        return DIManager.getAppComponent().getFormatManager().getFormattedPrice(amount);
    }

    /**
     * Tolerates a null view, since most bound views may be missing from the layout.
     */
    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    // region CartItemListener

    @Override
    public void goToDetail(CartItemBO cartItem) {
        // No product page for gift cards, or while the cart is in edit mode.
        if (cartItem == null || viewModel.isOnEditMode() || cartItem.isGiftCard()) {
            return;
        }
        // Opens the product by its parent id and the line's colour, marked as coming from the
        // cart.
        ProductDetailActivity.startInSingleProductMode(new ProductDetailActivity.ProductDetailActivityStarter(
                new AndroidArguments.StartActivity(getContext()),
                new ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(
                        cartItem.getParentId(), cartItem.getColorId(), ProcedenceAnalyticList.CART)));
    }

    @Override
    public void updateQuantity(int position, int quantity) {
        // The position is the adapter's; when getItem gives null, no quantity is sent.
        CartItemBO cartItem = adapter.getItem(position);
        if (cartItem != null) {
            viewModel.updateQuantity(cartItem, quantity);
        }
    }

    @Override
    public void onSizeChangeClick(CartItemBO cartItem, int position) {
        // Size and colour are changed on the product page, so both open it, under the same guards
        // as a tap.
        goToDetail(cartItem);
    }

    /** A choice of 1 to 10 units for the line. */
    @Override
    public void onChooseQuantity(CartItemBO cartItem, int position) {
        if (cartItem == null || !ViewUtils.canUse(getActivity())) {
            return;
        }
        // Labels run from "1" to "10"; which is zero-based, so picking "3" (which 2) sends
        // quantity 3.
        String[] quantities = new String[MAX_QUANTITY];
        for (int i = 0; i < MAX_QUANTITY; i++) {
            quantities[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.quantity)
                .setItems(quantities, (dialog, which) -> viewModel.updateQuantity(cartItem, which + 1))
                .show();
    }

    @Override
    public void onChooseColor(CartItemBO cartItem, int position) {
        goToDetail(cartItem);
    }

    @Override
    public void moveItemToWishlist(CartItemBO cartItem) {
        // A line's wishlist action moves it to buy later.
        moveItemToBuyLater(cartItem);
    }

    @Override
    public void deleteItem(CartItemBO cartItem) {
        if (cartItem != null) {
            viewModel.deleteItems(Collections.singletonList(cartItem));
        }
    }

    @Override
    public boolean isInEditMode() {
        // False until initializeView has set the view model.
        return viewModel != null && viewModel.isOnEditMode();
    }

    @Override
    public void moveItemToBuyLater(CartItemBO cartItem) {
        if (cartItem != null) {
            moveToBuyLater(Collections.singletonList(cartItem));
        }
    }

    @Override
    public void moveItemToCart(CartItemBO cartItem) {
    }

    // endregion

    private void moveToBuyLater(List<CartItemBO> cartItems) {
        // Skipped without a usable activity, since the buy-later view model is taken from the
        // activity.
        if (!ViewUtils.canUse(getActivity())) {
            return;
        }
        // Scoped to the activity, so every fragment of this activity that asks for it gets this
        // instance.
        CartBuyLaterViewModel buyLaterViewModel = ViewModelProviders.of(requireActivity()).get(CartBuyLaterViewModel.class);
        buyLaterViewModel.moveItemsToBuyLater(cartItems);
    }

    // region clicks (see CartFragment_ViewBinding)

    public void onNext() {
        viewModel.onNext(getActivity());
    }

    public void onWishlistSpotClick() {
        DIManager.getAppComponent().getNavigationManager().goToWishlist(getActivity(), false);
    }

    public void onStartShopping() {
        DIManager.getAppComponent().getNavigationManager().goToHome(getActivity());
    }

    public void buyLaterSelectedItems() {
        // The selection kept by the view model's edit list; it is copied so that later changes to
        // that list don't alter what is moved.
        List<CartItemBO> selected = viewModel.getCartItemEditListLiveData().getValue();
        if (selected != null && !selected.isEmpty()) {
            moveToBuyLater(new ArrayList<>(selected));
        }
    }

    public void deleteSelectedItems() {
        viewModel.deleteSelectedItems();
    }

    public void onAddMultipleToWishlistClicked() {
        buyLaterSelectedItems();
    }

    public void onCancelTeenPayClick() {
        if (ViewUtils.canUse(getActivity())) {
            // Cancelling the teen pay flow closes the whole screen.
            getActivity().finish();
        }
    }

    public void onBuyTeenPayClick() {
        // The teenager comes from the arguments; without one, a null id is sent.
        TeenPayTeenagerBO teen = getArguments() != null ? (TeenPayTeenagerBO) getArguments().getSerializable(KEY_TEEN) : null;
        viewModel.requestTeenPayPayment(teen != null ? teen.getId() : null);
    }

    /** This brand's cart layout has no teen pay panel, so this click never comes. */
    public void onTeenPayDiscoverClick() {
    }

    /** This brand's cart layout has no help link, so this click never comes. */
    public void goToFAQ() {
    }

    /** The promotion code screen. */
    public void onPromoBtnClick(View view) {
        if (ViewUtils.canUse(getActivity())) {
            PromotionInputActivity.startActivity(getActivity());
        }
    }

    public void onGooglePayClick() {
        // The Google Pay, login and deferred-delivery buttons all continue the same way as the
        // next button.
        onNext();
    }

    public void onBackButtonClicked() {
        if (ViewUtils.canUse(getActivity())) {
            getActivity().onBackPressed();
        }
    }

    public void onSelectButtonClicked() {
        // The same toggle as the toolbar's edit button; both write the shared mode.
        viewModel.setEditMode(!viewModel.isOnEditMode());
    }

    public void onSelectAllClick() {
        // With no checkbox in the layout, everything is deselected.
        viewModel.selectAll(checkSelectAll != null && checkSelectAll.isChecked());
    }

    public void onLoginClick() {
        onNext();
    }

    public void deferredDeliveryContinueBtnClick() {
        onNext();
    }

    public void onOpenPromotionFormClicked() {
        onPromoBtnClick(openPromotionBtn);
    }

    public void onAddPromotionClicked() {
        if (promoInput != null && !TextUtils.isEmpty(promoInput.getValue())) {
            PromotionInputActivity.startActivity(getActivity());
        } else {
            onPromoBtnClick(null);
        }
    }

    // endregion
}
