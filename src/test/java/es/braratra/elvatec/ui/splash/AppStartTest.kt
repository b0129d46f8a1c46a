package es.braratra.elvatec.ui.splash

import android.os.Looper
import es.braratra.backend.Backend
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: BrandApplication, then the splash, on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() {
        Backend.reset()
        QuaravoApplication.setupEndpoint(Backend.start())
        DIManager.clear()
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    @Test
    fun aFirstLaunchOpensTheStoreChoice() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val started = awaitStartedActivity(launch)
        assertEquals(SelectStoreActivity::class.java.name, started)
    }

    private fun awaitStartedActivity(activity: android.app.Activity): String? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }
}
