package es.braratra.elvatec.util.mspots;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import es.braratra.elvatec.R;
import es.braratra.elvatec.di.DIManager;

/**
 * A view that shows one spot (a piece of content the store publishes). The spot is named by the
 * layout's app:spotKey or by {@link #setSpotKey(String)}, which loads it; each subclass draws the
 * value in {@link #onValueReceived(String, String)}. The load listener hears whether a value came.
 */
public abstract class BaseMspotView extends FrameLayout implements MSpotsManager.MSpotValueListener {

    /**
     * Told whether the spot could be loaded.
     */
    public interface OnSpotLoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    protected MSpotsManager mSpotsManager;

    private String spotKey;
    private OnSpotLoadListener spotLoadListener;
    private boolean loadRequested;

    public BaseMspotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSpotsManager = DIManager.getAppComponent().getMSpotsManager();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseMspotView, defStyleAttr, defStyleRes);
            spotKey = array.getString(R.styleable.BaseMspotView_spotKey);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadRequested) {
            load();
        }
    }

    /**
     * Names the spot to show and loads it.
     */
    public void setSpotKey(String spotKey) {
        this.spotKey = spotKey;
        load();
    }

    public void setSpotLoadListener(OnSpotLoadListener spotLoadListener) {
        this.spotLoadListener = spotLoadListener;
    }

    /**
     * Asks for the spot's value (from the cache when it was already received).
     */
    public void load() {
        if (TextUtils.isEmpty(spotKey)) {
            return;
        }
        loadRequested = true;
        mSpotsManager.getMSpotValue(spotKey, true, new MSpotsManager.MSpotValueListener() {
            @Override
            public void onValueReceived(String key, String value) {
                BaseMspotView.this.onValueReceived(key, value);
                if (spotLoadListener != null) {
                    if (TextUtils.isEmpty(value)) {
                        spotLoadListener.onLoadFailed();
                    } else {
                        spotLoadListener.onLoadSuccess();
                    }
                }
            }

            @Override
            public void onCallFailed(String key) {
                BaseMspotView.this.onCallFailed(key);
            }
        });
    }

    /**
     * Draws the spot's value.
     */
    @Override
    public abstract void onValueReceived(String key, String value);

    /**
     * Nothing could be loaded: the view hides and the listener is told.
     */
    @Override
    public void onCallFailed(String key) {
        setVisibility(GONE);
        if (spotLoadListener != null) {
            spotLoadListener.onLoadFailed();
        }
    }
}
