/*
 * Keeps a product grid that can grow by loading the neighbouring categories above and below the
 * current one, and shrink again by dropping them as the user scrolls away. The flat category list
 * is loaded first; its observer then starts the current category's load, and repository callbacks
 * publish each result as a ProductListChange (RESET, ADD or REMOVE at TOP or BOTTOM), along with
 * the full product list and the next neighbour to fetch. mProductListCategorySeparator and the two
 * category indexes must stay in step with mProductList. While filters, sorting or search are
 * active, neighbour loading and trimming stop and the list is rebuilt as a whole.
 */
package es.braratra.elvatec.ui.product.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.ColumnsGridType;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.data.repository.ProductRepository;
import es.braratra.elvatec.data.repository.RepositoryCallback;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.data.repository.Status;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.ui.category.CategoryRepository;
import es.braratra.elvatec.ui.product.adapter.ProductListDataItemVO;
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager;
import es.braratra.elvatec.ui.widget.filter.util.SortType;
import es.braratra.elvatec.util.BrandsUtils;
import es.braratra.elvatec.util.CategoryUtils;
import es.braratra.elvatec.util.LooperUtils;
import es.braratra.elvatec.util.ProductUtils;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.common.QuaravoLiveData;
import es.braratra.elvatec.util.kotlin.ProductUtilsKt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class CategoryIndexController {

	/**
	 * Margin in items used by both trim paths: a category block is dropped only once the visible
	 * position is more than this many items past its separator.
	 */
	static public int SECURITY_MARGIN_IN_DELETE_CATEGORY_TRIGGER = 4;

	/**
	 * Carries incremental list changes for the adapter; it starts as loading so observers wait for
	 * products.
	 */
	private final QuaravoLiveData<Resource<ProductListChange>> mProductListChangeLiveData;
	private final QuaravoLiveData<List<ProductBundleBO>> mProductListLiveData;
	private final QuaravoLiveData<Resource<CategoryBO>> mTopCategoryLiveData;
	private final QuaravoLiveData<Resource<CategoryBO>> mBottomCategoryLiveData;
	private final QuaravoLiveData<ColumnsGridType> columnsGridTypeLiveData;

	@Inject ProductRepository mProductRepository;
	@Inject CategoryRepository mCategoryRepository;
	@Inject MultimediaManager multimediaManager;
	@Inject ModularFilterManager mFilterManager;

	/**
	 * Products of every category now joined in the grid, in display order; neighbour callbacks add
	 * to it and the scroll handlers remove from it.
	 */
	private List<ProductBundleBO> mProductList;
	private CategoryBO mCurrentCategory;
	private List<ProductBundleBO> mSearchProductList;
	private List<CategoryBO> mCategoryList;
	/**
	 * Ascending start offsets in mProductList of each joined category after the first, which
	 * starts at 0 and has no entry; blocks of 10 and 6 products give [10].
	 */
	private List<Integer> mProductListCategorySeparator;
	private String mSearchTerm;
	private String mSearchFilter;
	/**
	 * Index in mCategoryList of the next category to load above; bottom is the one to load below.
	 * Any value outside the list means no neighbour.
	 */
	private int mIndexCategoryTop;
	private int mIndexCategoryBottom;
	private boolean mFiltersOn;
	private boolean mPreFilterShowOnlySales;
	private boolean mPreFilterShowOnlyNewCollection;
	private boolean mSearchOn;
	private boolean mOrderOn;

	public CategoryIndexController() {
		mProductListChangeLiveData = new QuaravoLiveData<>();
		mProductListLiveData = new QuaravoLiveData<>();

		mTopCategoryLiveData = new QuaravoLiveData<>();
		mBottomCategoryLiveData = new QuaravoLiveData<>();
		columnsGridTypeLiveData = new QuaravoLiveData<>();

		mProductList = new ArrayList<>();
		mSearchProductList = new ArrayList<>();
		mCategoryList = new ArrayList<>();
		mProductListCategorySeparator = new LinkedList<>();
		// Both stay -1, offering no neighbours, until the current category's SUCCESS computes
		// them.
		mIndexCategoryTop = -1;

		mIndexCategoryBottom = -1;

		mFiltersOn = false;
		mPreFilterShowOnlySales = false;
		mPreFilterShowOnlyNewCollection = false;
		mSearchOn = false;
		mOrderOn = false;

		// The @Inject fields are null until this call, so nothing may touch them before it.
		DIManager.getAppComponent().inject(this);

		mProductListChangeLiveData.setValue(Resource.loading());
	}

	/**
	 * Must be called before anything loads products, because preFilterProducts reads the flags and
	 * category stored here. The products themselves are requested by plainCategoryListObserver,
	 * not here.
	 */
	public void initializeCategoryMode(@NonNull CategoryBO category, boolean preFilterShowOnlySales,
	                                   boolean preFilterShowOnlyNewCollection) {
		mPreFilterShowOnlySales = preFilterShowOnlySales;
		mPreFilterShowOnlyNewCollection = preFilterShowOnlyNewCollection;
		mCurrentCategory = category;
		// The categories are those the CMS repository loads with the home's tabs: a grid opened
		// before any were loaded (a link on a cold start) asks for them as the home does.
		if (mCategoryRepository.getCategoriesLiveData().getValue() == null) {
			DIManager.getAppComponent().getCmsRepository().getTabList();
		}
		mCategoryRepository.getPlainCategoriesLiveData()
				.observeForever(plainCategoryListObserver);
	}

	/**
	 * True until a category is set by initializeCategoryMode or loadCategory(CategoryBO).
	 */
	public boolean isEmpty() {

		return mCurrentCategory == null;
	}

	/**
	 * Turning search off restores the joined category list with a RESET and republishes both
	 * neighbours. Turning it on only sets the flag, because applyProductSearch supplies the
	 * results.
	 */
	public void setSearchOn(boolean searchOn) {
		this.mSearchOn = searchOn;

		if (!searchOn) {
			mSearchProductList.clear();
			LooperUtils.run(() -> {
				List<ProductListDataItemVO> listDataItemVOS = normalizeData(mProductList, multimediaManager, mCurrentCategory);
				ProductListChange productListChange = new ProductListChange(ProductListChange.Operation.RESET,
						ProductListChange.Position.TOP, mProductList, listDataItemVOS);
				mProductListLiveData.setValue(mProductList);
				mProductListChangeLiveData.setValue(Resource.success(productListChange));
				updateBottomCategory();
				updateTopCategory();
			});
		}
	}

	private void updateBottomCategory() {
		mBottomCategoryLiveData.setValue(Resource.success(getBottomCategory()));
	}

	public boolean isSearchOn() {
		return this.mSearchOn;
	}

	public void setOrderOn(boolean orderOn) {
		this.mOrderOn = orderOn;
	}

	public String getSearchTerm() {
		return this.mSearchTerm;
	}

	public String getSearchFilter() {
		return this.mSearchFilter;
	}

	public LiveData<Resource<ProductListChange>> getProductListChangeLiveData() {
		return mProductListChangeLiveData;
	}

	public LiveData<List<ProductBundleBO>> getProductListLiveData() {
		return mProductListLiveData;
	}

	public LiveData<Resource<CategoryBO>> getTopCategoryLiveData() {
		return mTopCategoryLiveData;
	}

	public LiveData<Resource<CategoryBO>> getBottomCategoryLiveData() {
		return mBottomCategoryLiveData;
	}

	public LiveData<ColumnsGridType> getColumnsGridTypeLiveData() {
		return columnsGridTypeLiveData;
	}

	/**
	 * Null while specialDataset holds or the index is out of range (such as -1), which tells
	 * observers there is nothing to load above.
	 */
	public CategoryBO getTopCategory() {
		CategoryBO result = null;

		if (!specialDataset()) {
			if (CollectionExtensions.checkIndex(mCategoryList, mIndexCategoryTop))
				result = mCategoryList.get(mIndexCategoryTop);
		}

		return result;
	}

	public CategoryBO getBottomCategory() {
		CategoryBO result = null;

		if (!specialDataset()) {
			if (CollectionExtensions.checkIndex(mCategoryList, mIndexCategoryBottom))
				result = mCategoryList.get(mIndexCategoryBottom);
		}

		return result;
	}

	public void applyProductFilters() {
		LooperUtils.run(() -> {
			ProductListChange productListChange = getProductListChange();
			mProductListChangeLiveData.setValue(Resource.success(productListChange));
			updateBottomCategory();
			updateTopCategory();
		});
	}

	/**
	 * Has a side effect: it copies the filter manager's state into mFiltersOn and mOrderOn, which
	 * then turn neighbour loading on or off through specialDataset. With no filter and no sort,
	 * the products are passed on as they are; otherwise they are filtered, reordered and, when
	 * configured, regrouped by few sizes.
	 */
	@NonNull
	private ProductListChange getProductListChange() {
		mFiltersOn = mFilterManager.isAnyFilterSelectedOnGrid();
		mOrderOn = mFilterManager.getSelectedSortType() != null && !SortType.NONE.equals(mFilterManager.getSelectedSortType());

		List<ProductListDataItemVO> listDataItemVOS;
		List<ProductBundleBO> products;
		if (!mFiltersOn && !mOrderOn) {
			products = getProducts();
			listDataItemVOS = normalizeData(products, multimediaManager, mCurrentCategory);
		} else {
			products = mFilterManager.filterProducts(getProducts());
			ProductUtils.reorderProductListToAdjustXmedia(products, DIManager.getAppComponent().getSessionData().getStore());
			if (AppConfiguration.isLastSizesSectionEnabled()) {
				ProductUtils.orderListToSeparateProductWithFewSizes(products);
			}
			listDataItemVOS = normalizeData(products, multimediaManager, mCurrentCategory);
		}

		return new ProductListChange(ProductListChange.Operation.RESET,
				ProductListChange.Position.TOP, products, listDataItemVOS);
	}

	/**
	 * Loads products by id through the current-category callback, but mCurrentCategory is left
	 * unchanged, so neighbour indexes are still computed from it.
	 */
	public void applySelectSubcategory(long categoryId) {
		loadCategory(categoryId, mCurrentCategoryCallback);
	}

	/**
	 * Re-filters only mProductList. It leaves the search list, the filter and sort flags, and the
	 * neighbour LiveData untouched.
	 */
	public void applySelectSubcategory() {
		LooperUtils.run(() -> {
			List<ProductBundleBO> products = mFilterManager.filterProducts(mProductList);
			List<ProductListDataItemVO> listDataItemVOS = normalizeData(products, multimediaManager, mCurrentCategory);
			ProductListChange productListChange = new ProductListChange(ProductListChange.Operation.RESET,
					ProductListChange.Position.TOP, products, listDataItemVOS);
			mProductListChangeLiveData.setValue(Resource.success(productListChange));
		});
	}

	/**
	 * Replaces the shown list with search results while keeping mProductList intact, so
	 * setSearchOn(false) can restore it. Setting mSearchOn makes both published neighbours null.
	 */
	public void applyProductSearch(List<ProductBundleBO> products, String term, String filter) {
		mSearchTerm = term;
		mSearchFilter = filter;

		ProductUtils.reorderProductListToAdjustXmedia(products, DIManager.getAppComponent().getSessionData().getStore());

		mSearchProductList = products;
		mSearchOn = true;

		List<ProductListDataItemVO> listDataItemVOS = normalizeData(mSearchProductList, multimediaManager, mCurrentCategory);
		ProductListChange searchChange = new ProductListChange(ProductListChange.Operation.RESET,
				ProductListChange.Position.TOP, mSearchProductList, listDataItemVOS);
		mProductListChangeLiveData.setValue(Resource.success(searchChange));
		// Observers get a copy rather than the list held in mSearchProductList.
		mProductListLiveData.setValue(new ArrayList<>(mSearchProductList));

		updateTopCategory();
		updateBottomCategory();
	}

	/**
	 * The caller must ensure mIndexCategoryTop is a valid index, or get throws. The columns check
	 * prefers the category now at the top of the grid (index + 1) over the one being loaded.
	 */
	public void loadTopCategory() {
		checkColumnsAllowed(mIndexCategoryTop + 1, mIndexCategoryTop);
		loadCategory(mCategoryList.get(mIndexCategoryTop).getId(), mTopCategoryCallback);
	}

	/**
	 * Mirrors loadTopCategory: index - 1 is the category now at the bottom of the grid, and its
	 * column type wins over the one being loaded.
	 */
	public void loadBottomCategory() {
		checkColumnsAllowed(mIndexCategoryBottom - 1, mIndexCategoryBottom);
		loadCategory(mCategoryList.get(mIndexCategoryBottom).getId(), mBottomCategoryCallback);
	}

	/**
	 * Requests the view category id when it is positive: id 5 with viewCategoryId 9 loads 9, while
	 * null or 0 loads 5.
	 */
	public void loadCategory(@NonNull CategoryBO category) {
		mProductListChangeLiveData.setValue(Resource.loading());

		mCurrentCategory = category;
		Long categoryIdToRequest = mCurrentCategory.getId();
		if (mCurrentCategory.getViewCategoryId() != null && mCurrentCategory.getViewCategoryId() > 0) {
			categoryIdToRequest = mCurrentCategory.getViewCategoryId();
		}
		loadCategory(categoryIdToRequest, mCurrentCategoryCallback);
	}

	/**
	 * Publishes the first grid type that is not ANY: first the topIndex category's, then
	 * currentIndex's, else ANY. An out-of-range index counts as ANY, and a value is always set.
	 */
	private void checkColumnsAllowed(int topIndex, int currentIndex) {
		ColumnsGridType topColumnsGridType = ColumnsGridType.ANY_COLUMNS_GRID;
		ColumnsGridType currentColumnsGridType = ColumnsGridType.ANY_COLUMNS_GRID;

		if (CollectionExtensions.checkIndex(mCategoryList, topIndex)) {
			CategoryBO category = mCategoryList.get(topIndex);
			topColumnsGridType = CategoryUtils.getColumnsGridType(category);
		}

		if (CollectionExtensions.checkIndex(mCategoryList, currentIndex)) {
			CategoryBO category = mCategoryList.get(currentIndex);
			currentColumnsGridType = CategoryUtils.getColumnsGridType(category);
		}
		if (topColumnsGridType != ColumnsGridType.ANY_COLUMNS_GRID) {
			columnsGridTypeLiveData.setValue(topColumnsGridType);
		} else if (currentColumnsGridType != ColumnsGridType.ANY_COLUMNS_GRID) {
			columnsGridTypeLiveData.setValue(currentColumnsGridType);
		} else {
			columnsGridTypeLiveData.setValue(ColumnsGridType.ANY_COLUMNS_GRID);
		}
	}

	/**
	 * If the bottom neighbour is still loading and the last item is no longer visible, re-emitting
	 * the bottom category as success drops the LOADING status, so mBottomCategoryCallback ignores
	 * the late result. Otherwise, when far enough from the end, trailing category blocks are
	 * trimmed.
	 */
	public void lastItemVisible(int lastItemVisible) {
		if (specialDataset()) return;

		if (mBottomCategoryLiveData.getValue() != null
				&& mBottomCategoryLiveData.getValue().status.equals(Status.LOADING)
				&& lastItemVisible != mProductList.size() - 1) {
			updateBottomCategory();
		} else if (lastItemVisible < (mProductList.size() - SECURITY_MARGIN_IN_DELETE_CATEGORY_TRIGGER)) {

			// Only one category is joined, so there is nothing to trim.
			if (mProductListCategorySeparator.isEmpty()) return;

			List<ProductBundleBO> productsToRemove = new ArrayList<>();
			// With size 30, separators [10, 20] and lastItemVisible 12: since 12 < 16, items
			// 20..29 are dropped; then 12 >= 6 breaks, leaving size 20 and separators [10].
			while (!mProductListCategorySeparator.isEmpty()) {
				if (lastItemVisible >= (mProductListCategorySeparator.get(mProductListCategorySeparator.size() - 1)
						- SECURITY_MARGIN_IN_DELETE_CATEGORY_TRIGGER)) {
					break;
				}

				int startCategoryIndex = mProductListCategorySeparator.remove(mProductListCategorySeparator.size() - 1);
				// Removing from the end downwards keeps lower indexes valid; productsToRemove ends
				// up in reverse display order.
				for (int i = mProductList.size() - 1; i >= startCategoryIndex; i--) {
					ProductBundleBO product = mProductList.remove(i);
					productsToRemove.add(product);
				}
				// The dropped category becomes the next one to load below again.
				mIndexCategoryBottom--;
			}
			if (!productsToRemove.isEmpty()) {
				LooperUtils.run(() -> {
					List<ProductListDataItemVO> listDataItemVOS = normalizeData(productsToRemove, multimediaManager, mCurrentCategory);
					mProductListChangeLiveData.setValue(Resource.success(new ProductListChange(ProductListChange.Operation.REMOVE,
							ProductListChange.Position.BOTTOM, productsToRemove, listDataItemVOS)));
					updateBottomCategory();
					mProductListLiveData.setValue(mProductList);
				});
			}
		}
	}

	/**
	 * Mirrors lastItemVisible for the top. An abandoned top load is re-emitted as success, and
	 * leading category blocks are trimmed once the first visible item is past the margin.
	 */
	public void firstItemVisible(int firstItemVisible) {
		if (specialDataset()) return;

		if (mTopCategoryLiveData.getValue() != null
				&& mTopCategoryLiveData.getValue().status.equals(Status.LOADING)
				&& firstItemVisible != 0) {
			updateTopCategory();
		} else if (firstItemVisible > SECURITY_MARGIN_IN_DELETE_CATEGORY_TRIGGER) {
			if (mProductListCategorySeparator.isEmpty()) return;

			List<ProductBundleBO> productsToRemove = new ArrayList<>();
			while (!mProductListCategorySeparator.isEmpty()) {
				// With blocks of 10 and 20 (separators [10]) and firstItemVisible 16: 16 > 14, so
				// items 0..9 go and the remaining separators shift by -10.
				if (firstItemVisible <= (mProductListCategorySeparator.get(0) + SECURITY_MARGIN_IN_DELETE_CATEGORY_TRIGGER)) {
					break;
				}

				int startCategoryIndex = mProductListCategorySeparator.remove(0);
				for (int i = startCategoryIndex - 1; i >= 0; i--) {
					ProductBundleBO product = mProductList.remove(i);
					productsToRemove.add(product);
				}

				// The separators stay offsets into the shortened list.
				for (int i = 0; i < mProductListCategorySeparator.size(); i++) {
					Integer index = mProductListCategorySeparator.get(i);
					mProductListCategorySeparator.set(i, index - startCategoryIndex);
				}

				// Rebases the visible position so the next loop check uses the new coordinates, as
				// in 16 - 10 = 6.
				firstItemVisible -= startCategoryIndex;
				mIndexCategoryTop++;
			}
			if (!productsToRemove.isEmpty()) {
				LooperUtils.run(() -> {
					List<ProductListDataItemVO> listDataItemVOS = normalizeData(productsToRemove, multimediaManager, mCurrentCategory);
					mProductListChangeLiveData.setValue(Resource.success(new ProductListChange(ProductListChange.Operation.REMOVE,
							ProductListChange.Position.TOP, productsToRemove, listDataItemVOS)));
					updateTopCategory();
					mProductListLiveData.setValue(mProductList);
				});
			}

		}
	}

	/**
	 * Gives the offset of a position inside its category block, measured from the last separator
	 * at or below it. With separators [10, 25], position 27 gives 2 and position 5 gives 5.
	 */
	public int getPositionInCategory(int position) {
		if (mProductListCategorySeparator.isEmpty()) return position;

		int currentSeparator = 0;
		for (int i = 0; i < mProductListCategorySeparator.size(); i++) {
			if (position >= mProductListCategorySeparator.get(i))
				currentSeparator = mProductListCategorySeparator.get(i);
			else break;
		}
		return position - currentSeparator;
	}

	public CategoryBO getCurrentCategory() {
		return mCurrentCategory;
	}

	// ---------------------------------------------------------------------------------------------
	// Private
	// ---------------------------------------------------------------------------------------------

	private boolean specialDataset() {

		// While this holds, getTopCategory and getBottomCategory return null and both scroll
		// handlers return at once.
		return mFiltersOn || mSearchOn || mOrderOn;
	}

	/**
	 * Results come back through the callback, which handles LOADING, ERROR and SUCCESS statuses.
	 */
	private void loadCategory(long categoryId, RepositoryCallback<List<ProductBundleBO>> callback) {
		mProductRepository.getCategoryProducts(categoryId, callback);
	}

	private void updateTopCategory() {
		mTopCategoryLiveData.setValue(Resource.success(getTopCategory()));
	}

	/**
	 * A LOADING status with data shows a provisional list wrapped as loading. SUCCESS resets the
	 * grid to this single category, recomputes its neighbours and reapplies filters.
	 */
	private final RepositoryCallback<List<ProductBundleBO>> mCurrentCategoryCallback =
			new RepositoryCallback<List<ProductBundleBO>>() {
				@Override
				public void onChange(Resource<List<ProductBundleBO>> resource) {
					if (resource == null) return;

					switch (resource.status) {
						case LOADING:
							if (CollectionExtensions.isNotEmpty(resource.data)) {
								mProductList = preFilterProducts(resource.data);
								ProductListChange productListChange = getProductListChange();
								mProductListChangeLiveData.setValue(Resource.loading(productListChange));
							} else {
								mProductListChangeLiveData.setValue(Resource.loading());
							}
							break;

						case ERROR:
							if (resource.error != null) {
								mProductListChangeLiveData.setValue(Resource.error(resource.error));
							}

							break;

						case SUCCESS:
							if (resource.data != null) {
								// If the current category is not in mCategoryList, indexOf gives
								// -1, so top becomes -2 and bottom -1, offering no neighbours.
								int currentCategoryIndex = mCategoryList.indexOf(mCurrentCategory);
								// For example, the current category at index 3 gives top 2 and
								// bottom 4; at index 0, top becomes -1 and nothing is offered
								// above.
								mIndexCategoryTop = currentCategoryIndex - 1;

								mIndexCategoryBottom = currentCategoryIndex < 0 ? -1 : currentCategoryIndex + 1;

								// The grid now holds one category again, so earlier block offsets
								// no longer apply.
								mProductListCategorySeparator.clear();
								mProductList = preFilterProducts(resource.data);
								mProductListLiveData.setValue(mProductList);

								// Emits the RESET together with the freshly computed neighbour
								// categories.
								applyProductFilters();
							}

							break;
					}
				}
			};

	/**
	 * SUCCESS is applied only while the top LiveData still reads LOADING, so a load abandoned in
	 * firstItemVisible is dropped; that value is set by the LOADING branch before it is read here.
	 */
	private final RepositoryCallback<List<ProductBundleBO>> mTopCategoryCallback =
			new RepositoryCallback<List<ProductBundleBO>>() {
				@Override
				public void onChange(Resource<List<ProductBundleBO>> resource) {
					if (resource == null) return;

					switch (resource.status) {
						case LOADING:
							mTopCategoryLiveData.setValue(Resource.loading(getTopCategory()));
							break;

						case ERROR:
							if (resource.error != null) {
								mTopCategoryLiveData.setValue(Resource.error(resource.error, getTopCategory()));
							}
							break;

						case SUCCESS:
							if (resource.data != null && mTopCategoryLiveData.getValue().status.equals(Status.LOADING)) {

								List<ProductBundleBO> topCategoryProducts = preFilterProducts(resource.data);

								// With separators [10] and 8 new products, the existing offsets
								// become [18], then 8 is inserted in front, giving [8, 18].
								int nbTopCategoryProducts = topCategoryProducts.size();
								for (int i = 0; i < mProductListCategorySeparator.size(); i++) {
									mProductListCategorySeparator.set(i, mProductListCategorySeparator.get(i) + nbTopCategoryProducts);
								}

								mProductListCategorySeparator.add(0, nbTopCategoryProducts);

								mProductList.addAll(0, topCategoryProducts);
								mProductListLiveData.setValue(mProductList);

								// Items are normalised against the neighbour category itself,
								// before the index moves on.
								List<ProductListDataItemVO> listDataItemVOS = normalizeData(topCategoryProducts, multimediaManager, mCategoryList.get(mIndexCategoryTop));
								mProductListChangeLiveData.setValue(Resource.success(new ProductListChange(ProductListChange.Operation.ADD,
										ProductListChange.Position.TOP, topCategoryProducts, listDataItemVOS)));
								// Points at the next category above; reaching -1 ends loading
								// upwards.
								mIndexCategoryTop--;
								updateTopCategory();
							}

							break;
					}
				}
			};

	private final RepositoryCallback<List<ProductBundleBO>> mBottomCategoryCallback =
			new RepositoryCallback<List<ProductBundleBO>>() {
				@Override
				public void onChange(Resource<List<ProductBundleBO>> resource) {
					if (resource == null) return;

					switch (resource.status) {
						case LOADING:
							mBottomCategoryLiveData.setValue(Resource.loading(getBottomCategory()));
							break;

						case ERROR:
							if (resource.error != null) {
								mBottomCategoryLiveData.setValue(Resource.error(resource.error, getBottomCategory()));
							}

							break;

						case SUCCESS:
							if (resource.data != null && mBottomCategoryLiveData.getValue().status.equals(Status.LOADING)) {

								List<ProductBundleBO> bottomCategoryProducts = preFilterProducts(resource.data);

								// The old size is where the appended block starts: size 20 plus 7
								// new products adds separator 20 and grows the list to 27.
								int nbBottomCategoryProducts = mProductList.size();

								mProductListCategorySeparator.add(nbBottomCategoryProducts);

								mProductList.addAll(bottomCategoryProducts);
								mProductListLiveData.setValue(mProductList);

								List<ProductListDataItemVO> listDataItemVOS = normalizeData(bottomCategoryProducts, multimediaManager, mCategoryList.get(mIndexCategoryBottom));
								mProductListChangeLiveData.setValue(Resource.success(new ProductListChange(ProductListChange.Operation.ADD,
										ProductListChange.Position.BOTTOM, bottomCategoryProducts, listDataItemVOS)));
								// Points at the next category below; past the end of
								// mCategoryList, getBottomCategory returns null.
								mIndexCategoryBottom++;
								updateBottomCategory();
							}

							break;
					}
				}
			};

	/**
	 * Removes itself on the first SUCCESS, so the category list is taken once, and this is where
	 * the first product load starts. A positive viewCategoryId is first resolved through
	 * requestCategory, and the returned id is loaded, while mCurrentCategory stays unchanged.
	 */
	private final Observer<Resource<List<CategoryBO>>> plainCategoryListObserver = new Observer<Resource<List<CategoryBO>>>() {
		@Override
		public void onChanged(Resource<List<CategoryBO>> categoryResource) {
			if (categoryResource != null && Status.SUCCESS.equals(categoryResource.status)) {
				mCategoryRepository.getPlainCategoriesLiveData().removeObserver(this);
				mCategoryList = categoryResource.data;
				if (mCurrentCategory != null) {
					if (mCurrentCategory.getViewCategoryId() != null && mCurrentCategory.getViewCategoryId() > 0) {
						mCategoryRepository.requestCategory(mCurrentCategory.getViewCategoryId(), resource -> {
							if (resource != null && resource.data != null && resource.data.getId() != null) {
								loadCategory(resource.data.getId(), mCurrentCategoryCallback);
							}
						});
					} else if (mCurrentCategory.getId() != null && mCurrentCategory.getId() > 0) {
						loadCategory(mCurrentCategory.getId(), mCurrentCategoryCallback);
					}
				}

			}
		}
	};

	/**
	 * Returns a new list. Promo-only categories keep only discounted products, and bundles pass
	 * only when the enable_bundles resource is true. Size-filtering categories keep products with
	 * stock in a filtering size and ignore the sale and collection flags; otherwise those flags
	 * decide.
	 */
	private List<ProductBundleBO> preFilterProducts(List<ProductBundleBO> products) {
		List<ProductBundleBO> preFilterProducts = new ArrayList<>();
		if (CategoryUtils.isOnlyPromoCategory(mCurrentCategory)){
			products = new ArrayList<>(ProductUtilsKt.getProductsWithDiscount(products));
		}
		for (ProductBundleBO product : products) {
			if (!product.isBundle() || (product.isBundle() && ResourceUtil.getBoolean(R.bool.enable_bundles))) {
				// Each flag passes every product when it is off, and only matching products when
				// it is on.
				boolean matchSelectedSales = mPreFilterShowOnlySales == false ||
						(mPreFilterShowOnlySales && ProductUtils.isProductSales(product));
				boolean matchSelectedCollection = mPreFilterShowOnlyNewCollection == false ||
						(mPreFilterShowOnlyNewCollection && ProductUtils.isProductNewCollection(product));
				if (mCurrentCategory != null && mCurrentCategory.isFilteringProductsBySize()) {
					if (product.hasStockInAnyOfTheFilteringSizes(mCurrentCategory.getFilteringSizes())) {
						preFilterProducts.add(product);
					}
				} else {
					// Manage sale filter
					if (BrandsUtils.isPull()) {
						if (matchSelectedSales && matchSelectedCollection) {
							preFilterProducts.add(product);
						}
					} else {
						// Outside isPull brands, a product whose isSales is null passes regardless
						// of the sale and collection flags.
						if (product.isSales() == null || (matchSelectedSales && matchSelectedCollection)) {
							preFilterProducts.add(product);
						}
					}
				}
			}
		}


		ProductUtils.reorderProductListToAdjustXmedia(preFilterProducts, DIManager.getAppComponent().getSessionData().getStore());
		return preFilterProducts;
	}

	private List<ProductBundleBO> getProducts() {

		// Search results replace the joined category list while search is on.
		return isSearchOn() ? mSearchProductList : mProductList;
	}

	/**
	 * Builds one item per product, tagged with the given category. A null list gives an empty
	 * result with no header. When the headers flag is on, an extra header item with an empty
	 * product goes first, so there is one more item than products, even for an empty list.
	 */
	public static List<ProductListDataItemVO> normalizeData(List<ProductBundleBO> data, MultimediaManager multimediaManager, @Nullable CategoryBO currentCategoryBO) {
		List<ProductListDataItemVO> list = new ArrayList<>();
		boolean isPercentLabelEnable = AppConfiguration.isShowPercentDiscountLabelEnabled();
		if (data != null) {
			// Iterates over a snapshot of data, not the caller's list.
			for (ProductBundleBO product : new ArrayList<>(data)) {
				list.add(new ProductListDataItemVO(product, multimediaManager ,currentCategoryBO,isPercentLabelEnable,false));
			}
			if (ResourceUtil.getBoolean(R.bool.should_use_headers_cms_in_product_list)) {
				list.add(0,new ProductListDataItemVO(new ProductBundleBO(), DIManager.getAppComponent()
						.getMultimediaManager(), currentCategoryBO,false,true));
			}
		}
		return list;
	}

}
