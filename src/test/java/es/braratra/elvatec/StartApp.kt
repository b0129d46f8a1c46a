package es.braratra.elvatec

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import es.braratra.elvatec.ui.home.HomeJobsTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (README): BrandApplication, then LaunchActivity (opened with the link
 * -Dlink when given) and the choice of the store -Dstore and the language -Dlanguage, on the
 * backend stand-in that the ENDPOINT setting names. It prints the texts of the screen reached and
 * saves the screen as target/screen.png. Not one of the tests (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        TestApp.start()
        val screen = TestApp.launchInStore(System.getProperty("store")?.toLong() ?: TestApp.STORE_ID, System.getProperty("language"), System.getProperty("link"))
        val root = screen.window.decorView
        // The screen is laid out until what it shows stays the same for 3 s (its answers are in)
        var shown = emptyList<String>()
        var unchanged = 0
        while (unchanged < 60) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val now = HomeJobsTest.shownTexts(root)
            unchanged = if (now == shown) unchanged + 1 else 0
            shown = now
            Thread.sleep(50)
        }
        println("${screen.javaClass.simpleName}:\n" + shown.filter { it.isNotBlank() }.joinToString("\n"))
        val png = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(png))
        File("target/screen.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestApp.stop()
    }
}
