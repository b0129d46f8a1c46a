package es.braratra.elvatec.ui.widget.filter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.data.bo.AttributeBO;
import es.braratra.elvatec.data.bo.product.ProductBundleBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager;
import es.braratra.elvatec.util.FormatManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row of the filter panel for one group of filter values (its attributeBO). Subclasses give the
 * row's layout and holder and how the group filters the products; the panel orders the rows by
 * their order and hears the row's events through its listener.
 */
public abstract class BaseFilterWidget implements IFilterWidget, Comparable<BaseFilterWidget> {

    /**
     * What the filter panel does for its rows.
     */
    public interface FilterWidgetListener {
        /**
         * A collapsible row was tapped: the panel picks the row's next layout manager and calls
         * back with it to lay out the values and turn the arrow.
         */
        void onFilterBySectionClick(FilterWidgetViewHolder holder, BaseFilterWidget widget,
                                    Function1<RecyclerView.LayoutManager, Unit> setUpList,
                                    Function1<RecyclerView.LayoutManager, Unit> animateIcon);

        /**
         * The chosen values changed.
         */
        void onSelectedFiltersChanged(BaseFilterWidget widget);

        /**
         * The chosen values leave no product.
         */
        void onNoProductsForCurrentFilters();

        /**
         * The row asks to apply the filters and close the panel.
         */
        void onApplyFilters();
    }

    private final AttributeBO attributeBO;
    private final ModularFilterManager filterManager;
    private final FormatManager formatManager;
    private FilterWidgetListener listener;
    private int order;

    public BaseFilterWidget(AttributeBO attributeBO) {
        this.attributeBO = attributeBO;
        this.filterManager = DIManager.getAppComponent().getModularFilterManager();
        this.formatManager = DIManager.getAppComponent().getFormatManager();
    }

    @Override
    public AttributeBO getAttributeBO() {
        return attributeBO;
    }

    public ModularFilterManager getFilterManager() {
        return filterManager;
    }

    public FormatManager getFormatManager() {
        return formatManager;
    }

    public FilterWidgetListener getFilterListener() {
        return listener;
    }

    public FilterWidgetListener getListener() {
        return listener;
    }

    public void setListener(FilterWidgetListener listener) {
        this.listener = listener;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public abstract int getLayoutResource();

    public abstract FilterWidgetViewHolder createViewHolder(View view);

    @Override
    public abstract List<ProductBundleBO> filterProducts(List<ProductBundleBO> products);

    @Override
    public abstract List<ProductBundleBO> previewFilterProducts(List<ProductBundleBO> products);

    /**
     * Inflates the row and makes its holder.
     */
    public FilterWidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
        return createViewHolder(view);
    }

    /**
     * Tells the manager's listeners and the panel that the chosen values changed.
     */
    public void throwSelectedFilterEvent() {
        filterManager.notifySelectedFiltersChanged();
        if (listener != null) {
            listener.onSelectedFiltersChanged(this);
        }
    }

    public void onNoProductsForCurrentFilters() {
        if (listener != null) {
            listener.onNoProductsForCurrentFilters();
        }
    }

    public void applyFiltersAndDismissDialog() {
        if (listener != null) {
            listener.onApplyFilters();
        }
    }

    @Override
    public int compareTo(BaseFilterWidget other) {
        return Integer.compare(order, other.order);
    }
}
