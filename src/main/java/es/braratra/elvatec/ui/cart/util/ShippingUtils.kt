/*
 * Helpers for the cart's shipping step. They flatten grouped shipping methods, grade why methods
 * were filtered out, compare discounted prices, pick icons and droppoint types, and filter method
 * lists by heavy-method and exclusion-rule settings read from AppConfiguration.
 * checkShippingConditionsStates is the main decision path: it matches the checkout request's
 * shipping bundle against the current methods and, when the selection is still usable, asks
 * getDeliveryDateRestrictionIfNeeded whether the selected method's delivery date changed. Null
 * receivers, null fields and empty lists give neutral results such as 0, false, "none" or an empty
 * or unchanged list.
 */
@file:JvmName("ShippingUtils")

package es.braratra.elvatec.ui.cart.util

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.ShippingKind
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.dto.`object`.ShippingMethodDTO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodsFilteredBO
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.StringExtensions
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.ResourceUtil
import java.util.Locale

/**
 * Compared for exact equality against each filtered entry's reason.
 */
const val HAZARDOUS_GOODS: String = "hazardous_goods"

/**
 * Restriction levels: a higher value is a stronger restriction, and HAZARDOUS_GOODS_RESTRICTION is
 * never replaced once set.
 */
const val NO_RESTRICTION: Int = 0

const val GENERAL_RESTRICTION: Int = 1

const val HAZARDOUS_GOODS_RESTRICTION: Int = 2

/**
 * Concatenates every group's methods in group order and keeps duplicates; groups whose
 * shippingMethods is null add nothing.
 */
fun joinShippingMethods(groups: List<ShippingMethodGroupBO>): List<ShippingMethodBO> {
    val result: MutableList<ShippingMethodBO> = ArrayList()

    groups.forEach { shipping ->
        val shippingMethods = shipping.shippingMethods
        if (shippingMethods != null) {
            result.addAll(shippingMethods)
        }
    }

    return result
}

/**
 * Grades the strongest restriction over all groups. Example: group A filtered [reason "x"] then
 * group B filtered [reason "hazardous_goods"] gives 1 after A and 2 after B. In the reverse order
 * B sets 2, and A's scan then never runs and cannot lower it.
 */
fun getRestrictedShippingMethod(groupedShippingMethods: List<ShippingMethodGroupBO>): Int {
    var restrictedShippingMethod = NO_RESTRICTION

    if (CollectionExtensions.isNotEmpty(groupedShippingMethods)) {
        for (shippingMethodGroupBO in groupedShippingMethods) {
            val bunchOfShippingMethodsFiltered = shippingMethodGroupBO.shippingMethodsFiltered
            if (bunchOfShippingMethodsFiltered != null) {
                var i = 0
                val size = bunchOfShippingMethodsFiltered.size
                // Stops scanning once hazardous goods are found, which also skips the scans of all
                // later groups.
                while (i < size && restrictedShippingMethod != HAZARDOUS_GOODS_RESTRICTION) {
                    val shippingMethodFilteredBO: ShippingMethodsFilteredBO =
                        bunchOfShippingMethodsFiltered[i]
                    if (HAZARDOUS_GOODS == shippingMethodFilteredBO.reason) {
                        restrictedShippingMethod = HAZARDOUS_GOODS_RESTRICTION
                    }
                    i++
                }
                // Any non-empty filtered list counts as a general restriction, but only if
                // hazardous goods have not already been found.
                if (isGeneralRestriction(
                        bunchOfShippingMethodsFiltered,
                        restrictedShippingMethod
                    )
                ) {
                    restrictedShippingMethod = GENERAL_RESTRICTION
                }
            }
        }
    }

    return restrictedShippingMethod
}

private fun isGeneralRestriction(
    bunchOfShippingMethodsFiltered: List<ShippingMethodsFilteredBO>,
    currentRestriction: Int
): Boolean = CollectionExtensions.isNotEmpty(bunchOfShippingMethodsFiltered)
        && currentRestriction != HAZARDOUS_GOODS_RESTRICTION

/**
 * Both prices must be present, and equal prices do not count as a discount.
 */
fun ShippingMethodBO?.hasDiscount(): Boolean {
    return this?.priceWithDiscounts != null && this.price != null
            && this.priceWithDiscounts < this.price
}

