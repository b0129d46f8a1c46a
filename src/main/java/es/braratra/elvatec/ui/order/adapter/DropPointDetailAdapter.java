package es.braratra.elvatec.ui.order.adapter;

import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.data.bo.DropPointBO;

/**
 * The map's detail panel of a drop point.
 */
public abstract class DropPointDetailAdapter extends MapDetailAdapter {

    protected DropPointBO dropPointBO;

    /**
     * The drop point the panel shows.
     */
    public DropPointBO getSelectedDropPoint() {
        return dropPointBO;
    }
}
