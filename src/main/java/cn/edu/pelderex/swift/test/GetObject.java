/*
 * Command-line check of object download. It authenticates, calls getObject on one container/object
 * pair and, on success, copies the body of the first returned entry into a file under a local base
 * path. main runs the sequence once and then closes the single client, which carries the session
 * from auth into getObject.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetObject {

	public static final Log LOG = LogFactory.getLog(GetObject.class);
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";
	private String containerName = "container-1";
	private String objectName = "object-6";

	/**
	 * Prefix for the output file. The entry name is appended to it without a separator.
	 */
	private String localBasePath = "D:\\";
	private String range = null;

	public void getObject() {

		// Test Auth v1.0
		AccountResult accountResult = this.client.auth(this.baseURL, this.user,
				this.password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		if (!accountResult.isSuccess()) {
			return;
		}
		// Test Get Object
		ObjectResult objectResult = this.client.getObject(this.containerName,
				this.objectName, this.range);
		LOG.info("\n>> Get Object: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// Nothing is written locally unless getObject reports success.
		if (objectResult.isSuccess()) {
			// With base D:\ and the entry name c.dat, the file is D:\c.dat.
			File outputFile = new File(this.localBasePath
					+ objectResult.getObjectData().get(0).getName());
			try {
				// Any existing file is replaced by an empty one. If this fails, the error is
				// logged and the method returns before the body stream is touched.
				if (outputFile.exists()) {
					outputFile.delete();
				}
				outputFile.createNewFile();
			} catch (Exception e) {
				LOG.error(e, e);
				return;
			}
			InputStream in = objectResult.getObjectData().get(0)
					.getInputStream();

			BufferedOutputStream outBuffer = null;
			BufferedInputStream inBuffer = null;

			try {
				outBuffer = new BufferedOutputStream(new FileOutputStream(
						outputFile));
				inBuffer = new BufferedInputStream(in);
				byte[] buffer = new byte[4096];
				int readLength = 0;
				// A short final read is handled by writing just readLength bytes. A 9000-byte body
				// takes reads of 4096, 4096 and 808 before -1.
				while ((readLength = inBuffer.read(buffer, 0, 4096)) != -1) {
					outBuffer.write(buffer, 0, readLength);
				}
				outBuffer.flush();
			} catch (Exception e) {
				LOG.error(e, e);
			} finally {
				// Both streams are closed only in this finally block, so they are closed on both
				// the success path and the failure path.
				if (inBuffer != null) {
					try {
						inBuffer.close();
					} catch (Exception e) {
						LOG.error(e, e);
					}
				}
				if (outBuffer != null) {
					try {
						outBuffer.close();
					} catch (Exception e) {
						LOG.error(e, e);
					}
				}
			}
		}
	}

	public void close() {
		this.client.close();
	}

	public static void main(String[] args) {
		GetObject unitTest = new GetObject();
		unitTest.getObject();

		unitTest.close();
	}

}
