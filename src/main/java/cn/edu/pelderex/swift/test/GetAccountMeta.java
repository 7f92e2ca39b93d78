/*
 * Authenticates with fixed credentials and, on success, prints the account metadata returned by
 * getAccountMeta. The client is closed on both exit paths.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;

public class GetAccountMeta {
	private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private static String USERNAME = "test:tester";
	private static String PASSWORD = "testing";

	public static void main(String[] args) {
		JtangSwiftClient client = new JtangSwiftClient();

		// Test Auth v1.0
		AccountResult accountResult = client.auth(AUTH_URL, USERNAME, PASSWORD);
		System.out.println("\n>> Auth result:\n" + accountResult.toString());
		// main has no other cleanup, so the client is closed here before the early return.
		if (!accountResult.isSuccess()) {
			client.close();
			return;
		}
		// Test get Account Meta
		accountResult = client.getAccountMeta();
		System.out.println("\n>> Get Account Meta:\n"
				+ accountResult.toString());

		client.close();
	}
}
