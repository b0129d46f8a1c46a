/*
 * Shows the items of a return as recycler rows, with name, color, reference, size, quantity, price
 * and image, or a loader while the data is incomplete. The adapter keeps an isComplete flag.
 * setData updates it, and bindViewHolder hands it to each holder's bind. Holder fields are filled
 * by ButterKnife when the holder is built. bind then formats each value through resource flags,
 * ResourceUtil and managers taken from DIManager. The diff callback set at construction matches
 * rows by id and compares five fields so that list changes can be worked out.
 */
package es.braratra.elvatec.ui.myreturns.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.setTextOrHide
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.ResourceUtil

import java.util.Locale

import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * With isComplete false, rows show only the loader. Their text and image are left as they were.
 */
class MyReturnsDetailAdapter(data: List<CartItemBO>, private var isComplete: Boolean = true) :
    RecyclerBaseAdapter<CartItemBO, MyReturnsDetailAdapter.MyReturnsDetailViewHolder>(data) {

    init {
        setDiffUtilsCallback(CartItemDiffUtilCallback())
    }

    /**
     * Both lazy managers are resolved on first use, while formatManager is fetched as soon as the
     * adapter is built.
     */
    private val sessionData: SessionData by lazy { DIManager.getAppComponent().sessionData }
    private val multimediaManager: MultimediaManager by lazy { DIManager.getAppComponent().multimediaManager }
    private val formatManager = DIManager.getAppComponent().formatManager

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): MyReturnsDetailViewHolder {
        val view = layoutInflater.inflate(R.layout.row_cart_display, parent, false)
        return MyReturnsDetailViewHolder(view)
    }

    override fun bindViewHolder(holder: MyReturnsDetailViewHolder, item: CartItemBO, position: Int) {
        holder.bind(item, isComplete)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The flag is stored before the base class receives the list, so any rebinding that follows
     * reads the new value.
     */
    fun setData(data: List<CartItemBO>, isComplete: Boolean = true) {
        this.isComplete = isComplete
        super.setData(data)
    }

    inner class MyReturnsDetailViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<CartItemBO>(itemView) {

        @BindView(R.id.cart_product_title)
        lateinit var titleView: TextView

        @BindView(R.id.cart_product_size)
        lateinit var sizeView: TextView

        @JvmField
        @BindView(R.id.cart_product__label__color)
        var colorView: TextView? = null

        @JvmField
        @BindView(R.id.cart_product__label__color_and_reference)
        var colorAndReferenceLabel: TextView? = null

        @BindView(R.id.cart_product_price)
        lateinit var priceView: TextView

        @JvmField
        @BindView(R.id.cart_product_description)
        var productRef: TextView? = null

        @BindView(R.id.cart_product_image)
        lateinit var imageView: ImageView

        @BindView(R.id.cart_product_quantity_result)
        lateinit var quantityView: TextView

        @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
        lateinit var loadingView: View

        @BindView(R.id.loading_text)
        lateinit var loadingText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * The loader is updated first in every case. The other views change only when isComplete
         * is true.
         */
        fun bind(item: CartItemBO, isComplete: Boolean) {
            setUpLoader(isComplete)

            if (isComplete) {
                titleView.text = item.name?.toUpperCase(Locale.getDefault())
                colorView?.let { it.setTextOrHide(getFormattedColor(it.context, item.color)) }
                // A reference "123" becomes the R.string.ref text, a space, then "123". With no
                // reference, null is passed.
                productRef?.setTextOrHide(item.reference?.let { String.format(
                        "%s %s",
                        ResourceUtil.getString(R.string.ref),
                        it) })

                colorAndReferenceLabel?.let { setUpColorAndReferenceLabel(it, item.color, item.displayReference) }

                sizeView.text = getFormattedItemSize(item.size)

                setUpQuantityViews(item)

                drawImage(item)
            }
        }

        private fun setUpLoader(isComplete: Boolean) {
            // The loading text is hidden in every case, and the loader shows only while
            // incomplete.
            loadingText.setVisible(false)
            loadingView.setVisible(!isComplete)
        }

        /**
         * A null size gives null text rather than a formatted empty value.
         */
        private fun getFormattedItemSize(size: String?): String? {
            return size?.let {
                ResourceUtil.getString(R.string.cart_product_size_formatted, size)
            }
        }

        private fun prependColorPrefix(context: Context, color: String?): String {
            return context.resources.getString(R.string.return_item__color, color)
        }

        /**
         * The prefix is added first, then the case rule is applied to the whole string, prefix
         * included. For example, "NAVY" with both flags false becomes "navy", then "Navy".
         */
        private fun getFormattedColor(context: Context, color: String?): String? {
            if (color == null) {
                return null
            }

            var colorText: String = color

            if (ResourceUtil.getBoolean(R.bool.my_returns_should_get_formatted_color)) {
                colorText = prependColorPrefix(context, colorText)
            }

            if (ResourceUtil.getBoolean(R.bool.color_in_my_returns_in_upper_case)) {
                colorText = colorText.toUpperCase()
            } else {
                colorText = colorText.toLowerCase().capitalize()
            }

            return colorText
        }

        private fun setUpColorAndReferenceLabel(colorAndReferenceLabel: TextView, color: String?, reference: String?) {
            // A null or blank color collapses to "", so the reference that follows gets no hyphen.
            // Color "Navy" with reference "123" yields "Navy", the hyphen string in spaces, the
            // ref label, then " 123".
            val formattedColor = getFormattedColor(colorAndReferenceLabel.context, color)?:""
            val formattedReference = getFormattedReference(colorAndReferenceLabel.context, reference, formattedColor.isNotBlank())?:""
            colorAndReferenceLabel.text = formattedColor + formattedReference
        }

        private fun getFormattedReference(context: Context, reference: String?, hasColor: Boolean): String? {
            if (reference == null) {
                return null
            }

            val refNum = context.getString(R.string.ref)
            val refNumFormat = StringBuilder()

            // The hyphen separates the reference from a preceding color
            if (hasColor) {
                val separator = context.getString(R.string.hyphen)
                refNumFormat.append(" $separator ")
            }

            refNumFormat.append("$refNum $reference")

            return refNumFormat.toString()
        }


        private fun drawImage(cartItem: CartItemBO) {
            // Image and reference are used only when both are present. Otherwise the overload
            // taking the item, the cart-image location, colorId and the target view builds the
            // URL.
            val urlImage = if (cartItem.image != null && cartItem.reference != null) {
                multimediaManager.getProductGridImageUrl(cartItem.image, cartItem.reference)
            } else {
                multimediaManager.getProductGridImageUrl(cartItem, MultimediaManager.getXmediaLocationForCartImages(), cartItem.colorId, imageView)
            }

            imageView.loadImage(urlImage)
        }

        private fun setUpQuantityViews(item: CartItemBO) {
            priceView.text = getFormattedPrice(item)
            // With a null quantity the quantity view is left untouched, while the price text is
            // still set, to null.
            item.quantity?.let {
                val context = quantityView.context
                quantityView.text = getFormattedQuantity(context, it)
            }
        }

        private fun getFormattedPrice(cartItem: CartItemBO): String? {
            val quantity = cartItem.quantity
            val price = cartItem.price
            // A price is shown only when both quantity and price exist. The figure from
            // CartUtils.getPriceByQuantity is then formatted by formatManager.
            return if (quantity != null && price != null) {
                formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
            } else null
        }

        private fun getFormattedQuantity(context: Context, quantity: Long): String {
            // The formatted string is uppercased with the default locale.
            return context.getString(R.string.return_cart_item__quantity, quantity).toUpperCase()
        }
    }

    inner class CartItemDiffUtilCallback : RecyclerBaseAdapter.BaseDiffUtilCallback<CartItemBO> {
        override fun areItemsTheSame(oldList: List<CartItemBO>, oldItemPosition: Int, newList: List<CartItemBO>, newItemPosition: Int): Boolean {
            // Rows with equal ids count as the same entry, and only their contents are then
            // compared.
            return (oldList[oldItemPosition].id == newList[newItemPosition].id)
        }

        override fun areContentsTheSame(oldList: List<CartItemBO>, oldItemPosition: Int, newList: List<CartItemBO>, newItemPosition: Int): Boolean {
            val oldObject = oldList[oldItemPosition]
            val newObject = newList[newItemPosition]

            // Only these five fields are compared. A change limited to image, reference or colorId
            // is therefore not seen as a content change.
            return (oldObject.name == newObject.name
                    && oldObject.size == newObject.size
                    && oldObject.color == newObject.color
                    && oldObject.quantity == newObject.quantity
                    && oldObject.price == newObject.price)
        }
    }

}
