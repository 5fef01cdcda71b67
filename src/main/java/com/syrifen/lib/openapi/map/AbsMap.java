/*
 * Runs one HTTP or HTTPS call off the main thread and hands the reply to an OnMapDataListener.
 * onPreExecute tells the listener first; doInBackground opens a connection from mRequest's URI and
 * method, sends the URI's query string as the body with mApiKey in an appKey header, and passes
 * the reply text to the subclass's parseJson for status 200 or parseJsonError for 400 and 500.
 * onPostExecute then delivers the parsed object and the raw text. Failures go through onError,
 * which posts an ErrorHolder to mErrorHandler, and doInBackground then returns null. The key and
 * listener are read during the run, so set them before execute.
 */
package com.syrifen.lib.openapi.map;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonSyntaxException;
import com.syrifen.lib.openapi.map.exception.ParameterException;
import com.syrifen.lib.openapi.map.exception.ResultErrorException;
import com.syrifen.lib.openapi.map.exception.UnknownException;
import com.syrifen.lib.util.LogLib;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.methods.HttpRequestBase;

public abstract class AbsMap extends AsyncTask<Void, Void, AbsMap.ResultHolder> {

	/**
	 * Sent as the appKey request header on every call; null until setApikey is called.
	 */
	protected String mApiKey;
	/**
	 * Supplies the URI, method and query string that doInBackground turns into a connection.
	 */
	private HttpRequestBase mRequest;

	/**
	 * Connect limit of 15 s and read limit of 10 s, both in milliseconds as HttpURLConnection
	 * expects.
	 */
	protected static final int SERVER_CONNECT_TIMEOUT = 15 * 1000;
	protected static final int SERVER_READ_TIMEOUT = 10 * 1000;
	/**
	 * One charset for the body writer, the reply reader and the Content-Type header alike.
	 */
	protected static final String SERVER_ENCODING = "UTF-8";
	protected static final String SERVER_SCHEME_HTTP = "http";
	protected static final String SERVER_SCHEME_HTTPS = "https";
	protected static final Integer SERVER_PORT_HTTP = 80;
	protected static final Integer SERVER_PORT_HTTPS = 443;
	protected static final String SERVER_MIMETYPE_JSON = "application/json";
	protected static final String SERVER_MIMETYPE_URLENCODED = "application/x-www-form-urlencoded";
	protected static final String SERVER_MIMETYPE_XML = "application/xml";

