package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.category.controller.CategoryManager

/**
 * The narrow page before the first product (top) or after the last one (bottom) of the detail,
 * while the products of the neighbouring category load: it names the category being browsed.
 */
class CategoryLoaderFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_category_loader

    override fun isTransparent(): Boolean = true

    override fun initializeView(savedInstanceState: Bundle?) {
        setLoading(true)
        val label = view?.findViewById<TextView>(R.id.category_loader__label__category)
        val categoryManager: CategoryManager = DIManager.getAppComponent().categoryManager
        label?.text = categoryManager.currentCategory?.name.orEmpty()
    }

    /**
     * True for the page before the first product.
     */
    val isTop: Boolean
        get() = arguments?.getBoolean(KEY_IS_TOP, false) ?: false

    companion object {
        private const val KEY_IS_TOP = "KEY_IS_TOP"

        @JvmStatic
        fun newInstance(isTop: Boolean): CategoryLoaderFragment = CategoryLoaderFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_IS_TOP, isTop) }
        }
    }
}
