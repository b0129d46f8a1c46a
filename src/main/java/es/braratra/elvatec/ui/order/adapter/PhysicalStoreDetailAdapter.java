package es.braratra.elvatec.ui.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StringUtils;

/**
 * The map's detail panel of a physical store, a row each: its name, address and whether it is
 * open (the info row, which the brand binds), its hours today, its phones, the way there, the
 * delivery time, whether it is a favourite, choosing it and closing the panel. The brand places
 * the rows (getSchedulePosition, getDirectionPosition, getFavPosition; the phones come after the
 * info and hours rows).
 */
public abstract class PhysicalStoreDetailAdapter extends MapDetailAdapter {

    private static final int TYPE_INFO = 0;
    private static final int TYPE_TEXT = 1;

    protected PhysicalStoreBO physicalStoreBO;

    /**
     * The store the panel shows.
     */
    public PhysicalStoreBO getSelectStore() {
        return physicalStoreBO;
    }

    public abstract void bindInfoVH(InfoVH holder);

    /** The index in the store's phones of the phone row at this position. */
    protected abstract int getPhoneTransformedPosition(int dataElement);

    public abstract int getDirectionPosition();

    public abstract int getFavPosition();

    public abstract int getSchedulePosition();

    /** Whether the store's hours are known (their row shows). */
    protected boolean showSchedule() {
        return physicalStoreBO != null && physicalStoreBO.getOpeningHours() != null;
    }

    private boolean showDirection() {
        return ResourceUtil.getBoolean(R.bool.activity_map_detail_show_direction);
    }

    @Override
    public int getItemCount() {
        if (physicalStoreBO == null) {
            return 0;
        }
        // The info row, the favourite, choosing and closing rows, the phones and the optional rows
        int rows = 4 + physicalStoreBO.getPhones().size() + (showSchedule() ? 1 : 0) + (showDirection() ? 1 : 0);
        return StringUtils.isNotEmpty(AppConfiguration.getDeliveryTimeValue()) ? rows + 1 : rows;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_INFO : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_INFO) {
            return new InfoVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_physical_store_detail_info, parent, false));
        }
        TextView row = new TextView(parent.getContext());
        row.setTextColor(ResourceUtil.getColor(R.color.text));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoVH) {
            bindInfoVH((InfoVH) holder);
        } else {
            ((TextView) holder.itemView).setText(getRowText(position));
        }
    }

    private String getRowText(int position) {
        int count = getItemCount();
        if (position == count - 1) {
            return ResourceUtil.getString(R.string.close);
        } else if (position == count - 2) {
            return ResourceUtil.getString(R.string.store_detail_choose);
        } else if (position == getFavPosition()) {
            return physicalStoreBO.isFavourite() ? ResourceUtil.getString(R.string.store_favourite) : "";
        } else if (position == getFavPosition() - 1 && StringUtils.isNotEmpty(AppConfiguration.getDeliveryTimeValue())) {
            return AppConfiguration.getDeliveryTimeValue();
        } else if (showSchedule() && position == getSchedulePosition()) {
            return physicalStoreBO.getOpeningHours().getScheduleByDate(Calendar.getInstance(), ResourceUtil.getString(R.string.chedules_closed));
        } else if (showDirection() && position == getDirectionPosition()) {
            return physicalStoreBO.getAddressLines() != null ? TextUtils.join(", ", physicalStoreBO.getAddressLines()) : "";
        }
        return physicalStoreBO.getPhones().get(getPhoneTransformedPosition(position));
    }

    /**
     * The info row: the store's name, its city, its sections, and whether it is open (its hours today).
     */
    public static class InfoVH extends RecyclerView.ViewHolder {

        public final TextView physicalTitle;
        public final TextView physicalCity;
        public final TextView physicalSections;
        public final TextView scheduleView;
        public final TextView schedule;

        public InfoVH(View itemView) {
            super(itemView);
            physicalTitle = itemView.findViewById(R.id.physical_store_detail__label__title);
            physicalCity = itemView.findViewById(R.id.physical_store_detail__label__city);
            physicalSections = itemView.findViewById(R.id.physical_store_detail__label__sections);
            scheduleView = itemView.findViewById(R.id.physical_store_detail__label__schedule_today);
            schedule = itemView.findViewById(R.id.physical_store_detail__label__schedule);
        }
    }
}
