package com.brabedex.project.quickactions;

/**
 * One entry of a QuickActionMenu: the id handed back to the listener, the string resource of its
 * title and its place in the menu. Not to be confused with android.view.MenuItem.
 */
public class MenuItem {

	private int itemId;
	private int titleRes;
	private int order;

	public MenuItem(int itemId, int titleRes, int order) {
		this.itemId = itemId;
		this.titleRes = titleRes;
		this.order = order;
	}

	public int getItemId() {
		return itemId;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getOrder() {
		return order;
	}

	public String toString() {
		return " itemId=" + itemId + " titleRes=" + titleRes + " order=" + order;
	}
}
