/*
 * Calls deleteAccountMeta three times and prints each result: first with null, then with an empty
 * list, then with two metadata names. Before and after these deletes it calls
 * GetAccountMeta.main(null). Its own client is closed both on the early return after a failed
 * login and at the end.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountMeta {
  private static String AUTH_URL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
  private static String USERNAME = "test:tester";
  private static String PASSWORD = "testing";

  public static void main(String[] args) {
    // Created with the no-argument constructor, unlike the other test classes.
    JtangSwiftClient client = new JtangSwiftClient();

    // Auth
    AccountResult accountResult = client.auth(AUTH_URL, USERNAME, PASSWORD);
    System.out.println("\n>> Auth result:\n" + accountResult.toString());
    if (!accountResult.isSuccess()) {
      client.close();
      return;
    }

    // Get Meta before Delete
    GetAccountMeta.main(null);

    // Delete null
    accountResult = client.deleteAccountMeta(null);
    System.out.println("\n>> Delete Account's Metas (null):\n"
        + accountResult.toString());

    List<String> metaNames = new ArrayList<String>();

    // Delete empty
    accountResult = client.deleteAccountMeta(metaNames);
    System.out.println("\n>> Delete Account's Metas (empty):\n"
        + accountResult.toString());

    // Delete more
    metaNames.add("new_meta");
    metaNames.add("new blank meta");
    accountResult = client.deleteAccountMeta(metaNames);
    System.out.println("\n>> Delete Account's Metas:\n"
        + accountResult.toString());

    // Get Meta after Delete
    GetAccountMeta.main(null);

    client.close();
  }
}
