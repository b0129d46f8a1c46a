/*
 * Shows a horizontal list of products related to the current product detail. Without a selector in
 * the layout it shows the similar products directly. With one, it shows look products on the left
 * tab and similar products on the right. The data is a response handed in through
 * setRelatedAndProduct, a list in the arguments, or the result of a request keyed by the display
 * reference and colour. Whichever of initializeView or setRelatedAndProduct runs once both the
 * views and a data source exist calls setupView, which reads the arguments, builds the adapter and
 * configures the selector. Tab changes swap the adapter's data and record list impressions through
 * an activity-scoped analytics view model, and item taps open the product detail activity in
 * related mode.
 */
package es.braratra.elvatec.ui.product.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList;
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsRelatedList;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC;
import es.braratra.elvatec.ui.activitystarter.AndroidArguments;
import es.braratra.elvatec.ui.base.BaseFragment;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity;
import es.braratra.elvatec.ui.product.activity.ProductDetailMainFragment;
import es.braratra.elvatec.ui.product.adapter.ProductDetailRelatedAdapter;
import es.braratra.elvatec.ui.product.adapter.ProductDetailSelectRelatedAdapter;
import es.braratra.elvatec.ui.product.contract.ProductDetailNavigatorRelatedContract;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailAnalyticsViewModel;
import es.braratra.elvatec.ui.product.viewmodel.ProductDetailViewModel;
import es.braratra.elvatec.ui.widget.RecyclerTouchInterceptor;
import es.braratra.elvatec.ui.widget.selector.DualSelectorView;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.ResourceObserver;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductDetailSelectRelatedFragment extends BaseFragment implements DualSelectorView.DualSelectorListener, ProductDetailNavigatorRelatedContract, RecyclerTouchInterceptor.RecyclerTouchInterceptorListener {

	//--------------------------------------------------------------------------------
	// CONSTANTS
	//--------------------------------------------------------------------------------

	private static final String KEY_RELATED_PRODUCTS = "RELATED_PRODUCTS";
	/**
	 * Argument keys written by the parameterised newInstance and read back in setupView and
	 * initializeView; KEY_RELATED_PRODUCTS is only read, in setupView.
	 */
	private static final String KEY_CURRENT_PRODUCT = "CURRENT_PRODUCT";
	private static final String KEY_ID_PRODUCT = "ID_PRODUCT";
	private static final String KEY_ID_COLOR = "ID_COLOR";
	private static final String KEY_DISPLAY_REFERENCE = "DISPLAY_REFERENCE";
	private static final String SIMPLE_LEFT = "SIMPLE_LEFT";
	private static final String KEY_ANALYTICS_PROCEDENCE = "KEY_ANALYTICS_PROCEDENCE";
	private static final String KEY_PARTNUMBER_PRODUCT = "KEY_PARTNUMBER_PRODUCT";
	private static final String MUST_TRACK_IMPRESSION_WHEN_IS_LOADED = "MUST_TRACK_IMPRESSION_WHEN_IS_LOADED";

	//--------------------------------------------------------------------------------
	// UI VARS
	//--------------------------------------------------------------------------------

	@BindView(R.id.related_recycler)
	RecyclerView relatedRecycler;
	/**
	 * Bound optionally, so it is null when the layout has no selector, and setupView then shows
	 * similar products without tabs.
	 */
	@BindView(R.id.related_selector)
	DualSelectorView dualSelectorView;
	/**
	 * Also optional; setupSimplifiedTab restyles it only when it is present.
	 */
	@BindView(R.id.register_left)
	TextView titleTabLeft;

	//--------------------------------------------------------------------------------
	// DATA VARS
	//--------------------------------------------------------------------------------

	private RecyclerBaseAdapter adapter;
	/**
	 * Look products back the left tab, and similar products back the right tab and the
	 * selector-less mode; set by setRelatedAndProduct, the arguments or the request result.
	 */
	private GetWideEyesRelatedProductsUC.ResponseValue responseValue;
	private ProductBundleBO product;
	/**
	 * Zero means no product id; the click listener falls back to the argument ids only when this
	 * is positive.
	 */
	private long idProduct = 0;
	private String idColor;

	/**
	 * When true, only the left tab is offered and it is styled as a plain title; see
	 * setupSimplifiedTab and setSelectorSimplifiedLeft.
	 */
	private boolean simplyLeft = false;

	private String partNumber = null;
	private ProcedenceAnalyticsRelatedList procedence;
	private ProductDetailAnalyticsViewModel productDetailAnalyticsViewModel;
	private ProductDetailViewModel viewModel;

	//--------------------------------------------------------------------------------
	// LIFE CYCLE
	//--------------------------------------------------------------------------------

	public static ProductDetailSelectRelatedFragment newInstance() {
		return new ProductDetailSelectRelatedFragment();
	}

	/**
	 * Every value goes into the arguments so it survives fragment recreation; the presence of
	 * KEY_ID_PRODUCT is what lets initializeView build the view without an earlier
	 * setRelatedAndProduct call.
	 */
	public static ProductDetailSelectRelatedFragment newInstance(Long idProduct, String idColor, String displayReference, boolean simplyLeft, ProcedenceAnalyticsRelatedList procedence, String partNumber, boolean mustTrackImpressionWhenIsLoaded) {
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_ID_PRODUCT, idProduct);
		bundle.putString(KEY_ID_COLOR, idColor);
		bundle.putString(KEY_DISPLAY_REFERENCE, displayReference);
		bundle.putBoolean(SIMPLE_LEFT, simplyLeft);
		bundle.putSerializable(KEY_ANALYTICS_PROCEDENCE, procedence);
		bundle.putBoolean(MUST_TRACK_IMPRESSION_WHEN_IS_LOADED, mustTrackImpressionWhenIsLoaded);
		bundle.putString(KEY_PARTNUMBER_PRODUCT, partNumber);

		ProductDetailSelectRelatedFragment fragment = new ProductDetailSelectRelatedFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void injection(AppComponent appComponent) {
		appComponent.inject(this);
	}

	@Override
	protected void initializeView(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Tracking defaults to true both without arguments and when the flag is absent, and is set
		// on the analytics view model before setupView or a tab handler records any impression.
		boolean mustTrackImpressionWhenIsLoaded = args == null || args.getBoolean(MUST_TRACK_IMPRESSION_WHEN_IS_LOADED, true);
		productDetailAnalyticsViewModel = ViewModelProviders.of(getActivity()).get(ProductDetailAnalyticsViewModel.class);
		productDetailAnalyticsViewModel.setMustTrackImpressionWhenIsLoaded(mustTrackImpressionWhenIsLoaded);
		// Default origin; setupView overwrites it from the arguments whenever they exist.
		procedence = ProcedenceAnalyticsRelatedList.PRODUCT_DETAIL;
		// Needs either a response from setRelatedAndProduct or a product id in the arguments;
		// otherwise setup waits until setRelatedAndProduct is called with the view bound.
		if (responseValue != null || (getArguments() != null && getArguments().containsKey(KEY_ID_PRODUCT))) {
			setupView();
		}
	}

	@Override
	protected int getFragmentBase() {
		return R.layout.fragment_base_wrap_content;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_product_detail_selector_related;
	}

	/**
	 * May be called before or after the views are bound: with the recycler present it rebuilds at
	 * once, otherwise the stored response makes initializeView call setupView later.
	 */
	public void setRelatedAndProduct(GetWideEyesRelatedProductsUC.ResponseValue responseValue, ProductBundleBO product) {
		this.responseValue = responseValue;
		this.product = product;
		if (relatedRecycler != null) {
			setupView();
		}
	}

	private RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO> clickListener = new RecyclerBaseAdapter.OnItemClickListener<ProductBundleBO>() {
		@Override
		public void onItemClickListener(View view, int position, ProductBundleBO product) {

			// The active tab and the tapped position are both passed to the related-mode detail
			// screen; with no selector the flag stays false.
			boolean isLeftSelected = false;
			if (dualSelectorView != null) {
				isLeftSelected = dualSelectorView.isLeftOptionSelected();
			}

			// Prefers the product supplied through setRelatedAndProduct and falls back to the
			// argument ids; with neither, it shows a not-found dialog instead of navigating.
			if (ProductDetailSelectRelatedFragment.this.product != null) {
				String currentIdColor = ProductDetailSelectRelatedFragment.this.product.getCurrentColorId();
				ProductDetailActivity.startInRelatedMode(new ProductDetailActivity.ProductDetailActivityStarter<>(new AndroidArguments.StartActivity(view.getContext()),
						new ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(ProductDetailSelectRelatedFragment.this.product.getId(), position, currentIdColor, isLeftSelected, false, null, true, procedence)));
			} else if (idProduct > 0 && idColor != null) {
				ProductDetailActivity.startInRelatedMode(new ProductDetailActivity.ProductDetailActivityStarter<>(new AndroidArguments.StartActivity(view.getContext()),
						new ProductDetailActivity.ProductDetailBundleArguments.InRelatedMode(idProduct, position, idColor, isLeftSelected, false, null, true, procedence)));
			} else {
				DialogUtils.createOkDialog(getActivity(), getString(R.string.not_found_please_try_again), true, null).show();
			}
		}
	};

	private void setupView() {
		// Scoped to the activity, so the same instance is shared with anything else in that
		// activity that asks for it.
		viewModel = ViewModelProviders.of(getActivity()).get(ProductDetailViewModel.class);
		String displayReference = null;
		if (getArguments() != null) {
			if (getArguments().containsKey(KEY_RELATED_PRODUCTS)) {
				// A related list in the arguments replaces any response set earlier through
				// setRelatedAndProduct.
				responseValue = getArguments().getParcelable(KEY_RELATED_PRODUCTS);
			}
			idProduct = getArguments().getLong(KEY_ID_PRODUCT);
			idColor = getArguments().getString(KEY_ID_COLOR);
			displayReference = getArguments().getString(KEY_DISPLAY_REFERENCE);
			simplyLeft = getArguments().getBoolean(SIMPLE_LEFT, false);
			procedence = (ProcedenceAnalyticsRelatedList) getArguments().getSerializable(KEY_ANALYTICS_PROCEDENCE);
			partNumber = getArguments().getString(KEY_PARTNUMBER_PRODUCT);
		}

		// The swipe-lock relay is attached only when the recycler is the intercepting subclass and
		// the host is the product detail activity, the only host that onLockedSwipe forwards to.
		if (relatedRecycler instanceof RecyclerTouchInterceptor && getContext() instanceof ProductDetailActivity) {
			((RecyclerTouchInterceptor) relatedRecycler).setTouchInterceptorListener(this);
		}

		relatedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		// Without selector, the similar products are shown directly
		if (dualSelectorView == null && responseValue != null && responseValue.getSimilarProducts() != null) {
			// Impressions for the similar list are recorded here because no tab event follows in
			// this mode.
			ProcedenceAnalyticList procedenceAnalyticList = AnalyticsUtils.getProcedenceForSimilarRelatedProducts(procedence);
			adapter = new ProductDetailRelatedAdapter(responseValue.getSimilarProducts(), null, null);
			productDetailAnalyticsViewModel.onRelatedProductListImpressions(responseValue.getSimilarProducts(), procedenceAnalyticList, procedence, partNumber);
		} else {
			// With a selector the adapter starts empty, and onSelectLeft and onSelectRight fill it
			// once data is available.
			adapter = new ProductDetailSelectRelatedAdapter(new LinkedList<>());
			adapter.setData(new ArrayList<>());
		}
		relatedRecycler.setAdapter(adapter);
		adapter.setItemClickListener(clickListener);

		if (dualSelectorView != null) {
			dualSelectorView.setLeftText(R.string.detail_related_left);
			dualSelectorView.setRightText(R.string.detail_related_right);
			dualSelectorView.setAllCaps(true);
			dualSelectorView.setListener(this);
			// Left is preselected and the selector stays hidden until setDualSelectorView decides
			// which tabs have data.
			dualSelectorView.selectLeft();
			dualSelectorView.setVisibility(View.GONE);

			if (responseValue != null) {
				setDualSelectorView(dualSelectorView);
			} else if (displayReference != null) {
				// The request key is the display reference with slashes removed followed by the
				// colour id; for example, "12/345" with colour "400" gives "12345400", and without
				// a colour only the cleaned reference is used.
				LiveData requestLiveData = viewModel.requestWideEyesRelated(displayReference.replace("/", "") + (idColor != null ? idColor : ""), null, null, null);
				// Observed with the view lifecycle owner, so the callback stops when the
				// fragment's view is destroyed.
				requestLiveData.observe(getViewLifecycleOwner(), new ResourceObserver<GetWideEyesRelatedProductsUC.ResponseValue>() {

					@Override
					public void success(GetWideEyesRelatedProductsUC.ResponseValue response) {
						responseValue = response;
						setDualSelectorView(dualSelectorView);
						// Left was preselected before any data existed, so the look list is loaded
						// here explicitly when that tab is still active.
						if (dualSelectorView.isLeftOptionSelected()) {
							onSelectLeft();
						}
					}
				});
			}

			// Only reached when a selector exists.
			setupSimplifiedTab();
		}
	}

	private void setupSimplifiedTab() {
		if (simplyLeft && titleTabLeft != null) {
			titleTabLeft.setAllCaps(false);
			titleTabLeft.setBackground(null);
			titleTabLeft.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
			if (dualSelectorView != null) {
				LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) dualSelectorView.getLayoutParams());
				// The margin is changed on the selector's existing layout params object.
				params.bottomMargin = 0;
			}
		}
	}

	private void setDualSelectorView(DualSelectorView dualSelectorView) {
		// The selector shows whenever a response exists, then hides a side that has nothing; for
		// example, an empty look list with three similar products hides the left tab and switches
		// to the right, and two empty lists hide the selector entirely.
		boolean canBeEnabled = responseValue != null;
		ViewUtils.setVisible(canBeEnabled, dualSelectorView);
		if (canBeEnabled) {
			if (CollectionExtensions.isNullOrEmpty(responseValue.getLookProducts())
					&& CollectionExtensions.isNullOrEmpty(responseValue.getSimilarProducts())) {
				dualSelectorView.setVisibility(View.GONE);
			} else if (CollectionExtensions.isNullOrEmpty(responseValue.getLookProducts())) {
				dualSelectorView.setVisibleLeft(false);
				dualSelectorView.selectRight();
			} else if (CollectionExtensions.isNullOrEmpty(responseValue.getSimilarProducts())) {
				dualSelectorView.setVisibleRight(false);
			}
		}

		// Simplified mode runs last, so it overrides the visibility chosen above.
		setSelectorSimplifiedLeft();
	}

	private void setSelectorSimplifiedLeft() {
		if (simplyLeft && responseValue != null) {
			// Despite its name, the flag is true when the look list has items; with no look
			// products, both the recycler and the selector are hidden.
			boolean isEmpty = CollectionExtensions.isNotEmpty(responseValue.getLookProducts());
			ViewUtils.setVisible(isEmpty, relatedRecycler, dualSelectorView);
			if (isEmpty && dualSelectorView != null) {
				dualSelectorView.selectLeft();
				dualSelectorView.setVisibleRight(false);
			}
		}
	}

	//--------------------------------------------------------------------------------
	// DualSelectorListener
	//--------------------------------------------------------------------------------

	@Override
	public void onSelectLeft() {
		// Similar del look
		if (responseValue != null && CollectionExtensions.isNotEmpty(responseValue.getLookProducts())) {
			// A missing or empty look list leaves the adapter unchanged and records no
			// impressions.
			adapter.setData(responseValue.getLookProducts());
			// The analytics origin for the look list is mapped from the screen origin.
			ProcedenceAnalyticList procedenceAnalyticList = AnalyticsUtils.getProcedenceForLookRelatedProduct(procedence);
			productDetailAnalyticsViewModel.onRelatedProductListImpressions(responseValue.getLookProducts(), procedenceAnalyticList, procedence, partNumber);
		}
	}

	@Override
	public void onSelectRight() {
		// Other similars
		if (responseValue != null && CollectionExtensions.isNotEmpty(responseValue.getSimilarProducts())) {
			// Mirrors onSelectLeft for the similar list, with its own analytics origin mapping.
			adapter.setData(responseValue.getSimilarProducts());
			ProcedenceAnalyticList procedenceAnalyticList = AnalyticsUtils.getProcedenceForSimilarRelatedProducts(procedence);
			productDetailAnalyticsViewModel.onRelatedProductListImpressions(responseValue.getSimilarProducts(), procedenceAnalyticList, procedence, partNumber);
		}
	}

	@Override
	public void onLockedSwipe(boolean locked) {
		// Forwards the lock state reported by the recycler's touch interceptor to the activity's
		// main fragment, only while the activity can still be used and has that fragment.
		if(getActivity() instanceof ProductDetailActivity && ViewUtils.canUse(getActivity())) {
			ProductDetailMainFragment mainFragment = ((ProductDetailActivity) getActivity()).getMainFragment();
			if (mainFragment != null) {
				mainFragment.onLockedSwipe(locked);
			}
		}
	}

}
