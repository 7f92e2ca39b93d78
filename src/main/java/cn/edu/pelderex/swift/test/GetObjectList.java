/*
 * Command-line check of object listing. After auth, it calls getObjectList three times: with a
 * null container name, with an empty one, and with a named container plus a limit and a marker.
 * Each result is printed, and the client is closed on every exit path.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

public class GetObjectList {
	private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private static String USERNAME = "test:tester";
	private static String PASSWORD = "testing";

	public static void main(String[] args) {
		JtangSwiftClient client = new JtangSwiftClient();

		// Test Auth v1.0
		AccountResult accountResult = client.auth(AUTH_URL, USERNAME, PASSWORD);
		System.out.println("\n>> Auth result:\n" + accountResult.toString());
		// On failed auth, main closes the client itself before returning.
		if (!accountResult.isSuccess()) {
			client.close();
			return;
		}

		// Test get Object List with null Container
		String containerName = null;
		// The first call pairs a null container with no detail, limit 0 and no markers.
		boolean hasDetail = false;
		int limit = 0;
		String marker = null;
		String endMarker = null;
		ObjectResult objectResult = client.getObjectList(containerName,
				hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Object List (null):\n"
				+ objectResult.toString());

		// Test get Object List with empty Container
		containerName = "";
		// The same arguments are used again with an empty container name, so this edge case can be
		// compared with the null one.
		hasDetail = false;
		limit = 0;
		marker = null;
		endMarker = null;
		objectResult = client.getObjectList(containerName, hasDetail, limit,
				marker, endMarker);
		System.out.println("\n>> Get Object List (empty):\n"
				+ objectResult.toString());

		// Test get Object List with limit and marker
		containerName = "1-thread-7";
		hasDetail = false;
		limit = 0;
		marker = null;
		endMarker = null;
		// The literals 700 and "1-7-obj-13" are passed directly, so the limit and marker locals
		// reset just above have no effect on this call.
		objectResult = client.getObjectList(containerName, hasDetail, 700,
				"1-7-obj-13", endMarker);
		System.out.println("\n>> Get Object List (container = \"docs\"):\n"
				+ objectResult.toString());

		client.close();
	}
}
