/*
 * Wraps one Apache HttpClient so that each HTTP verb is a single call taking a GenericRequest and
 * returning a GenericResponse holding the status code, the headers and, for GET, the body stream.
 * Each verb method runs the same way: it builds the URL from the request's base and query params,
 * copies the request headers onto the method, executes it, releases or exposes the entity, then
 * copies the status and headers back. Failures are logged and swallowed, so callers must judge the
 * outcome from the returned response. One instance shares its client across calls until close is
 * called.
 */
package cn.edu.pelderex.swift.http;

import cn.edu.pelderex.swift.model.GenericRequest;
import cn.edu.pelderex.swift.model.GenericResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class ClientExecutor {

	private static final Log LOG = LogFactory.getLog(ClientExecutor.class);

	/**
	 * Shared by every request method; its connection manager is released only by close.
	 */
	private HttpClient client;

	/**
	 * Only pins the protocol to HTTP/1.1, leaving timeouts and socket options at the client
	 * defaults.
	 */
	public ClientExecutor() {
		client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
	}

	/**
	 * Timeouts are in milliseconds, as HttpClient reads them; staleCheck makes the client test a
	 * pooled connection before reusing it.
	 */
	public ClientExecutor(int connectionTimeout, int soTimeout, int bufferSize,
			boolean tcpNodelay, boolean staleCheck) {
		client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				connectionTimeout);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT,
				soTimeout);
		params.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
				bufferSize);
		params.setParameter(CoreConnectionPNames.TCP_NODELAY,
				tcpNodelay);
		params.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
				staleCheck);
	}

	/**
	 * After this the shared client can no longer execute requests, so call it once, when the
	 * executor is done.
	 */
	public void close() {
		client.getConnectionManager().shutdown();
	}

	public GenericResponse doHead(GenericRequest request) {
		GenericResponse genericResponse = new GenericResponse();

		// Any exception, including a bad URL or an I/O error, ends up in the catch; fields not yet
		// set keep GenericResponse's initial values.
		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpHead httpHead = new HttpHead(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpHead.setHeader(entry.getKey(), entry.getValue());
			}

			// do request
			HttpResponse response = client.execute(httpHead);

			// consume headEntity
			HttpEntity entity = response.getEntity();
			// Consuming the entity releases the connection back to the manager so later calls can
			// reuse it.
			if (entity != null) {
				entity.consumeContent();
			}

			// set result
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Head request failed!", e);
		}

		return genericResponse;
	}

	public GenericResponse doPut(GenericRequest request) {
		GenericResponse genericResponse = new GenericResponse();

		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpPut httpPut = new HttpPut(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpPut.setHeader(entry.getKey(), entry.getValue());
			}
			// set content
			byte[] bytes = request.getBytesContent();
			// A null or zero-length array sends the PUT with no entity at all.
			if (bytes != null && bytes.length > 0) {
				// Expect-continue is turned off only when a body is attached, so the body goes out
				// at once instead of waiting for a 100 Continue reply.
				httpPut.setEntity(new ByteArrayEntity(bytes));
				// disable the expect-continue handshake
				httpPut.getParams().setBooleanParameter(
						CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
			}

			// do request
			HttpResponse response = client.execute(httpPut);

			// consume putEntity
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}

			// set result
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Put request failed!", e);
		}

		return genericResponse;
	}

	public GenericResponse doPutStream(GenericRequest request,
			InputStream inputStream, long length) {
		GenericResponse genericResponse = new GenericResponse();

		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpPut httpPut = new HttpPut(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpPut.setHeader(entry.getKey(), entry.getValue());
			}
			// set content
			if (inputStream != null && length > 0) {
				// The given length is used as the Content-Length, so it must match the bytes the
				// stream will yield.
				httpPut.setEntity(new InputStreamEntity(inputStream, length));
			}

			// do request
			HttpResponse response = client.execute(httpPut);

			// consume putEntity
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}

			// set result
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Put request failed!", e);
		}

		return genericResponse;
	}

	/**
	 * When closeEntity is false the body stream stays open in the response and the connection is
	 * held until the caller reads or closes it.
	 */
	public GenericResponse doGet(GenericRequest request, boolean closeEntity) {
		GenericResponse genericResponse = new GenericResponse();

		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpGet httpGet = new HttpGet(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpGet.setHeader(entry.getKey(), entry.getValue());
			}

			// do request
			HttpResponse response = client.execute(httpGet);

			// set result
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// The body is the entity's live content stream, not a copy, so it is only readable
				// while the entity has not been consumed.
				genericResponse.setBody(entity.getContent());
				// consume getEntity or not
				if (closeEntity) {
					entity.consumeContent();
				}
			}
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Get request failed!", e);
		}

		return genericResponse;
	}

	public GenericResponse doPost(GenericRequest request) {
		GenericResponse genericResponse = new GenericResponse();

		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpPost httpPost = new HttpPost(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpPost.setHeader(entry.getKey(), entry.getValue());
			}

			// do request
			HttpResponse response = client.execute(httpPost);

			// consume postEntity
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}

			// set result
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Post request failed!", e);
		}

		return genericResponse;
	}

	public GenericResponse doDelete(GenericRequest request) {
		GenericResponse genericResponse = new GenericResponse();

		try {
			String url = createUrl(request.getRequestUrl(), request.getParams());
			HttpDelete httpDelete = new HttpDelete(url);
			// set headers
			for (Map.Entry<String, String> entry : request.getHeaders()
					.entrySet()) {
				httpDelete.setHeader(entry.getKey(), entry.getValue());
			}

			// do request
			HttpResponse response = client.execute(httpDelete);

			// consume deleteEntity
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}

			// set result
			genericResponse.setStatusCode(response.getStatusLine()
					.getStatusCode());
			genericResponse.setHeaders(formatHeaders(response.getAllHeaders()));
		} catch (Exception e) {
			LOG.error("Delete request failed!", e);
		}

		return genericResponse;
	}

	private String createUrl(String urlBase, Map<String, String> params) {
		StringBuilder url = new StringBuilder(urlBase);
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first) {
				url.append("?");
				first = false;
			} else {
				url.append("&");
			}
			url.append(entry.getKey()).append("=").append(entry.getValue());
		}

		return url.toString();
	}

	/**
	 * Flattens the header array into a name-to-value map; when a name occurs more than once, the
	 * later header overwrites the earlier one, so only the last value is kept.
	 */
	private Map<String, String> formatHeaders(Header[] arrayHeaders) {
		Map<String, String> headers = new HashMap<String, String>();
		for (int i = 0; i < arrayHeaders.length; i++) {
			headers.put(arrayHeaders[i].getName(), arrayHeaders[i].getValue());
		}

		return headers;
	}

}
