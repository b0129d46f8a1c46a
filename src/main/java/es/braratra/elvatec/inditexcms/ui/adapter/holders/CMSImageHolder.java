/*
 * Binds an image CMS widget into a list row: an optional image, optional rich text rendered from
 * Draft.js JSON, and a row of underlined link buttons. bindWidget stores the widget in mWidget,
 * then draws the image, the text and the buttons in that order. The later methods for content
 * description, custom height and clicks read mWidget and the visibility these draw steps set, so
 * they rely on a bind having run. Clicks on the whole row, on a button or on a Draft.js entity all
 * go to the CMSBaseHolderListener given at construction.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.androiddraftjsrender.entities.DJSEntityData;
import es.androiddraftjsrender.views.DraftjsView;
import es.androiddraftjsrender.views.RenderHelper;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSImageBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetImageBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;
import es.braratra.elvatec.inditexcms.util.BitmapUtils;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;
import es.braratra.elvatec.inditexcms.util.CollectionUtils;
import es.braratra.elvatec.inditexcms.util.ViewUtils;
import es.braratra.elvatec.inditexcms.util.imagemanager.CMSImageHelper;

import java.util.List;

/**
 * Implements DraftJsListener so the text view it feeds can report entity clicks back through
 * onDraftJsClick.
 */
