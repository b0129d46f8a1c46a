/*
 * Drives CMSBaseRepository.getActiveWidgetList against a subclass that serves JSON pages keyed by
 * language and keeps a small catalogue in memory, then checks the widgets that come out. Each test
 * builds a PagesRepository from page() strings, and load() observes the returned LiveData and
 * pumps the main looper until its status leaves LOADING. page() wraps widget JSON in a segment
 * with id "now", optionally preceded by other segments. setUp initialises CMS before every test,
 * so it is ready before the repository is asked for widgets.
 */
package es.braratra.elvatec.inditexcms

import android.app.Application
import android.os.Looper
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO
import es.braratra.elvatec.inditexcms.initializer.CMS
import es.braratra.elvatec.inditexcms.repository.CMSBaseRepository
import es.braratra.elvatec.inditexcms.repository.CMSResource
import es.braratra.elvatec.inditexcms.repository.RequestCmsDataListener
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rules a CMS page follows on its way from the CMS's JSON to the home's widgets: the language
 * retry on a missing page, the active segment, the carousels' products and the category tree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMSPageRulesTest {

    /**
     * A CMS answering from pages per language, with the store's catalogue in memory.
     */
    private class PagesRepository(private val pages: Map<String, String>) : CMSBaseRepository() {
        /**
         * Holds the forceLanguage of every requestCMSData call, in call order, where null marks a
         * request with no forced language; the retry tests compare this list.
         */
        val requestedLanguages = mutableListOf<String?>()

        /**
         * Serves pages[forceLanguage], using the "fr" key when no language is forced, which is the
         * same code getLanguageCode returns. A missing key reports 404 with a message naming the
         * language, so the error test can tell which request failed last.
         */
        override fun requestCMSData(forceCMSUrl: String?, forceLanguage: String?, gender: String, requestCmsDataListener: RequestCmsDataListener) {
            requestedLanguages.add(forceLanguage)
            val page = pages[forceLanguage ?: "fr"]
            if (page != null) requestCmsDataListener.onGetCmsData(page, gender)
            else requestCmsDataListener.onErrorGettingCmsData(forceCMSUrl, gender, 404, "No page in ${forceLanguage ?: "fr"}")
        }

        /**
         * Gives one product whose id is the category id times ten. For example, category 1101
         * yields product 11010, which lets the carousel test trace a product back to its source
         * category.
         */
        override fun getProductListFromCategory(categoryId: Long): List<CMSProductBO> =
                listOf(CMSProductBO.Builder().withId(categoryId * 10).withName("Coat").build())

        /**
         * toLong rejects surrounding spaces, so the entries of "7, 8 ,9" reach this call as ids
         * only if they are trimmed beforehand; a null list gives no products.
         */
        override fun getProductListFromProductList(products: MutableList<String>?): List<CMSProductBO> =
                products.orEmpty().map { CMSProductBO.Builder().withId(it.toLong()).build() }

        override fun getProductListFromBundle(bundleId: String?): List<CMSProductBO> = emptyList()

        override suspend fun requestFontsSynchronous(fontsName: List<String>) {}

        /**
         * Returns a category named "Coats" for any id; the category carousel's expected title
         * comes from here.
         */
        override fun getCategory(categoryId: Long): CMSCategoryBO? = CMSCategoryBO.Builder().withId(categoryId).withName("Coats").build()

        /**
         * The store's categories, 1100 then 1200 in this order. The tree test puts categoryOrder
         * ["1200"] first and then the rest, giving 1200, 1100.
         */
        override fun getCategoryListSynchronous(): List<CMSCategoryBO> = listOf(1100L, 1200L).map { id ->
            CMSCategoryBO.Builder().withId(id).withName("Category $id").build()
        }

        override fun getScreenDensity(): Float = 1f

        override fun getLanguageCode(): String? = "fr"

        override fun getCountryCode(): String? = "FR"
    }

    @Before
    fun setUp() {
        // Runs before each test, so CMS is initialised before getActiveWidgetList is called.
        CMS.init(OkHttpClient(), false, "", null)
    }

    /**
     * observeForever makes the LiveData active. Each pass idles the main looper so posted work
     * runs, then sleeps 10 ms so background work can progress. After 10 s the loop gives up and
     * returns whatever value is held, and the !! fails only if none was ever set.
     */
    private fun load(repository: CMSBaseRepository): CMSResource<List<CMSWidgetBO>> {
        val liveData = repository.getActiveWidgetList(null, "woman")
        liveData.observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (liveData.value?.status == CMSResource.Status.LOADING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return liveData.value!!
    }

    /**
     * The segment text, which ends with its own comma, is spliced in before the "now" segment, so
     * any extra segments come ahead of the one expected to be shown.
     */
    private fun page(widgets: String, segment: String = "") =
            """{"segments": [$segment{"id": "now", "content": {"widgets": [$widgets]}}]}"""

    @Test
    fun aMissingPageIsAskedAgainInEnglish() {
        // Only English exists, so the default request (null language) fails and the retry with
        // "en" succeeds.
        val repository = PagesRepository(mapOf("en" to page("""{"id": "t", "type": "text", "text": "hello"}""")))

        val resource = load(repository)

        assertEquals(listOf(null, "en"), repository.requestedLanguages)
        assertEquals(CMSResource.Status.SUCCESS, resource.status)
        assertEquals(listOf("t"), resource.data!!.map { it.id })
    }

    @Test
    fun aPageMissingInEnglishTooEndsInTheError() {
        val repository = PagesRepository(emptyMap())

        val resource = load(repository)

        // With no page at all, "en" is requested twice before the error surfaces, and the final
        // message is the one from the English request.
        assertEquals(listOf(null, "en", "en"), repository.requestedLanguages)
        assertEquals(CMSResource.Status.ERROR, resource.status)
        assertEquals("No page in en", resource.message)
    }

    @Test
    fun anExpiredOrForeignSegmentIsNotShown() {
        // endDate 1000 lies far in the past, and countries ["ES"] leaves out the store's FR
        // country, so only "now" remains.
        val expired = """{"id": "old", "endDate": 1000, "content": {"widgets": [{"id": "old", "type": "text"}]}},"""
        val foreign = """{"id": "es", "countries": ["ES"], "content": {"widgets": [{"id": "es", "type": "text"}]}},"""
        val repository = PagesRepository(mapOf("fr" to page("""{"id": "now", "type": "text"}""", expired + foreign)))

        val resource = load(repository)

        assertEquals(listOf("now"), resource.data!!.map { it.id })
    }

    @Test
    fun carouselsGetTheirProductsAndTheTreeItsCategoriesInOrder() {
        // The uneven spaces in "7, 8 ,9" check that the product list is split and trimmed. Source
        // category 1101 should give product 11010 with the title "Coats".
        val widgets = """
            {"id": "c", "type": "productCarousel", "sourceType": "category", "sourceId": "1101"},
            {"id": "p", "type": "productCarousel", "sourceType": "productList", "sourceId": "7, 8 ,9"},
            {"id": "tree", "type": "categoryTree", "categoryOrder": ["1200"]}"""
        val repository = PagesRepository(mapOf("fr" to page(widgets)))

        val data = load(repository).data!!

        val categoryCarousel = data[0] as CMSWidgetProductCarouselBO
        assertEquals("Coats", categoryCarousel.title)
        assertEquals(listOf(11010L), categoryCarousel.productList.map { it.id })
        assertEquals(listOf(7L, 8L, 9L), (data[1] as CMSWidgetProductCarouselBO).productList.map { it.id })
        // After the two carousels, the tree becomes one slice per category, each holding exactly
        // one category item (single fails otherwise).
        val treeCategories = data.drop(2).map { ((it as CMSWidgetSliceBO).widgets.single() as CMSWidgetCategoryItemBO).category.id }
        assertEquals(listOf(1200L, 1100L), treeCategories)
        assertTrue(data.drop(2).all { (it as CMSWidgetSliceBO).slice.type == "full-width" })
    }
}
