package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;

import com.brabedex.R;
import com.brabedex.model.AllUserListJsonData;
import com.brabedex.model.ClientFilesDataJsonData;
import com.brabedex.model.ProjectClientCheckListJsonData;
import com.brabedex.model.ProjectClientListJsonData;
import com.brabedex.model.ProjectClientNoteJsonData;
import com.brabedex.model.ProjectFilesDataJsonData;
import com.brabedex.model.ProjectJsonData;
import com.brabedex.model.ProjectUserJsonData;
import com.brabedex.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.acra.ACRA;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Parses server JSON responses for file lists, project data, client checklists,
 * client notes and the user list, then passes the results to the callback.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String>{
	/**
	 * callBack receives every outcome of a parse. On success it gets a HashMap of parsed lists, or
	 * a plain message, together with "success". Otherwise it gets a message string together with
	 * "error".
	 */
	private ReqResService callBack;
	/**
	 * context is used only to load the internal server error text when a response cannot be
	 * handled.
	 */
	private Context context;
	/**
	 * logString records each step, with <br> line breaks, so the trail can be attached to an ACRA
	 * report.
	 */
	private String logString = "";
	/**
	 * When false, parse failures are only printed locally and nothing is handed to ACRA.
	 */
	private boolean errorLogMailEnabled = false;
	/**
	 * Turns each JSON array into a typed model list. The arrays go through toString() because the
	 * mapper reads text, not org.json objects.
	 */
	private ObjectMapper objectMapper;
	
	/**
	 * Parses the project file list response and passes it to the callback.
	 * @param result raw JSON response
	 */
	
	@SuppressWarnings("rawtypes")
	private void setProjectFileListData(String result){
		Log.i("[JSONHandler] : ", "setProjectFileListData(String) called result : "+result);
		logString += "setProjectFileListData(String) called result : "+result+"<br>";
		// status holds the not-provided value until the response's own status is read. The outer
		// catch compares against it, so a response that is not JSON or has no "status" key still
		// gets an error callback.
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			// The arrival and parsed timestamps are in milliseconds. Their difference is the time
			// spent parsing.
			Log.i("[JSONHandler] : ", "setProjectFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectFileListData(String), status : "+status);
			logString += "setProjectFileListData(String), status : "+status+"<br>";
			// message is read before branching. A success response without "message" therefore
			// throws, goes to the outer catch and never reaches the success callback.
			String message = jObject.getString("message");
			if(status.equals("success")){
			// A success response without a "data" object throws here and is handled by the outer
			// catch.
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapProjectFileListData = new HashMap();
			ArrayList<ProjectFilesDataJsonData> filesDataJsonDataList = new ArrayList<ProjectFilesDataJsonData>();
			// This inner try keeps a missing or unreadable "filesData" array from failing the
			// request. The empty list created above is passed on instead, and the callback still
			// reports success.
			try{
			JSONArray jsonArrayDataObjList = jsonResponse.getJSONArray("filesData");
			filesDataJsonDataList = objectMapper.readValue(jsonArrayDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectFilesDataJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
				}
			Log.i("[JSONHandler] : ", "setProjectFileListData(), dataJsonDataList : " + filesDataJsonDataList);
			logString += "setProjectFileListData(), dataJsonDataList : " + filesDataJsonDataList+"<br>";
			// The map key matches the JSON array name, so receivers read the list back under the
			// same key.
			hashMapProjectFileListData.put("filesData", filesDataJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapProjectFileListData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				// Here the callback gets the generic internal server error text rather than any
				// server message. The log trail is reported only when errorLogMailEnabled is on.
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						// logString is attached before handleException so the report carries the
						// steps that led up to the failure.
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}
	
	/**
	 * Same flow as setProjectFileListData, but "filesData" is read as ClientFilesDataJsonData
	 * items.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientFileListData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientFileListData(String) called result : "+result);
		logString += "setProjectClientFileListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientFileListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientFileListData(String), status : "+status);
			logString += "setProjectClientFileListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapFilesData = new HashMap();
			ArrayList<ClientFilesDataJsonData> filesDataJsonDataList = new ArrayList<ClientFilesDataJsonData>();
			// A missing or unreadable "filesData" array leaves the empty list in place, and
			// success is still reported.
			try{
			JSONArray jsonArrayDataObjList = jsonResponse.getJSONArray("filesData");
			filesDataJsonDataList = objectMapper.readValue(jsonArrayDataObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ClientFilesDataJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
				}
			Log.i("[JSONHandler] : ", "setProjectClientFileListData(), filesDataJsonDataList : " + filesDataJsonDataList);
			logString += "setProjectClientFileListData(), filesDataJsonDataList : " + filesDataJsonDataList+"<br>";
			hashMapFilesData.put("filesData", filesDataJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectClientFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientFileListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapFilesData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}
	
	
	/**
	 * Reads three arrays from "data": projectData, projectUser and clientList. Each has its own
	 * try, so one missing array empties only its own list while the others still reach the
	 * callback.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectEditData(String result){
		Log.i("[JSONHandler] : ", "setProjectEditData(String) called result : "+result);
		logString += "setProjectEditData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectEditData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectEditData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectEditData(String), status : "+status);
			logString += "setProjectEditData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
			
				HashMap hashMapProjectEditData = new HashMap();
				ArrayList<ProjectJsonData> projectEditJsonDataList = new ArrayList<ProjectJsonData>();
				// projectData is kept as a list even though it describes one project, and callers
				// get it under the "projectData" key.
				try{
				JSONArray jsonArrayProjectObjList = jsonResponse.getJSONArray("projectData");
				projectEditJsonDataList = objectMapper.readValue(jsonArrayProjectObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), projectEditJsonDataList : " + projectEditJsonDataList);
				logString += "setProjectViewData(), projectEditJsonDataList : " + projectEditJsonDataList+"<br>";
				
				ArrayList<ProjectUserJsonData> projectUserJsonDataList = new ArrayList<ProjectUserJsonData>();
				try{
				JSONArray jsonArrayProjectUserObjList = jsonResponse.getJSONArray("projectUser");
				projectUserJsonDataList = objectMapper.readValue(jsonArrayProjectUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectUserJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), projectUserJsonDataList : " + projectUserJsonDataList);
				logString += "setProjectViewData(), projectUserJsonDataList : " + projectUserJsonDataList+"<br>";
				
				ArrayList<ProjectClientListJsonData> clientListJsonDataList = new ArrayList<ProjectClientListJsonData>();
				try{
				JSONArray jsonArrayClientListObjList = jsonResponse.getJSONArray("clientList");
				clientListJsonDataList = objectMapper.readValue(jsonArrayClientListObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientListJsonData.class));
				// Sorting the subList from 0 to size sorts the whole list in place, using the
				// natural order of ProjectClientListJsonData. The list is assigned before sorting,
				// so if the sort throws, the parsed list is passed on unsorted.
				Collections.sort(clientListJsonDataList.subList(0, clientListJsonDataList.size()));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectViewData(), clientListJsonDataList : " + clientListJsonDataList);
				logString += "setProjectViewData(), clientListJsonDataList : " + clientListJsonDataList+"<br>";
				
				// All three keys are always present on success, each holding a list that may be
				// empty.
				hashMapProjectEditData.put("projectData", projectEditJsonDataList);
				hashMapProjectEditData.put("projectUser", projectUserJsonDataList);
				hashMapProjectEditData.put("clientList", clientListJsonDataList);
				Log.i("[JSONHandler] : ", "setProjectViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setProjectViewData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapProjectEditData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}
	
	/**
	 * Nothing is parsed here. On success the server message itself is the payload, passed as a
	 * string rather than a map.
	 */
	private void setProjectDeleteData(String result){
		Log.i("[JSONHandler] : ", "setProjectDeleteData(String) called result : "+result);
		logString += "setProjectDeleteData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectDeleteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectDeleteData(String), status : "+status);
			logString += "setProjectDeleteData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			// A "success" status with a missing "message" throws at the line above, so the success
			// callback never fires without a message.
			if(status.equals("success")){
				callBack.onResponce(message, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}
	
	/**
	 * Reads the "clientCheckList" array from "data" as ProjectClientCheckListJsonData items and
	 * stores it under the same key.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientCheckListData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientCheckListData(String) called result : "+result);
		logString += "setProjectClientCheckListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientCheckListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientCheckListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientCheckListData(String), status : "+status);
			logString += "setProjectClientCheckListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
				HashMap hashMapProjectClientCheckListData = new HashMap();
				ArrayList<ProjectClientCheckListJsonData> projectClientCheckListJsonDataList = new ArrayList<ProjectClientCheckListJsonData>();
				// A missing or unreadable "clientCheckList" array yields an empty list, and
				// success is still reported.
				try{
				JSONArray jsonArrayClientCheckListObjList = jsonResponse.getJSONArray("clientCheckList");
				projectClientCheckListJsonDataList = objectMapper.readValue(jsonArrayClientCheckListObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientCheckListJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
				}
				Log.i("[JSONHandler] : ", "setProjectCommentsData(), projectClientCheckListJsonDataList : " + projectClientCheckListJsonDataList);
				logString += "setProjectCommentsData(), projectClientCheckListJsonDataList : " + projectClientCheckListJsonDataList+"<br>";
				hashMapProjectClientCheckListData.put("clientCheckList", projectClientCheckListJsonDataList);
				Log.i("[JSONHandler] : ", "setProjectClientCheckListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setProjectClientCheckListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapProjectClientCheckListData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}
	
	/**
	 * Reads the "client_note" array from "data" as ProjectClientNoteJsonData items. Unlike the
	 * other keys it uses an underscore, and the map repeats it exactly.
	 */
	@SuppressWarnings("rawtypes")
	private void setProjectClientNoteData(String result){
		Log.i("[JSONHandler] : ", "setProjectClientNoteData(String) called result : "+result);
		logString += "setProjectClientNoteData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setProjectClientNoteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientNoteData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setProjectClientNoteData(String), status : "+status);
			logString += "setProjectClientNoteData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
			JSONObject jsonResponse = jObject.getJSONObject("data");
			HashMap hashMapProjectClientNoteData = new HashMap();
			ArrayList<ProjectClientNoteJsonData> projectClientNoteJsonDataList = new ArrayList<ProjectClientNoteJsonData>();
			// A missing or unreadable "client_note" array yields an empty list, and success is
			// still reported.
			try{
			JSONArray jsonArrayClientNoteObjList = jsonResponse.getJSONArray("client_note");
			projectClientNoteJsonDataList = objectMapper.readValue(jsonArrayClientNoteObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, ProjectClientNoteJsonData.class));
			}catch(Exception e){
				e.printStackTrace();
			}
			Log.i("[JSONHandler] : ", "setProjectClientNoteData(), projectClientNoteJsonDataList : " + projectClientNoteJsonDataList);
			logString += "setProjectClientNoteData(), projectClientNoteJsonDataList : " + projectClientNoteJsonDataList+"<br>";
			hashMapProjectClientNoteData.put("client_note", projectClientNoteJsonDataList);
			Log.i("[JSONHandler] : ", "setProjectClientNoteData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
			logString += "setProjectClientNoteData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
			callBack.onResponce(hashMapProjectClientNoteData, "success");
			}else if (status.equals("error")) {
				callBack.onResponce(message, "error");
			}else{
				callBack.onResponce(message, "error");
			}
		
		}catch (Exception e) {
			e.printStackTrace();
			if(status != "success" && status != "error"){
				callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
				if(errorLogMailEnabled){
					ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
					ACRA.getErrorReporter().handleException(e);
				}
			}
			
		}
}
	
	/**
	 * Reads the "usersList" array from "data" as AllUserListJsonData items and stores it under the
	 * same key.
	 */
	@SuppressWarnings("rawtypes")
	private void setAllUserListData(String result){
		Log.i("[JSONHandler] : ", "setAllUserListData(String) called result : "+result);
		logString += "setAllUserListData(String) called result : "+result+"<br>";
		String status = Constants.VALUE_NOT_PROVIDED_STRING;

		try {
			Log.i("[JSONHandler] : ", "setAllUserListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis());
			logString += "setAllUserListData() ====================================== Responce arrived ====================================================="+System.currentTimeMillis()+"<br>";
			JSONObject jObject = new JSONObject(result);
			status = jObject.getString("status");
			Log.i("[JSONHandler] : ","setAllUserListData(String), status : "+status);
			logString += "setAllUserListData(String), status : "+status+"<br>";
			String message = jObject.getString("message");
			if(status.equals("success")){
				JSONObject jsonResponse = jObject.getJSONObject("data");
				HashMap hashMapAllUserListData = new HashMap();
				ArrayList<AllUserListJsonData> allUserListJsonDataList = new ArrayList<AllUserListJsonData>();
				// A missing or unreadable "usersList" array yields an empty list, so receivers
				// must treat an empty result as possible on success.
				try{
				JSONArray jsonArrayAllUserObjList = jsonResponse.getJSONArray("usersList");
				allUserListJsonDataList = objectMapper.readValue(jsonArrayAllUserObjList.toString(), TypeFactory.defaultInstance().constructCollectionType(List.class, AllUserListJsonData.class));
				}catch(Exception e){
					e.printStackTrace();
					}
				Log.i("[JSONHandler] : ", "setAllUserListData(), allUserListJsonDataList : " + allUserListJsonDataList);
				logString += "setAllUserListData(), allUserListJsonDataList : " + allUserListJsonDataList+"<br>";
				hashMapAllUserListData.put("usersList", allUserListJsonDataList);
				Log.i("[JSONHandler] : ", "setAllUserListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis());
				logString += "setAllUserListData() ====================================== Responce parsed ====================================================="+System.currentTimeMillis()+"<br>";
				callBack.onResponce(hashMapAllUserListData, "success");
				}else if (status.equals("error")) {
					callBack.onResponce(message, "error");
				}else{
					callBack.onResponce(message, "error");
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				if(status != "success" && status != "error"){
					callBack.onResponce(context.getResources().getString(R.string.internal_server_error), "error");
					if(errorLogMailEnabled){
						ACRA.getErrorReporter().putCustomData("[JSONHandler] : ", logString);
						ACRA.getErrorReporter().handleException(e);
					}
				}
				
			}
	}
	
	}
