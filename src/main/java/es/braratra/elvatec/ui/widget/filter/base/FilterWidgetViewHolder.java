package es.braratra.elvatec.ui.widget.filter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view of a filter widget's row: it shows the group's values (bindViewHolder) and redraws
 * them when the choices are cleaned or applied.
 */
public abstract class FilterWidgetViewHolder extends RecyclerView.ViewHolder {

    public FilterWidgetViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindViewHolder();

    public abstract void cleanFilters();

    public void filtersHaveBeenApplied() {
    }
}
