/*
 * Shows a product's sizes in a bottom sheet and reports the chosen size to whichever of the target
 * fragment, parent fragment or activity implements SizesSelectorDialogListener. All configuration
 * comes from the argument Bundle built by newInstance. setupDialog binds the views, picks one of
 * two adapters by a boolean resource and, when a preselected size is passed, runs the continue
 * logic at once. A size that has other size types switches the same list to a second step listing
 * those types, and the back button restores the original list. A TrueFit recommendation is fetched
 * through an activity-scoped ViewModel and shown on a button that either selects the recommended
 * size or opens the TrueFit flow.
 */
package es.braratra.elvatec.ui.product.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.truefit.domain.TrueFitRecommendationBO
import es.braratra.android.project.features.truefit.ui.activity.TrueFitActivity
import es.braratra.android.project.features.truefit.ui.viewmodel.TrueFitButtonViewModel
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.comparator.SizeTypeComparator
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.ui.base.SimpleWebViewActivity
import es.braratra.elvatec.ui.product.activity.AlternativeSizeGuideActivity
import es.braratra.elvatec.ui.product.adapter.BottomSizeSelectorAdapter
import es.braratra.elvatec.ui.widget.cart.adapter.SizeSelectorProductAdapter
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.mspots.MSpotsManager
import java.util.Collections

/**
 * A fragment representing a bottom sheet dialog to choose sizes
 */
class BottomSizeSelectorDialog : BottomSheetDialogFragment() {

    /**
     * Non-null lateinit, so it must not be read before ButterKnife.bind runs in setupDialog.
     */
    @BindView(R.id.size_selector__recycler__sizes)
    lateinit var sizesRecyclerView: RecyclerView

    @BindView(R.id.size_selector__label__select)
    @JvmField
    var selectLabel: TextView? = null

    @BindView(R.id.size_selector__btn__back)
    @JvmField
    var btnBack: Button? = null

    @BindView(R.id.size_selector__btn__continue)
    @JvmField
    var btnContinue: Button? = null

    @BindView(R.id.size_selector__btn__true_fit)
    @JvmField
    var trueFitBtn: TextView? = null

    @BindView(R.id.size_selector__loader__true_fit)
    @JvmField
    var trueFitLoader: View? = null

    @BindView(R.id.size_selector__cotainer__size_guide)
    @JvmField
    var sizeGuideContainer: View? = null

    /**
     * False while the base sizes are listed and true after onContinueClick swaps in associated
     * size types; it chooses the label texts and whether continue finishes or goes one step
     * deeper.
     */
    private var isSizeType: Boolean = false
    private var checkStock: Boolean = false
    /**
     * Set by the adapter callback or by the preselected argument, and cleared again by
     * onBackClick.
     */
    private var sizeSelected: SizeBO? = null
    private var onSizeSelectedCallback: ((SizeBO, Boolean) -> Unit)? = null
    /**
     * Passed back unchanged in every listener call so the caller can match the result to the row
     * that opened the dialog.
     */
    private var adapterPosition: Int = 0
    private var unBinder: Unbinder? = null
    /**
     * Kept so its observers can be removed before observing again and when the view is destroyed.
     */
    private var recommendationLiveData: LiveData<AsyncResult<TrueFitRecommendationBO>>? = null
    private var trueFitRecommendation: TrueFitRecommendationBO? = null
    private var useSummaryViews: Boolean = false

