package es.braratra.elvatec.task.usecases

import es.braratra.backend.Backend
import es.braratra.backend.Seed
import es.braratra.elvatec.TestApp
import es.braratra.elvatec.data.bo.LocaleBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.XConfBO
import es.braratra.elvatec.data.bo.XConfResponseBO
import es.braratra.elvatec.data.mapper.FacetMapper
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.di.DIManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * The store's own product search as its use case reads it from the server: only the products
 * whose text holds the term, grouped by the category each is listed in; nothing for a term that
 * matches no product. The search engine's next queries of a term are that term's only.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogSearchRulesTest {

    private lateinit var retrofit: Retrofit
    private lateinit var useCase: SearchWsProductListUC

    @Before
    fun setUp() {
        retrofit = TestApp.standInRetrofit()
        useCase = SearchWsProductListUC().also { it.productWs = retrofit.create(ProductWs::class.java) }
        TestApp.awaitAppStart()
        // The session's store, as a chosen store is: the products' prices are in its currency.
        DIManager.getAppComponent().sessionData.setStore(StoreBO().apply { id = 10701L; locale = LocaleBO().apply { currencyDecimals = 2 } })
    }

    @After
    fun tearDown() {
        Backend.reset()
        DIManager.clear()
    }

    private fun search(term: String) = useCase.executeSynchronous(SearchWsProductListUC.RequestValues(term, null).apply {
        storeId = 10701L
        catalogId = 107011L
    }).response!!.categoryProductMap!!

    @Test
    fun aTermListsOnlyTheProductsThatHoldItByTheirCategory() {
        val found = search("coat")

        // The seed products whose name holds "coat", by their category.
        val expected = Seed.`object`("products.json").getAsJsonArray("products").map { it.asJsonObject }
            .filter { it.get("name").asString.contains("coat", ignoreCase = true) }
            .groupBy({ it.getAsJsonArray("categoryIds")[0].asLong }, { it.get("id").asLong })
        assertEquals(expected, found.entries.associate { (category, products) -> category.id to products.map { it.id } })
        assertTrue(found.values.flatten().all { it.name.contains("coat", ignoreCase = true) })
    }

    @Test
    fun aTermThatMatchesNothingListsNoProduct() {
        assertTrue(search("umbrella").isEmpty())
    }

    @Test
    fun aSearchFacetsFilterNarrowsTheSearchToItsProducts() {
        val colbensonWs = retrofit.create(ColbensonWs::class.java)
        val url = Backend.start().removeSuffix("itxrest/") + "searchbroker/search/v1/query/uterque/searchApp"
        fun search(filter: String?) = colbensonWs.searchProductList(url, 20, 0, "coat", "en", 10701L, 107011L, null,
            "mobileappandroid", filter, null, null).execute().body()!!.content!!

        // The facet the app shows for a colour of the coats searches that colour's coats only.
        val black = FacetMapper.dtoToBO(search(null).facets).first { it.value == "Black" }
        assertEquals(listOf("Wool coat", "Quilted coat"), search(black.filter).docs!!.map { it.name })
    }

    @Test
    fun aSecondTermGetsItsOwnNextQueriesOnly() {
        // The search engine's URLs, as the store's configuration gives them
        val server = Backend.start().removeSuffix("itxrest/") + "searchbroker"
        DIManager.getAppComponent().sessionData.setXConf(XConfResponseBO(listOf(
            XConfBO().apply { key = "COLBENSON_URL_SEARCH_BROKER_V1"; value = server },
            XConfBO().apply { key = "ITXSTOCK_COLBENSON_SEARCH_ENDPOINT"; value = "$server/search/v1/query/uterque/search" })))
        val nextQueries = GetWsColbesonNextQueriesUC().also { it.colbensonWs = retrofit.create(ColbensonWs::class.java) }
        fun next(term: String) = nextQueries.executeSynchronous(GetWsColbesonNextQueriesUC.RequestValues(term))
            .response!!.response.map { it.facet!!.value }

        assertEquals(listOf("trench coat", "quilted coat"), next("wool coat"))
        assertEquals(listOf("leather card holder", "leather belt"), next("leather bag"))
    }
}
