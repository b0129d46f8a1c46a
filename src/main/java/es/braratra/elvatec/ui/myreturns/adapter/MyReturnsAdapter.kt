/*
 * Lists returns with one row per cart entry. Each row reads the return record held by its cart and
 * fills in the date, return number, product count, total price and status. When the cart has
 * items, it also shows the image of the first one. Each holder binds its views with ButterKnife in
 * its init block, and optional views are nullable and skipped when the layout lacks them. The
 * status also tints a round bullet with the status colour. Holders are inner classes, so they all
 * share the adapter's lazily created multimedia manager.
 */
package es.braratra.elvatec.ui.myreturns.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.OrderRmaBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.wishlist.OrderRmaItemBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.purchase.PurchaseUtils

import java.text.SimpleDateFormat
import java.util.Date

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class MyReturnsAdapter(data: List<ShopCartBO> = emptyList()) :
    RecyclerBaseAdapter<ShopCartBO, MyReturnsAdapter.MyReturnsViewHolder>(data) {

    /**
     * It is created on the first image draw rather than with the adapter, and every holder uses
     * this single instance.
     */
    private val multimediaManager: MultimediaManager by lazy { DIManager.getAppComponent().getMultimediaManager() }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): MyReturnsViewHolder =
        MyReturnsViewHolder(
            layoutInflater.inflate(
                R.layout.row_my_return,
                parent,
                false
            )
        )

    override fun bindViewHolder(holder: MyReturnsViewHolder, item: ShopCartBO, position: Int) {
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * It is inner so that drawImage can reach the adapter's multimediaManager.
     */
    inner class MyReturnsViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ShopCartBO>(itemView) {

        @BindView(R.id.row_my_return__label__number)
        lateinit var returnNumber: TextView

        @JvmField
        @BindView(R.id.row_my_return__label__date)
        var date: TextView? = null

        @BindView(R.id.row_my_return__label__products_amount)
        lateinit var productQuantity: TextView

        @BindView(R.id.row_my_return__label__status)
        lateinit var productLabelStatus: TextView

        @JvmField
        @BindView(R.id.row_my_return__label__amount)
        var priceLabel: TextView? = null

        @JvmField
        @BindView(R.id.row_my_return__img__product)
        var imageView: ImageView? = null

        @JvmField
        @BindView(R.id.row_my_return__view__status_bullet_color)
        var statusBulletView: View? = null

        init {
            // This must run before bind, because bind reads the lateinit labels and would
            // otherwise throw an uninitialized-property error.
            ButterKnife.bind(this, itemView)
        }

        fun bind(item: ShopCartBO) {
            val orderRmaBO: OrderRmaBO = item.getOrderRmaBO()

            setupDateLabel(orderRmaBO.getDate())
            setupReturnNumber(orderRmaBO.getId())
            setupTotalProducts(orderRmaBO.getOrderRmaItemBOList())
            setupPrice(orderRmaBO.getTotal())
            setupStatus(orderRmaBO.getRmaStatus())

            val cartItems: List<CartItemBO?>? = item.getItems()
            // A null or empty item list hides the image, so a recycled row never keeps showing an
            // image from an earlier cart.
            val shouldShowImageView = cartItems != null && !cartItems.isEmpty()
            imageView.setVisible(shouldShowImageView)
            if (shouldShowImageView) {
                // Only the first cart item represents the return, and the emptiness check above
                // keeps first() from throwing.
                val firstCartItem: CartItemBO = item.getItems().first()
                drawImage(firstCartItem)
            }
        }

        private fun setupStatus(rmaStatus: ReturnStatus.RmaStatus?) {
            // Setup return status and get its status color id.
            val returnStatus =
                PurchaseUtils.setupReturnStatus(productLabelStatus, rmaStatus)
            // The result is a colour resource id, which is resolved below against the bullet
            // view's context.
            val statusColor: Int = PurchaseUtils.getReturnsStatusColorId(returnStatus)
            if (statusBulletView != null) {
                // mutate() gives this row its own drawable state, so tinting it does not recolour
                // other rows that load the same shape resource.
                val circleDrawable: Drawable = ResourceUtil.getDrawable(
                    R.drawable.shape_circle_black
                ).mutate()
                circleDrawable.setTint(
                    ContextCompat.getColor(
                        statusBulletView!!.getContext(),
                        statusColor
                    )
                )
                statusBulletView!!.background = circleDrawable
            }
        }

        private fun setupTotalProducts(itemsList: List<OrderRmaItemBO>?) {
            if (itemsList != null) {
                // For example, three return items where one has a null orderItemsId give 2. That
                // count both picks the plural form and fills the format argument. A null list
                // leaves the label text unchanged.
                var numProducts = 0

                // Only return items linked to an order item are counted.
                for (item in itemsList) {
                    if (item.orderItemsId != null) {
                        ++numProducts
                    }
                }
                productQuantity.text = ResourceUtil.getQuantityString(
                    R.plurals.purchase_article_count_formatted,
                    numProducts,
                    numProducts
                )
            }
        }

        private fun setupDateLabel(receivedDate: String?) {
            if (receivedDate != null) {
                // The raw date is parsed with a millisecond pattern and then reformatted as
                // day/month/year for display.
                val date: Date = DateUtils.format(
                    receivedDate,
                    "yyyy-MM-dd HH:mm:ss.SSS"
                )
                val yearFormat: SimpleDateFormat = DateUtils.getGlobalDateFormat(
                    "dd/MM/yyyy"
                )
                // The date label is optional in the layout, so the safe call skips formatting
                // output when it is absent.
                this.date?.setText(yearFormat.format(date))
            }
        }

        private fun setupReturnNumber(returnId: Long?) {
            if (returnId != null) {
                // The label is the localized return word, a space and the id, so id 1234 shows
                // that word followed by "1234".
                val returnLabel =
                    ResourceUtil.getString(R.string.one_return) + " " + returnId.toString()
                returnNumber!!.text = returnLabel
            }
        }

        private fun setupPrice(totalPrice: String?) {
            if (totalPrice != null) {
                // The raw total string is formatted by the shared format manager, and a null total
                // leaves the label unchanged.
                priceLabel?.setText(
                    DIManager.getAppComponent().getFormatManager().getFormattedPrice(
                        totalPrice
                    )
                )
            }
        }


        private fun drawImage(cartItem: CartItemBO) {
            val multimediaURL: String
            // When both image and reference are present, the URL comes from them. Otherwise it is
            // built from the cart item, the cart-image media location, its colour id and the
            // target view.
            if (cartItem.image != null && cartItem.reference != null) {
                multimediaURL = multimediaManager.getProductGridImageUrl(
                    cartItem.image, cartItem.reference
                )
            } else multimediaURL = multimediaManager.getProductGridImageUrl(
                cartItem, MultimediaManager.getXmediaLocationForCartImages(), cartItem.colorId,
                imageView
            )
            loadImage(multimediaURL)
        }

        private fun loadImage(productGridImageUrl: String) {
            val imageOptions: ImageManager.Options = ImageManager.Options()
            // A boolean resource decides the circular crop, so different resource configurations
            // can switch it without code changes.
            if (ResourceUtil.getBoolean(R.bool.should_crop_my_returns_image_as_circle)) {
                imageOptions.setCropType(ImageLoader.CropType.Circle())
            }
            imageView.loadImage(productGridImageUrl, imageOptions)
        }
    }
}
