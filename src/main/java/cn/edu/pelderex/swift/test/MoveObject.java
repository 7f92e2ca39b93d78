/*
 * Runs one end-to-end check of JtangSwiftClient. It authenticates, then moves an object from one
 * container to another while setting a new content type and user metadata. It then fetches the
 * destination object and copies its stream into a local file. Every client call after auth depends
 * on auth succeeding, and main closes the one client instance once moveObject returns on any path.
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
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveObject {

	public static final Log LOG = LogFactory.getLog(MoveObject.class);

	/**
	 * One client instance serves every request in this class; main closes it after the last
	 * request has run.
	 */
	private JtangSwiftClient client = new JtangSwiftClient(0, 0,
			8192, true, false);

	private String baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
	private String user = "test2:tester2";
	private String password = "testing2";

	private String sourceContainer = "container-1";
	private String sourceObject = "object-16";
	private String destContainer = "container-2";
	private String destObject = "object-16";

	private String localBasePath = "D:\\";

	private String range = null;

	private String contentType = "move type";
	private Map<String, String> userMetas = new HashMap<String, String>();
	{
		userMetas.put("yy-yy", "move type中文");
		userMetas.put("ZZ-ZZ", "move type中文");
	}

	public void moveObject() {
		// authenticate Account
		AccountResult accountResult = client.auth(baseURL, user, password);
		LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
		// On failed auth nothing else is sent, and main still closes the client afterwards.
		if (!accountResult.isSuccess()) {
			return;
		}

		// move Object
		ObjectResult objectResult = client.moveObject(sourceContainer, sourceObject, destContainer,
				destObject, contentType, userMetas);
		// The move result is only logged, so the fetch below runs even if the move failed.
		LOG.info("\n>> Move Object: " + sourceContainer + "/" + sourceObject + " to " + destContainer + "/" + destObject
				+ "\n" + objectResult.toString() + "\n");

		// get Object
		objectResult = client.getObject(destContainer, destObject, range);
		LOG.info("\n>> Get Object: " + destContainer + "/"
				+ destObject + "\n" + objectResult.toString() + "\n");
		if (objectResult.isSuccess()) {
			// The local path is the base path joined directly to the name of the first returned
			// object entry, so the base path has to end with a separator.
			File outputFile = new File(localBasePath
					+ objectResult.getObjectData().get(0).getName());
			try {
				// Deleting and then recreating leaves an empty file for the copy below to fill.
				if (outputFile.exists()) {
					outputFile.delete();
				}

				outputFile.createNewFile();
			} catch (Exception ex) {
				LOG.error(ex, ex);
				return;
			}
			InputStream in = objectResult.getObjectData().get(0).getInputStream();
			BufferedOutputStream outBuffer = null;
			BufferedInputStream inBuffer = null;
			try {
				outBuffer = new BufferedOutputStream(new FileOutputStream(outputFile));
				inBuffer = new BufferedInputStream(in);
				byte[] buffer = new byte[4096];
				int readLength = 0;
				// read may return fewer than 4096 bytes, so only readLength bytes are written on
				// each pass; -1 marks the end of the stream.
				while ((readLength = inBuffer.read(buffer, 0, 4096)) != -1) {
					outBuffer.write(buffer, 0, readLength);
				}
				outBuffer.flush();
			} catch (Exception ex) {
				LOG.error(ex, ex);
			} finally {
				// Closing the buffered wrapper also closes the object's input stream underneath
				// it.
				if (inBuffer != null) {
					try {
						inBuffer.close();
					} catch (Exception ex) {
						LOG.error(ex, ex);
					}
				}
				if (outBuffer != null) {
					try {
						outBuffer.close();
					} catch (Exception ex) {
						LOG.error(ex, ex);
					}
				}
			}
		}
	}

	public void close() {
		client.close();
	}

	public static void main(String[] args) {
		MoveObject unitTest = new MoveObject();

		unitTest.moveObject();

		unitTest.close();
	}

}
