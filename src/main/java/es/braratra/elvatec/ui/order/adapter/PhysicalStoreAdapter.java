/*
 * Binds physical stores into rows inflated from row_physical_store; the list itself is held by
 * RecyclerBaseAdapter as data. Each bind computes the distance from userLocation, so a new
 * location shows only once rows are rebound, because setUserLocation notifies nothing. Favourite
 * changes are only reported to favouriteListener, both from the row's star and from
 * changeFavouritePhysicalStore. The adapter never changes a store's favourite flag itself.
 * searchData records which of the two setters filled the list last.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter;
import es.braratra.elvatec.util.ViewUtils;

import java.util.List;
import java.util.Locale;

/**
 * Physical stores as rows: name, address, distance from the user's location (when known) and a
 * favourite toggle. It tells whether it shows a search's stores or the nearby ones.
 */
public class PhysicalStoreAdapter extends RecyclerBaseAdapter<PhysicalStoreBO, PhysicalStoreAdapter.PhysicalStoreViewHolder> {

    public interface FavouriteListener {
        void onFavourite(PhysicalStoreBO physicalStoreBO);
    }

    private FavouriteListener favouriteListener;
    /**
     * Null until set; while it is null no row shows a distance.
     */
    private Location userLocation;
    /**
     * True only after setSearchData; setData resets it.
     */
    private boolean searchData;

    public PhysicalStoreAdapter(List<PhysicalStoreBO> data) {
        super(data);
    }

    public void setFavouriteListener(FavouriteListener favouriteListener) {
        this.favouriteListener = favouriteListener;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Returns the adapter's own list field, not a copy.
     */
    public List<PhysicalStoreBO> getItems() {
        return data;
    }

    /**
     * The nearby (or default) stores: the list is no longer a search's.
     */
    @Override
    public void setData(List<PhysicalStoreBO> data) {
        searchData = false;
        super.setData(data);
    }

    /**
     * The stores a search found.
     */
    public void setSearchData(List<PhysicalStoreBO> data) {
        // Calls the base setData directly, bypassing the override above that would reset the flag.
        super.setData(data);
        searchData = true;
    }

    public boolean isSearchData() {
        return searchData;
    }

    /**
     * Stars or unstars the store with the id, as the store map reported, through the favourite
     * listener as the row's star does (the listener's view model flips the flag once the change is made).
     */
    public void changeFavouritePhysicalStore(long id, boolean isFavourite) {
        List<PhysicalStoreBO> stores = data;
        // Before any list is set, nothing is looked up.
        if (stores == null) {
            return;
        }
        for (int i = 0; i < stores.size(); i++) {
            PhysicalStoreBO store = stores.get(i);
            // getId() is unboxed for the comparison, so the null check must come first; stores
            // without an id never match.
            if (store.getId() != null && store.getId() == id) {
                // Only the first store with the id is considered, and the listener is called only
                // when its flag differs. For a non-favourite store with id 7, the call (7, true)
                // calls onFavourite once, and (7, false) returns without a call.
                if (store.isFavourite() != isFavourite && favouriteListener != null) {
                    favouriteListener.onFavourite(store);
                }
                return;
            }
        }
    }

    @Override
    protected PhysicalStoreViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new PhysicalStoreViewHolder(layoutInflater.inflate(R.layout.row_physical_store, parent, false));
    }

    @Override
    protected void bindViewHolder(PhysicalStoreViewHolder holder, PhysicalStoreBO store, int position) {
        holder.name.setText(store.getName());
        // Address lines are joined with ", ", and the city is appended after another ", " only
        // when the lines gave text. Lines ["Main St 1", "2nd floor"] with city "Madrid" give "Main
        // St 1, 2nd floor, Madrid"; null lines and that city give "Madrid".
        StringBuilder address = new StringBuilder();
        if (store.getAddressLines() != null) {
            address.append(TextUtils.join(", ", store.getAddressLines()));
        }
        if (!TextUtils.isEmpty(store.getCity())) {
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(store.getCity());
        }
        holder.address.setText(address.toString());
        String distance = getDistance(store);
        holder.distance.setText(distance);
        // Hidden when getDistance gives null, so a recycled row does not keep showing another
        // store's distance.
        ViewUtils.setVisible(distance != null, holder.distance);
        holder.favourite.setSelected(store.isFavourite());
        // The listener is read at click time, so one set after binding is still used. The row only
        // reflects the flag; it is not flipped here.
        holder.favourite.setOnClickListener(view -> {
            if (favouriteListener != null) {
                favouriteListener.onFavourite(store);
            }
        });
    }

    /**
     * "1.2 km" from the user's location, or null without one.
     */
    private String getDistance(PhysicalStoreBO store) {
        if (userLocation == null || store.getLocation() == null) {
            return null;
        }
        float meters = userLocation.distanceTo(store.getLocation());
        // distanceTo gives meters: 1234.5 m becomes "1.2 km". The default locale picks the decimal
        // separator, so some locales show "1,2 km".
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
    }

    public static class PhysicalStoreViewHolder extends RecyclerBaseAdapter.BaseViewHolder<PhysicalStoreBO> {
        final TextView name;
        final TextView address;
        final TextView distance;
        final ImageView favourite;

        public PhysicalStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.row_physical_store__label__name);
            address = itemView.findViewById(R.id.row_physical_store__label__address);
            distance = itemView.findViewById(R.id.row_physical_store__label__distance);
            favourite = itemView.findViewById(R.id.row_physical_store__img__favourite);
        }
    }
}
