/*
 * Registers the device for push notifications and turns incoming pushes into launch intents. Each
 * device record gets a tag list built from session data before its token or channel id is set, and
 * each registration result is stored as a boolean preference. getIntentFromPush picks one target
 * in a fixed priority order: product detail, then link, then cart, then the launch screen. The
 * private helpers build each of those intents.
 */
package es.braratra.elvatec.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.dto.push.DeviceDTO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.task.usecases.base.execute
import es.braratra.elvatec.task.usecases.push.AddUpdateDeviceUC
import es.braratra.elvatec.ui.cart.activity.CartActivity
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import es.braratra.elvatec.ui.product.contract.ProductDetailContract
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import es.braratra.elvatec.ui.user.activity.LoginActivity
import es.braratra.elvatec.ui.widget.notifications.AppProtocolNotificationUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

fun resendTokenToServer() =
        DIManager.getAppComponent().getNotificationManager().sendToken()

fun sendRegistrationToServer(device: DeviceDTO) {
    // The success callback records true and the error callback records false, so the preference
    // reflects only the latest attempt.
    DIManager.getAppComponent().getAddUpdateDeviceUC().execute(AddUpdateDeviceUC.RequestValues(device), {
        updatePreferences(true)
    }, {
        updatePreferences(false)
        Log.d("NPush", "RegistrationIntentService - sendRegistrationToServer - onUiError")
    })
}

fun buildDeviceForFirebase(token: String) = getBasicDevice().apply { this.token = token }

fun buildDeviceForBaidu(channelId: String) = getBasicDevice().apply {
    this.token = channelId
    // Baidu devices store the channel id in the token field and also carry a fixed endpoint key,
    // which Firebase devices leave unset.
    this.endPointKey = "com.quaravo.uterqueBaidu"
}

fun getIntentFromPush(context: Context, link : String?, pushNotificationKey: String?, productId : Long, contentDataType : String?): Intent {

    // The checks run in priority order, so a product id wins even when a link is present; for
    // example, id 0, a null link and type "cart" produce the cart intent.
    return if (productId != 0L) {
        navigateToProductDetail(context, productId)
    } else if (link != null) {
        // The link is URL-decoded before it is classified as an app link or a plain URL.
        context.getIntentForLink(link.resolveLink())
    } else if ("cart" == contentDataType) {
        getNavigateToCartIntent(context)
    } else {
        getSimpleBehaviourIntent(context, pushNotificationKey)
    }
}

fun getSimpleBehaviourIntent(context: Context, pushNotificationKey: String?) : Intent =
    LaunchActivity.getIntentForNotification(context, pushNotificationKey)


private fun navigateToProductDetail(context: Context, identifier: Long) =
        Intent(context, ProductDetailActivity::class.java)
                .putExtra("PRODUCT_ID", identifier)
                .putExtra("LOAD_MODE", ProductDetailContract.ProductDetailLoadMode.SINGLE_PRODUCT_MODE)
                .putExtra("PROCEDENCE", ProcedenceAnalyticList.DEEPLINK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK)

private fun getNavigateToCartIntent(context: Context): Intent {
    val intent = Intent()
    // Users who are not logged in are sent to login and tagged with CART_DEEP instead of reaching
    // the cart directly.
    if (Session.isUserLoggedIn()) {
        intent.setClass(context, CartActivity::class.java)
        intent.putExtra("EDITABLE_LIST", true)
        intent.putExtra("IS_FROM_DEEPLINK", true)
    } else {
        intent.setClass(context, LoginActivity::class.java)
        intent.putExtra("INTENT_FROM", NavigationFrom.CART_DEEP)
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            or Intent.FLAG_ACTIVITY_CLEAR_TOP
            or Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}

private fun getBasicDevice() = DeviceDTO.build().apply {
    tags = buildTags()
}

private fun buildTags(): List<String?> {
    val address = DIManager.getAppComponent().getSessionData().getAddress()
    val userGender = DIManager.getAppComponent().getSessionData().getUserGender()
    val tags = ArrayList<String?>()
    if (address != null) {
        // Dashes become slashes, so "a-b-c" becomes "a/b/c"; a missing birthdate still adds a null
        // entry.
        val birthdate = address.getBirthdate()?.replace("-", "/")
        val gender: String? = address.getGender()

        // An empty address gender falls back to the session's user gender letter, and if both are
        // missing no gender tag is added.
        if (gender?.isNotEmpty() == true) {
            tags.add(gender)
        } else if (userGender != null) {
            tags.add(userGender.letter)
        }
        tags.add(birthdate)
        // The city is added even when null, so the list keeps its position-based layout of gender,
        // birthdate and city.
        tags.add(address.getCity())
    } else {
        // Without an address, the resource flag decides whether the user's gender letter is used,
        // with "F" when it is unknown; otherwise the tag is always "F".
        if (ResourceUtil.getBoolean(R.bool.unified_gender_tag_oracle_firebase)) {
            val gender = userGender?.letter ?: "F"
            tags.add(gender)
        } else {
            tags.add("F")
        }
    }
    return tags
}

internal fun updatePreferences(sentToken: Boolean) {
    // apply() writes asynchronously, so a read made straight afterwards from another process may
    // not see the new value.
    PreferenceManager.getDefaultSharedPreferences(QuaravoApplication.get()).edit().putBoolean("sentTokenToServer", sentToken).apply()
}

private fun String.resolveLink(): String =
        if (isNotBlank()) {
    try {
        URLDecoder.decode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        // If decoding fails, the raw link is returned after logging, so navigation still proceeds.
        AppUtils.log(e)
        this
    }
}
else this

/**
 * App-protocol links are handled by AppProtocolNotificationUtils, and any other link opens through
 * a generic ACTION_VIEW intent.
 */
private fun Context.getIntentForLink(link: String): Intent = if (AppProtocolNotificationUtils.isAppLink(link)) AppProtocolNotificationUtils.loadAppLink(this, link)
else Intent(Intent.ACTION_VIEW).apply {
    // FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-Activity context.
    flags = Intent.FLAG_ACTIVITY_NEW_TASK
    data = Uri.parse(link)
}