    /**
     * Shows the loader only while LOADING and the button only on SUCCESS with data. Once a
     * recommendation is shown, it removes every observer this activity has on the LiveData, so
     * later emissions cannot replace the text.
     */
    val trueFitObserver = Observer<AsyncResult<TrueFitRecommendationBO>> { result ->
        trueFitLoader?.isVisible = result.status == AsyncResult.Status.LOADING
        val visible = result.status == AsyncResult.Status.SUCCESS && result.data != null
        trueFitBtn?.isVisible = visible
        if (visible) {
            trueFitRecommendation = result.data
            trueFitBtn?.text = trueFitRecommendation?.message
            activity?.let { recommendationLiveData?.removeObservers(it) }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Without this flag the screen behind the sheet stays undimmed.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val contentView = View.inflate(context, R.layout.dialog_bottom_size_selector, null)
        // Binding must come before any use of sizesRecyclerView or the nullable views below; the
        // returned Unbinder is released in onDestroyView.
        unBinder = ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)
        checkStock = arguments?.getBoolean(KEY_CHECK_STOCK) ?: false
        useSummaryViews = arguments?.getBoolean(KEY_USE_SUMMARY_VIEWS) ?: false
        // Falls back to 0 when the key is absent, as it is for dialogs made by newInstance, which
        // never stores it.
        adapterPosition = arguments?.getInt(KEY_ADAPTER_POSITION) ?: 0
        arguments?.getParcelableArrayList<SizeBO>(KEY_LIST_DATA)?.let {
            // The detailed adapter reports and dismisses as soon as a size is tapped, through
            // onSelectedSize. The simple adapter only records the choice and enables the continue
            // button.
            sizesRecyclerView.adapter =
                if (ResourceUtil.getBoolean(R.bool.use_detailed_sizes_inside_size_bottom_dialog)) {
                    SizeSelectorProductAdapter(it, null).apply {
                        setOnSizeSelectedListener {
                            onSelectedSize(it, adapterPosition)
                        }
                        setOnSizeGuideListener {
                            goToSizeGuide()
                        }
                    }
                } else {
                    BottomSizeSelectorAdapter(it, isSizeType, checkStock, ::onSizeSelectedListener)
                }
        }
        // With a preselected size, the dialog either opens directly on that size's types or
        // reports the size and dismisses before the user sees it.
        arguments?.getParcelable<SizeBO>(KEY_SIZE_SELECTED)?.let {
            sizeSelected = it
            onContinueClick()
        }
        // The size guide entry is hidden in summary mode.
        sizeGuideContainer?.isVisible = !useSummaryViews
        initializeTrueFit()
    }

    /**
     * Runs only when TrueFit is enabled in configuration and the activity is usable. getLong
     * yields 0 for a missing key, so productId is null only when there are no arguments at all.
     */
    private fun initializeTrueFit() {
        val enableTrueFit = AppConfiguration.isTrueFitEnabled()
        val activity = activity
        val productId = arguments?.getLong(KEY_PRODUCT_ID)
        if (enableTrueFit && productId != null && activity != null && ViewUtils.canUse(activity)) {
            val viewModel =
                ViewModelProvider(activity).get(TrueFitButtonViewModel::class.java)
            // Drops observers on any earlier LiveData so the same button is not fed twice.
            recommendationLiveData?.removeObservers(activity)
            recommendationLiveData = viewModel.getRecommendation(productId)
            recommendationLiveData?.observe(activity, trueFitObserver)
        }
    }

    /**
     * On cancel, the caller gets back the size it originally passed, not any choice made inside
     * the dialog. That size is null if none was passed, and productId is 0 when the arguments are
     * missing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getListener()?.onSizeSelected(arguments?.getLong(KEY_PRODUCT_ID)
            ?: 0, arguments?.getParcelable(KEY_SIZE_SELECTED), adapterPosition)
    }

    /**
     * Callback from BottomSizeSelectorAdapter; a null selection is ignored and leaves continue as
     * it was.
     */
    private fun onSizeSelectedListener(sizeSelected: SizeBO?) {
        sizeSelected?.let {
            setUpBtnContinue(true)
            this.sizeSelected = it
        }
    }

    /**
     * Label and button visibility are swapped only when the label view is bound: enable true hides
     * the label and shows the button. Texts and colours follow isSizeType, while the enabled state
     * is set in every case.
     */
    private fun setUpBtnContinue(enable: Boolean) {
        selectLabel?.let {
            it.setVisible(!enable)
            btnContinue.setVisible(enable)
            if (isSizeType) {
                setUpSelectLabelAndContinueStyle(
                    ResourceUtil.getString(R.string.lenght_trousers_select_info),
                    ResourceUtil.getString(R.string.select_a_size_type),
                    ResourceUtil.getColor(R.color.black),
                    ResourceUtil.getColor(R.color.white)
                )
            } else {
                setUpSelectLabelAndContinueStyle(
                    ResourceUtil.getString(R.string.size_select),
                    ResourceUtil.getString(R.string.select_size_infinitive),
                    ResourceUtil.getColor(R.color.color_round_btn),
                    ResourceUtil.getColor(R.color.color_text_round_btn)
                )
            }
        }
        btnContinue?.isEnabled = enable
    }

