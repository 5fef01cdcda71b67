package com.syrifen.lib.openapi.map.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 해당 이미지는 google static map url 로 호출된다
 * cache 확인후 없으면 android.net.http.AndroidHttpClient 를 사용해 지도 다운로드 및 결과 전달
 * 
 * 캐시 파일 이름 : ~/map/...center_zoom_size_maptype_(요청 url 의 hash)
 * 
 * @param Context : external cache dir
 */
@ SuppressWarnings("deprecation")
public class GoogleStaticMap {
	// The URL already ends in "?", so requestMapImage appends the parameters directly.
	private final String URL_GOOGLE_STSTIC_MAP = "http://maps.google.com/maps/api/staticmap?";
	
	private final String PARAM_CENTER = "center";
	private final String PARAM_ZOOM = "zoom";
	private final String PARAM_SIZE = "size";
	private final String PARAM_FORMAT = "format";
	private final String PARAM_MAPTYPE = "maptype";
	private final String PARAM_MOBILE = "mobile";
	private final String PARAM_LANGUAGE = "language";
	private final String PARAM_MARKERS = "markers";
	private final String PARAM_PATH = "path";
	private final String PARAM_VISIBLE = "visible";
	private final String PARAM_SENSOR = "sensor";
	
	
	/**
	 * 지도 중앙의 위도/경도를 정의한다
	 */
	private double sLatitude; //위도
	private double sLongitude; //경도
	
	private int sWidth; // size()
	private int sHeight; // size()
	
	/**
	 * 선택항목으로 중앙 위치를 문자열로 지정할 수 있다 <br>
	 * 값이 있으면 위도, 경도 대신 사용된다
	 */
	private String sCenter;
	
	/**
	 * 줌레벨 (0 ~ 21)
	 */
	private Integer sZoom = 0;
	
	/**
	 * 지도 이미지 크기
	 * {w}x{h} (in pixels)
	 */
	private String sSize;
	
	/**
	 * 지도 이미지 포맷 <br>
	 * - gif, jpeg, png, etc
	 * 
	 * default. png
	 */
	private String sFormat = VALUE_FORMAT_PNG;
	
	
	/**
	 * 지도의 종류(형식)를 정한다 <br>
	 * 
	 * default. roadmap
	 */
	private String sMapType = VALUE_MAPTYPE_ROADMAP;
	
	/**
	 * mobile 파라메터 값 <br>
	 * 
	 * default. true
	 */
	private Boolean sMobile = true;
	
	/**
	 * 지도 라벨에 사용할 언어
	 */
	private String sLanguage;
	
	/**
	 * 지도 위에 표시할 마커 정의
	 */
	private String sMarkers;
	
	/**
	 * 지도 위에 표시할 경로(path) 정의
	 */
	private String sPath;
	
	/**
	 * 지도상에 보여야 하는 영역 지정
	 */
	private String sVisible;
	
	/**
	 * 기기의 위치 센서 사용 여부 <br>
	 * 
	 * default. true
	 */
	private Boolean sSensor = true;
	
	private String PATH_EXTERNAL_CACHE;
	
	public GoogleStaticMap(Context context){
		// Cached images are stored under "<external cache dir>/map/". That folder is created on
		// the first download.
		PATH_EXTERNAL_CACHE = context.getExternalCacheDir().getAbsolutePath() + "/map/";
	}
	
	

	
	/**********************************	OnDownLoadListener	**********************************/
	public static interface OnDownLoadListener {
		public void onPostExecute(Bitmap bitmap);
		public void onError(int statusCode);
	}
	
	private OnDownLoadListener sOnDownLoadListener;
	
	/**
	 * 이미지 다운로드하고 난 뒤 호출되는 콜백 리스너
	 */
	public void setOnDownLoadListener(OnDownLoadListener listener){
		// requestMapImage replaces this listener with its own argument.
		sOnDownLoadListener = listener;
	}
	
	
	/************************	latitude/longitude/w/h 	************************/
	public double getLatitude() {
		return sLatitude;
	}

