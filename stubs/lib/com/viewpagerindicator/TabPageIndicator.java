/*
 * Stand-in for the view pager indicator library's com.viewpagerindicator.TabPageIndicator. The
 * served library's TabPageIndicator has no setTypeface(Typeface), which the app calls before
 * setViewPager, so the build leaves that one file out and compiles this one with the library's
 * other classes. Only PageIndicator and the members the app calls: a row of tabs built from the
 * pager adapter's page titles, in the typeface given earlier; a click on a tab selects its page.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private static final String TAG = "[TabPageIndicator] : ";

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedTabIndex;
	private Typeface typeface;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The tabs share the width when they fit, and scroll when they do not
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Called before setViewPager: kept for the tabs that setViewPager builds. */
	public void setTypeface(Typeface typeface) {
		Log.i(TAG, "setTypeface() called");
		this.typeface = typeface;
	}

	@Override
	public void setViewPager(ViewPager view) {
		Log.i(TAG, "setViewPager() called");
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		Log.i(TAG, "setViewPager() called");
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		Log.i(TAG, "notifyDataSetChanged() called");
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tabView = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
			tabView.setText(title == null ? "" : title);
			tabView.setGravity(Gravity.CENTER);
			tabView.setPadding(padding, padding, padding, padding);
			tabView.setFocusable(true);
			if (typeface != null) {
				tabView.setTypeface(typeface);
			}
			tabView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		if (selectedTabIndex > adapter.getCount() - 1) {
			selectedTabIndex = adapter.getCount() - 1;
		}
		setCurrentItem(selectedTabIndex);
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		Log.i(TAG, "setCurrentItem() called");
		selectedTabIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			final View tabView = tabLayout.getChildAt(i);
			tabView.setSelected(i == item);
			if (i == item) {
				post(new Runnable() {

					@Override
					public void run() {
						smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		Log.i(TAG, "setOnPageChangeListener() called");
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
