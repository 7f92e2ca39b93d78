/*
 * Checks the arguments of account, container and object calls and hands the ones that pass to a
 * single JtangSwiftAPI instance kept in a field, which every public method shares. When a check
 * fails, that instance is not called. The method instead builds a new result with success set to
 * false and an ErrorCode status, logs at debug level and returns it. Checks generally run in a
 * fixed order: null or blank names give PARAM_ERROR, then required metadata maps or lists are
 * checked, then reserved container suffixes give RESERVED_ERROR, and the file upload also tests
 * the local file. getContainerList and getAccountMeta do no checks and forward directly.
 */
package cn.edu.pelderex.swift;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.model.result.AccountResult;
import cn.edu.pelderex.swift.model.result.ContainerResult;
import cn.edu.pelderex.swift.model.result.ObjectResult;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 类说明： swift客户端
 * 
 * 
 */
public class JtangSwiftClient {
	/**
	 * Commons Logging writes these debug messages only when debug is enabled for this class.
	 * Otherwise a rejected call is silent, apart from the status code it returns.
	 */
	private static final Log LOG = LogFactory.getLog(JtangSwiftClient.class);

	/**
	 * Set by whichever constructor runs and never reassigned in this class. All operations and
	 * close go through this one instance, so they share whatever was passed to its constructor.
	 */
	private JtangSwiftAPI jtangSwiftAPI;

	/**
	 * 
	 * 功能说明： 以默认参数配置构造对象
	 */
	public JtangSwiftClient() {
		// Uses JtangSwiftAPI's no-argument constructor, so no token, storage address or connection
		// settings are passed on.
		jtangSwiftAPI = new JtangSwiftAPI();
	}

	/**
	 * 功能说明： 以指定Token和服务地址构造对象
	 * 
	 * @param authToken
	 * @param storageUrl 
	 */
	public JtangSwiftClient(String authToken, String storageUrl) {
		// Token and storage address are forwarded unchecked, so a null or blank value is not
		// rejected here, unlike the arguments of auth.
		jtangSwiftAPI = new JtangSwiftAPI(authToken, storageUrl);
	}

	/**
	 * 功能说明： 以指定参数构造对象
	 * 
	 * @param connectionTimeout
	 * @param soTimeout
	 * @param bufferSize
	 * @param tcpNodelay
	 * @param staleCheck 
	 */
	public JtangSwiftClient(int connectionTimeout, int soTimeout, int bufferSize,
			boolean tcpNodelay, boolean staleCheck) {
		// The five connection settings are passed through in the same order without range checks,
		// so a zero or negative timeout or buffer size reaches JtangSwiftAPI as is.
		jtangSwiftAPI = new JtangSwiftAPI(connectionTimeout, soTimeout,
				bufferSize, tcpNodelay, staleCheck);
	}

	/**
	 * 功能说明： 以指定参数构造对象
	 * 
	 * @param authToken
	 * @param storageUrl 
	 * @param connectionTimeout 
	 * @param soTimeout 
	 * @param bufferSize
	 * @param tcpNodelay
	 * @param staleCheck 
	 */
	public JtangSwiftClient(String authToken, String storageUrl,
			int connectionTimeout, int soTimeout, int bufferSize,
			boolean tcpNodelay, boolean staleCheck) {
		// Combines the two previous forms: credentials and connection settings go to JtangSwiftAPI
		// in one call, again without checks.
		jtangSwiftAPI = new JtangSwiftAPI(authToken, storageUrl,
				connectionTimeout, soTimeout, bufferSize, tcpNodelay, staleCheck);
	}

	/**
	 * 功能说明： 关闭客户端
	 */
	public void close() {
		// Delegates to the shared instance. This class keeps no closed flag of its own, so it does
		// not itself block calls made after close.
		jtangSwiftAPI.close();
	}

