/*
 * Null-tolerant getters over org.json: each returns the value at a key, or a fixed default (null,
 * 0 or false) when reading throws, for instance on a missing key, a value of another type, or a
 * null object.
 */
package cn.edu.pelderex.swift.utils;

import org.json.JSONObject;

public class JSONUtils {

	public static String getString(JSONObject json, String key) {
		String value = null;
		try{
			value = json.getString(key);
		}catch(Exception ex){
			value = null;
		}
		return value;
	}

	/**
	 * A stored 0 and a missing key both give 0.
	 */
	public static int getInt(JSONObject json, String key) {
		int value = 0;
		try {
			value = json.getInt(key);
		} catch (Exception ex) {
			value = 0;
		}
		return value;
	}

	public static long getLong(JSONObject json, String key) {
		long value = 0;
		try {
			value = json.getLong(key);
		} catch (Exception ex) {
			value = 0;
		}
		return value;
	}

	public static double getDouble(JSONObject json, String key) {
		double value = 0;
		try {
			value = json.getDouble(key);
		} catch (Exception ex) {
			value = 0;
		}
		return value;
	}

	public static boolean getBoolean(JSONObject json, String key) {
		boolean value = false;
		try {
			value = json.getBoolean(key);
		} catch (Exception ex) {
			value = false;
		}
		return value;
	}

}
