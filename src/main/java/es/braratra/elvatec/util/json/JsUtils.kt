/*
 * Turns key/value maps into javascript: URLs that assign each value, as JSON, to a window
 * property. The assignments sit inside an immediately invoked function and a try/catch that logs
 * failures to the console. injectJsVariables gathers session, analytics and catalog values into
 * such a map and returns the delayed variant.
 */
@file:JvmName("JsUtils")

package es.braratra.elvatec.util.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.AppConstants
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.manager.AnalyticsManager
import es.braratra.elvatec.manager.DashboardManager
import es.braratra.elvatec.util.ResourceUtil

fun LinkedHashMap<String, Any>?.jsonizeAndCreateJsLines(gson: Gson): String = buildJsonLines(gson).wrapJsCodeAsAnonymousFunction()

fun LinkedHashMap<String, Any>?.jsonizeAndCreateJsLinesWithDelay(gson: Gson): String = buildJsonLines(gson).wrapJsCodeAsAnonymousFunctionWithDelay(100)

/**
 * A null map yields an empty string, so the wrapper still runs with an empty try block. Entries
 * are joined in map order with no separator.
 */
private fun LinkedHashMap<String, Any>?.buildJsonLines(gson: Gson): String {
    var jsLines = ""
    this?.apply {
        jsLines = entries.joinToString(separator = "") { (key, value) -> gson.jsonizeAndCreateJsLine(key, value) }
    }
    return jsLines
}

fun Gson.jsonizeAndCreateJsLine(key: String, value: Any?): String {
    // The key is emitted verbatim. A dotted key such as "quaravo.gender" needs window.quaravo to
    // exist; otherwise the catch logs the error.
    return "window.$key = ${this.toJson(value)};"
}

fun String.wrapJsCodeAsAnonymousFunction(): String {
    return "javascript:(function() { ${wrapJsInTryCatch()}}())"
}

fun String.wrapJsInTryCatch(): String {
    return "" +
            "try {" +
            "     " +
            this +
            "" +
            "   }" +
            "" +
            "  catch(err) {" +
            "    console.log('Error loading vars from android');" +
            "    console.log(err);}"
}

fun String.wrapJsCodeAsAnonymousFunctionWithDelay(delay: Int): String {
    // setTimeout defers the assignments by the given delay, 100 ms when called from
    // injectJsVariables, while the outer function returns immediately.
    return "javascript:(function() { setTimeout(function() {${wrapJsInTryCatch()}}, $delay);}())"
}

fun injectJsVariables(analyticsManager: AnalyticsManager, sessionData: SessionData, dashboardManager: DashboardManager, gson: Gson): String {
    // LinkedHashMap keeps insertion order, so the emitted assignments follow the order of the puts
    // below.
    val jsonizedMap = LinkedHashMap<String, Any>()
    jsonizedMap["clientId"] = analyticsManager.clientId

    // Optional values are added only when present, so their window properties are left untouched
    // otherwise.
    sessionData.userGender?.toString()?.let { jsonizedMap.put("quaravo.gender", it) }

    sessionData.user?.let { user ->
        val userObject = JsonObject()
        userObject.addProperty("userType", user.userType)
        val identity = JsonObject()
        userObject.add("identity", identity)
        identity.addProperty("userId", sessionData.user.userId)
        jsonizedMap.put("quaravo.iUserJSON", userObject)
    }

    jsonizedMap["quaravo.iAppId"] = AppConstants.APP_ID

    if (ResourceUtil.getBoolean(R.bool.lookbooks_should_inject_store_data_in_webview))
        jsonizedMap.put("quaravo.iStoreJSON", sessionData.store)

    dashboardManager.categories?.let { jsonizedMap.put("quaravo.iCategoryTreeJSON", it) }
    return jsonizedMap.jsonizeAndCreateJsLinesWithDelay(gson)
}
