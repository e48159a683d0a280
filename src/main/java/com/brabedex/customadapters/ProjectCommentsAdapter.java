/*
 * Shows a project's comments as list rows with author, date, avatar and a comment body. The body
 * is split into pieces and laid out by hand in wrapped horizontal rows, so that user mentions
 * become blue clickable names and HTML links become tappable. Mentions are resolved through a map
 * from the full mention token to user data, supplied by setUserJsonDataFromUserValueMap. Neither
 * that setter nor setCommentsDataListList calls notifyDataSetChanged, so the caller must do so.
 * The current user's own comments get a cancel button that removes the comment locally and reports
 * the removal through the Handler passed to the constructor.
 */
package com.brabedex.customadapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.ProjectCommentsDataJsonData;
import com.brabedex.model.UsersListForThisCommentJsonData;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ProjectCommentsAdapter extends BaseAdapter
{
	private final static String TAG = "[ProjectCommentsAdapter] : ";

	private LayoutInflater inflater;
	private Handler mHandler;
	private String userId = "";
	private Context context;
	private ArrayList<ProjectCommentsDataJsonData> projectCommentsDataJsonDataList;
	/**
	 * Keyed by the whole mention token as it looks after parsing, such as "@[Bob](contact:12)".
	 * The setter stores the caller's map itself rather than a copy, so later changes to that map
	 * show up on the next getView.
	 */
	private TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap = new TreeMap<String, UsersListForThisCommentJsonData>();

	public ProjectCommentsAdapter(LayoutInflater inflater, Handler mHandler,
			ArrayList<ProjectCommentsDataJsonData> projectCommentsDataJsonDataList, String userId, Context context)
	{
		super();
		this.inflater = inflater;
		this.mHandler = mHandler;
		this.projectCommentsDataJsonDataList = new ArrayList<ProjectCommentsDataJsonData>();
		this.projectCommentsDataJsonDataList.addAll(projectCommentsDataJsonDataList);
		this.userId = userId;
		this.context = context;
	}

	/**
	 * Copies the entries, so the adapter's list stays independent of the caller's list.
	 */
	public void setCommentsDataListList(ArrayList<ProjectCommentsDataJsonData> projectCommentsDataJsonDataList)
	{
		this.projectCommentsDataJsonDataList.clear();
		this.projectCommentsDataJsonDataList.addAll(projectCommentsDataJsonDataList);
	}

	public void setUserJsonDataFromUserValueMap(
			TreeMap<String, UsersListForThisCommentJsonData> getUserJsonDataFromUserValueMap)
	{
		this.getUserJsonDataFromUserValueMap = getUserJsonDataFromUserValueMap;

	}

	@Override
	public int getCount()
	{
		return this.projectCommentsDataJsonDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup)
	{
		View tempView = convertView;
		final ViewHolder holder;
		// A row is inflated only when no recycled one is offered; otherwise the cached holder is
		// taken from the row's tag.
		if (convertView == null)
		{
			tempView = inflater.inflate(R.layout.project_comment_adapter_layout, null);

			holder = new ViewHolder();
			holder.iv_logo = (ImageView) tempView.findViewById(R.id.iv_logo);
			holder.tv_CommentBy = (TextView) tempView.findViewById(R.id.tv_comment_by);
			holder.tv_Comment = (TextView) tempView.findViewById(R.id.tv_comment);
			holder.tv_CommentOnDate = (TextView) tempView.findViewById(R.id.tv_comment_on_date);
			holder.tv_CommentOnTime = (TextView) tempView.findViewById(R.id.tv_comment_on_time);
			holder.iv_cancel = (ImageView) tempView.findViewById(R.id.iv_cancel);
			holder.ll_comment = (LinearLayout) tempView.findViewById(R.id.ll_comment);

			tempView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) tempView.getTag();
		}

		final ProjectCommentsDataJsonData projectCommentsDataJsonData = projectCommentsDataJsonDataList.get(position);
		// The date label joins the parsed date and time as "date , time".
		Calendar calender = Helper.parceDateWithTime(projectCommentsDataJsonData.getCreated_at());
		String date = Helper.parceDateFormat(calender);
		String time = Helper.parceTimeFormat(calender);

		holder.tv_CommentBy.setText(projectCommentsDataJsonData.getPostByFullName());
		holder.tv_CommentOnDate.setText(date + " , " + time);

		try
		{
			// The cancel button appears only on comments whose sender id exactly equals the userId
			// given to the constructor.
			if (projectCommentsDataJsonData.getSent_user_id().equals(userId))
			{
				holder.iv_cancel.setVisibility(View.VISIBLE);
				holder.iv_cancel.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Log.i(TAG, "iv_cancel onClick(), position : " + position);
						Log.i(TAG, "commentsDataList Size Before remove: " + projectCommentsDataJsonDataList.size());
						// The entry removed is the one at the position captured when this row was
						// bound. After the list is refreshed, message what 9 is sent with that
						// position as obj, so the handler can act on the same index.
						ProjectCommentsDataJsonData projectCommentsDataJsonData;
						projectCommentsDataJsonData = projectCommentsDataJsonDataList.get(position);
						projectCommentsDataJsonDataList.remove(projectCommentsDataJsonData);
						notifyDataSetChanged();
						Log.i(TAG, "commentsDataList Size After remove: " + projectCommentsDataJsonDataList.size());
						Message message = Message.obtain(mHandler, 9, position);
						mHandler.sendMessage(message);
					}
				});
			}
			else
			{
				holder.iv_cancel.setVisibility(View.GONE);
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		try
		{
			holder.ll_comment.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int totalLayoutWidth = holder.ll_comment.getMeasuredWidth();
			Log.i(TAG, "getView(), totalLayoutWidth : " + totalLayoutWidth);
			/*
			 * get the width of window from window manager
			 */
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			Log.i(TAG, "getView(), screenWidth : " + screenWidth);
			/*
			 * convert 70dp to pixels and subtract it from the complete width
			 * of the device
			 */
			int seventyDpToPixels = (int) Helper.convertDpToPixel(70, context);
			Log.i(TAG, "getView(), sixtyDpToPixels : " + seventyDpToPixels);
			// The usable row width is the screen width minus 70dp. For example, a 720 px screen at
			// density 2 gives 720 - 140 = 580 px.
			totalLayoutWidth = screenWidth - seventyDpToPixels;
			Log.i(TAG, "getView(), totalLayoutWidth : " + totalLayoutWidth);
			// A recycled row still holds the pieces of an earlier comment, so they are all removed
			// before the body is rebuilt.
			holder.ll_comment.removeAllViews();
			int linearLayoutWidth = 0;
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams ll_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll_params.setMargins(0, 0, 0, 0);
			linearLayout.setLayoutParams(ll_params);

			String commentsString = projectCommentsDataJsonData.getText();
			Log.i(TAG, "getView(), commentsString : " + commentsString);
			ArrayList<String> arrayList = new ArrayList<String>();
			ArrayList<String> finalParsedArrayList = new ArrayList<String>();

			// Worked example: "hi @[Bob](contact:12) ok" splits on "@" into "hi" and
			// "[Bob](contact:12) ok". The second piece gets its "@" back because it holds "[".
			if (commentsString.contains("@"))
			{
				StringTokenizer stringTokenizer = new StringTokenizer(commentsString, "@", false);
				while (stringTokenizer.hasMoreTokens())
				{
					/*
					 * Add back the @ of a mention because it was removed by
					 * the string tokenizer
					 */
					String strToken = stringTokenizer.nextToken();
					// A token without "[" is not treated as a mention and stays without its "@",
					// so "a@b" yields the pieces "a" and "b".
					if (strToken.contains("["))
					{
						strToken = "@" + strToken;
					}
					Log.i(TAG, "getView(), strToken : " + strToken);
					/* Trim and add to array list */
					arrayList.add(strToken.trim());
				}

				Log.i(TAG, "getView(), arrayList : " + arrayList);

				/*
				 * now tokenizing by ")" if there is "[asdasdasda](contact
				 * : 1234567)"
				 */
				for (int i = 0; i < arrayList.size(); i++)
				{
					// Continuing the example, "@[Bob](contact:12) ok" splits on ")" into
					// "@[Bob](contact:12" and " ok". The first regains its ")" because it holds
					// "](contact:", so the final pieces are "hi", "@[Bob](contact:12)" and "ok".
					StringTokenizer stringTokenizer1 = new StringTokenizer(arrayList.get(i), ")", false);
					while (stringTokenizer1.hasMoreTokens())
					{
						/*
						 * Add back the ) of a mention because it was removed
						 * by the string tokenizer
						 */
						String strToken = stringTokenizer1.nextToken();
						if (strToken.contains("](contact:"))
						{
							strToken = strToken + ")";
						}
						Log.i(TAG, "getView(), strToken : " + strToken);
						/* Trim and add to array list */
						finalParsedArrayList.add(strToken.trim());
					}
				}
			}
			else
			{
				// Text without any "@" is kept whole as a single piece, even if it contains ")".
				finalParsedArrayList.add(commentsString);
			}

			Log.i(TAG, "getView(), finalParsedArrayList : " + finalParsedArrayList);

			for (int i = 0; i < finalParsedArrayList.size(); i++)
			{
				// Each piece gets its own TextView of at most three lines, and these views are
				// then packed into rows.
				TextView textView = new TextView(context);
				textView.setPadding(5, 0, 5, 0);
				textView.setMaxLines(3);
				textView.setSingleLine(false);
				// A piece containing "@" is looked up in the mention map. If it isn't found there,
				// it falls back to the same link or plain-text handling as pieces without "@". If
				// it is found but mapped to null, its TextView stays empty.
				if (finalParsedArrayList.get(i).toString().contains("@"))
				{
					String userValue = finalParsedArrayList.get(i).toString();
					if (getUserJsonDataFromUserValueMap.containsKey(userValue))
					{
						UsersListForThisCommentJsonData userListForThisCommentJsonData = getUserJsonDataFromUserValueMap
								.get(userValue);

						if (userListForThisCommentJsonData != null)
						{
							/*
							 * Show the name of the mentioned user and open
							 * the user's profile on click
							 */
							textView.setTextColor(context.getResources().getColor(R.color.blue));
							textView.setText(userListForThisCommentJsonData.getName());

							// The mentioned user's id is kept in the view's tag so the click
							// handler reads it from the clicked view.
							textView.setTag(userListForThisCommentJsonData.getId());

							textView.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View view)
								{
									try
									{

										String taggedUserId = (String) view.getTag();
										Intent profileActivity = new Intent(context,
												ProfileFragmentActivityTitlesTraingle.class);
										// The profile screen receives the mentioned user's id
										// under the extra "otherUserId".
										profileActivity.putExtra("otherUserId", taggedUserId);
										context.startActivity(profileActivity);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}

								}
							});
						}
					}
					else
					{
						/*
						 * consider the link also
						 */
						if (userValue.contains("<a target = '_blank' href='http://"))
						{
							// Only pieces holding that exact anchor prefix are parsed as HTML and
							// given link handling; all other text is shown literally.
							textView.setText(Html.fromHtml(finalParsedArrayList.get(i).toString()));
							textView.setMovementMethod(LinkMovementMethod.getInstance());
						}
						else
						{
							textView.setText(finalParsedArrayList.get(i).toString());
						}
					}
				}

				/* consider the link also */
				else
				{
					if (finalParsedArrayList.get(i).toString().contains("<a target = '_blank' href='http://"))
					{
						textView.setText(Html.fromHtml(finalParsedArrayList.get(i).toString()));
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
					else
					{
						textView.setText(finalParsedArrayList.get(i).toString());
					}

				}

				textView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int textViewWidth = textView.getMeasuredWidth();
				Log.i(TAG, "getView(), textViewWidth : " + textViewWidth);
				// Example: with a 580 px limit, a row at 500 px plus a 100 px piece reaches 600 >=
				// 580. The current row is closed and added, and the piece starts a new row.
				if (linearLayoutWidth + textViewWidth >= totalLayoutWidth)
				{
					holder.ll_comment.addView(linearLayout);
					linearLayout = new LinearLayout(context);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(ll_params);
				}
				linearLayout.addView(textView);
				linearLayout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The width is re-measured after each add, so after a wrap it holds only the new
				// row's width.
				linearLayoutWidth = linearLayout.getMeasuredWidth();
				Log.i(TAG, "getView(), linearLayoutWidth : " + linearLayoutWidth);
			}
			// The loop adds a row only when it overflows, so the last row is added here.
			holder.ll_comment.addView(linearLayout);

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		// With no profile image the placeholder is set directly, clearing any avatar left from a
		// recycled row.
		if (projectCommentsDataJsonData.getPostByProfileImage() != null)
		{
			try
			{
				Helper.displayImageUsingImageLoader(context, projectCommentsDataJsonData.getPostByProfileImage(),
						holder.iv_logo, R.drawable.profile_bg, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			holder.iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_bg));
		}

		return tempView;
	}

	private Context getActivity()
	{
		return null;
	}

	/**
	 * Caches one inflated row's child views and is stored as that row's tag.
	 */
	private class ViewHolder
	{
		ImageView iv_logo;
		TextView tv_CommentBy;
		TextView tv_Comment;
		TextView tv_CommentOnDate;
		TextView tv_CommentOnTime;
		ImageView iv_cancel;
		LinearLayout ll_comment;
	}
}
