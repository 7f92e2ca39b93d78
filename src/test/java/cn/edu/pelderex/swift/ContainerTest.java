/*
 * Checks container calls against a live Swift endpoint. It creates a container with metadata and
 * reads its count, bytes and metadata back, updates and deletes named metadata, and shows that
 * deleting a container fails with 409 while it holds an object and succeeds once it is empty.
 * containerMeta wraps getContainerMeta, asserts success and returns the single entry.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.model.Container;
import cn.edu.pelderex.swift.model.result.ContainerResult;

import java.util.Arrays;

import org.junit.Test;

public class ContainerTest extends SwiftTestSupport {

	private Container containerMeta(String name) {
		ContainerResult result = client.getContainerMeta(name);
		assertTrue(result.isSuccess());
		return result.getContainerData().get(0);
	}

	@Test
	public void createdContainerCarriesItsMetaCountAndBytes() throws Exception {
		String name = unique("jt");
		// "Blank" has a single space as its value, and the check further down shows that no such
		// key is stored.
		ContainerResult created = client.createContainer(name, map("Color", "蓝色", "Blank", " "));
		assertEquals(201, created.getStatusCode());
		put(name, "a.txt", "hello", null);
		try {
			Container container = containerMeta(name);
			assertEquals("蓝色", container.getMetadata().get("Color"));
			assertFalse(container.getMetadata().containsKey("Blank"));
			assertEquals(1, container.getCount());
			// 5 is the byte length of the one object's content, "hello".
			assertEquals(5, container.getBytes());
		} finally {
			// Deletes the object before the container, because a container that still holds an
			// object cannot be deleted, as the last test shows.
			client.deleteObject(name, "a.txt", 0);
			client.deleteContainer(name);
		}
	}

	@Test
	public void containerMetaIsUpdatedAndDeleted() {
		String name = newContainer();
		assertTrue(client.updateContainerMeta(name, map("Owner", "张三", "Team", "swift")).isSuccess());
		assertEquals("张三", containerMeta(name).getMetadata().get("Owner"));

		assertTrue(client.deleteContainerMeta(name, Arrays.asList("Owner")).isSuccess());
		Container container = containerMeta(name);
		assertNull(container.getMetadata().get("Owner"));
		// Team survives, so only the listed name was deleted.
		assertEquals("swift", container.getMetadata().get("Team"));
	}

	@Test
	public void onlyAnEmptyContainerIsDeleted() throws Exception {
		String name = newContainer();
		put(name, "a.txt", "hello", null);
		ContainerResult notEmpty = client.deleteContainer(name);
		assertFalse(notEmpty.isSuccess());
		assertEquals(409, notEmpty.getStatusCode());

		assertTrue(client.deleteObject(name, "a.txt", 0).isSuccess());
		assertEquals(204, client.deleteContainer(name).getStatusCode());
		ContainerResult gone = client.getContainerMeta(name);
		assertFalse(gone.isSuccess());
		// Once the container is deleted, reading its metadata gives 404.
		assertEquals(404, gone.getStatusCode());
	}
}
