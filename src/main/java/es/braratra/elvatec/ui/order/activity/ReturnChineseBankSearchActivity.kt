/*
 * Takes a bank name typed into a text field and, on accept, writes it into the cash return form
 * held by the app-wide return manager, then closes. The value lives on that shared manager rather
 * than in a result intent, so it stays available after this screen finishes.
 */
package es.braratra.elvatec.ui.order.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.request.CashReturnFormDTO
import es.braratra.elvatec.data.dto.request.ReturnMethodFormDTO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.util.ViewUtils

/**
 * The bank a refund in China is paid to: the name given is kept in the return's bank form, which
 * shows it when the user comes back.
 */
class ReturnChineseBankSearchActivity : QuaravoActivity() {

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_return_bank_search)
            .enableDrawer(false)
            .setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title = getString(R.string.return_bank_search)
        val input = findViewById<EditText>(R.id.return_bank_search__input__bank)
        findViewById<View>(R.id.return_bank_search__btn__accept).setOnClickListener {
            // Surrounding spaces are dropped, so "  abc " stores "abc". Blank input stores nothing
            // and leaves any earlier bank name in place, yet the screen still closes.
            val bank = input.text.toString().trim()
            if (bank.isNotEmpty()) {
                val returnManager = DIManager.getAppComponent().returnManager
                // The form and its return method are created and attached only on first use, so
                // any fields already on an existing form are kept.
                val form = returnManager.cashReturnFormDTO ?: CashReturnFormDTO().also { returnManager.cashReturnFormDTO = it }
                val method = form.returnMethodFormDTO ?: ReturnMethodFormDTO().also { form.returnMethodFormDTO = it }
                method.bankName = bank
            }
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            if (activity != null && ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, ReturnChineseBankSearchActivity::class.java))
            }
        }
    }
}
