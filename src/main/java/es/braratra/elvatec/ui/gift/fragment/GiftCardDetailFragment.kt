/*
 * Runs one gift card action chosen by the key in its arguments. kind maps the key's suffix to
 * BALANCE, ACTIVATE, VIRTUAL or PHYSICAL. initializeView binds the views and sets the title,
 * button and visible fields for that kind. The button's listener then sends the trimmed fields
 * through the injected UseCaseHandler to the balance or activation use case. Both callbacks clear
 * the loading state and write the outcome into resultLabel, and a balance success can also reveal
 * the movements link. The lateinit inputs are bound in initializeView, so the requests rely on it
 * having run first.
 */
package es.braratra.elvatec.ui.gift.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.gift.activity.GiftCardMovementsActivity
import es.braratra.elvatec.ui.gift.activity.GiftCardReturnsConditionsActivity
import es.braratra.elvatec.task.usecases.ActivateGiftCardUC
import es.braratra.elvatec.task.usecases.GetGiftCardBalanceUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ViewUtils
import java.util.Locale
import javax.inject.Inject

/**
 * A gift card action, chosen by the key that opened it: the balance of a card (its number and
 * CCV), the activation of a card (number, CCV and activation code), or, for the buying keys, the
 * gift card conditions.
 */
class GiftCardDetailFragment : BaseFragment() {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getGiftCardBalanceUC: GetGiftCardBalanceUC

    @Inject
    lateinit var activateGiftCardUC: ActivateGiftCardUC

    private lateinit var numberInput: EditText
    private lateinit var ccvInput: EditText
    private lateinit var codeInput: EditText
    private lateinit var resultLabel: TextView

    /** What the screen does for its key: BALANCE, ACTIVATE, or PHYSICAL/VIRTUAL for buying. */
    private val kind: GiftCardCategoryKeySuffixEnum
        get() {
            // A missing key becomes the empty string, which matches no suffix and falls to
            // BALANCE. Locale.ROOT keeps the upper-casing the same on every device language. For
            // example, "abc_virtual" becomes "ABC_VIRTUAL" and maps to VIRTUAL.
            val key = arguments?.getString(KEY_CARD_ID).orEmpty().uppercase(Locale.ROOT)
            return when {
                // The branches are tried in order and the first suffix match wins, so ACTIVATE is
                // checked before the buying kinds.
                key.endsWith(GiftCardCategoryKeySuffixEnum.ACTIVATE.name) || key.endsWith(GiftCardCategoryKeySuffixEnum.GIFTCARD_ACTIVAR.name) -> GiftCardCategoryKeySuffixEnum.ACTIVATE
                key.endsWith(GiftCardCategoryKeySuffixEnum.VIRTUAL.name) -> GiftCardCategoryKeySuffixEnum.VIRTUAL
                // GIFTCARD_COMPRA keys share the PHYSICAL kind, so they get the physical buying
                // title.
                key.endsWith(GiftCardCategoryKeySuffixEnum.PHYSICAL.name) || key.endsWith(GiftCardCategoryKeySuffixEnum.GIFTCARD_COMPRA.name) -> GiftCardCategoryKeySuffixEnum.PHYSICAL
                else -> GiftCardCategoryKeySuffixEnum.BALANCE
            }
        }

