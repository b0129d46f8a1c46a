/*
 * Shows a single warning message in a container inflated from fragment_warning. A holding screen
 * shows it, hides it and fills it through WarningContract.View. Both methods use the views found
 * in onCreateView, so they must be called after it.
 */
package es.braratra.elvatec.ui.widget.warning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.warning.contract.WarningContract;

/**
 * A warning line, hidden until it is asked to show; it keeps its last message.
 */
public class WarningFragment extends Fragment implements WarningContract.View {

    /**
     * Holds the whole warning line that is shown or hidden; the field below holds only its text.
     */
    private View container;
    private TextView message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_warning, parent, false);
        container = root.findViewById(R.id.warning__container);
        message = root.findViewById(R.id.warning__label__message);
        return root;
    }

    @Override
    public void showWarningView(boolean show) {
        // GONE also frees the space the line takes in its parent.
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWarningMessage(String message) {
        this.message.setText(message);
    }
}
