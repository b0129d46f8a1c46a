package es.braratra.elvatec.ui.info.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.info.fragment.InfoSpotFragment

/**
 * Shows the content of a spot of the store (a text or an HTML page the store publishes) under a
 * title.
 */
class InfoSpotActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBackIcon(R.drawable.toolbar_close)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { setTitle(it) }
        if (savedInstanceState == null) {
            setFragment(InfoSpotFragment.newInstance(
                    intent.getStringExtra(EXTRA_SPOT_KEY),
                    intent.getIntExtra(EXTRA_TYPE, TYPE_HTML),
                    intent.getBooleanExtra(EXTRA_USE_CACHE, true)))
        }
    }

    companion object {
        /**
         * The spot holds HTML (a plain text shows as it is).
         */
        const val TYPE_HTML = 1

        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_SPOT_KEY = "EXTRA_SPOT_KEY"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_USE_CACHE = "EXTRA_USE_CACHE"

        /**
         * @param title the screen's title; null keeps the default one
         * @param spotKey the key of the spot to show
         * @param type how the spot's value is shown ([TYPE_HTML])
         * @param useCache whether a value already received may be shown again
         */
        @JvmStatic
        fun startActivity(context: Context, title: String?, spotKey: String?, type: Int, useCache: Boolean) {
            val intent = Intent(context, InfoSpotActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_SPOT_KEY, spotKey)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_USE_CACHE, useCache)
            context.startActivity(intent)
        }
    }
}
