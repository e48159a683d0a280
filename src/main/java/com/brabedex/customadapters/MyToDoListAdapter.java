/*
 * Binds a list of to-do items to list rows, each showing the item's text, a completion checkbox, a
 * formatted date and a delete icon. Tapping the checkbox or the delete icon sends a request
 * through JSONHandler, and the asynchronous callback reports the result to the supplied Handler as
 * a message carrying the row position. Two position-keyed maps record which TextViews currently
 * display which position, so that the status callback can restyle the visible row in place. The
 * shared deleteFlag allows one delete request at a time; it becomes true again after a failed
 * delete or when setMyToDoList replaces the data.
 */
package com.brabedex.customadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TodoJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

public class MyToDoListAdapter extends BaseAdapter {

	private static final String TAG = "[MyToDoListAdapter] : ";
	private LayoutInflater inflater;
	/**
	 * The adapter's own list, filled by addAll, so that later changes to the caller's list have no
	 * effect until setMyToDoList is called.
	 */
	private ArrayList<TodoJsonData> todoJsonDataList;
	private Handler mHandler;
	/**
	 * Maps a position to the name TextView currently bound to it; together with the updated-at
	 * map, it is kept current by getView.
	 */
	private TreeMap<Integer, TextView> textViewToDoNameMap;
	private TreeMap<Integer, TextView> textViewToDoUpdatedMap;
	/**
	 * Shared by all getView calls and overwritten on each one, so it is only meaningful for the
	 * row currently being bound.
	 */
	private ViewHolder holder;
	private ProgressDialogView progressDialogView;
	/**
	 * True when a delete may be started; it is set false when a delete is sent and back to true on
	 * failure or on setMyToDoList.
	 */
	public boolean deleteFlag;
	Context context;
	public MyToDoListAdapter(Context context, LayoutInflater inflater, Handler mHandler, ArrayList<TodoJsonData> todoJsonDatas) {
		this.context = context;
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.todoJsonDataList = new ArrayList<TodoJsonData>();
		this.todoJsonDataList.addAll(todoJsonDatas); 
		textViewToDoNameMap = new TreeMap<Integer, TextView>();
		textViewToDoUpdatedMap = new TreeMap<Integer, TextView>();
		deleteFlag = true;
	}

	/**
	 * Caches the row's child views and is stored as the row's tag, so that recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		TextView tv_MyToDo_Name;
		CheckBox cb_MyToDo_Status;
		TextView tv_updated_at;
		ImageView iv_MyToDo_delete;
	}
	/**
	 * Refills the same list object in place, so references returned by getMyToDoListDataList stay
	 * valid; it does not notify the list view itself.
	 */
	public void setMyToDoList(ArrayList<TodoJsonData> todoJsonDatas) {
		this.todoJsonDataList.clear();
		this.todoJsonDataList.addAll(todoJsonDatas);
		deleteFlag = true;
	}

	/**
	 * Returns the live internal list, so callers that modify it change what the adapter shows.
	 */
	public ArrayList<TodoJsonData> getMyToDoListDataList() {
		return todoJsonDataList;
	}
	
