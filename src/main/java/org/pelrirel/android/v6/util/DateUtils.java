/*
 * Converts between time strings and millisecond durations and formats them for display. Duration
 * formatting funnels into getTimerString(long, boolean, boolean), which splits milliseconds into
 * days, hours, minutes and seconds. The formatters and parsers built here use the locale from
 * CustomLocaleUtil.escapeEasternArabicNumberFormat. getTimePassed and getMessageTimePassed parse a
 * timestamp and compare it with the current clock, returning the input unchanged when parsing
 * fails.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public class DateUtils {

	public static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;
	public static final long MILLIS_PER_HOUR = 60L * 60L * 1000L;
	public static final long MILLIS_PER_MINUTE = 60L * 1000L;
	public static final long MILLIS_PER_SECOND = 1000L;

	/**
	 * Parse pattern for getTimePassed. MSG_DATE_FORMAT is the pattern for getMessageTimePassed.
	 */
	public static String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	public static String MSG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String TIME_FORMAT = "HH:mm:ss";
	public static String TIME_FORMAT_SHORT = "HH:mm";
	public static String DAY_FORMAT = "dd.MM.yyyy";

	/**
	 * Gets the time zone offset in milliseconds from GMT.
	 * 
	 * @return milliseconds from GMT
	 */
	public static long getTimeZoneOffsetMilliseconds() {
		Calendar cl = Calendar.getInstance();
		// Raw zone offset plus the current daylight saving offset, e.g. UTC+1 in summer gives
		// 7200000.
		return cl.get(Calendar.ZONE_OFFSET) + cl.get(Calendar.DST_OFFSET);
	}

	public static Long getTimeMiliseconds(String time) {

		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, locale);
		Date date;
		try {
			// The clock text is parsed as local time on 1 January 1970, so the result is shifted
			// by the zone offset.
			date = format.parse(time);

		} catch (ParseException e) {
			// Text that is not HH:mm:ss is read as whole seconds, e.g. "90" gives 90000.
			// Non-numeric text throws NumberFormatException.
			return Long.parseLong(time) * MILLIS_PER_SECOND;
		}
		// Adds the offset back, so "01:30:00" in UTC+2 gives 5400000: the parse yields -1800000
		// and the offset adds 7200000.
		return date.getTime() + DateUtils.getTimeZoneOffsetMilliseconds();
	}

	public static String getTimerString(String time, boolean daysAsHours) {
		return getTimerString(Long.parseLong(time), daysAsHours, true);
	}

	public static String getTimerStringWithoutSeconds(long milis,
			boolean daysAsHours) {
		return getTimerString(milis, daysAsHours, false);
	}

	public static String getTimerString(long milis, boolean daysAsHours) {
		return getTimerString(milis, daysAsHours, true);
	}

	public static String getTimerStringSeconds(int seconds, boolean daysAsHours) {
		// MILLIS_PER_SECOND is a long, so the product is computed in long and large second counts
		// do not overflow int.
		return getTimerString(seconds * MILLIS_PER_SECOND, daysAsHours, true);
	}

	public static String getTimerString(long milis, boolean daysAsHours,
			boolean showSeconds) {
		// E.g. 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second.
		long days = milis / MILLIS_PER_DAY;
		long hours = (milis % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
		long minutes = ((milis % MILLIS_PER_DAY) % MILLIS_PER_HOUR)
				/ MILLIS_PER_MINUTE;
		long seconds = ((milis % MILLIS_PER_DAY) % MILLIS_PER_HOUR)
				% MILLIS_PER_MINUTE / MILLIS_PER_SECOND;

		StringBuilder sb = new StringBuilder();

		// With 90061000 and daysAsHours false, the result is "1 ", then the common_days text, then
		// " 01:01:01".
		if (days > 0 && !daysAsHours) {
			sb.append(days);
			Context ctx = PelriRelV6App.getInstance();
			String daysStr = ctx.getString(R.string.common_days);
			sb.append(" ").append(daysStr).append(" ");

		}
		if (daysAsHours) {
			// Folds the days into the hour field, so the same input prints "25:01:01". Hours can
			// then exceed two digits.
			hours += 24 * days;
		}
		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		String timer;
		if (showSeconds) {
			timer = String.format(locale, "%02d:%02d:%02d", hours, minutes,
					seconds);
		} else {
			timer = String.format(locale, "%02d:%02d", hours, minutes);
		}
		sb.append(timer);
		return sb.toString();
	}

	public static String getHoursString(long milis, Context cx) {

		long hours = milis / MILLIS_PER_HOUR;

		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		// Pads hours to at least three digits, e.g. 5 hours print as "005" followed by the
		// common_hours text.
		return String.format(locale, "%03d %s", hours, cx
				.getResources().getString(R.string.common_hours));
	}

	public static String getTimePassed(String time) {
		String timePassed = new String(time);

		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, locale);
		try {
			Date dt = formatter.parse(time);
			long diff = new Date().getTime() - dt.getTime();

			// Only differences under one day are rewritten, and older timestamps return the
			// original string.
			if (diff / MILLIS_PER_DAY == 0) {
				// E.g. a 90-minute difference gives hours 1 and "1 hour ago", while 45 minutes
				// gives "45 minutes ago".
				long hours = (diff % MILLIS_PER_DAY) / MILLIS_PER_HOUR;
				long minutes = (diff % MILLIS_PER_DAY) % MILLIS_PER_HOUR
						/ MILLIS_PER_MINUTE;

				if (hours == 0) {
					if (minutes == 1) {
						timePassed = "1 minute ago";
					} else {
						timePassed = minutes + " minutes ago";
					}

				} else {
					if (hours == 1) {
						timePassed = "1 hour ago";
					} else {
						timePassed = hours + " hours ago";
					}

				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timePassed;
	}

	public static String getMessageTimePassed(String date) {
		String passedTime = date;
		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat formatter = new SimpleDateFormat(MSG_DATE_FORMAT,
				locale);
		try {
			Date dt = formatter.parse(date);
            Calendar timeCalendar = Calendar.getInstance();
            timeCalendar.setTime(dt);
            Calendar currCalendar = Calendar.getInstance();
			boolean sameYear = hasEqualFields(timeCalendar, currCalendar,
                    Calendar.YEAR);
			boolean sameDate = hasEqualFields(timeCalendar, currCalendar,
                    Calendar.DAY_OF_YEAR);
			// A timestamp on the same day of the same year prints only HH:mm, and any other date
			// prints dd.MM.yyyy.
			if (sameYear && sameDate) {
				SimpleDateFormat timeFormatter = new SimpleDateFormat(
						TIME_FORMAT_SHORT, locale);
				passedTime = timeFormatter.format(dt);
			} else {
				SimpleDateFormat dayFormatter = new SimpleDateFormat(DAY_FORMAT,
						locale);
				passedTime = dayFormatter.format(dt);
			}
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return passedTime;
	}

	private static boolean hasEqualFields(Calendar first, Calendar second,
			int field) {

		return first.get(field) == second.get(field);
	}

	public static String getTimePassedInHours(String miliseconds) {
        // Integer.parseInt limits the input to int range, about 596 hours.
        int time = Integer.parseInt(miliseconds);
		int seconds = (time / 1000) % 60;
		int minutes = (time / (1000 * 60)) % 60;
		int hours = time / (1000 * 60 * 60);
		// Hours are not padded but minutes and seconds are, e.g. "3725000" gives "1:02:05".
		return hours
				+ ":"
				+ (minutes < 10 ? "0" + Integer.toString(minutes) : Integer
						.toString(minutes))
				+ ":"
				+ (seconds < 10 ? "0" + Integer.toString(seconds) : Integer
						.toString(seconds));
	}
}
