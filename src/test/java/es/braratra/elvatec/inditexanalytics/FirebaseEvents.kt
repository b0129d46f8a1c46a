package es.braratra.elvatec.inditexanalytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Collections

/**
 * Records what the app logs through Firebase Analytics (event name and its bundle) instead of
 * handing it to the measurement service, so a test can read what the Firebase client sent.
 */
@Implements(FirebaseAnalytics::class)
class FirebaseEvents {

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged.add(name to (params ?: Bundle()))
    }

    companion object {
        val logged: MutableList<Pair<String, Bundle>> = Collections.synchronizedList(mutableListOf())

        fun named(name: String): List<Bundle> = synchronized(logged) { logged.filter { it.first == name }.map { it.second } }
    }
}
