/*
 * Builds the checkout header: it inflates its layout, binds three step labels and a step
 * indicator, and highlights one step that is chosen in XML. The init block inflates and binds the
 * views, then reads the attributes, then runs setup, so setup sees the loaded step and help flag.
 * Setup shows or hides the help view, marks the chosen label for accessibility, sets its text
 * colour and moves the indicator under it. Back and help clicks go through the host activity.
 */
package es.braratra.elvatec.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.getActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.setTextColorResource
import es.braratra.elvatec.util.canUse

class CheckoutToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Steps are matched against the XML string by name, so the attribute must be exactly
     * "SHIPPING", "PAYMENT" or "SUMMARY".
     */
    private enum class STEP {
        SHIPPING, PAYMENT, SUMMARY
    }

    @BindView(R.id.widget_checkout_toolbar_tabs__label__shipping)
    lateinit var shippingLabel: TextView

    @BindView(R.id.widget_checkout_toolbar_tabs__label__payment)
    lateinit var paymentLabel: TextView

    @BindView(R.id.widget_checkout_toolbar_tabs__label__summary)
    lateinit var summaryLabel: TextView

    @BindView(R.id.widget_checkout_toolbar_tabs__view__current_step_indicator)
    lateinit var currentStepIndicator: View

    /**
     * Kept as a plain string because it comes straight from XML. An unknown value leaves every
     * label unhighlighted and the indicator where the layout puts it.
     */
    private var currentStep = STEP.SHIPPING.name
    private var hasHelpButton = true

    init {
        inflate(context, R.layout.widget__checkout_toolbar, this)
        // Binding has to come after inflate, because ButterKnife looks up children that only exist
        // once the layout is inflated.
        ButterKnife.bind(this)

        attrs?.let { loadAttributes(attrs) }

        setup()
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val types = context.obtainStyledAttributes(attrs, R.styleable.CheckoutToolbar)

        // If the attribute is missing, the step falls back to SHIPPING, and the help button
        // defaults to shown.
        currentStep = types.getString(0) ?: STEP.SHIPPING.name

        hasHelpButton = types.getBoolean(1, true)

        // The TypedArray is recycled only after both values have been copied into fields.
        types.recycle()
    }

    @OnClick(R.id.widget_checkout_toolbar__view__back_indicator)
    fun onBackClick() {
        // Back is sent only when a host activity is found and passes canUse. Otherwise the click
        // does nothing.
        getActivity()?.takeIf(Activity::canUse)?.onBackPressed()
    }

    @OnClick(R.id.widget_checkout_toolbar__view__help_indicator)
    fun onHelpClick() {
        // Opens click-to-call through the app component's navigation manager. Without a host
        // activity it does nothing.
        getActivity()?.let { DIManager.getAppComponent().navigationManager.goToClickToCall(it) }
    }

    private fun setup() {
        // If the help view is absent, the null-safe call skips the visibility change.
        findViewById<View>(R.id.widget_checkout_toolbar__view__help_indicator)?.visibility =
                if (hasHelpButton) View.VISIBLE else View.GONE

        // Example: currentStep "PAYMENT" selects paymentLabel. Any other string gives null, and
        // the block below is skipped.
        val currentTextView = when {
            currentStep == STEP.SHIPPING.name -> shippingLabel
            currentStep == STEP.PAYMENT.name -> paymentLabel
            currentStep == STEP.SUMMARY.name -> summaryLabel
            else -> null
        }

        currentTextView?.let {
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

            it.setTextColorResource(R.color.text)

            // Align the step indicator horizontally with the current step label
            ConstraintSet().apply {
                // Cloning copies the existing constraints first, so applyTo changes only the
                // indicator's start and end links. All other children keep their constraints.
                clone(this@CheckoutToolbar)
                connect(currentStepIndicator.id, ConstraintSet.START, it.id, ConstraintSet.START, 0)
                connect(currentStepIndicator.id, ConstraintSet.END, it.id, ConstraintSet.END, 0)

                applyTo(this@CheckoutToolbar)
            }
        }
    }

    /**
     * Padding is reset only when the direct parent is an androidx Toolbar. Other parents are left
     * untouched.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? Toolbar)?.setPadding(0, 0, 0, 0)
    }

}
