/*
 * Command-line walk through container-listing options. After auth, it calls getContainerList eight
 * times: first with hasDetail false, then with hasDetail true. Each half moves from no limit or
 * markers to limit 2, then adds marker, then adds endMarker. Every result is printed with a label
 * naming the arguments used, so runs with and without detail can be compared pair by pair. The
 * four argument variables are shared and reassigned before each call, and the client is closed at
 * the end.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;

public class GetContainerList {
	/**
	 * The host is read from the swift.host system property, with a fixed fallback.
	 */
	private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private static String USERNAME = "test:tester";
	private static String PASSWORD = "testing";

	public static void main(String[] args) {
		JtangSwiftClient client = new JtangSwiftClient();

		// Test Auth v1.0
		AccountResult accountResult = client.auth(AUTH_URL, USERNAME, PASSWORD);
		System.out.println("\n>> Auth result:\n" + accountResult.toString());
		// On failed auth the client is closed before returning, since nothing later in main would
		// close it.
		if (!accountResult.isSuccess()) {
			client.close();
			return;
		}

		// Test get undetail Container List
		boolean hasDetail = false;
		// The first call uses limit 0 and null markers as the baseline for the calls after it.
		int limit = 0;
		String marker = null;
		String endMarker = null;
		ContainerResult containerResult = client.getContainerList(hasDetail,
				limit, marker, endMarker);
		System.out.println("\n>> Get Container List:\n"
				+ containerResult.toString());
		{
			// Each block reassigns all four arguments, so its call never depends on values left
			// over from the block before.
			hasDetail = false;
			limit = 2;
			marker = null;
			endMarker = null;
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (limit = " + limit
					+ "):\n" + containerResult.toString());
		}
		{
			hasDetail = false;
			limit = 2;
			// Adds a start marker on top of limit 2.
			marker = "TYContainer";
			endMarker = null;
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (limit = " + limit
					+ ", marker = \"" + marker + "\"):\n"
					+ containerResult.toString());
		}
		{
			hasDetail = false;
			limit = 2;
			marker = "TYContainer";
			// Adds an end marker as well, so this call has all three paging arguments set.
			endMarker = "TYContainer2";
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (limit = " + limit
					+ ", marker = \"" + marker + "\", endMarker = \""
					+ endMarker + "\"):\n" + containerResult.toString());
		}

		// Test get detail Container List
		{
			// From here the same four combinations repeat with hasDetail true.
			hasDetail = true;
			limit = 0;
			marker = null;
			endMarker = null;
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List:\n"
					+ containerResult.toString());
		}
		{
			hasDetail = true;
			limit = 2;
			marker = null;
			endMarker = null;
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (detail, limit = "
					+ limit + "):\n" + containerResult.toString());
		}
		{
			hasDetail = true;
			limit = 2;
			marker = "TYContainer";
			endMarker = null;
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (detail, limit = "
					+ limit + ", marker = \"" + marker + "\"):\n"
					+ containerResult.toString());
		}
		{
			hasDetail = true;
			limit = 2;
			marker = "TYContainer";
			endMarker = "TYContainer2";
			containerResult = client.getContainerList(hasDetail, limit, marker,
					endMarker);
			System.out.println("\n>> Get Container List (detail, limit = "
					+ limit + ", marker = \"" + marker + "\", endMarker = \""
					+ endMarker + "\"):\n" + containerResult.toString());
		}

		client.close();
	}
}
