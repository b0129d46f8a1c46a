/*
 * Reuses the return type selection screen in info mode and fills its description views with each
 * return type's text and price from SelectReturnTypeViewModel. initializeView lets the parent run
 * first, then switches the inherited presenter to info mode and requests the types. Each emission
 * is matched by type to the store, home or drop-off description view.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.ReturnTypeBO;
import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.ui.order.repository.ReturnRepository;
import es.braratra.elvatec.ui.order.viewmodel.SelectReturnTypeViewModel;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.ResourceUtil;

/**
 * The ways of returning an order, each described with the texts and the price the store publishes
 * for it (its return types spot). The screen is never skipped (info mode), and choosing a way goes
 * on as on the return type screen.
 */
public class InfoReturnTypeFragment extends SelectReturnTypeFragment {

    private SelectReturnTypeViewModel viewModel;

    public static InfoReturnTypeFragment newInstance() {
        InfoReturnTypeFragment fragment = new InfoReturnTypeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initializeView() {
        super.initializeView();
        presenter.setInfoMode(true);
        viewModel = ViewModelProviders.of(this).get(SelectReturnTypeViewModel.class);
        // Bound to the view lifecycle, so a recreated view observes again and gets the last value.
        viewModel.getReturnTypes().observe(getViewLifecycleOwner(), this::showReturnTypes);
        viewModel.requestReturnTypes();
    }

    private void showReturnTypes(Resource<List<ReturnTypeBO>> resource) {
        // A null resource or null data leaves the descriptions as they are; any status that
        // carries data is shown.
        if (resource == null || resource.data == null) {
            return;
        }
        for (ReturnTypeBO returnType : resource.data) {
            // Types without a matching view, and views that are not TextViews, are skipped.
            View description = getDescriptionView(returnType.getType());
            if (description instanceof TextView) {
                ((TextView) description).setText(getDescription(returnType));
                description.setVisibility(View.VISIBLE);
            }
        }
    }

    private View getDescriptionView(String type) {
        if (ReturnRepository.STORE_RETURN.equals(type)) {
            return returnStoreDesc;
        } else if (ReturnRepository.HOME_RETURN.equals(type)) {
            return returnAddressDesc;
        } else if (ReturnRepository.DROPOFFRETURN.equals(type)) {
            return returnDropoffDesc;
        }
        // Unknown types map to no view.
        return null;
    }

    /**
     * "description (price)", or "description (free)" for a return without a charge.
     */
    private String getDescription(ReturnTypeBO returnType) {
        // A missing description becomes empty, giving just the bracketed price.
        String description = returnType.getDescription() != null ? returnType.getDescription() : "";
        // A null price or the FREE marker shows the free text instead of a formatted price. For
        // example, description Store with price FREE gives Store followed by the free label in
        // brackets.
        String price = ReturnRepository.FREE.equals(returnType.getPrice()) || returnType.getPrice() == null
                ? ResourceUtil.getString(R.string.free)
                : FormatManager.getInstance().getFormattedPrice(returnType.getPrice());
        return description + " (" + price + ")";
    }
}