    private fun setUpSelectLabelAndContinueStyle(selectText: String, continueText: String, @ColorInt backgroundColor: Int, @ColorInt textColor: Int) {
        selectLabel?.text = selectText
        btnContinue?.run {
            text = continueText
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
        }
    }

    /**
     * Has effect only with the simple adapter; when the detailed-sizes flag is on, the list is
     * never replaced.
     */
    private fun updateAdapter(sizeList: ArrayList<SizeBO>, isSizeType: Boolean = false) =
        run {
            if (!ResourceUtil.getBoolean(R.bool.use_detailed_sizes_inside_size_bottom_dialog)) {
                (sizesRecyclerView.adapter as? BottomSizeSelectorAdapter)
                    ?.updateData(sizeList, isSizeType)
            }
        }

    /**
     * The first match wins in the order target fragment, parent fragment, activity; with none,
     * selections are simply not reported.
     */
    private fun getListener(): SizesSelectorDialogListener? =
        when {
            targetFragment is SizesSelectorDialogListener -> targetFragment as SizesSelectorDialogListener
            parentFragment is SizesSelectorDialogListener -> parentFragment as SizesSelectorDialogListener
            activity is SizesSelectorDialogListener -> activity as SizesSelectorDialogListener
            else -> null
        }

    /**
     * Notifies the listener first, then loads guide HTML from the mSpot key. The web view opens
     * only if the activity is still usable and the value is non-empty, and a failed call does
     * nothing.
     */
    private fun goToSizeGuide() {
        getListener()?.onShowSizeGuideClicked()
        DIManager.getAppComponent().mSpotsManager.getMSpotValue(ResourceUtil.getString(R.string.mspot_size_guide_html), true, object : MSpotsManager.MSpotValueListener {
            override fun onValueReceived(key: String, value: String) {
                if (ViewUtils.canUse(activity) && StringExtensions.isNotEmpty(value)) {
                    activity?.let { SimpleWebViewActivity.startWithHtml(it, value, ResourceUtil.getString(R.string.sizeguide_title)) }
                }
            }

            override fun onCallFailed(spotKey: String) {

            }
        })
    }

    /**
     * Also called from setupDialog for a preselected size. Example: a size with associated size
     * types on the first press shows those types sorted, and a press while isSizeType is true
     * reports the chosen type and dismisses.
     */
    @OnClick(R.id.size_selector__btn__continue)
    @Optional
    fun onContinueClick() {
        sizeSelected?.let { size ->
            if (size.hasOtherSizeTypes() && !isSizeType)
                run {
                    btnBack?.text = size.name
                    btnBack.setVisible(true)

                    // Sorted in place with SizeTypeComparator, then copied into a new list for the
                    // adapter.
                    val listOfAssociatedSizes = size.associatedAsListOfSizeTypes
                    Collections.sort(listOfAssociatedSizes, SizeTypeComparator())
                    isSizeType = true
                    sizeGuideContainer?.isVisible = false
                    updateAdapter(ArrayList(listOfAssociatedSizes), isSizeType)
                    // Continue stays disabled until a size type is picked in the new list.
                    setUpBtnContinue(false)
                }
            else run {
                getListener()?.onSizeSelected(arguments?.getLong(KEY_PRODUCT_ID) ?: 0, size, adapterPosition)
                dismiss()
            }
        }
    }

    /**
     * With a recommended size, reports the list entry whose name equals it. Otherwise, given a URL
     * and a non-zero productId, it starts TrueFitActivity from the parent fragment with in-stock
     * size names joined by colons, e.g. "S:M" when only S and M have stock. The dialog is
     * dismissed in every branch.
     */
    @OnClick(R.id.size_selector__btn__true_fit)
    @Optional
    fun onTrueFitBtnClick() {
        val productId = arguments?.getLong(KEY_PRODUCT_ID, 0L)
        val sizes = arguments?.getParcelableArrayList<SizeBO>(KEY_LIST_DATA)
        val recommendedSize = trueFitRecommendation?.run {
            size
        }
        val listener = getListener()
        if (recommendedSize != null && productId != null) {
            sizes?.first { it.name == recommendedSize }?.let { sizeSelected ->
                listener?.onSizeSelected(productId, sizeSelected, adapterPosition)
            }
        } else {
            val trueFitUrl = trueFitRecommendation?.url
            if (trueFitUrl != null && productId != null && productId != 0L && ViewUtils.canUse(this.activity)) {
                val colorId = arguments?.getString(KEY_COLOR_ID)
                val sizesInStock = sizes?.filter { it.hasStock() }?.joinToString(separator = ":") { it.name }
                parentFragment?.let {
                    TrueFitActivity.startActivityForResult(it, trueFitUrl, productId.toString(), colorId, sizesInStock)
                }
                listener?.onShowTrueFitSizeGuideClicked()
            }
        }
        dismiss()
    }

