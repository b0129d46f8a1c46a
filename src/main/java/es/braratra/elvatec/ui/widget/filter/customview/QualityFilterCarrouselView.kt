/*
 * A horizontal carousel of quality attributes that fills itself whenever ModularFilterManager
 * reports that filters have loaded, and forwards taps to the shared ProductListViewModel. The
 * constructor inflates the layout, registers this view as the manager's load listener and looks up
 * the view model from the host activity. When call() runs, it searches the manager's filter
 * widgets for the matching attribute group and asks the manager for that group's attributes. It
 * then swaps the RecyclerView adapter through LooperUtils.runOnUi. Taps reach onItemClickListener,
 * which passes the chosen attribute to the view model.
 */
package es.braratra.elvatec.ui.widget.filter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.inditexextensions.view.getActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.ui.widget.filter.adapter.QualityCarrouselAdapter
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.common.Callback

class QualityFilterCarrouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), Callback, RecyclerBaseAdapter.OnItemClickListener<AttributeBO> {

    private val modularFilterManager : ModularFilterManager = DIManager.getAppComponent().modularFilterManager
    private val filterList : RecyclerView
    /**
     * Stays null when the view is not attached to an activity, so clicks are then silently
     * dropped.
     */
    private var productListViewModel : ProductListViewModel? = null

    private val divider: HorizontalSpaceItemDecoration

    init {
        inflate(context, R.layout.widget__quality_filter_carrousel, this)
        filterList = findViewById(R.id.widget_quality_carrousel__list__filter)
        filterList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The manager calls call() back on this view once filters are loaded, so the list stays
        // empty until that happens.
        modularFilterManager.addOnLoadedFiltersListener(this)

        getActivity()?.let { activity ->
            productListViewModel = ViewModelProviders.of(activity).get(ProductListViewModel::class.java)
        }

        divider = HorizontalSpaceItemDecoration(R.dimen.micro)
        filterList.addItemDecoration(divider)
    }

    override fun call() {
        var qualityAttributes :List<AttributeBO>? = null

        val qualityFilterWidgets = modularFilterManager.filterWidgetList
        // With no widgets at all, the current adapter is left as it is rather than cleared.
        if(qualityFilterWidgets==null || qualityFilterWidgets.isEmpty()){
            return
        }
        // Only the first product type or second attribute group feeds the carrousel
        qualityFilterWidgets.firstOrNull {
            "APP_PRODUCT_TYPE".equals(it.attributeBO.id, true) ||
                    "XSECONDATTR".equals(it.attributeBO.id, true)
        }?.let{
            qualityAttributes = modularFilterManager.getAttributeListByGroup(it.attributeBO)
        }

        // When no widget matched, qualityAttributes is still null here and the adapter is set to
        // null, which empties the carousel.
        LooperUtils.runOnUi {
            filterList.adapter = qualityAttributes?.let {
                val adapter = QualityCarrouselAdapter(qualityAttributes!!)
                adapter.setItemClickListener(this)
                adapter
            }
        }
    }

    override fun onItemClickListener(rowView: View?, position: Int, item: AttributeBO?) {

        // A null item, for example from a stale row, is ignored.
        item?.let {
            productListViewModel?.updateQualityFilterSelected(it)
        }

    }

}
