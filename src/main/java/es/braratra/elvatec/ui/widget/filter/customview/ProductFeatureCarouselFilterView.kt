/*
 * Shows a horizontal carousel of product feature filters that fills itself once the shared filter
 * manager reports loaded filters. The call callback builds the adapter on the UI thread and fades
 * the list in the first time. Clicks go to filterClicked, which swaps the selected feature filter
 * in the manager, toggles to a see-all filter when the same item is clicked twice, writes a
 * "showing" label into the activity's ProductListViewModel and has its category index controller
 * reapply product filters. show makes the list transparent only while no fade has run, so calling
 * it before the first load lets the fade start from zero.
 */
package es.braratra.elvatec.ui.widget.filter.customview

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.getActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ProductFeatureFilterBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.product.adapter.ProductFeatureCarouselFilterAdapter
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.util.getFakeSeeAllProductFeatureFilter
import es.braratra.elvatec.util.getProductFeatureFilter
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.Callback
import es.braratra.elvatec.util.common.getSpannableTextColored

class ProductFeatureCarouselFilterView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Callback {

	@BindView(R.id.widget_product_feature_carousel_filter__recycler__filter)
	lateinit var productFeatureFilterRecycler: RecyclerView

	internal var productFeatureCarouselFilterAdapter: ProductFeatureCarouselFilterAdapter? = null
	/**
	 * Last clicked filter, so a second click on the same one clears the selection; null means
	 * nothing selected or see-all.
	 */
	private var lastFilterSelected: ProductFeatureFilterBO? = null
	/**
	 * Set by the first fade, so later reloads replace the adapter without animating again.
	 */
	internal var alreadyAnimated = false

	private val modularFilterManager = DIManager.getAppComponent().modularFilterManager

	/**
	 * Resolved lazily from the hosting activity; stays null when the view has no activity, and
	 * each use goes through a safe call.
	 */
	private val productListViewModel: ProductListViewModel? by lazy {
		this.getActivity()?.let {
			val viewModelProvider = ViewModelProviders.of(it)
			val viewModel = viewModelProvider[ProductListViewModel::class.java]
			return@lazy viewModel
		}
	}

	init {
		// Views are bound before the view registers as a listener, so call always finds the
		// recycler bound.
		ButterKnife.bind(inflate(context, R.layout.widget_product_feature_carousel_filter, this))
		modularFilterManager.addOnLoadedFiltersListener(this)
	}

	override fun call() {
		val productFeatureFilter = getProductFeatureFilter()
		// With no feature filters, the current adapter and visibility are left as they are.
		if (productFeatureFilter.isNotEmpty()) {
			// Adapter creation and the fade go through LooperUtils.runOnUi, since view changes
			// belong on the UI thread.
			LooperUtils.runOnUi {
				productFeatureCarouselFilterAdapter =
					ProductFeatureCarouselFilterAdapter(productFeatureFilter) { filterClicked(it) }
				productFeatureFilterRecycler.adapter = productFeatureCarouselFilterAdapter
				if (!alreadyAnimated) {
					alreadyAnimated = true
					animateLoading()
				}
			}
		}
	}

	internal fun filterClicked(selectedFilter: ProductFeatureFilterBO?) {
		modularFilterManager.cleanNonXCatTypeNotFilters()
		val filterSelectedName = SpannableStringBuilder()
		filterSelectedName.append("${ResourceUtil.getString(R.string.showing)} ")

		// Example: clicking A with nothing selected adds A and sets lastFilterSelected to A;
		// clicking A again adds the fake see-all filter and resets it to null, so a third click
		// selects A again.
		if (lastFilterSelected != selectedFilter) {
			modularFilterManager.addSelectedFilter(selectedFilter?.attributeBO)
		} else {
			modularFilterManager.addSelectedFilter(getFakeSeeAllProductFeatureFilter())
		}

		// getFilterName reads lastFilterSelected before it is updated below, so it gives the
		// feature value for a new selection and the see-all text for a repeat click.
		filterSelectedName.append(getFilterName(selectedFilter))
		productListViewModel?.filterSelectedName = filterSelectedName

		lastFilterSelected = if (lastFilterSelected != selectedFilter) selectedFilter else null
		// Applied only once the manager holds the new selection; after that the view model's
		// controller reapplies the product filters.
		modularFilterManager.applySelectedXCatFilters()
		productListViewModel?.categoryIndexController?.applyProductFilters()
	}

	private fun getFilterName(selectedFilter: ProductFeatureFilterBO?): Spannable {
		val selectedFilterId = selectedFilter?.attributeBO?.id
		// Uses the filter value only when its attribute id is non-empty and it differs from the
		// current selection; a null filter or an empty id falls back to see-all.
		return if (selectedFilterId?.isNotEmpty() == true && lastFilterSelected != selectedFilter) {
			val filterName = selectedFilter?.attributeBO?.value ?: ""
			filterName.getSpannableTextColored(R.color.black, true)
		} else {
			val seeAll = ResourceUtil.getString(R.string.see_all)
			seeAll.getSpannableTextColored(R.color.black, true)
		}
	}

	internal fun animateLoading() {
		productFeatureFilterRecycler.visibility = View.VISIBLE
		// Fades from the alpha set in show to fully opaque over ANIMATION_DURATION milliseconds;
		// passing null clears any listener left on this view's animator.
		productFeatureFilterRecycler.animate().alpha(1f).setDuration(ANIMATION_DURATION.toLong()).setListener(null)
	}

	fun show() {
		visibility = View.VISIBLE
		if (!alreadyAnimated) {
			productFeatureFilterRecycler.alpha = 0f
		}
	}

    /**
     * Affects only the current adapter: before call has built one it does nothing, and each
     * rebuild in call creates an adapter without this listener.
     */
    fun setOnMoreInfoClickListener(onMoreInfoClick: (minInfoTitle: String, minInfoDescription: String) -> Unit) {
        productFeatureCarouselFilterAdapter?.onMoreInfoClick = onMoreInfoClick
    }

	companion object {
		private const val ANIMATION_DURATION = 200
	}
}