/**
 * A negative discounted price counts as no discount. Example: price 500 with priceWithDiscounts
 * 450 gives true; with -1 it gives false.
 */
fun ShippingBundleBO?.hasDiscount(): Boolean {
    return this != null && this.priceWithDiscounts >= 0 && this.priceWithDiscounts < this.price
}

/**
 * Returns the first method whose id, converted to Long, equals searchedId, or null for an empty
 * list or no match.
 */
fun searchShipping(
    bunchOfShippingMethods: List<ShippingMethodBO>,
    searchedId: Long
): ShippingMethodBO? {
    if (CollectionExtensions.isNotEmpty(bunchOfShippingMethods)) {
        return bunchOfShippingMethods.find { it.id.toLong() == searchedId }
    }
    return null
}

/**
 * Matches case-sensitively, and any other kind, including unknown ones, falls back to the express
 * icon.
 */
fun getShippingIconResource(shippingKind: String): Int {
    return when (shippingKind) {
        "delivery" -> R.drawable.info_shipping_normal
        "droppoint" -> R.drawable.info_shipping_droppoin
        "pickup" -> R.drawable.info_shipping_shop
        else -> R.drawable.info_shipping_expres
    }
}

/**
 * Keeps, in their original order, the methods whose id appears in no DTO of
 * filteredShippingMethods; the inner loop only records whether any DTO matched.
 */
fun removeFilteredShippingMethods(
    filteredShippingMethods: List<ShippingMethodDTO>,
    shippingMethodBOList: List<ShippingMethodBO>
): List<ShippingMethodBO> {
    val shippingMethodBOPossibilities: MutableList<ShippingMethodBO> = ArrayList()
    for (shippingMethodBO in shippingMethodBOList) {
        var shippingMethodDTO: ShippingMethodDTO? = null
        for (shippingMethodDTOItem in filteredShippingMethods) {
            if (shippingMethodDTOItem.id == shippingMethodBO.id) {
                shippingMethodDTO = shippingMethodDTOItem
            }
        }
        if (shippingMethodDTO == null) {
            shippingMethodBOPossibilities.add(shippingMethodBO)
        }
    }
    return shippingMethodBOPossibilities
}

fun hasShippingData(shipping: ShippingBundleBO?): Boolean {
    return shipping != null && shipping.getShippingData() != null
}

/**
 * Returns a default DeliveryDateRestriction unless the list is non-empty, a method is selected (-1
 * means none), and CheckoutRequestUtils reports that the selected method's delivery date changed;
 * in that case the result carries the method that was looked up.
 */
private fun getDeliveryDateRestrictionIfNeeded(bunchOfShipmentMethods: List<ShippingMethodBO>?): DeliveryDateRestriction {
    var deliveryDateRestriction = DeliveryDateRestriction()

    val selectedShipmentMethodId = CheckoutRequestUtils.getSelectedShipmentMethodId()
    if (bunchOfShipmentMethods != null
        && CollectionExtensions.isNotEmpty(bunchOfShipmentMethods)
        && selectedShipmentMethodId != -1L
    ) {
        val selectedShipmentMethod =
            ShippingMethodUtils.searchShipmentMethod(bunchOfShipmentMethods, selectedShipmentMethodId)
        if (CheckoutRequestUtils.deliveryDateHasChangedWithCurrentDeliveryDate(
                selectedShipmentMethod
            )
        ) {
            deliveryDateRestriction = DeliveryDateRestriction(true, selectedShipmentMethod)
        }
    }

    return deliveryDateRestriction
}

/**
 * Example outcomes: an enabled exact match means available, with the date check; a disabled exact
 * match or no match means both flags are true; an enabled non-matching SuperExpress on a delivery
 * bundle means not available but not disabled. An empty list or missing bundle skips matching
 * entirely.
 */
