/*
 * Copies one object to a new name with JtangSwiftClient, fetches the copy and writes its body to a
 * local file. All settings are fixed in the constructor; only the host can be changed, through the
 * swift.host system property. copyObject authenticates and returns at once if that fails. It then
 * copies and gets without checking the copy result, and writes the local file only when the get
 * succeeds. main runs the constructor, copyObject and close in that order.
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

public class CopyObject {
  public static final Log LOG = LogFactory.getLog(CopyObject.class);
  private JtangSwiftClient client;

  private String baseURL;
  private String user;
  private String password;
  private String sourceContainer;
  private String sourceObject;
  private String destContainer;
  private String destObject;
  private String localBasePath;
  private String range;
  private String contentType;
  /**
   * Extra metadata sent with the copy; both values contain non-ASCII text.
   */
  private Map<String, String> userMetas;


  public CopyObject() {
    this.client = new JtangSwiftClient(0, 0, 8192, true, false);

    this.baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
    this.user = "test2:tester2";
    this.password = "testing2";
    this.sourceContainer = "container-1";
    this.sourceObject = "object-6";
    this.destContainer = "container-1";
    this.destObject = "object-16";
    this.localBasePath = "D:\\";
    // Passed as the range argument of getObject; it stays null here.
    this.range = null;
    this.contentType = "copy type";
    this.userMetas = new HashMap<String, String>();
    this.userMetas.put("yy-yy", "copy type中文");
    this.userMetas.put("ZZ-ZZ", "copy type中文");
  }

  public void copyObject() {
    // Auth
    AccountResult accountResult = this.client.auth(this.baseURL, this.user,
        this.password);
    LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
    if (!accountResult.isSuccess()) {
      return;
    }

    // Copy
    ObjectResult objectResult = this.client.copyObject(this.sourceContainer,
        this.sourceObject, this.destContainer, this.destObject,
        this.contentType, this.userMetas);
    LOG.info("\n>> Copy Object: " + this.sourceContainer + "/"
        + this.sourceObject + " to " + this.destContainer + "/"
        + this.destObject + "\n" + objectResult.toString() + "\n");
    // Get
    objectResult = this.client.getObject(this.destContainer, this.destObject,
        this.range);
    LOG.info("\n>> Get Object: " + this.destContainer + "/" + this.destObject
        + "\n" + objectResult.toString() + "\n");

    if (objectResult.isSuccess()) {
      // The local name is localBasePath plus the name held by the first entry of the result's
      // object data.
      File localFile = new File(localBasePath
          + objectResult.getObjectData().get(0).getName());
      try {
        // Deleting and then recreating means the write starts from an empty file; if either step
        // throws, the error is logged and the method returns before any stream is opened.
        if (localFile.exists())
          localFile.delete();
        localFile.createNewFile();
      } catch (Exception e) {
        LOG.error(e, e);
        return;
      }

      InputStream in = objectResult.getObjectData().get(0).getInputStream();
      BufferedOutputStream out = null;
      BufferedInputStream in2 = null;
      try {
        out = new BufferedOutputStream(new FileOutputStream(localFile));
        in2 = new BufferedInputStream(in);
        // Copies in 4096-byte chunks until read returns -1; a 10000-byte body is read as 4096,
        // 4096, then 1808 bytes.
        byte[] buffer = new byte[4096];
        int length = 0;
        while ((length = in2.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, length);
        }
        out.flush();
      } catch (Exception e) {
        LOG.error(e, e);
      } finally {
        // Each close has its own try, so a failing input close is logged and the output is still
        // closed.
        if (in2 != null) {
          try {
            in2.close();
          } catch (Exception e) {
            LOG.error(e, e);
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (Exception e) {
            LOG.error(e, e);
          }
        }
      }
    }
  }

  public void close() {
    client.close();
  }

  public static void main(String[] args) {
    CopyObject unitTest = new CopyObject();
    unitTest.copyObject();
    unitTest.close();
  }
}
