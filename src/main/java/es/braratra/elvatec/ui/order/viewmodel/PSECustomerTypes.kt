package es.braratra.elvatec.ui.order.viewmodel

import es.braratra.elvatec.R
import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.util.ResourceUtil

/** A company paying by PSE (sent as "J"). */
class JuridicalCustomerType : InputSelectorItem {
    override fun getVisualName(): String = ResourceUtil.getString(R.string.pse_customer_type_juridical)

    override fun getSendCode(): String = PSEFormViewModel.CUSTOMER_TYPE_CODE_JURIDICAL
}

/** A person paying by PSE (sent as "N"). */
class NaturalCustomerType : InputSelectorItem {
    override fun getVisualName(): String = ResourceUtil.getString(R.string.pse_customer_type_natural)

    override fun getSendCode(): String = PSEFormViewModel.CUSTOMER_TYPE_CODE_NATURAL
}
