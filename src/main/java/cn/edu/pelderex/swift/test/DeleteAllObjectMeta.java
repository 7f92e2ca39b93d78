/*
 * Command-line check that removes all metadata from one stored object. It authenticates, reads the
 * object's metadata, calls deleteAllObjectMeta, and then reads the metadata again, logging each
 * result so the states before and after can be compared. main creates the instance, runs the
 * sequence once and closes the client.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteAllObjectMeta {

	public static final Log LOG = LogFactory.getLog(DeleteAllObjectMeta.class);
	/**
	 * The same client instance serves every call in this class. The object calls pass no
	 * credentials, so auth must succeed on this instance before they run.
	 */
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);
	/**
	 * The host comes from the swift.host system property, with a fixed fallback, so another server
	 * is chosen with -Dswift.host=<host> on the command line.
	 */
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	public void deleteAllObjectMeta() {
		// Test Auth v1.0
		AccountResult accountResult = this.client.auth(this.baseURL, this.user,
				this.password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		// When auth fails, no object call is made. main still closes the client afterwards.
		if (!accountResult.isSuccess()) {
			return;
		}
		// Test get object Meta
		ObjectResult objectResult = this.client.getObjectMeta(
				this.containerName, this.objectName);
		LOG.info("\n>> Get Object Meta: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// Test delete all object Meta
		objectResult = this.client.deleteAllObjectMeta(this.containerName,
				this.objectName);
		LOG.info("\n>> Delete All Object Meta: " + this.containerName + "/"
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
		DeleteAllObjectMeta unitTest = new DeleteAllObjectMeta();
		unitTest.deleteAllObjectMeta();

		unitTest.close();
	}
}
