package com.brabedex.request_responce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brabedex.utils.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 *  <b> Description </b> : This class handles Request Response for networking.<br/>
 *  <b> Used as </b> : Common class for handling request response involved with network task.
 *  
 */
public class AsyncTaskView extends AsyncTask<String, Void, String>
{
	/**
	 * Prefix used on every log line of this task.
	 */
	private String TAG = "[AsyncTaskView] : ";

	private Context context = null;
	private AsyncTaskCompleteListener<String> callback = null;
	private String responseString = "";
	private HashMap<String, Object> paramValues = null;
	private String webserviceCb = "";
	private ConnectionDetector checkConnection;
	// Status values
	public static final int CANCELED = 101;
	public static final int COMPLETED = 102;
	public static final int ERROR = 103;
	public static final int ERROR_NETWORK = 104;
	public static final int ERROR_OUT_OF_MEMORY = 105;
	// Request methods
	public static final int REQUEST_METHOD_GET = 1;
	public static final int REQUEST_METHOD_POST = 2;
	/**
	 * Starts as ERROR, so a response with no entity is reported as ERROR with an empty string.
	 */
	public int status = ERROR;
	public boolean isMultiPartData = false;
	private HttpClient httpClient;
	private HttpGet httpget;
	private HttpPost httpPost;
	private HttpResponse response;
	private boolean isNetAvailable = false;
	private int requestMethod = REQUEST_METHOD_GET;

	private boolean isShowDialog = true;
	private List<NameValuePair> headerNameValuePairsList;
	
	private boolean addHeader = false;
	
	/**
	 * Plain text with <br> line breaks, built up through the task and attached to crash reports
	 * when error mail is enabled.
	 */
	private String logString = "";
	private boolean errorLogMailEnabled = false;
	/**
	 * <b> Description </b> : 	This constructor is used when you want to call service without header values and with GET request method.<br/>
	 * @param context Context of where this {@link AsyncTaskView} class is called.
	 * @param cb Call back implementation for this {@link AsyncTaskView} class.
	 * @param webSerivceTag WebService's name which is called.
	 * @param paramPairs Parameters to call webservice.
	 */
	public AsyncTaskView(Context context, AsyncTaskCompleteListener<String> cb, String webSerivceTag, HashMap<String, Object> paramPairs)
	{
		// Delegates with GET and no multipart; the dialog flag keeps its default true and no
		// headers are added.
		this(context, cb, webSerivceTag, paramPairs, REQUEST_METHOD_GET, false);
		this.context = context;
	}

	/**
	 * <b> Description </b> : 	This constructor is used when you want to call service without header values but with GET or POST request method.<br/>
	 * @param context Context of where this {@link AsyncTaskView} class is called.
	 * @param cb Call back implementation for this {@link AsyncTaskView} class.
	 * @param webSerivceTag WebService's name which is called.
	 * @param paramPairs Parameters to call webservice.
	 * @param isShowDialog True if you want to show dialog otherwise false.
	 */
	public AsyncTaskView(Context context, AsyncTaskCompleteListener<String> cb, String webSerivceTag, HashMap<String, Object> paramPairs, boolean isShowDialog, int requestMethod)
	{
		this(context, cb, webSerivceTag, paramPairs, isShowDialog, requestMethod, false, null);
	}
	