fun checkShippingConditionsStates(
    currentShippingMethods: List<ShippingMethodBO>,
    checkoutRequest: CheckoutRequestBO
): ShippingConditionState {
    val shippingConditionState: ShippingConditionState

    if (currentShippingMethods.isNotEmpty()
        && hasShippingBundle(checkoutRequest)
    ) {
        val currentShippingKind = checkoutRequest.shippingBundle.kind
        val currentShippingName = checkoutRequest.shippingBundle.name
        val currentShippingMethodId =
            checkoutRequest.shippingBundle.shippingMethodId

        var founded = false
        // Cleared only by an enabled exact match, so a SuperExpress hit leaves it true.
        var shippingMethodIsDisabled = true
        for (shippingMethodBO in currentShippingMethods) {
            // Name, kind and id must all match the bundle; a SuperExpress method listed before the
            // current one ends the scan first.
            val isCurrentShippingMethod = currentShippingName == shippingMethodBO.name
                    && currentShippingKind == shippingMethodBO.kind
                    && currentShippingMethodId == shippingMethodBO.id
            if (!isCurrentShippingMethod) {
                // An enabled SuperExpress method on a delivery bundle counts as found, but not as enabled
                if ("SuperExpress" == shippingMethodBO.dbcode
                    && "delivery" == currentShippingKind
                    && shippingMethodBO.isShipMethodEnabled
                ) {
                    founded = true
                    break
                }
                continue
            }
            // The first matching method decides; a disabled one counts as not found
            if (shippingMethodBO.isShipMethodEnabled) {
                founded = true
                shippingMethodIsDisabled = false
            }
            break
        }
        // Found but still marked disabled comes only from the SuperExpress case.
        if (founded) {
            if (shippingMethodIsDisabled) {
                shippingConditionState = ShippingConditionState(
                    isShippingMethodNotAvailable = true,
                    isShippingMethodDisabled = false
                )
            } else {
                val deliveryDateRestriction =
                    getDeliveryDateRestrictionIfNeeded(currentShippingMethods)
                shippingConditionState = ShippingConditionState(
                    isShippingMethodNotAvailable = false,
                    isShippingMethodDisabled = false,
                    deliveryDateRestriction = deliveryDateRestriction
                )
            }
        } else {
            shippingConditionState = ShippingConditionState(
                isShippingMethodNotAvailable = true,
                isShippingMethodDisabled = true
            )
        }
    } else {
        val deliveryDateRestriction =
            getDeliveryDateRestrictionIfNeeded(currentShippingMethods)
        shippingConditionState = ShippingConditionState(
            isShippingMethodNotAvailable = false,
            isShippingMethodDisabled = false,
            deliveryDateRestriction = deliveryDateRestriction
        )
    }

    return shippingConditionState
}

/**
 * Requires a bundle name and kind; shippingMethodId is not checked here.
 */
private fun hasShippingBundle(checkoutRequestBO: CheckoutRequestBO?): Boolean {
    return checkoutRequestBO?.shippingBundle?.name != null
            && checkoutRequestBO.shippingBundle.kind != null
}

/**
 * maxPrice() here refers to the group, so a group with no positive maxPrices always yields 0.
 * Otherwise the result is the price of the first dropbox or droppoint method, or 0 if there is
 * none.
 */
fun ShippingMethodGroupBO?.getDroppointPrice(): Int {
    return this?.shippingMethods
        ?.firstOrNull { maxPrice() > 0 && it.isDroppoint() }
        ?.price ?: 0
}

fun ShippingMethodGroupBO?.getPickupPrice(): Int {
    return this?.shippingMethods
        ?.firstOrNull { maxPrice() > 0 && it.isPickup() }
        ?.price ?: 0
}

/**
 * Gives 0 when the group, its prices or maxPrices is null.
 */
fun ShippingMethodGroupBO?.maxPrice(): Int {
    return this?.prices?.maxPrices ?: 0
}

/**
 * The raw kind goes through ShippingKind first, and both "dropbox" and "droppoint" count.
 */
fun ShippingMethodBO?.isDroppoint(): Boolean {
    return ShippingKind.getTypeByMethodKindName(
        this?.kind
    ) == "dropbox" || ShippingKind.getTypeByMethodKindName(this?.kind) == "droppoint"
}

fun ShippingMethodBO?.isPickup(): Boolean {
    return ShippingKind.getTypeByMethodKindName(this?.kind) == "pickup"
}

/**
 * The first method mapping to "dropbox" or "droppoint" decides, so list order matters.
 */
fun getDroppointType(item: ShippingMethodGroupBO?): String {
    if (item?.shippingMethods != null && CollectionExtensions.isNotEmpty(item.shippingMethods)) {
        for (currentShippingMethod in item.shippingMethods) {
            when {
                ShippingKind.getTypeByMethodKindName(currentShippingMethod.kind) == "dropbox" -> {
                    return "dropbox"
                }
                ShippingKind.getTypeByMethodKindName(currentShippingMethod.kind) == "droppoint" -> {
                    return "droppoint"
                }
            }
        }
    }
    return "none"
}

