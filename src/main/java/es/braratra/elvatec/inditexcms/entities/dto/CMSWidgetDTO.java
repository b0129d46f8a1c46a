/*
 * Holds one CMS widget as Gson reads it from JSON and turns it into the matching business-object
 * tree. convertToBO asks CMSWidgetBO.createWidgetBO for an instance chosen by the type string. It
 * then copies the fields every widget shares (buttons, styles, flex style, pager tint, alternative
 * text) and dispatches on the runtime subtype to one fill method that copies only the fields that
 * subtype uses. Slider, flex and stacked widgets recurse into convertToBO for their nested DTOs
 * and pass the same height-to-width rate down unchanged. Absent optional values mostly become
 * defaults such as false, 0, -1 or empty objects.
 */
package es.braratra.elvatec.inditexcms.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.inditexcms.entities.bo.CMSBaseWidgetCarouselBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryArtworkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleLayoutBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSViewBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetButtonBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryTreeBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetImageSliderBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetStackedBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetTextBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetVideoBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetViewsCarouselBO;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSWidgetDTO {
    @SerializedName("alt")
    private String alternativeText;

    @SerializedName("id")
    private String mId;

    @SerializedName(value = "internalType")
    private String mInternalType;

    @SerializedName("name")
    private String mName;

    @SerializedName("image")
    private CMSImageDTO mImage;

    @SerializedName("portraitImage")
    private CMSImageDTO mPortraitImage;

    @SerializedName("landscapeImage")
    private CMSImageDTO mLandscapeImage;

    @SerializedName("landscapePosterImage")
    private CMSImageDTO mLandscapePosterImage;

    @SerializedName("portraitPosterImage")
    private CMSImageDTO mPortraitPosterImage;
    
    /**
     * Boxed types here and below let a key missing from the JSON stay null, so each fill method
     * can tell "absent" from a real 0 or false and choose its own default.
     */
    @SerializedName("maxProducts")
    private Integer maxProducts;

    @SerializedName("allowSlider")
    private Boolean mAllowSlider;

    @SerializedName("autoPagingInSeconds")
    private Integer mAutoPagingInSeconds;

    @SerializedName("displayComponentArrows")
    private Boolean mDisplayComponentArrows;

    @SerializedName("displayComponentPager")
    private Boolean mDisplayComponentPager;

    @SerializedName("link")
    private CMSLinkDTO mLink;

    /**
     * A Double rather than an integer, so a carousel can ask for a fractional column count such as
     * 2.5; PAGER scroll mode overrides it to 1.
     */
    @SerializedName("numberOfColumns")
    private Double mNumberOfColumns;

    @SerializedName("numberOfRows")
    private Integer mNumberOfRows;

    @SerializedName("showPageHandles")
    private Boolean mShowPageHandles;

    @SerializedName("showPageSelector")
    private Boolean mShowPageSelector;

    @SerializedName("text")
    private CMSDraftJsDataDTO mTextFromDraftJSFormat;

    @SerializedName("callToActionText")
    private CMSDraftJsDataDTO callToActionText;

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    @SerializedName(value = "urlPortrait")
    private String urlPortrait;

    @SerializedName("urlLandscape")
    private String urlLandscape;

    @SerializedName("coverText")
    private CMSDraftJsDataDTO coverText;

    @SerializedName("layout")
    private CMSStyleLayoutDTO mLayout;
    
    @SerializedName("buttons")
    private List<CMSButtonDTO> mButtons;
    
    @SerializedName("styles")
    private CMSStyleDTO mStyle;

    @SerializedName("pagerTintColor")
    private String mPagerTintColor;

    @SerializedName("categoryArtwork")
    private List<CMSCategoryArtworkDTO> mCategoryArtwork;

    /**
     * Nested widgets for flex and stacked layouts; slider widgets read their nested widgets from
     * slides instead.
     */
    @SerializedName("children")
    private List<CMSWidgetDTO> mChildren;

    @SerializedName("autoPlay")
    private Boolean mAutoPlay;

    @SerializedName("loop")
    private Boolean loop;

    @SerializedName(value = "slides")
    private List<CMSWidgetDTO> slides;

    @SerializedName("sourceId")
    private String mSourceId;

    @SerializedName("sourceType")
    private String mSourceType;

    @SerializedName("showTitle")
    private Boolean showTitle;

    @SerializedName("displayProductNames")
    private Boolean displayProductNames;

    @SerializedName("displayProductPrices")
    private Boolean displayProductPrices;

    @SerializedName("displayProductAddToCart")
    private Boolean displayProductAddToCart;

    @SerializedName("viewAllCategoryId")
    private String viewAllCategoryId;

    @SerializedName("viewStyle")
    private String viewStyle;

    @SerializedName("views")
    private List<CMSViewDTO> views;

    @SerializedName("scrollMode")
    private String scrollMode;

    @SerializedName("spaceBetweenElements")
    private String spaceBetweenElements;

    @SerializedName("pagerStyle")
    private String pagerStyle;

    @SerializedName("initialOffset")
    private String initialOffset;
    
    @SerializedName(value = "overrideRootWithCategory")
    private String mOverrideRootWithCategory;
    
    @SerializedName(value = "categoryOrder")
    private List<String> mCategoryOrder;

    @SerializedName(value = "isDouble")
    private Boolean isDouble;

    /**
     * Get the {@link CMSWidgetBO} corresponding with widgetDTO
     */
	public CMSWidgetBO convertToBO(float rateHeightWidth) {
		// Remains null when mType is empty or the factory yields nothing, so every caller,
		// including the recursive child conversions, may receive null.
		CMSWidgetBO widgetBO = null;

		// An empty or null type skips all conversion and returns null.
		if (!TextUtils.isEmpty(mType)) {

			// The factory chooses the business-object subtype from mType, and the instanceof chain
			// below relies on that choice.
			widgetBO = CMSWidgetBO.createWidgetBO(mType, CMSWidgetBO.getSafeId(mId), mName);
			if (widgetBO != null) {
				fillButtonsData(widgetBO);
				
				widgetBO.setStyles(mStyle != null ? mStyle.convertToBO() : null);

				final CMSStyleLayoutDTO cmsStyleDTO = mLayout;
				// A widget without a layout still gets a default CMSFlexStyleBO, so the flex style
				// set on the widget is never null.
				final CMSFlexStyleBO cmsFlexStyleBO = cmsStyleDTO == null ? new CMSFlexStyleBO() : cmsStyleDTO.convertToFlexStyleBO();
				widgetBO.setFlexStyle(cmsFlexStyleBO);

				widgetBO.setPagerTintColor(mPagerTintColor);
				widgetBO.setAlternativeText(alternativeText);

				// Only the first matching branch runs. If one listed subtype ever extends another,
				// the earlier check wins, so reordering these branches can change which fields get
				// filled.
				if (widgetBO instanceof CMSWidgetTextBO) {
					// A text widget with no text keeps whatever the factory set, and its link is
					// not filled either.
					if (mTextFromDraftJSFormat != null) {
						fillWidgetTextData((CMSWidgetTextBO) widgetBO);
					}

				} else if (widgetBO instanceof CMSWidgetImageBO) {
					fillWidgetImageData((CMSWidgetImageBO) widgetBO);

				} else if (widgetBO instanceof CMSWidgetVideoBO) {
					// The video is filled only when a portrait URL or a plain URL exists. Without
					// either, auto-play, loop, images and link keep their factory values.
					if (!TextUtils.isEmpty(urlPortrait) ||  !TextUtils.isEmpty(mUrl)) {
						fillWidgetVideoData((CMSWidgetVideoBO) widgetBO, rateHeightWidth);
					}
				} else if (widgetBO instanceof CMSWidgetCategoryTreeBO) {
					fillWidgetCategoryTreeData((CMSWidgetCategoryTreeBO) widgetBO, rateHeightWidth);

				} else if (widgetBO instanceof CMSWidgetImageSliderBO) {
					// The id argument is passed along, but the fill shown here reads only the
					// slides, the paging settings and the rate.
					fillWidgetImageSliderData((CMSWidgetImageSliderBO) widgetBO, CMSWidgetBO.getSafeId(mId), rateHeightWidth);
				} else if (widgetBO instanceof CMSWidgetButtonBO) {
					fillWidgetButtonData((CMSWidgetButtonBO) widgetBO);
				} else if (widgetBO instanceof CMSWidgetProductCarouselBO) {
					fillWidgetProductCarousel((CMSWidgetProductCarouselBO) widgetBO);
				} else if (widgetBO instanceof CMSWidgetFlexBO) {
					fillWidgetFlexData((CMSWidgetFlexBO) widgetBO, rateHeightWidth);
				} else if (widgetBO instanceof CMSWidgetViewsCarouselBO) {
					fillWidgetSlidesCarousel((CMSWidgetViewsCarouselBO) widgetBO);
				} else if (widgetBO instanceof CMSWidgetStackedBO) {
					fillWidgetStackedData((CMSWidgetStackedBO) widgetBO, rateHeightWidth);
				}
			}
		}

		return widgetBO;
	}

	/**
	 * Converts each button DTO in list order into a fresh list. A null or empty mButtons leaves
	 * the widget's buttons untouched instead of clearing them.
	 */
	private void fillButtonsData(final CMSWidgetBO widget) {
		if (widget != null && CollectionUtils.isNotEmpty(mButtons)) {

			final List<CMSButtonBO> buttonsBO = new ArrayList<>();
			final int buttonsTotal = mButtons.size();
			for (int i = 0; i < buttonsTotal; i++) {
				final CMSButtonDTO actualButton = mButtons.get(i);
				buttonsBO.add(actualButton.convertToBO());
			}

			widget.setButtons(buttonsBO);
		}
	}

	private void fillLayoutData(final CMSWidgetBO widget) {
		if (widget != null && mLayout != null) {

			final List<CMSButtonBO> buttonsBO = new ArrayList<>();
			final int buttonsTotal = mButtons.size();
			for (int i = 0; i < buttonsTotal; i++) {
				final CMSButtonDTO actualButton = mButtons.get(i);
				buttonsBO.add(actualButton.convertToBO());
			}

			widget.setButtons(buttonsBO);
		}
	}

	/**
	 * A missing category order becomes an empty list, and missing artwork becomes an empty artwork
	 * list. Each artwork entry is converted with the same height-to-width rate.
	 */
	private void fillWidgetCategoryTreeData(final CMSWidgetCategoryTreeBO widgetBO, float rateHeightWidth) {
		widgetBO.setOverrideRootWithCategory(mOverrideRootWithCategory);
		widgetBO.setCategoryOrder(mCategoryOrder == null ? new ArrayList<String>() : mCategoryOrder);

		final List<CMSCategoryArtworkBO> categoryArtwork = new ArrayList<>();
		if (mCategoryArtwork != null) {
			final int total = mCategoryArtwork.size();
			for (int i = 0; i < total; i++) {
				final CMSCategoryArtworkDTO actualCategoryArtwork = mCategoryArtwork.get(i);
				categoryArtwork.add(actualCategoryArtwork.convertToBO(rateHeightWidth));
			}
		}

		widgetBO.setCategoryArtworks(categoryArtwork);
	}

	/**
	 * Fill {@link CMSWidgetImageBO} with widgetDTO data.
	 */
	private void fillWidgetImageData(final CMSWidgetImageBO widget) {
		// The widget type string is passed into the link conversion, so a link built from an
		// absent DTO still carries its owning widget's type.
		final String widgetType = CMSWidgetUtils.getWidgetType(widget);

		// A portrait image is preferred over the plain image; see prepareImageForWidget.
		final CMSImageBO image = prepareImageForWidget();
		widget.setImage(image);

		final CMSLinkBO link = mLink == null ? new CMSLinkBO(widgetType) : mLink.convertToBO(widgetType);
		widget.setLink(link);

		// Unlike the button widget, an image widget always gets a text object, empty when the JSON
		// has none.
		widget.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());
	}

	/**
	 * Fill {@link CMSWidgetTextBO} with widgetDTO data.
	 */
	private void fillWidgetTextData(final CMSWidgetTextBO widget) {
		final String widgetType = CMSWidgetUtils.getWidgetType(widget);

		widget.setTextFromDraftJSFormat(mTextFromDraftJSFormat == null ? new CMSDraftJsDataBO() : mTextFromDraftJSFormat.convertToBO());

		final CMSLinkBO link = mLink == null ? new CMSLinkBO(widgetType) : mLink.convertToBO(widgetType);
		widget.setLink(link);
	}

	/**
	 * Fill {@link CMSWidgetVideoBO} with widgetDTO data.
	 */
	private void fillWidgetVideoData(final CMSWidgetVideoBO widget, float rateHeightWidth) {
		final String widgetType = CMSWidgetUtils.getWidgetType(widget);

		// Auto-play and loop default to false when the JSON omits them.
		widget.setAutoPlay(mAutoPlay == null ? false : mAutoPlay);

		CMSImageBO image = mImage == null ? new CMSImageBO() : mImage.convertToBO();
		widget.setImage(image);

		final CMSImageBO landscapePosterImage =
				mLandscapePosterImage == null ? new CMSImageBO() : mLandscapePosterImage.convertToBO();
		widget.setLandscapePosterImage(landscapePosterImage);

		CMSImageBO portraitPosterImage = mPortraitPosterImage == null ? new CMSImageBO() : mPortraitPosterImage.convertToBO();
		widget.setPortraitPosterImage(portraitPosterImage);

		// The portrait URL wins whenever it is non-empty. For example, urlPortrait "" and url
		// "v.mp4" gives "v.mp4", while urlPortrait "p.mp4" gives "p.mp4" whatever url holds.
		widget.setUrl(TextUtils.isEmpty(urlPortrait) ? mUrl : urlPortrait);

		widget.setCoverText(coverText == null ? new CMSDraftJsDataBO() : coverText.convertToBO());

		widget.setLoop(loop == null ? false : loop);

		widget.setLink(mLink == null ? new CMSLinkBO(widgetType) : mLink.convertToBO(widgetType));
	}

	/**
	 * Fill {@link CMSWidgetImageSliderBO} with widgetDTO data.
	 */
	private void fillWidgetImageSliderData(final CMSWidgetImageSliderBO widget, final String id, float rateHeightWidth) {
		// A missing auto-paging interval becomes -1, a value that cannot be a real number of
		// seconds. Missing handle and selector flags become false.
		widget.setAutoPagingInSeconds(mAutoPagingInSeconds == null ? -1 : mAutoPagingInSeconds);
		widget.setShowsPageHandles(mShowPageHandles == null ? false : mShowPageHandles);
		widget.setShowsPageSelector(mShowPageSelector == null ? false : mShowPageSelector);

		final List<CMSWidgetBO> widgets = new ArrayList<>();
		if (slides != null) {
			final int widgetDTOCount = slides.size();
			// Each slide is converted with the full convertToBO path, so a slide can be any widget
			// type, including another slider. A slide whose type is empty contributes a null
			// entry.
			for (int i = 0; i < widgetDTOCount; ++i) {
				final CMSWidgetDTO cmsWidgetDTO = slides.get(i);
				final CMSWidgetBO sliderWidgetBO = cmsWidgetDTO.convertToBO(rateHeightWidth);
				widgets.add(sliderWidgetBO);
			}
		}

		widget.setWidgets(widgets);
	}

	/**
	 * Fill {@link CMSWidgetButtonBO} with widgetDTO data.
	 */
	private void fillWidgetButtonData(final CMSWidgetButtonBO widget) {
		String widgetType = CMSWidgetUtils.getWidgetType(widget);

		final CMSLinkBO link = mLink == null ? new CMSLinkBO(widgetType) : mLink.convertToBO(widgetType);
		widget.setLink(link);
		// Unlike the image and video fills, absent text and images stay null here rather than
		// becoming empty objects, so button renderers must null-check them.
		widget.setText(mTextFromDraftJSFormat == null ? null : mTextFromDraftJSFormat.convertToBO());
		widget.setImage(mImage == null ? null : mImage.convertToBO());
		widget.setLandscapeImage(mLandscapeImage == null ? null : mLandscapeImage.convertToBO());
		widget.setPortraitImage(mPortraitImage == null ? null : mPortraitImage.convertToBO());
	}

	/**
	 * Fills the settings shared by product and view carousels. Both carousel fills call it first,
	 * so their own setters run after these.
	 */
	private void fillBaseWidgetCarousel(CMSBaseWidgetCarouselBO widget) {
		// The raw scroll-mode string is parsed once and used both for the PAGER override below and
		// for setScrollMode.
		final CMSBaseWidgetCarouselBO.ScrollMode scrollMode = CMSBaseWidgetCarouselBO.ScrollMode.getScrollMode(this.scrollMode);

		widget.setAllowSlider(mAllowSlider == null ? false : mAllowSlider);
		widget.setDisplayComponentArrows(mDisplayComponentArrows == null ? false : mDisplayComponentArrows);
		widget.setDisplayComponentPager(mDisplayComponentPager == null ? false : mDisplayComponentPager);

		// Absent column and row counts fall back to 0 before the pager check.
		double numberOfColumns = mNumberOfColumns == null ? 0D : mNumberOfColumns;
		int numberOfRows = mNumberOfRows == null ? 0 : mNumberOfRows;
		// Example: columns 2.5 and rows 3 with PAGER scroll mode become 1.0 and 1. With any other
		// mode they pass through as 2.5 and 3.
		if (scrollMode == CMSBaseWidgetCarouselBO.ScrollMode.PAGER) {
			// Force the values to be 1 if ScrollMode is PAGER
			numberOfColumns = 1D;
			numberOfRows = 1;
		}
		widget.setNumberOfColumns(numberOfColumns);

		widget.setNumberOfRows(numberOfRows);
		widget.setSpaceBetweenElements(spaceBetweenElements);
		widget.setScrollMode(scrollMode);
		// The pager style arrives as a raw string and is mapped to the enum by getPagerStyle.
		widget.setPagerStyle(CMSBaseWidgetCarouselBO.PagerStyle.getPagerStyle(pagerStyle));
		widget.setInitialOffset(initialOffset);
		widget.setViewAllCategoryId(viewAllCategoryId);    
	}	

	private void fillWidgetProductCarousel(CMSWidgetProductCarouselBO widget) {
		fillBaseWidgetCarousel(widget);
		widget.setSourceId(mSourceType);
		widget.setSourceId(mSourceId);
		// A null or empty source type is stored as the literal "default".
		widget.setSourceType(TextUtils.isEmpty(mSourceType) ? "default" : mSourceType);
		widget.setInternalType(mInternalType);
		widget.setShowTitle(showTitle == null ? false : showTitle);
		widget.setDisplayProductNames(displayProductNames == null ? false : displayProductNames);
		widget.setDisplayProductPrices(displayProductPrices == null ? false : displayProductPrices);
		widget.setDisplayProductAddToCart(displayProductAddToCart == null ? false : displayProductAddToCart);
		// Only a null viewStyle takes GRID_IMAGE directly; any other string, including an empty
		// one, goes through getViewStyle.
		widget.setViewStyle(viewStyle == null ? CMSWidgetProductCarouselBO.ViewStyle.GRID_IMAGE
				: CMSWidgetProductCarouselBO.ViewStyle.getViewStyle(viewStyle));
		// A missing maxProducts becomes 0.
		widget.setMaxProducts(maxProducts == null ? 0 : maxProducts);
	}

	private void fillWidgetSlidesCarousel(CMSWidgetViewsCarouselBO widget) {
		fillBaseWidgetCarousel(widget);
		// The call-to-action text is an empty CMSDraftJsDataBO when absent, so it is never null.
		widget.setCallToActionText(callToActionText == null ? new CMSDraftJsDataBO() : callToActionText.convertToBO());

		// Views keep their JSON order, and a missing views array yields an empty list.
		final List<CMSViewBO> views = new ArrayList<>();
		if (this.views != null) {
			final int widgetDTOCount = this.views.size();
			for (int i = 0; i < widgetDTOCount; ++i) {
				final CMSViewDTO cmsWidgetDTO = this.views.get(i);
				final CMSViewBO viewBO = cmsWidgetDTO.convertToBO();
				views.add(viewBO);
			}
		}

		widget.setViews(views);
	}

	private void fillWidgetStackedData(CMSWidgetStackedBO widget, float rateHeightWidth) {

		if (mChildren != null) {
			// The stacked widget's own children list is cleared and refilled in place, which needs
			// getChildren to return a mutable, non-null list. When mChildren is null, the existing
			// children are kept.
			List<CMSWidgetBO> widgetBOs = widget.getChildren();
			widgetBOs.clear();
			widgetBOs.addAll(convertListWidgetToBo(mChildren, rateHeightWidth));
		}
		widget.setInternalType(mInternalType);
	}

	private void fillWidgetFlexData(CMSWidgetFlexBO widget, float rateHeightWidth) {

		// Flex children are replaced by a new list, empty when the JSON has no children, rather
		// than mutated in place as in the stacked fill.
		widget.setChildren(mChildren == null ? new ArrayList<CMSWidgetBO>() : convertListWidgetToBo(mChildren, rateHeightWidth));
		widget.setInternalType(mInternalType);
		CMSStyleLayoutDTO layout = mLayout;
		// A missing layout becomes a default CMSStyleLayoutBO. The same mLayout was already turned
		// into the flex style in convertToBO.
		widget.setLayout(layout == null ? new CMSStyleLayoutBO() : mLayout.convertToStyleLayoutBO());
	}

	private List<CMSWidgetBO> convertListWidgetToBo(List<CMSWidgetDTO> widgetDTOs, float rateHeightWidth) {
		// Iterates over a copy of the input, so the loop's fixed count stays valid even if the
		// source list were changed during recursion.
		List<CMSWidgetDTO> children = new ArrayList<>(widgetDTOs);
		List<CMSWidgetBO> widgetBOs = new ArrayList<>();
		final int widgetDTOCount = children.size();
		for (int i = 0; i < widgetDTOCount; ++i) {
			final CMSWidgetDTO cmsWidgetDTO = children.get(i);
			// Each child goes through the full convertToBO path, so nesting may be arbitrarily
			// deep and every level uses the same rate.
			widgetBOs.add(cmsWidgetDTO.convertToBO(rateHeightWidth));
		}
		return widgetBOs;
	}

	/**
	 * Picks the portrait image first, then the plain image, and otherwise returns an empty
	 * CMSImageBO, so an image widget never receives null here.
	 */
	private CMSImageBO prepareImageForWidget(){
		CMSImageBO result = new CMSImageBO();
		if(mPortraitImage != null){
			result = mPortraitImage.convertToBO();
		}else if (mImage != null){
			result = mImage.convertToBO();
		}
		return result;
	}
}
