/*
 * Renders the home footer spot. Each received value is parsed into a message container and clears
 * any earlier content. Only the first message's title and description are inflated into the layout
 * held in mLayoutRes, and both are converted from HTML.
 */
package es.braratra.elvatec.util.mspots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.dto.object.MSpotHomeFooterPopUpContainerDTO;
import es.braratra.elvatec.data.dto.object.MSpotHomeFooterPopUpDTO;
import es.braratra.elvatec.util.CompatWrapper;

/**
 * The home footer spot: the first message of the spot (title and description) in the layout
 * {@link #mLayoutRes}, which subclasses may change. An empty spot leaves the view empty.
 */
public class MspotHomeFooterPopUpView extends BaseMspotView {

    /**
     * This is read on every received value, so a subclass that sets it before a value arrives gets
     * its own layout. Such a layout may omit either label.
     */
    protected int mLayoutRes = R.layout.row__home_spot_footer;

    public MspotHomeFooterPopUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void onValueReceived(String key, String value) {
        MSpotHomeFooterPopUpContainerDTO container = mSpotsManager.parseValue(value, MSpotHomeFooterPopUpContainerDTO.class);
        List<MSpotHomeFooterPopUpDTO> messages = container != null ? container.getMessages() : null;
        // Clearing happens before the empty check, so a value without messages also removes the
        // message shown before.
        removeAllViews();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        MSpotHomeFooterPopUpDTO message = messages.get(0);
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // lookups below search its whole tree.
        View view = View.inflate(getContext(), mLayoutRes, this);
        TextView title = view.findViewById(R.id.home_popup_spot__label__title);
        TextView description = view.findViewById(R.id.home_popup_spot__label__description);
        if (title != null) {
            title.setText(CompatWrapper.fromHtml(message.getTitle()));
        }
        if (description != null) {
            description.setText(CompatWrapper.fromHtml(message.getDescription()));
        }
    }
}
