/*
 * Builds return and refund request DTOs from the state held by the return manager, which is
 * reached through DIManager, and formats a display address for a wallet order. fillReturnDTO reads
 * the manager's fields in a fixed order, and later steps can overwrite the address set first.
 * needToFillDRD tells callers whether the home-return time range or date is still missing. The
 * JvmName annotation exposes these top-level functions to Java as static methods of ReturnUtils.
 */
@file:JvmName("ReturnUtils")

package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.ShippingDeliveryBO
import es.braratra.elvatec.data.bo.ShippingPickUpBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dto.request.BankAccountDTO
import es.braratra.elvatec.data.dto.request.ContactDetailDTO
import es.braratra.elvatec.data.dto.request.RefundDTO
import es.braratra.elvatec.data.dto.request.ReturnLineDTO
import es.braratra.elvatec.data.dto.request.ReturnRequestDTO
import es.braratra.elvatec.data.mapper.AddressMapper
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import java.util.LinkedList

fun fillReturnDTO(): ReturnRequestDTO {

    val manager = DIManager.getAppComponent().getReturnManager()

    val returnRequestDTO = ReturnRequestDTO()
    // The return reason is always sent empty. The address set here comes from the selected address
    // and may be replaced at 156.
    returnRequestDTO
        .setReturnReason("")
        .setAddress(AddressMapper.boToReturnDTO(manager.selectedAddress))
        .setNumBoxes(manager.numBoxes)

    return returnRequestDTO
        .also {
            // SFI orders send the store-return flag as 1 or 0 instead of a return type.
            if (manager.isSfiOrder) {
                it.setIsStoreReturn(if (manager.isStoreReturn) 1 else 0)
            } else {
                it.setReturnType(manager.returnType)
            }
            // In the USA, or for a DROPOFFRETURN, the address set above is replaced by the session
            // address.
            val addressToReturnFromSessionData =
                CountryUtils.isUSA() || "DROPOFFRETURN" == manager.returnType

            when {
                addressToReturnFromSessionData -> {
                    val sessionData = DIManager.getAppComponent().getSessionData()
                    it.setAddress(AddressMapper.boToReturnDTO(sessionData.getAddress()))
                }
                // This branch runs only when the session-address case does not apply. A COD/POD
                // payment with an empty return type forces the store-return flag to 1, even for
                // orders that are not SFI.
                CountryUtils.isJapan() -> {
                    val codPodPayment = manager.isCodPodPayment
                    val returnType = manager.returnType
                    if (codPodPayment && "" == returnType) {
                        it.setIsStoreReturn(1)
                    }
                }
            }

            it.setTimeRange(manager.timeRange)
            it.setDateTime(manager.dateTime)
            // Only the map's values are sent, in the map's iteration order; the keys are dropped.
            val lines = manager.returnProducts.entries
                .mapTo(LinkedList<ReturnLineDTO>()) { line -> line.value }
            it.setReturnLines(lines)

            if (manager.cashReturnFormDTO != null) {
                it.setCashReturnForm(manager.cashReturnFormDTO)
                val associatedPaymentMethod = manager.cashReturnFormDTO.associatedPaymentMethod

                // Method 2 fills names and a postal address into the manager's own form from
                // getAddressReturn and clears the bank fields. If no address is found, each of
                // these fields becomes null.
                if (associatedPaymentMethod != null && associatedPaymentMethod == 2) {
                    val addressToReturn = getAddressReturn()
                    with(manager.cashReturnFormDTO) {
                        middleName = addressToReturn?.middleName
                        firstName = addressToReturn?.firstName
                        lastName = addressToReturn?.lastName
                        with(returnMethodFormDTO) {
                            bankName = null
                            accountNumber = null
                            address = addressToReturn?.completeAddress
                            city = addressToReturn?.city
                            country = addressToReturn?.countryName
                            state = addressToReturn?.stateName
                            // Both the phone number and the prefix come from the first phone
                            // entry.
                            phone = addressToReturn?.phones?.first()?.subscriberNumber
                            phonePrefix = addressToReturn?.phones?.first()?.countryCode
                            zipCode = addressToReturn?.zipCode
                        }
                    }
                }
            }
        }
}

