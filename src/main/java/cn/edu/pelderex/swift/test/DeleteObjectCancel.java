/*
 * Command-line check of cancelling a slow deletion. It authenticates, calls deleteObjectCancel on
 * one container/object pair, then fetches the object with getObject. When the fetch succeeds, it
 * streams the body into a file under a local base path. The logged results show whether the object
 * can be read after the cancel. main runs the sequence once and then closes the client, which
 * holds the session from auth for every later call.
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

public class DeleteObjectCancel {

	public static final Log LOG = LogFactory.getLog(DeleteObjectCancel.class);
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	private String localBasepath = "D:\\";

	/**
	 * Passed as-is as the range argument of getObject.
	 */
	private String range = null;

	public void deleteObjectCancel() {
		// Test Auth v1.0
		AccountResult accountResult = this.client.auth(this.baseURL, this.user,
				this.password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		// A failed auth skips the cancel and the fetch. Closing is left to main.
		if (!accountResult.isSuccess()) {
			return;
		}
		// Test cancelling the slow deletion of the object
		ObjectResult objectResult = this.client.deleteObjectCancel(
				this.containerName, this.objectName);
		LOG.info("\n>> Cancel The Slow Deletion of Object: "
				+ this.containerName + "/" + this.objectName + "\n"
				+ objectResult.toString() + "\n");
		// Test Get Object
		objectResult = this.client.getObject(this.containerName,
				this.objectName, this.range);
		LOG.info("\n>> Get Object: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		if (objectResult.isSuccess()) {
			// The file name comes from the first entry of the returned object data. For example,
			// the entry name b.bin yields D:\b.bin.
			File outputFile = new File(this.localBasepath
					+ objectResult.getObjectData().get(0).getName());
			try {
				// Deleting and recreating the file clears any earlier contents. A failure here is
				// logged and ends the method before the body is read.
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
				// Only the bytes actually read are written. A 5000-byte body gives one full
				// 4096-byte pass, then a 904-byte pass, then -1.
				while ((readLength = inBuffer.read(buffer, 0, 4096)) != -1) {
					outBuffer.write(buffer, 0, readLength);
				}
				outBuffer.flush();
				inBuffer.close();
				outBuffer.close();
			} catch (Exception e) {
				LOG.error(e, e);
			} finally {
				// The finally block closes each stream that was opened, so the file handle is
				// released even when the copy fails.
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

		DeleteObjectCancel unitTest = new DeleteObjectCancel();
		unitTest.deleteObjectCancel();

		unitTest.close();
	}

}
