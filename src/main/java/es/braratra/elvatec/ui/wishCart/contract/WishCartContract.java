package es.braratra.elvatec.ui.wishCart.contract;

import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.ui.base.BaseContract;

import java.util.List;

/**
 * The wish cart: the items the user keeps to buy later, each of which can go to the cart.
 */
public interface WishCartContract {

    interface View extends BaseContract.LoadingView {

        void updateWishCartItemList(List<CartItemBO> wishCartItems);

        void updateWishCartButtons(List<CartItemBO> wishCartItems);

        void updateWishCartItemCount(int wishCartItemsCount);

        void updateTotalPrice(double totalPrice);

        void updateWishCartTabBadge(boolean isBadgetVisible, String badgetValue);

        void notifyOnScroll(int position);

        void startAddToCartAnimation();

        void startRemoveFromWishListAnimation();

        void goBack();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /** The wish cart changed (or the screen came back): it is asked for again. */
        void onWishCartReceivedEvent();

        void updateWishList();

        /** The item goes to the cart; oldCartItem is the wish cart line it was chosen from, if any. */
        void addWishCartItemToCart(CartItemBO cartItem, CartItemBO oldCartItem);

        void addAllWishCartItemToCart(List<CartItemBO> wishCartItems);

        void deleteWishCartItem(CartItemBO cartItem);

        void trackPageView();

        void trackOnScroll(int position);

        void trackDeleteProductEvent(CartItemBO cartItem);

        void shareWishlistEventClick();

        void onStartShoppingClick();
    }
}
