/*
 * Before each test, fills a fresh container with four objects, one at the top level and three
 * under dir/, then checks object listings. The tests cover JSON detail fields, plain-form paging
 * by limit and markers, a working client after a failed listing, and the pseudo-directory views of
 * getSubDirObjectList, getSubDirList and getSubObjectList. names turns a listing into strings, so
 * a whole result can be compared at once.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ListingTest extends SwiftTestSupport {

	private String container;

	@Before
	public void fill() throws Exception {
		container = newContainer();
		// This layout puts one object, b.txt, directly under dir/, and two pseudo-directories,
		// sub/ and sub2/, one level below it.
		put(container, "a.txt", "hello", null);
		put(container, "dir/b.txt", "bb", null);
		put(container, "dir/sub/c.txt", "c", null);
		put(container, "dir/sub2/d.txt", "d", null);
	}

	/** The names of a listing; a pseudo-directory stands as its subdir. */
	private static List<String> names(ObjectResult result) {
		assertTrue(result.isSuccess());
		List<String> names = new ArrayList<String>();
		for (cn.edu.pelderex.swift.model.Object object : result.getObjectData()) {
			names.add(object.getSubdir() != null ? object.getSubdir() : object.getName());
		}
		return names;
	}

	@Test
	public void objectListGivesDetailsInJsonAndPagesInPlainForm() {
		ObjectResult json = client.getObjectList(container, true, 0, null, null);
		assertEquals(4, json.getObjectData().size());
		cn.edu.pelderex.swift.model.Object first = json.getObjectData().get(0);
		assertEquals("a.txt", first.getName());
		assertEquals("5d41402abc4b2a76b9719d911017c592", first.getHash());
		assertEquals(5, first.getBytes());
		assertEquals("text/plain", first.getContentType());
		// The modification time only has to fall within ten minutes of the local clock, which
		// allows for clock skew with the server.
		assertTrue(Math.abs(first.getLastModified().getTime() - System.currentTimeMillis()) < 10 * 60 * 1000);

		// Both markers are excluded, so between a.txt and dir/sub2/d.txt only dir/b.txt and
		// dir/sub/c.txt remain, and limit 2 returns exactly those two.
		assertEquals("[dir/b.txt, dir/sub/c.txt]",
				names(client.getObjectList(container, false, 2, "a.txt", "dir/sub2/d.txt")).toString());
	}

	@Test
	public void aFailedListingLeavesTheClientUsable() {
		ObjectResult missing = client.getObjectList(container + "-missing", false, 0, null, null);
		assertEquals(404, missing.getStatusCode());
		// All four objects list after the 404, so the failed listing left the client usable.
		assertEquals(4, client.getObjectList(container, false, 0, null, null).getObjectData().size());
	}

	@Test
	public void subDirObjectListShowsOneLevelUnderTheParents() {
		// With null parents the top level is listed: the object a.txt and the pseudo-directory
		// dir/.
		assertEquals("[a.txt, dir/]", names(client.getSubDirObjectList(container, null, false, 0, null, null)).toString());
		// With parent dir, only dir's direct children appear, and the deeper c.txt and d.txt show
		// up only as dir/sub/ and dir/sub2/. In the next check, marker "sub/" is read under dir/,
		// so the listing starts after dir/sub/ and leaves only dir/sub2/.
		assertEquals("[dir/b.txt, dir/sub/, dir/sub2/]",
				names(client.getSubDirObjectList(container, new String[] { "dir" }, true, 0, null, null)).toString());
		// markers are relative to the parents
		assertEquals("[dir/sub2/]", names(client.getSubDirObjectList(container, new String[] { "dir" }, false, 0, "sub/", null)).toString());
	}

	@Test
	public void subDirListKeepsOnlyThePseudoDirectories() {
		ObjectResult result = client.getSubDirList(container, new String[] { "dir" }, 0, null, null);
		assertEquals("[dir/sub/, dir/sub2/]", names(result).toString());
		assertEquals("application/directory", result.getObjectData().get(0).getContentType());
	}

	@Test
	public void subObjectListKeepsOnlyTheObjects() {
		// The null and the blank entry among the parents add nothing to the result here.
		ObjectResult result = client.getSubObjectList(container, new String[] { "dir", null, " " }, true, 0, null, null);
		assertEquals("[dir/b.txt]", names(result).toString());
		assertEquals(2, result.getObjectData().get(0).getBytes());
		// An object entry, unlike a pseudo-directory, has no subdir.
		assertNull(result.getObjectData().get(0).getSubdir());
	}
}
