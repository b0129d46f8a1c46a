/*
 * Contact form variant with a single required option selector, filled only from the online-store
 * option list and with no store-type choice. The selector is a nullable bound field, so every
 * access goes through safe calls. Sending requires base validation plus a non-empty option, then
 * copies the form into a ContactBO and passes it to the presenter.
 */
package es.braratra.elvatec.ui.user.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import butterknife.BindView
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ContactBO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.ui.user.contract.ContactQuestionContract
import es.braratra.elvatec.ui.widget.input.TextInputView

class OptionTypeContactQuestionFragment : ContactQuestionFragment(), ContactQuestionContract.View, View.OnClickListener {

    @JvmField
    @BindView(R.id.contact_question__selector__shop_option)
    var optionTypeLabel: TextInputView? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_contact_question
    }

    override fun initializeView() {
        super.initializeView()
        optionTypeLabel?.requiredInput = true
    }

    override fun initTextInputOptionSelectors() {
        val optionNames = resources.getStringArray(R.array.contact_question__contact_online_store_option_list)
        // Each option's code is its index as a string, so the first entry has code "0".
        val nameCodeDtoList = optionNames.mapIndexed { index, str ->
            val nameCode = NameCodeDTO()
            nameCode.code = index.toString()
            nameCode.name = str
            nameCode
        }
        optionTypeLabel?.setSelectionItems(nameCodeDtoList, childFragmentManager)
    }

    override fun validate(): Boolean {
        var isOk = super.validate()

        // TextUtils.isEmpty treats null as empty, so an unbound selector or one with no value also
        // fails validation.
        if (TextUtils.isEmpty(optionTypeLabel?.value)) {
            isOk = false
            optionTypeLabel?.requestInputFocus()
        }

        return isOk
    }

    @OnClick(R.id.contact_question__btn__send_message)
    override fun send() {
        if (validate()) {
            val contactBO = ContactBO().apply {
                firstName = mContactQuestionNameSurname.value
                lastName = mContactQuestionLastname.value
                // Topic is null when no item has been selected or the selector is not bound.
                topic = optionTypeLabel?.itemSelected?.visualName
                subject = mContactQuestionSubject.value
                country = mContactQuestionPrefix.selected.countryCode
                phone = mContactQuestionPhone.value
                privacyPolicy = true
                email = mContactQuestionYourEmail.value
                message = mContactQuestionComment.value
            }
            mPresenter.sendMessage(contactBO)
        }

    }

    companion object {
        fun newInstance(): OptionTypeContactQuestionFragment {
            // An empty Bundle is attached so arguments is non-null.
            return OptionTypeContactQuestionFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
