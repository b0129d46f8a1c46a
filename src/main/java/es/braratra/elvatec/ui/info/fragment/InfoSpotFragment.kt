/*
 * Shows the value stored under one spot key as HTML, with links that can be tapped. newInstance
 * puts the key, a type and a cache flag into the arguments. initializeView reads the key and the
 * cache flag, shows loading and asks the app's MSpotsManager for the value. The listener then
 * either sets the label's text or shows the generic error.
 */
package es.braratra.elvatec.ui.info.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import es.braratra.elvatec.R
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.mspots.MSpotsManager

/**
 * The value of one spot of the store, as HTML.
 */
class InfoSpotFragment : BaseFragment() {

    private var contentLabel: TextView? = null

    override fun getLayoutResource(): Int = R.layout.fragment_info_spot

    override fun initializeView(savedInstanceState: Bundle?) {
        contentLabel = view?.findViewById(R.id.info_spot__label__content)
        // LinkMovementMethod makes the links in the HTML set later respond to taps.
        contentLabel?.movementMethod = LinkMovementMethod.getInstance()
        // Without a spot key nothing is requested and the label stays empty.
        val spotKey = arguments?.getString(KEY_SPOT) ?: return
        setLoading(true)
        // When the arguments or the flag are missing, the cached value may be used.
        DIManager.getAppComponent().mSpotsManager.getMSpotValue(spotKey, arguments?.getBoolean(KEY_USE_CACHE, true) ?: true,
                object : MSpotsManager.MSpotValueListener {
                    override fun onValueReceived(key: String, value: String) {
                        // The answer can arrive after the fragment has left its activity, so each
                        // callback touches the view only while the activity can still be used.
                        if (ViewUtils.canUse(activity)) {
                            setLoading(false)
                            contentLabel?.text = CompatWrapper.fromHtml(value)
                        }
                    }

                    override fun onCallFailed(key: String) {
                        if (ViewUtils.canUse(activity)) {
                            setLoading(false)
                            showErrorMessage(null)
                        }
                    }
                })
    }

    companion object {
        private const val KEY_SPOT = "KEY_SPOT"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_USE_CACHE = "KEY_USE_CACHE"

        @JvmStatic
        fun newInstance(spotKey: String?, type: Int, useCache: Boolean): InfoSpotFragment = InfoSpotFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_SPOT, spotKey)
                putInt(KEY_TYPE, type)
                putBoolean(KEY_USE_CACHE, useCache)
            }
        }
    }
}
