/*
 * Shows a horizontal list of product type filters that fills itself when the shared filter manager
 * reports loaded filters, and turns a tap into one applied product type filter. A tap cleans the
 * manager, adds the tapped attribute if its id is non-empty, applies the XType filters and has the
 * view model's category index controller reapply product filters. updateSelectedFilters brings the
 * adapter's highlighted row in line with the XTYPEFILTER currently applied.
 */
package es.braratra.elvatec.ui.widget.filter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.getActivity
import com.quaravo.ecommerce.uterque.R

import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.product.adapter.ProductTypeFilterAdapter
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.util.getXtypeFilterProductPosition
import es.braratra.elvatec.util.getXtypeFilterProducts
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.common.Callback

class ProductTypeFilterCarrouselView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Callback {

	@BindView(R.id.widget_quality_carrousel__list__filter)
	lateinit var filterList: RecyclerView

	private var productTypeFilterAdapter: ProductTypeFilterAdapter? = null

	private val modularFilterManager = DIManager.getAppComponent().modularFilterManager

	private val productTypeClick = object : ProductTypeFilterAdapter.ProductTypeClick {
		override fun onProductTypeFilterClick(attributeBO: AttributeBO) {
			// An attribute with a null or empty id adds nothing, so after the cleanup the apply
			// step runs with no product type selected.
			modularFilterManager.cleanNonProductTypeNotFilters()
			val id = attributeBO.id
			if (id != null && id.isNotEmpty()) {
				modularFilterManager.addSelectedFilter(attributeBO)

			}
			modularFilterManager.applySelectedXTypeFilters()
			productListViewModel.categoryIndexController?.applyProductFilters()
		}
	}

	/**
	 * Taken in init from the hosting activity's view model store; taps use it to reach the
	 * category index controller.
	 */
	lateinit var productListViewModel: ProductListViewModel

	init {
		View.inflate(context, es.braratra.elvatec.R.layout.widget__quality_filter_carrousel, this)
		ButterKnife.bind(this)
		// Horizontal layout in normal order, not reversed.
		filterList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		modularFilterManager.addOnLoadedFiltersListener(this)

		getActivity()?.let {
			productListViewModel = ViewModelProviders.of(it)[ProductListViewModel::class.java]
		}
	}

	override fun call() {
		val xtypeFilterProducts = getXtypeFilterProducts()
		// An empty list leaves the current adapter in place.
		if (xtypeFilterProducts.isNotEmpty()) {
			LooperUtils.runOnUi(object : Runnable {
				override fun run() {
					productTypeFilterAdapter = ProductTypeFilterAdapter(xtypeFilterProducts, productTypeClick)
					filterList.adapter = productTypeFilterAdapter
				}
			})
		}
	}

	fun updateSelectedFilters() {
		// Only the first applied filter whose type is XTYPEFILTER is used.
		val attributeBO = modularFilterManager.getAppliedFilters().firstOrNull { it.type == "XTYPEFILTER" }
		var selected = if (attributeBO != null)
			getXtypeFilterProductPosition(attributeBO.value)
		else -1

		// Positions are shifted by one: a position of 2 marks row 3, while no applied filter or a
		// position of -1 marks row 0.
		if (selected > -1) {
			selected++
			productTypeFilterAdapter?.lastSelected = selected
		} else {
			productTypeFilterAdapter?.lastSelected = 0
		}

		// notifyDataSetChanged redraws every row, so both the old and the new highlight are
		// updated.
		productTypeFilterAdapter?.let {
			val lastSelected = it.lastSelected
			it.notifyDataSetChanged()
		}
	}
}
