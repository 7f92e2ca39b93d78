package cn.edu.pelderex.swift;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.http.ClientExecutor;
import cn.edu.pelderex.swift.model.Account;
import cn.edu.pelderex.swift.model.Container;
import cn.edu.pelderex.swift.model.GenericRequest;
import cn.edu.pelderex.swift.model.GenericResponse;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;
import cn.edu.pelderex.swift.utils.JSONUtils;
import cn.edu.pelderex.swift.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main class to invoke the Swift HTTP APIs.
 * All the methods are self explanatory except for some notes in the comments.
 * Please read the official Swift documentation for more details.
 */

class JtangSwiftAPI {

	
	private static final Log LOG = LogFactory.getLog(JtangSwiftAPI.class);
	
	//The HTTP client executor enables one to issue HTTP Requests.
	//For more details, refer to HttpClient Java API
	private ClientExecutor executor;
	
	//The X-Auth-Token. To make a request to the Swift API
	//The token has to be passed as an HTTP header
	private String authToken;
	
	//The X-Storage-Url. It is the resource locator for the object storage server
	//It is returned after one performs the initial auth operation
	private String storageUrl;
	
	/**
	 * Initialize the JtangSwiftAPI with default configurations 
	 */
	public JtangSwiftAPI() {		
		executor = new ClientExecutor();
	}
	
	/**
	 * Construct the JtangSwiftAPI with an existing auth token and storage url
	 * @param authToken
	 * @param storageUrl
	 */
	public JtangSwiftAPI(String authToken, String storageUrl) {
		executor = new ClientExecutor();
		this.authToken = authToken;
		this.storageUrl = storageUrl;
	}
	
	/**
	 * Construct the JtangSwiftAPI with the user-provided parameters
	 * @param connectionTimeout The timeout for connecting to an HTTP server
	 * @param soTimeout The timeout for reading data back from the server
	 * @param bufferSize The buffer size of the HTTP client
	 * @param tcpNodelay Whether to use TCP without delay
	 * @param staleCheck Whether to check for stale TCP connection.
	 *   While this check enables robust communication between the client and the object storage server,
	 *   it also adds additionally check between each request. When the probability of a broken
	 *   connection is low, one can safely turn off the stale check
	 */
	public JtangSwiftAPI(int connectionTimeout, int soTimeout, int bufferSize, boolean tcpNodelay, boolean staleCheck) {
		executor = new ClientExecutor(connectionTimeout, soTimeout, bufferSize, tcpNodelay, staleCheck);
	}
	
	public JtangSwiftAPI(String authToken, String storageUrl,int connectionTimeout, int soTimeout, int bufferSize, boolean tcpNodelay, boolean staleCheck) {
		executor = new ClientExecutor(connectionTimeout, soTimeout, bufferSize, tcpNodelay, staleCheck);
		this.authToken = authToken;
		this.storageUrl = storageUrl;
	}
	
	/**
	 * Close the connections to the object storage server
	 */
	public void close() {
		executor.close();
	}
	
	/**
	 * Authenticate with the object storage server
	 * @param url
	 * @param username
	 * @param password
	 * @return
	 */
	public AccountResult auth(String url, String username, String password) {
		AccountResult result = new AccountResult();

		GenericRequest request = new GenericRequest();
		request.setRequestUrl(url);
		request.setHeader("X-Auth-User", username);
		request.setHeader("X-Auth-Key", password);
		GenericResponse response = executor.doGet(request, true);

		result.setStatusCode(response.getStatusCode());
		if (response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to auth, status code: " + response.getStatusCode());
			return result;
		}
		else {
			authToken = response.getHeaderValue("X-Auth-Token");
			storageUrl = response.getHeaderValue("X-Storage-Url");
			// A 2xx response without either header still counts as a failed auth. In that case the
			// fields may be left as null.
			if (authToken == null || storageUrl == null) {
				result.setSuccess(false);
				// The token value is never logged; only whether it is present is shown.
				LOG.debug("Fail to auth, result: \nX-Auth-Token: " + (authToken != null ? "<hidden>" : null) + "\nX-Storage-Url: " + storageUrl);
			}
			return result;
		}

	}

