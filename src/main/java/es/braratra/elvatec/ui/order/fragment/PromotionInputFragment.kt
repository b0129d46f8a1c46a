/*
 * Manages the order's promotion codes through three view model streams: the codes applied, the
 * result of adding one and the result of removing one. Applying sends the field's text. On success
 * the field is cleared; on failure a message goes under the field and is tracked as a form error.
 * Each time the codes arrive they are rebuilt into active rows with a new adapter, and a tap on a
 * row removes it by its position.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PromoCodeBO
import es.braratra.elvatec.data.bo.UserPromotionBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.adapter.UserPromotionAdapter
import es.braratra.elvatec.ui.order.viewmodel.PromotionViewModel
import es.braratra.elvatec.util.KeyboardUtils

/**
 * The promotion codes of the order: typing one applies it (a code the store doesn't know is
 * refused and said so under the field); the codes applied are listed, and tapping one takes it
 * off.
 */
class PromotionInputFragment : BaseFragment(), UserPromotionAdapter.UserPromotionListener {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PromotionViewModel::class.java) }

    private lateinit var codeInput: EditText
    private lateinit var errorLabel: TextView
    private lateinit var promotionsList: RecyclerView
    /**
     * The rows now shown; onPromoClick looks up the tapped one here by position.
     */
    private var promotions: List<UserPromotionBO> = emptyList()

    override fun getLayoutResource(): Int = R.layout.fragment_promotion_input

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        codeInput = root.findViewById(R.id.promotion_input__input__code)
        errorLabel = root.findViewById(R.id.promotion_input__label__error)
        promotionsList = root.findViewById(R.id.promotion_input__list__promotions)
        promotionsList.layoutManager = LinearLayoutManager(context)
        root.findViewById<View>(R.id.promotion_input__button__apply).setOnClickListener { apply() }
        // The keyboard's Done action applies the code like the button does; any other action is
        // left to the default handling.
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                apply()
                true
            } else {
                false
            }
        }

        viewModel.getPromotion().observe(viewLifecycleOwner, Observer { onPromotions(it) })
        viewModel.getPromotionAdditionLiveData().observe(viewLifecycleOwner, Observer { onAddition(it) })
        viewModel.getPromotionRemovalLiveData().observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            if (resource.status == Status.ERROR) {
                showErrorMessage(resource.error?.description)
            }
        })
        // Called after all three observers are attached, so whatever it triggers reaches them.
        viewModel.checkForDataChange()
    }

    private fun apply() {
        // The previous error is hidden and the keyboard closed before the request; the text is
        // sent exactly as typed.
        errorLabel.visibility = View.GONE
        KeyboardUtils.hideSoftKeyboard(codeInput)
        viewModel.onPromoButtonClick(codeInput.text.toString())
    }

    private fun onPromotions(resource: Resource<List<PromoCodeBO>>?) {
        // A resource without data, such as while loading or on error, keeps the current list.
        val codes = resource?.data ?: return
        promotions = codes.map { promo ->
            UserPromotionBO().apply {
                code = promo.code
                // A code "SPRING" with the description "Ten off" reads "SPRING - Ten off"; without
                // a description it reads just "SPRING".
                description = listOfNotNull(promo.code, promo.description).joinToString(" - ")
                isActive = true
            }
        }
        // A new adapter on every update holds the same list as promotions, so the positions passed
        // back to onPromoClick match it.
        promotionsList.adapter = UserPromotionAdapter(promotions, this)
    }

    private fun onAddition(resource: Resource<*>?) {
        resource ?: return
        setLoading(resource.status == Status.LOADING)
        when (resource.status) {
            Status.SUCCESS -> {
                codeInput.setText("")
                errorLabel.visibility = View.GONE
            }
            Status.ERROR -> {
                // An empty or missing server description falls back to the generic not-valid text,
                // and that same message is tracked.
                val message = resource.error?.description?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.promotion_code_not_valid)
                errorLabel.text = message
                errorLabel.visibility = View.VISIBLE
                viewModel.trackFormServerError(resource.error?.code?.toString(), resource.error?.key, message)
            }
            else -> Unit
        }
    }

    /** The applied code tapped is taken off the order. */
    override fun onPromoClick(position: Int) {
        // A position outside the list does nothing.
        val promotion = promotions.getOrNull(position) ?: return
        // Set before the removal call, which acts on the promotion held in userPromo.
        viewModel.userPromo = promotion
        viewModel.onRemovePromoClick()
    }

    companion object {
        private const val KEY_PROMOTION_INDEX = "PROMOTION_INDEX"

        @JvmStatic
        fun newInstance(promoIndex: Int) = PromotionInputFragment().apply {
            arguments = Bundle().apply { putInt(KEY_PROMOTION_INDEX, promoIndex) }
        }
    }
}
