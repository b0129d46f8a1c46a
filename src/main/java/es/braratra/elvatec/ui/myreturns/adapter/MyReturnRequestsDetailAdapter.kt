/*
 * Shows the CartItemBO entries of a return request in rows built from the row_cart_display layout.
 * The adapter fetches the MultimediaManager lazily from the app component, and every holder uses
 * that one instance to build its image URL. Each holder binds its six views once, when it is
 * created. On each bind it sets the title, size, color, image, price and quantity.
 */
package es.braratra.elvatec.ui.myreturns.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

import java.util.Locale

import elvatec.sdos.es.imageloader.extensions.loadImage

class MyReturnRequestsDetailAdapter(data: List<CartItemBO>) : RecyclerBaseAdapter<CartItemBO, MyReturnRequestsDetailAdapter.MyReturnsDetailViewHolder>(data) {

    /**
     * The manager is resolved on the first image draw and then reused for every row.
     */
    private val multimediaManager: MultimediaManager by lazy { DIManager.getAppComponent().multimediaManager }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): MyReturnsDetailViewHolder {
        val rootView = layoutInflater.inflate(R.layout.row_cart_display, parent, false)
        return MyReturnsDetailViewHolder(rootView)
    }

    override fun bindViewHolder(holder: MyReturnsDetailViewHolder, item: CartItemBO, position: Int) {
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class MyReturnsDetailViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<CartItemBO>(itemView) {

        @BindView(R.id.cart_product_title)
        lateinit var titleView: TextView

        @BindView(R.id.cart_product_price)
        lateinit var priceView: TextView

        @BindView(R.id.cart_product__label__color)
        lateinit var colorView: TextView

        @BindView(R.id.cart_product_size)
        lateinit var sizeView: TextView

        @BindView(R.id.cart_product_image)
        lateinit var imageView: ImageView

        @BindView(R.id.cart_product_quantity_result)
        lateinit var quantityView: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Every view is updated on each bind, so a recycled row does not keep the previous item's
         * title, size, image, price or quantity.
         */
        fun bind(item: CartItemBO) = with(itemView) {
            titleView.text = item.name
            sizeView.text = ResourceUtil.getString(R.string.cart_product_size_formatted, item.size)
            setUpColor(item)
            drawImage(item)
            updateQuantityViews(item)
        }

        private fun setUpColor(item: CartItemBO) {
            // When the color is null the label is hidden and its text is left as it was. A reused
            // row can hold old text, but it is not visible.
            val colorVisible = item.color != null
            colorView.setVisible(colorVisible)

            if (colorVisible) {
                val colorResult = ResourceUtil.getString(R.string.color) + " " + item.color
                // The whole string is lowercased with the default locale, and then only its first
                // character is capitalized. For example, a resource "Colour" with the color "DARK
                // RED" gives "Colour dark red".
                colorView.text = colorResult.toLowerCase(Locale.getDefault()).capitalize()
            }
        }

        private fun drawImage(cartItem: CartItemBO) {
            // The image and reference overload is used only when both are non-null. Otherwise the
            // URL is built from the item, the cart image location, its colorId and the target
            // ImageView.
            val imageUrl = when {
                cartItem.image != null && cartItem.reference != null ->
                    multimediaManager.getProductGridImageUrl(cartItem.image, cartItem.reference)
                else ->
                    multimediaManager.getProductGridImageUrl(cartItem, MultimediaManager.getXmediaLocationForCartImages(), cartItem.colorId, imageView)
            }
            imageView.loadImage(imageUrl)
        }

        private fun updateQuantityViews(cartItem: CartItemBO) {
            // The price shown is the value that CartUtils works out for the item's quantity,
            // formatted by the FormatManager singleton.
            priceView.text = FormatManager.getInstance().getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
            setQuantity(cartItem)
        }

        private fun setQuantity(cartItem: CartItemBO) {
            quantityView.text = ResourceUtil.getString(R.string.cart_product_quantity_formatted, cartItem.quantity)
        }
    }
}
