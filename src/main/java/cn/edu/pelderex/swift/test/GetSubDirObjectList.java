/*
 * Exercises getSubDirObjectList with a fixed series of inputs on one authenticated client,
 * printing every result. The first group of cases passes hasDetail false and the second passes
 * true. Within each group the cases go from null and empty container names through limit, marker
 * and endMarker combinations to one- and two-level parent paths. All cases share the same local
 * variables, so each call sees the values earlier lines left behind unless a line resets them.
 * Auth must succeed first; otherwise the client is closed and the method returns.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

public class GetSubDirObjectList {
	/**
	 * The host comes from the swift.host system property, falling back to a fixed default when it
	 * is unset.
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
		// There are two null slots at the start, and the first six calls pass this array with both
		// slots still null.
		String[] parentDirs = new String[2];
		// hasDetail stays false for every case until the second group, which repeats the same
		// inputs with it set to true.
		boolean hasDetail = false;
		// Every case whose printed label names no limit passes 0 here.
		int limit = 0;
		String marker = null;
		String endMarker = null;
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (null):\n"
				+ result.toString());
		
		containerName = "";
		hasDetail = false;
		limit = 0;
		marker = null;
		endMarker = null;
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (empty):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = false;
		limit = 0;
		marker = null;
		endMarker = null;
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\"):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = false;
		limit = 2;
		marker = null;
		endMarker = null;
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = false;
		limit = 2;
		// marker "1" and endMarker "3" are passed as plain strings; how they bound the listing is
		// up to the client.
		marker = "1";
		endMarker = null;
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\"):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = false;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\"):\n"
				+ result.toString());
		
		containerName = "docs";
		parentDirs[0] = "invalid";
		hasDetail = false;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"invalid\"):\n"
				+ result.toString());
		
		containerName = "docs";
		parentDirs[0] = "myobject";
		hasDetail = false;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"myobject\"):\n"
				+ result.toString());
		
		// Setting index 1 while index 0 still holds myobject builds the two-level parent that is
		// labelled myobject/sub in the output.
		containerName = "docs";
		parentDirs[0] = "myobject";
		parentDirs[1] = "sub";
		hasDetail = false;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"myobject/sub\"):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = true;
		limit = 0;
		marker = null;
		endMarker = null;
		// These four detail cases pass null in place of parentDirs rather than the array, which at
		// this point still holds myobject and sub. Passing the array would carry that parent into
		// cases whose labels name none.
		result = client.getSubDirObjectList(containerName, null, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\"):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = true;
		limit = 2;
		marker = null;
		endMarker = null;
		result = client.getSubDirObjectList(containerName, null, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = true;
		limit = 2;
		marker = "1";
		endMarker = null;
		result = client.getSubDirObjectList(containerName, null, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2, marker = \"1\"):\n"
				+ result.toString());
		
		containerName = "docs";
		hasDetail = true;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, null, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\"):\n"
				+ result.toString());
		
		// Index 1 is cleared here because the earlier non-detail case left sub in it. Without this
		// reset, the invalid case would also carry a second level.
		containerName = "docs";
		parentDirs[0] = "invalid";
		parentDirs[1] = null;
		hasDetail = true;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"invalid\"):\n"
				+ result.toString());
		
		// parentDirs[1] is still null from the reset above, so this case uses a one-level parent.
		containerName = "docs";
		parentDirs[0] = "myobject";
		hasDetail = true;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"myobject\"):\n"
				+ result.toString());
		
		// The final case rebuilds the two-level myobject/sub parent with detail on, mirroring the
		// earlier non-detail case with the same inputs.
		containerName = "docs";
		parentDirs[0] = "myobject";
		parentDirs[1] = "sub";
		hasDetail = true;
		limit = 2;
		marker = "1";
		endMarker = "3";
		result = client.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, marker, endMarker);
		System.out.println("\n>> Get Subdir and Object List in Pseudo-directory (detail, container = \"docs\", limit = 2, marker = \"1\", endMarker = \"3\", parentDirs = \"myobject/sub\"):\n"
				+ result.toString());
		
		// This is reached only after all cases have run; the failed-auth path closes the client on
		// its own.
		client.close();
	}// end of main

}
