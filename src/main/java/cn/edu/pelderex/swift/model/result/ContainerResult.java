/*
 * Carries the outcome of a container operation: a success flag, a status code and a list of
 * Container entries collected from the response. The constructor and reset put it in the same
 * starting state, so one instance can be reused across calls. Callers fill it through the setters
 * and addContainerData, and toString dumps the flag, the code and each entry on its own line.
 */
package cn.edu.pelderex.swift.model.result;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.model.Container;

import java.util.ArrayList;
import java.util.List;

public class ContainerResult {

	private boolean success;
	private int statusCode;
	private List<Container> containerData;

	public ContainerResult() {
		reset();
	}

	/**
	 * Starts with success true but the status at UNKNOWN_ERROR (999), so a result never given a
	 * real code still shows that. An existing list is cleared rather than replaced, which also
	 * empties a list the caller passed to setContainerData.
	 */
	public void reset() {
		this.success = true;
		this.statusCode = ErrorCode.UNKNOWN_ERROR;
		if (this.containerData == null) {
			this.containerData = new ArrayList<Container>();
		} else {
			this.containerData.clear();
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

	public List<Container> getContainerData() {
		return containerData;
	}

	/**
	 * Keeps the caller's list itself; addContainerData and reset then act on that same list.
	 */
	public void setContainerData(List<Container> containerData) {
		this.containerData = containerData;
	}

	public void addContainerData(Container container) {
		this.containerData.add(container);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("* success: ").append(this.success).append("\n")
				.append("* status code: ").append(this.statusCode).append("\n")
				.append("* container data (size: ")
				.append(this.containerData.size()).append("): ").append("\n");
		for (int i = 0; i < this.containerData.size(); i++) {
			strBuilder.append(this.containerData.get(i)).append("\n");
		}

		return strBuilder.toString();
	}
}
