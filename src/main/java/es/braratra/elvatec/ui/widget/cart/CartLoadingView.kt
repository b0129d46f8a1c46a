/*
 * Full-area overlay for adding items to the cart: it fades in a progress state, switches to a
 * success or error result, then fades out. The no-argument setLoading shows the spinner and fades
 * the root in. hideLoadingMessage and hideLoadingAndShowError replace the spinner with a result
 * icon and alternative headline, then act after CartUtils.CART_LOADING_VIEW_ANIMATION_DURATION.
 * The fade-out listener in the three-argument setLoading restores the child views afterwards, so
 * the next cycle starts from a known state.
 */
package es.braratra.elvatec.ui.widget.cart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.LooperUtils
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.Callback

/**
 * Each of these properties calls findViewById on every access, so nothing is cached, and they
 * resolve only after init has inflated the layout.
 */
private val CartLoadingView.loadingView: RelativeLayout get() = findViewById(R.id.loadingView)
private val CartLoadingView.loadingProgress: ProgressBar get() = findViewById(R.id.loadingProgress)
private val CartLoadingView.tvLoadingText: IndiTextView get() = findViewById(R.id.tvLoadingText)
private val CartLoadingView.tvLoadingTextAlternative: IndiTextView get() = findViewById(R.id.tvLoadingTextAlternative)
private val CartLoadingView.tvLoadingSubtext: IndiTextView get() = findViewById(R.id.tvLoadingSubtext)
private val CartLoadingView.ivLoadingIcon: ImageView get() = findViewById(R.id.ivLoadingIcon)

open class CartLoadingView : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    // Inflates the layout into this view. Every constructor calls it, so the child views
    // exist only after construction finishes.
    fun init(context: Context) {
        inflate(context, R.layout.cart_purchase_loading_view, this)
    }

    // Error path: unlike hideLoadingMessage, this method schedules the fade-out itself, so the
    // overlay dismisses itself after the delay.
    fun hideLoadingAndShowError(error: UseCaseErrorBO?) {
        loadingProgress.visibility = View.GONE
        loadingView.setBackgroundColor(ResourceUtil.getColor(R.color.product_detail__loading__error_color))
        tvLoadingText.visibility = View.INVISIBLE
        tvLoadingTextAlternative.setText(R.string.microsite_item_added_to_cart_error)
        tvLoadingTextAlternative.visibility = View.VISIBLE
        // The subtext appears only for a non-empty description; a null error or an empty
        // description collapses it with GONE.
        if (error != null && !TextUtils.isEmpty(error.description)) {
            tvLoadingSubtext.visibility = View.VISIBLE
            tvLoadingSubtext.text = error.description
        } else {
            tvLoadingSubtext.visibility = View.GONE
        }
        ivLoadingIcon.visibility = View.VISIBLE
        ivLoadingIcon.setImageResource(R.drawable.ic__error)
        // Fading out with a null color keeps the error background while the overlay fades, because
        // the color branch in setLoading runs only when loading is true.
        LooperUtils.runOnUiDelayed(object : Runnable {
            override fun run() {
                setLoading(false, false, null)
            }
        }, CartUtils.CART_LOADING_VIEW_ANIMATION_DURATION)
    }

    // Success path: addedItemsQuantity 3 selects the plural form of total_articles and passes 3 as
    // its format argument. This method does not fade the overlay; after the delay the callback
    // decides what happens next.
    fun hideLoadingMessage(callback: Callback, addedItemsQuantity: Int) {
        loadingProgress.visibility = View.GONE
        loadingView.setBackgroundColor(ResourceUtil.getColor(R.color.product_detail__loading__color))
       tvLoadingText.visibility = View.INVISIBLE

        tvLoadingTextAlternative.setText(R.string.articles_added)
        tvLoadingTextAlternative.visibility = View.VISIBLE
        tvLoadingSubtext.visibility = View.VISIBLE
        tvLoadingSubtext.text = ResourceUtil.getQuantityString(R.plurals.total_articles, addedItemsQuantity, addedItemsQuantity)
        ivLoadingIcon.visibility = View.VISIBLE
        ivLoadingIcon.setImageResource(R.drawable.ic__success)
        LooperUtils.runOnUiDelayed(Runnable { callback.call() }, CartUtils.CART_LOADING_VIEW_ANIMATION_DURATION)
    }

    private fun showStartCheckoutPanel() {
        setLoading(false, false, null)
    }

    fun showAnimatedLoadingView() {
        setLoading()
    }

    // Clears what a previous result left behind by resetting the headline to adding_articles and
    // hiding the icon and subtext. It then fades in on the regular loading color.
    fun setLoading() {
        loadingProgress.visibility = View.VISIBLE
        tvLoadingText.setText(R.string.adding_articles)
        ivLoadingIcon.visibility = View.GONE
        tvLoadingSubtext.visibility = View.GONE
        setLoading(true, true, R.color.product_detail__loading__color)
    }

    // When loading is true the overlay fades in, otherwise it fades out. @JvmOverloads also gives
    // Java callers a two-argument form with backgroundColorRes null.
    @JvmOverloads
    fun setLoading(loading: Boolean, isMsgVisible: Boolean, @ColorRes backgroundColorRes: Int? = null) {
        // The color is applied only when fading in; a fade-out keeps whatever background the
        // success or error state set.
        if (loading && backgroundColorRes != null) {
            val color = ContextCompat.getColor(context, backgroundColorRes)
            loadingView.setBackgroundColor(color)
        }
        tvLoadingText.visibility = if (isMsgVisible) View.VISIBLE else View.INVISIBLE
        if (loading) {
            PropertyAnimationUtils.fadeIn(loadingView, null)
        } else {
            // Runs when the fade-out ends and restores the progress layout: headline and spinner
            // visible, alternative text and icon gone. Waiting for the end keeps the result on
            // screen while it fades.
            val listener: AnimatorListenerAdapter = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                   tvLoadingText.visibility = View.VISIBLE
                    tvLoadingTextAlternative.visibility = View.GONE
                    loadingProgress.visibility = View.VISIBLE
                    ivLoadingIcon.visibility = View.GONE
                }
            }
            PropertyAnimationUtils.fadeOut(loadingView, listener)
        }
    }

    // Hides the overlay at once, with no animation, and sets the headline to
    // loading_product_detail until another text replaces it.
    fun initializeLoading() {
        loadingView.visibility = View.GONE
        tvLoadingText.setText(R.string.loading_product_detail)
    }

    fun setLoadingText(message: String) {
        tvLoadingText.text = message
    }

    // Affects only the spinner; the overlay's own visibility is unchanged.
    fun setProgress(showProgress: Boolean) {
        loadingProgress.setVisible(showProgress)
    }
}
