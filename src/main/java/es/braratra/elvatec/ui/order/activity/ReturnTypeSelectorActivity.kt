/*
 * Shows the return type information fragment under a back toolbar whose title is set in code after
 * view binding.
 */
package es.braratra.elvatec.ui.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.InfoReturnTypeFragment
import es.braratra.elvatec.util.ResourceUtil

class ReturnTypeSelectorActivity : QuaravoActivity() {
    /**
     * Filled by ButterKnife.bind in onPostCreate; it stays null if the layout has no such view,
     * which the safe call below tolerates.
     */
    @JvmField
    @BindView(R.id.toolbar_title)
    var title: TextView? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The string comes from the fully qualified elvatec R, while the view id above comes from
        // the imported R.
        title?.text = ResourceUtil.getString(es.braratra.elvatec.R.string.returns__how_to_return)
        setFragment(InfoReturnTypeFragment.newInstance())
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            val intent = Intent(context, ReturnTypeSelectorActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