	/**
	 * 功能说明： 用户认证
	 * 
	 * @param url
	 * @param username
	 * @param password
	 * @return
	 */
	public AccountResult auth(String url, String username, String password) {
		// 如果url、username、password都不为空
		if (url != null && username != null && password != null
				&& url.trim().length() != 0
				&& username.trim().length() != 0
				&& password.trim().length() != 0) {
			// The result comes straight from JtangSwiftAPI. The trim serves only the test, and the
			// untrimmed values are forwarded. For example, a password of "  " trims to length 0
			// and never gets here.
			return this.jtangSwiftAPI.auth(url, username, password);
		} else {
			// Rejected input gets a fresh result marked unsuccessful instead of an exception, so
			// callers must read the success flag and status code rather than catch errors; every
			// other method in this class follows the same rule.
			AccountResult result = new AccountResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/*
	 * 
	 * Account
	 */
	/**
	 * 功能说明： 获取指定账户下的容器列表
	 * 
	 * @param hasDetail
	 * @param limit
	 * @param marker 
	 * @param endMarker 
	 * @return
	 */
	public ContainerResult getContainerList(boolean hasDetail, int limit, String marker, 
			String endMarker) {
		// No validation at all: hasDetail, limit and both markers, null included, go straight to
		// JtangSwiftAPI, and its result is returned unchanged.
		return jtangSwiftAPI.getContainerList(hasDetail, limit, marker, endMarker);
	}

	/**
	 * 功能说明： 获取指定账户的meta信息
	 * 
	 * @return
	 */
	public AccountResult getAccountMeta() {
		// Takes no arguments, so there is nothing to check and the API's result is returned
		// unchanged.
		return jtangSwiftAPI.getAccountMeta();
	}

	/**
	 * 功能说明： 更新指定账户下的meta信息
	 * 
	 * @param metas
	 * @return
	 */
	public AccountResult updateAccountMeta(Map<String, String> metas) {
		// An empty map is treated like null: both give PARAM_ERROR, so at least one entry is
		// needed to reach the API. Keys and values themselves are not checked.
		if (metas != null && metas.size() != 0) {
			return jtangSwiftAPI.updateAccountMeta(metas);
		} else {
			AccountResult result = new AccountResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("metas can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除指定账户下的meta信息
	 * 
	 * @param metaNames
	 * @return 
	 */
	public AccountResult deleteAccountMeta(List<String> metaNames) {
		// Same rule as updateAccountMeta, applied to a list: null or size zero is rejected. A list
		// holding only blank names still has size above zero and is forwarded.
		if (metaNames != null && metaNames.size() != 0) {
			return jtangSwiftAPI.deleteAccountMeta(metaNames);
		} else {
			AccountResult result = new AccountResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("metaNames can not be null!");

			return result;
		}
	}

	/* ***************************Container operation********************************* */

	/**
	 * 功能说明： 容器名限制检查（不允许以_segments或_versions结尾）
	 * 
	 * @param containerName
	 * 
	 * @return
	 */
	private boolean containsReservedName(String containerName) {
		// Plain, case-sensitive suffix test used by container and object methods after their blank
		// check, which it depends on, because a null name would throw here. Example:
		// "photos_versions" and "a_segments" give true, while "versions" (no underscore) and
		// "photos_Versions" give false.
		if (containerName.endsWith("_segments")
				|| containerName.endsWith("_versions")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 功能说明： 获取容器下的对象列表
	 * 
	 * @param containerName  容器名
	 * @param hasDetail 是否获取详细信息
	 * @param limit 对象数量限定
	 * @param marker 对象游标
	 * @param endMarker 终止对象游标
	 * @return
	 */
	public ObjectResult getObjectList(String containerName, boolean hasDetail,
			int limit, String marker, String endMarker) {
		// Null and whitespace-only names are rejected first, since containsReservedName cannot
		// take null; "  " trims to length 0 and yields PARAM_ERROR.
		if (containerName != null && containerName.trim().length() != 0) {
			// The suffix is tested only once the name is known to be non-blank; a name like
			// "backup_segments" returns RESERVED_ERROR without calling the API.
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// limit, marker and endMarker are passed through unchecked, so null markers and
				// any int limit reach the API.
				return jtangSwiftAPI.getObjectList(containerName, hasDetail, limit,
								marker, endMarker);

			}

		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 获取指定容器下指定目录下的对象列表
	 * 
	 * @param containerName
	 * @param parentDirs 对象父目录
	 * @param hasDetail
	 * @param limit
	 * @param marker 对象游标
	 * @param endMarker 终止对象游标
	 * @return
	 */
	public ObjectResult getSubDirObjectList(String containerName, String[] parentDirs, boolean hasDetail,
			int limit, String marker, String endMarker) {
		// Same two-step name check as getObjectList. parentDirs is not checked, so null or an
		// empty array is forwarded.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// Only containerName is validated; the directory array and paging values go on as
				// given.
				return jtangSwiftAPI.getSubDirObjectList(containerName, parentDirs, hasDetail, limit, 
								marker, endMarker);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 获取指定容器下指定目录的子目录列表
	 * 
	 * @param containerName
	 * @param parentDirs 对象父目录
	 * @param maxLimit
	 * @param marker 对象游标
	 * @param endMarker 终止对象游标
	 * @return
	 */
	public ObjectResult getSubDirList(String containerName, String[] parentDirs,
			int maxLimit, String marker, String endMarker) {
		// Same checks as getObjectList; maxLimit has no range check here.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// Forwards without a hasDetail flag, unlike getSubDirObjectList and
				// getSubObjectList.
				return jtangSwiftAPI.getSubDirList(containerName, parentDirs, maxLimit, 
						marker, endMarker);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 获取指定容器下指定目录的对象列表
	 * @param containerName
	 * @param parentDirs 对象父目录
	 * @param hasDetail 是否获取详细信息
	 * @param maxLimit 对象数量限定
	 * @param marker 对象游标
	 * @param endMarker 终止对象游标
	 * @return
	 */
	public ObjectResult getSubObjectList(String containerName, String[] parentDirs, boolean hasDetail, 
			int maxLimit, String marker, String endMarker) {
		// Same argument checks as getSubDirObjectList; the two differ only in which JtangSwiftAPI
		// method is called.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.getSubObjectList(containerName, parentDirs, hasDetail, maxLimit, 
							marker, endMarker);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 创建容器
	 * 
	 * @param containerName
	 * @param metas
	 * 
	 * @return
	 */
	public ContainerResult createContainer(String containerName,
			Map<String, String> metas) {
		// Only the container name is checked here; metas may be null or empty, unlike in
		// updateContainerMeta.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ContainerResult result = new ContainerResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// metas go to the API as given, null included.
				return jtangSwiftAPI.createContainer(containerName, metas);
			}
		} else {
			ContainerResult result = new ContainerResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除容器
	 * 
	 * @param containerName
	 * @return
	 */
	public ContainerResult deleteContainer(String containerName) {
		// Reserved suffixes are refused for deletion too, so containers ending in "_segments" or
		// "_versions" cannot be removed through this method.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ContainerResult result = new ContainerResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.deleteContainer(containerName);
			}
		} else {
			ContainerResult result = new ContainerResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 获取指定容器的meta信息
	 * 
	 * @param containerName
	 * 
	 * @return
	 */
	public ContainerResult getContainerMeta(String containerName) {
		// Same name checks as deleteContainer, so reading the meta of a reserved-suffix container
		// is refused as well.
		if (containerName != null && containerName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ContainerResult result = new ContainerResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.getContainerMeta(containerName);
			}
		} else {
			ContainerResult result = new ContainerResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 更新指定容器的meta信息
	 * 
	 * @param containerName
	 * @param metas
	 * 
	 * @return
	 */
	public ContainerResult updateContainerMeta(String containerName,
			Map<String, String> metas) {
		// The order of checks decides the status: name first, then metas, then the suffix.
		// Example: name "x_versions" with an empty map returns PARAM_ERROR, not RESERVED_ERROR,
		// because the metas test fails before the suffix is looked at.
		if (containerName != null && containerName.trim().length() != 0) {
			// An empty map is rejected like null, so an update with no entries never reaches the
			// API.
			if (metas != null && metas.size() != 0) {
				if (containsReservedName(containerName)) {
					ContainerResult result = new ContainerResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG
							.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				} else {
					return jtangSwiftAPI.updateContainerMeta(containerName,
							metas);
				}
			} else {
				ContainerResult result = new ContainerResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("metas can not be null!");

				return result;
			}
		} else {
			ContainerResult result = new ContainerResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除指定容器的meta信息
	 * 
	 * @param containerName
	 * @param metaNames
	 * 
	 * @return
	 */
	public ContainerResult deleteContainerMeta(String containerName,
			List<String> metaNames) {
		if (containerName != null && containerName.trim().length() != 0) {
			if (metaNames != null && metaNames.size() != 0) {
				// Reached only when the name is non-blank and metaNames has at least one entry.
				// The order is the same as in updateContainerMeta, so "x_segments" with an empty
				// list gives PARAM_ERROR.
				if (containsReservedName(containerName)) {
					ContainerResult result = new ContainerResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG
							.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				} else {
					return jtangSwiftAPI.deleteContainerMeta(containerName,
							metaNames);
				}
			} else {
				ContainerResult result = new ContainerResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("metaNames can not be null!");

				return result;
			}
		} else {
			ContainerResult result = new ContainerResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("containerName can not be null!");

			return result;
		}
	}

	/* ***************************Object operation********************************* */

	/**
	 * 功能说明： 读取Object文件内容（可以是range类型）
	 * 
	 * @param containerName
	 * @param objectName
	 * @param range
	 * @return
	 */
	public ObjectResult getObject(String containerName, String objectName,
			String range) {
		// Both names must be non-null and non-blank, and either failing gives the same PARAM_ERROR
		// result, so the status does not say which argument was bad. The suffix test applies only
		// to the container, so object names ending in "_segments" pass.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// range is not validated; null or any string is forwarded.
				return jtangSwiftAPI.getObject(containerName, objectName, range);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 创建Object(内容为byte[])
	 * 
	 * @param containerName
	 * @param objectName
	 * @param bytes
	 * @param contentType
	 * @param hash
	 * @param deleteTime
	 * @param userMetas
	 * 
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName,
			byte[] bytes, String contentType, String hash, long deleteTime,
			Map<String, String> userMetas) {
		// Same two-name check and suffix test as getObject; the content arguments are not checked
		// here.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// bytes, contentType, hash, deleteTime and userMetas are forwarded unchecked, so a
				// null array or any deleteTime value reaches the API.
				return jtangSwiftAPI.createObject(containerName, objectName,
						bytes, contentType, hash, deleteTime, userMetas);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 创建Object(内容为字节流)
	 * 
	 * @param containerName
	 * @param objectName
	 * @param inputStream
	 * @param length
	 * @param contentType
	 * @param hash
	 * @param deleteTime
	 * @param userMetas
	 * 
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName,
			InputStream inputStream, long length, String contentType,
			String hash, long deleteTime, Map<String, String> userMetas) {
		// Same name and suffix checks as the byte-array form of createObject.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// length is not compared with the stream, and a negative value is not rejected
				// here. The stream is handed over as is, and this method does not close it.
				return jtangSwiftAPI.createObject(containerName, objectName,
						inputStream, length, contentType, hash, deleteTime,
						userMetas);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 创建Object(内容为File)
	 * 
	 * @param containerName
	 * @param objectName
	 * @param file
	 * @param contentType
	 * @param hash
	 * @param deleteTime
	 * @param userMetas
	 * 
	 * @return
	 */
	public ObjectResult createObject(String containerName, String objectName,
			File file, String contentType, String hash, long deleteTime,
			Map<String, String> userMetas) {
		// Same name and suffix checks as the other createObject forms, followed by a local file
		// test.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// File.isFile is false for a directory or a path that does not exist, so both give
				// LOCAL_FILE_ERROR before the API is called. The test runs only when file is
				// non-null, so a null file skips it and is passed on.
				if (null != file && (!file.isFile())) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.LOCAL_FILE_ERROR);
					LOG.debug("file doesn't exist, or it isn't a file!");

					return result;
				}

				// Reached with a regular file or with null.
				return jtangSwiftAPI.createObject(containerName, objectName,
						file, contentType, hash, deleteTime, userMetas);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 启用对象版本支持
	 * 
	 * @param currentContainer 当前容器名
	 * @param versionedContainer 
	 * @return
	 */
	public ObjectResult enableVersions(String currentContainer,String versionedContainer) {
		// Both container names must be non-blank before the suffix is looked at.
		if (currentContainer != null && versionedContainer != null
				&& currentContainer.trim().length() != 0
				&& versionedContainer.trim().length() != 0) {
			// 版本容器本身应以_versions结尾，只检查当前容器
			if (containsReservedName(currentContainer)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				// Example: current "docs" with versioned "docs_versions" passes, while current
				// "docs_versions" is refused with RESERVED_ERROR.
				return jtangSwiftAPI.enableVersions(currentContainer, versionedContainer);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}
	
	/**
	 * 功能说明： copy对象到指定容器
	 * 
	 * @param sourceContainer
	 * @param sourceObject
	 * @param destContainer
	 * @param destObject
	 * @param contentType
	 * @param userMetas
	 * @return
	 */
	public ObjectResult copyObject(String sourceContainer, String sourceObject,
			String destContainer, String destObject, String contentType, Map<String, String> userMetas) {
		// Source names are checked before destination names. Both failures give the same
		// PARAM_ERROR, so the status does not tell which side was bad.
		if (sourceContainer != null && sourceObject != null
				&& sourceContainer.trim().length() != 0
				&& sourceObject.trim().length() != 0) {
			if (destContainer != null && destObject != null
					&& destContainer.trim().length() != 0
					&& destObject.trim().length() != 0) {
				// Both containers must avoid the reserved suffixes. The source is tested first,
				// and either match returns RESERVED_ERROR without calling the API.
				if (containsReservedName(sourceContainer)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				}

				if (containsReservedName(destContainer)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				}

				// contentType and userMetas are forwarded unchecked and may be null; the object
				// names get no suffix test.
				return jtangSwiftAPI.copyObject(sourceContainer, sourceObject,
						destContainer, destObject, contentType, userMetas);

			} else {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("params can not be null!");

				return result;
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 将对象move到另一个容器
	 * 
	 * @param sourceContainer
	 * @param sourceObject
	 * @param destContainer
	 * @param destObject
	 * @param contentType
	 * @param userMetas
	 * @return
	 */
	public ObjectResult moveObject(String sourceContainer, String sourceObject,
			String destContainer, String destObject,String contentType, Map<String, String> userMetas) {
		// Same checks in the same order as copyObject; only the API method called differs.
		if (sourceContainer != null && sourceObject != null
				&& sourceContainer.trim().length() != 0
				&& sourceObject.trim().length() != 0) {
			if (destContainer != null && destObject != null
					&& destContainer.trim().length() != 0
					&& destObject.trim().length() != 0) {
				if (containsReservedName(sourceContainer)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				}

				if (containsReservedName(destContainer)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

					return result;
				}

				// The API's result is returned as is.
				return jtangSwiftAPI.moveObject(sourceContainer, sourceObject,
						destContainer, destObject,contentType, userMetas);
			} else {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("params can not be null!");

				return result;
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除指定容器下的对象
	 * 
	 * @param containerName
	 * @param objectName
	 * @param deleteTime 删除时间
	 * @return
	 */
	public ObjectResult deleteObject(String containerName,
			String objectName,long deleteTime) {
		// deleteTime may be any long value; it is not range-checked here.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.deleteObject(containerName, objectName,deleteTime);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 取消指定容器下的对象删除标记
	 * 
	 * @param containerName 容器名
	 * @param objectName 对象名
	 * @return
	 */
	public ObjectResult deleteObjectCancel(String containerName, String objectName) {
		// Same name and suffix checks as deleteObject, but without a time argument.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.deleteObjectCancel(containerName, objectName);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}
	
	/**
	 * 功能说明： 获取指定容器下的对象信息
	 * 
	 * @param containerName
	 * @param objectName
	 * @return
	 */
	public ObjectResult getObjectMeta(String containerName, String objectName) {
		// Same two-name check and suffix test as getObject.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.getObjectMeta(containerName, objectName);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 更新指定容器下的对象信息
	 * 
	 * @param containerName
	 * @param objectName
	 * @param userMetas
	 * @return
	 */
	public ObjectResult updateObjectMeta(String containerName,
			String objectName, Map<String, String> userMetas) {
		// Names are checked before userMetas, and userMetas before the suffix, so a reserved
		// container with an empty map yields PARAM_ERROR.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			// An empty map is refused here, unlike in updateObjectUnchangedMeta.
			if (userMetas != null && userMetas.size() != 0) {
				if (containsReservedName(containerName)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG
							.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");
	
					return result;
				} else {
					return jtangSwiftAPI.updateObjectMeta(containerName, objectName,
							userMetas);
				}
			} else {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("userMetas can not be null!");

				return result;
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}
	
	/**
	 * 功能说明：不改变content-type，更新指定容器下对象的meta信息
	 * @param containerName 容器名
	 * @param objectName 对象名
	 * @param contentType 类型
	 * @param userMetas meta信息
	 * @return
	 */
	public ObjectResult updateObjectUnchangedMeta(String containerName,
			String objectName,String contentType, Map<String, String> userMetas) {
		// Only the names and the suffix are checked, so contentType and userMetas may be null or
		// empty and are still forwarded.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.updateObjectUnchangedMeta(containerName, objectName,
						contentType,userMetas);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除指定容器下指定对象的部分信息
	 * 
	 * @param containerName
	 * @param objectName
	 * @param userMetaNames
	 * @return
	 */
	public ObjectResult deleteObjectMeta(String containerName,
			String objectName, List<String> userMetaNames) {
		// Same check order as updateObjectMeta: names first, then a non-empty userMetaNames list,
		// then the suffix.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (userMetaNames != null && userMetaNames.size() != 0) {
				if (containsReservedName(containerName)) {
					ObjectResult result = new ObjectResult();
					result.setSuccess(false);
					result.setStatusCode(ErrorCode.RESERVED_ERROR);
					LOG
							.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");
	
					return result;
				} else {
					return jtangSwiftAPI.deleteObjectMeta(containerName, objectName, userMetaNames);
				}
			} else {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.PARAM_ERROR);
				LOG.debug("userMetas can not be null!");

				return result;
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

	/**
	 * 功能说明： 删除指定容器下指定对象的所有meta信息
	 * 
	 * @param containerName
	 * @param objectName
	 * @return
	 */
	public ObjectResult deleteAllObjectMeta(String containerName,
			String objectName) {
		// There is no list argument, so once the names and suffix pass, the call goes straight to
		// the API.
		if (containerName != null && objectName != null
				&& containerName.trim().length() != 0
				&& objectName.trim().length() != 0) {
			if (containsReservedName(containerName)) {
				ObjectResult result = new ObjectResult();
				result.setSuccess(false);
				result.setStatusCode(ErrorCode.RESERVED_ERROR);
				LOG
						.debug("cotainer name can not be ended with \"_segments\" nor \"_versions\"! ");

				return result;
			} else {
				return jtangSwiftAPI.deleteAllObjectMeta(containerName, objectName);
			}
		} else {
			ObjectResult result = new ObjectResult();
			result.setSuccess(false);
			result.setStatusCode(ErrorCode.PARAM_ERROR);
			LOG.debug("params can not be null!");

			return result;
		}
	}

}
