package cn.edu.pelderex.swift.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request as ClientExecutor sends it. Headers and query parameters start as empty maps,
 * since every request iterates them.
 */
public class GenericRequest {

	private String requestUrl;
	private Map<String, String> headers;
	private Map<String, String> params;
	private byte[] bytesContent;

	public GenericRequest() {
		headers = new HashMap<String, String>();
		params = new HashMap<String, String>();
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * The map returned is the one the request holds, so entries added through it become part of
	 * this request.
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Adds one header, overwriting any earlier value for that name.
	 */
	public void setHeader(String name, String value) {
		this.headers.put(name, value);
	}

	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Adds one query parameter, overwriting any earlier value for that name.
	 */
	public void setParamValue(String name, String value) {
		this.params.put(name, value);
	}

	public byte[] getBytesContent() {
		return bytesContent;
	}

	public void setBytesContent(byte[] bytesContent) {
		// The array is stored as given, so later writes to it change this request's content.
		this.bytesContent = bytesContent;
	}
}
