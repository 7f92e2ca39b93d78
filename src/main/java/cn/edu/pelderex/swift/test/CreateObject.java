/*
 * Uploads one local file three times into a container: once as a byte array, once as a stream with
 * an explicit length, and once as a File. It then downloads each of the three objects to local
 * files. A failed login or a local file that is not a regular file ends the run early; the
 * createContainer result is ignored. All three uploads share contentType, hash and userMetas. The
 * byte-array and File uploads pass the current epoch seconds plus 10000, while the stream upload
 * passes 10000 alone. An I/O error in the first or second download returns and skips the downloads
 * after it.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreateObject {
  public static final Log LOG = LogFactory.getLog(CreateObject.class);
  private JtangSwiftClient client;

  private String baseURL;
  private String user;
  private String password;
  private String containerName;
  /**
   * One object name for each upload style, in the order the uploads run; each is downloaded again
   * afterwards.
   */
  private String objectName_1;
  private String objectName_2;
  private String objectName_3;
  private String localFilePath;
  private String localBasePath;
  private String range;
  private String contentType;
  /**
   * Sent unchanged with every upload.
   */
  private String hash;
  private Map<String, String> userMetas;

  public CreateObject() {
    this.client = new JtangSwiftClient(0, 0, 8192, true, false);

    this.baseURL = "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0";
    this.user = "test2:tester2";
    this.password = "testing2";
    this.containerName = "container-1";
    this.objectName_1 = "object-6";
    this.objectName_2 = "object-7";
    this.objectName_3 = "object-8";
    this.localFilePath = "D:\\upload.txt";
    this.localBasePath = "D:\\";
    this.range = null;
    this.contentType = "create type";
    this.hash = "FB1A3DA843E80E4DBB6FDD7A21E966AD";
    this.userMetas = new HashMap<String, String>();
    this.userMetas.put("xx-XX", "create type中文");
  }

  public void createObject() {
    // Auth
    AccountResult accountResult = this.client.auth(this.baseURL, this.user,
        this.password);
    LOG.info("\n>> Auth result:\n" + accountResult.toString() + "\n");
    if (!accountResult.isSuccess()) {
      return;
    }
    // Create A container
    this.client.createContainer(this.containerName, null);
    // Create
    File objectFile = new File(this.localFilePath);
    // Returns without logging anything when the path is not a regular file.
    if (!objectFile.isFile()) {
      return;
    }

    // Upload file - use bytes - 1
    byte[] objectBytes = null;
    BufferedInputStream in = null;
    try {
      in = new BufferedInputStream(new FileInputStream(objectFile));
      long length = objectFile.length();
      // The array is sized to the file's length and filled by the read call below.
      objectBytes = new byte[(int) length];
      in.read(objectBytes, 0, (int) length);
    } catch (Exception e) {
      LOG.error(e, e);
      return;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
          LOG.error(e, e);
        }
      }
    }
    // The expiry-style argument is computed from the clock: at 1,000,000,000 epoch seconds it is
    // 1,000,010,000.
    ObjectResult objectResult = this.client.createObject(this.containerName,
        this.objectName_1, objectBytes, this.contentType, this.hash,
        System.currentTimeMillis() / 1000 + 10000, this.userMetas);
    LOG.info("\n>> Create Object: " + this.containerName + "/"
        + this.objectName_1 + "\n" + objectResult.toString() + "\n");

    // Upload file - use stream - 2
    in = null;
    long length = 0;
    try {
      in = new BufferedInputStream(new FileInputStream(objectFile));
      length = objectFile.length();
    } catch (Exception e) {
      LOG.error(e, e);
      return;
    }
    // Unlike the other two uploads, this passes the plain value 10000 rather than one derived from
    // the clock, along with the length taken from the file.
    objectResult = this.client.createObject(this.containerName,
        this.objectName_2, in, length, this.contentType, this.hash, 10000,
        this.userMetas);
    LOG.info("\n>> Create Object: " + this.containerName + "/"
        + this.objectName_2 + "\n" + objectResult.toString() + "\n");
    // The stream is closed only after the upload call returns; an exception thrown by that call
    // would skip this close.
    if (in != null) {
      try {
        in.close();
      } catch (Exception e) {
        LOG.error(e, e);
      }
    }

    // Create file - use File
    objectResult = this.client.createObject(this.containerName,
        this.objectName_3, objectFile, this.contentType, this.hash,
        System.currentTimeMillis() / 1000 + 10000, this.userMetas);
    LOG.info("\n>> Create Object: " + this.containerName + "/"
        + this.objectName_3 + "\n" + objectResult.toString() + "\n");

    // Get
    objectResult = this.client.getObject(this.containerName, this.objectName_1,
        this.range);
    LOG.info("\n>> Get Object: " + this.containerName + "/" + this.objectName_1
        + "\n" + objectResult.toString() + "\n");

    if (objectResult.isSuccess()) {
      // The local name comes from the first entry of the result, placed under localBasePath.
      File localFile = new File(localBasePath
          + objectResult.getObjectData().get(0).getName());
      try {
        if (localFile.exists())
          localFile.delete();
        localFile.createNewFile();
      } catch (Exception e) {
        LOG.error(e, e);
        return;
      }

      InputStream in1 = objectResult.getObjectData().get(0).getInputStream();
      BufferedOutputStream out = null;
      BufferedInputStream in2 = null;
      try {
        out = new BufferedOutputStream(new FileOutputStream(localFile));
        in2 = new BufferedInputStream(in1);
        // Same 4096-byte copy loop as the other downloads; read returning -1 ends it.
        byte[] buffer = new byte[4096];
        int length2 = 0;
        while ((length2 = in2.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, length2);
        }
        out.flush();
        // The finally block closes these streams again; any error from that second close is only
        // logged.
        in2.close();
        out.close();
      } catch (Exception e) {
        LOG.error(e, e);
        // Returning here skips the downloads of the second and third objects.
        return;
      } finally {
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

    objectResult = this.client.getObject(this.containerName, this.objectName_2,
        this.range);
    LOG.info("\n>> Get Object: " + this.containerName + "/" + this.objectName_2
        + "\n" + objectResult.toString() + "\n");
    if (objectResult.isSuccess()) {
      File localFile = new File(localBasePath
          + objectResult.getObjectData().get(0).getName());
      try {
        if (localFile.exists())
          localFile.delete();
        localFile.createNewFile();
      } catch (Exception e) {
        LOG.error(e, e);
        return;
      }

      InputStream in1 = objectResult.getObjectData().get(0).getInputStream();
      BufferedOutputStream out = null;
      BufferedInputStream in2 = null;
      try {
        out = new BufferedOutputStream(new FileOutputStream(localFile));
        in2 = new BufferedInputStream(in1);
        byte[] buffer = new byte[4096];
        int length2 = 0;
        while ((length2 = in2.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, length2);
        }
        out.flush();
        in2.close();
        out.close();
      } catch (Exception e) {
        LOG.error(e, e);
        // Returning here skips the download of the third object.
        return;
      } finally {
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

    objectResult = this.client.getObject(this.containerName, this.objectName_3,
        this.range);
    LOG.info("\n>> Get Object: " + this.containerName + "/" + this.objectName_3
        + "\n" + objectResult.toString() + "\n");

    if (objectResult.isSuccess()) {
      File localFile = new File(localBasePath
          + objectResult.getObjectData().get(0).getName());
      try {
        if (localFile.exists())
          localFile.delete();
        localFile.createNewFile();
      } catch (Exception e) {
        LOG.error(e, e);
        return;
      }

      InputStream in1 = objectResult.getObjectData().get(0).getInputStream();
      BufferedOutputStream out = null;
      BufferedInputStream in2 = null;
      try {
        out = new BufferedOutputStream(new FileOutputStream(localFile));
        in2 = new BufferedInputStream(in1);
        byte[] buffer = new byte[4096];
        int length2 = 0;
        while ((length2 = in2.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, length2);
        }
        out.flush();
        in2.close();
        out.close();
      } catch (Exception e) {
        // No return here, since this is the last step of the method.
        LOG.error(e, e);
      } finally {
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

  /**
   * Runs all uploads and downloads once, then releases the client.
   */
  public static void main(String[] args) {
    CreateObject unitTest = new CreateObject();
    unitTest.createObject();
    unitTest.close();
  }
}
