/*
 * Shows a titled, always-visible list of sort options and marks at most one row as selected. The
 * current choice is held in selectedSortType. Each change builds a fresh list of
 * SelectableSortType from sortTypes and swaps it into SortFilterAdapter instead of changing items
 * in place. Taps come back from the adapter through onSelectedSortType, which updates the mark and
 * then forwards the choice to the outer listener. setSelectSortType marks a type without notifying
 * anyone, and cleanSort clears every mark.
 */
package es.braratra.elvatec.ui.widget.filter.widgets.sort

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.widget.filter.adapter.SortFilterAdapter
import es.braratra.elvatec.ui.widget.filter.util.SortType
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StringUtils
import es.braratra.elvatec.util.ViewUtils

class NoDropdownSortFilterView : ConstraintLayout, SortFilterAdapter.SortTypeSelectionListener {
    /**
     * Outer receiver of user taps; stays null until setSortTypeSelectionListener is called, and
     * taps are then not forwarded.
     */
    private var sortTypeSelectionListener: SortTypeSelectionListener? = null

    @BindView(R.id.product_filter_recycler)
    lateinit var sortTypesRecyclerView: RecyclerView

    @BindView(R.id.product_filter_title)
    lateinit var titleView: TextView

    /**
     * Tracks the marked type; starts as NONE and returns to NONE on cleanSort.
     */
    private var selectedSortType = SortType.NONE
    /**
     * Built once during construction; afterwards it only guards selectItem and unSelectAllItems
     * and gives a capacity hint, since the rows shown come from the lists swapped into the
     * adapter.
     */
    private var bunchOfSelectableSortTypes: List<SelectableSortType>? = null
    private var sortFilterAdapter: SortFilterAdapter? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeWidgets(context)
    }


    private fun initializeWidgets(context: Context) {
        View.inflate(context, R.layout.row_filter_default, this)
        // Binding must follow the inflate so the lateinit views exist; touching them earlier
        // throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        isClickable = true
        isFocusable = true

        // The sort_by string is shown with its final character dropped, e.g. "Sort by:" becomes
        // "Sort by".
        titleView.text = StringUtils.removeLastChar(ResourceUtil.getString(R.string.sort_by))
        bunchOfSelectableSortTypes = createSelectableList()
        sortFilterAdapter = SortFilterAdapter(bunchOfSelectableSortTypes)
        // Routes the adapter's tap callbacks to onSelectedSortType below.
        sortFilterAdapter?.setSortTypeSelectionListener(this)
        sortTypesRecyclerView.layoutManager = LinearLayoutManager(context)

        sortTypesRecyclerView.adapter = sortFilterAdapter

        selectedSortType = SortType.NONE

        ViewUtils.setVisible(true, sortTypesRecyclerView)
        ViewUtils.setVisible(true, titleView)

        // With NONE, only a row whose type is NONE, if sortTypes lists one, gets marked.
        selectItem(selectedSortType)
    }

    fun setSortTypeSelectionListener(sortTypeSelectionListener: SortTypeSelectionListener?) {
        this.sortTypeSelectionListener = sortTypeSelectionListener
    }

    // API
    fun setSelectSortType(selectSortType: SortType?) {
        // A null argument is ignored and the previous mark stays; no listener is called either
        // way.
        if (selectSortType != null) {
            selectedSortType = selectSortType
            selectItem(selectSortType)
        }
    }

    fun cleanSort() {
        selectedSortType = SortType.NONE
        unSelectAllItems()
    }

    private fun createSelectableList(): List<SelectableSortType> {
        val bunchOfSelectableSortTypes = ArrayList<SelectableSortType>()
        val bunchOfSortType = sortTypes

        for (sortType in bunchOfSortType) {
            val selectableSortType = SelectableSortType(sortType, false)
            bunchOfSelectableSortTypes.add(selectableSortType)
        }
        return bunchOfSelectableSortTypes
    }

    /**
     * Recomputed on every access, giving all SortType constants in declaration order, minus NEWEST
     * when the brand check is true.
     */
    private val sortTypes: List<SortType>
        get() {
            val sortTypesList = SortType.values().toMutableList()

            if (BrandsUtils.isZaraHome()) {
                // We remove the NEWEST option for Zara Home
                sortTypesList.remove(SortType.NEWEST)
            }

            return sortTypesList
        }

    private fun selectItem(sortType: SortType?) {
        bunchOfSelectableSortTypes?.let {
            // The old size is only a capacity hint; the row count follows sortTypes.
            val bunchOfSelectableSortTypes = ArrayList<SelectableSortType>(it.size)
            for (itemSortType in sortTypes) {
                // Only the row equal to the requested type gets true; with NEWEST requested, the
                // NEWEST row is marked and all others are not.
                val selectableSortType = SelectableSortType(itemSortType, canSelectSortType(sortType, itemSortType))
                bunchOfSelectableSortTypes.add(selectableSortType)
            }

            sortFilterAdapter?.swapItems(bunchOfSelectableSortTypes)
        }
    }

    private fun unSelectAllItems() {
        bunchOfSelectableSortTypes?.let {
            val bunchOfSelectableSortTypes = ArrayList<SelectableSortType>(it.size)
            for (itemSortType in sortTypes) {
                val selectableSortType = SelectableSortType(itemSortType, false)
                bunchOfSelectableSortTypes.add(selectableSortType)
            }

            sortFilterAdapter?.swapItems(bunchOfSelectableSortTypes)
        }
    }

    /**
     * State and marks are updated before forwarding, so the outer listener sees the view already
     * showing the new choice.
     */
    override fun onSelectedSortType(sortType: SortType) {
        selectedSortType = sortType
        selectItem(sortType)

        sortTypeSelectionListener?.onSelectedSortType(sortType)
    }

    private fun canSelectSortType(sortType: SortType?, newSortType: SortType): Boolean {
        // A null sortType equals no row, so nothing is marked.
        return newSortType == sortType
    }

    // Listeners

    interface SortTypeSelectionListener {
        fun onSelectedSortType(sortType: SortType)
    }
}
