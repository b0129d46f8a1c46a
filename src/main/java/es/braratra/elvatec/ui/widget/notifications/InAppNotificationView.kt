/*
 * A ConstraintLayout widget that shows a promotional banner fed by a LiveData from a view model
 * scoped to the hosting activity. Each value it emits restyles and fills the banner, unless that
 * value has expired. Tapping the banner fades in a modal shadow and slides up whichever detail
 * views have content. Tapping the shadow slides them back down and fades the shadow out. The
 * observer and the click handlers share the stored notification and the hasContentInfo flag, both
 * set in initializeView, and the hosting context must be a FragmentActivity because the view model
 * lookup and the observation both cast to it.
 */
package es.braratra.elvatec.ui.widget.notifications

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.hide
import es.braratra.elvatec.inditexextensions.view.isVisible
import es.braratra.elvatec.inditexextensions.view.show

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InAppNotificationBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.ViewUtils

import java.util.Date

import elvatec.sdos.es.imageloader.extensions.loadImage

class InAppNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Duration in milliseconds of every fade and slide animation used below.
         */
        private const val ANIMATION_TIME: Long = 500
    }

    //region Members
    private val inAppNotificationViewModel: InAppNotificationViewModel by lazy {
        // The `as` cast throws ClassCastException if the view's context is not a FragmentActivity,
        // for example when it is wrapped in a ContextThemeWrapper.
        ViewModelProviders.of(context as FragmentActivity).get(InAppNotificationViewModel::class.java)
    }

    private val inAppNotificationLiveData by lazy { inAppNotificationViewModel.getInAppNotificationLiveData() }

    @BindView(R.id.in_app_notification__btn__promotion)
    lateinit var btnPromotion: Button

    @BindView(R.id.in_app_notification__img__header)
    lateinit var imgHeader: ImageView

    @BindView(R.id.in_app_notification__img__close)
    lateinit var imgClose: ImageButton

    @BindView(R.id.in_app_notification__label__title)
    lateinit var labelTitle: TextView

    @BindView(R.id.in_app_notification__label__description)
    lateinit var labelDescription: TextView

    @BindView(R.id.in_app_notification__label__notification)
    lateinit var labelNotification: TextView

    @BindView(R.id.in_app_notification__container__modal)
    lateinit var containerModalView: View

    @BindView(R.id.in_app_notification__container__more_info)
    lateinit var containerMoreInfoView: View

    @BindView(R.id.in_app_notification__container__notification_banner)
    lateinit var containerNotificationBanner: View

    @BindView(R.id.in_app_notification__space__header)
    lateinit var spaceHeader: Space

    /**
     * True when the notification has a non-empty content title or description; it decides whether
     * banner and shadow taps open or close the detail panel at all.
     */
    private var hasContentInfo = false
    /**
     * Holds the last notification accepted by initializeView and stays null until one arrives, so
     * the copy button copies an empty string and banner taps do nothing before then.
     */
    private var inAppNotificationBO: InAppNotificationBO? = null
    //endregion

    //region Observers
    private val inAppNotificationObserver = object : Observer<InAppNotificationBO> {
        override fun onChanged(inAppNotificationBO: InAppNotificationBO) {
            initializeView(inAppNotificationBO)
        }
    }
    //endregion

    //region Init methods
    init {
        // The widget starts hidden and becomes visible only when initializeView accepts a
        // non-expired notification.
        View.inflate(context, R.layout.widget_in_app_notification, this).also {
            ButterKnife.bind(this)
            hide()
        }

        // onAttachedToWindow repeats this call; LiveData ignores a second observe with the same
        // observer and owner, so this does not register the observer twice.
        inAppNotificationLiveData.observe((context as FragmentActivity), inAppNotificationObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inAppNotificationLiveData.observe((context as FragmentActivity), inAppNotificationObserver)
    }

    override fun onDetachedFromWindow() {
        // Removing the observer stops updates while the view is off-window; observing again on
        // reattach makes LiveData deliver the latest value, so initializeView runs again with it.
        inAppNotificationLiveData.removeObserver(inAppNotificationObserver)
        super.onDetachedFromWindow()
    }
    //endregion

    //region View methods
    private fun initializeView(inAppNotificationBO: InAppNotificationBO) {
        // An expiration time in epoch milliseconds at or before now makes the method return before
        // touching any state, so a banner already on screen keeps its old content; a null
        // expirationTime never expires.
        inAppNotificationBO.expirationTime?.let {
            if (it <= System.currentTimeMillis()) {
                return
            }
        }

        show()
        hasContentInfo = inAppNotificationBO.contentTitle.isNotEmpty() || inAppNotificationBO.contentDescription.isNotEmpty()

        this.inAppNotificationBO = inAppNotificationBO

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        containerNotificationBanner.setBackgroundColor(Color.parseColor(inAppNotificationBO.bannerBackgroundColor))
        labelNotification.setTextColor(Color.parseColor(inAppNotificationBO.bannerTextColor))

        // mutate() gives this drawable its own state, so the tint below does not spread to other
        // users of the same close icon.
        val drawable = context.getDrawable(R.drawable.ic_close_banner)?.mutate()
        drawable?.setTint(Color.parseColor(inAppNotificationBO.bannerTextColor))

        imgClose.setImageDrawable(drawable)

        // bannerText is a format pattern; with "%s%% off" and a discount of 20 the banner reads
        // "20% off".
        labelNotification.text = String.format(inAppNotificationBO.bannerText, inAppNotificationBO.discountPercentage)
    }

    private fun showMoreInfoPanel(inAppNotificationBO: InAppNotificationBO) {
        showModalShadow()
        showMoreInfo(inAppNotificationBO)
    }

    private fun showModalShadow() {
        // The guard keeps a repeated banner tap from restarting the fade while the shadow is
        // already showing.
        if (!containerModalView.isVisible) {
            containerModalView.show()
            // Because fillAfter is false, the view keeps its real state when the animation ends;
            // show() above has already made it visible.
            containerModalView.startAnimation(AnimationUtils.fadeIn(ANIMATION_TIME).also {
                it.fillAfter = false
            })
        }
    }

    private fun showMoreInfo(inAppNotificationBO: InAppNotificationBO) {
        val views = arrayListOf<View>()

        // Each view joins the list only if it is hidden and has content, so a second banner tap
        // animates only views not shown yet.
        if (!containerMoreInfoView.isVisible && hasContentInfo) {
            views.add(containerMoreInfoView)
        }

        if (!spaceHeader.isVisible && hasContentInfo) {
            views.add(spaceHeader)
        }

        if (!imgHeader.isVisible && inAppNotificationBO.contentIcon.isNotEmpty()) {
            imgHeader.loadImage(inAppNotificationBO.contentIcon ?: "")
            views.add(imgHeader)
        }

        if (!labelTitle.isVisible && inAppNotificationBO.contentTitle.isNotEmpty()) {
            labelTitle.text = inAppNotificationBO.contentTitle
            views.add(labelTitle)
        }

        if (!labelDescription.isVisible && inAppNotificationBO.contentDescription.isNotEmpty()) {
            // The expiration date, formatted as dd/MM/yyyy, goes to the description pattern as its
            // second argument after the discount, or as null when there is no expiration.
            val expirationDate = inAppNotificationBO.expirationTime?.let {
                DateUtils.getGlobalDateFormatResult(Date(it), "dd/MM/yyyy")
            }

            labelDescription.text = String.format(inAppNotificationBO.contentDescription ?: "", inAppNotificationBO.discountPercentage, expirationDate)
            views.add(labelDescription)
        }

        if (!btnPromotion.isVisible && inAppNotificationBO.code.isNotEmpty()) {
            btnPromotion.text = context.getString(R.string.copy_code, inAppNotificationBO.code)
            views.add(btnPromotion)
        }

        // The views are made visible before the slide starts so the motion is seen; the same list
        // is then animated.
        ViewUtils.setVisible(true, *views.toTypedArray())

        AnimationUtils.inFromBottom(ANIMATION_TIME).also {
            it.fillAfter = false
            ViewUtils.startAnimationInMultipleViews(it, *views.toTypedArray())
        }
    }

    private fun hideModalShadow() {
        if (containerModalView.isVisible) {
            AnimationUtils.fadeOut(ANIMATION_TIME).also {
                it.fillAfter = false
                it.setAnimationListener(object : AnimationUtils.AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animation?) {
                        containerModalView.hide()
                    }
                })

                containerModalView.startAnimation(it)
            }
        }
    }

    private fun hideMoreInfoPanel() {
        // The panel collects only the views visible now, and they stay visible until the slide-out
        // finishes.
        val views = arrayListOf<View>()

        if (containerMoreInfoView.isVisible) {
            views.add(containerMoreInfoView)
        }

        if (spaceHeader.isVisible) {
            views.add(spaceHeader)
        }

        if (imgHeader.isVisible) {
            views.add(imgHeader)
        }

        if (labelTitle.isVisible) {
            views.add(labelTitle)
        }

        if (labelDescription.isVisible) {
            views.add(labelDescription)
        }

        if (btnPromotion.isVisible) {
            views.add(btnPromotion)
        }

        AnimationUtils.outToBottom(ANIMATION_TIME).also {
            it.fillAfter = false
            it.setAnimationListener(object : AnimationUtils.AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // The views are hidden only when the animation ends, so they remain on screen
                    // while sliding down.
                    ViewUtils.setVisible(false, *views.toTypedArray())
                }
            })
            ViewUtils.startAnimationInMultipleViews(it, *views.toTypedArray())
        }

        // The shadow fades out at the same time as the panel slides away, not after it.
        hideModalShadow()
    }
    //endregion

    //region View events
    @OnClick(R.id.in_app_notification__btn__promotion)
    fun onClickButtonPromotion() {
        val clipboard = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // ClipData is given an empty label, and the toast is shown even when the copied code is
        // empty.
        val clip = ClipData.newPlainText("", inAppNotificationBO?.code ?: "")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.code_copied_clipboard, Toast.LENGTH_SHORT).show()
    }

    @OnClick(R.id.in_app_notification__container__modal)
    fun onClickModalBackground() {
        // Without content, no panel could have been opened, so tapping the shadow does nothing.
        if (hasContentInfo) {
            hideMoreInfoPanel()
        }
    }

    @OnClick(R.id.in_app_notification__container__notification_banner)
    fun onClickBanner() {
        // The local copy lets the null check smart-cast the mutable property before it is passed
        // on.
        val inAppNotificationBO = inAppNotificationBO

        if (hasContentInfo && inAppNotificationBO != null) {
            showMoreInfoPanel(inAppNotificationBO)
        }
    }

    @OnClick(R.id.in_app_notification__img__close)
    fun onClickCloseBanner() {
        hide()
        // The widget is hidden first, then the view model is asked to delete the notification.
        inAppNotificationViewModel.deleteNotification()
    }
    //endregion
}
