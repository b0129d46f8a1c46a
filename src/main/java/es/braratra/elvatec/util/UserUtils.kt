/*
 * Reads the logged user, the address and flags held by the session, through the DI app component
 * or the Session helper, to answer questions about the user and to set up the pay alert icon.
 * Every function reads the current state when called and keeps nothing itself.
 */
@file:JvmName("UserUtils")

package es.braratra.elvatec.util

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.di.DIManager

/**
 * Update drawable depending on type of notification that will be shown.
 * Recovers the user from the session data and then we can obtain the pending payments, purchases...
 *
 * @param teenpayAlert ImageView that contains the button to GoToTeenpay depending on result it will contains
 * an activity drawable or another depending on the options.
 */

fun setDrawableTeenPayAlert(teenpayAlert: ImageView?, activity: Activity?) {
    val user = DIManager.getAppComponent().sessionData.user
    val navigationManager = DIManager.getAppComponent().navigationManager
    if (user == null || navigationManager == null || activity == null || teenpayAlert == null) return
    // Pending orders are checked first, so a user who has both pending orders and pending requests
    // sees the request icon, which leads to purchases with argument 1.
    if (user.hasPendingOrdersYouPay()) {
        teenpayAlert.visibility = View.VISIBLE
        teenpayAlert.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_teenpay_alert_request, null))
        // The activity is checked again at click time because it may be finishing by then.
        teenpayAlert.setOnClickListener { if (ViewUtils.canUse(activity)) { navigationManager.goToMyPurchases(activity, 1) } }
    } else if (user.hasPendingRequestsYouPay()) {
        teenpayAlert.visibility = View.VISIBLE
        teenpayAlert.setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_teenpay_alert_invitation, null))
        teenpayAlert.setOnClickListener { if (ViewUtils.canUse(activity)) { navigationManager.goToTeenPay(activity, false) } }
    } else {
        teenpayAlert.visibility = View.GONE
    }
}

fun hasUserTeenpayRol(): Boolean {
    val user = DIManager.getAppComponent().sessionData.user
    return user != null && !TextUtils.isEmpty(user.teenUserType)
}

fun isLogedUser(): Boolean {
    val user = DIManager.getAppComponent().sessionData.user
    // This uses the session data user and its id, while isLoggedUser uses Session.user() and the
    // anonymous flag, so the two may disagree.
    return user != null && -1002L != user.userId
}

val isCompanyUser: Boolean
    get() {
        return DIManager.getAppComponent()?.sessionData?.address?.isCompany ?: false
    }

fun getFullName(user: UserBO): String {
    var fullName = user.firstName
    // The middle and last names are each added after a space only when validValue accepts them;
    // for example, Ana with Ruiz gives Ana Ruiz.
    if (QuaravoStringUtil.validValue(user.middleName)) {
        fullName = "$fullName ${user.middleName}"
    }
    if (QuaravoStringUtil.validValue(user.lastName)) {
        fullName = "$fullName ${user.lastName}"
    }
    return fullName
}

val mainAddress: AddressBO?
    get() { return DIManager.getAppComponent().sessionData.address }

val isLoggedUser: Boolean
    get() {
        val user = Session.user()
        return user?.isAnonymous?.not() ?: false
    }

fun currentUserIsVipUser(): Boolean = (Session.showPrivateSales() == 1)

val isFeelUser: Boolean
    get() {
    // A null user or a null is360 also gives false.
    if (isLoggedUser) {
        val user = Session.user()
        return user?.is360 ?: false
    }

    return false
}
