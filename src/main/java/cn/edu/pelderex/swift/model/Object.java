/*
 * Carries the fields of one stored object as a listing or an object request reports them: name,
 * hash, size, content type, modification date, range, delete time, manifest, an optional body
 * stream and metadata. Callers fill it through setters, and toString prints every field and then
 * each metadata entry on its own tab-indented line.
 */
package cn.edu.pelderex.swift.model;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An object, or a pseudo-directory (subdir) of a listing. Starts with zero sizes and an empty,
 * mutable metadata map; getMetadata returns that map itself.
 */
public class Object {

	private String name;
	/**
	 * The tests compare this with a fixed 32-character hex string for known content.
	 */
	private String hash;
	private long bytes;
	private String contentType;
	private Date lastModified;
	/**
	 * ListingTest names an entry by this value when it is non-null, and by name otherwise.
	 */
	private String subdir;
	/**
	 * Holds the range actually returned by a ranged read; for the first five of ten bytes it reads
	 * "bytes 0-4/10".
	 */
	private String contentRange;
	/**
	 * Zero when no deletion is scheduled, and after a cancelled one; otherwise the tests compare
	 * it with seconds since the epoch.
	 */
	private long deleteAt;
	private String manifest;
	private InputStream inputStream;
	private Map<String, String> metadata;

	public Object() {
		bytes = 0;
		deleteAt = 0;
		metadata = new HashMap<String, String>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public long getBytes() {
		return bytes;
	}

	public void setBytes(long bytes) {
		this.bytes = bytes;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public String getSubdir() {
		return subdir;
	}

	public void setSubdir(String subdir) {
		this.subdir = subdir;
	}

	public String getContentRange() {
		return contentRange;
	}

	public void setContentRange(String contentRange) {
		this.contentRange = contentRange;
	}

	public long getDeleteAt() {
		return deleteAt;
	}

	public void setDeleteAt(long deleteAt) {
		this.deleteAt = deleteAt;
	}

	public String getManifest() {
		return manifest;
	}

	public void setManifest(String manifest) {
		this.manifest = manifest;
	}

	/**
	 * The body of getObject, open until the caller closes it.
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	/**
	 * Puts one entry and replaces any earlier value for that key; entries can only be removed
	 * through the map that getMetadata returns.
	 */
	public void setMetadata(String metaName, String metaValue) {
		this.metadata.put(metaName, metaValue);
	}

	@Override
	public String toString() {
		// 64 is only the builder's starting capacity, and the builder grows past it as needed.
		StringBuilder strBuilder = new StringBuilder(64);
		strBuilder.append(" - name: ").append(this.name).append("\n")
				.append(" - hash: ").append(this.hash).append("\n")
				.append(" - bytes: ").append(this.bytes).append("\n")
				.append(" - content type: ").append(this.contentType).append("\n")
				.append(" - last modified: ").append(this.lastModified).append("\n")
				.append(" - subdir: ").append(this.subdir).append("\n")
				.append(" - content range: ").append(this.contentRange).append("\n")
				.append(" - delete at: ").append(this.deleteAt).append("\n")
				.append(" - manifest: ").append(this.manifest).append("\n")
				.append(" - metadata: ").append("\n");
		// Metadata entries follow HashMap iteration order.
		for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
			strBuilder.append("\t<").append(entry.getKey()).append(", ")
					.append(entry.getValue()).append(">\n");
		}

		return strBuilder.toString();
	}
}
