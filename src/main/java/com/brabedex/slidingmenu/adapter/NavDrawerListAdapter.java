/*
 * Inflates and fills the sliding menu's rows for a ListView. The item list is kept by reference,
 * not copied, so getCount, getItem and getView always read the list as it is now. Each row id is
 * simply its position, so the same item gets another id if the list changes.
 */
package com.brabedex.slidingmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.slidingmenu.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Rows of the sliding menu, an icon and a title each. The row's background follows the list's
 * checked item (setItemChecked), through the activated state.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private static final String TAG = "[NavDrawerListAdapter] : ";
	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated against the parent only for its layout params (attach false),
			// because the list adds the returned row itself.
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
		}

		ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_drawer_icon);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_drawer_title);

		// A recycled row still shows the previous item's icon and title, so both are set on every
		// call.
		NavDrawerItem navDrawerItem = navDrawerItems.get(position);
		iv_icon.setImageResource(navDrawerItem.getIcon());
		tv_title.setText(navDrawerItem.getTitle());

		return convertView;
	}
}
