/*
 * A search field built from a layout: an EditText for the query plus a cancel view that empties
 * the field and notifies an optional listener. Every constructor funnels into the three-argument
 * one, which inflates the layout, finds both children, hides the cancel view and attaches an
 * internal TextWatcher. From then on the cancel view's visibility follows whether the field holds
 * text. Callers reach the field through the getter and through pass-through methods for editor
 * actions and text changes. Watchers added that way run alongside the internal one rather than
 * replacing it.
 */
package com.quaravo.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.contracts.ISearchViewContract;

/**
 * A search box: a magnifier, the text input and a cancel button that clears the text and tells
 * the screen. The cancel button shows while there is text, unless the screen drives it with
 * {@link #setCancelViewVisibility(boolean)}.
 */
public class SearchView extends FrameLayout {

    private EditText inputSearchView;
    private View cancelView;
    private ISearchViewContract.OnCancelButtonClickListener onCancelButtonClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.search, this, true);
        inputSearchView = findViewById(R.id.search_engine_input_search);
        cancelView = findViewById(R.id.search_engine_cancel_button);
        // The cancel view is hidden before the watcher is attached, so an empty field starts
        // without it.
        setCancelViewVisibility(false);
        inputSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so a visibility forced through setCancelViewVisibility
                // lasts only until the text next changes.
                setCancelViewVisibility(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher synchronously with length 0, which hides the
                // cancel view before the listener is told.
                inputSearchView.setText("");
                if (onCancelButtonClickListener != null) {
                    onCancelButtonClickListener.onCancelButtonClick();
                }
            }
        });
    }

    public EditText getInputSearchView() {
        return inputSearchView;
    }

    /**
     * The text typed, trimmed.
     */
    public String getSearchText() {
        // Input made only of spaces comes back as an empty string.
        return inputSearchView.getText().toString().trim();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        inputSearchView.setOnEditorActionListener(listener);
    }

    public void setOnCancelButtonClickListener(ISearchViewContract.OnCancelButtonClickListener listener) {
        onCancelButtonClickListener = listener;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        inputSearchView.addTextChangedListener(watcher);
    }

    public void setCancelViewVisibility(boolean visible) {
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
