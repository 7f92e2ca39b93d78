/*
 * Holds one container's name, object count, byte total and metadata as plain mutable state. The
 * constructor starts both counters at zero and the metadata as an empty HashMap, which getMetadata
 * returns itself, so callers can change it directly.
 */
package cn.edu.pelderex.swift.model;

import java.util.HashMap;
import java.util.Map;

public class Container {

	private String name;
	private long count;
	private long bytes;
	private Map<String, String> metadata;

	public Container() {
		count = 0;
		bytes = 0;
		metadata = new HashMap<String, String>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getBytes() {
		return bytes;
	}

	public void setBytes(long bytes) {
		this.bytes = bytes;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	/**
	 * Adds or overwrites one entry; it never replaces or clears the map.
	 */
	public void setMetadata(String metaName, String metaValue) {
		this.metadata.put(metaName, metaValue);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder(32);
		strBuilder.append(" - name: ").append(this.name).append("\n")
				.append(" - count: ").append(this.count).append("\n")
				.append(" - bytes: ").append(this.bytes).append("\n")
				.append(" - metadata: ").append("\n");
		// Entries print in HashMap iteration order, which need not match the order they were added
		// in.
		for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
			strBuilder.append("\t<").append(entry.getKey()).append(", ")
					.append(entry.getValue()).append(">\n");
		}

		return strBuilder.toString();
	}
}
