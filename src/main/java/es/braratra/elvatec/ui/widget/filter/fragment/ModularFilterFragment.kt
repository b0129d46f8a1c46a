/*
 * Shows the filter panel's rows and keeps its result count current. initializeView takes the
 * activity's ProductListViewModel, attaches the adapter and registers two callbacks with the
 * filter manager: a new load rebuilds the rows, and a changed choice recounts the results. Each
 * row's widget gets this fragment as its listener, so taps, section toggles and apply requests
 * come back here. Choices stay selected only until apply, and close restores the applied ones.
 * onDestroyView must undo the registrations, because the manager's lists outlive the view.
 */
package es.braratra.elvatec.ui.widget.filter.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.flexbox.FlexboxLayoutManager
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.fragment.ProductListFragment
import es.braratra.elvatec.ui.product.viewmodel.ProductListViewModel
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.Callback

/**
 * The filter panel of the product grid: one row per filter widget of the filter manager, the
 * number of products the chosen values leave, and the buttons to apply the choices to the grid,
 * clean them or close the panel.
 */
class ModularFilterFragment : BaseFragment(), BaseFilterWidget.FilterWidgetListener {

    @BindView(R.id.modular_filter__list__filters)
    lateinit var filterList: RecyclerView

    @BindView(R.id.modular_filter__label__results)
    lateinit var resultsLabel: TextView

    @BindView(R.id.modular_filter__btn__apply)
    lateinit var applyButton: Button

    private var productFilterListener: ProductListFragment.ProductFilterListener? = null
    private var viewModel: ProductListViewModel? = null
    /**
     * Every manager instance shares the same companion state, so this one sees the choices the
     * rows make.
     */
    private val filterManager: ModularFilterManager = DIManager.getAppComponent().modularFilterManager
    private val widgetAdapter = FilterWidgetAdapter()

    /**
     * Runs on the thread that called loadFilters, so the redraw goes through LooperUtils.runOnUi
     * before it touches any views.
     */
    private val onLoadedFilters = object : Callback {
        override fun call() {
            LooperUtils.runOnUi { showWidgets() }
        }
    }

    private val onSelectedFilters = object : Callback {
        override fun call() {
            LooperUtils.runOnUi { updateResults() }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ModularFilterFragment = ModularFilterFragment()
    }

    fun setProductFilterListener(listener: ProductListFragment.ProductFilterListener?) {
        productFilterListener = listener
    }

    override fun getLayoutResource(): Int = R.layout.fragment_modular_filter

    override fun initializeView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so the grid's fragment and this panel share one view model.
        // Without an activity it stays null, and gridProducts is then empty.
        activity?.let { viewModel = ViewModelProviders.of(it).get(ProductListViewModel::class.java) }
        filterList.layoutManager = LinearLayoutManager(context)
        filterList.adapter = widgetAdapter
        // The listener lists skip duplicates, so running initializeView again registers nothing
        // twice.
        filterManager.addOnLoadedFiltersListener(onLoadedFilters)
        filterManager.addOnSelectedFiltersListener(onSelectedFilters)
        showWidgets()
    }

    override fun onDestroyView() {
        // Only widgets that still point at this fragment are detached, so a newer panel that took
        // them over keeps them.
        filterManager.filterWidgetList.orEmpty().filterIsInstance<BaseFilterWidget>()
            .forEach { if (it.listener === this) it.listener = null }
        filterManager.removeOnLoadedFiltersListener(onLoadedFilters)
        filterManager.removeOnSelectedFiltersListener(onSelectedFilters)
        super.onDestroyView()
    }

    /**
     * The widgets of the grid's filters, in their order.
     */
    private fun showWidgets() {
        // sorted() relies on BaseFilterWidget's own ordering, and any IFilterWidget that is not a
        // BaseFilterWidget gets no row.
        val widgets = filterManager.filterWidgetList.orEmpty().filterIsInstance<BaseFilterWidget>().sorted()
        widgets.forEach { it.listener = this }
        widgetAdapter.setWidgets(widgets)
        // A row binds the widget that made it (its view type is its position): set again, the
        // adapter makes the rows of a new load's widgets instead of rebinding the earlier ones.
        filterList.adapter = widgetAdapter
        updateResults()
    }