	/**
	 * Retrieve a list of the user's containers
	 * You can use the query parameters to refine the list of container names you want to view
	 * @param hasDetail
	 * 	True to get a detailed list
	 *  False to get a simpler list
	 * @param limit
	 * 	The max number to get in this operation
	 * @param marker
	 * @param endMarker
	 * @return
	 */
	public ContainerResult getContainerList(boolean hasDetail, int limit, String marker, String endMarker) {

		ContainerResult result = new ContainerResult();
		GenericRequest request = new GenericRequest();
		request.setRequestUrl(storageUrl);
		request.setHeader("X-Auth-Token", authToken);
		if(hasDetail)
			request.setParamValue("format", "json");
		// Only limits from 1 to 9999 are sent. Any other value leaves the limit to the server.
		if(limit > 0 && limit < 10000)
			request.setParamValue("limit", Integer.toString(limit));
		if(marker != null && marker.trim().length() > 0)
			request.setParamValue("marker", marker);
		if(endMarker != null && endMarker.trim().length() > 0)
			request.setParamValue("end_marker", endMarker);
		
		GenericResponse response = executor.doGet(request, false);

		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			// The body is not read on failure, so it is closed here to release the connection.
			IOUtils.closeQuietly(response.getBody());
			LOG.debug("Fail to get container list, status code: " + response.getStatusCode());
			return result;
		}
		else {
			// A successful response with no body yields a successful result with no containers.
			if(response.getBody() == null)
				return result;
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody()));
			try {
				if(hasDetail) {
					// With format=json, the whole array is expected on the first line of the body.
					JSONArray array = new JSONArray(reader.readLine());
					for(int i = 0; i < array.length(); i++) {
						JSONObject jObject = new JSONObject(array.get(i).toString());
						Container container = new Container();
						container.setBytes(JSONUtils.getLong(jObject, "bytes"));
						container.setCount(JSONUtils.getLong(jObject, "count"));
						container.setName(JSONUtils.getString(jObject, "name"));					
						result.addContainerData(container);
					}
				}
				else {
					String line = null;
					while((line = reader.readLine()) != null) {
						Container container = new Container();
						container.setName(line);
						result.addContainerData(container);						
					}
				}
			}
			catch(Exception e) {
				result.setSuccess(false);
				LOG.error("Fail to get container list!", e);
			}
			finally {
				// Closing the reader closes the body, which releases the connection.
				IOUtils.closeQuietly(reader);
			}
			return result;						
		}

	}
	
	/**
	 * Get the account's metadata
	 * @return
	 */
	public AccountResult getAccountMeta() {
		AccountResult result = new AccountResult();
		GenericRequest request = new GenericRequest();
		request.setRequestUrl(storageUrl);
		request.setHeader("X-Auth-Token", authToken);
		GenericResponse response = executor.doHead(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to get account's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			Account account = new Account();
			result.addAccountData(account);
			Map<String,String> headers = response.getHeaders();
			// This is the length of the "X-Account-Meta-" prefix (15 characters). Only the part
			// after it is stored as the metadata name.
			int metaNameBeginIndex = "X-Account-Meta-".length();
			for(Map.Entry<String,String> entry : headers.entrySet()) {
				String headerName = entry.getKey();
				if(headerName.equals("X-Account-Container-Count")) {
					// A header value that is not numeric throws NumberFormatException out of this
					// method.
					account.setContainerCount(Long.parseLong(entry.getValue()));
				}
				else if(headerName.equals("X-Account-Bytes-Used")) {
					account.setUsedBytes(Long.parseLong(entry.getValue()));
				}
				else if(headerName.startsWith("X-Account-Meta-")){
					String metaName = headerName.substring(metaNameBeginIndex);
					// Header values are carried as ISO-8859-1 and converted back to UTF-8 for the
					// caller.
					account.setMetadata(metaName, Utils.ISO_TO_UTF8(entry.getValue()));	//when getting meta value, convert ISO encoding to UTF8
				}
			}
			return result;
		}
	}
	
	/**
	 * Update the account's metadata
	 * @param metas
	 * @return
	 */
	public AccountResult updateAccountMeta(Map<String, String> metas) {
		AccountResult result = new AccountResult();
		GenericRequest request = new GenericRequest();
		request.setRequestUrl(storageUrl);
		request.setHeader("X-Auth-Token", authToken);	
		for(Map.Entry<String, String> entry : metas.entrySet()) {
			String metaName = entry.getKey();
			String metaValue = entry.getValue();
			// An empty value is still sent, which asks the server to delete that key. This is what
			// deleteAccountMeta relies on.
			if(metaName == null || metaValue == null || metaName.trim().length() == 0)
				continue;
			else {
				//when setting meta value, convert UTF8 encoding to ISO
				request.setHeader("X-Account-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
			}
		}
		GenericResponse response = executor.doPost(request);		
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to update account's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Delete the account's metadata
	 * @param metaNames
	 * @return
	 */
	public AccountResult deleteAccountMeta(List<String> metaNames) {
		Map<String, String> metas = new HashMap<String, String>();
		for(String metaName : metaNames) {
			if(metaName != null && metaName.trim().length() != 0) {
				// An empty value sent through the update deletes the key on the server.
				metas.put(metaName, "");
			}
		}
		return updateAccountMeta(metas);
	}
	
	/**
	 * Base operation for getting the object (file) list
	 * @param containerName
	 * @param hasDetail
	 * @param limit
	 * @param marker
	 * @param endMarker
	 * @param prefix
	 * @param delimiter
	 * @return
	 */
	private ObjectResult getObjectListBase(String containerName, boolean hasDetail, int limit, String marker, String endMarker, String prefix, String delimiter) {
		
		ObjectResult result = new ObjectResult();
		
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		if(hasDetail)
			request.setParamValue("format", "json");
		// Only limits from 1 to 9999 are sent. Any other value leaves the limit to the server.
		if(limit > 0 && limit < 10000)
			request.setParamValue("limit", limit + "");
		if(marker != null && marker.trim().length() > 0)
			request.setParamValue("marker", marker);
		if(endMarker != null && endMarker.trim().length() > 0)
			request.setParamValue("end_marker", endMarker);
		if(prefix != null && prefix.trim().length() > 0)
			request.setParamValue("prefix", prefix);
		if(delimiter != null && delimiter.trim().length() > 0)
			request.setParamValue("delimiter", delimiter);
		GenericResponse response = executor.doGet(request, false);
		
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			// The body is not read on failure, so it is closed here to release the connection.
			IOUtils.closeQuietly(response.getBody());
			LOG.debug("Fail to get object list, status code: " + response.getStatusCode());
			return result;
		}
		else {
			// A successful response with no body yields a successful result with no objects.
			if(response.getBody() == null)
				return result;
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody()));
			try {
				if(hasDetail) {
					// With format=json, the whole array is expected on the first line of the body.
					JSONArray array = new JSONArray(reader.readLine());
					for(int i = 0; i < array.length(); i++) {
						cn.edu.pelderex.swift.model.Object object = new cn.edu.pelderex.swift.model.Object();
						result.addObjectData(object);
						JSONObject jsonObject = new JSONObject(array.get(i).toString());
						// An entry with a "subdir" key is a pseudo-directory produced by the
						// delimiter. It has no name, hash or size.
						String subdir = JSONUtils.getString(jsonObject, "subdir");
						if(subdir != null) {
							object.setSubdir(subdir);
							object.setContentType("application/directory");
						}
						else {
							object.setName(JSONUtils.getString(jsonObject, "name"));
							object.setHash(JSONUtils.getString(jsonObject, "hash"));
							object.setBytes(JSONUtils.getLong(jsonObject, "bytes"));
							object.setContentType(JSONUtils.getString(jsonObject, "content_type"));
							String time = JSONUtils.getString(jsonObject, "last_modified");
							if(time != null) {
								// The listing's last_modified value loses its last three
								// characters and gets "GMT" appended before parsing, so a
								// 26-character value becomes 23 characters plus "GMT". Changing
								// the parse pattern in Utils.convertIsoDate means changing this
								// trim as well.
								time = time.substring(0, time.length() - 3) + "GMT";
								object.setLastModified(Utils.convertIsoDate(time));
							}
						}						
					}
				}
				else {
					String line = null;
					while((line = reader.readLine()) != null) {
						cn.edu.pelderex.swift.model.Object object = new cn.edu.pelderex.swift.model.Object();
						// In the plain listing, a line ending in "/" is a pseudo-directory
						// produced by the delimiter.
						if(line.endsWith("/")) {
							object.setSubdir(line);
							object.setContentType("application/directory");
						}
						else {
							object.setName(line);
						}
						result.addObjectData(object);
					}
				}
			}
			catch(Exception e) {
				result.setSuccess(false);
				LOG.error("Fail to get object list!", e);
			}
			finally {
				// Closing the reader closes the body, which releases the connection.
				IOUtils.closeQuietly(reader);
			}
			return result;						
		}		
	}
	
	/**
	 * Get the list of objects contained in the given container
	 * You can use the query parameters to refine the list of objects you want to view
	 * @param containerName
	 * @param hasDetail
	 * @param limit
	 * @param marker
	 * @param endMarker
	 * @return
	 */
	public ObjectResult getObjectList(String containerName, boolean hasDetail, int limit, String marker, String endMarker) {
		
		return getObjectListBase(containerName, hasDetail, limit, marker, endMarker, null, null);
		
	}
	
	/**
	 * Get the list of objects and sub dirs under the given parent dirs
	 * @param containerName
	 * @param parentDirs
	 * @param hasDetail
	 * @param limit
	 * @param marker
	 * @param endMarker
	 * @return
	 */
	public ObjectResult getSubDirObjectList(String containerName, String[] parentDirs, boolean hasDetail, int limit, String marker, String endMarker) {
		
		StringBuilder prefixSb = new StringBuilder();
		if(parentDirs != null && parentDirs.length > 0) {
			for(int i = 0; i < parentDirs.length; i++) {
				if(parentDirs[i] != null && parentDirs[i].trim().length() != 0) {
					// Null and blank parts are skipped, so {"a", null, "b"} becomes the prefix
					// "a/b/".
					prefixSb.append(parentDirs[i]).append("/");
				}
			}
		}
		String prefix = prefixSb.toString();
		if(marker != null && marker.trim().length() > 0) {
			// The server compares markers against full object names, so the markers are made
			// relative to the parent path. For example, marker "x" under {"a"} becomes "a/x".
			marker = prefix + marker;
		}
		if(endMarker != null && endMarker.trim().length() > 0) {
			endMarker = prefix + endMarker;
		}
		
		// The "/" delimiter makes the server collapse deeper paths into subdir entries, so only
		// one level is listed.
		return getObjectListBase(containerName, hasDetail, limit, marker, endMarker, prefix, "/");
		
	}
	
	/**
	 * Get a structured list of sub dirs 
	 * @param containerName
	 * @param parentDirs
	 * @param maxLimit
	 * @param marker
	 * @param endMarker
	 * @return
	 */
	public ObjectResult getSubDirList(String containerName, String[] parentDirs, int maxLimit, String marker, String endMarker) {
		// The listing is always fetched without detail, because only the subdir entries are kept.
		ObjectResult result = getSubDirObjectList(containerName, parentDirs, false, maxLimit, marker, endMarker);
		if(result.isSuccess()) {
			//keep only the sub dirs
			List<cn.edu.pelderex.swift.model.Object> subdirData = new ArrayList<cn.edu.pelderex.swift.model.Object>();
			for(int i = 0; i < result.getObjectData().size(); i++) {
				cn.edu.pelderex.swift.model.Object obj = result.getObjectData().get(i);
				if(obj.getSubdir() != null) {
					subdirData.add(obj);
				}
			}
			result.setObjectData(subdirData);
			return result;
		}
		else {
			return result;
		}			
		
	}

	/**
	 * Get a structured list of files
	 * @param containerName
	 * @param parentDirs
	 * @param hasDetail
	 * @param maxLimit
	 * @param marker
	 * @param endMarker
	 * @return
	 */
	public ObjectResult getSubObjectList(String containerName, String[] parentDirs, boolean hasDetail, int maxLimit, String marker, String endMarker) {
		ObjectResult result = getSubDirObjectList(containerName, parentDirs, hasDetail, maxLimit, marker, endMarker);
		if(result.isSuccess()) {
			//keep only the files, filtering out the sub dirs
			List<cn.edu.pelderex.swift.model.Object> objData = new ArrayList<cn.edu.pelderex.swift.model.Object>();
			for(int i = 0; i < result.getObjectData().size(); i++) {
				cn.edu.pelderex.swift.model.Object obj = result.getObjectData().get(i);
				if(obj.getSubdir() == null) {
					objData.add(obj);
				}
			}
			result.setObjectData(objData);
			return result;
		}
		else {
			return result;
		}
	}

	/**
	 * Create a container
	 * @param containerName
	 * @param metas
	 * @return
	 */
	public ContainerResult createContainer(String containerName, Map<String, String> metas) {
		ContainerResult result = new ContainerResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		if(metas != null && metas.size() != 0) {
			for(Map.Entry<String, String> entry : metas.entrySet()) {
				String metaName = entry.getKey();
				String metaValue = entry.getValue();
				// Blank values are skipped on create, since sending them would set nothing.
				if(metaName == null || metaValue == null || metaName.trim().length() == 0 || metaValue.trim().length() == 0)
					continue;
				else {
					request.setHeader("X-Container-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
				}
			}
		}
		GenericResponse response = executor.doPut(request);		
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to create container, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Delete an empty container
	 * @param containerName
	 * @return
	 */
	public ContainerResult deleteContainer(String containerName) {
		ContainerResult result = new ContainerResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		GenericResponse response = executor.doDelete(request);		
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to delete container, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Get the metadata of the container
	 * @param containerName
	 * @return
	 */
	public ContainerResult getContainerMeta(String containerName) {
		ContainerResult result = new ContainerResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		GenericResponse response = executor.doHead(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to get container's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			Container container = new Container();
			result.addContainerData(container);
			Map<String, String> headers = response.getHeaders();
			String headerValue = null;
			int metaNameBeginIndex = "X-Container-Meta-".length();
			for(Map.Entry<String, String> entry : headers.entrySet()) {
				String headerName = entry.getKey();
				headerValue = entry.getValue();
				if(headerName.equals("X-Container-Object-Count")) {
					container.setCount(Long.parseLong(headerValue));
				}
				else if(headerName.equals("X-Container-Bytes-Used")) {
					container.setBytes(Long.parseLong(headerValue));
				}
				else if(headerName.startsWith("X-Container-Meta-")){
					String metaName = headerName.substring(metaNameBeginIndex);
					container.setMetadata(metaName, Utils.ISO_TO_UTF8(headerValue));	//when getting meta value, convert ISO encoding to UTF8
				}
			}
			return result;
		}
	}
	
	/**
	 * Update the metadata of the container
	 * Note: to delete a metadata, set the metadata's value to an empty string
	 * @param containerName
	 * @param metas
	 * @return
	 */
	public ContainerResult updateContainerMeta(String containerName, Map<String, String> metas) {
		ContainerResult result = new ContainerResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		for(Map.Entry<String, String> entry : metas.entrySet()) {
			String metaName = entry.getKey();
			String metaValue = entry.getValue();
			// An empty value is still sent, which asks the server to delete that key. This is what
			// deleteContainerMeta relies on.
			if(metaName == null || metaValue == null || metaName.trim().length() == 0)
				continue;
			else {
				request.setHeader("X-Container-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
			}
		}
		GenericResponse response = executor.doPost(request);	
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to update container's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Delete the metadata of the container
	 * @param containerName
	 * @param metaNames
	 * @return
	 */
	public ContainerResult deleteContainerMeta(String containerName, List<String> metaNames) {
		Map<String, String> metas = new HashMap<String, String>();
		for(String metaName : metaNames) {
			if(metaName != null && metaName.trim().length() != 0) {
				// An empty value sent through the update deletes the key on the server.
				metas.put(metaName, "");
			}
		}
		return updateContainerMeta(containerName, metas);
	}
	
	/**
	 * Retrieve a file's content
	 * @param containerName
	 * @param objectName
	 * @param range
	 * @return
	 */
	public ObjectResult getObject(String containerName, String objectName, String range) {
		ObjectResult result = new ObjectResult();
		
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		if(range != null) {
			// Three forms are accepted: "-500" for the last 500 bytes, "0-499" for a closed range,
			// and "500-" for a start offset to the end. Anything else fails locally with
			// PARAM_ERROR and no request is sent.
			if(range.matches("\\-[0-9]+") || range.matches("[0-9]+\\-[0-9]+") || range.matches("[0-9]+\\-")) {
				request.setHeader("Range", "bytes=" + range);
			}
			else {
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("range with wrong format!");
				return result;
			}
		}
		
		GenericResponse response = executor.doGet(request, false);
		result.setStatusCode(response.getStatusCode());
		InputStream inputStream = response.getBody();
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			// The body stream is not handed to the caller on failure, so it is closed here to
			// release the connection.
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LOG.debug(e, e);
				}
			}
			LOG.debug("Fail to get object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			cn.edu.pelderex.swift.model.Object object = new cn.edu.pelderex.swift.model.Object();
			result.addObjectData(object);
			// On success the caller gets the open body stream and must close it.
			object.setInputStream(response.getBody());
			object.setName(objectName);
			int metaNameBeginIndex = "X-Object-Meta-".length();
			for(Map.Entry<String, String> entry : response.getHeaders().entrySet()) {
				String headerName = entry.getKey();
				String headerValue = entry.getValue();
				if(headerName.equals("Content-Length")) {
					object.setBytes(Long.parseLong(headerValue));
				}
				else if(headerName.equals("Content-Type")) {
					object.setContentType(headerValue);
				}
				else if(headerName.equals("Last-Modified")) {
					object.setLastModified(Utils.convertHttpDate(headerValue));
				}
				else if(headerName.equals("Etag")) {
					// A quoted ETag has its surrounding quotes stripped, so "\"abc\"" is stored as
					// abc.
					if(headerValue.startsWith("\"")) {
						object.setHash(headerValue.substring(1, headerValue.length() - 1));
					}
					else {
						object.setHash(headerValue);
					}
				}
				else if(headerName.equals("Content-Range")) {
					object.setContentRange(headerValue);
				}
				else if(headerName.equals("X-Delete-At")) {
					object.setDeleteAt(Long.parseLong(headerValue));
				}
				else if(headerName.equals("X-Object-Manifest")) {
					object.setManifest(headerValue);
				}
				else if(headerName.startsWith("X-Object-Meta-")) {
					String metaName = headerName.substring(metaNameBeginIndex);
					object.setMetadata(metaName, Utils.ISO_TO_UTF8(headerValue));	//when getting meta value, convert ISO encoding to UTF8
				}
			}
			return result;
		}
	}

	/**
	 * Create/update an object's content and metadata
	 * @param containerName
	 * @param objectName
	 * @param bytes
	 * @param contentType
	 * @param hash
	 * @param deleteTime
	 * 	unit: second
	 * 	deleteTime <= 0: unset
	 * 	deleteTime <= nowtime(in second): delete-after time
	 * 	deleteTime > nowtime: delete-at time
	 * @param userMetas
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName, byte[] bytes, String contentType, String hash, long deleteTime, Map<String, String> userMetas) {
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		if(bytes != null)
			request.setBytesContent(bytes);
		if(userMetas != null && userMetas.size() != 0) {
			for(Map.Entry<String, String> entry : userMetas.entrySet()) {
				String metaName = entry.getKey();
				String metaValue = entry.getValue();
				// Blank values are skipped here, unlike the update methods, where an empty value
				// deletes the key.
				if(metaName == null || metaValue == null || metaName.trim().length() == 0 || metaValue.trim().length() == 0)
					continue;
				else {
					request.setHeader("X-Object-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
				}
			}			
		}		
		if(contentType != null)
			request.setHeader("Content-Type", contentType);
		if(hash != null)
			request.setHeader("Etag", hash);
		if(deleteTime > 0) {
			// Times that are not later than the current epoch second are read as a relative number
			// of seconds. For example, 3600 is sent as X-Delete-After: 3600, while a future epoch
			// second is sent as X-Delete-At. A zero or negative value sends neither header.
			if(deleteTime > System.currentTimeMillis() / 1000)
				request.setHeader("X-Delete-At", Long.toString(deleteTime));
			else
				request.setHeader("X-Delete-After", Long.toString(deleteTime));
		}
		
		GenericResponse response = executor.doPut(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to create object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Create/update an object's content and metadata by a InputStream
	 * @param containerName
	 * @param objectName
	 * @param inputStream
	 * @param length	the length of the inputStream
	 * @param contentType
	 * @param hash
	 * @param deleteTime, the same as above
	 * @param userMetas
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName, InputStream inputStream, long length, String contentType, String hash, long deleteTime, Map<String, String> userMetas) {
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		if(userMetas != null && userMetas.size() != 0) {
			for(Map.Entry<String, String> entry : userMetas.entrySet()) {
				String metaName = entry.getKey();
				String metaValue = entry.getValue();
				if(metaName == null || metaValue == null || metaName.trim().length() == 0 || metaValue.trim().length() == 0)
					continue;
				else {
					request.setHeader("X-Object-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
				}
			}			
		}
		if(contentType != null)
			request.setHeader("Content-Type", contentType);
		if(hash != null)
			request.setHeader("Etag", hash);
		if(deleteTime > 0) {
			// The same rule as the byte-array overload applies here: a value not later than now in
			// seconds is a delay, a later value is an absolute epoch second.
			if(deleteTime > System.currentTimeMillis() / 1000)
				request.setHeader("X-Delete-At", Long.toString(deleteTime));
			else
				request.setHeader("X-Delete-After", Long.toString(deleteTime));
		}
		
		GenericResponse response = executor.doPutStream(request, inputStream, length);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to create object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
		
	}
	
	/**
	 * Create/update an object's content and metadata from a local file
	 * @param containerName
	 * @param objectName
	 * @param file
	 * @param contentType
	 * @param hash
	 * @param deleteTime, the same as above
	 * @param userMetas
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName, File file, String contentType, String hash, long deleteTime, Map<String, String> userMetas) {
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		if(userMetas != null && userMetas.size() != 0) {
			for(Map.Entry<String, String> entry : userMetas.entrySet()) {
				String metaName = entry.getKey();
				String metaValue = entry.getValue();
				if(metaName == null || metaValue == null || metaName.trim().length() == 0 || metaValue.trim().length() == 0)
					continue;
				else {
					request.setHeader("X-Object-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
				}
			}			
		}
		if(contentType != null)
			request.setHeader("Content-Type", contentType);
		if(hash != null)
			request.setHeader("Etag", hash);
		if(deleteTime > 0) {
			// The same rule as the other overloads applies here: a value not later than now in
			// seconds is a delay, a later value is an absolute epoch second.
			if(deleteTime > System.currentTimeMillis() / 1000)
				request.setHeader("X-Delete-At", Long.toString(deleteTime));
			else
				request.setHeader("X-Delete-After", Long.toString(deleteTime));
		}
		
		GenericResponse response = null;
		if(file != null) {
			BufferedInputStream bis = null;
			long length = 0;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				length = file.length();
				// The upload runs inside the try block so the finally clause closes the file
				// stream only after the PUT has finished.
				response = executor.doPutStream(request, bis, length);
			} 
			catch (Exception e) {
				result.setSuccess(false);
				// LOCAL_FILE_ERROR marks a local failure to open or stream the file, as opposed to
				// an HTTP status.
				result.setStatusCode(ErrorCode.LOCAL_FILE_ERROR);
				LOG.error("Fail to open the file!", e);
				return result;
			}
			finally {
				if(bis != null)
					try {
						bis.close();
					} catch (Exception e) {
						LOG.error(e, e);
					}
			}
		}
		else {
			// A null file uploads an object with an empty body and a length of zero.
			response = executor.doPutStream(request, null, 0);
		}
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to create object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Enable object versioning on a container
	 * The versioned container is created first, then the current container's X-Versions-Location
	 * is pointed at it; from then on each overwrite keeps the previous content there
	 * @param currentContainer
	 * @param versionedContainer
	 * @return
	 */
	public ObjectResult enableVersions(String currentContainer, String versionedContainer) {
		ObjectResult result = new ObjectResult();
		ContainerResult createResult = createContainer(versionedContainer, null);
		if(!createResult.isSuccess()) {
			result.setSuccess(false);
			result.setStatusCode(createResult.getStatusCode());
			LOG.debug("Fail to create the versioned container, status code: " + createResult.getStatusCode());
			return result;
		}
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(currentContainer);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		request.setHeader("X-Versions-Location", versionedContainer);
		GenericResponse response = executor.doPost(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to enable versions, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}
	}
	
	/**
	 * Copy an object from source to dest
	 * @param sourceContainer
	 * @param sourceObject
	 * @param destContainer
	 * @param destObject
	 * @param contentType
	 * @param userMetas
	 * @return
	 */
	public ObjectResult copyObject(String sourceContainer, String sourceObject, String destContainer, String destObject, String contentType, Map<String, String> userMetas) {
		ObjectResult result = getObjectMeta(sourceContainer, sourceObject);
		if(!result.isSuccess())
			return result;
		
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(destContainer).append("/").append(destObject);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		// The initial capacity is the two names plus the two slashes, for example "/c/o" for
		// container "c" and object "o".
		StringBuilder strBuilder = new StringBuilder(sourceContainer.length() + sourceObject.length() + 2);
		strBuilder.append("/").append(sourceContainer).append("/").append(sourceObject);
		request.setHeader("X-Copy-From", strBuilder.toString());
		if(userMetas != null && userMetas.size() != 0) {
			for(Map.Entry<String, String> entry : userMetas.entrySet()) {
				String metaName = entry.getKey();
				String metaValue = entry.getValue();
				if(metaName == null || metaValue == null || metaName.trim().length() == 0)
					continue;
				else {
					if(metaValue.trim().length() != 0){
						request.setHeader("X-Object-Meta-" + metaName, Utils.UTF8_TO_ISO(metaValue));
					}
					else {
						// An empty or blank value removes that metadata key from the copy instead
						// of setting it.
						request.setHeader("X-Remove-Object-Meta-" + metaName, "");
					}					
				}
			}			
		}
		if(contentType != null)
			request.setHeader("Content-Type", contentType);
		// get(0) is valid here because a successful getObjectMeta always adds exactly one object.
		// The source's delete-at time is carried over to the copy.
		long deletedAt = result.getObjectData().get(0).getDeleteAt();
		if(deletedAt > 0)
			request.setHeader("X-Delete-At", Long.toString(deletedAt));
		
		// The result from the source lookup is reused, so it is reset before the PUT outcome is
		// recorded in it.
		result.reset();
		GenericResponse response = executor.doPut(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to copy object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}		
	}
	
	/**
	 * Move an object from source to dest
	 * @param sourceContainer
	 * @param sourceObject
	 * @param destContainer
	 * @param destObject
	 * @param contentType
	 * @param userMetas
	 * @return
	 */
	public ObjectResult moveObject(String sourceContainer, String sourceObject, String destContainer, String destObject, String contentType, Map<String, String> userMetas) {
		ObjectResult copyResult = copyObject(sourceContainer, sourceObject, destContainer, destObject, contentType, userMetas);
		if(copyResult.isSuccess()) {			
			// The source is deleted only after the copy succeeded. A deleteTime of 0 means the
			// deletion happens at once.
			ObjectResult deleteResult = deleteObject(sourceContainer, sourceObject, 0);
			if(deleteResult.isSuccess()) {
				return copyResult;
			}
			else {
				// If the source cannot be deleted, the new copy is removed so the object does not
				// exist twice. The delete failure is what gets returned.
				deleteObject(destContainer, destObject, 0); //try to delete the newly created object
				return deleteResult;
			}
		}
		else {
			return copyResult;
		}
	}
	
	/**
	 * Delete an object 
	 * @param containerName
	 * @param objectName
	 * @param deleteTime
	 * 	unit: second
	 * 	deleteTime <= 0: delete immediately
	 * 	deleteTime <= nowtime(in second): delete-after time
	 * 	deleteTime > nowtime: delete-at time
	 * @return
	 */
	public ObjectResult deleteObject(String containerName, String objectName, long deleteTime) {
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		if(deleteTime > 0) {
			// The result from the metadata lookup is reused as this method's result. A failure in
			// the lookup is returned before any POST is issued.
			result = getObjectMeta(containerName, objectName);
			if(!result.isSuccess())
				return result;
			// A Swift POST on an object replaces its whole set of user metadata. Every existing
			// X-Object-Meta value is resent here so that scheduling the deletion does not wipe the
			// metadata.
			Map<String, String> userMetas = result.getObjectData().get(0).getMetadata();
			for(Map.Entry<String, String> entry : userMetas.entrySet()) {
				request.setHeader("X-Object-Meta-" + entry.getKey(), Utils.UTF8_TO_ISO(entry.getValue()));
			}
			// A value not later than now in seconds becomes an X-Delete-After delay, and a later
			// value becomes an absolute X-Delete-At.
			if(deleteTime > System.currentTimeMillis() / 1000)
				request.setHeader("X-Delete-At", Long.toString(deleteTime));
			else
				request.setHeader("X-Delete-After", Long.toString(deleteTime));
			
			GenericResponse response = executor.doPost(request);
			result.setStatusCode(response.getStatusCode());
			if(response.getStatusCode() >= 300) {
				result.setSuccess(false);
				LOG.debug("Fail to delete object slowly, status code: " + response.getStatusCode());
				return result;
			}
			else {
				return result;
			}	
		}
		else {
			GenericResponse response = executor.doDelete(request);
			result.setStatusCode(response.getStatusCode());
			if(response.getStatusCode() >= 300) {
				result.setSuccess(false);
				LOG.debug("Fail to delete object, status code: " + response.getStatusCode());
				return result;
			}
			else {
				return result;
			}		
		}		
				
	}
	
	/**
	 * Cancel the slow deletion of an object
	 * @param containerName
	 * @param objectName
	 * @return
	 */
	public ObjectResult deleteObjectCancel(String containerName, String objectName) {
		ObjectResult result = getObjectMeta(containerName, objectName);
		if(!result.isSuccess())
			return result;
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		//set older meta headers
		Map<String, String> userMetas = result.getObjectData().get(0).getMetadata();
		// This POST carries the existing metadata but no X-Delete-At or X-Delete-After header.
		// That is how the scheduled deletion is dropped while the user metadata survives.
		for(Map.Entry<String, String> entry : userMetas.entrySet()) {
			request.setHeader("X-Object-Meta-" + entry.getKey(), Utils.UTF8_TO_ISO(entry.getValue()));
		}
		GenericResponse response = executor.doPost(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to cancel the slow deletion of object, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}	
	}
	
	/**
	 * Get the object's metadata
	 * @param containerName
	 * @param objectName
	 * @return
	 */
	public ObjectResult getObjectMeta(String containerName, String objectName) {
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		GenericResponse response = executor.doHead(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to get object's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			cn.edu.pelderex.swift.model.Object object = new cn.edu.pelderex.swift.model.Object();
			result.addObjectData(object);
			object.setName(objectName);
			int metaNameBeginIndex = "X-Object-Meta-".length();
			for(Map.Entry<String, String> entry : response.getHeaders().entrySet()) {
				String headerName = entry.getKey();
				String headerValue = entry.getValue();
				if(headerName.equals("Content-Length")) {
					object.setBytes(Long.parseLong(headerValue));
				}
				else if(headerName.equals("Content-Type")) {
					object.setContentType(headerValue);
				}
				else if(headerName.equals("Last-Modified")) {
					object.setLastModified(Utils.convertHttpDate(headerValue));
				}
				else if(headerName.equals("Etag")) {
					// A quoted ETag has its surrounding quotes stripped before it is stored as the
					// hash.
					if(headerValue.startsWith("\"")) {
						object.setHash(headerValue.substring(1, headerValue.length() - 1));
					}
					else {
						object.setHash(headerValue);
					}
				}
				else if(headerName.equals("Content-Range")) {
					object.setContentRange(headerValue);
				}
				else if(headerName.equals("X-Delete-At")) {
					object.setDeleteAt(Long.parseLong(headerValue));
				}
				else if(headerName.equals("X-Object-Manifest")) {
					object.setManifest(headerValue);
				}
				else if(headerName.startsWith("X-Object-Meta-")) {
					String metaName = headerName.substring(metaNameBeginIndex);
					object.setMetadata(metaName, Utils.ISO_TO_UTF8(headerValue));	//when getting meta value, convert ISO encoding to UTF8
				}
			}
			return result;
		}		
	}
	
	/**
	 * Update the object's metadata, keeping the existing metadata that is not overwritten
	 * @param containerName
	 * @param objectName
	 * @param userMetas
	 * @return
	 */
	public ObjectResult updateObjectMeta(String containerName, String objectName, Map<String, String> userMetas) {		
		ObjectResult result = getObjectMeta(containerName, objectName);
		if(!result.isSuccess())
			return result;
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);		
		//update older meta headers
		Map<String, String> oldUserMetas = result.getObjectData().get(0).getMetadata();
		for(Map.Entry<String, String> entry : userMetas.entrySet()) {
			String metaName = entry.getKey();
			String metaValue = entry.getValue();
			if(metaName == null || metaValue == null || metaName.trim().length() == 0)
				continue;
			else {
				// New names are normalized with Utils.convertMetaName so they match the keys read
				// back from the response headers. Without this, an update would add a second entry
				// instead of overwriting the old one.
				String realMetaName = Utils.convertMetaName(metaName);
				// The new values are merged into the existing map. The full merged set is then
				// sent, because the POST replaces rather than adds.
				oldUserMetas.put(realMetaName, metaValue);
			}
		}
		for(Map.Entry<String, String> entry : oldUserMetas.entrySet()) {
			request.setHeader("X-Object-Meta-" + entry.getKey(), Utils.UTF8_TO_ISO(entry.getValue()));
		}
		//preserve the original "delete-at" time
		long deletedAt = result.getObjectData().get(0).getDeleteAt();
		if(deletedAt > 0) {
			request.setHeader("X-Delete-At", Long.toString(deletedAt));
		}
		GenericResponse response = executor.doPost(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to update object's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}		
	}
	
	/**
	 * Update the object's metadata with certain header fields unchanged
	 * @param containerName
	 * @param objectName
	 * @param contentType
	 * @param userMetas
	 * @return
	 */
	public ObjectResult updateObjectUnchangedMeta(String containerName, String objectName, String contentType, Map<String, String> userMetas) {
		// Copying an object onto itself rewrites the content type and metadata without uploading
		// the content again.
		return copyObject(containerName, objectName, containerName, objectName, contentType, userMetas);
	}
	
	/**
	 * Delete object's metadata
	 * @param containerName
	 * @param objectName
	 * @param userMetaNames
	 * @return
	 */
	public ObjectResult deleteObjectMeta(String containerName, String objectName, List<String> userMetaNames) {
		ObjectResult result = getObjectMeta(containerName, objectName);
		if(!result.isSuccess())
			return result;
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);		
		//update older meta headers
		Map<String, String> metas = result.getObjectData().get(0).getMetadata();
		for(String name : userMetaNames) {
			if(name == null || name.trim().length() == 0)
				continue;
			else {
				// Names are normalized the same way as in updateObjectMeta so that removal hits
				// the stored key.
				metas.remove(Utils.convertMetaName(name));
			}
		}
		for(Map.Entry<String, String> entry : metas.entrySet()) {
			request.setHeader("X-Object-Meta-" + entry.getKey(), Utils.UTF8_TO_ISO(entry.getValue()));
		}
		//preserve the original "delete-at" time
		long deletedAt = result.getObjectData().get(0).getDeleteAt();
		if(deletedAt > 0) {
			request.setHeader("X-Delete-At", Long.toString(deletedAt));
		}
		GenericResponse response = executor.doPost(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to delete object's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}		
	}
	
	/**
	 * Clear all of the object's metadata
	 * @param containerName
	 * @param objectName
	 * @return
	 */
	public ObjectResult deleteAllObjectMeta(String containerName, String objectName) {
		// No metadata headers are sent, so this POST leaves the object with no user metadata.
		ObjectResult result = new ObjectResult();
		GenericRequest request = new GenericRequest();
		StringBuilder urlSb = new StringBuilder(storageUrl);
		urlSb.append("/").append(containerName).append("/").append(objectName);
		request.setRequestUrl(urlSb.toString());
		request.setHeader("X-Auth-Token", authToken);
		
		GenericResponse response = executor.doPost(request);
		result.setStatusCode(response.getStatusCode());
		if(response.getStatusCode() >= 300) {
			result.setSuccess(false);
			LOG.debug("Fail to delete all of object's meta, status code: " + response.getStatusCode());
			return result;
		}
		else {
			return result;
		}		
	}

	
}