	/**
	 * Base constructor; calls the service with the given request method, sending the parameters as form or multipart data.
	 * 
	 * @param requestMethod Request method, {@link #REQUEST_METHOD_GET} or {@link #REQUEST_METHOD_POST}.
	 * @param isMultiPartData True when the parameters are sent as multipart data.
	 */
	public AsyncTaskView(Context context, AsyncTaskCompleteListener<String> cb, String webSerivceTag, HashMap<String, Object> paramPairs, int requestMethod, boolean isMultiPartData)
	{
		this.context = context;
		callback = cb;
		webserviceCb = webSerivceTag;
		// A null map leaves paramValues null. Otherwise the caller's own map gains an os=Android
		// entry, and that entry stays in the map after the call.
		if(paramPairs!=null)
		{
			paramValues = paramPairs;
			paramValues.put("os","Android");
		}
		this.requestMethod = requestMethod;
		this.isMultiPartData = isMultiPartData;
		checkConnection = new ConnectionDetector(context);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Crash reports are sent only when this preference is true; it is read once, when the task
		// is built.
		errorLogMailEnabled = sharedPrefs.getBoolean("error_log_mail_enabled",false);
		Log.i(TAG,"AsyncTaskView(),  errorLogMailEnabled : "+errorLogMailEnabled);
	}
	
	/**
	 * <b> Description </b> : 	This constructor is used when you want to call service with additional header values.<br/>
	 *
	 * @param context Context of where this {@link AsyncTaskView} class is called.
	 * @param cb Call back implementation for this {@link AsyncTaskView} class.
	 * @param webSerivceTag WebService's name which is called.
	 * @param paramPairs Parameters to call webservice.
	 * @param isShowDialog True if you want to show dialog otherwise false
	 * @param requestMethod Request method for call webservice which is describe as {@link #REQUEST_METHOD_GET} and {@link #REQUEST_METHOD_POST}
	 * @param addHeader Is true then additional header value added.
	 * @param headerNameValuePairsList List of header to add in request.
	 */
	public AsyncTaskView(Context context, AsyncTaskCompleteListener<String> cb, String webSerivceTag, HashMap<String, Object> paramPairs, boolean isShowDialog, int requestMethod, boolean addHeader, List<NameValuePair> headerNameValuePairsList)
	{
		// Multipart is always false here; the header fields are set after delegation, so they
		// replace the defaults.
		this(context, cb, webSerivceTag, paramPairs,requestMethod, false);
		this.isShowDialog = isShowDialog;
		this.context = context;
		this.addHeader = addHeader;
		this.headerNameValuePairsList = headerNameValuePairsList;
	}
	
	
	/**
	 * <b> Description </b> : This is same as {@link #AsyncTaskView(Context, AsyncTaskCompleteListener, String, HashMap, boolean, int, boolean, List)}
	 * but the parameters can be sent as multipart data.<br/>
	 *
	 * @param context Context of where this {@link AsyncTaskView} class is called.
	 * @param cb Call back implementation for this {@link AsyncTaskView} class.
	 * @param webSerivceTag WebService's name which is called.
	 * @param paramPairs Parameters to call webservice.
	 * @param isShowDialog True if you want to show dialog otherwise false
	 * @param requestMethod Request method for call webservice which is describe as {@link #REQUEST_METHOD_GET} and {@link #REQUEST_METHOD_POST}
	 * @param addHeader Is true then additional header value added.
	 * @param headerNameValuePairsList List of header to add in request.
	 * @param isMultiPartData when Multipart data is passing as parameter
	 */
	public AsyncTaskView(Context context, AsyncTaskCompleteListener<String> cb, String webSerivceTag, HashMap<String, Object> paramPairs, boolean isShowDialog, int requestMethod, boolean addHeader, List<NameValuePair> headerNameValuePairsList, boolean isMultiPartData)
	{
		this(context, cb, webSerivceTag, paramPairs,requestMethod, isMultiPartData);
		this.isShowDialog = isShowDialog;
		this.context = context;
		this.addHeader = addHeader;
		// A null list leaves the header field at its default null.
		if(headerNameValuePairsList != null)
			this.headerNameValuePairsList = headerNameValuePairsList;
	}

	@Override
	protected void onPreExecute()
	{
		Log.i(TAG,"onPreExecute() called . . .");
		logString = logString+"onPreExecute() called . . .<br>";
		// Checked on the UI thread before the background step; false makes doInBackground skip the
		// request and cancel the task.
		isNetAvailable = checkConnection.isConnectingToInternet();
		Log.i(TAG,"onPreExecute(), isNetAvailable : "+isNetAvailable);
		logString = logString+"onPreExecute(), isNetAvailable : "+isNetAvailable+"<br>";
	}

