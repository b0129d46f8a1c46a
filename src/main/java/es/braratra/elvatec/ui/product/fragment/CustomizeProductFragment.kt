/*
 * Drives a screen where the user types a short text, picks an area type, a text position, a font
 * and a color to print on a product, and then either adds the customized product to the cart or
 * hands the customization back to a calling activity. Arguments written by newInstance start a
 * product-detail request. The product observer then asks the view model for customization
 * properties. That config builds the area-type tabs, an area selection builds the position tabs,
 * and a position selection builds the font tabs and color list. One tab listener dispatches by tag
 * type, and every choice is stored on customizeProductViewModel so the add button, zoom and result
 * intent read the same state. A bottom-sheet panel sizes the image ScrollView to the space above
 * it, and a passed-in customization is replayed onto the tabs once the config arrives.
 */
package es.braratra.elvatec.ui.product.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setLightStatusBarBehaviour
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.AreaType
import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.elvatec.R
import es.braratra.elvatec.bottomtextinputlayout.filter.FilterByRegex
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.scrollToBottom
import es.braratra.elvatec.inditexextensions.view.scrollToMiddle
import es.braratra.elvatec.inditexextensions.view.scrollToTop
import es.braratra.elvatec.inditexextensions.view.underlineText
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.product.activity.CustomizeZoomActivity
import es.braratra.elvatec.ui.product.adapter.ProductCustomizationsColorAdapter
import es.braratra.elvatec.ui.product.viewmodel.CustomizeProductViewModel
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel
import es.braratra.elvatec.ui.widget.CustomTabLayout
import es.braratra.elvatec.ui.widget.CustomizableProductView
import es.braratra.elvatec.ui.widget.CustomizableProductView.ViewPort
import es.braratra.elvatec.ui.widget.FontUtils
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ObjectUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.formatPrice

import java.util.Locale

import kotlin.reflect.KClass

/**
 * Everything it loads comes from the arguments bundle written by newInstance; the argument getters
 * further down re-read that bundle on every access instead of caching it.
 */
class CustomizeProductFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so selectedArea,
     * selectedTypography, selectedColor, selectedProduct and selectedSize live in this fragment's
     * ViewModelStore and are the shared state every handler below reads and writes.
     */
    internal val customizeProductViewModel by lazy {
        ViewModelProviders.of(this).get(CustomizeProductViewModel::class.java)
    }

    private val productDetailViewModel by lazy {
        ViewModelProviders.of(this).get(ProductDetailViewModel::class.java)
    }

    /**
     * Read once on first use by setupCustomTab to decide whether tab titles are upper-cased.
     */
    private val isTabTextUppercase by lazy {
        ResourceUtil.getBoolean(R.bool.should_tab_text_be_uppercase_in_customized_product)
    }

    /**
     * Stays null when collapsablePanel has no BottomSheetBehavior; setUpCollapsablePanel and
     * disableScrollView then skip their bottom-sheet work.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null

    /**
     * Created on first use when setUpColorRecycler attaches it. A pick first stores the color on
     * the view model, which onAddButtonClicked and onCustomizationClicked read later, and only
     * then recolors the preview text.
     */
    private val colorAdapter by lazy {
        val theme = ResourceUtil.getInt(R.integer.customize_products_colors_theme)
        val onItemSelectedListener = object : ProductCustomizationsColorAdapter.OnItemSelectedListener {
            override fun onNewItemSelected(color: CustomizableProductColorBO) {
                customizeProductViewModel.selectedColor = color

                changeCustomizableTextColor(color)
            }
        }

        val adapter = ProductCustomizationsColorAdapter(theme = theme, listener = onItemSelectedListener)

        return@lazy adapter
    }

    @JvmField
    @BindView(R.id.clothing_customization__container_text_type_tabs)
    var areaTypesTabLayout: CustomTabLayout? = null

    @JvmField
    @BindView(R.id.clothing_customization__container__font_tabs)
    var fontsTabLayout: CustomTabLayout? = null

    @JvmField
    @BindView(R.id.clothing_customization__container__message_position_tabs)
    var textPositionTabLayout: CustomTabLayout? = null

    @BindView(R.id.clothing_customization__container__input_text)
    lateinit var textInputLayout: TextInputLayout

    @JvmField
    @BindView(R.id.clothing_customization__list__colors)
    var colorRecycler: RecyclerView? = null

    @BindView(R.id.clothing_customization__input__text)
    lateinit var textInput: TextInputEditText

    @JvmField
    @BindView(R.id.customize_product__img__check_input)
    var inputValidCheck: ImageView? = null

    @BindView(R.id.clothing_customization__button__add)
    lateinit var addButton: Button

    @BindView(R.id.customize_product__button__back)
    lateinit var backButton: View

    @JvmField
    @BindView(R.id.clothing_customization__label__selected_color_name)
    var selectedColorName: TextView? = null

    @BindView(R.id.clothint_customization__container__panel)
    lateinit var collapsablePanel: ViewGroup

    @BindView(R.id.customize_product__image__product)
    lateinit var customizableProductView: CustomizableProductView

    @JvmField
    @BindView(R.id.customize_product__container__scroll)
    var imageScrollView: ScrollView? = null

    @JvmField
    @BindView(R.id.customize_product__container__image_loader)
    var imageLoader: FrameLayout? = null

    @JvmField
    @BindView(R.id.clothing_customization__label__no_returns)
    var labelPolicyNoReturn: TextView? = null

    @JvmField
    @BindView(R.id.clothing_customization__check__separate_with_dots)
    var separateWithDotsCheckBox: CheckBox? = null

    /**
     * Set from the arguments in initializeView; when it is CART, setUpAddButton labels the button
     * as an edit instead of showing the price.
     */
    private var procedence: ProcedenceAnalyticList? = null

    /**
     * The customization to restore, read from the arguments. The config observer applies it once
     * and then clears it, so a later SUCCESS emission does not re-select tabs the user has since
     * changed.
     */
    private var currentCustomization: CustomizationBO? = null


    /**
     * Holds the areas grouped by AreaType; getAreaByType reads it when an area tab is selected.
     */
    private var customizationConfig: ProductCustomizationConfigVO? = null

    /**
     * On success it stores the product and requests the customization properties, whose result
     * arrives in customizeProductConfigObserver. Success does not clear the loader here; that
     * observer does.
     */
    private val productObserver = Observer<Resource<ProductBundleBO>> { resource ->
        resource?.let {
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let { product ->
                        customizeProductViewModel.selectedProduct = product
                        customizeProductViewModel.getCustomizeProductProperties(product)
                        // The size is matched from the colorId and selectedSizeId arguments, and
                        // the add button label is only updated when a matching size exists.
                        getSelectedSize(product).also {
                            customizeProductViewModel.selectedSize = it
                            it?.let {
                                setUpAddButton(it)
                            }
                        }
                    }
                }

                // A failed product load shows a toast and leaves the screen, since nothing can be
                // customized without the product.
                Status.ERROR -> {
                    setLoading(false)
                    Toast.makeText(context, R.string.default_error, Toast.LENGTH_LONG).show()
                    activity?.onBackPressed()
                }

                Status.LOADING -> {
                    setLoading(true)
                }
            }
        }
    }

    /**
     * Consumes the properties requested by productObserver and turns the config into tabs.
     */
    private val customizeProductConfigObserver = Observer<AsyncResult<ProductCustomizationConfigVO>> { result ->
        when (result?.status) {
            AsyncResult.Status.LOADING -> setLoading(true)
            AsyncResult.Status.SUCCESS -> {
                setLoading(false)
                customizationConfig = result.data
                customizationConfig?.areas?.let { areas ->
                    setupAreaTypesTabLayout(areas)
                }
                // The replay runs after the area tabs exist so the preload methods have tabs to
                // search; nulling currentCustomization afterwards makes it a one-time step.
                currentCustomization?.let { customization ->
                    preloadSelectedColorInAdapter(customization)
                    preloadTypographyTabLayout(customization)
                    preloadAreaAndPositionTabLayout(customization)
                    currentCustomization = null
                }
            }
            AsyncResult.Status.ERROR -> setLoading(false)
            else -> Unit
        }
    }

    /**
     * The loader mirrors the add-to-cart status: on while LOADING and off for any other status.
     */
    private val addItemToCartObserver = Observer<Resource<*>> { resource ->
        resource?.let {
            setLoading(resource.status == Status.LOADING)
            // A successful add closes the screen by going back.
            if (resource.status == Status.SUCCESS) {
                activity?.onBackPressed()
            }
            //Error of customization not allowed has a special key
            else if (resource.status == Status.ERROR) {
                val error: UseCaseErrorBO? = resource.error
                error?.let {
                    var description = it.description
                    // For this error key the server description is replaced by a translated
                    // message, falling back to default_error when no translation exists.
                    if (it.key == ERR_CUSTOMIZATION_NOT_ALLOWED) {
                        description = DIManager.appComponent.translationsRepository.getTranslations(
                            key = "product.customize.errorTextNotAllowed",
                            default = ResourceUtil.getString(R.string.default_error)
                        )
                    }

                    showErrorMessage(description)
                }
            }
        }
    }

    /**
     * Shared by the area, position and font tab layouts. It tells them apart by the runtime type
     * of each tab's tag (AreaType, area BO or typography BO), so every tab must be tagged when it
     * is built. Reselecting the current tab does nothing, so tapping it again does not rebuild
     * anything.
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(p0: TabLayout.Tab?) {
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                when (val tag = it.tag) {
                    is AreaType -> onAreaSelected(tag)
                    is CustomizableImageWithTextAreaBO -> onTextPositionAreaSelected(tag)
                    is CustomizableProductTypographyBO -> onFontTypeSelected(tag)
                }
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editableText: Editable?) {
        }

        // Each keystroke mirrors the text into the preview and clears any previous error. Example:
        // deleting the last character gives an empty text, which switches to the off check icon
        // and, without the color-change flag, disables the add button.
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val inputIsNotEmpty = text?.isNotEmpty() ?: false
            inputValidCheck?.setImageResource(if (inputIsNotEmpty) R.drawable.ic_check_filter else R.drawable.ic_check_filter_off)
            customizableProductView.setText(text.toString())
            textInputLayout.error = null

            // With this flag the button stays enabled and only its tint signals whether text was
            // entered; without it the button's enabled state carries that signal.
            if (ResourceUtil.getBoolean(R.bool.customization_button_should_change_color_add_button_with_text)) {
                context?.let {
                    val buttonState = if (inputIsNotEmpty) R.color.customization_product_with_text_add_to_cart_button_color else R.color.customization_product_without_text_add_to_cart_button_color

                    addButton.backgroundTintList = ContextCompat.getColorStateList(it, buttonState)
                }
            } else {
                addButton.isEnabled = inputIsNotEmpty
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }

    private val customizableProductViewListener = object : CustomizableProductView.CustomizableProductViewListener {
        // The preview reports which part of the image it is showing, and the locked ScrollView is
        // moved to match.
        override fun onViewPortChanged(viewPort: ViewPort) {
            scrollTo(viewPort)
        }
    }

    /**
     * Runs once, after the first layout pass, when collapsablePanel.top has a real value. It
     * unregisters itself first so later layouts do not resize the ScrollView again.
     */
    private val panelLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            collapsablePanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            setScrollViewHeightToTheRemainingPanelHeight()
        }
    }

    // Consumes the touch events so the image scroll can't be moved by the user
    private val disableScrollTouchListener = View.OnTouchListener { _, _ -> true }

    override fun getLayoutResource(): Int = R.layout.fragment_customize_product

    /**
     * Method that initialized all view
     */
    override fun initializeView(savedInstanceState: Bundle?) {
        setUpBottomSheetBehavior()

        procedence = arguments?.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticList

        currentCustomization = arguments?.getParcelable(KEY_CURRENT_CUSTOMIZATION)

        setUpCollapsablePanel()
        applyStatusBarHeightForPreventOverlapping()

        setUpColorRecycler()
        setUpInput()
        setUpViewModel()
        disableScrollView()
        customizableProductView.setListener(customizableProductViewListener)

        // When the RGPD text is disabled the no-returns label becomes an underlined link that
        // onNoReturnButtonClicked handles.
        if (!AppConfiguration.isRgpdTextEnabled()) {
            labelPolicyNoReturn?.isClickable = true
            labelPolicyNoReturn?.underlineText(true)
        }

        // Shows the loader overlay while the preview reports that it is loading.
        customizableProductView.setLoadingListener { loading ->
            ViewUtils.setVisible(loading, imageLoader)
        }
    }

    @OnClick(R.id.customize_product__image__product)
    fun onCustomizationClicked() {
        val color = customizeProductViewModel.selectedColor?.hex
        val fontPath = customizeProductViewModel.selectedTypography?.fontUriString
        val area = customizeProductViewModel.selectedArea
        if (textInput.text.isNotEmpty() && area != null && color.isNotEmpty() && fontPath.isNotEmpty()) {
            if (ResourceUtil.getBoolean(R.bool.customization_product_has_zoom_mode)) {
                CustomizeZoomActivity.startActivity(activity, area, textInput.text.toString(), color, fontPath)
            }
        }
    }

    @OnClick(R.id.customize_product__button__back)
    fun onBackButtonClicked() {
        if (ViewUtils.canUse(activity)) {
            activity?.onBackPressed()
        }
    }

    @OnClick(R.id.clothing_customization__label__no_returns)
    @Optional
    fun onNoReturnButtonClicked() {
        if (!AppConfiguration.isRgpdTextEnabled()) {
            DIManager.appComponent.navigationManager.goToTermsAndConditions(context, null)
        }
    }

    @OnClick(R.id.clothing_customization__button__add)
    fun onAddButtonClicked() {
        val text = customizableProductView.text
        val regex: Regex = Regex(AppConfiguration.getEditTextValidationPatternValue())

        //A validation we don't really need to do in all projects
        val customTextIsNotAllowedInInputText = !ResourceUtil.getBoolean(R.bool.customizable_product_validate_is_do_match)
        val potentialCustomTextNotAllowed = if (customTextIsNotAllowedInInputText) regex.matches(text) else !regex.matches(text)

        val textIsEmpty = text.isEmpty()

        if (textIsEmpty || potentialCustomTextNotAllowed) {
            showInputError(textInputLayout)
            return
        }

        // The local copy lets the null check smart-cast the activity for the calls below.
        val activity = activity

        if (ViewUtils.canUse(activity) && activity != null) {
            // The confirmation dialog route adds to the cart even when a calling activity is
            // waiting for a result.
            if (ResourceUtil.getBoolean(R.bool.show_dialog_in_customization_products_to_alert_cannot_be_returned)) {
                val confirmationDialog = createConfirmationDialog(activity, text)
                confirmationDialog.show()
            } else if (activity.callingActivity != null) {

                returnCustomizableProperties(text)

            } else {
                addItemToCart(text)
            }
        }
    }

    @OnCheckedChanged(R.id.clothing_customization__check__separate_with_dots)
    @Optional
    fun onSeparateTextWithDotsChanged(button: CompoundButton, checked: Boolean) {
        val text = textInput.text.toString()

        textInput.clearFocus()

        if (!TextUtils.isEmpty(text)) {
            val newText: String
            val maxCustomTextLength: Int
            if (checked) {
                newText = customizeProductViewModel.separateTextByDots(text)
                // The limit is raised to the dotted length and applied before setText, because
                // TextView runs its input filters on setText and would otherwise cut the longer
                // dotted text at the old limit.
                maxCustomTextLength = newText.length
                removeFilterInInput(FilterByRegex::class)
            } else {
                newText = customizeProductViewModel.removeDotsInText(text)
                maxCustomTextLength = customizeProductViewModel.getMaxCustomTextLength("")
                setupFilterToInput()
            }

            setUpTextMaxLength(maxCustomTextLength)
            textInput.setText(newText, TextView.BufferType.EDITABLE)
        } else {
            showInputError(textInputLayout)
        }
    }

    /**
     * Configures the screen from a single area without tabs, using its first typography and first
     * color. Nothing is applied unless the area, its text limit, a color and the local
     * customizable font are all available. The preview uses that bundled font rather than the
     * typography's font file.
     */
    internal fun setOnlyOneCustomizationOption(area: CustomizableImageWithTextAreaBO?) {
        val maxCustomTextLength = area?.textlimit
        val color = area?.colors?.firstOrNull()
        val typeface = FontUtils.getTypeface(resources.getString(R.string.font_customizable_local), requireContext())

        if (area != null && maxCustomTextLength != null && color != null && typeface != null) {
            customizeProductViewModel.selectedArea = area
            customizeProductViewModel.selectedTypography = area.typographies?.firstOrNull()
            customizeProductViewModel.selectedColor = color

            customizableProductView.draw(area)

            val letterCase = area.typographies?.firstOrNull()?.letterCase
            // The comparison is exact and case-sensitive, so only the lowercase value "uppercase"
            // adds the AllCaps filter.
            if (letterCase == UPPERCASE) {
                addFilterToInput(InputFilter.AllCaps())
            }

            setUpTextMaxLength(maxCustomTextLength)

            changeCustomizableTextColor(color)
            customizableProductView.setTextFont(typeface)
        }
    }

    /**
     * Preselects the stored color in the adapter by its hex value; it does nothing when the
     * customization has no color or hex.
     */
    internal fun preloadSelectedColorInAdapter(customization: CustomizationBO) {
        customization.color?.hex?.let {
            colorAdapter.selectColorByHex(it)
        }
    }

    /**
     * Finds the font tab whose typography id, converted to Int, equals the stored typography id,
     * selects it and stops at the first match. The selection reaches onFontTypeSelected only if
     * the tab listener is registered on fontsTabLayout and the tab was not already selected.
     */
    internal fun preloadTypographyTabLayout(customization: CustomizationBO) {
        customization.typography?.let { t ->
            fontsTabLayout?.let {
                val tabCount = it.tabCount
                for (index in 0 .. tabCount) {
                    val tag = it.getTabAt(index)?.tag as? CustomizableProductTypographyBO
                    if (tag?.id?.toInt() == t.id) {
                        it.getTabAt(index)?.select()
                        break
                    }
                }
            }
        }
    }

    /**
     * Selects the area-type tab whose AreaType ids contain the stored area id as text. That
     * selection rebuilds the position tabs through onAreaSelected, and only afterwards is the
     * matching position tab looked up.
     */
    internal fun preloadAreaAndPositionTabLayout(customization: CustomizationBO) {
        customization.area?.let { a ->
            areaTypesTabLayout?.let {
                val tabCount = it.tabCount
                for (index in 0 .. tabCount) {
                    val tag = it.getTabAt(index)?.tag as? AreaType
                    var idOfSelectedArea = false
                    tag?.ids?.forEach { id ->
                        if (id == a.id.toString()) {
                            idOfSelectedArea = true
                        }
                    }
                    if (idOfSelectedArea) {
                        it.getTabAt(index)?.select()

                        // The position lookup is delayed 300 ms so it runs against the rebuilt
                        // position tabs, after the first-tab selection that the rebuild schedules
                        // for the next layout, rather than before it.
                        LooperUtils.runOnUiDelayed(Runnable {
                            textPositionTabLayout?.let {
                                val positionTabCount = it.tabCount
                                for (positionIndex in 0.. positionTabCount) {
                                    val positionTag = it.getTabAt(positionIndex)?.tag as? CustomizableImageWithTextAreaBO
                                    if (positionTag?.id == a.id.toString()) {
                                        it.getTabAt(positionIndex)?.select()
                                        break
                                    }
                                }
                            }
                        }, 300L)
                        break
                    }

                }
            }

        }
    }

    /**
     * Compares the stored area id, converted to Int and back to text, with each position tag's id.
     * It does not stop at the first match, so every matching tab is selected in turn and the last
     * one stays selected.
     */
    internal fun preloadTextPositionTab(customization: CustomizationBO) {
        customization.area?.id?.toInt()?.let { id ->
            textPositionTabLayout?.let {
                val tabCount = it.tabCount
                for (index in 0 .. tabCount) {
                    val positionTag = it.getTabAt(index)?.tag as? CustomizableImageWithTextAreaBO
                    if (positionTag?.id == id.toString()) {
                        it.getTabAt(index)?.select()
                    }
                }
            }
        }
    }

    /**
     * The one-shot layout listener is only registered when a bottom sheet exists, since the
     * ScrollView height is measured against the panel.
     */
    private fun setUpCollapsablePanel() {
        collapsablePanel.setLightStatusBarBehaviour()
        bottomSheetBehavior?.let {
            collapsablePanel.viewTreeObserver.addOnGlobalLayoutListener(panelLayoutListener)
        }
    }

    private fun applyStatusBarHeightForPreventOverlapping() {
        // Pushes the back button below the status bar and the add button above the navigation bar.
        // Each requestApplyInsets asks for the insets to be dispatched again so the listener just
        // set receives them.
        ViewCompat.setOnApplyWindowInsetsListener(backButton) { view, insets ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = insets.systemWindowInsetTop
            insets
        }
        backButton.requestApplyInsets()

        ViewCompat.setOnApplyWindowInsetsListener(addButton) { view, insets ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = insets.systemWindowInsetBottom
            insets
        }
        addButton.requestApplyInsets()
    }

    private fun setUpColorRecycler() {
        colorRecycler?.adapter = colorAdapter
    }

    private fun setUpInput() {
        textInput.addTextChangedListener(textWatcher)
        // Gaining focus unchecks the dots box, and through onSeparateTextWithDotsChanged that
        // removes the dots, so the user always edits plain text.
        textInput.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    separateWithDotsCheckBox?.isChecked = false
                }
            }

        })
        lockEditTextDialogFunctions()

        // Added before the regex filter so upper-casing applies before the regex filter sees the
        // text.
        if (ResourceUtil.getBoolean(R.bool.should_use_allcaps_in_customized_text_in_customizations)) {
            addFilterToInput(newFilter = InputFilter.AllCaps())
        }

        setupFilterToInput()
    }

    /**
     * Decides which pattern the FilterByRegex receives: either the configured app pattern or the
     * letters-only pattern. addFilterToInput keeps only one FilterByRegex.
     */
    private fun setupFilterToInput() {
        //Some projects define by config their own regex to validate the written text
        if (ResourceUtil.getBoolean(R.bool.customization_product_has_external_filter_when_write)) {
            addFilterToInput(FilterByRegex(externalRegexValidation))
        } else {
            addFilterToInput(FilterByRegex(regexOnlyLetters))
        }
    }

    /**
     * Replaces any previous LengthFilter, since addFilterToInput keeps one filter per class, and
     * keeps the counter's maximum in step with the filter.
     */
    private fun setUpTextMaxLength(maxLength: Int) {
        addFilterToInput(InputFilter.LengthFilter(maxLength))
        textInputLayout.counterMaxLength = maxLength
    }

    /**
     * Drops every existing filter of the same concrete class and appends the new one at the end.
     * Example: [AllCaps, LengthFilter(10)] plus LengthFilter(5) gives [AllCaps, LengthFilter(5)].
     */
    private fun addFilterToInput(newFilter: InputFilter) {
        val filtersList = textInput.filters.filter { oldInputFilter ->
            oldInputFilter::class != newFilter::class
        }.toTypedArray()

        textInput.filters = filtersList + newFilter
    }

    /**
     * Removes every filter of exactly that class and leaves the other filters in their order.
     */
    private fun removeFilterInInput(clazz: KClass<FilterByRegex>) {
        val filtersList = textInput.filters.filter { oldInputFilter ->
            oldInputFilter::class != clazz
        }.toTypedArray()

        textInput.filters = filtersList
    }

    internal fun setupAreaTypesTabLayout(areasMap: Map<AreaType, List<CustomizableImageWithTextAreaBO>>) {
        // The listener is registered before the tabs are added. TabLayout selects the first tab
        // added to an empty layout, so the first area type goes through onAreaSelected
        // immediately. INITIALS and TEXT get translated titles and any other type shows its enum
        // name.
        areaTypesTabLayout?.let { tab ->
            if (areasMap.isNotEmpty()) {
                tab.addOnTabSelectedListener(onTabSelectedListener)
                areasMap.entries.forEach { entry ->
                    val newTab = tab.newTab()
                    val title = when (entry.key) {
                        AreaType.INITIALS -> ResourceUtil.getString(R.string.initials)
                        AreaType.TEXT -> ResourceUtil.getString(R.string.text)
                        else -> entry.key.name
                    }

                    newTab.customView = setupCustomTab(title, true)
                    newTab.tag = entry.key
                    tab.addTab(newTab)
                }

                // The area-type row is hidden when there is only one area type to choose from.
                ViewUtils.setVisible(tab.tabCount > 1, tab)

                // The position tabs are then rebuilt from the TEXT areas. When the map has no TEXT
                // key, null is passed and the tabs built for the first area type stay.
                val textAreas = areasMap[AreaType.TEXT]
                setupTextPositionTabLayout(textAreas)
            }
        }
    }

    internal fun setupTextPositionTabLayout(areas: List<CustomizableImageWithTextAreaBO>?) {
        // Rebuilds the position tabs from scratch. With the separator flag, INITIALS and TEXT
        // areas are labelled with a 1-based position number, and the last tab hides its separator.
        // Example: three areas give "position 1" to "position 3", and only the tab at index 2
        // hides its separator. Without the flag, humanFriendlyName is used when it is not empty
        // and name otherwise.
        areas?.let { list ->
            if (list.isNotEmpty()) {
                textPositionTabLayout?.removeAllTabs()
                list.forEachIndexed { index, customizableImageWithTextAreaBO ->
                    val i = index + 1
                    textPositionTabLayout?.let {
                        val newTab = it.newTab()
                        if (newTab != null) {
                            if (ResourceUtil.getBoolean(R.bool.should_customize_areas_tab_adding_separator)) {
                                val positionName = when (customizableImageWithTextAreaBO.areaType) {
                                    AreaType.INITIALS -> getString(R.string.customization_position) + " " + i
                                    AreaType.TEXT -> getString(R.string.customization_position) + " " + i
                                    else -> customizableImageWithTextAreaBO.name
                                }
                                newTab.customView = setupCustomTab(positionName, index == list.size - 1)
                            } else {
                                newTab.text =
                                    if (customizableImageWithTextAreaBO.humanFriendlyName.isNotEmpty()) customizableImageWithTextAreaBO.humanFriendlyName else customizableImageWithTextAreaBO.name
                            }
                            newTab.tag = customizableImageWithTextAreaBO
                            textPositionTabLayout?.addTab(newTab)
                        }
                    }
                }
                // The listener is registered after the tabs are added, so TabLayout's automatic
                // selection of the first tab can bypass it. The layout callback below applies tab
                // 0 explicitly instead.
                textPositionTabLayout?.addOnTabSelectedListener(onTabSelectedListener)

                // Runs once, on the next layout pass, and feeds the first position tab straight
                // into the listener, which builds the fonts, colors and text limit for that area.
                collapsablePanel.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        collapsablePanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        onTabSelectedListener.onTabSelected(textPositionTabLayout?.getTabAt(0))
                    }
                })
                val listIsGreaterThanOne = list.size > 1
                // The position row is hidden when there is only one position.
                textPositionTabLayout.setVisible(listIsGreaterThanOne)
            }
        }
    }

    private fun setupFontTabLayout(typographies: List<CustomizableProductTypographyBO>) {
        // Each typography gets a tab tagged with itself. With the font-literal flag the label is
        // the word for font plus id + 1, so id 0 shows as "1"; otherwise the typography name is
        // used. The tab is then styled with its own font file.
        if (typographies.isNotEmpty()) {
            typographies.forEachIndexed { index, customizableProductTypographyBO ->

                fontsTabLayout?.let {
                    val customTabText = if (ResourceUtil.getBoolean(R.bool.should_show_font_literal_in_product_customization)) ResourceUtil.getString(R.string.font) + " " + (customizableProductTypographyBO.id + 1) else customizableProductTypographyBO.name
                    it.newTab()?.apply {
                        tag = customizableProductTypographyBO
                        text = customTabText
                    }?.let {
                        fontsTabLayout?.addTab(it)
                    }
                }

                try {
                    val fontFile = Typeface.createFromFile(customizableProductTypographyBO.fontUriString)
                    fontsTabLayout?.setFontToTab(index, fontFile)
                } catch (e: Throwable) {
                    AppUtils.log(e)
                }
            }
            // As with the position tabs, the listener arrives after the tabs are added, so the
            // first font is applied by calling the listener directly.
            fontsTabLayout?.addOnTabSelectedListener(onTabSelectedListener)
            onTabSelectedListener.onTabSelected(fontsTabLayout?.getTabAt(0))
        }
    }

    @SuppressLint("InflateParams")
    private fun setupCustomTab(text: String?, hideSeparator: Boolean = false): View {
        var positionName = text

        if (isTabTextUppercase) {
            positionName = positionName?.toUpperCase(Locale.getDefault())
        }

        val view = LayoutInflater.from(context).inflate(R.layout.widget_tab_customization, null) as ConstraintLayout
        val textView = view.findViewById<TextView>(R.id.widget_tab_customization__label__text).apply {
            if (!positionName.isNullOrEmpty()) {
                this.text = positionName
            }
        }

        val separatorView = view.findViewById<View>(R.id.widget_tab_customization__view__separator)

        separatorView.setVisible(!hideSeparator)
        return view
    }

    private fun setUpViewModel() {
        // Both observers use the fragment as lifecycle owner, so they stop receiving updates when
        // the fragment is destroyed.
        val productDetailObserver = customizeProductViewModel.getProductDetail(productId, colorId);
        productDetailObserver.observe(this, productObserver)
        customizeProductViewModel.getCustomizablePropertiesLiveData().observe(this, customizeProductConfigObserver)
        // The product-detail view model falls back to CATEGORY_PATH when no procedence was passed,
        // while this fragment's own procedence field stays null in that case.
        productDetailViewModel.procedence = arguments?.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticList ?: ProcedenceAnalyticList.CATEGORY_PATH
    }

    private fun onAreaSelected(areaType: AreaType) {
        // Sets the text limit from the area type's key before rebuilding the position tabs for
        // that type.
        val areas = getAreaByType(areaType)
        val maxCustomTextLength = customizeProductViewModel.getMaxCustomTextLength(areaType.key)
        setUpTextMaxLength(maxCustomTextLength)
        setupTextPositionTabLayout(areas)
    }

    /**
     * Stores the area and clears the font tabs. Fonts, colors and the text limit are rebuilt only
     * when the area has typographies, colors and a limit; otherwise the font row stays empty. The
     * area is drawn in either case.
     */
    private fun onTextPositionAreaSelected(area: CustomizableImageWithTextAreaBO) {
        customizeProductViewModel.selectedArea = area
        fontsTabLayout?.removeAllTabs()
        area.typographies?.also { typographies ->
            area.colors?.also { colors ->
                area.textlimit?.also { length ->
                    setupFontTabLayout(typographies)
                    setupColors(colors)
                    setUpTextMaxLength(length)
                }
            }
        }

        customizableProductView.draw(area)
    }

    private fun onFontTypeSelected(typography: CustomizableProductTypographyBO) {
        // The typography is stored even when its font file fails to load, so the add and zoom
        // paths still read it while the preview keeps its previous font.
        customizeProductViewModel.selectedTypography = typography

        try {
            val newFont = Typeface.createFromFile(typography.fontUriString)
            customizableProductView.setTextFont(newFont)
        } catch (e: Throwable) {
            AppUtils.log(e)
        }
    }

    internal fun changeCustomizableTextColor(newColor: CustomizableProductColorBO) {
        customizableProductView.setTextColor(newColor.hex)
    }

    /**
     * Reads 0 when there are no arguments or the key is missing; the color id below reads an empty
     * string in the same cases.
     */
    private val productId: Long
        get() = arguments?.getLong(KEY_PRODUCT_ID, 0) ?: 0

    private val cartItemId: Long
        get() = arguments?.getLong(KEY_PRODUCT_CART_ITEM_ID, 0) ?: 0

    private val colorId: String
        get() = arguments?.getString(KEY_COLOR_ID, "") ?: ""

    /**
     * Picks the color whose id equals colorId, then the size whose sku equals selectedSizeId.
     * Either lookup can fail, for example an empty colorId matches no color, and the result is
     * then null.
     */
    private fun getSelectedSize(product: ProductBundleBO): SizeBO? {
        return product.productDetail?.colors?.firstOrNull { it.id == colorId }?.sizes?.firstOrNull {
            it.sku == selectedSizeId
        }
    }

    private val selectedSizeId: Long
        get() = arguments?.getLong(KEY_SELECTED_SIZE_ID, 0) ?: 0

    private fun getAreaByType(areaType: AreaType) = customizationConfig?.areas?.get(areaType)


    private fun addItemToCart(text: String) {
        // Nothing happens, and no message is shown, unless product, customization and size all
        // exist and the quantity is at least 1.
        val customization = customizeProductViewModel.getSelectedProductCustomization(text)
        val product = customizeProductViewModel.selectedProduct
        val selectedSize = customizeProductViewModel.selectedSize
        // Quantity is read from the fragment's arguments, defaulting to 0, and 0 blocks the add
        // below.
        val selectedQuantity = arguments?.getLong(KEY_SELECTED_QUANTITY, 0) ?: 0L
        val style = arguments?.getString(KEY_STYLE)

        if (ObjectUtils.noneIsNull(product, customization, selectedSize) && selectedQuantity >= 1) {
            val addToCartResourceObserver = productDetailViewModel.addItemToCart(product!!, selectedSize!!, selectedQuantity, style, listOf(customization!!))
            addToCartResourceObserver.observe(this, addItemToCartObserver)
        }
    }

    private fun createConfirmationDialog(activity: FragmentActivity, text: String): AlertDialog {
        // The dialog has an empty title. Cancel has no listener and only dismisses; continue adds
        // the item to the cart.
        return DialogUtils.createDialogWithTitleAndTwoButtons(activity, true, "", ResourceUtil.getString(R.string.custom_items_can_not_returned),
                ResourceUtil.getString(R.string.cancel), ResourceUtil.getString(R.string.continue_), null, View.OnClickListener {
                    addItemToCart(text)
                })
    }


    /**
     * The same message is shown for an empty text and for a text rejected by the pattern.
     */
    private fun showInputError(field: TextInputLayout) {
        field.error = ResourceUtil.getString(R.string.should_include_your_initials)
    }

    private fun setUpBottomSheetBehavior() {
        // BottomSheetBehavior.from throws when the panel is not a child of a CoordinatorLayout or
        // has no bottom-sheet behavior. The error is logged and the field stays null. When it
        // works the sheet starts expanded.
        try {
            bottomSheetBehavior = BottomSheetBehavior.from(collapsablePanel)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
        } catch (t: Throwable) {
            AppUtils.log(Exception("The current fragment has not an instance of BottomSheetBehavior"))
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // Resizes the ScrollView on every slide step so the image keeps filling the space above
        // the moving panel.
        override fun onSlide(bottomSheet: View, offset: Float) {
            setScrollViewHeightToTheRemainingPanelHeight()
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

    }

    /**
     * Sets the ScrollView height to the panel's top edge, then re-scrolls to the preview's current
     * viewport. Example: a panel top of 1200 px gives a 1200 px tall ScrollView.
     */
    internal fun setScrollViewHeightToTheRemainingPanelHeight() {
        val layoutParams = imageScrollView?.layoutParams

        layoutParams?.let {
            it.height = collapsablePanel.top
        }

        imageScrollView?.layoutParams = layoutParams
        scrollTo(customizableProductView.getViewPort())
    }

    /**
     * Returning false from onCreateActionMode keeps the text action menu from appearing. From
     * Android M the insertion menu shown at the cursor is blocked; on older versions the selection
     * menu is blocked.
     */
    private fun lockEditTextDialogFunctions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInput.customInsertionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
        } else {
            textInput.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
        }
    }

    /**
     * Returns nothing and leaves the screen open when the view model cannot build a customization.
     * Otherwise it sends the customization, product id and cart item id back with RESULT_OK and
     * finishes the activity.
     */
    private fun returnCustomizableProperties(text: String) {
        customizeProductViewModel.getSelectedProductCustomization(text)?.also {
            val returnVolver = Intent()
            returnVolver.putExtra(KEY_PRODUCT_CUSTOMIZATION, it)
            returnVolver.putExtra(KEY_PRODUCT_ID, productId)
            returnVolver.putExtra(KEY_PRODUCT_CART_ITEM_ID, cartItemId)
            this.activity?.setResult(Activity.RESULT_OK, returnVolver)
            this.activity?.finish()
        }
    }


    private fun setUpAddButton(size: SizeBO) {
        // When the flag is off the button keeps its layout text. When it is on, the price is
        // parsed as an integer with 0 as the fallback before formatting, and the CART procedence
        // shows the edit label without a price.
        if (ResourceUtil.getBoolean(R.bool.should_show_price_in_add_button)) {
            val price = NumberUtils.asInteger(size.price, 0).formatPrice()
            addButton.text = if (procedence == ProcedenceAnalyticList.CART) {
                ResourceUtil.getString(R.string.edit)
            } else {
                ResourceUtil.getString(R.string.add) + " " + price
            }
        }
    }

    /**
     * The listener consumes every touch, so only scrollTo can move the image, and only when a
     * bottom sheet drives the layout.
     */
    private fun disableScrollView() {
        bottomSheetBehavior?.let {
            imageScrollView?.setOnTouchListener(disableScrollTouchListener)
        }
    }

    private fun scrollTo(viewPort: ViewPort) {
        when (viewPort) {
            ViewPort.Bottom -> scrollToBottom(imageScrollView)
            ViewPort.Middle -> scrollToMiddle(imageScrollView)
            ViewPort.Top -> scrollToTop(imageScrollView)
        }
    }

    /**
     * A null or empty list keeps the adapter's previous colors.
     */
    private fun setupColors(colors: List<CustomizableProductColorBO>?) {
        colors?.takeIf { it.isNotEmpty() }?.let {
            colorAdapter.updateData(it)
        }
    }

    companion object {
        const val KEY_PRODUCT_ID = "PRODUCT_ID"
        const val KEY_COLOR_ID = "COLOR_ID"
        const val KEY_SELECTED_QUANTITY = "SELECTED_QUANTITY"
        const val KEY_STYLE = "STYLE"
        const val KEY_PROCEDENCE = "PROCEDENCE"
        const val KEY_SELECTED_SIZE_ID = "SELECTED_SIZE_ID"
        const val KEY_PRODUCT_CART_ITEM_ID = "KEY_PRODUCT_CART_ITEM_ID"
        const val KEY_PRODUCT_CUSTOMIZATION = "PRODUCT_CUSTOMIZATION"
        private const val ERR_CUSTOMIZATION_NOT_ALLOWED = "_ERR_CUSTOMIZATION_NOT_ALLOWED"
        const val KEY_CURRENT_CUSTOMIZATION = "KEY_CURRENT_CUSTOMIZATION"

        private const val PATTERN_ONLY_LETTERS = "[\\p{L}]"

        private const val UPPERCASE = "uppercase"

        @Suppress("unused")
        const val KEY_CUSTOMIZATION_OBJECT = "CUSTOMIZATION_OBJECT"
        @Suppress("unused")
        const val KEY_CUSTOMIZATION_COLOR = "CUSTOMIZATION_COLOR"
        @Suppress("unused")
        const val KEY_CUSTOMIZATION_FONT = "CUSTOMIZATION_FONT"
        @Suppress("unused")
        const val KEY_CUSTOMIZATION_TEXT = "CUSTOMIZATION_TEXT"

        private const val SCROLL_OFFSET = 2

        /**
         * Packs every input into the arguments bundle that the getters and initializeView read;
         * callers must use this method rather than the constructor.
         */
        fun newInstance(productId: Long, colorId: String?, selectedSizeId: Long, selectedQuantity: Long, style: String?, procedence: ProcedenceAnalyticList, currentCustomizationBO: CustomizationBO?, cartItemId: Long): CustomizeProductFragment {
            val args = Bundle()

            args.putLong(KEY_PRODUCT_ID, productId)
            args.putLong(KEY_PRODUCT_CART_ITEM_ID, cartItemId)
            args.putString(KEY_COLOR_ID, colorId)
            args.putLong(KEY_SELECTED_SIZE_ID, selectedSizeId)
            args.putLong(KEY_SELECTED_QUANTITY, selectedQuantity)
            args.putString(KEY_STYLE, style)
            args.putSerializable(KEY_PROCEDENCE, procedence)
            args.putParcelable(KEY_CURRENT_CUSTOMIZATION, currentCustomizationBO)


            return CustomizeProductFragment().apply {
                arguments = args
            }
        }

        /**
         * Built when the companion object is initialized, from the configured pattern, unlike
         * regexOnlyLetters, which is built on first use.
         */
        private val externalRegexValidation = AppConfiguration.getEditTextValidationPatternValue().toRegex()

        private val regexOnlyLetters by lazy {
            PATTERN_ONLY_LETTERS.toRegex()
        }
    }
}
