/*
 * Command-line check of object deletion. It authenticates, calls deleteObject on one
 * container/object pair, then calls getObject on the same pair and, if that succeeds, copies the
 * returned body into a local file. The two logged results show whether the object can still be
 * read after the delete call. main builds the instance, runs the sequence and closes the client.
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

public class DeleteObject {

	public static final Log LOG = LogFactory.getLog(DeleteObject.class);
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);
	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String containerName = "container-1";
	private String objectName = "object-6";

	private String localBasepath = "D:\\";

	private String range = null;

	/**
	 * Passed unchanged as the third argument of deleteObject.
	 */
	private long deleteTime = 1000;

	public void deleteObject() {
		// Test Auth v1.0
		AccountResult accountResult = this.client.auth(this.baseURL, this.user,
				this.password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		if (!accountResult.isSuccess()) {
			return;
		}
		// Test delete object
		ObjectResult objectResult = this.client.deleteObject(
				this.containerName, this.objectName, this.deleteTime);
		LOG.info("\n>> Delete Object: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// Test Get Object
		objectResult = this.client.getObject(this.containerName,
				this.objectName, this.range);
		LOG.info("\n>> Get Object: " + this.containerName + "/"
				+ this.objectName + "\n" + objectResult.toString() + "\n");
		// A local file is written only when getObject reports success. Otherwise the log line
		// above is the only output.
		if (objectResult.isSuccess()) {
			// The path is the base path followed by the name of the first object-data entry. For
			// example, the name a.txt gives D:\a.txt.
			File outputFile = new File(this.localBasepath
					+ objectResult.getObjectData().get(0).getName());
			try {
				// Any existing file is removed and recreated, so the copy starts from an empty
				// file. If this throws, the error is logged and the method returns before any
				// stream is opened.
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
				// Each pass writes only readLength bytes, because a read can return fewer bytes
				// than the buffer holds. A 10000-byte body reads 4096, 4096 and 1808 bytes, and
				// then -1 ends the loop.
				while ((readLength = inBuffer.read(buffer, 0, 4096)) != -1) {
					outBuffer.write(buffer, 0, readLength);
				}
				outBuffer.flush();
				inBuffer.close();
				outBuffer.close();
			} catch (Exception e) {
				LOG.error(e, e);
			} finally {
				// Whichever streams were created get closed here, including when the copy throws
				// part way through.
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

		DeleteObject unitTest = new DeleteObject();
		unitTest.deleteObject();

		unitTest.close();
	}

}
