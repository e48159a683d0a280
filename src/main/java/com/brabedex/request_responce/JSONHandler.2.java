package com.brabedex.request_responce;

import android.content.Context;
import android.util.Log;
import com.brabedex.model.TasksJsonData;
import com.brabedex.model.UpdateFileAddData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * One instance carries one request at a time. Every public method overwrites callBack,
 * requestParam and parentType before starting its AsyncTaskView, so a second call made before the
 * first answer arrives replaces the callBack and parentType that the first request will see on
 * completion.
 */
public class JSONHandler implements Serializable, AsyncTaskCompleteListener<String> {
	private ReqResService   		callBack;
	private HashMap<String,Object>	requestParam;
	private Context  				context;
	/**
	 * The same list instance is handed to every request. setDefaultHeaderParametersAfterLogin must
	 * run before the AsyncTaskView is constructed so the headers are in place when the list is
	 * passed in.
	 */
	private ArrayList<NameValuePair> headerArrayList=new ArrayList<NameValuePair>();
	/**
	 * Only the duplicate-name checks and the comment and file calls set this. Every other request
	 * leaves whatever value an earlier call stored.
	 */
	private String					parentType=null;
	/**
	 * Each call appends one entry ending in "<br>", so this string grows with every request made
	 * through this instance.
	 */
	private String					logString= "";
	/**
	 * Asks the server whether projectName is already taken. exceptProjectName is sent as
	 * except-name, and parentType is kept for this request.
	 */
	public void checkDuplicateProjectName(ReqResService callBack, String projectName,String exceptProjectName, String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateProjectName(ReqResService, String , String, String) called callBack : "+callBack+", projectName : "+projectName+", exceptProjectName : "+exceptProjectName + ", parentType : "+parentType);
		logString += "checkDuplicateProjectName(ReqResService, String , String, String) called callBack : "+callBack+", projectName : "+projectName+", exceptProjectName : "+exceptProjectName + ", parentType : "+parentType+"<br>";
		try {

			String url = "/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String,Object>();
			this.parentType=parentType;

			requestParam.put("name", projectName);
			requestParam.put("except-name", exceptProjectName);
			requestParam.put("parent-type", parentType);

			this.setDefaultHeaderParametersAfterLogin();

			// The relative path passed to the constructor and the full URL passed to execute name
			// the same endpoint. They must be changed together.
			AsyncTaskView request = new AsyncTaskView(context,this,url,requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Asks the server whether taskName is already taken within the given project. exceptTaskName
	 * is sent as except-name.
	 */
	public void checkDuplicateTaskName(ReqResService callBack, String taskName,String exceptTaskName, String projectId, String parentType) {
		Log.i("[JSONHandler] : ", "checkDuplicateTaskName(ReqResService, String , String, String) called callBack : "+callBack+", taskName : "+taskName+", exceptTaskName : "+exceptTaskName + ", projectId : "+projectId + ", parentType : "+parentType);
		logString += "checkDuplicateTaskName(ReqResService, String , String, String) called callBack : "+callBack+", taskName : "+taskName+", exceptTaskName : "+exceptTaskName + ", projectId : "+projectId + ", parentType : "+parentType+"<br>";
		try {

			String url = "/api/checkDuplicateName";

			this.callBack = callBack;
			requestParam = new HashMap<String,Object>();
			this.parentType=parentType;

			requestParam.put("name", taskName);
			requestParam.put("except-name", exceptTaskName);
			// Same endpoint as the project check. What sets the two apart is the extra except-id,
			// which carries the project id, together with parent-type.
			requestParam.put("except-id", projectId);
			requestParam.put("parent-type", parentType);

			this.setDefaultHeaderParametersAfterLogin();

			AsyncTaskView request = new AsyncTaskView(context,this,url,requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the task list, filtered by project when a projectId is given.
	 */
	public void getTaskData(ReqResService callBack,String projectId) {
		Log.i("[JSONHandler] : ", "getTaskData(ReqResService, String) called callBack : "+callBack+", projectId : "+projectId);
		logString += "getTaskData(ReqResService, String) called callBack : "+callBack+", projectId : "+projectId+"<br>";
		try {
			
			
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			
			// project-id is sent only when it is non-null and non-empty. Otherwise the request
			// goes out with no parameters at all.
			if(projectId!=null && !"".equals(projectId)){
				requestParam.put("project-id", projectId );
			}
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void getTaskViewData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskViewData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskViewData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/view",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/view");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getTaskEditData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskEditData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskEditData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/edit",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/edit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getTaskDeleteData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getTaskDeleteData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getTaskDeleteData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/delete",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/delete");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Requests the comments of the given parent and keeps parentType for this request.
	 */
	public void getTaskCommentsData(ReqResService callBack,String parentId, String parentType) {
		Log.i("[JSONHandler] : ", "getTaskCommentsData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType);
		logString += "getTaskCommentsData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			this.parentType=parentType;
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/comments",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/comments");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Requests the files of the given parent and keeps parentType for this request. Here the
	 * headers are set after the parameters, which is still before the request is built.
	 */
	public void getTaskFilesData(ReqResService callBack,String parentId,String parentType){
		Log.i("[JSONHandler] : ", "getTaskFilesData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType);
		logString += "getTaskFilesData(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType+"<br>";
		try{
			this.callBack=callBack;
			requestParam=new HashMap<String,Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);
			this.setDefaultHeaderParametersAfterLogin();
			this.parentType=parentType;
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/files",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/files");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void getSubTasksData(ReqResService callBack,String taskId) {
		Log.i("[JSONHandler] : ", "getSubTasksData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId);
		logString += "getSubTasksData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskId );
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/getSubTasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/getSubTasks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void getTaskFollowingData(ReqResService callBack) {
		Log.i("[JSONHandler] : ", "getTaskFollowingData(ReqResService) called callBack : "+callBack);
		logString += "getTaskFollowingData(ReqResService) called callBack : "+callBack+"<br>";
		try {
			
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			// The following-tasks request carries no parameters. Only the headers identify whose
			// tasks are returned.
			requestParam = new HashMap<String,Object>();
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/getFollowingTasks",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/getFollowingTasks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public void getChangeTaskStatusData(ReqResService callBack,String taskIdString) {
		Log.i("[JSONHandler] : ", "getChangeTaskStatusData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskIdString);
		logString += "getChangeTaskStatusData(ReqResService, String) called callBack : "+callBack+", taskId : "+taskIdString+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("task-id", taskIdString );
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/tasks/changeTaskStatus",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/tasks/changeTaskStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getChangeClientListItemStatusData(ReqResService callBack,String listItemId) {
		Log.i("[JSONHandler] : ", "getChangeClientListItemStatusData(ReqResService, String) called callBack : "+callBack+", listId : "+listItemId);
		logString += "getChangeClientListItemStatusData(ReqResService, String) called callBack : "+callBack+", listId : "+listItemId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("list-id", listItemId);
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/projects/changeClientListItemStatus",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/projects/changeClientListItemStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the users that can be mentioned in a comment on the given parent. parentType is
	 * sent but not stored.
	 */
	public void getUsersListForMentionInComment(ReqResService callBack,String parentId, String parentType){
		Log.i("[JSONHandler] : ", "getUsersListForMentionInComment(ReqResService, String , String ) called callBack : "+callBack+", parentId : "+parentId+", parentType : "+parentType);
		logString += "getUsersListForMentionInComment(ReqResService, String , String ) called callBack : "+callBack+", parentId : "+parentId+", parentType : "+parentType+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId);
			requestParam.put("parent-type", parentType);
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/getUsersListForMentionInComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/getUsersListForMentionInComment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getDeleteComment(ReqResService callBack,String commentId) {
		Log.i("[JSONHandler] : ", "getDeleteComment(ReqResService, String) called callBack : "+callBack+", commentId : "+commentId);
		logString += "getDeleteComment(ReqResService, String) called callBack : "+callBack+", commentId : "+commentId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("comment-id", commentId );

			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/deleteComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/deleteComment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void getDeleteFile(ReqResService callBack,String parentId,String fileId) {
		Log.i("[JSONHandler] : ", "getDeleteFile(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId+", fileId : "+fileId);
		logString += "getDeleteFile(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId+", fileId : "+fileId+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			// No parent-type is sent when deleting a file, and parentType is left unchanged.
			requestParam.put("parent-id", parentId );
			requestParam.put("file-id", fileId);
			
			
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/deleteFile",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+"/api/deleteFile");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getProjectPostComment(ReqResService callBack,String parentId, String parentType,String commentText,String taggedUsersList) {
		Log.i("[JSONHandler] : ", "getProjectPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList);
		logString += "getProjectPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			requestParam.put("comment-text", commentText);
			requestParam.put("tagged-users-list", taggedUsersList);
			// Project and task comments go to the same endpoint with the same keys. Only
			// parent-type tells them apart on the server.
			this.parentType=parentType;


			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+	"/api/postComment"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getTaskPostComment(ReqResService callBack,String parentId, String parentType,String commentText,String taggedUsersList) {
		Log.i("[JSONHandler] : ", "getTaskPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList);
		logString += "getTaskPostComment(ReqResService, String) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", commentText : "+commentText+", taggedUsersList : "+taggedUsersList+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			requestParam.put("comment-text", commentText);
			requestParam.put("tagged-users-list", taggedUsersList);
			// Identical to getProjectPostComment. Any change to the comment payload has to be made
			// in both methods.
			this.parentType=parentType;

			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postComment",requestParam,false,2,true,headerArrayList);
			request.execute(URL.BASE_URL+	"/api/postComment"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uploads one file to the given parent through the file-upload variant of AsyncTaskView.
	 */
	public void getProjectPostFile(ReqResService callBack,String parentId, String parentType,UpdateFileAddData updateFileAddProjectData) {
		Log.i("[JSONHandler] : ", "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddProjectData) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", updateFileAddProjectData : "+updateFileAddProjectData);
		logString += "getProjectPostFile(ReqResService, String, String, String, UpdateFileAddProjectData) called callBack : "+callBack+", parentId : "+parentId + ", parentType : "+parentType + ", updateFileAddProjectData : "+updateFileAddProjectData+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			requestParam.put("parent-id", parentId );
			requestParam.put("parent-type", parentType );
			// The upload data is copied field by field into a FileObject. A null
			// updateFileAddProjectData throws here, and the request is never started.
			FileObject fileObject=new FileObject();
			fileObject.setFileName(updateFileAddProjectData.getFileName());
			fileObject.setFilePath(updateFileAddProjectData.getFileNameWithPath());
			fileObject.setFileType(updateFileAddProjectData.getFileExtension());
			fileObject.setByteData(updateFileAddProjectData.getFileByteData());
			fileObject.setContentType(updateFileAddProjectData.getMimeType());
			Log.i("[JSONHandler] : ", "getProjectPostFile(), fileObject : "+fileObject);
			logString += "getProjectPostFile(), fileObject : "+fileObject+"<br>";
			requestParam.put("uploaded-file", fileObject);
			this.parentType=parentType;


			// last argument marks the request as a file upload
			AsyncTaskView request = new AsyncTaskView(context,this,"/api/postFile",requestParam,false,2,true,headerArrayList,true);
			request.execute(URL.BASE_URL+	"/api/postFile"	);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a new task with its sub-tasks.
	 */
	public void addTaskData(ReqResService callBack,TasksJsonData tasksJsonData) {
		Log.i("[JSONHandler] : ", "addTaskData(ReqResService, TasksJsonData) called callBack : "+callBack+" ,tasksJsonData : "+tasksJsonData);
		logString += "addTaskData(ReqResService, TasksJsonData) called callBack : "+callBack+" ,tasksJsonData : "+tasksJsonData+"<br>";
		try {
			this.callBack = callBack;
			this.setDefaultHeaderParametersAfterLogin();
			requestParam = new HashMap<String,Object>();
			// Parameter keys here are camelCase, unlike the hyphenated keys of the other requests.
			// A null tasksJsonData fails at this line and is only printed by the catch below.
			requestParam.put("taskName", tasksJsonData.getName());
			requestParam.put("projectID", tasksJsonData.getProject_id());
			requestParam.put("note", tasksJsonData.getNote());
			requestParam.put("assignee", tasksJsonData.getAssignee());
			requestParam.put("followers", tasksJsonData.getFollowers());
			requestParam.put("startDate", tasksJsonData.getStart_date());
			requestParam.put("endDate", tasksJsonData.getEnd_date());

			// A null or empty sub-task list is sent as an empty string, not as "[]". A non-empty
			// list is sent as a JSON array text, so two entries become one string such as
			// ["a","b"].
			if (tasksJsonData.getSubTaskList() != null && tasksJsonData.getSubTaskList().size() > 0) {
				requestParam.put("subTasks", new JSONArray(tasksJsonData.getSubTaskList()).toString());
			} else {
				requestParam.put("subTasks", "");
			}
			
			AsyncTaskView request = new AsyncTaskView(context, this, "/api/tasks/add", requestParam, false, 2,true, headerArrayList);
			request.execute(URL.BASE_URL + "/api/tasks/add");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