	// 인증서 검사를 우회 하기위한 임의의 인증서 등록
	protected static final TrustManager[] TRUST_ALL_CERTS = new TrustManager[] {
			new X509TrustManager() {

				@Override
				public void checkClientTrusted(X509Certificate[] chain,	String authType) throws CertificateException {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain,	String authType) throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[] {};
				}
			}
	};

	// 호스트 이름 검증을 하지 않는 HostnameVerifier
	protected static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String arg0, SSLSession arg1) {
			return true;
		}
	};

	/**
	 * May be null; each place that calls it checks first, so the task also runs without a
	 * listener.
	 */
	private OnMapDataListener onMapDataListener;

	/**
	 * Created with no Looper, so it binds to the thread that constructs the task, and errors
	 * raised on the background thread reach the listener there; dispatchMessage is overridden, so
	 * every message is read as an ErrorHolder.
	 */
	private Handler mErrorHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			ErrorHolder errorHodler = (ErrorHolder)msg.obj;
			if (onMapDataListener != null) {
				onMapDataListener.onError(errorHodler.getErrorCode(), errorHodler.getErrorMessage());
			}
		}
	};

	public String getApikey() {
		return mApiKey;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public AbsMap setApikey(String apiKey) {
		mApiKey = apiKey;
		return this;
	}

	public OnMapDataListener getOnMapDataListener() {
		return onMapDataListener;
	}

	public void setOnMapDataListener(OnMapDataListener onMapDataListener) {
		this.onMapDataListener = onMapDataListener;
	}

	/**
	 * Subclasses use this to hand over the request; its URI is logged each time.
	 */
	protected void setRequest(HttpRequestBase request) throws ParameterException, URISyntaxException {
		this.mRequest = request;
		LogLib.d("AbsMap", "setRequest >>> request.getURI().toString() : " + request.getURI().toString());
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground starts.
		if (onMapDataListener != null) {
			onMapDataListener.onPreExecute();
		}

		super.onPreExecute();
	}

	@Override
	protected ResultHolder doInBackground(Void... params) {
		try {
			setRequest(null);

			HttpURLConnection conn = null;

			URL url = mRequest.getURI().toURL();

			// Lowercasing lets a scheme written as "HTTPS" take the TLS branch too.
			if (SERVER_SCHEME_HTTPS.equals(url.getProtocol().toLowerCase(Locale.getDefault()))) {
				// 기본 신뢰 저장소로 SSL 컨텍스트 초기화
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// Null key and trust managers make SSLContext use the platform defaults; setting
				// the default socket factory affects every HttpsURLConnection opened afterwards in
				// the process, not only this one.
				sslContext.init(null, null, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

				// HTTPS Connect
				conn = (HttpsURLConnection)url.openConnection();
			} else {
				// HTTP Connect
				conn = (HttpURLConnection)url.openConnection();
			}

			if (conn != null) {
				conn.setConnectTimeout(SERVER_CONNECT_TIMEOUT);
				conn.setReadTimeout(SERVER_READ_TIMEOUT);
				conn.setUseCaches(false);
				conn.setDoInput(true);
				// Output must be enabled before getOutputStream, which the query body below needs.
				conn.setDoOutput(true);
				conn.setAllowUserInteraction(true);   
				conn.setRequestMethod(mRequest.getMethod());
				conn.setRequestProperty("Content-Type", SERVER_MIMETYPE_URLENCODED + ";charset=" + SERVER_ENCODING);
				conn.setRequestProperty("Accept", SERVER_MIMETYPE_JSON);
				// All headers must be set here, since getOutputStream connects and any later
				// setRequestProperty call would throw IllegalStateException.
				conn.setRequestProperty("appKey", getApikey());

				OutputStreamWriter request = new OutputStreamWriter(conn.getOutputStream(), SERVER_ENCODING);
				// The URI's query part, such as "a=1&b=2", becomes the form-encoded body; closing
				// the writer finishes the body before the status is read.
				request.write(mRequest.getURI().getQuery());
				request.flush();
				request.close();

				LogLib.d("AbsMap", "doInBackground >>> conn.getResponseCode() : " + conn.getResponseCode());

				// The log line above already fetched the status; it is cached, so this second call
				// does not resend the request.
				int response = conn.getResponseCode();
				
				if (HttpURLConnection.HTTP_OK == response) {
					// Reads the body line by line and adds '\n' after each, so a non-empty result
					// always ends with a newline.
					StringBuilder sb = new StringBuilder();
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), SERVER_ENCODING));
					String line;

					while ((line = br.readLine()) != null) {
						sb.append(line + '\n');
					}

					br.close();

					String result = sb.toString();

					return new ResultHolder()
					.setResultString(result)
					.setParseObject(parseJson(result));
					
				} else if (HttpURLConnection.HTTP_BAD_REQUEST == response || HttpURLConnection.HTTP_INTERNAL_ERROR == response) {
					// For 400 and 500 the body is on the error stream, since getInputStream throws
					// for these codes; the parsed error is returned as a normal result, so the
					// listener gets it through onPostExecute rather than onError.
					StringBuilder sb = new StringBuilder();
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getErrorStream(), SERVER_ENCODING));
					String line;

					while ((line = br.readLine()) != null) {
						sb.append(line + '\n');
					}

					br.close();

					String result = sb.toString();

					return new ResultHolder()
					.setResultString(result)
					.setParseObject(parseJsonError(result));
				}
				
				// Any other status reaches the listener as an error that names it.
				onError(OnMapDataListener.Error.UNDEFINED, String.valueOf(response));
				// Reached only for statuses other than 200, 400 and 500, for example 404, because
				// those three branches return before this.
				conn.disconnect();
			}
		} catch (ResultErrorException e) {
			// ResultErrorException, UnknownException and ParameterException keep their own error
			// codes; every other catch reports UNDEFINED, and all of them fall through to return
			// null.
			onError(OnMapDataListener.Error.RESULT, e.getMessage());
			e.printStackTrace();
		} catch (UnknownException e) {
			onError(OnMapDataListener.Error.UNKNOWN, e.getMessage());
			e.printStackTrace();
		} catch (ParameterException e) {
			onError(OnMapDataListener.Error.PARAMETERS, e.getMessage());
			e.printStackTrace();
		} catch (URISyntaxException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (MalformedURLException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (KeyManagementException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (ProtocolException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			// Caught after its subclasses above, because Java rejects a subclass catch that
			// follows its superclass.
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			// Unchecked; thrown from parseJson or parseJsonError when the reply text does not
			// match the expected JSON.
			onError(OnMapDataListener.Error.UNDEFINED, e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		// Runs only when progress is published, and passes 0 percent to the listener each time.
		super.onProgressUpdate(values);

		if (onMapDataListener != null) {
			onMapDataListener.onProgress(0);
		}
	}

	@Override
	protected void onPostExecute(ResultHolder result) {
		// Runs on the main thread; for 400 and 500 replies the parsed object comes from
		// parseJsonError, so both kinds reach the listener through this same call.
		super.onPostExecute(result);
		
		// A null result comes from an error, which onError has reported.
		if (result != null && onMapDataListener != null) {
			onMapDataListener.onPostExecute(result.getParseObject(), result.getResultString());
		}
	}

	/**
	 * Subclasses turn a 200 body into their result object; a JsonSyntaxException thrown here is
	 * reported as UNDEFINED.
	 */
	protected abstract Object parseJson(String json) throws JsonSyntaxException;
	/**
	 * Same contract, applied to the body of a 400 or 500 reply.
	 */
	protected abstract Object parseJsonError(String json) throws JsonSyntaxException;

	/**
	 * Callable from the background thread: the ErrorHolder rides in a pooled Message and reaches
	 * the listener when mErrorHandler's thread dispatches it.
	 */
	protected final void onError(OnMapDataListener.Error errorCode, String errorMessage) {

		if (mErrorHandler != null) {
			mErrorHandler.sendMessage(Message.obtain(mErrorHandler, 0, new ErrorHolder(errorCode, errorMessage)));
		}
	}

	public enum MapType {
		Google,
		T
	}

	public enum FindPathMode {
		Drive,
		Walk,
		Bicycle,
		Transit,
		Timemachine
	}

	/**
	 * onPreExecute, onPostExecute and onProgress arrive on the main thread through AsyncTask;
	 * onError arrives on the thread whose looper mErrorHandler uses.
	 */
	public interface OnMapDataListener {
		public enum Error {
			UNKNOWN,//알수없음
			PARAMETERS,//파라미터오류
			RESULT,//조회결과 오류
			UNDEFINED//구분되지 않음
		}

		public void onPreExecute();
		public void onPostExecute(Object parseObj, String resultStr);
		public void onError(Error errCode, String errMsg);
		public void onProgress(int percent);
	}

	/**
	 * Pairs the raw reply text with its parsed object; setters return this so doInBackground can
	 * build it in one expression.
	 */
	protected class ResultHolder {
		private String resultString;
		private Object parseObject;

		public String getResultString() {
			return resultString;
		}

		public ResultHolder setResultString(String resultString) {
			this.resultString = resultString;
			return this;
		}

		public Object getParseObject() {
			return parseObject;
		}

		public ResultHolder setParseObject(Object parseObject) {
			this.parseObject = parseObject;
			return this;
		}
	}

	/**
	 * Carries an error code and message from onError to mErrorHandler inside Message.obj.
	 */
	protected class ErrorHolder {
		private OnMapDataListener.Error errorCode;
		private String errorMessage;

		public ErrorHolder(OnMapDataListener.Error errorCode, String errorMessage) {
			super();
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}

		public OnMapDataListener.Error getErrorCode() {
			return errorCode;
		}

		public ErrorHolder setErrorCode(OnMapDataListener.Error errorCode) {
			this.errorCode = errorCode;
			return this;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public ErrorHolder setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
			return this;
		}
	}
	
}
