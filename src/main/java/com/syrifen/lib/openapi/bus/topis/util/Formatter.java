/*
 * Static helpers that turn raw values into display text: a hyphenated ID, a Korean arrival phrase
 * built from a duration in seconds, and an hour:minute time cut from a compact timestamp.
 */
package com.syrifen.lib.openapi.bus.topis.util;

import android.text.TextUtils;

import com.syrifen.lib.util.DateLib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Formatter {
	
	/**
	 * Puts a hyphen after the second character, since indexOf of the whole string within itself is
	 * 0, so "12345" becomes "12-345"; null or empty input gives "", and the input needs at least
	 * two characters for the insert to succeed.
	 */
	public static String getStationId(String arsId) {
		String stationId = "";

		if (!TextUtils.isEmpty(arsId)) {
			StringBuilder builder = new StringBuilder(arsId);
			builder.insert(builder.indexOf(arsId) + 2, "-");
			stationId = builder.toString();
		}
		
		return stationId;
	}

	public static String getArrivalTime(int arrivalTime) {
		String time = "약 ";

		// Seconds are scaled to milliseconds for the breakdown; each nonzero hour, minute and
		// second part adds one word, and "후 도착" always closes the phrase.
		Map<TimeUnit, Long> map = DateLib.getDurationBreakdown(arrivalTime * 1000);

		long hours = map.get(TimeUnit.HOURS);
		long minutes = map.get(TimeUnit.MINUTES);
		long seconds = map.get(TimeUnit.SECONDS);

		if (hours != 0) {
			time += (hours + "시간 ");
		}

		if (minutes != 0) {
			time += (minutes + "분 ");
		}

		if (seconds != 0) {
			time += (seconds + "초 ");
		}

		time += "후 도착";

		return time;
	}
	
	public static String getTime(String date) {
		try {
			// Reads a yyyyMMddHHmmss string and keeps only HH:mm; text that fails to parse gives
			// "".
			SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.KOREA);
			return formatter.format(parser.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
}
