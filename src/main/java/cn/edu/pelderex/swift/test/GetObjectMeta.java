/*
 * Authenticates against a Swift auth endpoint, then fetches and logs the metadata of one fixed
 * object in one fixed container; the constructor builds the client, getObjectMeta must run before
 * close, and main calls them in that order.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetObjectMeta {
	public static final Log LOG = LogFactory.getLog(GetObjectMeta.class);
	
	private JtangSwiftClient client = null;
	/**
	 * The host comes from the swift.host system property when set, so the target can change
	 * without editing code; the port and auth path are fixed.
	 */
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";
	
	private String containerName = "container-1";
	private String objectName = "object-6";
	
	public GetObjectMeta() {
		client = new JtangSwiftClient(0, 0, 
				8192, 
				true, false);
	}
	
	public void getObjectMeta() {
		AccountResult result = client.auth(baseURL, user, password);
		LOG.info("\n>> Auth result:\n" + result.toString() + "\n");
		// A failed auth skips the object request, but main still calls close afterwards, so the
		// client is released on both paths.
		if (!result.isSuccess()) {
			// quit the test
			return;
		}
		
		ObjectResult meta = client.getObjectMeta(containerName, objectName);
		LOG.info("\n>> Get Object Meta: "
				+ containerName + "/" + objectName + "\n"
				+ meta.toString() + "\n");
	}
	
	public void close() {
		client.close();
	}
	
	public static void main(String[] args) {
		GetObjectMeta unitTest = new GetObjectMeta();
		unitTest.getObjectMeta();
		unitTest.close();
	}// end of main

}
