/*
 * Checks the font download end to end against the Backend server. Each test resets and starts
 * Backend, and builds a Retrofit FileDownloadWs on the URL that start() returns. That service is
 * wrapped in FileDatasource, FileDownloadImpl and FileDownloadUseCase, with Dispatchers.IO for
 * every dispatcher. Tests invoke the use case inside runBlocking with a font URL and a file Uri in
 * a temporary folder. They then compare the written bytes with the same font read from test
 * resources.
 */
package es.braratra.elvatec.ui.product

import android.net.Uri
import com.google.gson.Gson
import es.braratra.android.project.api.filedownload.FileDatasource
import es.braratra.android.project.api.filedownload.FileDownloadWs
import es.braratra.android.project.features.fileDownload.domain.FileDownloadUseCase
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.android.project.repository.FileDownloadImpl
import es.braratra.backend.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * The download of a customization font to local storage: the file is copied from the server once;
 * a file already there is kept unless the download is forced; a file the server lacks gives false.
 */
@RunWith(RobolectricTestRunner::class)
class FontDownloadRulesTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so no target file
     * carries over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var download: FileDownloadUseCase
    private lateinit var fontsUrl: String

    @Before
    fun setUp() {
        Backend.reset()
        val api = Backend.start()
        // Font URLs are absolute and built on baseUrl(), while Retrofit's base is the URL returned
        // by start().
        fontsUrl = Backend.baseUrl() + "static/itxwebstandard/fuentes/custom/"
        val ws = Retrofit.Builder().baseUrl(api).addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(FileDownloadWs::class.java)
        val io = Dispatchers.IO
        // The same IO dispatcher fills all three AppDispatchers slots.
        download = FileDownloadUseCase(FileDownloadImpl(FileDatasource(ws), AppDispatchers(io, io, io)))
    }

    @After
    fun tearDown() {
        Backend.reset()
    }

    /**
     * Read anew on each access; it holds the bytes a successful download must write.
     */
    private val seedFont: ByteArray
        get() = javaClass.getResourceAsStream("/backend/fonts/DejaVuSansMono-Oblique.ttf")!!.readBytes()

    @Test
    fun aFontIsCopiedFromTheServer() = runBlocking {
        val target = File(folder.root, "fonts/custom.ttf")

        assertTrue(download(fontsUrl + "DejaVuSansMono-Oblique.ttf", Uri.fromFile(target)))

        assertArrayEquals(seedFont, target.readBytes())
    }

    @Test
    fun aFileAlreadyThereIsKeptUnlessForced() = runBlocking {
        // Pre-existing content "old" lets the test tell an untouched file from an overwritten one.
        val target = File(folder.root, "custom.ttf").apply { writeText("old") }

        assertTrue(download(fontsUrl + "DejaVuSansMono-Oblique.ttf", Uri.fromFile(target)))
        assertEquals("old", target.readText())

        assertTrue(download(fontsUrl + "DejaVuSansMono-Oblique.ttf", Uri.fromFile(target), true))
        assertArrayEquals(seedFont, target.readBytes())
    }

    @Test
    fun aFontTheServerLacksGivesFalse() = runBlocking {
        // The target's parent is the temporary root and already exists, so the false result comes
        // from the file missing on the server.
        assertFalse(download(fontsUrl + "Missing.ttf", Uri.fromFile(File(folder.root, "missing.ttf"))))
    }
}
