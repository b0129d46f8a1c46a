package es.braratra.elvatec.ui.order.adapter;

import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.data.bo.PhysicalStoreBO;

/**
 * The map's detail panel of a physical store.
 */
public abstract class PhysicalStoreDetailAdapter extends MapDetailAdapter {

    protected PhysicalStoreBO physicalStoreBO;

    /**
     * The store the panel shows.
     */
    public PhysicalStoreBO getSelectStore() {
        return physicalStoreBO;
    }
}
