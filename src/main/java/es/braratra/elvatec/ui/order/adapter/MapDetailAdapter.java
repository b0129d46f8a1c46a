package es.braratra.elvatec.ui.order.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of the map's detail panel: what is known of the place selected on the map.
 */
public abstract class MapDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
