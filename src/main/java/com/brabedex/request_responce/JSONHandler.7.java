package com.brabedex.request_responce;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.utils.Constants;

import java.io.Serializable;
import java.util.HashMap;

import org.acra.ACRA;
import org.json.JSONObject;

public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

	private Context context;
	private SharedPreferences.Editor editor;
	private ReqResService callBack;
	private String loggedInUserName = null;
	private String loggedInPassword = null;
	private String logString = "";
	private boolean errorLogMailEnabled = false;

	
	private void setURLLoginData(String result) {
		Log.i("[JSONHandler] : ", "setURLLoginData(String) called result : " + result);
		logString = logString + "setURLLoginData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setURLLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setURLLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setURLLoginData(String), status : " + status);
			logString = logString + "setURLLoginData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setURLLoginData(String), message : " + message);
			logString = logString + "setURLLoginData(String), message : " + message + "<br>";
			
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setURLLoginData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setURLLoginData(String), jsonResponse : " + jsonResponse + "<br>";
				String appSecretKey = null;
				if(jsonResponse != null)
				{
					if(jsonResponse.has("key"))
					{
						appSecretKey = jsonResponse.getString("key");
					}
				}
				Log.i("[JSONHandler] : ", "setURLLoginData(String), appSecretKey : " + (appSecretKey != null ? "****" : null));
				logString = logString + "setURLLoginData(String), appSecretKey : " + (appSecretKey != null ? "****" : null) + "<br>";
				
				if(appSecretKey != null)
				{
					editor.putString("baseurl", URL.BASE_URL);
					editor.putString("urlsecretkey", appSecretKey);
					editor.commit();
				}
							
				Log.i("[JSONHandler] : ", "setURLLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString + "setURLLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	
	private void setAppThrottleData(String result) {
		Log.i("[JSONHandler] : ", "setAppThrottleData(String) called result : " + result);
		logString = logString + "setAppThrottleData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setAppThrottleData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setAppThrottleData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setAppThrottleData(String), status : " + status);
			logString = logString + "setAppThrottleData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.putBoolean("app_throtTle_done", true);
				editor.commit();
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	private void setLoginData(String result) {
		Log.i("[JSONHandler] : ", "setLoginData(String) called result : " + result);
		logString = logString + "setLoginData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setLoginData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setLoginData(String), status : " + status);
			logString = logString + "setLoginData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			Log.i("[JSONHandler] : ", "setLoginData(String), message : " + message);
			logString = logString + "setLoginData(String), message : " + message + "<br>";
			
			if(status.equals("success"))
			{
				JSONObject jsonResponse = jObject.getJSONObject("data");
				Log.i("[JSONHandler] : ", "setLoginData(String), jsonResponse : " + jsonResponse);
				logString = logString + "setLoginData(String), jsonResponse : " + jsonResponse + "<br>";
				String userApiKey = null, userId = null, userRole = null, firstName = null, lastName = null, profilePicURL = null, maxFileUploadSize = null;
				HashMap<String, String> featuresHashMap = new HashMap<String, String>();
				if(jsonResponse != null)
				{
					if(jsonResponse.has("user-api-key"))
					{
						userApiKey = jsonResponse.getString("user-api-key");
					}
					if(jsonResponse.has("logged-user-id"))
					{
						userId = jsonResponse.getString("logged-user-id");
					}
					if(jsonResponse.has("user-role"))
					{
						userRole = jsonResponse.getString("user-role");
					}
					if(jsonResponse.has("first-name"))
					{
						firstName = jsonResponse.getString("first-name");
					}
					if(jsonResponse.has("last-name"))
					{
						lastName = jsonResponse.getString("last-name");
					}
					if(jsonResponse.has("profile-pic"))
					{
						profilePicURL = jsonResponse.getString("profile-pic");
					}
					if(jsonResponse.has("max-upload-file-size"))
					{
						maxFileUploadSize = jsonResponse.getString("max-upload-file-size");
					}
					if(jsonResponse.has("features"))
					{
						JSONObject featuresJsonObject = jsonResponse.getJSONObject("features");
						if(featuresJsonObject != null)
						{
							if(featuresJsonObject.has("calendar"))
							{
								featuresHashMap.put("calendar", featuresJsonObject.getString("calendar"));
							}
							if(featuresJsonObject.has("timesheet"))
							{
								featuresHashMap.put("timesheet", featuresJsonObject.getString("timesheet"));
							}
							if(featuresJsonObject.has("todo"))
							{
								featuresHashMap.put("todo", featuresJsonObject.getString("todo"));
							}
							if(featuresJsonObject.has("reminders"))
							{
								featuresHashMap.put("reminders", featuresJsonObject.getString("reminders"));
							}
							if(featuresJsonObject.has("approve-timesheet"))
							{
								featuresHashMap.put("approve-timesheet", featuresJsonObject.getString("approve-timesheet"));
							}
						}
					}
				}
				Log.i("[JSONHandler] : ", "setLoginData(), userApiKey : " + (userApiKey != null ? "****" : null));
				logString = logString + "setLoginData(), userApiKey : " + (userApiKey != null ? "****" : null) + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), userId : " + userId);
				logString = logString + "setLoginData(), userId : " + userId + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), firstName : " + firstName);
				logString = logString + "setLoginData(), firstName : " + firstName + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), lastName : " + lastName);
				logString = logString + "setLoginData(), lastName : " + lastName + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), userRole : " + userRole);
				logString = logString + "setLoginData(), userRole : " + userRole + "<br>";
				Helper.setUserPrivilagesByUserRole(userRole, true);
				Log.i("[JSONHandler] : ", "setLoginData(), profilePicURL : " + profilePicURL);
				logString = logString + "setLoginData(), profilePicURL : " + profilePicURL + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), maxFileUploadSize : " + maxFileUploadSize);
				logString = logString + "setLoginData(), maxFileUploadSize : " + maxFileUploadSize + "<br>";
				Log.i("[JSONHandler] : ", "setLoginData(), featuresHashMap : " + featuresHashMap.toString());
				logString = logString + "setLoginData(), featuresHashMap : " + featuresHashMap.toString() + "<br>";
				
				if(userApiKey != null)
				{
					Log.i("[JSONHandler] : ", "setLoginData(), loggedInUserName : " + loggedInUserName + ", loggedInPassword : " + (loggedInPassword != null ? "****" : null));
					logString = logString + "setLoginData(), loggedInUserName : " + loggedInUserName + ", loggedInPassword : " + (loggedInPassword != null ? "****" : null) + "<br>";
					Log.i("[JSONHandler] : ", "setLoginData(), firstName : " + firstName);
					logString = logString + "setLoginData(), firstName : " + firstName + "<br>";
					editor.putString("userapikey", userApiKey);
					editor.putString("userid", userId);
					editor.putString("userrole", userRole);
					editor.putString("username", loggedInUserName);
					editor.putString("password", loggedInPassword);
					editor.putString("firstname", firstName);
					editor.putString("lastname", lastName);
					editor.putString("profile_pic_url", profilePicURL);
					editor.putString("max-upload-file-size", maxFileUploadSize);
					if (featuresHashMap != null)
					{
						if (featuresHashMap.size() > 0)
						{
							JSONObject featuresJsonObject = new JSONObject(featuresHashMap);
							if (featuresJsonObject != null)
							{
								editor.putString("features", featuresJsonObject.toString());
							}
						}
					}
					editor.commit();
				}
							
				Log.i("[JSONHandler] : ", "setLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis());
				logString = logString + "setLoginData() ====================================== Responce parsed =====================================================" + System.currentTimeMillis() + "<br>";
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	
	private void setLogoutData(String result) {
		Log.i("[JSONHandler] : ", "setLogoutData(String) called result : " + result);
		logString = logString + "setLogoutData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setLogoutData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setLogoutData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setLogoutData(String), status : " + status);
			logString = logString + "setLogoutData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.remove("userapikey");
				editor.remove("userid");
				editor.remove("userrole");
				editor.remove("username");
				editor.remove("password");
				editor.remove("firstname");
				editor.remove("lastname");
				editor.remove("profile_pic_url");
				editor.remove("profile_pic_path");
				editor.remove("max-upload-file-size");
				editor.remove("features");
				editor.remove("notification_enabled");
				editor.remove("error_log_mail_enabled");
				editor.commit();
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
	
	private void setResetURLData(String result) {
		Log.i("[JSONHandler] : ", "setResetURLData(String) called result : " + result);
		logString = logString + "setResetURLData(String) called result : " + result + "<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;
		try 
		{
			Log.i("[JSONHandler] : ", "setResetURLData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis());
			logString = logString + "setResetURLData() ====================================== Responce arrived =====================================================" + System.currentTimeMillis() + "<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setResetURLData(String), status : " + status);
			logString = logString + "setResetURLData(String), status : " + status + "<br>";
			String message = jObject.getString("message");
			
			if(status.equals("success"))
			{
				editor.remove("app_throtTle_done");
				editor.remove("baseurl");
				editor.remove("urlsecretkey");
				editor.remove("userapikey");
				editor.remove("userid");
				editor.remove("userrole");
				editor.remove("username");
				editor.remove("password");
				editor.remove("firstname");
				editor.remove("lastname");
				editor.remove("profile_pic_url");
				editor.remove("profile_pic_path");
				editor.remove("max-upload-file-size");
				editor.remove("features");
				editor.remove("notification_enabled");
				editor.remove("error_log_mail_enabled");
				editor.commit();
				callBack.onResponce(message, "success");
			}
			else if(status.equals("error"))
			{
				callBack.onResponce(message, "error");
			}
			else
			{
				callBack.onResponce(message, "error");
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();	
			if(status!="success" && status!="error")
			{
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if (errorLogMailEnabled)
				{
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}
}
