/*
 * Checks object calls against a live Swift endpoint, each test in a fresh container. It covers
 * whole and ranged reads; creation from bytes, a stream or a file with type, ETag, delete time and
 * metadata; an ETag mismatch; versioning; copy; move; deletion now, after a delay or at a set
 * time; and cancelling a deletion. now gives seconds since the epoch, the unit of delete times,
 * and http builds raw connections for the versions container that the client refuses.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;

public class ObjectTest extends SwiftTestSupport {

	private String container;

	@Before
	public void makeContainer() {
		container = newContainer();
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	@Test
	public void objectIsReadWholeOrByRange() throws Exception {
		put(container, "r.txt", "0123456789", map("Kind", "digits"));
		ObjectResult whole = client.getObject(container, "r.txt", null);
		cn.edu.pelderex.swift.model.Object object = whole.getObjectData().get(0);
		assertEquals("781e5e245d69b566979b86e28d23f2c7", object.getHash());
		assertEquals("digits", object.getMetadata().get("Kind"));
		assertEquals("0123456789", body(whole));

		// "0-4" is inclusive at both ends: five bytes, status 206, and a Content-Range of bytes
		// 0-4/10.
		ObjectResult range = client.getObject(container, "r.txt", "0-4");
		assertEquals(206, range.getStatusCode());
		assertEquals("bytes 0-4/10", range.getObjectData().get(0).getContentRange());
		assertEquals("01234", body(range));
		// "-3" takes the last three bytes, giving 789; "5-" runs from offset 5 to the end, giving
		// 56789.
		assertEquals("789", body(client.getObject(container, "r.txt", "-3")));
		assertEquals("56789", body(client.getObject(container, "r.txt", "5-")));
	}

	@Test
	public void objectIsCreatedFromBytesStreamAndFile() throws Exception {
		byte[] bytes = "bytes".getBytes("UTF-8");
		// The ETag is checked against the content by the server; a mismatch is refused, as
		// anEtagThatDoesNotMatchIsRefused shows.
		ObjectResult fromBytes = client.createObject(container, "b.bin", bytes, "application/x-test",
				"4b3a6218bb3e3a7303e8a171a60fcf92", 3600, map("Lang", "中文"));
		assertEquals(201, fromBytes.getStatusCode());
		cn.edu.pelderex.swift.model.Object stored = meta(container, "b.bin");
		assertEquals("application/x-test", stored.getContentType());
		assertEquals("中文", stored.getMetadata().get("Lang"));
		// a delete time not later than now is a delay in seconds
		assertTrue(Math.abs(stored.getDeleteAt() - (now() + 3600)) < 60);

		InputStream stream = new ByteArrayInputStream("stream".getBytes("UTF-8"));
		// 6 is the byte length of "stream", and delete time 0 schedules no deletion.
		assertTrue(client.createObject(container, "s.txt", stream, 6, "text/plain", null, 0, null).isSuccess());
		assertEquals("stream", body(client.getObject(container, "s.txt", null)));

		File file = File.createTempFile("jtang", ".txt");
		FileUtils.writeStringToFile(file, "from a file", "UTF-8");
		// A time later than now is stored unchanged, so it reads back exactly rather than within a
		// margin.
		long deleteAt = now() + 7200;
		assertTrue(client.createObject(container, "f.txt", file, "text/plain", null, deleteAt, null).isSuccess());
		// The local file is deleted right after the upload, so the later read can only succeed
		// from the server's copy.
		file.delete();
		assertEquals("from a file", body(client.getObject(container, "f.txt", null)));
		assertEquals(deleteAt, meta(container, "f.txt").getDeleteAt());
	}

	@Test
	public void anEtagThatDoesNotMatchIsRefused() throws Exception {
		ObjectResult result = client.createObject(container, "e.txt", "content".getBytes("UTF-8"), null,
				"00000000000000000000000000000000", 0, null);
		assertFalse(result.isSuccess());
		// 422 is the status the server gives when the ETag does not match the uploaded body.
		assertEquals(422, result.getStatusCode());
	}

	@Test
	public void versionsKeepTheOverwrittenContent() throws Exception {
		// A name ending in _versions, which the client's own calls refuse, as ClientChecksTest
		// shows.
		String versions = container + "_versions";
		ObjectResult enabled = client.enableVersions(container, versions);
		assertTrue(enabled.isSuccess());
		// Writing the same name twice pushes the first content into the versions container.
		put(container, "a.txt", "first", null);
		put(container, "a.txt", "second", null);
		// the client refuses _versions containers, so plain HTTP reads this one
		HttpURLConnection auth = (HttpURLConnection) new URL(AUTH_URL).openConnection();
		auth.setRequestProperty("X-Auth-User", "test:tester");
		auth.setRequestProperty("X-Auth-Key", "testing");
		String token = auth.getHeaderField("X-Auth-Token");
		String versionsUrl = auth.getHeaderField("X-Storage-Url") + "/" + versions;
		// The plain-form listing of the versions container gives one name per line.
		List<String> entries = IOUtils.readLines(http("GET", versionsUrl, token).getInputStream(), "UTF-8");
		assertEquals(1, entries.size());
		// The entry begins with "005a.txt/", that is, three digits equal to the length of a.txt,
		// then the name and a slash.
		assertTrue(entries.get(0).startsWith("005a.txt/"));
		assertEquals("first", IOUtils.toString(http("GET", versionsUrl + "/" + entries.get(0), token).getInputStream(), "UTF-8"));
		assertEquals("second", body(client.getObject(container, "a.txt", null)));

		// a delete brings the old version back, the second one empties both containers
		client.deleteObject(container, "a.txt", 0);
		client.deleteObject(container, "a.txt", 0);
		// Removes the versions container, now empty; getResponseCode is what actually sends the
		// DELETE.
		http("DELETE", versionsUrl, token).getResponseCode();
	}

	/**
	 * Returns an unsent connection; reading its stream or response code sends it.
	 */
	private static HttpURLConnection http(String method, String url, String token) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-Auth-Token", token);
		return connection;
	}

	@Test
	public void copyKeepsTheDeleteTimeAndTakesNewTypeAndMeta() throws Exception {
		String other = newContainer();
		long deleteAt = now() + 5000;
		assertTrue(client.createObject(container, "src.txt", "copy me".getBytes("UTF-8"), "text/plain", null, deleteAt,
				map("Old", "1")).isSuccess());
		// The source's Old entry and delete time carry over to the copy, the given type replaces
		// text/plain, and New is added alongside Old.
		ObjectResult copied = client.copyObject(container, "src.txt", other, "dst.txt", "text/x-copy", map("New", "2"));
		assertEquals(201, copied.getStatusCode());
		cn.edu.pelderex.swift.model.Object dest = meta(other, "dst.txt");
		assertEquals("text/x-copy", dest.getContentType());
		assertEquals("1", dest.getMetadata().get("Old"));
		assertEquals("2", dest.getMetadata().get("New"));
		assertEquals(deleteAt, dest.getDeleteAt());
		assertEquals("copy me", body(client.getObject(other, "dst.txt", null)));
	}

	@Test
	public void moveLeavesOnlyTheDestination() throws Exception {
		put(container, "from.txt", "moving", null);
		assertTrue(client.moveObject(container, "from.txt", container, "to.txt", null, null).isSuccess());
		// After the move the source is gone.
		assertEquals(404, client.getObjectMeta(container, "from.txt").getStatusCode());
		assertEquals("moving", body(client.getObject(container, "to.txt", null)));

		// Moving a source that no longer exists gives 404 and creates no destination.
		ObjectResult missing = client.moveObject(container, "from.txt", container, "again.txt", null, null);
		assertEquals(404, missing.getStatusCode());
		assertEquals(404, client.getObjectMeta(container, "again.txt").getStatusCode());
	}

	@Test
	public void deletionIsNowAfterADelayOrAtATime() throws Exception {
		put(container, "now.txt", "x", null);
		// Delete time 0 deletes at once: 204 now, then 404 on a metadata read.
		assertEquals(204, client.deleteObject(container, "now.txt", 0).getStatusCode());
		assertEquals(404, client.getObjectMeta(container, "now.txt").getStatusCode());

		put(container, "later.txt", "x", map("Keep", "yes"));
		// 1000 is not later than now, so it counts as a delay, and the delete time becomes about
		// now() + 1000, checked within 60 seconds.
		assertTrue(client.deleteObject(container, "later.txt", 1000).isSuccess());
		cn.edu.pelderex.swift.model.Object later = meta(container, "later.txt");
		assertTrue(Math.abs(later.getDeleteAt() - (now() + 1000)) < 60);
		// Scheduling a deletion leaves existing metadata in place.
		assertEquals("yes", later.getMetadata().get("Keep"));

		// A time later than now is taken as an absolute time and stored unchanged.
		long at = now() + 100000;
		assertTrue(client.deleteObject(container, "later.txt", at).isSuccess());
		assertEquals(at, meta(container, "later.txt").getDeleteAt());
	}

	@Test
	public void cancelDropsTheDeletionAndKeepsTheMeta() throws Exception {
		put(container, "c.txt", "x", map("Keep", "是"));
		assertTrue(client.deleteObject(container, "c.txt", 1000).isSuccess());
		assertTrue(client.deleteObjectCancel(container, "c.txt").isSuccess());
		cn.edu.pelderex.swift.model.Object object = meta(container, "c.txt");
		// After a cancel the delete time reads 0, the same as for an object that was never
		// scheduled.
		assertEquals(0, object.getDeleteAt());
		assertEquals("是", object.getMetadata().get("Keep"));
	}
}
