/*
 * Shows a size guide that a view model loads from the fragment arguments. initializeView creates
 * the view model, shows loading and observes its LiveData. It asks the view model to load only on
 * a fresh start. The observer hides loading, then either shows the empty label or fills in an
 * image, a title and a container of tables. Each guide block becomes one table: an optional
 * translated header row, then one row of text cells per data row. Block titles and headers go
 * through the view model's translation and fall back to the raw text.
 */
package es.braratra.elvatec.ui.product.fragment.multiplesizeguide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.response.SizeGuideBlockDTO
import es.braratra.elvatec.data.vo.SizeGuideVO
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.viewmodel.multiplesizeguide.SizeGuideViewModel
import es.braratra.elvatec.util.ViewUtils

/**
 * The size guide of a product's section and family, as the store's spots give it: an image of
 * how to measure, a title and the tables of sizes (a header row, then one row per size).
 */
class SizeGuideFragment : BaseFragment() {

    /**
     * Set in initializeView before the observer is registered; the observer and buildTable both
     * use it.
     */
    private lateinit var viewModel: SizeGuideViewModel

    override fun getLayoutResource(): Int = R.layout.fragment_size_guide

    override fun initializeView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(SizeGuideViewModel::class.java)
        setLoading(true)
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        viewModel.getSizeGuideBlockLiveData().observe(viewLifecycleOwner, sizeGuideObserver)
        // On recreation the ViewModel keeps its data and its LiveData gives the last value to the
        // new observer, so no new load is started.
        if (savedInstanceState == null) {
            viewModel.initialize(arguments)
        }
    }

    private val sizeGuideObserver = Observer<SizeGuideVO?> { sizeGuide ->
        setLoading(false)
        // If the fragment has no view when a value arrives, nothing is drawn.
        val root = view ?: return@Observer
        val empty = root.findViewById<View>(R.id.size_guide__label__empty)
        // A null guide shows only the empty label and leaves the other views as they are.
        if (sizeGuide == null) {
            ViewUtils.setVisible(true, empty)
            return@Observer
        }
        // The empty label also shows when the guide has no blocks, even if it has an image or a
        // title.
        ViewUtils.setVisible(sizeGuide.sizeGuideBlocks.isNullOrEmpty(), empty)
        root.findViewById<ImageView>(R.id.size_guide__img__image)?.let { image ->
            val url = sizeGuide.image
            // With no URL the image is hidden rather than left as a blank space.
            ViewUtils.setVisible(!url.isNullOrEmpty(), image)
            if (!url.isNullOrEmpty()) image.loadImage(url)
        }
        root.findViewById<TextView>(R.id.size_guide__label__title)?.let { title ->
            title.text = sizeGuide.title.orEmpty()
            // The title is hidden when it is null or empty.
            ViewUtils.setVisible(!sizeGuide.title.isNullOrEmpty(), title)
        }
        root.findViewById<LinearLayout>(R.id.size_guide__container__tables)?.let { container ->
            container.removeAllViews()
            sizeGuide.sizeGuideBlocks.orEmpty().forEach { block -> container.addView(buildTable(container, block)) }
        }
    }

    private fun buildTable(parent: LinearLayout, block: SizeGuideBlockDTO): View {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false, so the table gets the container's layout params; the caller adds
        // it to the container.
        val tableView = inflater.inflate(R.layout.row_size_guide_block, parent, false)
        tableView.findViewById<TextView>(R.id.row_size_guide_block__label__title)?.let { title ->
            title.text = block.title?.let { viewModel.getTextTranslated(it) ?: it }.orEmpty()
            ViewUtils.setVisible(!block.title.isNullOrEmpty(), title)
        }
        val table = tableView.findViewById<TableLayout>(R.id.row_size_guide_block__table__sizes)
        // The header row is added only when the block has headers; each header is translated, with
        // the raw text as fallback.
        block.headers?.let { table.addView(buildRow(table, it.map { header -> viewModel.getTextTranslated(header) ?: header }, true)) }
        // Data cells are shown as given, without translation; each list of strings becomes one
        // row.
        block.rows.orEmpty().forEach { cells -> table.addView(buildRow(table, cells, false)) }
        return tableView
    }

    private fun buildRow(table: TableLayout, cells: List<String>, header: Boolean): TableRow {
        val row = TableRow(table.context)
        cells.forEach { cell ->
            val label = LayoutInflater.from(table.context).inflate(
                if (header) R.layout.cell_size_guide_header else R.layout.cell_size_guide, row, false) as TextView
            label.text = cell
            // Centring is set in code, so it applies whatever gravity the cell layouts declare.
            label.gravity = Gravity.CENTER
            row.addView(label)
        }
        return row
    }

    companion object {
        /**
         * @param spotKey the spot of a guide of its own; null reads the store's size guide spots
         */
        @JvmStatic
        fun newInstance(productFamily: String, productSection: String, spotKey: String?): SizeGuideFragment =
            SizeGuideFragment().apply {
                arguments = Bundle().apply {
                    putString(SizeGuideViewModel.KEY_PRODUCT_FAMILY, productFamily)
                    putString(SizeGuideViewModel.KEY_PRODUCT_SECTION, productSection)
                    // The spot key is stored only when given, so otherwise the bundle holds no
                    // entry for it.
                    if (spotKey != null) putString(SizeGuideViewModel.KEY_SPOT_KEY, spotKey)
                }
            }
    }
}
