/*
 * A FrameLayout widget that inflates a snackbar layout and stays hidden and transparent until one
 * of the show overloads fills its label, image and button, slides it down from the top and hides
 * it again after a delay. The first two overloads store the shown text and wishlist details in
 * fields. The root view's click listener reads those fields later to open a wishlist or giftlist
 * screen. The third overload sets only the label, an underlined button and a finish callback.
 * Every overload ends in startAnimation, which makes the view opaque when the slide ends and posts
 * the hide and the finish callback after the given duration.
 */
package es.braratra.elvatec.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.android.project.features.wishlist.ui.activity.GiftlistEventDetailActivity
import es.braratra.android.project.model.wishlist.WishlistType
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.wishCart.activity.WishlistActivity
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * These extension properties look up their child view by id on every access, so they resolve only
 * after init has inflated the layout into this view.
 */
private val SnackbarTopMessageComponent.customSnackbarRootView: android.view.View get() = findViewById(R.id.customSnackbarRootView)
private val SnackbarTopMessageComponent.customSnackbarLabel: android.widget.TextView get() = findViewById(R.id.customSnackbarLabel)
private val SnackbarTopMessageComponent.customSnackbarImage: android.widget.ImageView get() = findViewById(R.id.customSnackbarImage)
private val SnackbarTopMessageComponent.customSnackbarBtnView: android.widget.TextView get() = findViewById(R.id.customSnackbarBtnView)

/**
 * Message that slides down from the top of the screen like a snackbar.
 */
class SnackbarTopMessageComponent : FrameLayout {

    // Written by the first two show overloads and read by the root click listener, which does
    // nothing while the name or size is null.
    private var wishlistName: String? = null
    private var wishlistSize: Int? = null
    private var wishlistType: WishlistType? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.custom_snackbar_component, this)
        // Hidden with alpha 0 so nothing shows before the slide-down; startAnimation sets alpha
        // back to 1 when the slide ends.
        ViewUtils.setVisible(false, this)
        alpha = 0f
        customSnackbarRootView.setOnClickListener {
            // Copied into locals so the null checks smart-cast, since the fields are mutable vars.
            val realWishlistName = wishlistName
            val realWishlistSize = wishlistSize
            // Navigation needs an Activity context, so any other context makes the click a no-op.
            // GIFTLIST opens the event detail with the name only, and any other type, including
            // null, opens WishlistActivity with name and size.
            if (realWishlistName != null && realWishlistSize != null && context is Activity) {
                if (WishlistType.GIFTLIST == wishlistType) {
                    GiftlistEventDetailActivity.startActivity(context, realWishlistName)
                } else {
                    WishlistActivity.startActivity(context, realWishlistName, realWishlistSize)
                }
            }
        }
    }

    fun show(urlImage: String?, text: String, wishlistSize: Int?, wishlistType: WishlistType?, duration: Long = DEFAULT_SNACKBAR_DURATION) {
        // Outside the brand case the text is uppercased into save_in, so "summer" is formatted as
        // "SUMMER", while wishlistName keeps the raw "summer".
        if (BrandsUtils.isStradivarius()) {
            customSnackbarLabel?.text = text
        } else {
            customSnackbarLabel?.text = resources.getString(R.string.save_in, text.toUpperCase())
        }
        wishlistName = text
        this.wishlistSize = wishlistSize
        this.wishlistType = wishlistType

        // A null URL hides the image view so an image from an earlier call does not stay visible.
        urlImage?.let { url ->
            ViewUtils.setVisible(true, customSnackbarImage)
            customSnackbarImage.loadImage(url)
        } ?: ViewUtils.setVisible(false, customSnackbarImage)
        startAnimation(duration)
    }

    fun show(
        image: Drawable?,
        text: String,
        duration: Long = DEFAULT_SNACKBAR_DURATION,
        onBtnViewClick: () -> Unit = {
        }
    ) {
        if (BrandsUtils.isStradivarius()) {
            customSnackbarLabel?.text = text
        } else {
            customSnackbarLabel?.text = resources.getString(R.string.save_in, text.toUpperCase())
        }
        wishlistName = text
        wishlistSize = wishlistSize
        wishlistType = wishlistType

        image?.let {
            ViewUtils.setVisible(true, customSnackbarImage)
            customSnackbarImage.setImageDrawable(image)
        } ?: ViewUtils.setVisible(false, customSnackbarImage)

        // Replaces the listener on every call, so only the latest callback fires.
        customSnackbarBtnView.setOnClickListener {
            onBtnViewClick()
        }

        startAnimation(duration)
    }

    fun show(
        urlImage: String?,
        text: String,
        buttonText: String,
        duration: Long = DEFAULT_SNACKBAR_DURATION,
        onBtnViewClick: () -> Unit = {
        },
        onFinishListener: () -> Unit = {
        }
    ) {
        // The text is shown unformatted and the wishlist fields are not touched, so a root click
        // still uses whatever an earlier show stored.
        customSnackbarLabel?.text = text
        customSnackbarBtnView?.also {
            it.text = buttonText
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        urlImage?.let { url ->
            customSnackbarImage.setVisible(true)
            customSnackbarImage.loadImage(url)
        } ?: customSnackbarImage.setVisible(false)

        // The whole component is hidden at once, but the delayed hide posted by startAnimation
        // still runs later and calls onFinishListener.
        customSnackbarBtnView.setOnClickListener {
            setVisible(false)
            onBtnViewClick()
        }

        startAnimation(duration, onFinishListener)
    }

    // The delay starts only when the slide ends, so the message stays on screen for the slide time
    // plus duration. Hides posted by earlier calls are not removed.
    private fun startAnimation(duration: Long, onFinishListener: () -> Unit = {}) {
        PropertyAnimationUtils.slideDownFromTop(this, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                ViewUtils.setVisible(true, this@SnackbarTopMessageComponent)
                setAlpha(1f)
                postDelayed({
                    ViewUtils.setVisible(false, this@SnackbarTopMessageComponent)
                    onFinishListener()
                }, duration)
            }
        })
    }

    companion object {
        /**
         * Time in milliseconds the message stays visible after the slide ends.
         */
        private const val DEFAULT_SNACKBAR_DURATION = 2500L
    }
}
