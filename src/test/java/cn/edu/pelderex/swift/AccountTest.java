/*
 * Runs account calls of JtangSwiftClient against a live Swift endpoint, using the shared client,
 * AUTH_URL and helpers inherited from SwiftTestSupport. The tests cover authentication that keeps
 * its token for later calls, and failures reported by status: a wrong password, a port with no
 * listener, and a made-up token. They also round-trip account metadata in UTF-8 and delete it, and
 * page container listings by limit and markers in plain and JSON form.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.model.Account;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AccountTest extends SwiftTestSupport {

	@Test
	public void authKeepsTokenAndStorageUrlForLaterCalls() {
		JtangSwiftClient fresh = new JtangSwiftClient();
		AccountResult result = fresh.auth(AUTH_URL, "test2:tester2", "testing2");
		assertTrue(result.isSuccess());
		assertEquals(200, result.getStatusCode());
		// the token and storage url kept by auth are what getAccountMeta sends
		assertTrue(fresh.getAccountMeta().isSuccess());
		fresh.close();
	}

	@Test
	public void failedCallsAreReportedWithTheirStatus() throws Exception {
		JtangSwiftClient fresh = new JtangSwiftClient();
		AccountResult wrongPassword = fresh.auth(AUTH_URL, "test:tester", "wrong");
		assertFalse(wrongPassword.isSuccess());
		assertEquals(401, wrongPassword.getStatusCode());

		// Binding to port 0 makes the OS pick a free port; closing the socket at once leaves a
		// port with nothing listening, so the auth request cannot connect.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		AccountResult refused = fresh.auth("http://127.0.0.1:" + closedPort + "/auth/v1.0", "test:tester", "testing");
		assertFalse(refused.isSuccess());
		assertEquals(ErrorCode.CONNECTION_ERROR, refused.getStatusCode());
		fresh.close();

		// Building a client from a token and a storage url skips auth; the token is made up, so
		// the server answers 401.
		JtangSwiftClient badToken = new JtangSwiftClient("AUTH_tkbad", "http://127.0.0.1:8080/v1/AUTH_test");
		assertEquals(401, badToken.getContainerList(false, 0, null, null).getStatusCode());
		// the failed listing released its connection
		assertEquals(401, badToken.getAccountMeta().getStatusCode());
		badToken.close();
	}

	@Test
	public void accountMetaIsUpdatedReadBackInUtf8AndDeleted() {
		String container = newContainer();
		// Appending the unique container name makes the value differ between runs, so a value left
		// over from an earlier run cannot pass the check.
		String value = "请说人话。" + container;
		assertTrue(client.updateAccountMeta(map("Jtang-Zh", value)).isSuccess());

		AccountResult result = client.getAccountMeta();
		assertTrue(result.isSuccess());
		Account account = result.getAccountData().get(0);
		assertEquals(value, account.getMetaValue("Jtang-Zh"));
		// At least one, not exactly one, because the account may hold containers from other tests.
		assertTrue(account.getContainerCount() >= 1);

		List<String> names = Arrays.asList("Jtang-Zh");
		assertTrue(client.deleteAccountMeta(names).isSuccess());
		assertNull(client.getAccountMeta().getAccountData().get(0).getMetaValue("Jtang-Zh"));
	}

	@Test
	public void containerListIsPagedInPlainAndJsonForm() {
		String first = newContainer();
		String second = first + "-2";
		assertTrue(client.createContainer(second, null).isSuccess());
		try {
			// Both markers are exclusive: first without its last character sorts just before
			// first, and second plus "~" sorts just after second, so only these two names fall
			// between the markers.
			ContainerResult plain = client.getContainerList(false, 0, first.substring(0, first.length() - 1), second + "~");
			assertEquals(2, plain.getContainerData().size());
			assertEquals(first, plain.getContainerData().get(0).getName());
			assertEquals(second, plain.getContainerData().get(1).getName());

			// In JSON form, with limit 1 and marker first, the listing starts after first, so only
			// second comes back.
			ContainerResult json = client.getContainerList(true, 1, first, null);
			assertEquals(200, json.getStatusCode());
			assertEquals(1, json.getContainerData().size());
			assertEquals(second, json.getContainerData().get(0).getName());
		} finally {
			// Removes the extra container even when an assertion above fails.
			client.deleteContainer(second);
		}
	}
}
