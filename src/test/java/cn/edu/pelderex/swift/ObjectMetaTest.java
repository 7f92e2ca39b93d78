/*
 * Before each test, stores m.txt with the content hello, type text/plain, a delete time about
 * 50000 seconds ahead and three metadata entries. The tests then read size, type, hash, date and
 * metadata, merge updates under case-converted names, change type and metadata without touching
 * the content, delete named entries, and delete all entries. The update, unchanged-update and
 * named-delete tests also check that the delete time survives.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ObjectMetaTest extends SwiftTestSupport {

	private String container;
	private long deleteAt;

	@Before
	public void makeObject() throws Exception {
		container = newContainer();
		// A time in seconds since the epoch and later than now, so the server stores it as given;
		// ObjectTest shows that a value not later than now is read as a delay instead.
		deleteAt = System.currentTimeMillis() / 1000 + 50000;
		assertTrue(client.createObject(container, "m.txt", "hello".getBytes("UTF-8"), "text/plain", null, deleteAt,
				map("Xx-Xx", "old", "Keep", "kept", "Drop", "dropped")).isSuccess());
	}

	@Test
	public void objectMetaGivesSizeTypeHashDateAndMeta() {
		ObjectResult result = client.getObjectMeta(container, "m.txt");
		assertEquals(200, result.getStatusCode());
		cn.edu.pelderex.swift.model.Object object = result.getObjectData().get(0);
		assertEquals("m.txt", object.getName());
		assertEquals(5, object.getBytes());
		assertEquals("text/plain", object.getContentType());
		assertEquals("5d41402abc4b2a76b9719d911017c592", object.getHash());
		assertTrue(Math.abs(object.getLastModified().getTime() - System.currentTimeMillis()) < 10 * 60 * 1000);
		assertEquals("kept", object.getMetadata().get("Keep"));
		assertEquals(deleteAt, object.getDeleteAt());
	}

	@Test
	public void updateMergesConvertedNamesAndKeepsTheDeleteTime() {
		// The lowercase "xx-xX" replaces the stored "Xx-Xx", so names are case-converted before
		// they are sent.
		assertTrue(client.updateObjectMeta(container, "m.txt", map("xx-xX", "new", "Zh", "新的")).isSuccess());
		cn.edu.pelderex.swift.model.Object object = meta(container, "m.txt");
		Map<String, String> metas = object.getMetadata();
		assertEquals("new", metas.get("Xx-Xx"));
		assertEquals("新的", metas.get("Zh"));
		assertEquals("kept", metas.get("Keep"));
		// Four entries: Xx-Xx, Keep, Drop and Zh, so the old Xx-Xx was replaced rather than
		// duplicated, and the update merged with the existing entries.
		assertEquals(4, metas.size());
		assertEquals(deleteAt, object.getDeleteAt());
	}

	@Test
	public void unchangedMetaUpdateChangesTypeAndMetaButNotContent() throws Exception {
		assertTrue(client.updateObjectUnchangedMeta(container, "m.txt", "text/x-new", map("Extra", "e")).isSuccess());
		cn.edu.pelderex.swift.model.Object object = meta(container, "m.txt");
		assertEquals("text/x-new", object.getContentType());
		assertEquals("e", object.getMetadata().get("Extra"));
		assertEquals("kept", object.getMetadata().get("Keep"));
		assertEquals(deleteAt, object.getDeleteAt());
		// The body is still the original content, so only the type and the metadata changed.
		assertEquals("hello", body(client.getObject(container, "m.txt", null)));
	}

	@Test
	public void deleteMetaRemovesOnlyTheNamedOnes() {
		// Names given in other cases still remove Drop and Xx-Xx.
		assertTrue(client.deleteObjectMeta(container, "m.txt", Arrays.asList("drop", "xX-xx")).isSuccess());
		cn.edu.pelderex.swift.model.Object object = meta(container, "m.txt");
		// Map.toString shows that Keep is the only entry left.
		assertEquals("{Keep=kept}", object.getMetadata().toString());
		assertEquals(deleteAt, object.getDeleteAt());
	}

	@Test
	public void deleteAllMetaLeavesNone() {
		assertTrue(client.deleteAllObjectMeta(container, "m.txt").isSuccess());
		assertTrue(meta(container, "m.txt").getMetadata().isEmpty());
	}
}
