/*
 * Builds one-line log strings describing a tracking request by chaining the addContent and
 * addPreparedContent extensions on a StringBuilder. displayContent writes the method name first.
 * It then adds bullet-separated app id, store, event type and event result sections, each opened
 * by its tag and closed by a brace. The event type and the event result are each followed by a
 * readable label in parentheses, which comes from the two private lookups below.
 */
@file:JvmName("NostromoUtil")

package es.braratra.elvatec.inditexanalytics.clients.nostromo

import es.braratra.elvatec.inditexextensions.view.addContent
import es.braratra.elvatec.inditexextensions.view.addPreparedContent

const val NOSTROMO_CLIENT = "NostromoClient"

private const val LOG_BULLET_POINT = "■ "
private const val LOG_APP_ID_TAG = "appid -> { "
private const val LOG_STORE_TAG = "store -> { "
private const val LOG_EVENT_RESULT_TAG = "event result -> { "
private const val LOG_EVENT_TYPE_TAG = "event type -> { "
private const val LOG_END_VALUE_TAG = " }"

private const val START = "Start"
private const val END = "End"
private const val LOGIN_TYPE = "Login"
private const val REGISTER_TYPE = "Register"
private const val CART_TYPE = "Cart"
private const val PAYMENT_TYPE = "Payment"
private const val TUNNEL_TYPE = "Tunnel"

/**
 * Creates a formatted log message with a collection of NostromoRequest attributes
 * to print
 */
fun displayContent(
    appId: Int,
    store: String,
    eventType : String,
    eventResult: Int,
    methodName: String? = "NO METHOD NAME PROVIDED"
) : String {
    return StringBuilder()
        .addContent(methodName)
        .addPreparedContent(LOG_BULLET_POINT)
        .addContent(LOG_APP_ID_TAG)
        .addContent(appId.toString())
        .addContent(LOG_END_VALUE_TAG)
        .addPreparedContent(LOG_BULLET_POINT)
        .addContent(LOG_STORE_TAG)
        .addContent(store)
        .addContent(LOG_END_VALUE_TAG)
        .addPreparedContent(LOG_BULLET_POINT)
        .addContent(LOG_EVENT_TYPE_TAG)
        .addContent(eventType + "(" + getEventType(eventType) + ")")
        .addContent(LOG_END_VALUE_TAG)
        .addPreparedContent(LOG_BULLET_POINT)
        .addContent(LOG_EVENT_RESULT_TAG)
        .addContent(eventResult.toString() + "(" + getEventResult(eventResult) + ")")
        .addContent(LOG_END_VALUE_TAG)
        .toString()

}

/**
 * Matches by substring in a fixed order, so the first listed code found wins. For example, "2010"
 * yields Register, not Login. A type containing none of the codes gets an empty label.
 */
private fun getEventType(eventType: String) : String {
    return when {
        eventType.contains(20.toString()) -> REGISTER_TYPE
        eventType.contains(10.toString()) -> LOGIN_TYPE
        eventType.contains(30.toString()) -> CART_TYPE
        eventType.contains(40.toString()) -> TUNNEL_TYPE
        eventType.contains(50.toString()) -> PAYMENT_TYPE
        else -> ""
    }
}

/**
 * Only 0 maps to Start; any other result, negatives included, reads as End.
 */
private fun getEventResult(eventResult: Int) : String {
    return if (eventResult == 0) START else END
}
