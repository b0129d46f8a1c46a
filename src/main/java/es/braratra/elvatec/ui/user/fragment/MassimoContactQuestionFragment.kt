/*
 * Contact form that adds a required store-type selector and a required contact-option selector to
 * the shared contact-question screen. Both selectors are filled from string arrays, each item's
 * code being its position as a string, so behaviour depends on array order. Picking a store type
 * refills the option selector from a different array. On send, base validation plus a non-empty
 * option check must pass before the form fields are copied into a ContactBO and handed to the
 * presenter.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.annotation.ArrayRes

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ContactBO
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.ui.user.contract.ContactQuestionContract
import es.braratra.elvatec.ui.widget.input.TextInputView

class MassimoContactQuestionFragment : ContactQuestionFragment(), ContactQuestionContract.View, View.OnClickListener {

    @BindView(R.id.contact_question__selector__shop_question)
    lateinit var mQuestionTypeLabel: TextInputView

    @BindView(R.id.contact_question__selector__shop_option)
    lateinit var mOptionTypeLabel: TextInputView

    companion object {
        fun newInstance(): MassimoContactQuestionFragment {
            val args = Bundle()
            val fragment = MassimoContactQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_contact_question
    }

    override fun initializeView() {
        super.initializeView()
        // Both selectors are flagged as required inputs; validate below also checks the option
        // value itself.
        mQuestionTypeLabel.requiredInput = true
        mOptionTypeLabel.requiredInput = true
    }

    override fun initTextInputOptionSelectors() {

        // Until a store type is picked, the options default to the physical-store list, the same
        // one chosen for code "0".
        initTextInputViewSelector(R.array.contact_question__store_type_list, mQuestionTypeLabel)
        initTextInputViewSelector(R.array.contact_question__contact_physical_store_option_list, mOptionTypeLabel)

        // The option list depends on the selected store type: "0" is a physical store, anything else online
        with(mQuestionTypeLabel) {
            setOnItemSelectedListener(object : SelectionDialogFragment.OnItemSelectedListener {
                override fun onItemSelected(inputSelectorItem: InputSelectorItem) {
                    // The code is the array index set in initTextInputViewSelector, so the first
                    // store-type entry yields "0" and every later entry takes the online branch.
                    when (inputSelectorItem.getSendCode()) {
                        "0" -> {
                            initTextInputViewSelector(R.array.contact_question__contact_physical_store_option_list, mOptionTypeLabel)
                        }
                        else -> {
                            initTextInputViewSelector(R.array.contact_question__contact_online_store_option_list, mOptionTypeLabel)
                        }
                    }
                }

            })
        }
    }


    @OnClick(R.id.contact_question__btn__send_message)
    override fun send() {
        if (validate()) {
            val contactBO = ContactBO()
            contactBO.setFirstName(mContactQuestionNameSurname.getValue())
            contactBO.setLastName(mContactQuestionLastname.getValue())
            // The topic sent is the option's visible name, not its index code.
            val itemSelected = mOptionTypeLabel.itemSelected
            contactBO.topic = itemSelected.visualName
            contactBO.subject = mContactQuestionSubject.getValue()
            contactBO.country = mContactQuestionPrefix.getSelected().getCountryCode()
            contactBO.phone = mContactQuestionPhone.getValue()
            // Privacy consent is sent as accepted unconditionally.
            contactBO.privacyPolicy = true
            contactBO.email = mContactQuestionYourEmail.getValue()
            contactBO.message = mContactQuestionComment.getValue()

            mPresenter.sendMessage(contactBO)
        }

    }

    /**
     * Converts a string array into selector items whose code is the index and whose name is the
     * text, e.g. ["A", "B"] becomes ("0", "A") and ("1", "B").
     */
    private fun initTextInputViewSelector(@ArrayRes arrayStringResource: Int, textInputView: TextInputView) {
        val nameCodeDtoList = ArrayList<NameCodeDTO>()

        val stringArray = resources.getStringArray(arrayStringResource)

        for (i in stringArray.indices) {
            val nameCode = NameCodeDTO()
            nameCode.code = i.toString()
            nameCode.name = stringArray[i]
            nameCodeDtoList.add(nameCode)
        }

        textInputView.setSelectionItems(nameCodeDtoList, childFragmentManager)
    }

    /**
     * Keeps the base result and additionally fails when no option is chosen, moving focus to that
     * selector.
     */
    override fun validate(): Boolean {
        var isOk = super.validate()

        if (TextUtils.isEmpty(mOptionTypeLabel.value)) {
            isOk = false
            mOptionTypeLabel.requestInputFocus()
        }

        return isOk
    }
}
