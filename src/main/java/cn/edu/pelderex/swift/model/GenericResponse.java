package cn.edu.pelderex.swift.model;

import cn.edu.pelderex.swift.constant.ErrorCode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP response as ClientExecutor returns it. A request that throws leaves the defaults: the
 * status CONNECTION_ERROR, no headers and no body, so callers see it as a failure.
 */
public class GenericResponse {

	private int statusCode;
	private Map<String, String> headers;
	private InputStream body;

	public GenericResponse() {
		statusCode = ErrorCode.CONNECTION_ERROR;
		headers = new HashMap<String, String>();
		body = null;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * This replaces the whole map; after setHeaders(null), getHeaderValue throws a
	 * NullPointerException.
	 */
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * The value of the header with exactly this name, or null.
	 */
	public String getHeaderValue(String name) {
		return this.headers.get(name);
	}

	public InputStream getBody() {
		return body;
	}

	/**
	 * A failed request leaves this null, so read the status code before touching the body.
	 */
	public void setBody(InputStream body) {
		this.body = body;
	}
}
