/*
 * Holds string, date and header-name helpers. Two methods re-interpret text between UTF-8 and
 * ISO-8859-1, two date parsers return null when parsing fails, and one method normalises
 * dash-separated names.
 */
package cn.edu.pelderex.swift.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Utils {

	private static final Log LOG = LogFactory.getLog(Utils.class);

	public static String UTF8_TO_ISO(String utf8String) {
		if (utf8String == null) {
			return null;
		}
		try {
			// Encodes as UTF-8 and reads each byte back as one ISO-8859-1 char, so é becomes two
			// chars; ISO_TO_UTF8 reverses it.
			return new String(utf8String.getBytes("UTF-8"), "ISO-8859-1");
		} catch (Exception ex) {
			LOG.error(ex, ex);
		}
		return utf8String;
	}

	public static String ISO_TO_UTF8(String isoString) {
		if (isoString == null) {
			return null;
		}
		try {
			return new String(isoString.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception ex) {
			LOG.error(ex, ex);
		}
		return isoString;
	}

	public static Date convertIsoDate(String timeStr) {
		// A new formatter per call keeps the non-thread-safe SimpleDateFormat from being shared;
		// only ParseException is caught, so other exceptions reach the caller.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Date date = null;
		try {
			date = dateFormatter.parse(timeStr);
		} catch (ParseException e) {
			LOG.error(timeStr, e);
		}
		return date;
	}

	public static Date convertHttpDate(String timeStr) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
		Date date = null;
		try {
			date = dateFormatter.parse(timeStr);
		} catch (ParseException e) {
			LOG.error(timeStr, e);
		}
		return date;
	}

	// Upper-cases the first letter after each '-' (and at the start), lower-cases other upper-case letters
	public static String convertMetaName(String metaName) {
		// Example: -yY-Yy becomes -Yy-Yy; a digit does not clear the flag, so 1a becomes 1A.
		StringBuilder strBuilder = new StringBuilder(metaName);
		int length = strBuilder.length();
		boolean nextUpper = true;
		for (int i = 0; i < length; ++i) {
			char ch = strBuilder.charAt(i);
			if (ch >= 'A' && ch <= 'Z') {
				if (nextUpper) {
					nextUpper = false;
				} else {
					strBuilder.setCharAt(i, (char) (ch + ('a' - 'A')));
				}
			} else {
				if (nextUpper && ch >= 'a' && ch <= 'z') {
					strBuilder.setCharAt(i, (char) (ch - ('a' - 'A')));
					nextUpper = false;
				} else {
					if (ch == '-') {
						nextUpper = true;
					}
				}
			}
		}
		return strBuilder.toString();
	}

}
