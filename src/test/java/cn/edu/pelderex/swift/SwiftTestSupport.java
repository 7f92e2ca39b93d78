/*
 * Base for tests that talk to a live Swift server. Before each test a new client is authenticated.
 * Tests that create containers through newContainer have the names recorded. After each test,
 * every recorded container is emptied and deleted, and then the client is closed. The other
 * helpers wrap single client calls with assertions so that a failed call fails the test at once.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;

/**
 * Logs a client in to the local Swift that scripts/swift-local.sh starts, and removes the
 * containers a test made with newContainer.
 */
public abstract class SwiftTestSupport {

	static final String AUTH_URL = "http://127.0.0.1:8080/auth/v1.0";

	protected JtangSwiftClient client;
	/**
	 * Holds the names in creation order, and only those made through newContainer, so cleanUp
	 * never touches containers it did not make.
	 */
	private List<String> containers = new ArrayList<String>();

	@Before
	public void login() {
		client = new JtangSwiftClient();
		assertTrue(client.auth(AUTH_URL, "test:tester", "testing").isSuccess());
	}

	@After
	public void cleanUp() {
		for (String container : containers) {
			// Swift refuses to delete a container that still holds objects, so each listed object
			// is deleted before the container.
			ObjectResult list = client.getObjectList(container, false, 0, null, null);
			for (cn.edu.pelderex.swift.model.Object object : list.getObjectData()) {
				client.deleteObject(container, object.getName(), 0);
			}
			client.deleteContainer(container);
		}
		// Closed last because the cleanup loop above still needs the client.
		client.close();
	}

	static String unique(String prefix) {
		// The first eight characters of a UUID are hex digits, for example "jt-1a2b3c4d".
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Creates a container with a name unique to the run; it is removed after the test. */
	protected String newContainer() {
		String name = unique("jt");
		assertTrue(client.createContainer(name, null).isSuccess());
		// Recorded only after creation succeeded.
		containers.add(name);
		return name;
	}

	protected void put(String container, String object, String content, Map<String, String> metas) throws Exception {
		// Demands exactly 201 Created, which is stricter than isSuccess.
		ObjectResult result = client.createObject(container, object, content.getBytes("UTF-8"), "text/plain", null, 0, metas);
		assertEquals(201, result.getStatusCode());
	}

	protected cn.edu.pelderex.swift.model.Object meta(String container, String object) {
		ObjectResult result = client.getObjectMeta(container, object);
		assertTrue(result.isSuccess());
		return result.getObjectData().get(0);
	}

	/** Reads and closes the body of a successful getObject. */
	static String body(ObjectResult result) throws Exception {
		assertTrue(result.isSuccess());
		InputStream in = result.getObjectData().get(0).getInputStream();
		try {
			return IOUtils.toString(in, "UTF-8");
		} finally {
			in.close();
		}
	}

	static Map<String, String> map(String... namesAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		// Arguments come in name, value pairs. An odd count throws on the last name, and a
		// repeated name keeps its last value.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			map.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return map;
	}
}