	@Override
	public int getCount() {
		return todoJsonDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		// Any exception while binding is only printed, and the possibly half-bound convertView is
		// still returned.
		try {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_todo_list_adapter, null);
				holder = new ViewHolder();
				
				holder.tv_MyToDo_Name = (TextView) convertView.findViewById(R.id.tv_title_desc);
				holder.tv_updated_at = (TextView) convertView.findViewById(R.id.tv_updated_at);
				holder.cb_MyToDo_Status = (CheckBox) convertView.findViewById(R.id.cb_status);
				holder.iv_MyToDo_delete = (ImageView) convertView.findViewById(R.id.iv_my_todo_delete);

				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TodoJsonData todoJsonData = todoJsonDataList.get(position);
			Log.i(TAG, "getView(), todoJsonData : " + todoJsonData);
			
			// If parsing or formatting fails, the raw updated_at string is shown unchanged.
			String dispalyDate =todoJsonData.getUpdated_at(); 
			try {
				Calendar c = Calendar.getInstance();
				Calendar cal = Helper.parceDateWithTime(dispalyDate);
				String suffix = Helper.getDayOfMonthSuffix(cal.get(Calendar.DAY_OF_MONTH));
				// The quotes make the suffix literal text, so its letters are not read as
				// SimpleDateFormat pattern fields.
				SimpleDateFormat formatter = new SimpleDateFormat("dd'"+suffix+"' MMMM, yyyy");
				String date_dispaly = Helper.parceDate(cal, formatter);
				dispalyDate = date_dispaly;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			holder.tv_MyToDo_Name.setText(todoJsonData.getText());
			
			// A new listener is set on every bind, so a recycled checkbox acts on its current
			// position; the id is read from the list at click time.
			holder.cb_MyToDo_Status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "cb_MyToDo_Status, onClick(), position : " + position);
					getJsonDataFromServerTodoChangeStatus(todoJsonDataList.get(position).getId(), position);  
				}
			});
			
			// Only the exact status "completed" counts as done, and every other value shows as
			// open; a null status throws and is caught by the outer try.
			if (todoJsonData.getStatus().equals("completed")) {
				holder.cb_MyToDo_Status.setChecked(true);
				holder.tv_updated_at.setText(context.getResources().getString(R.string.completed_on) + " " + dispalyDate);  
				holder.tv_MyToDo_Name.setPaintFlags(holder.tv_MyToDo_Name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_MyToDo_Name.setTextColor(context.getResources().getColor(R.color.checked_light_gray));
			} else {
				holder.cb_MyToDo_Status.setChecked(false);
				holder.tv_updated_at.setText(context.getResources().getString(R.string.updated_on_for_todo) + " " + dispalyDate); 
				// Clears strike-through, which a recycled view may still carry from a completed
				// row.
				holder.tv_MyToDo_Name.setPaintFlags(holder.tv_MyToDo_Name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				holder.tv_MyToDo_Name.setTextColor(context.getResources().getColor(R.color.unchecked_dark_gray));
			}
			
			// Later binds of the same position overwrite these entries, and the status callback
			// looks them up by position. A recycled view is first unmapped from its old position.
			textViewToDoNameMap.values().remove(holder.tv_MyToDo_Name);
			textViewToDoUpdatedMap.values().remove(holder.tv_updated_at);
			textViewToDoNameMap.put(position, holder.tv_MyToDo_Name);
			textViewToDoUpdatedMap.put(position, holder.tv_updated_at);
			
			
			// The click is ignored while deleteFlag is false, so repeated taps cannot send a
			// second delete before the first one finishes.
			holder.iv_MyToDo_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Log.i(TAG, "iv_MyToDo_delete, onClick(), position : " + position);
					Log.i(TAG, "iv_MyToDo_delete, onClick(), deleteFlag : " + deleteFlag);
					if (deleteFlag) {
						
						getJsonDataFromServerTodoDelete(todoJsonDataList.get(position).getId(), position);
						deleteFlag = false;
					}
					
				}
			});
		
		}catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	
	private synchronized void getJsonDataFromServerTodoChangeStatus(String todoId, final int position) {
		Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(String, int) called for todoId : " + todoId + ", position : " + position);
		try {

			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoChangeStatus(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Any result code other than "success" shows resObj's text in a dialog,
						// and no row or model state changes.
						if ("success".equals(resCode)) {
							HashMap<String, TodoJsonData> hashMap = new HashMap<String, TodoJsonData>();
							hashMap = (HashMap<String, TodoJsonData>) resObj;
							if (hashMap != null && hashMap.size() > 0) {
								Log.i(TAG, "getJsonDataFromServerTodoChangeStatus(), hashMap : " + hashMap.toString());
								TodoJsonData todoJsonData = hashMap
										.get("statusOfTheTodoList");
								if (todoJsonData != null) {
									Log.i(TAG,
											"getJsonDataFromServerTodoChangeStatus(), todoJsonData : "
													+ todoJsonData.toString());
									// The lookup is null when no view is mapped to this position,
									// for example after its row was recycled to another position.
									TextView textViewTodoName = (TextView) textViewToDoNameMap
											.get(position);
									TextView textViewTodoUpdated = (TextView) textViewToDoUpdatedMap
											.get(position);
									
									if (textViewTodoName == null) {
										// No view shows this position now; the stored status below is used on rebind.
									} else if (todoJsonData.getStatus().equals(
											"completed")) {
										textViewTodoName
												.setPaintFlags(textViewTodoName
														.getPaintFlags()
														| Paint.STRIKE_THRU_TEXT_FLAG);
										textViewTodoName.setTextColor(context.getResources().getColor(R.color.checked_light_gray));
										// The raw updated_at string is shown here; the formatted
										// date appears only on the next getView.
										textViewTodoUpdated
												.setText(context.getResources().getString(R.string.completed_on) + " "
														+ todoJsonData
																.getUpdated_at());
									} else {
										textViewTodoName.setPaintFlags(textViewTodoName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
										textViewTodoName.setTextColor(context.getResources().getColor(R.color.unchecked_dark_gray));
										textViewTodoUpdated
												.setText(context.getResources().getString(R.string.updated_on_for_todo) + " "
														+ todoJsonData
																.getUpdated_at());
									}
									
									// Updating the stored item keeps the checkbox and the
									// strike-through correct when the row is rebound later.
									todoJsonDataList.get(position).setStatus(todoJsonData.getStatus());
									todoJsonDataList.get(position).setUpdated_at(todoJsonData.getUpdated_at());
									
									// Sends message code 15 with the position boxed as an Integer
									// in obj.
									Message message = Message.obtain(mHandler, 15, position);
									mHandler.sendMessage(message);
									
								} else {
									Log.i(TAG,
											"getJsonDataFromServerTodoChangeStatus(), todoJsonData is null");
								}
							} else {
								Log.i(TAG,
										"getJsonDataFromServerTodoChangeStatus(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs on every callback path, including exceptions, so the dialog is
						// always hidden.
						progressDialogView.hideDialog();
					}
				}
			}, todoId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void getJsonDataFromServerTodoDelete(String todoId, final int position) {
		Log.i(TAG, "getJsonDataFromServerTodoDelete(String, int) called for todoId : " + todoId + ", position : " + position);
		try {

			JSONHandler jsonHandler = new JSONHandler(context);
			if (progressDialogView == null) {
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoDeleteData(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						if ("success".equals(resCode)) {
							// On success deleteFlag stays false, so further deletes are blocked
							// until setMyToDoList resets it.
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);

							// Sends message code 9 with the deleted row's position as obj.
							Message message = Message.obtain(mHandler, 9, position);
							mHandler.sendMessage(message);

						} else {
							// A failed delete re-enables the delete icon so that the user can
							// retry.
							deleteFlag = true;
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
							
						}
					} catch (Exception e) {
						deleteFlag = true;
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
					}
				}
			}, todoId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
