/*
 * Renders a CMS text widget, whose content is stored in draft.js JSON, through a DraftjsView
 * inside a constraint container. bindWidget loads the JSON with this holder as the render listener
 * and the CMS font base URI, then positions the text using the widget's style. Clicks on entities
 * in the rendered text come back through onDraftJsClick and go on to the holder listener together
 * with the widget type.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.androiddraftjsrender.entities.DJSEntityData;
import es.androiddraftjsrender.views.DraftjsView;
import es.androiddraftjsrender.views.RenderHelper;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.R2;
import es.braratra.elvatec.inditexcms.entities.bo.CMSDraftJsDataBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetTextBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.elvatec.inditexcms.util.CMSWidgetUtils;

public class CMSTextHolder extends CMSBaseHolder implements RenderHelper.DraftJsListener {

    @BindView(R2.id.cms_row__label__text_widget)
    DraftjsView draftJsText;

    @BindView(R2.id.cms_row__container__text_widget)
    ConstraintLayout mainContainer;

    private CMSBaseHolderListener mListener;

    public CMSTextHolder(ViewGroup parent, CMSBaseHolderListener listener, int recyclerWidth, int recyclerHeightWidth) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cms_widget_text, parent, false), recyclerWidth, recyclerHeightWidth);
        this.mListener = listener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        // Also guards against the text view being absent, so a layout without it leaves the widget
        // unbound.
        if (widget instanceof CMSWidgetTextBO && null != draftJsText) {
            // Inner padding is zeroed so that the container, not the text view, carries any
            // spacing the widget defines.
            draftJsText.setPadding(0,
                    0,
                    0,
                    0);

            final CMSDraftJsDataBO dataBo = ((CMSWidgetTextBO) widget).getTextFromDraftJSFormat();
            // A missing or empty draft.js payload hides the text view instead of rendering an
            // empty block.
            if (dataBo != null && !TextUtils.isEmpty(dataBo.getData())) {
                draftJsText.setJsonData(dataBo.getData(), this, CMS.baseFontsUri);
                draftJsText.setVisibility(View.VISIBLE);
                applyStyles();
            } else {
                draftJsText.setVisibility(View.GONE);
            }
        }
    }

    private void applyStyles() {
        // Reads the base holder's currentWidget rather than the argument to bindWidget, and
        // applies the position only when that widget has styles.
        CMSStyleBO style = currentWidget.getStyles();
        if (style != null) {
            style.applyPositionStyle(mainContainer, draftJsText);
        }
    }

    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mainContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mainContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mainContainer;
    }

    @Override
    public void onDraftJsClick(DJSEntityData entityData) {
        // Link handling for the clicked entity is left to CMSWidgetUtils, with the widget type
        // attached so the listener knows which kind of widget was tapped.
        CMSWidgetUtils.processDJSClick(entityData, mListener, CMSWidgetUtils.getWidgetType(currentWidget));
    }
}