    /**
     * dismiss runs even without a listener, because run is applied to the nullable result of the
     * safe call.
     */
    private fun onSelectedSize(selectedSize: SizeBO, adapterPosition: Int) =
        getListener()?.onSizeSelected(arguments?.getLong(KEY_PRODUCT_ID) ?: 0, selectedSize, adapterPosition).run {
            dismiss()
        }

    /**
     * Restores the original list from the arguments and resets every piece of step state, so the
     * next selection starts from base sizes.
     */
    @OnClick(R.id.size_selector__btn__back)
    @Optional
    fun onBackClick() {
        getArguments()?.let { args ->
            args.getParcelableArrayList<SizeBO>(KEY_LIST_DATA)?.let {
                updateAdapter(it)
            }
        }
        sizeSelected = null
        isSizeType = false
        btnBack.setVisible(false)
        sizeGuideContainer?.isVisible = !useSummaryViews
        btnContinue?.isEnabled = false
        setUpBtnContinue(false)
    }

    /**
     * Opens the alternative size guide with the product id, which is 0 if absent, plus the section
     * and colour from the arguments.
     */
    @OnClick(R.id.size_selector__cotainer__size_guide)
    @Optional
    fun onSizeGuideClick() {
        getArguments()?.let { args ->
            val productId = args.getLong(KEY_PRODUCT_ID, 0L)
            val colorId = args.getString(KEY_COLOR_ID)
            val sectionName = args.getString(KEY_SECTION)
            AlternativeSizeGuideActivity.startActivity(activity, productId, sectionName, colorId)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the TrueFit observer registered in setupDialog; it is attached again there.
        recommendationLiveData?.removeObserver(trueFitObserver)
        unBinder?.unbind()
    }

    /**
     * onSizeSelected may receive a null size from onCancel when no size was preselected.
     */
    interface SizesSelectorDialogListener {
        fun onShowSizeGuideClicked()
        fun onShowTrueFitSizeGuideClicked()
        fun onSizeSelected(productId: Long, size: SizeBO?, adapterPosition: Int)
    }

    companion object {
        private const val KEY_LIST_DATA = "KEY_LIST_DATA"
        private const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"
        private const val KEY_COLOR_ID = "KEY_COLOR_ID"
        private const val KEY_SECTION = "KEY_SECTION"
        private const val KEY_SIZE_SELECTED = "KEY_SIZE_SELECTED"
        private const val KEY_CHECK_STOCK = "KEY_CHECK_STOCK"
        private const val KEY_ADAPTER_POSITION = "KEY_ADAPTER_POSITION"
        private const val KEY_USE_SUMMARY_VIEWS = "KEY_USE_SUMMARY_VIEWS"

        /**
         * The list is copied into an ArrayList so it can go into the Bundle; sizeSelected may be
         * null, which means no preselection.
         */
        @JvmStatic
        fun newInstance(
            data: List<SizeBO>,
            productId: Long,
            section: String,
            colorId: String,
            checkStock: Boolean,
            sizeSelected: SizeBO?,
            useSummaryViews: Boolean = false
        ): BottomSizeSelectorDialog {
            val view = BottomSizeSelectorDialog()
            view.arguments = Bundle().apply {
                putParcelableArrayList(KEY_LIST_DATA, ArrayList(data))
                putLong(KEY_PRODUCT_ID, productId)
                putString(KEY_COLOR_ID, colorId)
                putString(KEY_SECTION, section)
                putBoolean(KEY_CHECK_STOCK, checkStock)
                putParcelable(KEY_SIZE_SELECTED, sizeSelected)
                putBoolean(KEY_USE_SUMMARY_VIEWS, useSummaryViews)
            }
            return view
        }
    }
}
