/*
 * A ConstraintLayout panel that tells the user a store is unavailable. show picks one of four
 * descriptions and a button label from two flags, slides the modal views in from the bottom and
 * fades in a shadow behind them. hide plays the reverse animations and hides the views only
 * through a delayed runnable kept in pendingHide. Because of that, show first runs any pending
 * hide at once so the queued runnable cannot hide the panel it has just shown. Tapping the shadow
 * dismisses the panel; tapping the select button runs the registered listener and then dismisses
 * it.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.hide
import es.braratra.elvatec.inditexextensions.view.isVisible
import es.braratra.elvatec.inditexextensions.view.show

import es.braratra.elvatec.R
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class StoreDisabledAdviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {

    /**
     * Bound by ButterKnife in init and not usable before bind returns.
     */
    @BindView(R.id.widget_store_disabled_advice__label__title)
    lateinit var labelTitle: TextView

    @BindView(R.id.widget_store_disabled_advice__label__description)
    lateinit var labelDescription: TextView

    @BindView(R.id.widget_store_disabled_advice__button__select)
    lateinit var buttonSelect: Button

    @BindView(R.id.widget_store_disabled_advice__group__modal)
    lateinit var groupModal: Group

    @BindView(R.id.widget_store_disabled_advice__view__shadow)
    lateinit var viewShadow: View

    @BindView(R.id.widget_store_disabled_advice__view__modal)
    lateinit var viewModal: View

    @BindView(R.id.widget_store_disabled_advice__view__line)
    lateinit var viewLine: View

    @BindView(R.id.widget_store_disabled_advice__view__line_container)
    lateinit var viewLineContainer: View

    /**
     * When null, the select button only hides the panel.
     */
    private var selectClickListener: (() -> Unit)? = null

    private val hideHandler = Handler()

    /**
     * Set from the moment hide posts its runnable until that runnable runs, so show can cancel it.
     */
    private var pendingHide: Runnable? = null

    init {
        // View.inflate with this as root attaches the layout to this view, so the binding targets
        // this view's own children.
        ButterKnife.bind(View.inflate(context, R.layout.widget_store_disabled_advice, this))
    }

    fun setSelectClickListener(listener: () -> Unit) {
        this.selectClickListener = listener
    }

    fun show(isAnyStoreEnabled: Boolean, isDropPointsEnabled: Boolean) {
        // Running the pending hide now hides the views at once, so showModal and showShadow find
        // them hidden and replay their entry animations instead of skipping them.
        pendingHide?.let {
            hideHandler.removeCallbacks(it)
            it.run()
        }
        setData(isAnyStoreEnabled, isDropPointsEnabled)
        showModal()
        showShadow()
    }

    private fun setData(storeEnabled: Boolean, dropPointEnabled: Boolean) {
        labelTitle.text = CompatWrapper.fromHtml(ResourceUtil.getString(R.string.store_disabled_temporary))
        // Only when both flags are false does the button read back_to_send_methods; the other
        // three cases keep store_disabled_select and differ only in the description.
        if (storeEnabled) {
            if (dropPointEnabled) {
                setTexts(R.string.store_disabled_advise_with_other_stores_with_drop_points, R.string.store_disabled_select)
            } else {
                setTexts(R.string.store_disabled_advise_with_other_stores_without_drop_points, R.string.store_disabled_select)
            }
        } else {
            if (dropPointEnabled) {
                setTexts(R.string.store_disabled_advise_without_other_stores_with_drop_points, R.string.store_disabled_select)
            } else {
                setTexts(R.string.store_disabled_advise_without_other_stores_without_drop_points, R.string.back_to_send_methods)
            }
        }
    }

    private fun setTexts(@StringRes description: Int, @StringRes select: Int) {
        labelDescription.text = CompatWrapper.fromHtml(ResourceUtil.getString(description))
        buttonSelect.setText(select)
    }

    private fun showModal() {
        // This guard lets a repeat show on a visible panel update the texts without restarting the
        // entry animation.
        if (!groupModal.isVisible) {
            groupModal.show()
            val animation = AnimationUtils.inFromBottom(500L)
            // With fillAfter off, the animated views fall back to their laid-out state when the
            // animation ends, and visibility alone decides what stays shown.
            animation.fillAfter = false
            applyAnimationInModalAdvice(animation)
        }
    }

    private fun showShadow() {
        if (!viewShadow.isVisible) {
            viewShadow.show()
            val animation = AnimationUtils.fadeIn(500L)
            animation.fillAfter = false
            viewShadow.startAnimation(animation)
        }
    }

    fun hide() {
        // Does nothing unless both the modal group and the shadow are visible.
        if (groupModal.isVisible && viewShadow.isVisible) {
            val animation = AnimationUtils.outToBottom(500L)
            animation.fillAfter = false
            applyAnimationInModalAdvice(animation)

            val animationFadeOut = AnimationUtils.fadeOut(ANIMATION_TIME)
            animationFadeOut.fillAfter = false
            viewShadow.startAnimation(animationFadeOut)

            // The views are hidden only after ANIMATION_TIME, which matches the 500 ms exit
            // animations, so the slide-out is seen in full. hideHandler is bound to the Looper of
            // the thread that built this view.
            val hideRunnable = Runnable {
                pendingHide = null
                groupModal.hide()
                viewShadow.hide()
            }
            pendingHide = hideRunnable
            hideHandler.postDelayed(hideRunnable, ANIMATION_TIME)
        }
    }

    private fun applyAnimationInModalAdvice(animation: Animation) {
        // A Group cannot be animated as one view, so the same Animation is started on each modal
        // view in this array.
        val modalViews = arrayOf(viewModal, viewLine, viewLineContainer, labelTitle, labelDescription, buttonSelect)
        ViewUtils.startAnimationInMultipleViews(animation, *modalViews)
    }

    @OnClick(R.id.widget_store_disabled_advice__view__shadow)
    fun shadowClicked() {
        hide()
    }

    @OnClick(R.id.widget_store_disabled_advice__button__select)
    fun buttonSelectClicked() {
        // The listener runs before the exit animation starts.
        selectClickListener?.invoke()
        hide()
    }

    companion object {
        /**
         * Equal to the 500 ms used for the entry and exit animations.
         */
        private const val ANIMATION_TIME = 500L
    }
}
