/*
 * Reads the wish cart from SafeCartRepository, stores it in WishCartManager, asks
 * WishlistRepository for the full product behind each line, and pushes the resulting items, count,
 * total and badge to the view. Deleting an item goes through the same path with the cart the
 * server returns, while adding items to the cart only reports loading and errors. The reading flag
 * links updateWishList to onWishCartReceivedEvent. Every callback returns early once the presenter
 * is finished, or while the resource is still loading.
 */
package es.braratra.elvatec.ui.wishCart.presenter;

import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.bo.WishCartBO;
import es.braratra.elvatec.data.bo.wishlist.WlItemBO;
import es.braratra.elvatec.data.bo.product.SizeBO;
import es.braratra.elvatec.data.repository.CartRepository;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.safecart.SafeCartRepository;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.manager.WishCartManager;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.wishCart.contract.WishCartContract;
import es.braratra.elvatec.ui.wishCart.repository.WishlistRepository;
import es.braratra.elvatec.util.FormatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The wish cart's presenter: its items (from the safe cart repository, which keeps them on the
 * server, with their products' colour and sizes from the wishlist repository), their count and
 * total, moving them to the cart and taking them out.
 */
public class WishCartPresenter extends BasePresenter<WishCartContract.View> implements WishCartContract.Presenter {

    @Inject
    SafeCartRepository safeCartRepository;
    @Inject
    CartRepository cartRepository;
    @Inject
    WishCartManager wishCartManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    FormatManager formatManager;
    @Inject
    WishlistRepository wishlistRepository;

    /** A read of the wish cart is on its way (its answer is announced too, and shown here). */
    private boolean reading;

    @Override
    public void onWishCartReceivedEvent() {
        // the announcement of a read asked for here asks for no other
        if (!reading) {
            updateWishList();
        }
    }

    @Override
    public void updateWishList() {
        // Set when a read starts and cleared on the read's first non-loading answer. An answer
        // that arrives after the presenter has finished leaves the flag set.
        reading = true;
        safeCartRepository.getWishCart(resource -> {
            // Loading updates are skipped without clearing reading, so only the final answer ends
            // the read.
            if (isFinished() || resource == null || resource.status == Status.LOADING) {
                return;
            }
            reading = false;
            if (resource.status == Status.SUCCESS) {
                onWishCart(resource.data);
            } else if (resource.status == Status.ERROR) {
                view.setLoading(false);
                view.showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
    }

    /**
     * The lines name a size of a product; the items shown are those products (with the colour of
     * that size and its sizes to choose from), one a line.
     */
    private void onWishCart(WishCartBO wishCart) {
        // The manager gets the cart exactly as the server returned it, even when it is null,
        // before any product lookup; the share screen builds its text from this copy.
        wishCartManager.setWishCartBO(wishCart);
        List<WlItemBO> lines = new ArrayList<>();
        if (wishCart != null && wishCart.getWishCartItems() != null) {
            for (CartItemBO line : wishCart.getWishCartItems()) {
                // Lines without a sku or parent product are left out of the lookup, and a missing
                // quantity counts as 1.
                if (line.getSku() != null && line.getParentId() != null) {
                    lines.add(new WlItemBO(line.getSku(), line.getQuantity() != null ? line.getQuantity() : 1L, line.getParentId()));
                }
            }
        }
        // With no usable line the repository is not called, and the view is shown empty with a
        // total of 0 and no badge.
        if (lines.isEmpty()) {
            showWishCart(new ArrayList<>());
            return;
        }
        wishlistRepository.requestWishCartListByProductIds(lines, resource -> {
            if (isFinished() || resource == null || resource.status == Status.LOADING) {
                return;
            }
            if (resource.status == Status.SUCCESS) {
                showWishCart(resource.data != null ? resource.data : new ArrayList<>());
            } else {
                view.setLoading(false);
                view.showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
    }

    private void showWishCart(List<CartItemBO> items) {
        long total = 0;
        for (CartItemBO item : items) {
            long quantity = item.getQuantity() != null ? item.getQuantity() : 1L;
            // The total is price times quantity, summed in a long, with a null price counting as
            // 0. Prices 1000 (quantity 2) and 500 (no quantity) give 2500, which the format
            // manager then turns into the displayed value.
            total += (item.getPrice() != null ? item.getPrice() : 0) * quantity;
        }
        view.updateWishCartItemList(items);
        view.updateWishCartButtons(items);
        view.updateWishCartItemCount(items.size());
        view.updateTotalPrice(formatManager.getFloatPrice(total));
        // The badge shows the item count and is hidden when the list is empty.
        view.updateWishCartTabBadge(!items.isEmpty(), String.valueOf(items.size()));
    }

    @Override
    public void addWishCartItemToCart(CartItemBO cartItem, CartItemBO oldCartItem) {
        if (cartItem != null) {
            addToCart(Collections.singletonList(cartItem));
        }
    }

    @Override
    public void addAllWishCartItemToCart(List<CartItemBO> wishCartItems) {
        if (wishCartItems != null && !wishCartItems.isEmpty()) {
            // A new list is passed, so the request does not depend on later changes to the
            // caller's list.
            addToCart(new ArrayList<>(wishCartItems));
        }
    }

    private void addToCart(List<CartItemBO> items) {
        view.setLoading(true);
        cartRepository.addListToCart(items, (Resource<ShopCartBO> resource) -> {
            if (isFinished() || resource == null || resource.status == Status.LOADING) {
                return;
            }
            // Success only ends the loading state; the wish cart is not read again here.
            view.setLoading(false);
            if (resource.status == Status.ERROR) {
                view.showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
    }

    @Override
    public void deleteWishCartItem(CartItemBO cartItem) {
        if (cartItem == null) {
            return;
        }
        // The removal names only the sku, carried in an otherwise empty SizeBO.
        SizeBO size = new SizeBO();
        size.setSku(cartItem.getSku());
        view.setLoading(true);
        safeCartRepository.removeFromWishCart(size, resource -> {
            if (isFinished() || resource == null || resource.status == Status.LOADING) {
                return;
            }
            if (resource.status == Status.SUCCESS) {
                // The repository answers with the updated cart, which goes through the same lookup
                // and display as a read.
                onWishCart(resource.data);
            } else {
                view.setLoading(false);
                view.showErrorMessage(resource.error != null ? resource.error.getDescription() : null);
            }
        });
    }

    @Override
    public void trackPageView() {
        // The section is pushed before the screen is tracked.
        analyticsManager.pushSection("wishlist");
        analyticsManager.trackScreen("wishlist");
    }

    @Override
    public void trackOnScroll(int position) {
        analyticsManager.trackEventSteps("wishlist", "wishlist", "scroll", String.valueOf(position));
    }

    @Override
    public void trackDeleteProductEvent(CartItemBO cartItem) {
        AnalyticsHelper.INSTANCE.onItemRemovedFromWishList(cartItem, ProcedenceAnalyticClick.CART);
    }

    @Override
    public void shareWishlistEventClick() {
        analyticsManager.trackEventSteps("wishlist", "wishlist", "compartir_wishlist", null);
    }

    @Override
    public void onStartShoppingClick() {
        analyticsManager.trackEventSteps("wishlist", "wishlist", "empezar_a_comprar", null);
    }
}
