/*
 * Customises the store detail rows of PhysicalStoreDetailAdapter. The info row shows zip code,
 * city and state on one line, and the schedule rows show today's hours with an open or closed
 * status. The position helpers count back from getItemCount, so they rely on a fixed set of
 * trailing rows. How many depends on the delivery time setting, the direction flag, whether the
 * schedule is shown and the store's phone count.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.view.View;

import es.braratra.elvatec.R;
import es.braratra.elvatec.data.repository.config.AppConfiguration;
import es.braratra.elvatec.util.ResourceUtil;
import es.braratra.elvatec.util.StringUtils;

import java.util.Calendar;

public class UterquePhysicalStoreDetailAdapter extends PhysicalStoreDetailAdapter {

    @Override
    public void bindInfoVH(final InfoVH holder) {
        // A null state gives an empty last part, so the text then ends with ", ".
        String physicalCity = physicalStoreBO.getZipCode() + ", " + StringUtils.toTitleCase(physicalStoreBO.getCity()) + ", " + (physicalStoreBO.getState() == null ? "" : physicalStoreBO.getState().toUpperCase());
        holder.physicalCity.setText(physicalCity);
        holder.physicalTitle.setText(physicalStoreBO.getName());

        if (holder.physicalSections != null)
            holder.physicalSections.setText(physicalStoreBO.getSections());

        if (holder.scheduleView != null && holder.schedule != null) {
            if (physicalStoreBO.getOpeningHours() == null) {
                holder.schedule.setVisibility(View.GONE);
                holder.scheduleView.setVisibility(View.GONE);
                holder.schedule.setVisibility(View.GONE);
            } else {
                // The closed text is upper-cased so it can be found inside the schedule string.
                // The schedule view is filled only when today is not closed.
                String closed = ResourceUtil.getString(R.string.chedules_closed).toUpperCase();
                String schedule = physicalStoreBO.getOpeningHours().getScheduleByDate(Calendar.getInstance(), closed);

                if (holder.scheduleView != null && !schedule.contains(ResourceUtil.getString(R.string.chedules_closed).toUpperCase())) {
                    holder.scheduleView.setText(schedule);
                }

                boolean isOpen = physicalStoreBO.getOpeningHours().isOpenNow();

                holder.schedule.setText(schedule);
                holder.schedule.setVisibility(View.VISIBLE);
                // The status view shows the open label in green, or the closed label with a colon
                // in red, depending on isOpenNow.
                if (!isOpen) {
                    holder.schedule.setText(ResourceUtil.getString(R.string.chedules_closed) + ":");
                    holder.schedule.setTextColor(ResourceUtil.getColor(R.color.red));
                } else {
                    holder.schedule.setText(ResourceUtil.getString(R.string.open));
                    holder.schedule.setTextColor(ResourceUtil.getColor(R.color.green));
                }
            }
        }
    }

    @Override
    protected int getPhoneTransformedPosition(int dataElement) {
        // Subtracts one leading row, and one more when the schedule is shown; for example 3
        // becomes 1 with the schedule and 2 without.
        dataElement = dataElement - 1;

        if (showSchedule()) {
            dataElement = dataElement - 1;
        }

        return dataElement;

    }

    @Override
    public int getDirectionPosition() {
        // The direction row sits four rows from the end, or five when a delivery time is
        // configured; for example 10 items give 6 or 5.
        int previousElementPosition = -4;

        if (StringUtils.isNotEmpty(AppConfiguration.getDeliveryTimeValue())) {
            previousElementPosition--;
        }

        return getItemCount() + previousElementPosition;
    }

    @Override
    public int getFavPosition() {
        int previousElementPosition = -3;

        return getItemCount() + previousElementPosition;
    }

    @Override
    public int getSchedulePosition() {
        // Counts back past the three fixed trailing rows, the optional delivery time, direction
        // and schedule rows, and every phone row. For example, 12 items with delivery time,
        // direction and schedule all present and 2 phones give 12 - 3 - 1 - 1 - 1 - 2 = 4.
        int previousElementPosition = -3;

        if (StringUtils.isNotEmpty(AppConfiguration.getDeliveryTimeValue())) {
            previousElementPosition--;
        }

        if (ResourceUtil.getBoolean(R.bool.activity_map_detail_show_direction)) {
            previousElementPosition--;
        }

        if (showSchedule()) {
            previousElementPosition--;
        }

        previousElementPosition = previousElementPosition - physicalStoreBO.getPhones().size();

        return getItemCount() + previousElementPosition;
    }
}
