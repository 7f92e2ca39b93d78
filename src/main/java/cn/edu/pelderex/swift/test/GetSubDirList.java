/*
 * Runs a fixed sequence of sub-directory listing calls on one authenticated client and prints each
 * result. The cases go from a null and an empty container name, through growing combinations of
 * limit, marker and endMarker, to one- and two-level parent paths. All cases share the same local
 * variables, so each call gets whatever earlier lines left unless a line resets it. Authentication
 * must succeed first; otherwise the client is closed and nothing else runs.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

public class GetSubDirList {
	/**
	 * The host is read from the swift.host system property, with a built-in default used when that
	 * property is absent.
	 */
	private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private static String USERNAME = "test:tester";
	private static String PASSWORD = "testing";

	public static void main(String[] args) {
		JtangSwiftClient client = new JtangSwiftClient();
		AccountResult auth = client.auth(AUTH_URL, USERNAME, PASSWORD);
		System.out.println("\n>> Auth result:\n" + auth.toString());
		if (!auth.isSuccess()) {
			client.close();
			return;
		}
		
		ObjectResult result;
		
		String containerName = null;
		// There are two slots, both null at first. Later cases fill index 0 and then index 1, and
		// nothing clears them, so the first six calls pass an array that holds only nulls.
		String[] parentDirs = new String[2];
		// Every case whose printed label names no limit passes 0 here.
		int maxLimit = 0;
		String marker = null;
		String endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (null):\n"
				+ result.toString());
		
		containerName = "";
		maxLimit = 0;
		marker = null;
		endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (empty):\n"
				+ result.toString());
		
		containerName = "docs";
		maxLimit = 0;
		marker = null;
		endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\"):\n"
				+ result.toString());
		
		containerName = "docs";
		maxLimit = 2;
		marker = null;
		endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\", limit = 2):\n"
				+ result.toString());
		
		containerName = "docs";
		maxLimit = 2;
		// marker and endMarker are plain strings handed to the client unchanged; how they bound
		// the listing is decided inside getSubDirList.
		marker = "1";
		endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\"):\n"
				+ result.toString());
		
		containerName = "docs";
		maxLimit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\"):\n"
				+ result.toString());
		
		containerName = "docs";
		// From here on parentDirs[0] stays set. Index 1 is still null in this case and the next,
		// so both describe a one-level parent.
		parentDirs[0] = "invalid";
		maxLimit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"invalid\"):\n"
				+ result.toString());
		
		containerName = "docs";
		parentDirs[0] = "myobject";
		maxLimit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"myobject\"):\n"
				+ result.toString());
		
		// The last case switches container and fills both slots, giving the two-level parent that
		// the label shows. Limit and both markers are cleared again.
		containerName = "docs_segments";
		parentDirs[0] = "repost_backup2.sql";
		parentDirs[1] = "1358778894.000000";
		maxLimit = 0;
		marker = null;
		endMarker = null;
		result = client.getSubDirList(containerName, parentDirs, maxLimit, marker, endMarker);
		System.out.println("\n>> Get Subdir List in Pseudo-directory (container = \"docs_segments\", parentDirs = \"repost_backup2.sql/1358778894.000000\"):\n"
				+ result.toString());
		
		// This is reached only on the success path; the early return above closes the client
		// itself.
		client.close();
	}// end of main

}
