/*
 * Carries the outcome of an object operation: a success flag, a status code and a list of the
 * project's Object model entries. The model type is written fully qualified because its simple
 * name is the same as java.lang.Object. Reset sets the start state for both a new and a reused
 * instance, the setters and addObjectData fill it, and toString prints every entry on its own
 * line.
 */
package cn.edu.pelderex.swift.model.result;

import cn.edu.pelderex.swift.constant.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ObjectResult {

	private boolean success;
	private int statusCode;
	private List<cn.edu.pelderex.swift.model.Object> objectData;

	public ObjectResult() {
		reset();
	}

	/**
	 * Success starts true while the status starts at UNKNOWN_ERROR (999) until a real code is set;
	 * a list already present is cleared in place, so a list given through setObjectData is emptied
	 * too.
	 */
	public void reset() {
		this.success = true;
		this.statusCode = ErrorCode.UNKNOWN_ERROR;
		if (this.objectData == null) {
			this.objectData = new ArrayList<cn.edu.pelderex.swift.model.Object>();
		} else {
			this.objectData.clear();
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<cn.edu.pelderex.swift.model.Object> getObjectData() {
		return objectData;
	}

	/**
	 * Stores the given list itself rather than a copy, so later adds and resets change the
	 * caller's list.
	 */
	public void setObjectData(List<cn.edu.pelderex.swift.model.Object> objectData) {
		this.objectData = objectData;
	}

	public void addObjectData(cn.edu.pelderex.swift.model.Object object) {
		this.objectData.add(object);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("* success: ").append(this.success).append("\n")
				.append("* status code: ").append(this.statusCode).append("\n")
				.append("* object data (size: ").append(this.objectData.size())
				.append("): ").append("\n");
		for (int i = 0; i < this.objectData.size(); i++) {
			strBuilder.append(this.objectData.get(i)).append("\n");
		}

		return strBuilder.toString();
	}
}
