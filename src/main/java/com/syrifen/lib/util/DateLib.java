/*
 * Splits a non-negative millisecond count into whole days, hours, minutes and seconds; each unit
 * is taken from what the larger units left over, and milliseconds under one second are dropped.
 */
package com.syrifen.lib.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Duration function library
 */
public class DateLib {

	public static Map<TimeUnit, Long> getDurationBreakdown(long millis) {
		Map<TimeUnit, Long> result = new HashMap<TimeUnit, Long>();
		
		if(millis < 0) {
			// A negative duration is not allowed
			throw new IllegalArgumentException("Duration must be greater than zero!");
		}
		
		// Example: 90061500 ms gives 1 day, 1 hour, 1 minute and 1 second, and the last 500 ms are
		// lost. Zero yields 0 for all four keys.
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		long afterDaysInMillis = millis - TimeUnit.DAYS.toMillis(days);
		
		long hours = TimeUnit.MILLISECONDS.toHours(afterDaysInMillis);
		long afterHoursInMillis = afterDaysInMillis - TimeUnit.HOURS.toMillis(hours);
		
		long minutes = TimeUnit.MILLISECONDS.toMinutes(afterHoursInMillis);
		long afterMinuteInMillis = afterHoursInMillis - TimeUnit.MINUTES.toMillis(minutes);
		
		long seconds = TimeUnit.MILLISECONDS.toSeconds(afterMinuteInMillis);
		
		result.put(TimeUnit.DAYS, days);
		result.put(TimeUnit.HOURS, hours);
		result.put(TimeUnit.MINUTES, minutes);
		result.put(TimeUnit.SECONDS, seconds);
		
		return result;
	}
}
