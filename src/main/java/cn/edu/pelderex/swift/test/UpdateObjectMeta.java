/*
 * Authenticates, reads one object's metadata, updates it with three user entries, then reads it
 * again so the two logged reads show the effect. Only the auth result is checked; the update and
 * both reads are logged whatever their outcome. main closes the shared client afterwards.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateObjectMeta {

	public static final Log LOG = LogFactory.getLog(UpdateObjectMeta.class);

	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);

	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	/**
	 * The keys mix case and place dashes at the start and in pairs; convertMetaName in Utils would
	 * render them as Xx-Xx, -Yy-Yy and Zx--Zz.
	 */
	private Map<String, String> userMetas = new HashMap<String, String>();
	{
		userMetas.put("xx-xX", "update meta中文");
		userMetas.put("-yY-Yy", "update meta中文");
		userMetas.put("Zx--zz", "update meta中文");
	}

	public void updateObjectMeta() {
		// authenticate Account
		AccountResult accountResult = client.auth(baseURL, user, password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		if (!accountResult.isSuccess()) {
			return;
		}

		// get Object Meta
		ObjectResult objectResult = client.getObjectMeta(containerName, objectName);
		LOG.info("\n>> Get Object Meta: " + containerName + "/" + objectName
				+ "\n" + objectResult.toString() + "\n");

		// update Object Meta
		objectResult = client.updateObjectMeta(containerName, objectName, userMetas);
		LOG.info("\n>> Update Object Meta: " + containerName + "/" + objectName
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
		UpdateObjectMeta unitTest = new UpdateObjectMeta();

		unitTest.updateObjectMeta();

		unitTest.close();
	}

}