	// Values are clamped to -90..90, so 95 is stored as 90.
	public void setLatitude(double latitude) {
		if(latitude > 90) latitude = 90;
		else if(latitude < -90) latitude = -90;
		
		sLatitude = latitude;
	}

	public double getLongitude() {
		return sLongitude;
	}

	// Values are clamped to -180..180, so 200 is stored as 180.
	public void setLongitude(double longitude) {
		if(longitude > 180) longitude = 180;
		else if(longitude < -180) longitude = -180;
		
		sLongitude = longitude;
	}
	
	public int getWidth() {
		return sWidth;
	}

	// Values are clamped to 0..640, so 800 is stored as 640. Width is used only when no size
	// string is set.
	public void setWidth(int width) {
		if(width > 640) width = 640;
		else if(width < 0) width = 0;
		
		sWidth = width;
	}
	
	public int getHeight() {
		return sHeight;
	}

	// Values are clamped to 0..640, like width. Height is used only when no size string is set.
	public void setHeight(int height) {
		if(height > 640) height = 640;
		else if(height < 0) height = 0;
		
		sHeight = height;
	}
	/************************	************************	************************/
	
	
	/************************	add paremeter	************************/
	public String getCenter() {
		return sCenter;
	}



	// A non-empty center replaces latitude and longitude in both the URL and the cache file name.
	public void setCenter(String center) {
		this.sCenter = center;
	}


	public Integer getZoom() {
		return sZoom;
	}


	// zoom must not be null, because it is unboxed for the comparison. Values are clamped to
	// 0..21.
	public void setZoom(Integer zoom) {
		if(zoom > 21) zoom = 21;
		else if(zoom < 0) zoom = 0;
		sZoom = zoom;
	}


	public String getSize() {
		return sSize;
	}


	// A non-empty size string, such as "300x200", replaces width and height in the URL and the
	// file name.
	public void setSize(String size) {
		this.sSize = size;
	}


	public String getFormat() {
		return sFormat;
	}


	public void setFormat(String format) {
		this.sFormat = format;
	}


	public String getMapType() {
		return sMapType;
	}


	public void setMapType(String mapType) {
		this.sMapType = mapType;
	}


	public Boolean getMobile() {
		return sMobile;
	}


	public void setMobile(Boolean mobile) {
		this.sMobile = mobile;
	}


	public String getLanguage() {
		return sLanguage;
	}


	public void setLanguage(String language) {
		this.sLanguage = language;
	}


	public String getMarkers() {
		return sMarkers;
	}


	public void setMarkers(String markers) {
		this.sMarkers = markers;
	}


	public String getPath() {
		return sPath;
	}


	public void setPath(String path) {
		this.sPath = path;
	}


	public String getVisible() {
		return sVisible;
	}


	public void setVisible(String visible) {
		this.sVisible = visible;
	}


	public Boolean getSensor() {
		return sSensor;
	}


	public void setSensor(Boolean sensor) {
		this.sSensor = sensor;
	}