	@Override
	protected String doInBackground(String... url)
	{
		Log.i(TAG,"doInBackground(String) called for url : "+url);
		logString = logString+"doInBackground(String) called for url : "+url+"<br>";
		if (isNetAvailable)
		{
			try
			{
				String strUrl = url[0];
				
				Log.i(TAG,"doInBackground(), strUrl : "+strUrl);
				logString = logString+"doInBackground(), strUrl : "+strUrl+"<br>";
			    HttpParams httpParameters = new BasicHttpParams();
			    // The constant is in seconds and the client wants milliseconds, so 30 gives 30000.
			    // The same value is used for the connect timeout and the read timeout.
			    int timeoutConnection = Constants.CONNECTION_TIMEOUT_IN_SECONDS*1000;
			    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			    HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
			    httpClient = new DefaultHttpClient(httpParameters);
			    
			    Log.i(TAG,"doInBackground(), headerCount : "+(headerNameValuePairsList == null ? 0 : headerNameValuePairsList.size()));
			    logString = logString+"doInBackground(), headerCount : "+(headerNameValuePairsList == null ? 0 : headerNameValuePairsList.size())+"<br>";
				Log.i(TAG,"doInBackground(), paramKeys : "+(paramValues == null ? null : paramValues.keySet()));	
				logString = logString+"doInBackground(), paramKeys : "+(paramValues == null ? null : paramValues.keySet())+"<br>";
				// GET requests never get extra headers; addHeader is applied only on the POST
				// paths.
				if (requestMethod == REQUEST_METHOD_GET)
				{
					if(paramValues!=null){
						// Pairs are appended straight to the URL as key=value&, so the URL must
						// already end in ? or &. Keys and values go in URL-encoded as UTF-8 text,
						// in unspecified HashMap order, e.g. ...?id=5&os=Android&.
						ArrayList<String> arrKey = new ArrayList<String>(paramValues.keySet());
						for(String paramName : arrKey){
							strUrl += URLEncoder.encode(paramName, "UTF-8")+"="+URLEncoder.encode(String.valueOf(paramValues.get(paramName)), "UTF-8")+"&";
						}
					}
					Log.d(TAG, "strUrl: "+strUrl);
					logString = logString+"strUrl: "+strUrl+"<br>";
					httpget = new HttpGet(strUrl);
					response = httpClient.execute(httpget);
				}
				else
				{
					String strOnlyURL = strUrl;
					if (!isMultiPartData)
					{
						
						List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						// Every value must be non-null, since toString() runs before the key
						// check.
						Iterator<String> iterParamKeys = paramValues != null ? paramValues.keySet().iterator() : new ArrayList<String>().iterator();
						while(iterParamKeys.hasNext()){
							String strKey = iterParamKeys.next();
							String strValue = paramValues.get(strKey).toString();
							if(strKey!=null){
								pairs.add(new BasicNameValuePair(strKey, strValue));
							}
						}
					    httpPost = new HttpPost(strOnlyURL);
					    // With no pairs the POST is sent without a body.
					    if(pairs.size()>0)
					    {
					    	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs,"utf-8");
						    httpPost.setEntity(entity);
					    }
					    
					    
					    if(addHeader)
				    	{
				    		// setHeader replaces any Accept header; the list below is added with
				    		// addHeader, so a listed Accept gives a second one.
				    		httpPost.setHeader("Accept", "text/html," +"application/json," +"application/xml,"+"application/xhtml+xml,"+"text/html;q=0.9,"+"text/plain;q=0.8,"+"image/png,*/*;q=0.5");
				    		if(headerNameValuePairsList != null && headerNameValuePairsList.size()>0)
				    		{
				    			for (int i = 0; i < headerNameValuePairsList.size(); i++)
								{
				    				NameValuePair nameValuePair = headerNameValuePairsList.get(i);
				    				if(nameValuePair != null)
				    				httpPost.addHeader(nameValuePair.getName(), nameValuePair.getValue());
								}
				    		}
				    	}
				    
					}
					else 
					{
						 // The whole multipart body is built in memory, so a large file can raise
						 // OutOfMemoryError, which is reported as ERROR_OUT_OF_MEMORY.
						 ByteArrayOutputStream baos = new ByteArrayOutputStream();
					     
						 for(String key : paramValues.keySet())
						 {
							 Log.d(TAG, "==============-------->key: "+key);
							 logString = logString+"==============-------->key: "+key+"<br>";
							 Object objValue = paramValues.get(key);
							 try {
								// FileObject values become file parts; every other value is sent
								// as its toString() text.
								if(objValue instanceof FileObject){
									 writeFileField(baos, key, ((FileObject) objValue).getFileName(), ((FileObject) objValue).getContentType(), ((FileObject) objValue).getByteData());
								}else{
									writeFormField(baos, key, paramValues.get(key).toString());
								}
							} catch (Exception e) {
								// A failing field is logged and skipped; the remaining fields are
								// still written.
								e.printStackTrace();
							}
						}
						 // closing boundary
						 baos.write((twoHyphens + boundary + twoHyphens + CRLF).getBytes());
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(baos.toByteArray());
						// Sent with chunked transfer encoding instead of a Content-Length header.
						byteArrayEntity.setChunked(true);

						
						httpPost = new HttpPost(strOnlyURL);
						// Each part starts with two hyphens plus this boundary, so the header must
						// use the same constant.
						httpPost.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
						httpPost.setEntity(byteArrayEntity);
						 
						 
						 // Multipart requests get only the listed headers, not the Accept header.
						 if(addHeader)
				    	{
				    		if(headerNameValuePairsList != null && headerNameValuePairsList.size()>0)
				    		{			    			
				    			 for (int i = 0; i < headerNameValuePairsList.size(); i++)
								{
				    				 NameValuePair nameValuePair = headerNameValuePairsList.get(i);
				    				if(nameValuePair != null)
				    				httpPost.addHeader(nameValuePair.getName(), nameValuePair.getValue());	
								}
				    		}				    		
				    	}
					}
					
					response = httpClient.execute(httpPost);
				}

				// A null entity leaves status and responseString at their earlier values.
				HttpEntity entity = response.getEntity();
				if (entity != null)
				{
					InputStream instream = entity.getContent();
					try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
					StringBuilder sb = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null)
					{
						// Every line gets \n, so CRLF endings become \n and the result always ends
						// with one.
						sb.append(line + "\n");
					}
					
					// COMPLETED is set for any response with a body, whatever the HTTP status
					// code.
					status = COMPLETED;
					this.responseString = sb.toString();
					
					Log.i(TAG,"doInBackground(), responseString : "+loggable(webserviceCb, this.responseString));
					logString = logString+"doInBackground(), responseString : "+loggable(webserviceCb, this.responseString)+"<br>";
					} finally {
						instream.close();
					}
				}
			}
			catch (UnknownHostException uhe) {
				// UnknownHostException must stay before the Exception clause; OutOfMemoryError is
				// an Error, so only its own clause catches it.
				Log.e(TAG," doInBackground > UnknownHostException : "+uhe,uhe);
				// getMessage() may be null, so the callback can receive a null response.
				this.responseString = uhe.getMessage();
				status = ERROR;
				if(errorLogMailEnabled){
					// The accumulated log is attached as custom data before the exception is
					// reported.
					ACRA.getErrorReporter().putCustomData(TAG, logString);
					ACRA.getErrorReporter().handleException(uhe);
				}
			}
			catch(OutOfMemoryError e)
			{ 
				Log.e(TAG," doInBackground > OutOfMemoryError : "+e,e);
				this.responseString = e.getMessage();
				status = ERROR_OUT_OF_MEMORY;

				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData(TAG, logString);
					ACRA.getErrorReporter().handleException(e);
				}
	        }               
			catch (Exception e)
			{ 
				Log.e(TAG," doInBackground > Exception : "+e,e);
				this.responseString = e.getMessage();
				status = ERROR;

				if(errorLogMailEnabled){
					
					ACRA.getErrorReporter().putCustomData(TAG, logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			finally
			{
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
			
			Log.i(TAG,"doInBackground > responseString  : "+loggable(webserviceCb, this.responseString));
			logString = logString+"doInBackground > responseString  : "+loggable(webserviceCb, this.responseString)+"<br>";
			return this.responseString;
		}
		else
		{
			// cancel(false), since isNetAvailable is false here. A cancelled task runs onCancelled
			// instead of onPostExecute, so the callback still fires once.
			status = ERROR_NETWORK;
			cancel(isNetAvailable);
			return null;
		}
	}

	/**
	 * The reply as it may be logged: the init and login replies carry keys, so their text is
	 * left out.
	 */
	static String loggable(String webserviceCb, String response) {
		return "/apiinit".equals(webserviceCb) || "/apilogin".equals(webserviceCb) ? "****" : response;
	}

	protected void onProgressUpdate(Integer... values)
	{ } 
	
	protected void onProgressUpdate()
	{ }

	@Override
	protected void onPostExecute(String responseString)
	{
		super.onPostExecute(responseString);
		Log.i(TAG,"onPreExecute(String) called for responseString : "+loggable(webserviceCb, responseString));
		logString = logString+"onPreExecute(String) called for responseString : "+loggable(webserviceCb, responseString)+"<br>";
		// Runs on the UI thread; the tag tells the listener which service answered.
		callback.onTaskComplete(status, responseString, webserviceCb);
	}

	
	
	@Override
	protected void onCancelled()
	{
		// Runs for any cancellation, including one from outside, and always reports ERROR_NETWORK
		// with the no-connection message.
		super.onCancelled();
		try
		{
			status = ERROR_NETWORK;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		callback.onTaskComplete(status, "No Internet Connection is available.Please Check your Internet Connection.", webserviceCb);
	}
	
	/**
	 * Shared by every part and the closing line; it must not occur inside any field value or file
	 * data.
	 */
	private static final String boundary = "---------------------------";
	private static final String twoHyphens = "--";
	private static final String CRLF = "\r\n";
	
	private void writeFormField(ByteArrayOutputStream baos, String fieldName, String fieldValue) throws IOException {
        try {
			// Part layout: --boundary, Content-Disposition, a blank line, then the value and CRLF.
			// Only the header line is explicitly UTF-8; the other lines use the platform default
			// charset.
			baos.write((twoHyphens + boundary + CRLF).getBytes());
			baos.write(("Content-Disposition: form-data;" + "name=\"" + fieldName + "\"" + CRLF).getBytes("UTF-8"));
			baos.write((CRLF + fieldValue + CRLF).getBytes());
		} catch (Exception e) {
			// Errors are swallowed, so a half-written part can stay in the buffer.
			e.printStackTrace();
		}
    }

    private void writeFileField(ByteArrayOutputStream baos, String fieldName, String fileName,
            String contentType, byte[] buf) throws IOException {

		try {
			baos.write((twoHyphens + boundary + CRLF).getBytes());
			baos.write((("Content-Disposition: form-data;" + "name=\"" + fieldName + "\";" + "filename=\"" + fileName + "\""
					+ CRLF)).getBytes("UTF-8"));
			// Two CRLFs end the part headers; the raw bytes follow, then a CRLF before the next
			// boundary.
			baos.write(("Content-Type: " + contentType + CRLF + CRLF).getBytes());
			baos.write(buf);
			baos.write(CRLF.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
       

    }
}
