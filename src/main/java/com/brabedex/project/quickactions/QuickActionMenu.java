package com.brabedex.project.quickactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A small popup menu shown under an anchor view. Each added item is one TextView row showing its
 * title, listed by order. Tapping a row dismisses the popup and hands the item to the
 * OnItemSelectedListener; every dismissal reaches the OnDismissListener.
 */
public class QuickActionMenu {

	private static final String TAG = "[QuickActionMenu] : ";

	/** Receives the item tapped in the menu. */
	public interface OnItemSelectedListener {
		void onItemSelected(MenuItem item);
	}

	private Context context;
	private PopupWindow popupWindow;
	private LinearLayout ll_items;
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
	private OnItemSelectedListener onItemSelectedListener;

	public QuickActionMenu(Context context) {
		Log.i(TAG, "QuickActionMenu(Context) called");
		this.context = context;

		ll_items = new LinearLayout(context);
		ll_items.setOrientation(LinearLayout.VERTICAL);

		popupWindow = new PopupWindow(ll_items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup or the back key dismiss it.
		Drawable background = context.getResources().getDrawable(android.R.drawable.dialog_holo_light_frame);
		popupWindow.setBackgroundDrawable(background);
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public void setQuickActionOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);
	}

	/**
	 * Adds an item. Items with the same order keep the order in which they were added.
	 */
	public void add(int itemId, int titleRes, int order) {
		Log.i(TAG, "add(int, int, int) called for itemId : " + itemId + ", order : " + order);
		menuItems.add(new MenuItem(itemId, titleRes, order));
		Collections.sort(menuItems, new Comparator<MenuItem>() {
			@Override
			public int compare(MenuItem lhs, MenuItem rhs) {
				return lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() == rhs.getOrder() ? 0 : 1);
			}
		});
		buildItemViews();
	}

	public void show(View anchor) {
		Log.i(TAG, "show(View) called");
		popupWindow.showAsDropDown(anchor);
	}

	// One TextView per item, in the sorted order.
	private void buildItemViews() {
		ll_items.removeAllViews();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		for (final MenuItem menuItem : menuItems) {
			TextView tv_item = new TextView(context);
			tv_item.setText(menuItem.getTitleRes());
			tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_item.setGravity(Gravity.CENTER_VERTICAL);
			tv_item.setPadding(padding * 2, padding, padding * 2, padding);
			tv_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i(TAG, "onClick(), menuItem : " + menuItem);
					popupWindow.dismiss();
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(menuItem);
					}
				}
			});
			ll_items.addView(tv_item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