    override fun getLayoutResource(): Int = R.layout.fragment_gift_card_detail

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * kind is re-read from the arguments on every access, and here it is read once to pick the
     * setup.
     */
    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        numberInput = root.findViewById(R.id.gift_card_detail__input__number)
        ccvInput = root.findViewById(R.id.gift_card_detail__input__ccv)
        codeInput = root.findViewById(R.id.gift_card_detail__input__code)
        resultLabel = root.findViewById(R.id.gift_card_detail__label__result)
        val button = root.findViewById<Button>(R.id.gift_card_detail__button__send)
        val form = root.findViewById<View>(R.id.gift_card_detail__container__form)
        val title = root.findViewById<TextView>(R.id.gift_card_detail__label__title)
        // The conditions button is wired for every kind, including the buying ones whose form is
        // hidden.
        root.findViewById<View>(R.id.gift_card_detail__button__conditions).setOnClickListener {
            GiftCardReturnsConditionsActivity.startActivity(activity)
        }
        // ACTIVATE keeps all three inputs and BALANCE hides only the activation code. VIRTUAL and
        // PHYSICAL hide the whole form, so their send button gets no listener.
        when (kind) {
            GiftCardCategoryKeySuffixEnum.ACTIVATE -> {
                title.setText(R.string.gift_card_activate)
                button.setText(R.string.gift_card_activate_button)
                button.setOnClickListener { activate() }
            }
            GiftCardCategoryKeySuffixEnum.BALANCE -> {
                title.setText(R.string.gift_card_balance)
                ViewUtils.setVisible(false, codeInput)
                button.setText(R.string.gift_card_balance_button)
                button.setOnClickListener { requestBalance() }
            }
            else -> {
                title.setText(if (kind == GiftCardCategoryKeySuffixEnum.VIRTUAL) R.string.gift_card_buy_virtual else R.string.gift_card_buy_physical)
                ViewUtils.setVisible(false, form)
            }
        }
    }

    /**
     * Loading is switched on before the call, and both callbacks switch it off. Two requests can
     * be sent if the button is tapped again before one returns.
     */
    private fun requestBalance() {
        setLoading(true)
        // The number and CCV are trimmed of surrounding spaces. The last two request values are
        // passed as null.
        useCaseHandler.execute(getGiftCardBalanceUC,
            GetGiftCardBalanceUC.RequestValues(numberInput.text.toString().trim(), ccvInput.text.toString().trim(), null, null),
            object : UseCaseUiCallback<GetGiftCardBalanceUC.ResponseValue>() {
                override fun onUiSuccess(response: GetGiftCardBalanceUC.ResponseValue) {
                    setLoading(false)
                    // The balance goes through FormatManager for display. A missing expiration
                    // date fills its place with the empty string.
                    resultLabel.text = getString(R.string.gift_card_balance_result,
                        FormatManager.getInstance().getFormattedPrice(response.balance), response.expirationDate.orEmpty())
                    showMovementsLink(response)
                }

                override fun onUiError(error: UseCaseErrorBO) {
                    setLoading(false)
                    resultLabel.text = error.description
                }
            })
    }

    /** The card's movements, from its balance (in the currency's units, as the movements screen reads it). */
    private fun showMovementsLink(response: GetGiftCardBalanceUC.ResponseValue) {
        // The movements button is looked up on each success rather than kept as a field.
        val movements = requireView().findViewById<View>(R.id.gift_card_detail__button__movements)
        // Without a cardGuid, the method returns before touching the button, so its visibility
        // stays as it was.
        val cardGuid = response.cardGuid ?: return
        ViewUtils.setVisible(true, movements)
        movements.setOnClickListener {
            // The balance is sent as the text of getFloatPrice, and the movements fragment parses
            // it back into a float and formats it again.
            activity?.let { GiftCardMovementsActivity.startActivity(it, cardGuid, response.printablePan.orEmpty(),
                FormatManager.getInstance().getFloatPrice(response.balance).toString()) }
        }
    }

    private fun activate() {
        setLoading(true)
        useCaseHandler.execute(activateGiftCardUC,
            ActivateGiftCardUC.RequestValues(numberInput.text.toString().trim(), ccvInput.text.toString().trim(),
                codeInput.text.toString().trim(), null, null),
            object : UseCaseUiCallback<ActivateGiftCardUC.ResponseValue>() {
                override fun onUiSuccess(response: ActivateGiftCardUC.ResponseValue) {
                    setLoading(false)
                    // On success, a fixed message replaces any earlier result. The inputs keep
                    // what was typed.
                    resultLabel.setText(R.string.gift_card_activated)
                }

                override fun onUiError(error: UseCaseErrorBO) {
                    setLoading(false)
                    resultLabel.text = error.description
                }
            })
    }

    companion object {
        private const val KEY_CARD_ID = "KEY_CARD_ID"

        @JvmStatic
        fun newInstance(cardId: String?): GiftCardDetailFragment = GiftCardDetailFragment().apply {
            // The key lives in the arguments, so it survives re-creation, and kind reads it from
            // there on each access.
            arguments = Bundle().apply { putString(KEY_CARD_ID, cardId) }
        }
    }
}