public class CMSImageHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    @BindView(R2.id.cms_row__img__image_widget)
    WrapContentHeightImageView mImageView;

    @BindView(R2.id.cms_row__label__container_text)
    ConstraintLayout mTextsContainer;

    @BindView(R2.id.cms_row__label__text_widget)
    DraftjsView mDraftJsText;

    @BindView(R2.id.cms_row__container__parent)
    ConstraintLayout mMainContainer;

    @BindView(R2.id.cms_row__container_buttons)
    LinearLayout mButtonsContainer;

    private CMSBaseHolderListener mListener;
    /**
     * Set only by bindWidget, and only when the widget is a CMSWidgetImageBO; any other widget
     * type leaves the previous value in place.
     */
    private CMSWidgetImageBO mWidget;

    public CMSImageHolder(ViewGroup parent, CMSBaseHolderListener listener, int uiLevel, int widgetPosition) {
        // Inflates without attaching to the parent, which lays out the row itself.
        // ButterKnife.bind must run before any bound field is used.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_image, parent, false), uiLevel, widgetPosition);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mMainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        // Padding goes to the text container, while margins and background go to the outer parent
        // container.
        return mTextsContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mMainContainer;
    }

    @Override
    public String getContentDescription() {
        // Falls back in order: alternative text, then the rendered Draft.js text, then the widget
        // name. For example, empty alternative text and the rendered text "Sale" give "Sale".
        String description = mWidget.getAlternativeText();
        if (TextUtils.isEmpty(description)) {
            description = mDraftJsText.getText();
        }

        return TextUtils.isEmpty(description) ? mWidget.getName() : description;
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context activity, CMSHomeDataAdapter adapter) {
        // Other widget types are ignored silently, so the views keep whatever the last successful
        // bind drew.
        if (!(widget instanceof CMSWidgetImageBO)) return;
        mWidget = (CMSWidgetImageBO) widget;
        CMSStyleBO style = mWidget.getStyles();

        drawImage();
        drawText(style);
        drawButtons();
    }

    private void drawImage() {
        CMSImageBO image = mWidget.getImage();

        if (image == null || TextUtils.isEmpty(image.getPath())) {
            // Resetting the original size to -1,-1 clears the dimensions recorded by an earlier
            // bind before the view is hidden.
            mImageView.setOriginalImageSize(-1, -1);
            mImageView.setVisibility(View.GONE);
        } else {
            boolean fullHeight = mWidget.isLayoutModeVerticalSlider();
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
            // In vertical-slider layout mode the image fills the parent's height; otherwise it
            // wraps its content.
            lp.height = fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

            CMSImageHelper.Companion.CropType defaultCropType = new CMSImageHelper.Companion.CropType.Default();
            CMSImageHelper.Companion.CropType cropType = defaultCropType;

            // A crop other than Default is chosen only in full-height mode with positive
            // dimensions. Width/height below 1 (portrait) crops from the top, otherwise from the
            // center. For example, 600x900 gives 0.67 and Top, and 1200x800 gives 1.5 and Center.
            // The cast to double matters, because integer 600/900 would be 0.
            if (fullHeight && image.getHeight() > 0 && image.getWidth() > 0) {
                double ratio = image.getWidth() / (double)image.getHeight();
                if (ratio < 1) {
                    cropType = new CMSImageHelper.Companion.CropType.Top();
                }
                else {
                    cropType = new CMSImageHelper.Companion.CropType.Center();
                }
            }

            mImageView.setVisibility(View.VISIBLE);
            // Records the source dimensions on the view before the load starts.
            mImageView.setOriginalImageSize(image.getWidth(), image.getHeight());
            String validTimestamp = BitmapUtils.buildTimestamp(image.getTimestamp());
            // The URL is the image path with the string built from its timestamp appended directly
            // after it.
            String imageUrl = image.getPath() + validTimestamp;
            CMSImageHelper.loadImage(itemView.getContext(), imageUrl, mImageView, true, cropType);
        }
    }

    /**
     * Hides the text view when there is no Draft.js data. Otherwise it renders the JSON with this
     * holder as click listener, shows the view, and applies the position style only when the
     * widget has styles.
     */
    private void drawText(CMSStyleBO style) {
        CMSDraftJsDataBO draftJsData = mWidget.getTextFromDraftJSFormat();
        if (draftJsData == null || TextUtils.isEmpty(draftJsData.getData())) {
            mDraftJsText.setVisibility(View.GONE);
        } else {
            mDraftJsText.setJsonData(draftJsData.getData(), this, CMS.baseFontsUri);
            mDraftJsText.setVisibility(View.VISIBLE);

            if (style != null) {
                style.applyPositionStyle(mTextsContainer, mDraftJsText);
            }

            final CMSLinkBO link = mWidget.getLink();

            // Si el contenedor tiene acción de click, los Textviews que tiene dentro deben perder el estilo de "clickable"
            if (link != null && !(TextUtils.isEmpty(link.getType()))) {
                CMSWidgetUtils.removeClickableFromChildren(mDraftJsText);
            }

        }
    }

    private void drawButtons() {
        // The holder is reused across binds, so old buttons are removed first; otherwise each bind
        // would append another set.
        mButtonsContainer.removeAllViews();

        List<CMSButtonBO> buttons = mWidget.getButtons();
        boolean hasButtons = CollectionUtils.isNotEmpty(buttons);
        ViewUtils.setVisible(hasButtons, mButtonsContainer);

        if (hasButtons) {
            final int size = buttons.size();
            for(int i = 0; i < size; i++) {
                CMSButtonBO button = buttons.get(i);
                View buttonView = getButtonView(button, mButtonsContainer);
                mButtonsContainer.addView(buttonView);
            }
        }
    }

    /**
     * Only a text-only row (image hidden, text visible) computes its own height: the text's
     * approximate height plus top and bottom margin and padding. Each of these is either an
     * absolute value or a percent resolved from the text height and the recycler height. Every
     * percent sees the bare text height, because result grows only after all four are computed.
     * Without styles, only the text height is used.
     */
    @Override
    public int getCustomHeight() {
        int result;

        if (!ViewUtils.isVisible(mImageView) && ViewUtils.isVisible(mDraftJsText)) {
            result = mDraftJsText.getApproximateHeight();
            if (mWidget.getStyles() != null) {
                int recyclerHeight = getRecyclerHeight();

                int marginTop = getMarginTop().isPercent() ? getMarginTop().getValueFromPercent(result, recyclerHeight) : getMarginTop().getValue();
                int marginBottom = getMarginBottom().isPercent() ? getMarginBottom().getValueFromPercent(result, recyclerHeight) : getMarginBottom().getValue();
                int paddingTop = getPaddingTop().isPercent() ? getPaddingTop().getValueFromPercent(result, recyclerHeight) : getPaddingTop().getValue();
                int paddingBottom = getPaddingBottom().isPercent() ? getPaddingBottom().getValueFromPercent(result, recyclerHeight) : getPaddingBottom().getValue();

                result += marginTop + paddingTop + marginBottom + paddingBottom;
            }
        } else {
            result =  super.getCustomHeight();
        }

        return result;
    }

    private View getButtonView(final CMSButtonBO button, ViewGroup parent) {
        TextView buttonView =  (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_buttons_item, parent, false);
        // The title is wrapped in <u> tags so Html.fromHtml renders it underlined.
        buttonView.setText(Html.fromHtml(String.format("<u>%s</u>", button.getTitle())));

        CMSLinkBO link = button.getLink();
        // The link is kept as the view's tag and read back by mButtonClick. Buttons without a link
        // get no click listener and stay inert.
        if (link != null) {
            buttonView.setTag(link);
            buttonView.setOnClickListener(mButtonClick);
        }

        return buttonView;
    }

    /**
     * One listener is shared by all buttons. It acts only when a listener exists and the tag
     * really is a CMSLinkBO.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null && v != null && v.getTag() instanceof CMSLinkBO) {
                final CMSLinkBO link = (CMSLinkBO) v.getTag();
                mListener.onCMSItemClick(link);
            }
        }
    };

    @OnClick(R2.id.cms_row__container__parent)
    public void onItemClick() {
        // Bound to clicks on the parent container; it does nothing before the first bind or when
        // the widget has no link.
        if (mWidget == null) return;

        CMSLinkBO link = mWidget.getLink();
        if (link != null && mListener != null) {
            mListener.onCMSItemClick(mWidget.getLink());
        }
    }

    @Override
    public void onDraftJsClick(DJSEntityData entityData) {
        // Passes the entity, the listener and the type that CMSWidgetUtils.getWidgetType gives for
        // currentWidget.
        CMSWidgetUtils.processDJSClick(entityData, mListener,
            CMSWidgetUtils.getWidgetType(currentWidget));
    }
}
