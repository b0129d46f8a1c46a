/*
 * A frame layout that inflates its banner layout into itself and binds its views with ButterKnife.
 * It keeps an optional listener that onBannerInfoClick calls.
 */
package es.braratra.elvatec.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.braratra.elvatec.R;

/**
 * A banner with a notice about the product (an icon and a message); a tap on it goes to the
 * listener.
 */
public class BannerProductInfoView extends FrameLayout {

    public interface OnBannerInfoClickListener {
        void onBannerInfoClick();
    }

    View root;
    ImageView icon;
    TextView msg;

    private OnBannerInfoClickListener listener;

    public BannerProductInfoView(Context context) {
        // Every constructor chains to the three-argument one, so inflation and binding happen once
        // whichever constructor is used.
        this(context, null);
    }

    public BannerProductInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerProductInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root adds the banner layout as a child of this frame.
        inflate(context, R.layout.view_banner_product_info, this);
        ButterKnife.bind(this);
    }

    public void setOnBannerInfoClickListener(OnBannerInfoClickListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the call is ignored.
     */
    void onBannerInfoClick() {
        if (listener != null) {
            listener.onBannerInfoClick();
        }
    }
}
