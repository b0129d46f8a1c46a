/*
 * Shows one entry of a CMS category tree. An entry with artwork gets an image plus header, cover
 * and footer DraftJS texts in which {{categoryName}} is replaced by the category name. An entry
 * without artwork shows the name in a plain fallback text view. bindWidget records the adapter and
 * the application context, rebuilds the placeholder list, then draws. Text padding depends on the
 * sizes passed to applyMarginsToWidget and applyPaddingToWidget; the margin sizes are cached so
 * later draws reuse them. A tap on the header opens a submenu link, toggles the subcategory rows
 * in the adapter, or sends the category link.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.androiddraftjsrender.entities.DJSPlaceHolder;
import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.CMSUnitMeasurement;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryArtworkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataWithStylesBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.elvatec.inditexcms.util.BitmapUtils;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.CollectionUtils;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

import java.util.ArrayList;
import java.util.List;

public class CMSCategoryHeaderHolder extends CMSBaseHolder {
	@BindView(R2.id.cms_row__container__parent) ConstraintLayout mContainer;
	@BindView(R2.id.cms_row__img__image_widget) WrapContentHeightImageView mImageView;
	@BindView(R2.id.cms_row__label__covertext_widget) DraftjsView mCoverTextDraftjsView;
	@BindView(R2.id.cms_row__label__headertext_widget) DraftjsView mHeaderTextDraftjsView;
	@BindView(R2.id.cms_row__label__footertex_widget) DraftjsView mFooterTextDraftjsView;
	@BindView(R2.id.cms_row__label__default_without_artwork) TextView defaultTextViewWithoutArtWork;
	private static final String PLACEHOLDER_CATEGORY_NAME = "{{categoryName}}";
	/**
	 * Rebuilt on every bind and shared by all three text views. It is empty when the category or
	 * its name is missing, so the token stays unreplaced.
	 */
	private final List<DJSPlaceHolder> mPlaceHolderList = new ArrayList<>();
	private CMSWidgetCategoryItemBO mWidget;
	private CMSBaseHolderListener mListener;
	private CMSHomeDataAdapter mAdapter;
	/**
	 * Application context for CMSUnitMeasurement in applyPaddingToText; it is set only in
	 * bindWidget.
	 */
	private Context mApp;
	/**
	 * Stay 0 until applyMarginsToWidget runs, so percent padding drawn before then is computed
	 * against a width and height of 0.
	 */
	private int mWidth = 0;
	private int mHeight = 0;

	public CMSCategoryHeaderHolder(ViewGroup parent, CMSBaseHolderListener callback, int recyclerWidth, int recyclerHeight) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_category_header, parent, false), recyclerWidth, recyclerHeight);
		ButterKnife.bind(this, itemView);
		mListener = callback;
	}

	@Override
	public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
		// The adapter and context are stored before the type check, so they update even when the
		// widget is not a category item.
		mAdapter = adapter;
		mApp = context.getApplicationContext();
		if (widget instanceof CMSWidgetCategoryItemBO) {
			CMSWidgetCategoryItemBO widgetCategoryItem = (CMSWidgetCategoryItemBO) widget;
			mWidget = widgetCategoryItem;
			updatePlaceHolders(widgetCategoryItem.getCategory()!=null ? widgetCategoryItem.getCategory().getName() : null);
			CMSCategoryArtworkBO categArtWorkBO = widgetCategoryItem.getArtWork();

			// Resets the image size on every bind, so a recycled row never keeps the last image's
			// dimensions.
			mImageView.setOriginalImageSize(-1, -1);
			// The fallback label is visible exactly when there is no artwork.
			defaultTextViewWithoutArtWork.setVisibility(categArtWorkBO==null ? View.VISIBLE : View.GONE);
			if(categArtWorkBO!=null){
				CMSImageBO image = prepareImage(categArtWorkBO);
				// With no usable image the URI is cleared and the view hidden, but all three texts
				// are still drawn below.
				if (image == null || TextUtils.isEmpty(image.getPath())) {
					mImageView.setImageURI(Uri.EMPTY);
					mImageView.setVisibility(View.GONE);

				} else {
					mImageView.setVisibility(View.VISIBLE);
					mImageView.setOriginalImageSize(image.getWidth(), image.getHeight());

					String timeStamp = BitmapUtils.buildTimestamp(image.getTimestamp());
					CMSImageHelper.loadImage(context, image.getPath() + timeStamp, mImageView);
				}
				drawHeaderText(widgetCategoryItem, categArtWorkBO);
				drawCoverText(widgetCategoryItem, categArtWorkBO);
				drawFooterText(widgetCategoryItem, categArtWorkBO);
			}else if(widgetCategoryItem.getCategory()!=null){
				mImageView.setImageURI(Uri.EMPTY);
				mImageView.setVisibility(View.GONE);
				mCoverTextDraftjsView.setVisibility(View.GONE);
				mCoverTextDraftjsView.removeAllViews();
				mHeaderTextDraftjsView.setVisibility(View.GONE);
				mFooterTextDraftjsView.setVisibility(View.GONE);
				defaultTextViewWithoutArtWork.setText(widgetCategoryItem.getCategory().getName());
			}
		}
	}

	private void updatePlaceHolders(String name) {
		mPlaceHolderList.clear();
		if(!TextUtils.isEmpty(name)){
			DJSPlaceHolder placeHolder = new DJSPlaceHolder(PLACEHOLDER_CATEGORY_NAME, name);
			mPlaceHolderList.add(placeHolder);
		}
	}

	private void drawCoverText(CMSWidgetCategoryItemBO widget, CMSCategoryArtworkBO categArtworkBO) {
		CMSDraftJsDataWithStylesBO coverTextData = categArtworkBO.getCoverText();
		// Empty text hides the view only when a category exists. Otherwise the view keeps its
		// earlier visibility.
		if(coverTextData==null || TextUtils.isEmpty(coverTextData.getData())){
			if(widget.getCategory()!=null) {
				mCoverTextDraftjsView.setVisibility(View.GONE);
			}
		}else{
			// The listener is null, so entity clicks in this text are not routed anywhere. The
			// shared placeholder list fills in {{categoryName}}.
			mCoverTextDraftjsView.setJsonData(coverTextData.getData(), null, mPlaceHolderList, CMS.baseFontsUri);
			applyPaddingToText(mCoverTextDraftjsView, coverTextData, mWidth, mHeight);
			mCoverTextDraftjsView.setVisibility(View.VISIBLE);
		}
	}

	private void drawHeaderText(CMSWidgetCategoryItemBO widget, CMSCategoryArtworkBO categArtworkBO) {
		CMSDraftJsDataWithStylesBO headerTextData = categArtworkBO.getHeaderText();
		// Same rule as the cover text: the view is hidden only when a category is present.
		if(headerTextData==null || TextUtils.isEmpty(headerTextData.getData())){
			if(widget.getCategory()!=null) {
				mHeaderTextDraftjsView.setVisibility(View.GONE);
			}
		}else{
			mHeaderTextDraftjsView.setJsonData(headerTextData.getData(), null, mPlaceHolderList, CMS.baseFontsUri);
			applyPaddingToText(mHeaderTextDraftjsView, headerTextData, mWidth, mHeight);
			mHeaderTextDraftjsView.setVisibility(View.VISIBLE);
		}
	}

	private void drawFooterText(CMSWidgetCategoryItemBO widget, CMSCategoryArtworkBO categArtworkBO) {
		CMSDraftJsDataWithStylesBO footerTextData = categArtworkBO.getFooterText();
		// Same rule as the other two texts: the view is hidden only when a category is present.
		if(footerTextData==null || TextUtils.isEmpty(footerTextData.getData())){
			if(widget.getCategory()!=null) {
				mFooterTextDraftjsView.setVisibility(View.GONE);
			}
		}else{
			mFooterTextDraftjsView.setJsonData(footerTextData.getData(), null, mPlaceHolderList, CMS.baseFontsUri);
			applyPaddingToText(mFooterTextDraftjsView, footerTextData, mWidth, mHeight);
			mFooterTextDraftjsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyMarginsToWidget(int width, int height) {
		super.applyMarginsToWidget(width, height);
		this.mWidth = width;
		this.mHeight = height;
		if(mWidget!=null){
			CMSCategoryArtworkBO categoryArtworkBO = mWidget.getArtWork();
			if(categoryArtworkBO!=null){
				applyPaddingToText(mCoverTextDraftjsView, categoryArtworkBO.getCoverText(), mWidth, mHeight);
				applyPaddingToText(mHeaderTextDraftjsView, categoryArtworkBO.getHeaderText(), mWidth, mHeight);
				applyPaddingToText(mFooterTextDraftjsView, categoryArtworkBO.getFooterText(), mWidth, mHeight);
			}
		}
	}

	@Override
	protected void applyPaddingToWidget(int width, int height) {
		super.applyPaddingToWidget(width, height);
		if (mWidget!=null && mWidget.getArtWork()!=null) {
			applyPaddingToText(mHeaderTextDraftjsView, mWidget.getArtWork().getHeaderText(), width, height);
			applyPaddingToText(mCoverTextDraftjsView, mWidget.getArtWork().getCoverText(), width, height);
			applyPaddingToText(mFooterTextDraftjsView, mWidget.getArtWork().getFooterText(), width, height);
		}
	}

	private void applyPaddingToText(ViewGroup viewGroup, CMSDraftJsDataWithStylesBO djsText, int width, int height) {
		// A null view or null text data leaves the padding untouched. A null style sets all four
		// sides to 0, which also clears any earlier padding.
		if (viewGroup != null && djsText != null) {
			CMSStyleBO style = djsText.getStyles();

			int paddingLeft = 0;
			int paddingTop = 0;
			int paddingRight = 0;
			int paddingBottom = 0;

			if (style != null) {
				CMSUnitMeasurement cmsPaddingLeft = new CMSUnitMeasurement(mApp, style.getPaddingLeft());
				CMSUnitMeasurement cmsPaddingTop = new CMSUnitMeasurement(mApp, style.getPaddingTop());
				CMSUnitMeasurement cmsPaddingRight = new CMSUnitMeasurement(mApp, style.getPaddingRight());
				CMSUnitMeasurement cmsPaddingBottom = new CMSUnitMeasurement(mApp, style.getPaddingBottom());

				// Percent values are scaled by getValueFromPercent from the widget size and the
				// recycler size. Left and right use widths; top and bottom use heights. Other
				// units use getValue directly.
				paddingLeft = cmsPaddingLeft.isPercent() ? cmsPaddingLeft.getValueFromPercent(width, getRecyclerWidth()) : cmsPaddingLeft.getValue();
				paddingTop = cmsPaddingTop.isPercent() ? cmsPaddingTop.getValueFromPercent(height, getRecyclerHeight()) : cmsPaddingTop.getValue();
				paddingRight = cmsPaddingRight.isPercent() ? cmsPaddingRight.getValueFromPercent(width, getRecyclerWidth()) : cmsPaddingRight.getValue();
				paddingBottom = cmsPaddingBottom.isPercent() ? cmsPaddingBottom.getValueFromPercent(height, getRecyclerHeight()) : cmsPaddingBottom.getValue();
			}

			viewGroup.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	private CMSImageBO prepareImage (CMSCategoryArtworkBO categArtworkBO) {
		// The portrait image replaces the cover image only when its path is non-empty. Otherwise
		// the cover image is returned, even if it is null, and the caller handles that.
		CMSImageBO imageBO = categArtworkBO.getCoverImage();
		CMSImageBO portraitImageBO = categArtworkBO.getCoverPortraitImage();
		if (portraitImageBO != null && !TextUtils.isEmpty(portraitImageBO.getPath())) {
			imageBO = portraitImageBO;
		}
		return imageBO;
	}

	@Override
	public ViewGroup getViewToApplyMarginsWidget() {
		return mContainer;
	}
	@Override
	public ViewGroup getViewToApplyPaddingWidget() {
		return mContainer;
	}

	@Override
	public ViewGroup getViewToApplyBackgroundWidget() {
		return mContainer;
	}

    @OnClick(R2.id.cms_row__container__parent)
	public void onHeaderClick(){
		if(mAdapter!=null && mWidget!=null){
			CMSCategoryBO categoryBO = mWidget.getCategory();
			if(categoryBO!=null){
				if(CollectionUtils.isNotEmpty(categoryBO.getSubcategories()) && !categoryBO.isIgnoreExpandSubcategories()){
					// With a null listener this is false, so the header falls back to expanding or
					// collapsing.
					boolean isRedirectToSubTreeMenu = mListener != null && mListener.onInterceptCategoryTreeHeaderClick(categoryBO);
					if(isRedirectToSubTreeMenu){
						CMSLinkBO linkBO = new CMSLinkBO(categoryBO, mWidget.getType());
						// The type set by the constructor is overwritten with "menuLink". Unlike
						// the link further down, this one takes its widget type from
						// mWidget.getType().
						linkBO.setType("menuLink");
						mListener.onCMSItemClick(linkBO);
					}else{
						// Expansion state is looked up by category. Collapsing and expanding both
						// act on this header widget.
						if(mAdapter.isExpandedItem(categoryBO)){
							mAdapter.collapseItem(mWidget, true);
						}else{
							mAdapter.expandItem(mWidget, getNewWidgetsList(mWidget));
						}
					}
				}else{
					if (mListener != null) {
						CMSLinkBO link = new CMSLinkBO(categoryBO, CMSWidgetUtils.getWidgetType(mWidget));
						link.setWidgetContainerId(mWidget.getId());
						mListener.onCMSItemClick(link);
					}
				}
			}

		}
	}

	/**
	 * Builds one child row per subcategory, each tagged with this header's id as its parent. For
	 * example, a category with 3 subcategories gives 3 items. A null item, null category or null
	 * subcategory list gives an empty list.
	 */
	public static List<CMSWidgetBO> getNewWidgetsList(CMSWidgetCategoryItemBO categoryItem){
		List<CMSWidgetBO> widgets = new ArrayList<>();
		if(categoryItem!=null && categoryItem.getCategory()!=null && categoryItem.getCategory().getSubcategories()!=null){
			List<CMSCategoryBO> subcatList = categoryItem.getCategory().getSubcategories();
			for(int i=0,t=subcatList.size();i<t;i++){
				CMSWidgetCategoryItemBO item = new CMSWidgetCategoryItemBO(subcatList.get(i), false);
				item.setParentWidgetId(categoryItem.getId());
				//subcategories inherit the parent's horizontal margins
				CMSStyleBO style = new CMSStyleBO();
				CMSStyleBO baseStyle = categoryItem.getStyles();
				if(baseStyle!=null){
					style.setMarginLeft(baseStyle.getMarginLeft());
					style.setMarginRight(baseStyle.getMarginRight());
				}
				item.setStyles(style);
				widgets.add(item);
			}
		}
		return widgets;
	}
}