	/************************************************************************/
	/**
	 * 지도 이미지를 다운로드함
	 * 
	 * @param listener		결과를 받을 리스너
	 */
	public void requestMapImage(OnDownLoadListener listener) {
		// The listener given here replaces any listener set through setOnDownLoadListener.
		sOnDownLoadListener = listener;
		
		StringBuilder makeUrl = new StringBuilder(URL_GOOGLE_STSTIC_MAP);
		StringBuilder fileName = new StringBuilder(PATH_EXTERNAL_CACHE);
		// Center, zoom, size and map type go into the file name, and the hash of the whole URL
		// ends it, so requests that differ only in markers, path, format or other parameters get
		// files of their own. For example, 37.5, 127.0, zoom 15, 300x200 and roadmap give
		// "37.5_127.0_15_300_200_roadmap_" and the hash in hex.
		if(!TextUtils.isEmpty(getCenter())){
			makeUrl.append(PARAM_CENTER + "=" + getCenter() + "&");
			fileName.append(getCenter() + "_");
		}else{
			makeUrl.append(PARAM_CENTER + "=" + getLatitude() + "," + getLongitude() + "&");
			fileName.append(getLatitude() + "_" + getLongitude() + "_");
		}
		
		makeUrl.append(PARAM_ZOOM + "=" + getZoom() + "&");
		fileName.append(getZoom() + "_");
		
		if(!TextUtils.isEmpty(getSize())) {
			makeUrl.append(PARAM_SIZE + "=" + getSize() + "&");
			fileName.append(getSize() + "_");
		}else{
			makeUrl.append(PARAM_SIZE + "=" + getWidth() + "x" + getHeight() + "&");
			fileName.append(getWidth() + "_" + getHeight());
		}
		
		if(!TextUtils.isEmpty(getFormat())) makeUrl.append(PARAM_FORMAT + "=" + getFormat() + "&");
		if(!TextUtils.isEmpty(getMapType())) {
			makeUrl.append(PARAM_MAPTYPE + "=" + getMapType() + "&");
			fileName.append("_" + getMapType());
		}
		
		makeUrl.append(PARAM_MOBILE + "=" + getMobile() + "&");
		// Values are appended as given, without URL encoding, so callers must pass them already in
		// query form.
		if(!TextUtils.isEmpty(getLanguage())) makeUrl.append(PARAM_LANGUAGE + "=" + getLanguage() + "&");
		if(!TextUtils.isEmpty(getMarkers())) makeUrl.append(PARAM_MARKERS + "=" + getMarkers() + "&");
		if(!TextUtils.isEmpty(getPath())) makeUrl.append(PARAM_PATH + "=" + getPath() + "&");
		if(!TextUtils.isEmpty(getVisible())) makeUrl.append(PARAM_VISIBLE + "=" + getVisible() + "&");
		// sensor is always appended last, so it is the only parameter without a trailing "&".
		makeUrl.append(PARAM_SENSOR + "=" + getSensor());
		fileName.append("_" + Integer.toHexString(makeUrl.toString().hashCode()));
		
		MapDownLoadTask task = new MapDownLoadTask();
		// The order matters: doInBackground reads the URL from params[0] and the cache path from
		// params[1].
		task.execute(makeUrl.toString(), fileName.toString());
	}
	
	// A new task is created for each request. Its result is delivered to the listener that was
	// current when the request was made.
	public class MapDownLoadTask extends AsyncTask<String, Void, Bitmap> {
		private int mStatusCode;
		private OnDownLoadListener mListener = sOnDownLoadListener;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			String fileName = params[1];
			Bitmap bitmapImg = null;
			
