package es.braratra.elvatec.ui.widget.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.home.HomeJobsTest
import es.braratra.elvatec.ui.home.activity.HomeActivity
import es.braratra.elvatec.ui.home.fragment.CMSHomeFragment
import es.braratra.elvatec.ui.home.fragment.CMSMainHomeFragment
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes, as the push service hands them to the app (its broadcast to Firebase's receiver, which
 * starts the app's listener): the notification shown, and the screen that its tap opens.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun aPushWithACmsPathOpensTheAppOnThatPageOnceTheStoreIsChosen() {
        val notification = push(mapOf("title" to "New in for him", "body" to "The week's arrivals", "cmsPath" to "man"))
        assertEquals("New in for him", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // A first launch: the store and the language are chosen, then the home shows the man's page.
        val home = TestApp.launchInStore(10701L, "es", launchIntent = tap(notification))
        val tabs = home.findViewById<TabLayout>(R.id.fragment_menu__tabs)
        TestApp.await("the home's tabs") { tabs.takeIf { it.tabCount > 1 } }
        assertEquals(1, tabs.selectedTabPosition)
        val page = TestApp.await("the man's page") {
            (home as HomeActivity).supportFragmentManager.fragments.filterIsInstance<CMSMainHomeFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<CMSHomeFragment>()?.firstOrNull { it.gender == "man" && it.view != null }
        }
        assertEquals("HOMBRE NOVEDADES", HomeJobsTest.widgetNames(page).first())
    }

    @Test
    fun aPushOfAProductOpensItsDetail() {
        TestApp.launchInStore()
        val notification = push(mapOf("title" to "Back in stock", "productId" to "200001"))

        val detail = TestApp.open(tap(notification))
        assertTrue(detail is ProductDetailActivity)
        TestApp.await("the product's name") { HomeJobsTest.shownTexts(detail.window.decorView).takeIf { "Wool coat" in it } }
    }

    /**
     * The push service's broadcast of a message with [data] to Firebase's receiver, which queues it
     * and starts the app's listener: the notification that the listener shows.
     */
    private fun push(data: Map<String, String>): Notification {
        val application = RuntimeEnvironment.getApplication()
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(application.packageName)
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "123456789012").putExtra("google.message_id", "0:" + System.nanoTime())
        data.forEach { (key, value) -> message.putExtra(key, value) }
        application.sendBroadcast(message)
        val start = TestApp.await("the listener's start") { shadowOf(application).nextStartedService }
        Robolectric.buildService(MyFcmListenerService::class.java, start).create().startCommand(0, 1)
        val notifications = shadowOf(application.getSystemService(NotificationManager::class.java))
        return TestApp.await("the notification") { notifications.allNotifications.firstOrNull() }
    }

    /** The user's tap on [notification]: the screen's request that it sends. */
    private fun tap(notification: Notification): Intent {
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        return TestApp.await("the notification's screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    }
}
