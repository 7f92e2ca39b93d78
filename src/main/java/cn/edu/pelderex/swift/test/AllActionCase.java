/*
 * Runs a fixed sequence of Swift calls through one JtangSwiftClient. The sequence is:
 * authenticate, read account metadata, list containers, pick containers at random for metadata and
 * paged object listings, upload and download objects, create containers and objects, then update
 * metadata and delete one object. Settings travel as a string map from getDefaultParameters into
 * runTest, which parses the loop counts. A failed step prints "N: false" to stdout. Outside loops
 * a failure only prints; inside loops it breaks that loop. The container and object names picked
 * early are held in locals and reused by every later step, so the order of steps matters.
 */
package cn.edu.pelderex.swift.test;

import cn.edu.pelderex.swift.JtangSwiftClient;
import cn.edu.pelderex.swift.model.Container;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AllActionCase {
  /**
   * The one client used by every step; the constructor creates it and close releases it, so close
   * must run after runTest.
   */
  private JtangSwiftClient client;
  /**
   * Runs the whole sequence once with the default settings, then releases the client.
   */
  public static void main(String[] args) {
    AllActionCase testCase = new AllActionCase();
    Map<String, String> args_map = testCase.getDefaultParameters();
    testCase.runTest(args_map);
    testCase.close();
  }
  
  public AllActionCase() {
    this.client = new JtangSwiftClient(15 * 1000, 15 * 1000,8*1024,true,false);
  }
  
  
  public void close() {
    client.close();
  }
  
  /**
   * Every value is a string; runTest parses the loop counts with Integer.parseInt, so a
   * non-numeric count throws NumberFormatException. The host part of authUrl can be overridden
   * with the swift.host system property.
   */
  public Map<String, String> getDefaultParameters() {
    Map<String, String> args = new HashMap<String, String>();
    // default value
    args.put("authUrl", "http://" + System.getProperty("swift.host", "192.168.3.51") + ":8080/auth/v1.0");
    args.put("userName", "test:tester");
    args.put("password", "testing");
    args.put("uploadFile", "D://swift-cluster-test-data//4k.txt");
    // Object names are appended straight onto this path when saving downloads, so it has to end
    // with a separator.
    args.put("localBasePath", "D://swift-cluster-test-data//");
    args.put("loopContainer", "5");
    args.put("loopObjectList", "10");
    args.put("objectPageSize", "25");
    args.put("loopObjectMeta", "5");
    args.put("loopDownload", "3");
    args.put("loopNewObject", "2");
    args.put("loopNewContainer", "2");
    return args;
  }
  
  /**
   * Every key from getDefaultParameters must be present; a missing count key reaches
   * Integer.parseInt(null), which throws NumberFormatException before any request is made.
   */
  public void runTest(Map<String, String> context) {
    String authUrl = context.get("authUrl");
    String userName = context.get("userName");
    String password = context.get("password");
    String uploadFile = context.get("uploadFile");
    String localBasePath = context.get("localBasePath");
    int loopContainer = Integer.parseInt(context.get("loopContainer"));
    int loopObjectList = Integer.parseInt(context.get("loopObjectList"));
    int objectPageSize = Integer.parseInt(context.get("objectPageSize"));
    int loopObjectMeta = Integer.parseInt(context.get("loopObjectMeta"));
    int loopDownload = Integer.parseInt(context.get("loopDownload"));
    int loopNewObject = Integer.parseInt(context.get("loopNewObject"));
    int loopNewContainer = Integer.parseInt(context.get("loopNewContainer"));
   
    // 1. authentication
    AccountResult accountResult = this.client.auth(authUrl,userName,password);
    if(accountResult.isSuccess() == false) {
      System.out.println("1: false");
    }
    // 2. head account
    accountResult = this.client.getAccountMeta();
    if(accountResult.isSuccess() == false) {
      System.out.println("2: false");
    }
    // 3. get all container ,List
    ContainerResult containerResult = this.client.getContainerList(false,0,null,null);
    if(containerResult.isSuccess() == false) {
      System.out.println("3: false");
    }
    // If this list is empty, the container loop is skipped and no container is picked.
    List<String> allContainerList = convertContainerToStr(containerResult.getContainerData());
    containerResult = null;
    
    
    // 4. loop container
    ObjectResult objectResult = null;
    String containerName = null;
    // The size check keeps the modulo below from dividing by zero; with no containers the loop
    // body never runs and containerName stays null.
    for (int i = 0; i < loopContainer && allContainerList.size() > 0; i++) {
      //randon select a container
       int conIndex = (int)(System.currentTimeMillis() % allContainerList.size());
       containerName = allContainerList.get(conIndex);
      // 5. container metadata
       containerResult = this.client.getContainerMeta(containerName);
       // This break leaves the container loop entirely, but the steps after the loop still run.
       if(containerResult.isSuccess() == false) {
         System.out.println("4: false");
         break;
       }
      // 6. Loop get object list
       String marker = null;
       for(int j = 0; j < loopObjectList;j++) {
         objectResult = this.client.getObjectList(containerName, true,objectPageSize,marker,null);
         if(objectResult.isSuccess() == false) {
           System.out.println("5: false");
           break;
         }
         
         // A page shorter than objectPageSize means the listing is exhausted; e.g. a page size of
         // 25 with 10 objects returned stops here after the first page.
         if(objectResult.getObjectData().size()!=objectPageSize) {
           break;
         }
         // This index is valid because the page has just been shown to hold exactly objectPageSize
         // entries.
         int lastIndex = objectPageSize -1;
         marker = objectResult.getObjectData().get(lastIndex).getName();
       }
      // 7. Loop get all list
       objectResult = this.client.getObjectList(containerName, false,0,null,null);
       if(objectResult.isSuccess() == false) {
         System.out.println("6: false");
         break;
       }
    }
    
    // 8. names of the objects in the last listed container (none if no container was listed)
    List<String> partObjectList = objectResult == null ? new ArrayList<String>() : convertObjectToStr(objectResult.getObjectData());
    objectResult = null;
    
    // 9. meta-data  this container , there are many objects， get one of them
    // With no objects, objectName stays null and the object steps below print false.
    int objIndex = 0;
    String objectName = null;
    if (partObjectList.size() > 0) {
      // Same clock-modulo pick as for containers.
      objIndex = (int)(System.currentTimeMillis() %partObjectList.size());
      objectName = partObjectList.get(objIndex);
    }
    // 10.  upload one obj
    File file = new File(uploadFile);
    if (!file.isFile()) {
      System.out.println("8: false");
    } else {
      // Uploads the local file into the chosen container under the chosen object's name.
      objectResult = this.client.createObject(containerName,objectName,file,"text/plain",null,0,null);
      if(objectResult.isSuccess() == false) System.out.println("7: false");
    }
    
    // 11. Looping download
    for(int k = 0; k< loopDownload; k++) {
      // loop get object meta data
      for (int i = 0; i < loopObjectMeta && partObjectList.size() > 0; i++) {
        objIndex = (int)(System.currentTimeMillis() %partObjectList.size());
        objectName = partObjectList.get(objIndex);
        // The last name picked in this inner loop is the object downloaded in step 12.
        objectResult = this.client.getObjectMeta(containerName, objectName);
        if(objectResult.isSuccess() == false) {
          System.out.println("9: false");
          break;
        }
      }
      // 12. loop get object
      objectResult = this.client.getObject(containerName,objectName,null);
      if(objectResult.isSuccess() == false) {
        System.out.println("11: false");
        // This break ends all remaining download rounds, not just the current one.
        break;
      }
      InputStream input = null;
      FileOutputStream output = null;
      try {
        // The save path is localBasePath plus the object name; FileUtils.openOutputStream creates
        // any missing parent directories.
        File saveFile = new File(localBasePath + objectName);
        // The object's body is read from the first entry in the result's object data.
        input =objectResult.getObjectData().get(0).getInputStream();
        output = FileUtils.openOutputStream(saveFile);
        IOUtils.copy(input, output);
      } catch (IOException e) {
        e.printStackTrace();
        System.out.println("10: false");
        break;
      } finally {
        // closeQuietly accepts null and swallows close errors, so both streams are released even
        // when opening the output failed.
        IOUtils.closeQuietly(input);
        IOUtils.closeQuietly(output);
      }
    }
    
    // 13. Looping upload multi-object, single-small object
    String newConName = null;
    for(int k = 0; k< loopNewContainer;k++) {
      // The first round reuses the chosen container; later rounds create a container whose name
      // comes from the current time in milliseconds.
      if(k==0) newConName = containerName;
      else newConName = "jmeter-"+System.currentTimeMillis();
      containerResult = this.client.createContainer(newConName, null);
      if(containerResult.isSuccess() == false) {
        System.out.println("12: false");
        break;
      }
      //13. upload new objects 
      for(int j=0; j< loopNewObject; j++){
        // Names come from the clock, so two uploads within the same millisecond get the same name.
        String newObjName = "obj-"+System.currentTimeMillis();
        // The same uploadFile is checked again each time; if it is not a regular file, this
        // round's uploads stop after printing "14: false".
        File newFile = new File(uploadFile);
        if (!newFile.isFile()) {
          System.out.println("14: false");
          break;
        }else {
          objectResult = this.client.createObject(newConName,newObjName,newFile,"text/plain",null,0,null);
          if(objectResult.isSuccess() == false) {
            System.out.println("13: false");
            break;
          }
        }
      }
      // 14. get container metadata
      containerResult = this.client.getContainerMeta(newConName);
      if(containerResult.isSuccess() == false) {
        System.out.println("15: false");
        break;
      }
      // 15. getList（newConName）
      objectResult = this.client.getObjectList(newConName,true,0,null,null);
      
    }
    
    // 16. update account metadata
    Map<String,String> metas = new HashMap<String,String>();
    // One map holding the current time as text is sent to the account, the container and the
    // object updates below.
    metas.put("jmeter-update-time", new Date().toString());
    accountResult = this.client.updateAccountMeta(metas);
    if(accountResult.isSuccess() == false) {
      System.out.println("16: false");
    }
    // 17. update container metadata
    containerResult = this.client.updateContainerMeta(containerName, metas);
    if(containerResult.isSuccess() == false) {
      System.out.println("17: false");
    }
    // 18. update object metadata
    objectResult = this.client.updateObjectMeta(containerName, objectName, metas);
    if(objectResult.isSuccess() == false) {
      System.out.println("18: false");
    }
    
    // 19. delete object (destroy)
    objectResult = this.client.deleteObject(containerName, objectName,0);
    if(objectResult.isSuccess() == false) {
      System.out.println("19: false");
    }
    
  }


  
  /**
   * Copies container names in list order, duplicates included; a null list throws
   * NullPointerException on size().
   */
  private List<String> convertContainerToStr(List<Container> list) {
    List<String> strList = new ArrayList<String>();
    for(int i = 0;i < list.size(); i++) {
      strList.add(list.get(i).getName());
    }
    
    return strList;
  }
  
  /**
   * The parameter type is fully qualified because a plain Object would mean java.lang.Object.
   */
  private List<String> convertObjectToStr(List<cn.edu.pelderex.swift.model.Object> list) {
    List<String> strList = new ArrayList<String>();
    for(int i = 0;i < list.size(); i++) {
      strList.add(list.get(i).getName());
    }
    
    return strList;
  }
}
