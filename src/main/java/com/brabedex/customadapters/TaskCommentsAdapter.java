/*
 * Binds a list of task comments to rows that show the author, date and time, avatar, and the
 * comment text laid out as separate tappable pieces. getView splits each comment's text into
 * plain, mention and link tokens. It turns each token into its own TextView and packs those into
 * horizontal rows inside ll_comment, wrapping when a row reaches the screen width less 70 dp.
 * Mentions are resolved through the map given to setUserJsonDataFromUserValueMap, so names appear
 * only for entries present when a row is bound. Deleting the viewer's own comment removes it
 * locally, then reports its position to the owning Handler.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.TaskCommentsDataJsonData;
import com.brabedex.model.UsersListForThisCommentJsonData;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class TaskCommentsAdapter extends BaseAdapter {
	
	private static final String TAG = "[TaskCommentsAdapter] : ";
	private LayoutInflater inflater;
	private Handler mHandler;
	private ArrayList<TaskCommentsDataJsonData> taskCommentsDataJsonDataList;
	/**
	 * Id of the viewing user; comments whose sender id equals it get the delete icon.
	 */
	private String userId = "";
	private Context context;
	/**
	 * Keys are whole mention tokens as they appear in the comment text, such as
	 * "@[Ann](contact:5)"; values supply the display name and the user id used for the profile
	 * link.
	 */
	private TreeMap<String,UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap = new TreeMap<String,UsersListForThisCommentJsonData>();  
	
	/**
	 * Copies the given comments into an adapter-owned list, so later changes to the caller's list
	 * are not seen until setTaskCommentsDataListList is called.
	 */
	public TaskCommentsAdapter(LayoutInflater inflater, Handler mHandler, ArrayList<TaskCommentsDataJsonData> taskCommentsDataJsonDataList, String userId, Context context) {
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.taskCommentsDataJsonDataList = new ArrayList<TaskCommentsDataJsonData>();
		this.taskCommentsDataJsonDataList.addAll(taskCommentsDataJsonDataList);
		this.userId = userId;
		this.context = context;
	}
	
	/**
	 * Replaces the contents of the adapter's own list in place and does not call
	 * notifyDataSetChanged itself.
	 */
	public void setTaskCommentsDataListList(ArrayList<TaskCommentsDataJsonData> taskCommentsDataJsonDataList) {
		this.taskCommentsDataJsonDataList.clear();
		this.taskCommentsDataJsonDataList.addAll(taskCommentsDataJsonDataList);
	}
	
	/**
	 * Stores the caller's map by reference rather than copying it, so entries the caller adds
	 * later are used by the next getView.
	 */
	public void setUserJsonDataFromUserValueMap(TreeMap<String,UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap) {
		this.getUserJsonDataFromUserValueMap = getUserJsonDataFromUserValueMap;
	}

	@Override
	public int getCount() {
		return taskCommentsDataJsonDataList.size();
	}

	/**
	 * Returns the position itself, not the comment object.
	 */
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
		View tempView = convertView;
		ViewHolder holder = null;
		// Inflates and caches the child views only for a fresh row; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (null == convertView) {
			tempView = inflater.inflate(R.layout.task_comment_adapter_layout, null);
			holder = new ViewHolder();
			holder.iv_logo = (ImageView) tempView.findViewById(R.id.iv_logo);
			holder.tv_CommentBy = (TextView) tempView.findViewById(R.id.tv_comment_by);
			holder.tv_CommentOnDate = (TextView) tempView.findViewById(R.id.tv_comment_on_date);
			
			holder.tv_Comment = (TextView) tempView.findViewById(R.id.tv_comment);
			holder.tv_CommentOnTime = (TextView) tempView.findViewById(R.id.tv_comment_on_time);
			
			holder.iv_cancel = (ImageView) tempView.findViewById(R.id.iv_cancel);
			
			holder.ll_comment = (LinearLayout) tempView.findViewById(R.id.ll_comment);
			
			tempView.setTag(holder);
		} else {
			holder = (ViewHolder) tempView.getTag();
		}

		TaskCommentsDataJsonData taskCommentsDataJsonData = taskCommentsDataJsonDataList.get(position);
		// created_at is parsed once into a Calendar, then formatted separately into date and time,
		// shown together as "date , time".
		Calendar calender = Helper.parceDateWithTime(taskCommentsDataJsonData.getCreated_at());
		String date = Helper.parceDateFormat(calender);
		String time = Helper.parceTimeFormat(calender);
		holder.tv_CommentBy.setText(taskCommentsDataJsonData.getPostByFullName());
		holder.tv_CommentOnDate.setText(date + " , " + time);
		
		try {
			// The else branch hides the icon again because a recycled row may still show it from
			// an earlier comment. A null sender id makes equals throw, and the exception is only
			// logged.
			if(taskCommentsDataJsonData.getSent_user_id().equals(userId)) {
				holder.iv_cancel.setVisibility(View.VISIBLE);
				holder.iv_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i(TAG, "iv_cancel onClick(), position : " + position);
						Log.i(TAG, "commentsDataList Size Before remove: " + taskCommentsDataJsonDataList.size());
						// The comment is removed and the list refreshed before the Handler is
						// told; the message carries what 9 and the position as its obj.
						taskCommentsDataJsonDataList.remove(taskCommentsDataJsonDataList.get(position));
						notifyDataSetChanged();
						Log.i(TAG, "commentsDataList Size After remove: " + taskCommentsDataJsonDataList.size());
						Message message = Message.obtain(mHandler, 9, Integer.valueOf(position));
						mHandler.sendMessage(message);
					}
				});
			}else {
				holder.iv_cancel.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			int totalLayoutWidth = 0;
			// This measured width is only logged; it is overwritten below by the screen-based
			// width.
			holder.ll_comment.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			totalLayoutWidth = holder.ll_comment.getMeasuredWidth();
			Log.i(TAG, "getView(), totalLayoutWidth : " + totalLayoutWidth);
			
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			Log.i(TAG, "getView(), screenWidth : " + screenWidth);
			
			// Holds 70 dp in pixels; on a 1080 px wide screen at density 3 that is 210 px, leaving
			// 870 px per row.
			int sixtyDpToPixels = (int)Helper.convertDpToPixel(70, context);
			Log.i(TAG, "getView(), sixtyDpToPixels : " + sixtyDpToPixels);
			
			totalLayoutWidth = screenWidth - sixtyDpToPixels;
			Log.i(TAG, "getView(), totalLayoutWidth : " + totalLayoutWidth);
			
			// Cleared first because a recycled row still holds the token rows of the comment it
			// showed before.
			holder.ll_comment.removeAllViews();
			int linearLayoutWidth = 0;
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// One LayoutParams object is shared by every row created for this comment.
			LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll_params.setMargins(0, 0, 0, 0);
			linearLayout.setLayoutParams(ll_params);
			
			String commentsString = taskCommentsDataJsonData.getText();
			Log.i(TAG, "getView(), commentsString : " + commentsString);
			ArrayList<String> arrayList = new ArrayList<String>();
			ArrayList<String> finalParsedArrayList = new ArrayList<String>(); 
			
			// Split the comment so that each "@[...](contact:...)" mention becomes its own token
			if(commentsString.contains("@")) {
				// Example: "Hi @[Ann](contact:5) see" splits on "@" into "Hi " and
				// "[Ann](contact:5) see"; the second contains "[" so it regains its "@", and both
				// are trimmed. An "@" with no "[" after it in its piece is lost, so "a@b" yields
				// "a" and "b".
				StringTokenizer stringTokenizer = new StringTokenizer(commentsString, "@", false);
				while (stringTokenizer.hasMoreTokens()) {
					String strToken = stringTokenizer.nextToken();
					
					if(strToken.contains("[")) {
						strToken = "@" + strToken;
					}
					
					Log.i(TAG, "getView(), strToken : " + strToken);
					arrayList.add(strToken.trim());
				}
				Log.i(TAG, "getView(), arrayList : " + arrayList);
				
				for ( int i = 0 ; i<arrayList.size() ; i++) {
					// Each piece is split again on ")": "@[Ann](contact:5) see" yields
					// "@[Ann](contact:5" and " see"; the first contains "](contact:" so its ")" is
					// restored, giving final tokens "Hi", "@[Ann](contact:5)" and "see". Any other
					// ")" is dropped by this split.
					StringTokenizer stringTokenizer2 = new StringTokenizer(arrayList.get(i), ")", false);
					while (stringTokenizer2.hasMoreTokens()) {
						String strToken = stringTokenizer2.nextToken();
						
						if(strToken.contains("](contact:")) {
							strToken = strToken + ")";
						}
						
						Log.i(TAG, "getView(), strToken : " + strToken);
						finalParsedArrayList.add(strToken.trim());
						
					}
				}
			}else {
				// Text without "@" stays a single untrimmed token, still subject to the link check
				// below.
				finalParsedArrayList.add(commentsString);
			}
			
			Log.i(TAG, "getView(), finalParsedArrayList : " + finalParsedArrayList);
			
			
			// Add one TextView per token, starting a new row when the current one would exceed the available width
			TextView textViewComments;
			for(int i = 0; i < finalParsedArrayList.size(); i++) {
				textViewComments = new TextView(context);
				textViewComments.setPadding(5, 0, 5, 0);
				textViewComments.setMaxLines(3);
				textViewComments.setSingleLine(false);
				if(finalParsedArrayList.get(i).toString().contains("@")) {
					String userValue = finalParsedArrayList.get(i).toString();
					// Only an exact key match renders as a blue name whose tag holds the user id;
					// an "@" token missing from the map falls through to the link check or is
					// shown as raw text.
					if(getUserJsonDataFromUserValueMap.containsKey(userValue)) {
						UsersListForThisCommentJsonData userListForThisCommentJsonData = getUserJsonDataFromUserValueMap.get(userValue);
						
						if(userListForThisCommentJsonData != null) {
							textViewComments.setTextColor(context.getResources().getColor(R.color.blue));
							textViewComments.setText(userListForThisCommentJsonData.getName());
							textViewComments.setTag(userListForThisCommentJsonData.getId());
							textViewComments.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View view) {
									try {
										// The id is read back from the tapped view's tag and
										// passed as "otherUserId" to the profile screen.
										String taggedUserId = (String)view.getTag();
										Intent intent = new Intent(TaskCommentsAdapter.this.context, ProfileFragmentActivityTitlesTraingle.class);
										intent.putExtra("otherUserId", taggedUserId);
										TaskCommentsAdapter.this.context.startActivity(intent);
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}else if(userValue.contains("<a target = '_blank' href='http://")) {
						textViewComments.setText(Html.fromHtml(finalParsedArrayList.get(i).toString()));
						textViewComments.setMovementMethod(LinkMovementMethod.getInstance());
					}else {
						textViewComments.setText(finalParsedArrayList.get(i).toString());
					}
				}else {
					String userValue = finalParsedArrayList.get(i).toString();
					if(userValue.contains("<a target = '_blank' href='http://")) {
						textViewComments.setText(Html.fromHtml(finalParsedArrayList.get(i).toString()));
						textViewComments.setMovementMethod(LinkMovementMethod.getInstance());
					}else {
						textViewComments.setText(finalParsedArrayList.get(i).toString());
					}
				}
				
				// Measured unconstrained to get the token's natural width before choosing its row.
				textViewComments.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int textViewCommentsWidth = textViewComments.getMeasuredWidth();
				Log.i(TAG, "getView(), textViewWidth : " + textViewCommentsWidth);
				
				// Example: with 870 px available, a row already 800 px wide and a 90 px token, 890
				// >= 870, so the full row is attached and the token starts a new one. A token
				// wider than an empty row also triggers this, attaching an empty row first.
				if((linearLayoutWidth + textViewCommentsWidth) >= totalLayoutWidth) {
					holder.ll_comment.addView(linearLayout);
					linearLayout = new LinearLayout(context);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(ll_params);
				}
				
				linearLayout.addView(textViewComments);
				
				// The row is re-measured after each addition so the next comparison uses its real
				// width.
				linearLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearLayoutWidth = linearLayout.getMeasuredWidth();
				Log.i(TAG, "getView(), linearLayoutWidth : " + linearLayoutWidth);
			}
			// The last, partly filled row is not attached inside the loop, so it is added here.
			holder.ll_comment.addView(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Without an image URL the placeholder is set directly; with one, the helper loads it into
		// the view with the same placeholder.
		if (null != taskCommentsDataJsonData.getPostByProfileImage()) {
			try {
				Helper.displayImageUsingImageLoader(context, taskCommentsDataJsonData.getPostByProfileImage(), holder.iv_logo, R.drawable.profile_bg, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			holder.iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_bg));
		}
		
		return tempView;
	}
	
	/**
	 * Holds one row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView iv_logo, iv_cancel;
		TextView tv_Comment, tv_CommentBy, tv_CommentOnDate, tv_CommentOnTime;
		LinearLayout ll_comment;
	}

	private Context getActivity() {
		return null;
	}

}
