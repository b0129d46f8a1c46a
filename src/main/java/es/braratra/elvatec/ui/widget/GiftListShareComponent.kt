/*
 * Shows a share panel that slides up from the bottom over a fading backdrop, driven by a
 * ShareComponentViewModel shared at activity scope. The view model's open flag opens or closes the
 * panel. Its target wishlist is stored and fills the header with the wishlist pin. A copy-link
 * click hands the wishlist's generated shared URL to the callback set through setOptionSelected,
 * and an email click hands over the wishlist itself. Every handled click then closes the panel.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.android.project.features.wishlist.ui.fragment.CreateGiftlistEventFragment
import es.braratra.android.project.features.wishlist.ui.viewmodel.ShareComponentViewModel
import es.braratra.android.project.model.wishlist.Wishlist
import es.braratra.elvatec.R
import es.braratra.elvatec.util.PropertyAnimationUtils
import es.braratra.elvatec.util.ResourceUtil

class GiftListShareComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var viewmodel: ShareComponentViewModel

    private var open: Boolean = false
    /**
     * Stays null until setOptionSelected is called, and copy or email clicks before then only
     * close the panel.
     */
    private var optionSelectedCallback: OptionSelectInterface? = null

    @BindView(R.id.gift_list_share__label__header)
    lateinit var headerLabel: TextView

    private var targetWishlist: Wishlist? = null

    /**
     * Null emissions are ignored.
     */
    val openObserver = Observer<Boolean> {
        it?.let {
            if (it) open()
            else close()
        }
    }

    val targetWishlistToShareObserver = Observer<Wishlist> {
        it?.let {
            this@GiftListShareComponent.targetWishlist = it
            setPin()
        }
    }

    /**
     * Runs from init, so binding and the hidden start happen before the observers attach. The
     * context must be a FragmentActivity that is also a LifecycleOwner, or the casts throw.
     * Observation is tied to that activity's lifecycle.
     */
    fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.gift_list_share_component, this)
        ButterKnife.bind(this, rootView)

        setInitialPosition()

        ViewModelProviders.of(context as FragmentActivity).get(ShareComponentViewModel::class.java)
                .also { viewmodel = it }
                .also { it.getOpenLiveData().observe((context as LifecycleOwner), openObserver) }
                .also { it.getTargetWishlistToShareLiveData().observe((context as LifecycleOwner), targetWishlistToShareObserver) }
    }

    init {
        initView(context)
    }

    /**
     * Close and backdrop clicks match no branch and only close the panel. Without a target
     * wishlist, an option click also only closes it.
     */
    @OnClick(R.id.gift_list_share__label__close, R.id.gift_list_share__view__fade_view, R.id.gift_list_share__label__copy_link, R.id.gift_list_share__label__share_email)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.gift_list_share__label__copy_link -> {
                targetWishlist?.let { wishlist ->
                    optionSelectedCallback?.onCopyLink(CreateGiftlistEventFragment.generateSharedUrl(wishlist))
                }
            }
            R.id.gift_list_share__label__share_email -> targetWishlist?.let { optionSelectedCallback?.onEmailShare(it) }
        }
        close()
    }

    /**
     * Hides the panel at creation by running the close animations.
     */
    private fun setInitialPosition() {

        close()
    }

    private fun setPin() {
        // The pin is the format argument of the reminder string, and it is null while no wishlist
        // has arrived.
        headerLabel.text = String.format(ResourceUtil.getString(R.string.giftlist_detail__pin_reminder), targetWishlist?.pin)
    }

    fun setOptionSelected(callback: OptionSelectInterface) {
        this.optionSelectedCallback = callback
    }

    private fun open() {


        PropertyAnimationUtils.slideUpFromBottom(findViewById<LinearLayout>(R.id.gift_list_share__container__component), null)
        PropertyAnimationUtils.fadeIn(findViewById<View>(R.id.gift_list_share__view__fade_view), null)


        open = true
    }

    private fun close() {


        PropertyAnimationUtils.slideDownToBottom(findViewById<LinearLayout>(R.id.gift_list_share__container__component), null)
        PropertyAnimationUtils.fadeOut(findViewById<View>(R.id.gift_list_share__view__fade_view), null)

        open = false
    }

    interface OptionSelectInterface {
        fun onCopyLink(giftListUrl: String)

        fun onEmailShare(wishList: Wishlist)
    }
}
