/*
 * Runs one bus API call as an AsyncTask. doInBackground adds the service key to the request URI
 * and fetches it with timeouts. It rejects non-200 replies, parses the XML with XStream into the
 * request's response type and checks the msgHeader code. On failure it returns null and leaves the
 * reason in mErrorCode and mErrorMessage, which onPostExecute reads on the UI thread to choose
 * between the listener's two methods. The listener must be set before execute, and an AsyncTask
 * instance can run only once.
 */
package com.syrifen.lib.openapi.bus.topis;

import android.os.AsyncTask;

import com.syrifen.lib.openapi.bus.topis.model.RequestBase;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;
import com.syrifen.lib.openapi.bus.topis.model.common.MsgHeader;
import com.syrifen.lib.util.LogLib;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;

/**
 * Sends one Seoul bus request with the service key and reads its XML reply into the request's
 * response type. The reply, or the error with its code and message, reaches OnBusDataListener on
 * the UI thread.
 */
public class SeoulBus extends AsyncTask<Void, Void, ResponseBase> {

	public static final Integer SERVER_PORT_HTTP = 80;

	/**
	 * 15 s to connect and 10 s between reads; a timeout throws and is reported through the catch.
	 */
	private static final int SERVER_CONNECT_TIMEOUT = 15 * 1000;
	private static final int SERVER_READ_TIMEOUT = 10 * 1000;
	private static final String PARAMS_SERVICE_KEY = "serviceKey";

	/** The code reported when no header code could be read. */
	public static final int ERROR_UNDEFINED = -1;

	public interface OnBusDataListener {
		public void onPostExecute(ResponseBase response);
		public void onError(int errorCode, String errorMessage);
	}

	private final RequestBase mRequest;
	private OnBusDataListener onBusDataListener;
	/**
	 * Stays -1 for HTTP and exception failures; only a bad msgHeader replaces it.
	 */
	private int mErrorCode = ERROR_UNDEFINED;
	private String mErrorMessage;

	public SeoulBus(RequestBase request) {
		mRequest = request;
	}

	public SeoulBus setOnBusDataListener(OnBusDataListener listener) {
		onBusDataListener = listener;
		return this;
	}

	@Override
	protected ResponseBase doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			HttpRequestBase request = mRequest.getRequest();
			// The key is appended as a query parameter, e.g. ...?x=1 becomes
			// ...?x=1&serviceKey=<key>.
			URI uri = new URIBuilder(request.getURI()).addParameter(PARAMS_SERVICE_KEY, mRequest.getServiceKey()).build();
			LogLib.d("SeoulBus", "doInBackground >>> uri : " + uri);

			conn = (HttpURLConnection) uri.toURL().openConnection();
			conn.setConnectTimeout(SERVER_CONNECT_TIMEOUT);
			conn.setReadTimeout(SERVER_READ_TIMEOUT);
			conn.setRequestMethod(request.getMethod());
			// A non-200 status leaves the code at -1 and the message reads, for example, "HTTP
			// 404".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				mErrorMessage = "HTTP " + conn.getResponseCode();
				return null;
			}

			XStream xstream = new XStream();
			// The ** wildcard allows every type in the model package and its subpackages. Any
			// other type in the XML is rejected, which throws into the catch.
			xstream.allowTypesByWildcard(new String[] { "com.syrifen.lib.openapi.bus.topis.model.**" });
			// Registers the response type's annotations, such as the itemList aliases, so that
			// elements map onto those classes.
			xstream.processAnnotations(mRequest.getResponseType());
			// Elements with no matching field are skipped instead of failing the parse.
			xstream.ignoreUnknownElements();
			InputStream in = conn.getInputStream();
			// A root that is not a ResponseBase throws ClassCastException, which the catch reports
			// like any other failure.
			ResponseBase response = (ResponseBase) xstream.fromXML(in);
			in.close();

			MsgHeader header = response.getMsgHeader();
			// A missing header gives code -1 and "No msgHeader"; otherwise the header's own code
			// and message are passed on.
			if (header == null || header.getHeaderCd() != MsgHeader.CODE_OK) {
				mErrorCode = header == null ? ERROR_UNDEFINED : header.getHeaderCd();
				mErrorMessage = header == null ? "No msgHeader" : header.getHeaderMsg();
				return null;
			}
			return response;
		} catch (Exception e) {
			// getMessage can be null, and onError then receives a null message.
			mErrorMessage = e.getMessage();
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(ResponseBase result) {
		super.onPostExecute(result);
		// Without a listener the outcome is discarded.
		if (onBusDataListener != null) {
			if (result != null) {
				onBusDataListener.onPostExecute(result);
			} else {
				onBusDataListener.onError(mErrorCode, mErrorMessage);
			}
		}
	}
}
