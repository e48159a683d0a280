package com.brabedex.request_responce;

/**
 * Result and error code share type T, so one binding sets both.
 */
public interface AsyncTaskCompleteListener<T> {

	/**
	 * called when a task completes
	 * @param taskCode , code of the completed task
	 * @param profileObjt , result object of the task
	 * @param errorCode , error code label
	 */
    public void onTaskComplete(int taskCode, T profileObjt, T errorCode);
}
