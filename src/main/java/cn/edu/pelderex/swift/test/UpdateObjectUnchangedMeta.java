/*
 * Authenticates, reads one object's metadata, calls updateObjectUnchangedMeta with a content type
 * and two user entries, then reads the metadata again so both logged reads can be compared. Only a
 * failed auth stops the run; the other results are logged without being checked. main closes the
 * client once the method returns.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateObjectUnchangedMeta {

	public static final Log LOG = LogFactory.getLog(UpdateObjectUnchangedMeta.class);

	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);

	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	/**
	 * Passed as the content type in the update; the later logged read shows whether it took
	 * effect.
	 */
	private String contentType = "update unchanged meta type";

	/**
	 * The key yY- ends in a dash; convertMetaName in Utils would turn it into Yy-, and xx-xx into
	 * Xx-Xx.
	 */
	private Map<String, String> userMetas = new HashMap<String, String>();
	{
		userMetas.put("xx-xx", "update unchanged meta type中文");
		userMetas.put("yY-", "update unchanged meta type中文");
	}

	public void updateObjectUnchangedMeta() {
		// authenticate Account
		AccountResult accountResult = client.auth(baseURL, user, password);
		// The auth result is logged before the check, so a failure is still visible.
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		if (!accountResult.isSuccess()) {
			return;
		}

		// get Object Meta
		ObjectResult objectResult = client.getObjectMeta(containerName, objectName);
		LOG.info("\n>> Get Object Meta: " + containerName + "/" + objectName
				+ "\n" + objectResult.toString() + "\n");

		// update Object Unchanged Meta
		objectResult = client.updateObjectUnchangedMeta(containerName,
				objectName, contentType, userMetas);
		LOG.info("\n>> Update Object Unchanged Meta: " + containerName + "/" + objectName
				+ "\n" + objectResult.toString() + "\n");

		// get Object Meta
		objectResult = client.getObjectMeta(containerName, objectName);
		LOG.info("\n>> Get Object Meta: " + containerName + "/" + objectName
				+ "\n" + objectResult.toString() + "\n");
	}

	public void close() {
		client.close();
	}

	public static void main(String[] args) {
		UpdateObjectUnchangedMeta unitTest = new UpdateObjectUnchangedMeta();

		unitTest.updateObjectUnchangedMeta();

		unitTest.close();
	}

}