/**
 * The setting is a "|"-separated list. A null or empty type, or a missing or empty setting, gives
 * true; otherwise the result is list membership. Example: with setting "pickup|droppoint",
 * "pickup" gives true and "delivery" gives false.
 */
fun isShippingKindAnnullable(shippingType: String?): Boolean {
    val unannulableKindList =
        AppConfiguration.getShippingKindAnnulableValue()
            ?.takeIf { StringExtensions.isNotEmpty(it) }
            ?.split("|") ?: emptyList()

    return if (shippingType.isNullOrEmpty() or unannulableKindList.isEmpty()) {
        true
    } else {
        return unannulableKindList.contains(shippingType)
    }
}

/**
 * If any method is heavy, only the heavy ones are kept. Example: [A heavy, B] gives [A]; a list
 * with no heavy method is returned as is.
 */
fun filterEveryNonHeavyShippingMethodsIfAHeavyIsPresent(shippingMethodsFinalList: List<ShippingMethodBO>): List<ShippingMethodBO> {
    val heavyShippingMethodList = AppConfiguration.getHeavyShippingMethodsValue()

    if (shippingMethodsFinalList.any { isHeavyShippingMethod(it, heavyShippingMethodList) }) {
        return shippingMethodsFinalList.filter {
            isHeavyShippingMethod(it, heavyShippingMethodList)
        }
    }
    return shippingMethodsFinalList
}

/**
 * Drops the heavy methods whenever any is present. Example: [A heavy, B] gives [B]. This function
 * reads no enable flag itself.
 */
fun filterEveryHeavyShippingMethodIfHeavyShippingMethodAreDisabled(shippingMethodsFinalList: List<ShippingMethodBO>): List<ShippingMethodBO> {
    val heavyShippingMethodList = AppConfiguration.getHeavyShippingMethodsValue()

    if (shippingMethodsFinalList.any { isHeavyShippingMethod(it, heavyShippingMethodList) }) {
        return shippingMethodsFinalList.filter {
            !isHeavyShippingMethod(it, heavyShippingMethodList)
        }
    }
    return shippingMethodsFinalList
}

/**
 * Compares case-insensitively with the default locale; a null dbcode never matches.
 */
private fun isHeavyShippingMethod(
    shippingMethod: ShippingMethodBO,
    heavyShippingMethodList: List<String>
) = heavyShippingMethodList.map { it.lowercase(Locale.getDefault()) }
    .contains(shippingMethod.dbcode?.lowercase(Locale.getDefault()))

/**
 * The resource flag must be true. Then, if suborders are not shown, the result is true; otherwise
 * "delivery" gives false, and "pickup" gives false only when employee-only is set. Example:
 * "PICKUP", employee-only true, suborders shown gives false; a null kind becomes "" and gives
 * true.
 */
fun shouldUnifySuborders(shippingKind: String?, shippingOnlyEmployee: Boolean): Boolean {
    val kind = shippingKind?.lowercase(Locale.getDefault()) ?: ""
    return ResourceUtil.getBoolean(R.bool.must_unify_suborders) &&
            (!AppConfiguration.isShowSubordersEnabled() || ((kind != "pickup" || !shippingOnlyEmployee) && kind != "delivery"))
}

/**
 * False for an empty list.
 */
fun shouldShowShippingMethodsFiltered(shippingMethodBOList: List<ShippingMethodBO>): Boolean {
    return shippingMethodBOList.any {
        isShippingMethodInExclusionRules(it)
    }
}

/**
 * True as soon as any order item carries an exclusion rule whose id equals a configured id; null
 * orderItems or exclusionRules count as no match.
 */
fun isShippingMethodInExclusionRules(shippingMethod: ShippingMethodBO): Boolean {
    AppConfiguration.getShippingExclusionRulesValue().forEach { exclusionRuleId ->
        val hasExclusionRule = shippingMethod.orderItems?.any {
            it.exclusionRules?.any { exclusionRule ->
                exclusionRule.idExclusionRule == exclusionRuleId
            } ?: false
        } ?: false

        if (hasExclusionRule) {
            return true
        }
    }
    return false
}
