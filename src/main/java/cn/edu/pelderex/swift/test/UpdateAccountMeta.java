/*
 * Exercises updateAccountMeta with a null map, an empty map, and then a filled map sent twice,
 * printing each result. GetAccountMeta's main runs after each of the last two updates.
 * Authentication must succeed first, and the client is closed on both exit paths.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;

import java.util.HashMap;
import java.util.Map;

public class UpdateAccountMeta {

	private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private static String USERNAME = "test:tester";
	private static String PASSWORD = "testing";

	public static void main(String[] args) {
		JtangSwiftClient client = new JtangSwiftClient();

		// authenticate Account
		AccountResult accountResult = client.auth(AUTH_URL, USERNAME, PASSWORD);
		System.out.println("\n>> Auth result:\n" + accountResult.toString());
		if (!accountResult.isSuccess()) {
			client.close();
			return;
		}

		// Update Account Meta
		accountResult = client.updateAccountMeta(null);
		System.out.println("\n>> Update/Add Account's Metas (null):\n"
				+ accountResult.toString());

		Map<String, String> metas = new HashMap<String, String>();
		accountResult = client.updateAccountMeta(metas);
		System.out.println("\n>> Update/Add Account's Metas (empty):\n"
				+ accountResult.toString());

		metas.put("new_meta", "new_value");
		metas.put("new blank meta", "new blank value");

		// These two keys hold literal text at first; the second update sets them to null and
		// empty.
		metas.put("delete-by-null", "null");
		metas.put("delete-by-empty", "empty");

		// These are new keys whose first value is already null or empty.
		metas.put("new-null-meta", null);
		metas.put("new-empty-meta", "");

		metas.put("new-zh-meta", "请说人话。");
		accountResult = client.updateAccountMeta(metas);
		System.out.println("\n>> Update/Add Account's Metas (add):\n"
				+ accountResult.toString());

		GetAccountMeta.main(null);

		// The same map is sent again, so every earlier key is resent and only new_meta,
		// delete-by-null and delete-by-empty change value.
		metas.put("new_meta", "最最新value");
		metas.put("delete-by-null", null);
		metas.put("delete-by-empty", "");
		metas.put("new-zh-meta", "请说人话。");
		accountResult = client.updateAccountMeta(metas);
		System.out.println("\n>> Update/Add Account's Metas (update):\n"
				+ accountResult.toString());

		GetAccountMeta.main(null);

		client.close();
	}

}
