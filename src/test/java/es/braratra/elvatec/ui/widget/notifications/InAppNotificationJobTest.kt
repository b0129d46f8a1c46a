/*
 * Robolectric test of the home's in-app notification for a new installation in store 10705. It
 * waits for the banner's text to show, then taps the banner to expand it. It taps the promotion
 * button and checks the code copied to the clipboard. Finally it closes the notification and
 * checks that it is hidden and that the session now counts as an old installation.
 */
package es.braratra.elvatec.ui.widget.notifications

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.di.DIManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app notification of the home, from the app's start: the welcome discount that the store
 * 10705 (AE) enables for a new installation (the stand-in's spot ESpot_WelcomeDiscount).
 */
@RunWith(RobolectricTestRunner::class)
class InAppNotificationJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theHomeOfANewInstallationShowsTheWelcomeDiscountUntilItIsClosed() {
        val home = TestApp.launchInStore(10705L, "en")
        val notification = home.findViewById<InAppNotificationView>(R.id.home__in_app_notification)
        // takeIf gives null until the view is shown and its label is non-empty, so the wait goes
        // on until both hold.
        val banner = TestApp.await("the welcome banner") {
            notification.labelNotification.text.toString().takeIf { notification.isShown && it.isNotEmpty() }
        }
        assertEquals("-15% on your first order", banner)

        // ButterKnife takes one click per main-looper turn
        tap(notification.containerNotificationBanner)
        // The title is checked only after the banner tap, since that tap opens the expanded view.
        assertEquals("Welcome", notification.labelTitle.text.toString())
        // The promotion button puts the code on the system clipboard; primaryClip!! below fails if
        // nothing was copied.
        tap(notification.btnPromotion)
        val clipboard = home.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("WELCOME15", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(notification.imgClose)
        assertFalse(notification.isShown)
        // Closing the notification leaves the session flagged as an old installation.
        assertTrue(DIManager.getAppComponent().sessionData.isOldInstallation)
    }

    /**
     * Runs the main looper once after the click, so the work the click posted is done before the
     * assertions read the views.
     */
    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
