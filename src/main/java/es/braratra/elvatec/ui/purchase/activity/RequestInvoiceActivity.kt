/*
 * Opens a screen for requesting an invoice from a ticket. startActivity launches it with no
 * extras, and onPostCreate sets the title and adds a RequestInvoiceFragment built without
 * arguments.
 */
package es.braratra.elvatec.ui.purchase.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.underlegendz.underactivity.UnderActivity

import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.purchase.fragment.RequestInvoiceFragment

import kotlin.jvm.JvmStatic

class RequestInvoiceActivity : QuaravoActivity() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, RequestInvoiceActivity::class.java)

            activity.startActivity(intent)
        }
    }

    override fun configureActivityBuilder(builder: UnderActivity.Builder?): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.request_ticket_to_invoice_title)
        setFragment(RequestInvoiceFragment.newInstance())
    }
}