fun fillRefundDataNeeded(): RefundDTO {
    val manager = DIManager.getAppComponent().getReturnManager()
    val sessionData = DIManager.getAppComponent().getSessionData()

    // BankAccountDTO takes its arguments by position, so this order must match its constructor.
    return RefundDTO(
        ContactDetailDTO(sessionData.getUserEmail()),
        BankAccountDTO(
            manager.name,
            manager.lastname,
            manager.bankName,
            manager.accountType,
            manager.accountNumber,
            manager.ipnPassport,
            manager.documentType
        )
    )

}

/**
 * DRD applies only when the store has it enabled and the return type is exactly HOMERETURN.
 */
private fun hasDRD(): Boolean {
    return StoreUtils.isDRDEnabled()
            && "HOMERETURN" == DIManager.getAppComponent().getReturnManager().returnType
}

fun needToFillDRD(): Boolean {
    val manager = DIManager.getAppComponent().getReturnManager()
    // For example, a HOMERETURN with a date set but no time range returns true.
    return hasDRD() && (manager.timeRange == null || manager.dateTime == null)
}

/**
 * The manager's selected address comes first, then the session address; the result can still be
 * null.
 */
private fun getAddressReturn(): AddressBO? {
    val manager = DIManager.getAppComponent().getReturnManager()
    return if (manager.selectedAddress != null)
        manager.selectedAddress
    else
        DIManager.getAppComponent().getSessionData().address
}

fun getReturnAddressFromOrder(data: WalletOrderBO): String {
    val kind = data.shippingKind
    val shipping = data.shipping.shippingData

    // A "pickup" kind needs a ShippingPickUpBO. A ShippingDeliveryBO handles the "delivery" and
    // "droppoint" kinds. Address lines that are null or empty, or any other kind, give "".
    return when {
        "pickup" == kind && shipping is ShippingPickUpBO ->
            if (shipping.physicalStoreInfo?.addressLines?.takeIf { CollectionExtensions.isNotEmpty(it) } != null)
                buildShippingPickUpAddress(shipping)
            else ""

        shipping is ShippingDeliveryBO ->
            if (shipping.addressBO?.addressLines?.takeIf { CollectionExtensions.isNotEmpty(it) } != null) {
                if ("delivery" == kind)
                    buildShippingDeliveryAddress(shipping)
                else
                    if ("droppoint" == kind)
                        buildShippingDroppointAddress(shipping)
                    else
                        ""
            } else ""

        else -> ""
    }
}

/**
 * Gives "first last \nline city-or-state", using only the first address line, with the state in
 * title case.
 */
private fun buildShippingDeliveryAddress(shippingDeliveryBO: ShippingDeliveryBO): String {
    val addressBO = shippingDeliveryBO.addressBO
    return String.format(
        "%s %s \n%s %s",
        addressBO.firstName,
        addressBO.lastName,
        addressBO.addressLines[0],
        StringUtils.toTitleCase(addressBO.stateName)
    )
}

/**
 * The drop point name, in title case, goes on the first line, then the first address line and the
 * state.
 */
private fun buildShippingDroppointAddress(shippingDeliveryBO: ShippingDeliveryBO): String {
    val addressBO = shippingDeliveryBO.addressBO
    return String.format(
        "%s \n%s %s",
        StringUtils.toTitleCase(addressBO.dropPointName),
        addressBO.addressLines[0],
        StringUtils.toTitleCase(addressBO.stateName)
    )
}

private fun buildShippingPickUpAddress(shippingPickUpBO: ShippingPickUpBO): String {
    // Stays empty when the name, the address and the city are all empty.
    var result = ""

    val physicalStoreInfo = shippingPickUpBO.physicalStoreInfo
    val address = if (!CollectionExtensions.isNotEmpty(physicalStoreInfo.addressLines))
        ""
    else
        StringExtensions.toSentenceCase(physicalStoreInfo.addressLines[0])

    val name = StringExtensions.toSentenceCase(physicalStoreInfo.name)
    val city = StringExtensions.toSentenceCase(physicalStoreInfo.city)

    if (name != "" || address != "" || city != "") {
        // The address line is skipped when it just repeats the store name
        result = if (name == address) {
            String.format(
                "%s \n%s",
                name,
                city
            )
        } else {
            // Gives "name \naddress city", with each part in sentence case.
            String.format(
                "%s \n%s %s",
                name,
                address,
                city
            )
        }
    }

    return result
}
