package es.braratra.elvatec.ui.user.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import es.braratra.elvatec.data.dto.object.InputSelectorItem;

/**
 * A dialog that offers a list of items by their visual names; the one picked goes to the
 * listener and the dialog closes.
 */
public class SelectionDialogFragment extends DialogFragment {

    public static final String TAG = "SelectionDialogFragment";

    private static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Hears the item picked in a selection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(InputSelectorItem inputSelectorItem);
    }

    private final List<InputSelectorItem> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public static SelectionDialogFragment newInstance(@Nullable String title, List<? extends InputSelectorItem> items, OnItemSelectedListener listener) {
        SelectionDialogFragment fragment = new SelectionDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        if (items != null) {
            fragment.items.addAll(items);
        }
        fragment.listener = listener;
        return fragment;
    }

    public List<InputSelectorItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getVisualName();
            names[i] = name != null ? name : "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> onItemClick(which));
        String title = getArguments() != null ? getArguments().getString(KEY_TITLE) : null;
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its items and listener: nothing to offer.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Picks the item at the position, as a tap on it does.
     */
    public void onItemClick(int position) {
        if (position >= 0 && position < items.size() && listener != null) {
            listener.onItemSelected(items.get(position));
        }
        dismissAllowingStateLoss();
    }
}
