/*
 * Loads one product's ingredient list, warnings and PAO icon and shows them on this screen.
 * newInstance stores the category id, product id and colour id in the arguments. initializeView
 * reads them back and asks a fragment-scoped SimpleProductDetailViewModel for that product's
 * detail. The returned LiveData feeds currentProductObserver, which fills the views only once a
 * successful result carries a product detail.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.composition.CompositionBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.info.adapter.IngredientWarningAdapter
import es.braratra.elvatec.ui.product.viewmodel.SimpleProductDetailViewModel
import es.braratra.elvatec.util.ResourceUtil

import elvatec.sdos.es.imageloader.extensions.loadImage

class IngredientsWarningFragment : BaseFragment() {

    @BindView(R.id.ingredients_warning__list__elements)
    lateinit var elementList: RecyclerView

    @BindView(R.id.ingredients_warning__label__ingredients_list)
    @JvmField
    var ingredientsListTextView: TextView? = null

    @BindView(R.id.ingredients_warning__label__ingredients_title)
    @JvmField
    var ingredientsTitleTextView: TextView? = null

    @BindView(R.id.ingredients_warning__img__pao)
    @JvmField
    var paoImageView: ImageView? = null

    @BindView(R.id.ingredients_warning__label__warnings)
    @JvmField
    var warningTitleTextView: TextView? = null

    /**
     * Created on first access; of(this) scopes the view model to this fragment, so it is not
     * shared with the host activity or sibling fragments.
     */
    private val simpleProductDetailViewModel: SimpleProductDetailViewModel by lazy { ViewModelProviders.of(this).get(SimpleProductDetailViewModel::class.java) }

    private val currentProductObserver: Observer<Resource<ProductBundleBO>> = object : Observer<Resource<ProductBundleBO>> {
        override fun onChanged(it: Resource<ProductBundleBO>) {
            // Loading and error states are ignored, as are a null bundle, product or detail, so
            // the views keep whatever they showed before.
            if (it.status == Status.SUCCESS) {
                it.data?.productBO?.productDetail?.run {
                    setIngredientsWarning(ingredients, warnings)
                    setUpPao(pao)
                }
            }
        }
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // With no arguments bundle no request is made. Missing keys fall back to 0 for both ids
        // and "0" for the colour.
        arguments?.run {
            simpleProductDetailViewModel.requestProductDetail(
                getLong("CATEGORY_ID", 0),
                getLong("PRODUCT_ID", 0),
                getString("PRODUCT_COLOR_ID") ?: "0"
            ).observe(this@IngredientsWarningFragment, currentProductObserver)
        }
    }

    // Loads the PAO (period after opening) icon from the store's static content URL
    private fun setUpPao(pao: Int?) {
        // Nothing is loaded when pao is null or no store is in the session. Otherwise the number
        // goes straight into the file name, e.g. pao 12 gives ".../images/pao/12.png".
        pao?.let {
            Session.store()?.let {
                val paoUrl = "${it.staticUrl}/itxwebstandard/images/pao/${pao}.png"
                paoImageView?.loadImage(paoUrl)
            }
        }
    }

    private fun setIngredientsWarning(ingredients: List<CompositionBO?>, warnings: MutableList<CompositionBO>) {
        // Both titles are the localized string with a trailing colon appended.
        ingredientsTitleTextView?.text = "${ResourceUtil.getString(R.string.more_info_ingredients)}:"
        warningTitleTextView?.text = "${ResourceUtil.getString(R.string.more_info_warning)}:"

        if (ingredients.isNotEmpty()) {
            // Each description is lowercased and then capitalized, e.g. "AQUA" becomes "Aqua".
            // Null or empty entries become empty strings but still take a slot in the ", "-joined
            // text, so ["AQUA", null] gives "Aqua, ".
            ingredientsListTextView?.text = ingredients.map { if (it != null && it.description.isNotEmpty()) it.description.toLowerCase().capitalize() else "" }.joinToString()
        }

        if (warnings.isNotEmpty()) {
            // An empty warnings list leaves any previous adapter in place.
            elementList.adapter =  IngredientWarningAdapter(warnings)
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_ingredients_warning

    companion object {
        /**
         * The bundle keys written here must match the ones read in initializeView.
         */
        fun newInstance(categoryId: Long, productId: Long, productColorId: String) =
            IngredientsWarningFragment().apply {
                arguments = Bundle().apply {
                    putLong("CATEGORY_ID", categoryId)
                    putLong("PRODUCT_ID", productId)
                    putString("PRODUCT_COLOR_ID", productColorId)
                }
            }
    }
}
