/*
 * Wraps each product of a set in a SelectableProduct that holds the user's size, units, check
 * state and size error, and keeps these behind an optional box product. The rows come from
 * shownProducts, which every count and bind recomputes, so the summary mode only filters and the
 * state stays in the wrappers. Check boxes and the fragment's calls change the wrappers and redraw
 * the whole list. Selection changes also send the listener the chosen products. Products are found
 * by their real product id or their id.
 */
package es.braratra.elvatec.ui.product.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.util.ResourceUtil

/**
 * The products of a set to buy: each can be chosen (with its size and units) or left out. In the
 * summary mode only the chosen products show. A box product (the set's packaging) comes first when
 * there is one.
 */
class BundleBuySetAdapter(
    data: List<ProductBundleBO>?,
    private val activity: FragmentActivity?,
    private val listener: BundleBuySetAdapterListener?
) : RecyclerView.Adapter<BundleBuySetAdapter.ProductViewHolder>() {

    /**
     * A product of the set with the choice of the user.
     */
    class SelectableProduct(
        val productBundle: ProductBundleBO,
        var selectedSize: SizeBO? = null,
        var quantity: Int = 1,
        var isSelected: Boolean = false,
        var hasSizeError: Boolean = false
    )

    /**
     * Each row action gives the row's SelectableProduct; the detail action also gives the row's
     * position among the shown rows.
     */
    interface BundleBuySetAdapterListener {
        fun onGoToProductDetail(selectableProduct: SelectableProduct?, safeAdapterPosition: Int)
        fun onChangeSelectedProduct(selectedProducts: List<SelectableProduct>)
        fun onAddToWishlist(selectableProduct: SelectableProduct)
        fun onClickOnSizeSelector(selectableProduct: SelectableProduct)
    }

    private val products = ArrayList<SelectableProduct>()
    private var boxProduct: SelectableProduct? = null
    private var summaryMode = false

    init {
        setData(data)
    }

    /**
     * The products of the set; the choices of the ones already shown are kept.
     */
    fun setData(data: List<ProductBundleBO>?) {
        // Keyed by id, so a product arriving again keeps its wrapper and choice. Products missing
        // from the new list are dropped, and with duplicate ids the last wrapper wins.
        val previous = products.associateBy { it.productBundle.id }
        products.clear()
        data?.forEach { product -> products.add(previous[product.id] ?: SelectableProduct(product)) }
        notifyDataSetChanged()
    }

    fun setBoxProduct(product: ProductBundleBO?) {
        // A new box product always starts unchosen; no earlier choice carries over to it.
        boxProduct = product?.let { SelectableProduct(it) }
        notifyDataSetChanged()
    }

    /**
     * The box product comes first, so when there is one every other product sits one position
     * later.
     */
    private fun allProducts(): List<SelectableProduct> = listOfNotNull(boxProduct) + products

    /**
     * Recomputed on each call, so positions always refer to the current mode; in summary mode only
     * chosen products count.
     */
    private fun shownProducts(): List<SelectableProduct> = if (summaryMode) allProducts().filter { it.isSelected } else allProducts()

    fun getSelectedProducts(): List<SelectableProduct> = allProducts().filter { it.isSelected }

    fun getSelectedProductsSize(): Int = getSelectedProducts().size

    /**
     * Matches realProductId or id, looking at the box product first and then in list order, and
     * returns the first match.
     */
    fun getProductById(productId: Long): SelectableProduct? = allProducts().firstOrNull { it.productBundle.realProductId == productId || it.productBundle.id == productId }

    fun getSelectedProduct(productId: Long): ProductBundleBO? = getProductById(productId)?.productBundle

    /**
     * The position of the first chosen product without a size; -1 when every chosen one has one.
     */
    val indexOfFirstProductWithoutSize: Int
        get() = shownProducts().indexOfFirst { it.isSelected && it.selectedSize == null }

    /**
     * The size chosen for a product also chooses the product.
     */
    fun selectSizeForProduct(size: SizeBO, productId: Long) {
        // An unknown id changes nothing and tells no one.
        val product = getProductById(productId) ?: return
        product.selectedSize = size
        product.isSelected = true
        product.hasSizeError = false
        // The whole list is redrawn, since in summary mode a newly chosen product adds a row.
        notifyDataSetChanged()
        listener?.onChangeSelectedProduct(getSelectedProducts())
    }

    fun unselectProduct(productId: Long) {
        // An unknown id changes nothing; otherwise the size is dropped along with the choice.
        val product = getProductById(productId) ?: return
        product.isSelected = false
        product.selectedSize = null
        notifyDataSetChanged()
        listener?.onChangeSelectedProduct(getSelectedProducts())
    }

    fun cleanSelectedItems() {
        // The choices are reset without telling the listener, unlike unselectProduct, and
        // hasSizeError is left as it was.
        allProducts().forEach {
            it.isSelected = false
            it.selectedSize = null
            it.quantity = 1
        }
        notifyDataSetChanged()
    }

    fun changeSummaryViewMode(summary: Boolean) {
        summaryMode = summary
        notifyDataSetChanged()
    }

    /**
     * Marks the products chosen without a size.
     */
    fun showSizeErrors(invalidProducts: List<SelectableProduct>?) {
        // A null list clears every mark. Membership goes by wrapper instance, since
        // SelectableProduct has no equals of its own.
        allProducts().forEach { it.hasSizeError = invalidProducts?.contains(it) == true }
        notifyDataSetChanged()
    }

    /**
     * Every chosen product takes these units.
     */
    fun setQuantityToAll(quantity: Int) {
        // The units are set on all products, the unchosen ones included, and a later choice keeps
        // them.
        allProducts().forEach { it.quantity = quantity }
        notifyDataSetChanged()
    }

    fun setQuantity(productId: Long, quantity: Int) {
        // An unknown id changes no units, but the list is still redrawn.
        getProductById(productId)?.quantity = quantity
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownProducts().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_bundle_buy_set_product, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = shownProducts()[position]
        val product = item.productBundle
        val formatManager = DIManager.getAppComponent().formatManager
        holder.name.text = product.name
        // The chosen size's price is used, else the first size of the current colour; e.g. with no
        // size chosen and sizes priced "1999" and "2499", "1999" is formatted.
        val price = item.selectedSize?.price ?: product.currentColor?.sizes?.firstOrNull()?.price
        // Only a price that parses as an Int is formatted; any other text, or none, leaves the
        // label empty.
        holder.price.text = price?.toIntOrNull()?.let { formatManager.getFormattedPrice(it) } ?: ""
        holder.size.text = item.selectedSize?.name ?: ResourceUtil.getString(R.string.select_size_infinitive)
        // The activated state marks a size error set by showSizeErrors.
        holder.size.isActivated = item.hasSizeError
        holder.quantity.text = item.quantity.toString()
        // The old listener is removed before the check is set, so restoring a recycled row's state
        // fires no change for this product or the row's previous one.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.isSelected
        holder.check.visibility = if (summaryMode) View.GONE else View.VISIBLE
        // Unchecking drops the size and updates only this row's label; nothing is redrawn and
        // hasSizeError stays as it was.
        holder.check.setOnCheckedChangeListener { _, checked ->
            item.isSelected = checked
            if (!checked) {
                item.selectedSize = null
                holder.size.text = ResourceUtil.getString(R.string.select_size_infinitive)
            }
            listener?.onChangeSelectedProduct(getSelectedProducts())
        }
        holder.size.setOnClickListener { listener?.onClickOnSizeSelector(item) }
        holder.wishlist.setOnClickListener { listener?.onAddToWishlist(item) }
        // The position is read at click time and is NO_POSITION while the row is being removed.
        holder.image.setOnClickListener { listener?.onGoToProductDetail(item, holder.adapterPosition) }
        // Loading an empty Uri also cancels a load still pending from the row's last product.
        holder.image.loadImage(Uri.EMPTY)
        // The URL is built from the current colour's image and the product reference. With no
        // image, or no URL returned, the row keeps the empty load.
        product.currentColor?.image?.let { image ->
            DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(image, product.productReference)
                ?.let { holder.image.loadImage(it) }
        }
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.row_bundle_buy_set__img__product)
        val name: TextView = itemView.findViewById(R.id.row_bundle_buy_set__label__name)
        val price: TextView = itemView.findViewById(R.id.row_bundle_buy_set__label__price)
        val size: TextView = itemView.findViewById(R.id.row_bundle_buy_set__btn__size)
        val quantity: TextView = itemView.findViewById(R.id.row_bundle_buy_set__label__quantity)
        val check: CheckBox = itemView.findViewById(R.id.row_bundle_buy_set__check__selected)
        val wishlist: View = itemView.findViewById(R.id.row_bundle_buy_set__btn__wishlist)
    }
}