    private fun gridProducts(): List<ProductBundleBO> =
        viewModel?.categoryIndexController?.productListLiveData?.value.orEmpty()

    /**
     * How many products of the grid the chosen values leave.
     */
    private fun updateResults() {
        // A runOnUi callback can arrive after the view is gone, and without this check
        // resultsLabel would be set on a destroyed view.
        if (!isAdded || view == null) return
        // Counts with the selected values and sort, not the applied ones. For example, if 3 of 10
        // grid products have the one chosen colour and no other group has a choice, the label
        // shows 3.
        val count = filterManager.filterProducts(gridProducts()).size
        resultsLabel.text = ResourceUtil.getQuantityString(R.plurals.filter_results, count, count)
    }

    @OnClick(R.id.modular_filter__btn__apply)
    fun onApplyClick() {
        onApplyFilters()
    }

    @OnClick(R.id.modular_filter__btn__clean)
    fun onCleanClick() {
        // Only the selected values are dropped. The applied ones stay until apply is pressed, and
        // close brings them back.
        filterManager.removeAllSelectedFilter(filterManager.getSelectedFilters())
        // This is null rather than NONE, and sortProducts keeps the order for both.
        filterManager.selectedSortType = null
        filterManager.filterWidgetList.orEmpty().forEach { it.cleanFilters() }
        // Rebinds every row so that each holder redraws its cleared state.
        widgetAdapter.notifyDataSetChanged()
        updateResults()
    }

    @OnClick(R.id.modular_filter__btn__close)
    fun onCloseClick() {
        // Unapplied choices are discarded, so reopening the panel shows the grid's applied
        // filters.
        filterManager.restoreSelectedFilters()
        viewModel?.isFilterPanelOpen = false
        productFilterListener?.onCloseFiltersButtonClicked()
    }

    //region FilterWidgetListener
    override fun onFilterBySectionClick(
        holder: FilterWidgetViewHolder,
        widget: BaseFilterWidget,
        setUpList: (RecyclerView.LayoutManager) -> Unit,
        animateIcon: (RecyclerView.LayoutManager) -> Unit,
    ) {
        // A row in one line opens into a flow of all its values; an open row closes into one line.
        val list = holder.itemView.findViewById<RecyclerView>(R.id.collapse_filter__list__filter_values)
        // A row whose list is missing counts as closed, so it opens into a flow.
        val next: RecyclerView.LayoutManager = if (list?.layoutManager is FlexboxLayoutManager) {
            LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        } else {
            FlexboxLayoutManager(holder.itemView.context)
        }
        // Both callbacks get the same new manager, so the list and the icon agree.
        setUpList(next)
        animateIcon(next)
    }

    override fun onSelectedFiltersChanged(widget: BaseFilterWidget) {
        updateResults()
    }

    override fun onNoProductsForCurrentFilters() {
        updateResults()
    }

    /**
     * The choices become the grid's and the panel closes.
     */
    override fun onApplyFilters() {
        // The manager's applyFilters runs when the view model's call gives null, as it does when
        // there is no view model.
        viewModel?.applyFilters() ?: filterManager.applyFilters()
        productFilterListener?.onApplyFiltersButtonClicked()
    }
    //endregion

    private class FilterWidgetAdapter : RecyclerView.Adapter<FilterWidgetViewHolder>() {

        private var widgets: List<BaseFilterWidget> = emptyList()

        fun setWidgets(widgets: List<BaseFilterWidget>) {
            this.widgets = widgets
            notifyDataSetChanged()
        }

        /**
         * The position is the view type, so onCreateViewHolder can tell which widget builds the
         * row. Rows are never reused across positions.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterWidgetViewHolder =
            widgets[viewType].onCreateViewHolder(parent)

        override fun onBindViewHolder(holder: FilterWidgetViewHolder, position: Int) {
            // The holder reads its own widget's state, so the position is not needed.
            holder.bindViewHolder()
        }

        override fun getItemCount(): Int = widgets.size
    }
}
