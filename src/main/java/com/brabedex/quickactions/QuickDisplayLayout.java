/*
 * Builds a view that lists strings, one inflated display_item row per string. The constructor
 * inflates quick_display_layout from the anchor's context and keeps its layout_display container.
 * getQuickDisplayView adds rows for the given list into that container and measures the root, so
 * its size is known before display. The same root and container serve every call.
 */
package com.brabedex.quickactions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;

import java.util.ArrayList;

public class QuickDisplayLayout {
	
	private static final String TAG = "[QuickDisplayLayout] : ";
	private final LayoutInflater inflater;
	private final View root;
	private ViewGroup mDisplay;
	private Context context;
	 
	public QuickDisplayLayout(View anchor) {

		context = anchor.getContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root gets its layout params only in
		// getQuickDisplayView.
		root = (ViewGroup) inflater.inflate(R.layout.quick_display_layout, null);
		mDisplay = (ViewGroup) root.findViewById(R.id.layout_display);
	}
	
	public View getQuickDisplayView(ArrayList<String> displayList){
		// displayList must not be null; calling toString on it would throw.
		Log.i(TAG, "getQuickDisplayView(ArrayList<String>) called for displayList : "+displayList.toString());
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		 
		createDisplayList(displayList);
		// UNSPECIFIED specs let the root report its natural content size through its measured
		// width and height.
		root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return root;
	}
	
	private void createDisplayList(
			ArrayList<String> displayList) {
		Log.i(TAG, "createDisplayList(ArrayList<String>) called for displayList : "+displayList.toString());
		
		View view = null;
		int i = 0;
		int index = 0;

		// index restarts at 0 on each call, so a later call's rows go ahead of existing ones in
		// their own order. For example, [a, b] then [c] gives c, a, b.
		for (i = 0; i < displayList.size(); i++) {
			
				view = getDisplayItem(displayList.get(i));
			
				mDisplay.addView(view, index);
			index++;
		}

	}
	
	
	/**
	 * 
	 * @param displayString
	 *            text shown in the inflated display item
	 * @return the display item view
	 */
	private View getDisplayItem(String displayString) {
		Log.i(TAG, "getDisplayItem(String) called for displayString : "+displayString);
		 LinearLayout linearLayout = (LinearLayout) inflater.inflate(
					R.layout.display_item, null);
		 TextView tv_description = (TextView) linearLayout.findViewById(R.id.tv_display);
		 tv_description.setText(displayString);
		 return linearLayout;
	}

}
