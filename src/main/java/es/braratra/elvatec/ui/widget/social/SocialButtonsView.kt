/*
 * Shows a set of social network buttons inflated from a layout and bound with ButterKnife. Each
 * click first reports its network to a replaceable listener, then reads that network's link from
 * string resources and opens it with a VIEW intent. The listener starts as a no-op, so links still
 * open when none is set, and either setter replaces whatever the other stored.
 */
package es.braratra.elvatec.ui.widget.social

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.activity
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.startActivity

class SocialButtonsView : ConstraintLayout {

    /**
     * A no-op default lets every click handler invoke it without a null check.
     */
    private var listener: (SocialNetworkField) -> Unit = {}

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_social_buttons_view, this)
        // Binding has to follow inflation, because the @OnClick ids are looked up in the layout
        // just inflated.
        ButterKnife.bind(this)
    }

    @OnClick(R.id.social_buttons__button__facebook)
    fun goToFacebook() {
        // The listener is called before the link is resolved or opened, so it fires even when the
        // activity check in goToSocial later blocks navigation.
        listener.invoke(SocialNetworkField.FACEBOOK)
        val facebookLink = ResourceUtil.getString(R.string.facebook_link)
        goToSocial(facebookLink)
    }

    @OnClick(R.id.social_buttons__button__twitter)
    fun goToTwitter() {
        listener.invoke(SocialNetworkField.TWITTER)
        val twitterLink = ResourceUtil.getString(R.string.twitter_link)
        goToSocial(twitterLink)
    }

    @OnClick(R.id.social_buttons__button__instagram)
    fun goToInstagram() {
        listener.invoke(SocialNetworkField.INSTAGRAM)
        val instagramLink = ResourceUtil.getString(R.string.instagram_link)
        goToSocial(instagramLink)
    }

    @OnClick(R.id.social_buttons__button__pinterest)
    fun goToPinterest() {
        listener.invoke(SocialNetworkField.PINTEREST)
        val pinterestLink = ResourceUtil.getString(R.string.pinterest_link)
        goToSocial(pinterestLink)
    }

    @OnClick(R.id.social_buttons__button__blog)
    fun goToBlog() {
        listener.invoke(SocialNetworkField.BLOG)
        val blogLink = ResourceUtil.getString(R.string.blog_link)
        goToSocial(blogLink)
    }

    private fun goToSocial(socialLink: String) {
        // When the hosting activity fails the canUse check, the click ends here without starting
        // anything, leaving only the listener call from the handler.
        if (ViewUtils.canUse(activity)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialLink)))
        }
    }

    fun setListener(listener: SocialButtonsViewClickListener) {
        // A bound method reference adapts the interface to the function type, so both setters
        // share the one field.
        this.listener = listener::onClick
    }

    fun setListener(listener: (SocialNetworkField) -> Unit) {
        this.listener = listener
    }

    interface SocialButtonsViewClickListener {
        fun onClick(socialNetwork: SocialNetworkField)
    }
}
