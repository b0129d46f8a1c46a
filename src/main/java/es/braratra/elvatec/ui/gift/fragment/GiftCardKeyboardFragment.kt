package es.braratra.elvatec.ui.gift.fragment

import android.os.Bundle
import android.view.View
import es.braratra.elvatec.R
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.ui.base.fragment.KeyboardBaseFragment
import es.braratra.elvatec.ui.widget.BulletInputView
import es.braratra.elvatec.ui.widget.barcode.contract.ScanContract

/**
 * The keyboard page of a gift card scan: the card's number typed by hand goes to the screen that
 * asked for the card (the parent fragment or the activity, as a ScanContract.Listener).
 */
class GiftCardKeyboardFragment : KeyboardBaseFragment() {

    companion object {
        private const val KEY_PROCEDENCE = "KEY_PROCEDENCE"

        @JvmStatic
        fun newInstance(procedence: ProcedenceAnalyticsPayment): GiftCardKeyboardFragment = GiftCardKeyboardFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_PROCEDENCE, procedence) }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_keyboard_code

    override fun findBulletInput(): BulletInputView? = view?.findViewById(R.id.keyboard_code__input__code)

    override fun initializeView(savedInstanceState: Bundle?) {
        super.initializeView(savedInstanceState)
        view?.findViewById<View>(R.id.keyboard_code__btn__search)?.setOnClickListener { confirm() }
    }

    override fun onCodeTyped(code: String) {
        (parentFragment as? ScanContract.Listener ?: activity as? ScanContract.Listener)?.onCodeRead(code)
    }
}
