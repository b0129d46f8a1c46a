package es.braratra.elvatec.ui.splash

import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.navigation.activity.SelectStoreActivity
import es.braratra.elvatec.ui.splash.activity.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: BrandApplication, then the splash, on the backend stand-in; a first launch
 * goes to the store choice, and a chosen store
 * and language open the home.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aFirstLaunchOpensTheStoreChoice() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(SelectStoreActivity::class.java, TestApp.follow(launch).javaClass)
    }

    @Test
    fun aChosenStoreAndLanguageOpenTheHome() {
        val home = TestApp.launchInStore(10702L, "fr")

        assertEquals(HomeActivity::class.java, home.javaClass)
        val store = DIManager.getAppComponent().sessionData.store
        assertEquals(10702L, store.id)
        assertEquals("fr", store.selectedLanguage.code)
    }
}
