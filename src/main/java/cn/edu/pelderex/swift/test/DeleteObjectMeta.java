/*
 * Command-line check that removes named user metadata entries from one object. After auth, it
 * reads the object's metadata, calls deleteObjectMeta with the list built in the constructor, and
 * reads the metadata again. Each result is logged, so the before and after output shows which
 * entries went away. main creates the instance, runs the sequence and closes the client.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteObjectMeta {
	public static final Log LOG = LogFactory.getLog(DeleteObjectMeta.class);
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	/**
	 * The list of metadata names handed to deleteObjectMeta. It is filled once, in the
	 * constructor.
	 */
	private List<String> userMetaNames = new ArrayList<String>();

	/**
	 * Adds one name, so each run asks to delete exactly one entry.
	 */
	public DeleteObjectMeta() {
		this.userMetaNames.add("XX-XX");
	}

	public void deleteObjectMeta() {
		// Test Auth v1.0
		AccountResult accountResult = this.client.auth(this.baseURL, this.user,
				this.password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		// On failed auth the method stops before any metadata call.
		if (!accountResult.isSuccess()) {
			return;
		}
		// Test get object Meta
		ObjectResult objectResult = this.client.getObjectMeta(
				this.containerName, this.objectName);
		LOG.info("\n>> Get Object Meta: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// Test delete object Meta
		objectResult = this.client.deleteObjectMeta(this.containerName,
				this.objectName, this.userMetaNames);
		LOG.info("\n>> Delete Object Meta: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// Test get object Meta
		objectResult = this.client.getObjectMeta(this.containerName,
				this.objectName);
		LOG.info("\n>> Get Object Meta: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
	}

	public void close() {
		this.client.close();
	}

	public static void main(String[] args) {

		DeleteObjectMeta unitTest = new DeleteObjectMeta();
		unitTest.deleteObjectMeta();

		unitTest.close();
	}
}
