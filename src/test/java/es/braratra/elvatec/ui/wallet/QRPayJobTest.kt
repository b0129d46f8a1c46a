/*
 * Robolectric test of the wallet screen reached from the account's wallet row. It waits for the
 * card pager and the first card's page, then reads the bitmap shown as the QR code. It decodes the
 * QR with ZXing and checks that the backend's walletPayCodes table maps the decoded text to the
 * expected card entry.
 */
package es.braratra.elvatec.ui.wallet

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import es.braratra.backend.State
import es.braratra.elvatec.R
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.ui.wallet.activity.MyWalletActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Paying in a store with the wallet's QR code, from my account's wallet row.
 */
@RunWith(RobolectricTestRunner::class)
class QRPayJobTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theWalletShowsTheUsersCardsAndTheQrOfTheirPayCode() {
        // fromMyAccount opens the account and follows the wallet row, returning the screen that
        // row starts.
        val wallet = TestApp.fromMyAccount(TestApp.launchInStore(), R.id.account_wallet)
        assertTrue(wallet is MyWalletActivity)

        // The pager or its adapter can still be null right after the screen opens, so the adapter
        // is awaited.
        val pager = TestApp.await("the cards") { wallet.findViewById<ViewPager>(R.id.qr_pay_viewpager)?.adapter }
        // One page per card, so the user's two cards give a count of 2.
        assertEquals(2, pager.count)
        val pan = TestApp.await("the first card's page") { wallet.findViewById<TextView>(R.id.qr_card__label__pan) }
        // The first page shows the card number masked except for its last group of digits.
        assertEquals("**** **** **** 4242", pan.text.toString())

        // as? yields null while the image has no bitmap drawable, so waiting continues until the
        // QR is drawn.
        val qr = TestApp.await("the QR code") {
            (wallet.findViewById<ImageView>(R.id.qr_pay_code).drawable as? BitmapDrawable)?.bitmap
        }
        val code = decode(qr)
        // The code the stand-in issued for the first card of this device's wallet
        assertEquals("WC-5001-VISA", State.table("walletPayCodes")[code])
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with the stride equal to its width, into one
     * IntArray. It turns them into luminance, binarizes them with HybridBinarizer, and reads them
     * with QRCodeReader, which throws if it finds no QR code.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
