/*
 * Shows a CMS button widget in one ConstraintLayout row as an optional image plus DraftJS rich
 * text, and sends taps to the holder listener. bindWidget stores the widget and calls drawImage
 * first. It then calls drawText with the image visibility that drawImage just set, and finally
 * arranges the two views, reading both visibilities. Because each step reads what the one before
 * it decided, their order matters. Taps on the container send the widget's link through onClick.
 * Taps on entities inside the text come back through onDraftJsClick. A widget that is not a
 * CMSWidgetButtonBO changes nothing, so the views keep their last state.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.androiddraftjsrender.entities.DJSEntityData;
import es.androiddraftjsrender.views.DraftjsView;
import es.androiddraftjsrender.views.RenderHelper;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetButtonBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.elvatec.inditexcms.util.BitmapUtils;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.ViewUtils;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

public class CMSButtonHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {
	/**
	 * One container serves as the target for margins, padding and background, and as the click
	 * area bound to onClick.
	 */
	@BindView(R2.id.cms_row__container__parent) ConstraintLayout mContainer;
	@BindView(R2.id.cms_row__img__button_widget) WrapContentHeightImageView mImageView;
	@BindView(R2.id.cms_row__label__button_widget) DraftjsView mTextView;

	private CMSBaseHolderListener mListener;
	/**
	 * Last button widget bound here, read by onClick. Binding a widget of another type leaves it
	 * unchanged.
	 */
	private CMSWidgetButtonBO mWidget;

	public CMSButtonHolder(ViewGroup parent, CMSBaseHolderListener callback, int recyclerWidth, int recyclerHeight) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_button, parent, false), recyclerWidth, recyclerHeight);
		ButterKnife.bind(this, itemView);
		mListener = callback;
	}

	@Override
	public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
		if (widget instanceof CMSWidgetButtonBO) {
			CMSWidgetButtonBO buttonWidget = (CMSWidgetButtonBO) widget;
			mWidget = buttonWidget;
			CMSStyleBO style = buttonWidget.getStyles();

			drawImage (buttonWidget, context);
			// ViewUtils.isVisible(mImageView) reflects what drawImage set on the line above, so
			// these two calls must stay in this order.
			drawText (buttonWidget, style, ViewUtils.isVisible(mImageView));

			// The style sets the image-to-text position only when a style exists and both views
			// are shown. An image shown alone is centred horizontally. Text alone, or nothing at
			// all, gets no constraint change here.
			if (style != null && ViewUtils.isVisible(mImageView) && ViewUtils.isVisible(mTextView)) {
				style.applyImageToTextPosition(mContainer, mImageView, mTextView);
			} else if (ViewUtils.isVisible(mImageView)) {
				ConstraintSet constraintSet = new ConstraintSet();
				// Cloning the container's current constraints means only the horizontal centring
				// of the image is changed when the set is applied.
				constraintSet.clone(mContainer);
				constraintSet.centerHorizontally(mImageView.getId(),ConstraintSet.PARENT_ID);
				constraintSet.applyTo(mContainer);
			}
		}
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

	private void drawImage (CMSWidgetButtonBO widgetButton, Context context) {
		CMSImageBO image = getWidgetImage (widgetButton);
		// A missing image or an empty path hides the view and resets its original size to -1, -1,
		// so a recycled row does not keep the earlier image's size.
		if (image == null || TextUtils.isEmpty(image.getPath())) {

		 	mImageView.setVisibility(View.GONE);
		 	mImageView.setOriginalImageSize(-1, -1);

		} else {
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setOriginalImageSize(image.getWidth(), image.getHeight(), true);

			// The timestamp suffix is concatenated straight onto the path, so the loaded address
			// depends on both.
			String timeStamp = BitmapUtils.buildTimestamp(image.getTimestamp());
			CMSImageHelper.loadImage(context, image.getPath() + timeStamp, mImageView);
		}
	}

	private CMSImageBO getWidgetImage (CMSWidgetButtonBO widgetButton) {
		// The portrait image wins whenever it is not null, even with an empty path; drawImage then
		// hides the view. The general image is used only when there is no portrait image.
		CMSImageBO portraitImage = widgetButton.getPortraitImage();
		if (portraitImage == null) {
			return widgetButton.getImage();
		}
		return portraitImage;
	}

	private void drawText (CMSWidgetButtonBO widgetButton, CMSStyleBO style, boolean isImageVisible) {
		if (!isImageVisible) {
			// Without an image the text takes the full width with wrapped height. The new
			// LayoutParams replace any constraints the view had before. With an image shown, the
			// existing params are kept.
			mTextView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
		}
		// Hidden by default, so missing data, empty data or JSON that renders no text leaves the
		// view gone even if a previous bind showed it.
		mTextView.setVisibility(View.GONE);

		CMSDraftJsDataBO textDJS = widgetButton.getText();
		if (textDJS != null && !TextUtils.isEmpty(textDJS.getData())) {
			// Passing this as the DraftJS listener routes entity clicks inside the text to
			// onDraftJsClick.
			mTextView.setJsonData(textDJS.getData(), this, CMS.baseFontsUri);
			if (!mTextView.isEmptyText()) {
				mTextView.setVisibility(View.VISIBLE);
				if (style != null) {
					style.applyPositionStyle(mContainer, mTextView);
				}

				CMSLinkBO link = widgetButton.getLink();
				// When the link has a type, the text's children stop taking clicks, so a tap on
				// the text reaches the container and its onClick.
				if (link != null && !TextUtils.isEmpty(link.getType())) {
					//Set textView not clickable, and set on clickListener to parent.
					CMSWidgetUtils.removeClickableFromChildren(mTextView);
				}
			}
		}
	}

	@OnClick({R2.id.cms_row__container__parent})
	public void onClick(View v) {
		// Needs a bound widget, a link and a listener. A link with an empty type is still
		// forwarded here; only drawText checks the type.
		if (mWidget != null && mWidget.getLink() != null && mListener != null) {
			mListener.onCMSItemClick(mWidget.getLink());
		}
	}

	@Override
	public void onDraftJsClick(DJSEntityData entityData) {
		// The widget type is taken from currentWidget, not from mWidget.
		CMSWidgetUtils.processDJSClick(entityData, mListener, CMSWidgetUtils.getWidgetType(currentWidget));
	}
}
