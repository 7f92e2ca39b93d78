package cn.edu.pelderex.swift.constant;

/**
 * Status codes for failures with no HTTP status. Result objects hold UNKNOWN_ERROR until a real
 * code is set.
 */
public class ErrorCode {

	// non-standard status code, mark as unknown error.
	public static final int UNKNOWN_ERROR = 999;

	/*
	 * Client errors code, non-standard status code.
	 */

	// connection error
	public static final int CONNECTION_ERROR = 998;
	// param error
	public static final int PARAM_ERROR = -1;
	// reserved error
	public static final int RESERVED_ERROR = -2;
	// local file error
	public static final int LOCAL_FILE_ERROR = -3;

}
