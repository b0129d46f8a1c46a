package es.braratra.elvatec.data.bo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The opening hours of a store: the periods of each day of the week (keys as Calendar.DAY_OF_WEEK, 1 Sunday to 7 Saturday); a day without periods is closed.
 */
public class StoreOpeningHoursBO {

	private Map<Integer, List<OpeningHoursRangeBO>> schedule = new HashMap<>();

	public StoreOpeningHoursBO() {
	}

	public Map<Integer, List<OpeningHoursRangeBO>> getSchedule() {
		return schedule;
	}

	public void setSchedule(Map<Integer, List<OpeningHoursRangeBO>> schedule) {
		this.schedule = schedule;
	}

	/**
	 * The periods of the day of that date as "09:00 - 14:00 / 17:00 - 21:00"; closedText when the
	 * store does not open that day.
	 */
	public String getScheduleByDate(Calendar date, String closedText) {
		List<OpeningHoursRangeBO> ranges = schedule != null ? schedule.get(date.get(Calendar.DAY_OF_WEEK)) : null;
		if (ranges == null || ranges.isEmpty()) {
			return closedText;
		}
		StringBuilder text = new StringBuilder();
		for (OpeningHoursRangeBO range : ranges) {
			if (range == null) {
				continue;
			}
			if (text.length() > 0) {
				text.append(" / ");
			}
			text.append(range.getOpeningTime()).append(" - ").append(range.getClosingTime());
		}
		return text.length() > 0 ? text.toString() : closedText;
	}

	public boolean isOpenNow() {
		return isOpenAt(Calendar.getInstance());
	}

	/**
	 * True when the time of that date falls inside a period of its day (closing time excluded).
	 */
	public boolean isOpenAt(Calendar date) {
		List<OpeningHoursRangeBO> ranges = schedule != null ? schedule.get(date.get(Calendar.DAY_OF_WEEK)) : null;
		if (ranges == null) {
			return false;
		}
		int minute = date.get(Calendar.HOUR_OF_DAY) * 60 + date.get(Calendar.MINUTE);
		for (OpeningHoursRangeBO range : ranges) {
			if (range == null) {
				continue;
			}
			int open = toMinutes(range.getOpeningTime());
			int close = toMinutes(range.getClosingTime());
			if (open >= 0 && close >= 0 && minute >= open && (close <= open ? true : minute < close)) {
				return true;
			}
		}
		return false;
	}

	private static int toMinutes(String time) {
		if (time == null) {
			return -1;
		}
		String[] parts = time.trim().split(":");
		try {
			return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
