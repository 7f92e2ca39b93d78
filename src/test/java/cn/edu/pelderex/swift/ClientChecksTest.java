/*
 * Calls JtangSwiftClient with arguments it should reject and asserts a specific ErrorCode for
 * each. PARAM_ERROR covers blank, null or empty inputs and a badly formed range, RESERVED_ERROR
 * covers container names ending in _segments or _versions, and LOCAL_FILE_ERROR covers a directory
 * passed as a file. Each refused overload serves one result type and applies the same two
 * assertions.
 */
package cn.edu.pelderex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

/**
 * Argument checks answer before any request: this client's storage url is a closed port, so a
 * request that went out would come back as CONNECTION_ERROR instead.
 */
public class ClientChecksTest {

	/**
	 * Port 1 is the closed storage url that the class comment relies on; the token is never
	 * checked, because no request should go out.
	 */
	private JtangSwiftClient client = new JtangSwiftClient("token", "http://127.0.0.1:1/v1/AUTH_test");

	@After
	public void close() {
		client.close();
	}

	private static void refused(int code, AccountResult result) {
		assertFalse(result.isSuccess());
		assertEquals(code, result.getStatusCode());
	}

	private static void refused(int code, ContainerResult result) {
		assertFalse(result.isSuccess());
		assertEquals(code, result.getStatusCode());
	}

	private static void refused(int code, ObjectResult result) {
		assertFalse(result.isSuccess());
		assertEquals(code, result.getStatusCode());
	}

	@Test
	public void blankOrNullArgumentsGiveParamError() {
		int param = ErrorCode.PARAM_ERROR;
		refused(param, client.auth(" ", "test:tester", "testing"));
		// An empty map or list counts as missing, the same as null.
		refused(param, client.updateAccountMeta(new HashMap<String, String>()));
		refused(param, client.deleteAccountMeta(new ArrayList<String>()));
		refused(param, client.createContainer(null, null));
		refused(param, client.updateContainerMeta("c", null));
		refused(param, client.getObject("c", "  ", null));
		// An empty destination object name is refused like a blank one.
		refused(param, client.copyObject("c", "o", "d", "", null, null));
		refused(param, client.updateObjectMeta("c", "o", new HashMap<String, String>()));
		// A blank source container and a null versions container are each refused.
		refused(param, client.enableVersions(" ", "c_versions"));
		refused(param, client.enableVersions("c", null));
	}

	@Test
	public void reservedContainerNamesGiveReservedError() {
		int reserved = ErrorCode.RESERVED_ERROR;
		refused(reserved, client.createContainer("c_segments", null));
		refused(reserved, client.getObjectList("c_versions", false, 0, null, null));
		refused(reserved, client.getObject("c_versions", "o", null));
		refused(reserved, client.moveObject("c", "o", "d_segments", "o", null, null));
		// A reserved suffix in the first argument is refused even when the second name is plain.
		refused(reserved, client.enableVersions("x_versions", "y"));
	}

	@Test
	public void aFileThatIsNotAFileGivesLocalFileError() {
		// The temp directory exists but is not a regular file.
		File folder = new File(System.getProperty("java.io.tmpdir"));
		refused(ErrorCode.LOCAL_FILE_ERROR, client.createObject("c", "o", folder, null, null, 0, null));
	}

	@Test
	public void aRangeOfTheWrongFormatIsRefused() {
		// Ranges are passed without the "bytes=" prefix, as in "0-4", so a full header value
		// counts as the wrong format.
		refused(ErrorCode.PARAM_ERROR, client.getObject("c", "o", "bytes=0-4"));
	}
}
