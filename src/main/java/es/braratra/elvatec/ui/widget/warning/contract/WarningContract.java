package es.braratra.elvatec.ui.widget.warning.contract;

/**
 * A warning line a screen holds as a child: its message and whether it shows.
 */
public interface WarningContract {

    interface View {

        void showWarningView(boolean show);

        void setWarningMessage(String message);
    }
}
