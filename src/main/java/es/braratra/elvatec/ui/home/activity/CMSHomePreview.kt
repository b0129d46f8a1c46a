/*
 * Previews a CMS home page from a URL carried in the launching intent. The companion puts the URL
 * under KEY_CMS_URL, and onPostCreate reads it back and shows it in a CMSHomeFragment.
 */
package es.braratra.elvatec.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment

class CMSHomePreview : QuaravoActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val extras = intent.extras
        if (extras != null && extras.containsKey(KEY_CMS_URL)) {
            val cmsUrl = extras.getString(KEY_CMS_URL)
            setFragment(CMSHomeFragment.newInstance(cmsUrl, true, ""))
        } else {
            // Without the URL extra there is nothing to preview, so the activity closes itself at
            // once.
            finish()
        }
    }

    companion object {
        const val KEY_CMS_URL = "KEY_CMS_URL"

        @JvmStatic
        fun startActivity(context: Context, cmsUrl: String) {
            val intent = Intent(context, CMSHomePreview::class.java)
            intent.putExtra(KEY_CMS_URL, cmsUrl)
            context.startActivity(intent)
        }
    }
}
