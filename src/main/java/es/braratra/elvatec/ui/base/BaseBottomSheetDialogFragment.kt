package es.braratra.elvatec.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.elvatec.R

/**
 * A bottom sheet whose subclass gives the content (initializeView) and, through onConfigureDialog,
 * whether the dragger bar with its close button heads the sheet and whether the user can drag the
 * sheet down to close it. The views of the whole sheet are bound to the subclass (ButterKnife).
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    data class Configuration(val showDraggerView: Boolean = false, val canBeDraggable: Boolean = false)

    private val configuration: Configuration by lazy { onConfigureDialog(Configuration()) }

    private var unbinder: Unbinder? = null

    /**
     * The sheet's configuration, from the default one (no dragger bar, not draggable).
     */
    open fun onConfigureDialog(configuration: Configuration): Configuration = configuration

    /**
     * The content of the sheet.
     */
    abstract fun initializeView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = initializeView(inflater, container, savedInstanceState)
        val view = if (configuration.showDraggerView) {
            (inflater.inflate(R.layout.bottom_sheet_dialog_dragger_view, container, false) as ViewGroup).apply { addView(content) }
        } else {
            content
        }
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.isHideable = configuration.canBeDraggable
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
