package com.brabedex.mytodos;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.customadapters.MyToDoListAdapter;
import com.brabedex.customfonts.RobotoRegularTextView;
import com.brabedex.helper.Helper;
import com.brabedex.model.TodoJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.ProgressDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTodoList extends ListFragment implements View.OnClickListener{
	
	/**
	 * Prefix for every Log call in this class.
	 */
	private static final String TAG = "[MyTodoList] : ";
	
	private EditText et_my_todo_what_has_to_be_done;
	
	private Button btn_my_todo_mark_all_completed;
	private Button btn_my_todo_delete_completed;
	private Button btn_my_todo_delete_all;
	
	/**
	 * Assigned from getActivity() in onActivityCreated; used to build each JSONHandler and
	 * ProgressDialogView and cast to Activity for dialogs and toasts.
	 */
	Context context;
	
	/**
	 * Created lazily by the request methods and reused across requests; each callback hides it in
	 * its finally block.
	 */
	private ProgressDialogView progressDialogView;
	
	private ArrayList<TodoJsonData> todoJsonDataList = new ArrayList<TodoJsonData>();
	
	/**
	 * Created on the first message 8; later refreshes pass it the current list instead of
	 * recreating it.
	 */
	private MyToDoListAdapter myToDoListAdapter;
	
	/**
	 * Kept from onCreateView only so handler case 8 can pass it to the adapter constructor.
	 */
	private LayoutInflater inflater;
	
	private int position;
	
	private ListView lv_List;
	/**
	 * Total count reported by the first fetch, compared against RECORD_DISPLAY_LIMIT to decide
	 * whether the footer is added: 12 adds it, while 8 or fewer does not.
	 */
	private int totalToDosEntry = 0;
	/**
	 * Page size threshold; the footer appears only when the server total is strictly greater than
	 * this.
	 */
	private final int RECORD_DISPLAY_LIMIT = 8;
	/**
	 * Footer row built in onCreateView but attached to the list only by the first fetch; clicking
	 * it requests the page after the last loaded item.
	 */
	private RobotoRegularTextView loadMoreTextView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		
		// onCreateView has already run at this point in the fragment lifecycle, so the callback
		// can use lv_List, loadMoreTextView and the buttons.
		getJsonDataFromServerTodoList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.my_todo_layout, container, false);
		
		et_my_todo_what_has_to_be_done = (EditText)rootView.findViewById(R.id.et_my_todo_what_has_to_be_done);
		et_my_todo_what_has_to_be_done.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Returning true consumes the action; blank input returns false so the default
				// editor handling still happens.
				boolean enterPressed = false;
				
				Log.i(TAG, "onEditorAction(), actionId : "+actionId);

				// Accepts the soft keyboard Done action or a hardware Enter key. Only ACTION_DOWN
				// counts, so the matching key-up event does not start a second request.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null)
		                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		                && (event.getAction() == KeyEvent.ACTION_DOWN))) {
					
					// Only nonblank text is sent, trimmed: "  milk " is checked as "milk", while "
					// " sends nothing.
					if(et_my_todo_what_has_to_be_done.getText() != null && !et_my_todo_what_has_to_be_done.getText().toString().trim().equals("")){
						getJsonDataFromServerCheckDuplicateTodoName(et_my_todo_what_has_to_be_done.getText().toString().trim());
						enterPressed = true;
					}
				}
				return enterPressed;
			}
		});
		
		btn_my_todo_mark_all_completed = (Button)rootView.findViewById(R.id.btn_my_todo_mark_all_completed);
		btn_my_todo_mark_all_completed.setOnClickListener(this);
		
		btn_my_todo_delete_completed = (Button)rootView.findViewById(R.id.btn_my_todo_delete_completed);
		btn_my_todo_delete_completed.setOnClickListener(this);
		
		btn_my_todo_delete_all = (Button)rootView.findViewById(R.id.btn_my_todo_delete_all);
		btn_my_todo_delete_all.setOnClickListener(this);
		
		// ListFragment requires the list to use android.R.id.list; the empty view shows when the
		// adapter has no rows.
		lv_List = (ListView)rootView.findViewById(android.R.id.list);
		lv_List.setEmptyView(rootView.findViewById(android.R.id.empty));
		
		// The footer is styled in code: the font size is converted with Helper.convertPixelsToDp
		// because setTextSize(float) takes scaled units, and padding is 20dp on top and 10dp at
		// the bottom.
		loadMoreTextView = new RobotoRegularTextView(getActivity());
		loadMoreTextView.setText(getActivity().getResources().getString(R.string.load_more));
		loadMoreTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		loadMoreTextView.setTextColor(getResources().getColor(R.color.black));
		loadMoreTextView.setBackgroundColor(getResources().getColor(R.color.white));
		loadMoreTextView.setTextSize(Helper.convertPixelsToDp(getResources().getDimension(R.dimen.font_size_18), getActivity()));
		int padding_in_px = (int) Helper.convertDpToPixel(20, getActivity());
		int padding_in_px_bottom = (int) Helper.convertDpToPixel(10, getActivity());
		loadMoreTextView.setPadding(0, padding_in_px, 0, padding_in_px_bottom);
		
		loadMoreTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The id of the last loaded item is the paging cursor: with 8 items loaded, the id
				// at index 7 is sent.
				int lastRecordIndex = todoJsonDataList.size() - 1;
				
				Log.i(TAG, "onClick(), lastRecordIndex : "+lastRecordIndex);
				
				String lastRecordId = todoJsonDataList.get(lastRecordIndex).getId();
				
				getJsonDataFromServerTodoLoadMore(lastRecordId);
			}
		});
		
		// Stored for the adapter, which is created later from the handler.
		this.inflater = inflater;
		
		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		Log.i(TAG, "onListItemClick(), position : "+position);
		
		this.position = position;
	}
	
	/**
	 * Central refresh point. This Handler is built without a Looper argument, so it uses the
	 * looper of the thread that constructs the fragment, and all list and view updates run there.
	 * Code 8 refreshes the list and buttons, 9 removes a row and 15 copies a row's status; other
	 * codes are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
				// refresh the list and the action buttons
				case 8:
					
						Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_PARSE_LIST, todoJsonDataList : "+todoJsonDataList);
						
						try{
							if(todoJsonDataList != null){
								
								// The bulk buttons are visible only when there is at least one
								// item; otherwise GONE also frees their layout space.
								if(todoJsonDataList.size() > 0){
									
									btn_my_todo_mark_all_completed.setVisibility(View.VISIBLE);
									btn_my_todo_delete_completed.setVisibility(View.VISIBLE);
									btn_my_todo_delete_all.setVisibility(View.VISIBLE);
									
								}else{
									
									btn_my_todo_mark_all_completed.setVisibility(View.GONE);
									btn_my_todo_delete_completed.setVisibility(View.GONE);
									btn_my_todo_delete_all.setVisibility(View.GONE);
								}
								
								// The adapter is given mHandler so its rows can post codes 9 and
								// 15 back here. Later refreshes pass the current list reference
								// because the first fetch may have replaced it.
								if(myToDoListAdapter == null){
									
									myToDoListAdapter = new MyToDoListAdapter(context, inflater, mHandler, todoJsonDataList);
									setListAdapter(myToDoListAdapter);
									
								}else{
									
									myToDoListAdapter.setMyToDoList(todoJsonDataList);
									myToDoListAdapter.notifyDataSetChanged();
								}
							}
							
						}catch(Exception ex){
							ex.printStackTrace();
						}
						
					break;
					
				// an item was deleted from the adapter; msg.obj holds its position
				case 9:
					
						Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_DELETE");
					
						try{
							if(msg.obj != null){
								
								// msg.obj is unboxed to a primitive int, so the remove below is
								// remove(int index) and not remove(Object); negative positions are
								// ignored.
								int position = (Integer)msg.obj;
								Log.i(TAG, "handleMessage(), position : "+position);
								
								if(position >= 0){
									// Removing by index shifts the later rows down: deleting
									// position 2 of 5 leaves 4 items, and the old index 3 becomes
									// 2. Message 8 then redraws the list.
									todoJsonDataList.remove(position);
									mHandler.sendEmptyMessage(8);
								}
							}
							
						}catch(Exception ex){
							myToDoListAdapter.deleteFlag = true;
							ex.printStackTrace();
						}
					
					break;
			
				// an item's status changed in the adapter; msg.obj holds its position
				case 15:
					
						Log.i(TAG, "handleMessage(), Constants.ServiceCode.SERVICE_STATUS");
					
						try{
							if(msg.obj != null){
								
								int position = (Integer)msg.obj;
								Log.i(TAG, "handleMessage(), position : "+position);
								
								if(position >= 0){
									
									// Status and updated_at are read from the adapter's list and
									// written to this list at the same index, so both lists must
									// keep the same order.
									String status = myToDoListAdapter.getMyToDoListDataList().get(position).getStatus();
									Log.i(TAG, "handleMessage(), status : "+status);
									
									todoJsonDataList.get(position).setStatus(status);
									
									String updatedAt = myToDoListAdapter.getMyToDoListDataList().get(position).getUpdated_at();
									Log.i(TAG, "handleMessage(), updatedAt : "+updatedAt);
									
									todoJsonDataList.get(position).setUpdated_at(updatedAt);
									
									mHandler.sendEmptyMessage(8);
								}
							}
							
						}catch(Exception ex){
							ex.printStackTrace();
						}
					
					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Local counterpart of the mark-all request: runs only after the server reports success, sets
	 * each item's status to "completed" and refreshes. An empty or null list sends no refresh.
	 */
	private void markAllCompleted(){
		Log.i(TAG, "markAllCompleted() called");
		
		try{
			
			if((todoJsonDataList != null) && (todoJsonDataList.size() > 0)){
				
				for(int i = 0; i < todoJsonDataList.size(); i++){
					
					todoJsonDataList.get(i).setStatus("completed");
				}
				
				mHandler.sendEmptyMessage(8);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void deleteAllCompleted(){
		Log.i(TAG, "deleteAllCompleted() called.....");
		
		try{
			
			if((todoJsonDataList != null) && (todoJsonDataList.size() > 0)){
				
				for(int i = 0; i < todoJsonDataList.size(); i++){
					
					// Removing during a forward loop shifts the next item into index i, so i--
					// makes it be checked too. For statuses [completed, completed, open], both
					// completed items go and "open" stays at index 0.
					if(todoJsonDataList.get(i).getStatus().equals("completed")){
						
						todoJsonDataList.remove(i);
						i--;
					}
				}
				
				Log.i(TAG, "deleteAllCompleted(), todoJsonDataList: "+todoJsonDataList.toString());
				
				mHandler.sendEmptyMessage(8);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Local counterpart of delete-all: empties the list after server success and refreshes so the
	 * empty view shows and the buttons hide.
	 */
	private void deleteAll(){
		Log.i(TAG, "deleteAll() called.....");
		
		try{
			
			if((todoJsonDataList != null) && (todoJsonDataList.size() > 0)){
				
				todoJsonDataList.clear();
				
				Log.i(TAG, "deleteAllCompleted(), todoJsonDataList: "+todoJsonDataList);
				
				mHandler.sendEmptyMessage(8);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each bulk button only starts its server request; the local list changes in that request's
	 * success callback.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_todo_mark_all_completed:
			
			getJsonDataFromServerTodoMarkAllCompleted();
			break;
			
		case R.id.btn_my_todo_delete_completed:
			
			getJsonDataFromServerTodoDeleteCompleted();
			break;
			
		case R.id.btn_my_todo_delete_all:
			
			getJsonDataFromServerTodoDeleteAll();
			break;
			
		default:
			break;
		}
	}
	
	private void getJsonDataFromServerTodoList(){
		
		Log.i(TAG, "getJsonDataFromServerTodoList() called ");
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 // The literal comes first, so a null resCode counts as failure and does
		            	 // not throw.
		            	 if("success".equals(resCode)){
			            	 
		            		 HashMap<String, Object> hashMap = new HashMap<String, Object>();
		            		 hashMap = (HashMap<String, Object>)resObj;
		            		 
		            		 if(hashMap != null && hashMap.size() > 0){
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoList(), hashMap : "+hashMap.toString());
		            			 
		            			 // Replaces the list reference instead of copying into it; the
		            			 // adapter picks up the new reference in handler case 8.
		            			 todoJsonDataList = (ArrayList<TodoJsonData>) hashMap.get("todosData");
		            			 
		            			 if(todoJsonDataList != null && todoJsonDataList.size() > 0){
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoList(), todoJsonDataList : "+todoJsonDataList.toString());
		            				 
		            				 totalToDosEntry = (Integer) hashMap.get("totalToDosEntry");
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoList(), totalToDosEntry : "+totalToDosEntry);
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoList(), RECORD_DISPLAY_LIMIT : "+RECORD_DISPLAY_LIMIT);
			            		 		
		            				 if(totalToDosEntry > RECORD_DISPLAY_LIMIT){
		            					 lv_List.addFooterView(loadMoreTextView);
		            				 }
		            			 
		            			 }else{
			            			 
			            			 Log.i(TAG, "getJsonDataFromServerTodoList(), todoJsonDataList is null or empty");
			            		 }
		            			 
		            		 }else{
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoList(), hashMap is null or empty");
		            		 }
		            		 
		            	 }else{
		            		
		            		 // On failure, resObj is shown as the message of an OK dialog.
		            		 Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		            	 
		            	 // Message 8 is sent from finally, so the adapter is created and the
		            	 // buttons set even when the request fails or returns nothing.
		            	 mHandler.sendEmptyMessage(8);
		             }
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void getJsonDataFromServerCheckDuplicateTodoName(final String todoName){
		
		Log.i(TAG, "getJsonFromServerCheckDuplicateTodoName(String) called for todoName : "+todoName);
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.checkDuplicateTodoName(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	 
		            		boolean userNameAvailable = (Boolean)resObj;
		            		 
		            		// A taken name clears the field, hides the keyboard and shows a toast
		            		// with the cross icon; nothing is posted.
		            		if(!userNameAvailable){
		            			
		            			et_my_todo_what_has_to_be_done.setText("");
		            			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		            		    imm.hideSoftInputFromWindow(et_my_todo_what_has_to_be_done.getWindowToken(), 0);
		            			
		            			Helper.showCustomToast(getResources().getString(R.string.entry_already_exists), getResources().getDrawable(R.drawable.cross), getActivity());
		            			
		            		}else{
			            		 
		            			// Only a name the server reports as free reaches the post request.
		            			getJsonDataFromServerTodoPostData(todoName);
		            		}
		            		
		            	 }else{

		            		 Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross), getActivity());
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			}, todoName, "todo");
		
		}catch(Exception e){
			e.printStackTrace();
		}
	} 
	
	private void getJsonDataFromServerTodoPostData(String todoName){
		
		Log.i(TAG, "getJsonDataFromServerTodoPostData(String) called for todoName : "+todoName);
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoPostData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	 
		            		 HashMap<String, Object> hashMap = new HashMap<String, Object>();
		            		 hashMap = (HashMap<String, Object>)resObj;
		            		 
		            		 if(hashMap != null && hashMap.size() > 0){
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoPostData(), hashMap : "+hashMap.toString());
		            			 
		            			 TodoJsonData todoJsonData = (TodoJsonData) hashMap.get("todoReturnData");
		            			 
		            			 if(todoJsonData != null){
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoPostData(), todoJsonData : "+todoJsonData.toString());
		            				 
		            				 todoJsonDataList.add(0, todoJsonData);
		            				 
		            				 mHandler.sendEmptyMessage(8);
		            				 
		            				 // The field is cleared only after a successful post, so on
		            				 // failure the typed text stays for another try.
		            				 et_my_todo_what_has_to_be_done.setText("");
		            				 InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			            			 imm.hideSoftInputFromWindow(et_my_todo_what_has_to_be_done.getWindowToken(), 0);
			            			 
		            			 }else{
			            			 
			            			 Log.i(TAG, "getJsonDataFromServerTodoPostData(), todoJsonData is null");
			            		 }
		            			 
		            		 }else{
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoPostData(), hashMap is null or empty");
		            		 }
		            		 
		            	 }else{
		            		
		            		 Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.cross), getActivity());
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			}, todoName);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the items after lastRecordId and appends the "loadMoreToDoData" entries to the end
	 * of the list. An empty or missing page turns the footer into a "no more data" label.
	 */
	private void getJsonDataFromServerTodoLoadMore(String lastRecordId){
		
		Log.i(TAG, "getJsonDataFromServerTodoLoadMore(String) called for lastRecordId : "+lastRecordId);
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			progressDialogView.showDialog();
			jsonHandler.getTodoLoadMoreData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	 
		            		 HashMap<String, Object> hashMap = new HashMap<String, Object>();
		            		 hashMap = (HashMap<String, Object>)resObj;
		            		 
		            		 if(hashMap != null && hashMap.size() > 0){
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoLoadMore(), hashMap : "+hashMap.toString());
		            			 
		            			 ArrayList<TodoJsonData> loadMoreTodoJsonDataList = (ArrayList<TodoJsonData>) hashMap.get("loadMoreToDoData");
		            			 
		            			 if(loadMoreTodoJsonDataList != null && loadMoreTodoJsonDataList.size() > 0){
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoLoadMore(), loadMoreTodoJsonDataList : "+loadMoreTodoJsonDataList.toString());
		            			
		            				 todoJsonDataList.addAll(loadMoreTodoJsonDataList);
		            				 
		            				 Log.i(TAG, "getJsonDataFromServerTodoLoadMore(), todoJsonDataList : "+todoJsonDataList.toString());
			            			 
			            			 mHandler.sendEmptyMessage(8);
		            			 
		            			 }else{
			            			 
			            			 Log.i(TAG, "getJsonDataFromServerTodoLoadMore(), loadMoreTodoJsonDataList is null or empty");
			            			 
			            			 loadMoreTextView.setText(getActivity().getResources().getString(R.string.no_more_data_found));
			            			 // Removing the listener stops further load-more requests once
			            			 // the server has no more items.
			            			 loadMoreTextView.setOnClickListener(null);
		            			 }
		            			 
		            		 }else{
		            			 
		            			 Log.i(TAG, "getJsonDataFromServerTodoLoadMore(), hashMap is null or empty");
		            		 }
		            		 
		            	 }else{
		            		
		            		 Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			}, lastRecordId);
		
		}catch(Exception e){
			e.printStackTrace();
		}
	} 
	
	/**
	 * Server first, then local: markAllCompleted runs only after a success code, and the server
	 * message is shown in a toast with the check icon.
	 */
	private void getJsonDataFromServerTodoMarkAllCompleted(){
		
		Log.i(TAG, "getJsonDataFromServerTodoMarkAllCompleted() called ");
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoMarkAllCompleted(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	
		            		 Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
		            		 
		            		 markAllCompleted();
		            		 
		            	 }else{
		            		
		            		 Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			});
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as mark-all: the server deletes completed items first, and deleteAllCompleted
	 * updates the list only on success.
	 */
	private void getJsonDataFromServerTodoDeleteCompleted(){
		
		Log.i(TAG, "getJsonDataFromServerTodoDeleteCompleted() called ");
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoDeleteCompleted(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	
		            		 Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
		            		 
		            		 deleteAllCompleted();
		            		 
		            	 }else{
		            		
		            		 Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			});
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern again: deleteAll clears the local list only after the server confirms;
	 * otherwise resObj is shown in an OK dialog.
	 */
	private void getJsonDataFromServerTodoDeleteAll(){
		
		Log.i(TAG, "getJsonDataFromServerTodoDeleteAll() called ");
		
		try{
			JSONHandler jsonHandler = new JSONHandler(context);
			
			if(progressDialogView == null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.getTodoDeleteAll(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
		             try{
		            	 if("success".equals(resCode)){
			            	 
		            		 Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity)context);
		            		 
		            		 deleteAll();
		            		 
		            	 }else{
		            		
		            		 Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
		            	 }

		             }catch(Exception e){
		            	 e.printStackTrace();
		             }finally{
		            	 
		            	 progressDialogView.hideDialog();
		             }
				}
			});
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
