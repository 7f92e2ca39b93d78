/*
 * Holds an account's container count, used bytes and name-to-value metadata, with getters and
 * setters and a text dump for display. The counts start at zero and the metadata map starts empty.
 * The two setMetadata overloads differ in kind: one replaces the whole map, the other adds a
 * single entry to the current map.
 */
package cn.edu.pelderex.swift.model;

import java.util.HashMap;
import java.util.Map;

public class Account {

	private long containerCount;
	private long usedBytes;
	private Map<String, String> metadata;

	public Account() {
		containerCount = 0;
		usedBytes = 0;
		metadata = new HashMap<String, String>();
	}

	public long getContainerCount() {
		return containerCount;
	}

	public void setContainerCount(long containerCount) {
		this.containerCount = containerCount;
	}

	public long getUsedBytes() {
		return usedBytes;
	}

	public void setUsedBytes(long usedBytes) {
		this.usedBytes = usedBytes;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	/**
	 * Stores the given map itself, so later single-entry puts and the caller's own changes affect
	 * the same map.
	 */
	public void setMetadata(Map<String, String> metadata) {
		this.metadata = metadata;
	}

	/**
	 * Returns null when no entry has that name.
	 */
	public String getMetaValue(String metaName) {
		return this.metadata.get(metaName);
	}

	public void setMetadata(String metaName, String metaValue) {
		this.metadata.put(metaName, metaValue);
	}

	/**
	 * Prints count, bytes and then one "\t<name, value>" line per metadata entry, in map order;
	 * for example, 2 containers, 100 bytes and one entry k=v give " - count: 2", " - bytes: 100",
	 * " - metadata: ", "\t<k, v>".
	 */
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder(32);
		strBuilder.append(" - count: ").append(this.containerCount).append("\n")
				.append(" - bytes: ").append(this.usedBytes).append("\n")
				.append(" - metadata: ").append("\n");
		for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
			strBuilder.append("\t<").append(entry.getKey()).append(", ")
					.append(entry.getValue()).append(">\n");
		}

		return strBuilder.toString();
	}
}
