package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UserTimelineJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;
import com.brabedex.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.acra.ACRA;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns server reply strings into callbacks on callBack. The second argument is always "success"
 * or "error". The first is the server message, a HashMap of parsed models, or a localized error
 * text.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {

	private Context context;
	
	/**
	 * Jackson mapper that converts nested JSON objects and arrays into the model classes used
	 * below.
	 */
	private ObjectMapper objectMapper;
	
	private ReqResService callBack;
	
	/**
	 * Running trace of every parsed reply, separated by "<br>". It is attached to ACRA reports
	 * when reporting is on.
	 */
	private String logString = "";
	/**
	 * While false, parse failures are only printed to the stack trace and never sent through ACRA.
	 */
	private boolean errorLogMailEnabled = false;


	/**
	 * This function set profile update password. 
	 */

	private void setProfileUpdatePassword(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdatePassword(String) called result : " + result);
		logString += "setProfileUpdatePassword(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdatePassword() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdatePassword() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			// A reply that is not a JSON object throws here and is handled by the catch block.
			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdatePassword(String), status : " + status);
			logString += "setProfileUpdatePassword(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				// The server message is passed on unchanged, whatever its content.
				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				// The caller gets a localized internal-server-error text instead of the server
				// message. context must be non-null here.
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	// Custom data is set before handleException so the report carries the
	            	// accumulated trace.
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}


	/**
	 * This function set profile update email. 
	 */

	private void setProfileUpdateEmail(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdateEmail(String) called result : " + result);
		logString += "setProfileUpdateEmail(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdateEmail() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdateEmail() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdateEmail(String), status : " + status);
			logString += "setProfileUpdateEmail(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}


	/*** Set profile edit data. ***/

	/**
	 * This method set profile edit data.
	 */

	private void setProfileEditData(String result) {

				Log.i("[JSONHandler] : ", "setProfileEditData(String) called result : " + result);
				logString += "setProfileEditData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileEditData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileEditData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileEditData(String), status : " + status);
					logString += "setProfileEditData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						// /get data object
						JSONObject jsonResponse = jObject
								.getJSONObject("data");

						// //get editProfileData
						JSONObject jsonObjectEditProfileData = null;
						// Without an "editProfileData" key this stays null. The two inner try
						// blocks then fail and are caught, so both map entries fall back to
						// freshly constructed, empty model objects.
						if (jsonResponse != null
								&& jsonResponse.has("editProfileData")) {
							jsonObjectEditProfileData = jsonResponse
									.getJSONObject("editProfileData");
						}
						//declare hash map
						HashMap<String, Object> hashMap = new HashMap<String, Object>();

						// ////set user basic details in
						// UsersBasicDetailsJsonData
						UsersBasicDetailsJsonData userBasicDetailsJsonData = new UsersBasicDetailsJsonData();
						// A missing or unparsable "basicInfo" is only printed. The default
						// UsersBasicDetailsJsonData created above is what gets sent.
						try {
							JSONObject jsonObjectBasicProfileObj = jsonObjectEditProfileData
									.getJSONObject("basicInfo");
							userBasicDetailsJsonData = objectMapper
									.readValue(
											jsonObjectBasicProfileObj.toString(),
											UsersBasicDetailsJsonData.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i("[JSONHandler] : ", "setProfileEditData(), userBasicDetailsJsonData : "
								+ userBasicDetailsJsonData);
						logString += "setProfileEditData(), userBasicDetailsJsonData : "
								+ userBasicDetailsJsonData + "<br>";

						// //set user social profile in
						// UserSocialProfileJsonData
						UserSocialProfileJsonData userSocialProfileJsonData = new UserSocialProfileJsonData();
						// Same fallback for "profileInfo": a parse failure keeps the empty
						// UserSocialProfileJsonData.
						try {
							JSONObject jsonObjectSocialProfileObj = jsonObjectEditProfileData
									.getJSONObject("profileInfo");
							userSocialProfileJsonData = objectMapper.readValue(
									jsonObjectSocialProfileObj.toString(),
									UserSocialProfileJsonData.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.i("[JSONHandler] : ",
								"setProfileEditData(), userSocialProfileJsonData : "
										+ userSocialProfileJsonData);
						logString += "setProfileEditData(), userSocialProfileJsonData : "
								+ userSocialProfileJsonData + "<br>";

						// These keys match the JSON field names, and receivers of the success map
						// look entries up by them.
						hashMap.put("basicInfo",
								userBasicDetailsJsonData);
						hashMap.put("profileInfo",
								userSocialProfileJsonData);

						Log.i("[JSONHandler] : ",
								"setProfileEditData() ====================================== Responce parsed ====================================================="
										+ System.currentTimeMillis());
						logString += "setProfileEditData() ====================================== Responce parsed ====================================================="
					+ System.currentTimeMillis() + "<br>";
						
						// On success the payload is the HashMap, not a String, so the receiver
						// must branch on the status argument before casting.
						callBack.onResponce(hashMap, "success");
					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}


	/*** Set profile update data. ***/

	/**
	 * This method set profile update data.
	 */

	private void setProfileUpdateData(String result) {

				Log.i("[JSONHandler] : ", "setProfileUpdateData(String) called result : " + result);
				logString += "setProfileUpdateData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileUpdateData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileUpdateData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileUpdateData(String), status : " + status);
					logString += "setProfileUpdateData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						callBack.onResponce(message,"success");

					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}


	/*** Set profile change image. ***/

	/**
	 * This method set profile change image data.
	 */

	private void setProfileChangeImageData(String result) {

				Log.i("[JSONHandler] : ", "setProfileChangeImageData(String) called result : " + result);
				logString += "setProfileChangeImageData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileChangeImageData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileChangeImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileChangeImageData(String), status : " + status);
					logString += "setProfileChangeImageData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {
						
						// /get data object
						JSONObject jsonResponse = jObject
								.getJSONObject("data");

						// //get profile image data
						String imageName = null;
						// Defaults for a reply without "profileImageName" or without a size field:
						// width and height stay 0.
						int imageWidth = 0;
						int imageHeight = 0;
						JSONObject jsonObjectProfileImageNameData = null;
						if (jsonResponse != null
								&& jsonResponse.has("profileImageName")) {
							jsonObjectProfileImageNameData = jsonResponse
									.getJSONObject("profileImageName");

							if (jsonObjectProfileImageNameData != null) {
								// get image name
								if (jsonObjectProfileImageNameData
										.has("imageName")) {
									// An absent "imageName" leaves null in the map, so receivers
									// must handle a null name.
									imageName = jsonObjectProfileImageNameData
											.getString("imageName");
								}
								// get image width
								if (jsonObjectProfileImageNameData
										.has("imageWidth")) {
									// getInt also accepts numeric strings such as "120"; any other
									// value throws to the outer catch. An absent key leaves the
									// width at 0.
									imageWidth = jsonObjectProfileImageNameData
											.getInt("imageWidth");
								}
								// get image height
								if (jsonObjectProfileImageNameData
										.has("imageHeight")) {
									// Same as width: an absent key gives 0, a non-numeric value
									// aborts the whole reply.
									imageHeight = jsonObjectProfileImageNameData
											.getInt("imageHeight");
								}
							}
						}
						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageName : "
								+ imageName);
						logString += "setProfileChangeImageData(), imageName : "
								+ imageName + "<br>";

						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageWidth : "
								+ imageWidth);
						logString += "setProfileChangeImageData(), imageWidth : "
								+ imageWidth + "<br>";

						Log.i("[JSONHandler] : ", "setProfileChangeImageData(), imageHeight : "
								+ imageHeight);
						logString += "setProfileChangeImageData(), imageHeight : "
								+ imageHeight + "<br>";

						//declare hash map
						HashMap<String, Object> hashMap = new HashMap<String, Object>();

						//put object in hash map
						hashMap.put("imageName", imageName);

						// Width and height go in as boxed Integers, so receivers read them back as
						// Integer.
						hashMap.put("imageWidth", imageWidth);

						hashMap.put("imageHeight", imageHeight);

						Log.i("[JSONHandler] : ",
								"setProfileChangeImageData() ====================================== Responce parsed ====================================================="
										+ System.currentTimeMillis());
						logString += "setProfileChangeImageData() ====================================== Responce parsed ====================================================="
					+ System.currentTimeMillis() + "<br>";
						
						// The success payload is a map with "imageName", "imageWidth" and
						// "imageHeight". The last two are 0 when the server sent no size.
						callBack.onResponce(hashMap, "success");
					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}


	/*** Set profile default image. ***/

	/**
	 * This method set profile default image data.
	 */

	private void setProfileDefaultImageData(String result) {

				Log.i("[JSONHandler] : ", "setProfileDefaultImageData(String) called result : " + result);
				logString += "setProfileDefaultImageData(String) called result : " + result + "<br>";

				String status = Constants.VALUE_NOT_PROVIDED_STRING;

				try {
					Log.i("[JSONHandler] : ",
							"setProfileDefaultImageData() ====================================== Responce arrived ====================================================="
									+ System.currentTimeMillis());
					logString += "setProfileDefaultImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis() + "<br>";

					JSONObject jObject = new JSONObject(result);

					// get status
					status = jObject.getString("status");
					Log.i("[JSONHandler] : ", "setProfileDefaultImageData(String), status : " + status);
					logString += "setProfileDefaultImageData(String), status : " + status + "<br>";

					// get message
					String message = jObject.getString("message");

					// if status success
					if (status.equals("success")) {

						callBack.onResponce(message,"success");

					}

					// if status error
					else if (status.equals("error")) {
						callBack.onResponce(message,"error");
					}

					// other status
					else {
						callBack.onResponce(message,"error");
					}
				} catch (Exception e) {
					e.printStackTrace();

					// Check if server responce received or not.
					if (status != "success"
							&& status != "error") {
						callBack.onResponce(context.getResources()
								.getString(
										R.string.internal_server_error),"error");

						// Report debug log through ACRA
			            if (errorLogMailEnabled) {
			            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
			            	ACRA.getErrorReporter().handleException(e);
			            }
					}
				}
			}


	/*** Set profile update image data ***/

	/**
	 * This function set profile update image data.
	 */
	private void setProfileUpdateImageData(String result) {
	
		Log.i("[JSONHandler] : ", "setProfileUpdateImageData(String) called result : " + result);
		logString += "setProfileUpdateImageData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUpdateImageData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUpdateImageData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUpdateImageData(String), status : " + status);
			logString += "setProfileUpdateImageData(String), status : " + status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				callBack.onResponce(message,"success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}


	/*** Set profile user data in Profile. ***/

	/**
	 * This method set profile user data.
	 */

	private void setProfileUserData(String result) {

		Log.i("[JSONHandler] : ", "setProfileUserData(String) called result : " + result);
		logString += "setProfileUserData(String) called result : " + result + "<br>";

		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ",
					"setProfileUserData() ====================================== Responce arrived ====================================================="
							+ System.currentTimeMillis());
			logString += "setProfileUserData() ====================================== Responce arrived ====================================================="
					+ System.currentTimeMillis() + "<br>";

			JSONObject jObject = new JSONObject(result);

			// get status
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ", "setProfileUserData(String), status : "
					+ status);
			logString += "setProfileUserData(String), status : "
					+ status + "<br>";

			// get message
			String message = jObject.getString("message");

			// if status success
			if (status.equals("success")) {

				// getJSONObject throws when "data" is absent, so a success status without data
				// ends in the outer catch, not in a success callback.
				JSONObject jsonResponse = jObject
						.getJSONObject("data");
				//declare hash map
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				JSONArray jsonArrayBasicDetailsObjList;
				JSONObject jsonObjectSocialProfileObj;

				// ////set user basic details in UsersBasicDetailsJsonData
				ArrayList<UsersBasicDetailsJsonData> userBasicDetailsJsonDataList = new ArrayList<UsersBasicDetailsJsonData>();
				try {
					// get basic details array
					jsonArrayBasicDetailsObjList = jsonResponse
							.getJSONArray("basicDetails");
					// Jackson builds a List target as an ArrayList, which this ArrayList variable
					// needs. Any parse or cast failure is swallowed here and leaves the empty
					// list.
					userBasicDetailsJsonDataList = objectMapper.readValue(
							jsonArrayBasicDetailsObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(
									List.class, UsersBasicDetailsJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ",
						"setProfileUserData(), userBasicDetailsJsonDataList : "
								+ userBasicDetailsJsonDataList);
				logString += "setProfileUserData(), userBasicDetailsJsonDataList : "
						+ userBasicDetailsJsonDataList + "<br>";

				// //set user social profile in UserSocialProfileJsonData
				UserSocialProfileJsonData userSocialProfileJsonData = new UserSocialProfileJsonData();
				try {
					jsonObjectSocialProfileObj = jsonResponse
							.getJSONObject("socialProfile");
					userSocialProfileJsonData = objectMapper.readValue(
							jsonObjectSocialProfileObj.toString(),
							UserSocialProfileJsonData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ",
						"setProfileUserData(), userSocialProfileJsonData : "
								+ userSocialProfileJsonData);
				logString += "setProfileUserData(), userSocialProfileJsonData : "
						+ userSocialProfileJsonData + "<br>";

				// ////set user timelines details in UserTimelineJsonData
				ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
				JSONArray jsonArrayTimelineObjList;
				try {
					// get timelines array
					jsonArrayTimelineObjList = jsonResponse
							.getJSONArray("timeLine");
					// Same rule as the basic details list. A missing or malformed "timeLine" array
					// leaves an empty list rather than failing the whole reply.
					userTimelineJsonDataList = objectMapper.readValue(
							jsonArrayTimelineObjList.toString(),
							TypeFactory.defaultInstance().constructCollectionType(
									List.class, UserTimelineJsonData.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProfileUserData(), userTimelineJsonDataList : "
						+ userTimelineJsonDataList);
				logString += "setProfileUserData(), userTimelineJsonDataList : "
						+ userTimelineJsonDataList + "<br>";

				
				
				// //get totalTimelineData
				int totalTimelineData = 0;
				// Unlike the lists above, this read is not wrapped. A non-numeric
				// "totalTimelineData" throws to the outer catch and no success callback is made. A
				// missing key gives 0.
				if (jsonResponse != null
						&& jsonResponse
								.has("totalTimelineData")) {
					totalTimelineData = jsonResponse
							.getInt("totalTimelineData");
				}
				Log.i("[JSONHandler] : ", "setProfileUserData(), totalTimelineData : "
						+ totalTimelineData);
				logString += "setProfileUserData(), totalTimelineData : "
						+ totalTimelineData + "<br>";
				
				//put object in hash map
				hashMap.put("basicDetails",
						userBasicDetailsJsonDataList);

				hashMap.put("socialProfile",
						userSocialProfileJsonData);

				hashMap.put("timeLine",
						userTimelineJsonDataList);

				hashMap.put("totalTimelineData",
						totalTimelineData);
				
				Log.i("[JSONHandler] : ",
						"setProfileUserData() ====================================== Responce parsed ====================================================="
								+ System.currentTimeMillis());
				logString += "setProfileUserData() ====================================== Responce parsed ====================================================="
				+ System.currentTimeMillis() + "<br>";

				// Passes the map, not the server message. Receivers must cast by the "success"
				// status.
				callBack.onResponce(hashMap, "success");

			}

			// if status error
			else if (status.equals("error")) {
				callBack.onResponce(message,"error");
			}

			// other status
			else {
				callBack.onResponce(message,"error");
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Check if server responce received or not.
			if (status != "success"
					&& status != "error") {
				callBack.onResponce(context.getResources().getString(
						R.string.internal_server_error),"error");

				// Report debug log through ACRA
	            if (errorLogMailEnabled) {
	            	ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
	            	ACRA.getErrorReporter().handleException(e);
	            }
			}
		}
	}

}