			File downFile = new File(fileName);
			// A cache hit makes no network call, so mStatusCode stays 0. If that file cannot be
			// decoded, onError receives 0.
			if(downFile.exists()){
				/**** 캐시된 파일이 있으면 그것을 사용한다 ****/
				bitmapImg = DecodeBitmapFile(downFile);
			}else{
				/**** 서버로 부터 data가져오기 ****/
				AndroidHttpClient httpclient = AndroidHttpClient.newInstance("Android");
				
				HttpGet httpGet = new HttpGet(url);
				
				try {
					HttpResponse response = httpclient.execute(httpGet);
					
					mStatusCode = response.getStatusLine().getStatusCode();
					// Only one 302 redirect is followed. Any status other than 200 after it
					// returns null and reports that status.
					if(mStatusCode == HttpStatus.SC_MOVED_TEMPORARILY){
						/*** 리디렉션: Location 헤더의 주소로 다시 요청한다 ***/
						url = response.getFirstHeader("Location").getValue();
						
						HttpGet redirectGet = new HttpGet(url);
						response = httpclient.execute(redirectGet);
						
						mStatusCode = response.getStatusLine().getStatusCode();
					}
					
					if(mStatusCode == HttpStatus.SC_OK){
						HttpEntity entity = response.getEntity();
						if(entity != null) {
							InputStream inputStream = null;
							try {
								inputStream = entity.getContent();
								
								File parentDir = downFile.getParentFile();
								if(!parentDir.isDirectory()) {
									parentDir.mkdir();
									
								}
								
								FileOutputStream fileOutput = new FileOutputStream(downFile);
								FlushedInputStream fis = new FlushedInputStream(inputStream);
								
								byte[] byteBuffer = new byte[1024];
								int bufferLength = 0;
								
								try{
									while ( (bufferLength = fis.read(byteBuffer)) > 0 ) {
										fileOutput.write(byteBuffer, 0, bufferLength);
									}
									
									fileOutput.flush();
									fileOutput.close();
									
								}catch(Exception e){
									e.printStackTrace();
									// A partly written file is not left in the cache.
									fileOutput.close();
									downFile.delete();
								}
								
								// The image is decoded from the saved file, not the stream, so
								// fresh downloads and cache hits go through the same path.
								bitmapImg = DecodeBitmapFile(downFile);
							} finally {
								if(inputStream != null){
									inputStream.close();
								}
								// consumeContent releases the connection, and it runs even when
								// copying or decoding fails.
								entity.consumeContent();
							}
						}
					}
				} catch (Exception e) {
					// Any exception aborts the request and returns null. onError then receives the
					// last status read, or 0 if none arrived.
					if(httpGet != null) {
						httpGet.abort();
					}
					e.printStackTrace();
					return null;
				} finally {
					if(httpclient != null) {
						// Each download opens its own client, and the client is always closed
						// here.
						httpclient.close();
					}
				}
			}
			return bitmapImg;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// This runs on the main thread. A null bitmap is reported as onError with the status
			// code instead of onPostExecute.
			if(mListener != null) {
				if(result != null) {
					mListener.onPostExecute(result);
				} else {
					mListener.onError(mStatusCode);
				}
			}
			
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	
	/**
	 * skip()이 0을 반환해도 한 바이트씩 읽어 요청한 만큼 건너뛰게 하는 스트림
	 */
	private static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			// Repeats until n bytes are skipped or the stream ends. Skipping 10 bytes when the
			// wrapped stream returns 4, then 0, then 6 advances by 4, 1 (one byte read) and 5.
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				// A zero from skip does not mean end of stream, so one byte is read to tell the
				// two apart. A -1 stops early and returns fewer than n bytes.
				if (bytesSkipped == 0L) {
					int bytes = read();
					if (bytes < 0) {
						break; 
					}else {
						bytesSkipped = 1; // 한 바이트를 읽어서 건너뜀
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	private static Bitmap DecodeBitmapFile(File file) {
		BitmapFactory.Options bfo = new BitmapFactory.Options();

		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null
		// reaches onError.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bfo);

		return bitmap;
	}
	
	/**
	 * The format (extension) to use for a map image. <br>
	 * the default format is PNG.
	 */
	public static final String VALUE_FORMAT_PNG = "png";			
	public static final String VALUE_FORMAT_PNG8 = "png8";			
	public static final String VALUE_FORMAT_PNG32 = "png32";			
	public static final String VALUE_FORMAT_GIF = "gif";			
	// The format parameter value is "jpg", not "jpeg".
	public static final String VALUE_FORMAT_JPEG = "jpg";			
	public static final String VALUE_FORMAT_JPEG_BASELINE = "jpg-baseline";			

	/**
	 * 지도의 종류 <br>
	 * <b>roadmap</b>: 기본 도로 지도 (default) <br>
	 * <b>satellite</b>: 위성 이미지 <br>
	 * <b>terrain</b>: 산, 강 같은 지형을 표시하는 지도 <br>
	 * <b>hybrid</b>: 위성 이미지와 도로 지도를 함께 표시
	 */
	public static final String VALUE_MAPTYPE_ROADMAP = "roadmap";				
	public static final String VALUE_MAPTYPE_SATELLITE = "satellite";				
	public static final String VALUE_MAPTYPE_TERRAIN = "terrain";				
	public static final String VALUE_MAPTYPE_HYBRID = "hybrid";				

}
