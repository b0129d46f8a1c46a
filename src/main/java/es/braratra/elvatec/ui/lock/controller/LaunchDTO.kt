package es.braratra.elvatec.ui.lock.controller

import com.google.gson.annotations.SerializedName

/**
 * The launch service's answer.
 */
class LaunchDTO {

    /** The shop is closed: the app shows lockHtml instead until it opens. */
    @SerializedName("locked")
    var locked: Boolean? = null

    /** The page shown while the app is locked. */
    @SerializedName("lockHtml")
    var lockHtml: String? = null

    /** The page shown when this version is no longer supported. */
    @SerializedName("updateHtml")
    var updateHtml: String? = null

    /** The oldest version that is still supported, as "major.minor.patch". */
    @SerializedName("minVersion")
    var minVersion: String? = null

    /** How long, in milliseconds, the lock screen waits before it asks again. */
    @SerializedName("launchDelay")
    var launchDelay: Int? = null
}
