/*
 * Builds the size guide table that the presenter delivers. The fragment hands itself to
 * AlternativeSizeGuidePresenter when its view is set up and calls presenter.onDestroy before its
 * view is torn down. Each onSizeGuideReceived call rebuilds the table from scratch. A null guide
 * shows the empty label, blanks the title and leaves the table with no rows. newInstance stores
 * the colour id, the product id and the embedded flag in the arguments.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.response.SpotSizeGuideBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.contract.AlternativeSizeGuideContract
import es.braratra.elvatec.ui.product.presenter.AlternativeSizeGuidePresenter
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The size guide table of the store's spot (a title, the column headers and a row per size),
 * alone or inside the sizes page of the product's information.
 */
class AlternativeSizeGuideFragment : BaseFragment(), AlternativeSizeGuideContract.View {

    @Inject
    lateinit var presenter: AlternativeSizeGuidePresenter

    override fun getLayoutResource(): Int = R.layout.fragment_alternative_size_guide

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        presenter.initializeView(this)
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onSizeGuideReceived(sizeGuide: SpotSizeGuideBO?) {
        // A guide that arrives after the view is gone is dropped.
        val root = view ?: return
        ViewUtils.setVisible(sizeGuide == null, root.findViewById(R.id.alternative_size_guide__label__empty))
        root.findViewById<TextView>(R.id.alternative_size_guide__label__title)?.text = sizeGuide?.title.orEmpty()
        val table = root.findViewById<TableLayout>(R.id.alternative_size_guide__table__sizes) ?: return
        // The old rows are cleared first, so a second guide replaces the first instead of being
        // appended to it.
        table.removeAllViews()
        // The header row comes first and uses the header cell layout. Then comes one row per entry
        // of rows, none when rows is null.
        sizeGuide?.headers?.let { table.addView(buildRow(table, it, true)) }
        sizeGuide?.rows.orEmpty().forEach { table.addView(buildRow(table, it, false)) }
    }

    private fun buildRow(table: TableLayout, cells: List<String>, header: Boolean): TableRow {
        val row = TableRow(table.context)
        // One centred cell per string. Each cell is inflated without being attached (false), so
        // that addView adds it to the row exactly once.
        cells.forEach { cell ->
            val label = LayoutInflater.from(table.context).inflate(
                if (header) R.layout.cell_size_guide_header else R.layout.cell_size_guide, row, false) as TextView
            label.text = cell
            label.gravity = Gravity.CENTER
            row.addView(label)
        }
        return row
    }

    companion object {
        private const val KEY_COLOR_ID = "KEY_COLOR_ID"
        private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"
        private const val KEY_EMBEDDED = "KEY_EMBEDDED"

        /**
         * @param embedded true inside another page (no own header)
         */
        @JvmStatic
        fun newInstance(colorId: String?, productId: Long, embedded: Boolean): AlternativeSizeGuideFragment =
            AlternativeSizeGuideFragment().apply {
                // The arguments bundle survives the fragment being recreated, unlike constructor
                // parameters.
                arguments = Bundle().apply {
                    putString(KEY_COLOR_ID, colorId)
                    putLong(KEY_PRODUCT_ID, productId)
                    putBoolean(KEY_EMBEDDED, embedded)
                }
            }
    }
}
