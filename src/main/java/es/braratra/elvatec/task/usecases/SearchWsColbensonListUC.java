/*
 * Runs a product search against the search web service and turns the reply into an ordered map
 * from facet to products, plus a flat product list. The RequestValues constructor reads the
 * session store, app configuration and resource flags to fill the endpoint, language, warehouse,
 * catalogue and advance-sales fields, and createCall passes them to ColbensonWs. onSuccess builds
 * either one facet per suggestion or the server facets plus an "all" facet holding the docs. When
 * a resource flag is on, cleanSearch then swaps each facet's products for detailed ones through a
 * synchronous call to the injected GetWsProductListWithDetailUC. The callback receives the result
 * together with the request's filter.
 */
package es.braratra.elvatec.task.usecases;

import android.text.TextUtils;

import es.braratra.elvatec.BrandConstants;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.AdvancedSalesInfoBO;
import es.braratra.elvatec.data.bo.FacetBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.dto.object.ContentDTO;
import es.braratra.elvatec.data.dto.object.EbTaggingDTO;
import es.braratra.elvatec.data.dto.object.SuggestionDTO;
import es.braratra.elvatec.data.dto.response.ColbensonResponseDTO;
import es.braratra.elvatec.data.enums.LanguageCodeEnum;
import es.braratra.elvatec.data.mapper.DocMapper;
import es.braratra.elvatec.data.mapper.FacetMapper;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.data.ws.ColbensonWs;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS;
import es.braratra.elvatec.task.usecases.base.UseCase;
import es.braratra.elvatec.task.usecases.base.UseCaseSynchronousCallback;
import es.braratra.elvatec.util.ColbensonUtils;
import es.braratra.elvatec.util.DateFormatterUtil;
import es.braratra.elvatec.util.DateUtils;
import es.braratra.elvatec.util.LogUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.UserUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class SearchWsColbensonListUC extends UltimateUseCaseWS<SearchWsColbensonListUC.RequestValues, SearchWsColbensonListUC.ResponseValue, ColbensonResponseDTO> {

	/**
	 * Category id handed to DocMapper for every doc mapped in onSuccess; nothing here changes it.
	 */
	public static final long DEFAULT_SEARCH_RESULT_CATEGORY_ID = 0;
	@Inject
	ColbensonWs colbensonWs;

	@Inject
	GetWsProductListWithDetailUC getWsProductListWithDetailUC;

	private static final String TAG = "SearchWsColbensonListUC";

	/**
	 * checkNoNameLanguage maps any of these language codes to the English code.
	 */
	private static final String[] languagesWithoutTranslation = {LanguageCodeEnum.BULGARIAN.getCodeValue(),
														 LanguageCodeEnum.SLOVAK.getCodeValue(),
														 LanguageCodeEnum.SLOVENIAN.getCodeValue(),
														 LanguageCodeEnum.CROATIAN.getCodeValue(),
														 LanguageCodeEnum.CZECH.getCodeValue()};

	@Inject
	public SearchWsColbensonListUC() {

	}

	@Override
	public Call<ColbensonResponseDTO> createCall(RequestValues requestValues) {
		// Arguments are positional and must follow the order of the searchProductList parameters;
		// the fixed client string sits between warehouse and filter.
		return colbensonWs.searchProductList(requestValues.url, requestValues.rows, requestValues.starts, requestValues.query, requestValues.lang, requestValues.storeId, requestValues.catalogue, requestValues.warehouse, "mobileappandroid", requestValues.filter,
				requestValues.isAdvanceSales, requestValues.advancedSalesCategoriesIds);
	}

	@Override
	public void onSuccess(RequestValues requestValues, Response<ColbensonResponseDTO> response, UseCase.UseCaseCallback<ResponseValue> callback) {
		// A LinkedHashMap keeps facets in build order: the optional docs facet, then suggestions
		// by index, or else the server facets followed by the "all" facet. cleanSearch returns a
		// HashMap, so this order holds only while the clean flag is off.
		Map<FacetBO, List<ProductBundleBO>> facetProductList = new LinkedHashMap<>();
		Long categoryID = DEFAULT_SEARCH_RESULT_CATEGORY_ID;
		ColbensonResponseDTO colbensonResponseDTO = response.body();
		ContentDTO contentDTO = colbensonResponseDTO.getContent();
		if(contentDTO != null){
			List<FacetBO> facetBOList = FacetMapper.dtoToBO(colbensonResponseDTO.getContent().getFacets());
			List<SuggestionDTO> suggestionDTOList = colbensonResponseDTO.getContent().getSuggestions();
			// An empty tagging object is the default, so the later getQuery() checks only need to
			// test the query and not the object.
			EbTaggingDTO ebTaggingDTO = new EbTaggingDTO();
			if(colbensonResponseDTO.getContent().getEbTagging() != null){
				ebTaggingDTO = colbensonResponseDTO.getContent().getEbTagging();
			}
			if (shouldUseSuggestionsAndIgnoreDocs(suggestionDTOList)) {
				// With the flag on and both server facets and docs present, the main docs are
				// attached to the first server facet, which is put before every suggestion facet.
				if (ResourceUtil.getBoolean(R.bool.searchs_add_docs_to_suggestions) && CollectionExtensions.isNotEmpty(facetBOList)
						&& CollectionExtensions.isNotEmpty(colbensonResponseDTO.getContent().getDocs())) {
					facetProductList.put(facetBOList.get(0), DocMapper.dtoToBO(colbensonResponseDTO.getContent().getDocs(), categoryID));
				}

				// Each suggestion becomes a facet whose identifier comes from its index (index 2
				// gives "2suggestion"), whose count is its numFound and whose products are its own
				// docs.
				for (int i = 0; i < suggestionDTOList.size(); i++) {
					FacetBO facetBO = new FacetBO();
					facetBO.setIdentifier(i + "suggestion");
					facetBO.setValue(suggestionDTOList.get(i).getSuggestion());
					facetBO.setCount(suggestionDTOList.get(i).getNumFound());
					List<ProductBundleBO> productBundleBOList = DocMapper.dtoToBO(suggestionDTOList.get(i).getDocs(), categoryID);
					facetBOList.add(facetBO);
					if (ebTaggingDTO.getQuery() != null) {
						facetBO.setUrlEbTagging(ebTaggingDTO.getQuery());
					}
					facetProductList.put(facetBO, productBundleBOList);
				}
			} else {
				// Outside suggestion mode, the "all" facet carries the total numFound and every
				// returned doc.
				FacetBO facetAllBO = ProductUtils.buildFacetAll();
				facetAllBO.setCount(colbensonResponseDTO.getContent().getNumFound());
				List<ProductBundleBO> productBundleBOList = DocMapper.dtoToBO(colbensonResponseDTO.getContent().getDocs(), categoryID);

				// Each server facet with a non-null value gets an empty product list; null facets
				// and null values are skipped, so only the "all" facet holds products.
				List<FacetBO> facetBOs = FacetMapper.dtoToBO(colbensonResponseDTO.getContent().getFacets());
				if (CollectionExtensions.isNotEmpty(facetBOs)) {
					for (FacetBO facetBO : facetBOs) {
						if (facetBO != null && facetBO.getValue() != null) {
							if (ebTaggingDTO.getQuery() != null) {
								facetBO.setUrlEbTagging(ebTaggingDTO.getQuery());
							}
							facetProductList.put(facetBO, new ArrayList<>());
						}
					}
				}
				// Inserted after the server facets, so it comes last in iteration order.
				facetProductList.put(facetAllBO, productBundleBOList);
			}
		}
		// Optional step that makes one synchronous detail request per non-empty facet before the
		// result is returned.
		if (ResourceUtil.getBoolean(R.bool.clean_search_products_with_detail)){
			facetProductList = cleanSearch(facetProductList);
		}

		// The flat list is mapped again from the raw docs, so cleanSearch does not touch it and it
		// holds the docs even in suggestion mode; it is empty when there is no content.
		List<ProductBundleBO> finalProductList = contentDTO != null
				? DocMapper.dtoToBO(response.body().getContent().getDocs(), categoryID) : new ArrayList<>();
		ResponseValue responseValue = new ResponseValue(facetProductList);
		// The request filter is echoed back so the caller can tell which filter produced this
		// result.
		responseValue.filter = requestValues.filter;
		responseValue.products = finalProductList;

		callback.onSuccess(responseValue);

	}

	// Replaces each facet's products with their detailed versions, keeping the search color and tagging,
	// and drops the products that must be hidden in search
	private Map<FacetBO, List<ProductBundleBO>> cleanSearch(Map<FacetBO, List<ProductBundleBO>> facetProductList) {
		// A plain HashMap, so the facet order of the input map is not kept.
		Map<FacetBO, List<ProductBundleBO>> cleanedFacetProducts = new HashMap<>();

		// products starts as the original list, so an empty list, an IOException or an empty or
		// null reply keeps the facet's search products unchanged.
		for (Map.Entry<FacetBO, List<ProductBundleBO>> entry : facetProductList.entrySet()) {
			List<ProductBundleBO> products = entry.getValue();
			try {
				if (CollectionExtensions.isNotEmpty(entry.getValue())) {

					// Blocks the current thread until the detail call returns; the ids and color
					// ids both come from the facet's own products.
					UseCaseSynchronousCallback<GetWsProductListWithDetailUC.ResponseValue> response = getWsProductListWithDetailUC.executeSynchronous(new GetWsProductListWithDetailUC.RequestValues(
							ProductUtils.getIds(entry.getValue()),
							StoreUtils.removeOutOfStockColors(),
							false,
							ProductUtils.getColorIds(entry.getValue())));

					if (response != null && response.getResponse() != null && CollectionExtensions.isNotEmpty(response.getResponse().getProducts())) {
						products = response.getResponse().getProducts();
						for (int i = 0; i < response.getResponse().getProducts().size(); i++) {
							ProductBundleBO productResponse = response.getResponse().getProducts().get(i);
							// Search color and tagging are copied only when the detailed product
							// at the same index has the same id. With originals [A,B,C] and a
							// reply [A,C], index 0 matches A, but at index 1 C is compared with B,
							// so C keeps its detail defaults.
							if (CollectionExtensions.checkIndex(entry.getValue(), i) && entry.getValue().get(i) != null && productResponse.getId().equals(entry.getValue().get(i).getId())) {
								productResponse.setDefaultColorId(entry.getValue().get(i).getDefaultColorId());
								productResponse.setEbTaggingDTO(entry.getValue().get(i).getEbTaggingDTO());
							}
							// Every detailed product is tested, matched by index or not, and those
							// hidden in search are removed by id from the working list.
							if (ProductUtils.hideInSearch(productResponse)) {
								products = ProductUtils.removeProductFromList(products, productResponse.getId());
							}
						}
					}
				}
			} catch (IOException e) {
				LogUtils.log(TAG, e);
			}
			cleanedFacetProducts.put(entry.getKey(), products);
		}
		return cleanedFacetProducts;
	}

	/**
	 * Suggestion mode needs all three: the brand constant, at least one suggestion and the
	 * resource flag.
	 */
	private boolean shouldUseSuggestionsAndIgnoreDocs(List<SuggestionDTO> suggestionDTOList) {
		return BrandConstants.NEW_COLBENSON && CollectionExtensions.isNotEmpty(suggestionDTOList) && ResourceUtil
				.getBoolean(R.bool.colbenson_results_use_suggestions_and_ignore_docs);
	}

	/**
	 * The constructor reads global session and configuration, so the store and its selected
	 * language must already be in the session when a request is built.
	 */
	public static final class RequestValues extends UseCase.RequestValues {

		private String url;
		private Integer rows;
		private Integer starts;
		private String query;
		private String lang;
		private Long catalogue;
		private String warehouse;
		private String filter;
		private boolean isAdvanceSales;
		private String advancedSalesCategoriesIds;

		public RequestValues(String url, Integer rows, Integer starts, String query, String filter) {
			this.lang = "";

			// Advance-sales fields come only from configuration and the user state, not from the
			// constructor arguments.
			this.setFieldsAdvancedCategoriesForFeel();

			SessionData sessionData = DIManager.getAppComponent().getSessionData();

			String urlSearchColbensonOldValue = AppConfiguration.getColbensonUrlOldValue();
			// A resource flag chooses between the new endpoint built on the store's base URL and
			// the configured old URL.
			this.url = ResourceUtil.getBoolean(R.bool.should_use_new_empathy_endpoint_to_search) ? StoreUtils.getBaseColbensonUrl() + "/search/v1/query/uterque/searchApp" :
					urlSearchColbensonOldValue;
			this.rows = rows;
			this.starts = starts;
			this.query = query;
			StoreBO storeBO = sessionData.getStore();
			// lang first takes the raw local code of the selected language; the block below can
			// replace it.
			this.lang = storeBO.getSelectedLanguage().getLocalCode();
			this.warehouse = storeBO.getCenter();
			this.filter = filter;

			this.catalogue = StoreUtils.getCatalogId();

			// When the language code is present, lang becomes the ColbensonUtils mapping of the
			// local code; otherwise the raw local code stays.
			if (sessionData.getStore() != null && sessionData.getStore().getSelectedLanguage() != null
					&& sessionData.getStore().getSelectedLanguage().getCode() != null) {
				lang = ColbensonUtils.getLanguageForColbenson(sessionData.getStore().getSelectedLanguage().getLocalCode());
			}
		}

		/**
		 * Tests the argument, not the current lang, and overwrites lang with English only on a
		 * match.
		 */
		private void checkNoNameLanguage(String languageCode){
			List<String> noNameLanguages = Arrays.asList(languagesWithoutTranslation);
			if(noNameLanguages.contains(languageCode)){
				lang = LanguageCodeEnum.ENGLISH.getCodeValue();
			}
		}

		/**
		 * Defaults are "not advance sales" and no category ids; they stay so when no
		 * advanced-sales info is configured.
		 */
		private void setFieldsAdvancedCategoriesForFeel() {
			this.isAdvanceSales = false;
			this.advancedSalesCategoriesIds = "";

			AdvancedSalesInfoBO advancedSalesInfoBO = AppConfiguration.getAdvancedSalesCategoriesIdsValue();

			if (advancedSalesInfoBO != null) {
				String fromDateStr = "";

				if (CollectionExtensions.isNotEmpty(advancedSalesInfoBO.getCategoriesIds())) {
					// Ids are joined with commas, so [12, 34] becomes "12,34".
					this.advancedSalesCategoriesIds = TextUtils.join(",", advancedSalesInfoBO.getCategoriesIds());
				}

				// The non-VIP start date is used only when it is set, the country flag is on and
				// the user is not a Feel user; otherwise the VIP date is used if set, else the
				// empty string.
				if (advancedSalesInfoBO.getFromNoVip() != null && AppConfiguration.getCountryFeelValue() && !UserUtils.isFeelUser()) {
					fromDateStr = advancedSalesInfoBO.getFromNoVip();
				} else if (advancedSalesInfoBO.getFromVip() != null) {
					fromDateStr = advancedSalesInfoBO.getFromVip();
				}

				// The chosen date is parsed as "yyyy-MM-dd HH:mm:ss" in the default locale;
				// advance sales is on only when parsing gives a date that
				// DateFormatterUtil.isAfterOrEqualDateThanNow accepts.
				Date fromDate = DateUtils.format(fromDateStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
				this.isAdvanceSales = fromDate != null && DateFormatterUtil.isAfterOrEqualDateThanNow(fromDate);
			}
		}
	}

	/**
	 * onSuccess sets products and filter directly through the private fields, which the enclosing
	 * class can reach.
	 */
	public static final class ResponseValue implements UseCase.ResponseValue {


		private Map<FacetBO,List<ProductBundleBO>> facetProductsMaps;
		private EbTaggingDTO ebTaggingDTO;
		private List<ProductBundleBO> products;
		private String filter;

		/**
		 * The passed map replaces the new HashMap, so getFacetProductsMaps returns the caller's
		 * map itself.
		 */
		public ResponseValue(Map<FacetBO,List<ProductBundleBO>> facetProductsMaps){
			this.facetProductsMaps = new HashMap<>();
			this.ebTaggingDTO = new EbTaggingDTO();
			this.products = new ArrayList<>();
			this.facetProductsMaps = facetProductsMaps;
		}

		public ResponseValue(Map<FacetBO,List<ProductBundleBO>> facetProductsMaps, String filter){
			this.facetProductsMaps = new HashMap<>();
			this.ebTaggingDTO = new EbTaggingDTO();
			this.products = new ArrayList<>();
			this.facetProductsMaps = facetProductsMaps;
			this.filter = filter;
		}

		public Map<FacetBO,List<ProductBundleBO>> getFacetProductsMaps() {
			return facetProductsMaps;
		}

		public String getFilter() {
			return filter;
		}

		public List<ProductBundleBO> getProducts() {
			return products;
		}
	}
}
