/*
 * Hosts the main screen: a navigation drawer whose rows swap fragments into one container, an
 * action bar with a custom title, unread-notification badge and quick-note popup, and the logout
 * and reset-URL flows. On creation it registers a local broadcast receiver and starts a polling
 * service. Leaving from the dashboard, or destruction, unregisters the receiver and stops the
 * service. Feature flags read from shared preferences hide drawer rows by setting their shared
 * index in Constants.SlidingMenuIndex to -1 and shifting later indices down. Drawer building,
 * click handling and view selection all compare positions against those indices. A handler passed
 * to the settings fragment lets it trigger logout or URL reset here.
 */
package com.brabedex.slidingmenu;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kobakei.ratethisapp.RateThisApp;
import com.brabedex.ActivityHostFragment;
import com.brabedex.Login;
import com.brabedex.R;
import com.brabedex.SettingsFragment;
import com.brabedex.UrlLogin;
import com.brabedex.helper.Helper;
import com.brabedex.mytodos.MyTodoList;
import com.brabedex.notifications.NotificationListActivity;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;
import com.brabedex.reminders.RemindersList;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.service.NotificationService;
import com.brabedex.slidingmenu.adapter.NavDrawerListAdapter;
import com.brabedex.slidingmenu.model.NavDrawerItem;
import com.brabedex.utils.Constants;
import com.brabedex.utils.CustomAlertDialogue;
import com.brabedex.utils.ProgressDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SlidingMenuMainActivity extends Activity {

	private static final String TAG = "[SlidingMenuMainActivity] : ";
	/**
	 * Holds the activity itself; the response callbacks cast it back to Activity, so it must stay
	 * this instance.
	 */
	private Context context = this;
	private LayoutInflater inflater = null;

	/**
	 * Drawer position of the screen now shown, -1 until displayView first runs; onResume,
	 * onBackPressed and updateDrawer read it.
	 */
	private int position = -1;
	private ImageView  iv_message;
	private TextView tv_title, tv_logged_in_user_name, tv_todays_date, tv_total_unread_notification_counter;
	ImageView iv_notification, iv_quick_note, iv_quick_note_cancel;
	private View actionBarCustomView, quick_note;
	private ActionBar actionBar;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Title set on the action bar while the drawer is open; taken once from the activity title in
	 * onCreate.
	 */
	private CharSequence mDrawerTitle;
	/**
	 * Current screen's title, written by setTitleAndIcon and restored by onDrawerClosed after the
	 * drawer closes.
	 */
	private CharSequence mTitle;
	
	/**
	 * Icon resource paired with mTitle and restored with it when the drawer closes.
	 */
	private int mIcon;
	private int mDrawerIcon;

	// nav drawer title
	private String[] navMenuTitles;
	/**
	 * Titles packed in drawer order, so slot n is the title of row n; hidden rows leave trailing
	 * slots empty, and updateDrawer indexes it by position.
	 */
	private String[] menuStringArray;
	// nav drawer icons from resources
	private TypedArray navMenuIcons;

	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;

	private FrameLayout frame_container;

	private ImageView iv_logged_in_user;
	private String profilePicURL  = null;
	private SharedPreferences preferences;
	/**
	 * The quick-note popup while shown; dismissPopupWindow sets it back to null.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Offset of the popup from screen center, shared by showPopUpWindow, which zeroes it, and the
	 * drag listener, which moves it.
	 */
	private int mCurrentX;
	private int mCurrentY;
	private LinearLayout ll_logged_in_username;

	private Calendar calendar;
	/**
	 * Shared by the logout and reset-URL requests; created on demand and set back to null in each
	 * response callback.
	 */
	private ProgressDialogView progressDialogView;
	private int userId;

	/**
	 * Kept so onResume can forward a resume to the reminders list while it is the current screen.
	 */
	private RemindersList reminderListFragment = null;

	private LinearLayout mDrawerLinear;

	/**
	 * Icon resource ids packed in the same order as menuStringArray, one per visible drawer row.
	 */
	private int[] resIdArray;

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliding_menu_activity_main);
		Log.i(TAG, "onCreate() called");
		
		// All setup runs in one try, so an exception at any step skips every later step, including
		// building the drawer and showing the first screen.
		try{

			//Start service, service purpose is to poll for unread notifications
			startService();
			
			calendar = Calendar.getInstance();
			inflater = LayoutInflater.from(this);
			// Both titles start as the activity title; setTitleAndIcon later replaces mTitle but
			// never mDrawerTitle.
			mTitle = mDrawerTitle = getTitle();
			mIcon = R.drawable.brabedex_logo;
			mDrawerIcon =  R.drawable.brabedex_logo;

			// The action bar and its custom view are set up before the drawer because the drawer
			// toggle callbacks and setTitleAndIcon use actionBar, tv_title and
			// actionBarCustomView.
			initActionBar();

			initActionBarCustomView();

			preferences = PreferenceManager.getDefaultSharedPreferences(this);

			// reading features from shared prefs
			String featuresJsonString = preferences.getString("features", null);
			Log.i(TAG, "onCreate(), featuresJsonString : "+ featuresJsonString);

			// These indices are static and decremented below, so each creation first resets them
			// to the full-menu layout; otherwise a second onCreate in the same process would shift
			// them again.
			Constants.SlidingMenuIndex.DASHBOARD_INDEX = 0;
			Constants.SlidingMenuIndex.PROJECTS_INDEX = 1;
			Constants.SlidingMenuIndex.TASKS_INDEX = 2;
			Constants.SlidingMenuIndex.CALENDAR_INDEX = 3;
			Constants.SlidingMenuIndex.TIMESHEET_INDEX = 4;
			Constants.SlidingMenuIndex.MY_TO_DOS_INDEX = 5;
			Constants.SlidingMenuIndex.REMINDERS_INDEX = 6;
			Constants.SlidingMenuIndex.SETTINGS_INDEX = 7;
			Constants.SlidingMenuIndex.LOGOUT_INDEX = 8;

			// With no stored features string every row stays visible at its default index.
			if(featuresJsonString != null){
				try {
					JSONObject featuresJsonObject = new JSONObject(featuresJsonString);
					if(featuresJsonObject != null){
						Iterator<String> iterator = featuresJsonObject.keys();
						HashMap<String, String> features_hash_map = new HashMap<String, String>();
						while(iterator.hasNext()){ 
							String key = iterator.next();
							// The cast needs every value to be a JSON string; any other type
							// throws, the inner catch ends the loop, and the index changes already
							// made are kept.
							String value =  (String) featuresJsonObject.get(key);
							Log.i(TAG, "onCreate(), key : "+key);
							Log.i(TAG, "onCreate(), value : "+value);

							if("calendar".equals(key) && "0".equals(value)){
								Log.i(TAG, "onCreate(), Hide Calendar Menu");

								// Hide menu
								Constants.SlidingMenuIndex.CALENDAR_INDEX = -1;

								if(Constants.SlidingMenuIndex.TIMESHEET_INDEX != -1) Constants.SlidingMenuIndex.TIMESHEET_INDEX--;
								if(Constants.SlidingMenuIndex.MY_TO_DOS_INDEX != -1) Constants.SlidingMenuIndex.MY_TO_DOS_INDEX--;
								if(Constants.SlidingMenuIndex.REMINDERS_INDEX != -1) Constants.SlidingMenuIndex.REMINDERS_INDEX--;
								Constants.SlidingMenuIndex.SETTINGS_INDEX--;
								Constants.SlidingMenuIndex.LOGOUT_INDEX--;
							}

							// Same pattern for timesheet; only the entries after it shift.
							if("timesheet".equals(key) && "0".equals(value)){
								Log.i(TAG, "onCreate(), Hide Timesheet Menu");

								// Hide menu
								Constants.SlidingMenuIndex.TIMESHEET_INDEX = -1;

								if(Constants.SlidingMenuIndex.MY_TO_DOS_INDEX != -1) Constants.SlidingMenuIndex.MY_TO_DOS_INDEX--;
								if(Constants.SlidingMenuIndex.REMINDERS_INDEX != -1) Constants.SlidingMenuIndex.REMINDERS_INDEX--;
								Constants.SlidingMenuIndex.SETTINGS_INDEX--;
								Constants.SlidingMenuIndex.LOGOUT_INDEX--;

							}

							// Only reminders, settings and logout follow to-dos, so only they
							// shift.
							if("todo".equals(key) && "0".equals(value)){
								Log.i(TAG, "onCreate(), To Do Menu");

								// Hide menu
								Constants.SlidingMenuIndex.MY_TO_DOS_INDEX = -1;

								if(Constants.SlidingMenuIndex.REMINDERS_INDEX != -1) Constants.SlidingMenuIndex.REMINDERS_INDEX--;
								Constants.SlidingMenuIndex.SETTINGS_INDEX--;
								Constants.SlidingMenuIndex.LOGOUT_INDEX--;

							}

							// Reminders is the last hideable entry, so only settings and logout
							// shift.
							if("reminders".equals(key) && "0".equals(value)){
								Log.i(TAG, "onCreate(), Reminders Menu");

								// Hide menu
								Constants.SlidingMenuIndex.REMINDERS_INDEX = -1;

								Constants.SlidingMenuIndex.SETTINGS_INDEX--;
								Constants.SlidingMenuIndex.LOGOUT_INDEX--;
							}
							features_hash_map.put(key, value );
						}
						Log.i(TAG, "onCreate(), featuresHashMap : "+ features_hash_map.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Menu index to show first, dashboard by default
			position = getIntent().getIntExtra("menu_index", 0);
			Log.i(TAG, "onCreate(), position : "+ position);

			// The drawer is built only after the indices are final, because it uses the -1 markers
			// to decide which rows to add.
			initDrawer();
			
			// On recreation with saved state the fragment manager restores the previous fragment
			// itself, so no new one is created here.
			if (savedInstanceState == null) {
				// on first time display view for first nav item
				displayView(position);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Home-as-up and the home button let the drawer toggle react to the app icon; the native title
	 * is hidden because the custom view shows it. A missing action bar throws here and is only
	 * logged.
	 */
	private void initActionBar(){
		try{
			// set up the action bar
			actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * The custom view and the quick_note layout are inflated once; every later popup reuses the
	 * same quick_note view.
	 */
	private void initActionBarCustomView(){

		try{
			actionBarCustomView = inflater.inflate(R.layout.action_bar_custom_view, null);
			tv_title = (TextView) actionBarCustomView.findViewById(R.id.tv_title);

			iv_message = (ImageView) actionBarCustomView.findViewById(R.id.iv_message);
			iv_message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Helper.showCustomToast(getResources().getString(R.string.on_click_of_message), getResources().getDrawable(R.drawable.information), SlidingMenuMainActivity.this);
				}
			});
			
			iv_notification = (ImageView) actionBarCustomView.findViewById(R.id.iv_notification);
			// The bell opens the notification list; the receiver below swaps its image and the
			// count beside it.
			iv_notification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SlidingMenuMainActivity.this, NotificationListActivity.class);
					startActivity(intent);
				}
			});
			
			tv_total_unread_notification_counter = (TextView) actionBarCustomView.findViewById(R.id.tv_total_unread_notification_counter);

			quick_note = inflater.inflate(R.layout.quick_note, null);

			iv_quick_note = (ImageView) actionBarCustomView.findViewById(R.id.iv_quick_note);
			iv_quick_note.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopUpWindow(quick_note);
				}
			});

		}catch(Exception e){ e.printStackTrace(); }
	}

	private void initDrawer(){
		try {
			
			// load slide menu items
			navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
			// load slide menu icons
			navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			
			// drawer linear view 
			mDrawerLinear = (LinearLayout)findViewById(R.id.ll_drawerLinear);
			
			ll_logged_in_username = (LinearLayout) findViewById(R.id.ll_logged_in_username);
			// Tapping the user header opens the profile screen and closes the drawer.
			ll_logged_in_username.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(SlidingMenuMainActivity.this,ProfileFragmentActivityTitlesTraingle.class);
					startActivity(intent);	
					
					mDrawerLayout.closeDrawer(mDrawerLinear);
				}
			});

			mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
			frame_container = (FrameLayout) findViewById(R.id.frame_container);

			iv_logged_in_user  = (ImageView) findViewById(R.id.iv_logged_in_user);
			tv_logged_in_user_name = (TextView) findViewById(R.id.tv_logged_in_user_name);
			tv_todays_date = (TextView) findViewById(R.id.tv_todays_date);

			String dayOfMonthSuffix = Helper.getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH));
			// The suffix is wrapped in quotes so SimpleDateFormat prints it as literal text
			// between the day number and the month name.
			String dispalyDate = Helper.parceDate(calendar, new SimpleDateFormat("dd'" + dayOfMonthSuffix + "' MMMM, yyyy"));
			tv_todays_date.setText(dispalyDate);

			// nav drawer items array
			navDrawerItems = new ArrayList<NavDrawerItem>();
			// Both arrays are sized for every title, but only the first menuCounter slots are
			// filled, so the slot index equals the drawer row.
			menuStringArray = new String[navMenuTitles.length];
			resIdArray = new int[navMenuTitles.length];
			int menuCounter = 0;

			// The switch is on the raw resource index: rows 3 to 6 are the hideable ones, matching
			// the default indices set in onCreate, and all other rows are always added. Example:
			// with calendar hidden, resource row 4 (timesheet) lands in slot 3, which equals
			// TIMESHEET_INDEX 3.
			for (int i = 0; i < navMenuTitles.length; i++) {
				switch (i) {
					case 3: // For Calendar Menu
						if(-1 != Constants.SlidingMenuIndex.CALENDAR_INDEX){ // If -1 do not add in menus
							// getResourceId returns -1 when that icon entry is not a resource
							// reference.
							navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
							menuStringArray[menuCounter] = navMenuTitles[i];
							resIdArray[menuCounter] = navMenuIcons.getResourceId(i, -1);
							menuCounter++;
						}
						break;
					case 4: //For timesheet
						if(-1 != Constants.SlidingMenuIndex.TIMESHEET_INDEX){ // If -1 do not add in menus
							navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
							menuStringArray[menuCounter] = navMenuTitles[i];
							resIdArray[menuCounter] = navMenuIcons.getResourceId(i, -1);
							menuCounter++;
						}
						break;
					case 5: // For todos
						if(-1 != Constants.SlidingMenuIndex.MY_TO_DOS_INDEX){ // If -1 do not add in menus
							navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
							menuStringArray[menuCounter] = navMenuTitles[i];
							resIdArray[menuCounter] = navMenuIcons.getResourceId(i, -1);
							menuCounter++;
						}
						break;
					case 6:// For Reminders
						if(-1 != Constants.SlidingMenuIndex.REMINDERS_INDEX){ // If -1 do not add in menus
							navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
							menuStringArray[menuCounter] = navMenuTitles[i];
							resIdArray[menuCounter] = navMenuIcons.getResourceId(i, -1);
							menuCounter++;
						}
						break;

					default:
						navDrawerItems.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons.getResourceId(i, -1)));
						menuStringArray[menuCounter] = navMenuTitles[i];
						resIdArray[menuCounter] = navMenuIcons.getResourceId(i, -1);
						menuCounter++;
						
						break;
				}
			}

			// Recycle the typed array
			navMenuIcons.recycle();

			mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
			// The adapter is built only after the list is complete; rows are not added to it
			// afterwards.
			adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
			mDrawerList.setAdapter(adapter);
			
			// padding of the home icon while the drawer is closed
			ImageView homeIcon = (ImageView) findViewById(android.R.id.home); 
            // 20 pixels of left padding on the platform home icon while the drawer is closed;
            // onDrawerOpened sets it back to zero.
            homeIcon.setPadding(20, 0, 0, 0); // set padding in pxls

			// enabling ActionBar app icon to behave as a Drawer toggle
			mDrawerToggle = new ActionBarDrawerToggle(
					this,
					mDrawerLayout,
					R.drawable.ic_drawer,
					R.string.app_name,
					R.string.app_name){ 
				// Restores the screen title, icon and custom view from mTitle and mIcon, the
				// values last set by setTitleAndIcon.
				@Override
				public void onDrawerClosed(View view){

					// padding of the home icon while the drawer is closed
					ImageView homeIcon = (ImageView) findViewById(android.R.id.home); 
		            homeIcon.setPadding(20, 0, 0, 0); // set padding in pxls

		            tv_title.setText(mTitle);
					actionBar.setIcon(mIcon);
					ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

					actionBar.setCustomView(actionBarCustomView, layout);

					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				}  

				// Sets the drawer title and icon and detaches the custom view, which also hides
				// the badge and quick-note buttons while the drawer is open.
				@Override
				public void onDrawerOpened(View drawerView){

					// no padding of the home icon while the drawer is open
					ImageView homeIcon = (ImageView) findViewById(android.R.id.home); 
		            homeIcon.setPadding(0, 0, 0, 0); // set padding in pxls

					actionBar.setTitle(mDrawerTitle);
					actionBar.setIcon(mDrawerIcon);
					actionBar.setCustomView(null);

					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				} 
			};

			// Registering the toggle as the listener is what delivers the open and close callbacks
			// above.
			mDrawerLayout.setDrawerListener(mDrawerToggle); // setting drawer listener

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Log.i(TAG, "onResume() called");

			// Profile values are read again on every resume, so changes stored under these keys
			// appear after returning from another screen.
			profilePicURL = preferences.getString("profile_pic_url", null);
			Log.i(TAG, "onResume(), profilePicURL : "+ profilePicURL);
			if(profilePicURL != null){
				try {
					Helper.displayImageUsingImageLoader(context, profilePicURL, iv_logged_in_user, R.drawable.profile_bg, null);
				} catch (Exception e) {e.printStackTrace();}
			}

			String firstName = preferences.getString("firstname", null);
			Log.i(TAG, "onResume(), firstName : "+ firstName);
			String lastName = preferences.getString("lastname", null);
			Log.i(TAG, "onResume(), lastName : "+ lastName);
			// The name is only shown when a first name is stored; the last name is appended when
			// stored.
			if(firstName != null)
				tv_logged_in_user_name.setText(firstName + (lastName != null ? " "+lastName : ""));

			// A hidden reminders entry has index -1, which position never equals once a row has
			// been shown, so the forwarding only happens when reminders is the current screen.
			if(position == Constants.SlidingMenuIndex.REMINDERS_INDEX){
				if(reminderListFragment != null){
					try {
						reminderListFragment.onResume();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		// Back from the dashboard leaves the app; back from any other screen returns to the
		// dashboard.
		if(position == Constants.SlidingMenuIndex.DASHBOARD_INDEX){

			//Stop notification service and unregister broadcast receiver
			stopService();

			//Rate this app dialog box
			RateThisApp.init(new RateThisApp.Config(3,5));
			RateThisApp.onStart(context);
			// The activity finishes only when no rate dialog was shown; if one is shown, it stays
			// open beneath it.
			boolean isRateThisApp = RateThisApp.showRateDialogIfNeeded(this, true);
			if(!isRateThisApp){
				finish();
			}
		}
		else{
			displayView(Constants.SlidingMenuIndex.DASHBOARD_INDEX);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy() called");
		try{
			stopService();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	////////////////////////////////////////////////// Broadcast Receiver To Show Unread Notification Counter - START ///////////////////////////////////
	
	/*
	 * Broadcast receiver
	 * */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Redraws the badge from the static counter Constants.TOTAL_UNREAD_NOTIFICATIONS; the
		// intent carries only the action.
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive(Context, Intent) called for context : "+ context + ", intent : "+ intent);
			try {    	
				Log.i(TAG, "onReceive(), intent.getAction() : "+ intent.getAction());
				Log.i(TAG, "onReceive(), Constants.TOTAL_UNREAD_NOTIFICATIONS : "+ Constants.TOTAL_UNREAD_NOTIFICATIONS);

				// The action must match the one registered in registerBroadCastReceiver character
				// for character; an intent without an action throws and is only logged.
				if(intent.getAction().equals("braodcast_unread_notification_counter")){
					
					if(tv_total_unread_notification_counter != null){
						
						// A count above zero shows the full icon and the number; zero or below
						// shows the empty icon and removes the count from the layout.
						if(Constants.TOTAL_UNREAD_NOTIFICATIONS > 0){

							// show full notification icon
							iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.notification_icon_full_white));
							
							// show notifications count
							tv_total_unread_notification_counter.setVisibility(View.VISIBLE);
							tv_total_unread_notification_counter.setText(""+Constants.TOTAL_UNREAD_NOTIFICATIONS);
						}else{
							// show empty notification icon
							iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.notification_icon_white));
							
							// hide notifications count
							tv_total_unread_notification_counter.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	
	/**
	 * Register Broadcast Receiver	
	 * */
	private void registerBroadCastReceiver(){
		Log.i(TAG, "registerBroadCastReceiver() called");
		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction("braodcast_unread_notification_counter"); 
			// LocalBroadcastManager delivers only broadcasts sent inside this process with the
			// registered action.
			LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
			bm.registerReceiver(mBroadcastReceiver, filter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Un Register Broadcast Receiver	
	 * */
	private void unRegisterBroadCastReceiver(){
		Log.i(TAG, "unRegisterBroadCastReceiver() called");
		try{
			LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
			bm.unregisterReceiver(mBroadcastReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	////////////////////////////////////////////////// Broadcast Receiver To Show Unread Notification Counter - END ///////////////////////////////////

	
	/**
	 * Start Notification service
	 * */
	
	public void startService(){
		// The receiver is registered before the service starts, so it is ready for the first
		// update the service broadcasts.
		Log.i(TAG, "startService() called");
		try {
			registerBroadCastReceiver();
			Intent intent = new Intent(context, NotificationService.class);
			intent.putExtra("notification_polling_time", 5);
			// Resolves to Context.startService(Intent); this no-argument method only wraps it.
			startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stop Notification service
	 * */
	public void stopService(){
		// Undoes startService in reverse: receiver, then the posted notifications, then the
		// service.
		Log.i(TAG, "stopService() called");
		try{
			unRegisterBroadCastReceiver();
			// The inner try lets the service still be stopped when cancelling notifications fails.
			try{
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			    // Removes every notification this app has posted, not just those from the service.
			    notificationManager.cancelAll();
			}catch(Exception e){e.printStackTrace();}
			Intent intent = new Intent(context, NotificationService.class);
			stopService(intent);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Slide menu item click listener
	 * */
	private class SlideMenuClickListener implements
	ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// display view for selected nav drawer item
			if(position == Constants.SlidingMenuIndex.LOGOUT_INDEX){
				logout();
			}
			else{
				displayView(position);
			}
		}
	}

	private void displayView(int position) {

		Log.i(TAG, "displayView(int) called for position : "+position);
		// Stored before the fragment is chosen so updateDrawer and later onResume and back presses
		// see the new screen.
		this.position = position;

		Fragment fragment = null;
		// Hidden entries hold -1, so a drawer position of 0 or more never matches them. Example:
		// with calendar hidden, position 3 matches TIMESHEET_INDEX.
		if(position == Constants.SlidingMenuIndex.DASHBOARD_INDEX){

			fragment = ActivityHostFragment.newInstance(Constants.SlidingMenuIndex.DASHBOARD_INDEX);

		}else if(position == Constants.SlidingMenuIndex.PROJECTS_INDEX) {

			fragment = ActivityHostFragment.newInstance(Constants.SlidingMenuIndex.PROJECTS_INDEX);

		} else if (position == Constants.SlidingMenuIndex.TASKS_INDEX) {

			fragment = ActivityHostFragment.newInstance(Constants.SlidingMenuIndex.TASKS_INDEX);

		}else if (position == Constants.SlidingMenuIndex.CALENDAR_INDEX){

			fragment = ActivityHostFragment.newInstance(Constants.SlidingMenuIndex.CALENDAR_INDEX);

		} else if (position == Constants.SlidingMenuIndex.TIMESHEET_INDEX) {

			fragment = ActivityHostFragment.newInstance(Constants.SlidingMenuIndex.TIMESHEET_INDEX);

		} else if (position == Constants.SlidingMenuIndex.MY_TO_DOS_INDEX) {

			fragment = new MyTodoList();
			
		} else if (position == Constants.SlidingMenuIndex.REMINDERS_INDEX) {

			reminderListFragment = new RemindersList();
			fragment = reminderListFragment;
			
		}else if (position == Constants.SlidingMenuIndex.SETTINGS_INDEX) {

			// The settings fragment gets mHandler so it can post the logout and reset-URL messages
			// handled at the end of this class.
			fragment = new SettingsFragment(mHandler);
			
		}
		else{
			
			// Any position matching no entry, such as a logout index passed as "menu_index", shows
			// an empty fragment.
			fragment = new Fragment();
			
		}

		if (fragment != null) {

			// Clears any views left directly in the container before the new fragment replaces the
			// old one.
			frame_container.removeAllViews();

			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
			.replace(R.id.frame_container, fragment)
			.commit();

			// update selected item and title, then close the drawer
			updateDrawer();

		} else {
			// error in creating fragment
			Log.e(TAG, "displayView(), Error in creating fragment");
		}
	}

	/**
	 * Selects the row for the field position and copies that slot's title and icon into the action
	 * bar; the packed arrays keep row and slot numbers equal.
	 */
	private void updateDrawer() {
		// update selected item and title, then close the drawer
		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		setTitleAndIcon(menuStringArray[position], resIdArray[position]);
		mDrawerLayout.closeDrawer(mDrawerLinear);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action bar actions click
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void logout(){
		Log.i(TAG, "logout() called");
		try {
			// Without a network no confirmation is shown, only a toast, and nothing is sent.
			if (Helper.isNetworkAvailable(this)) {

				CustomAlertDialogue.showAlert(context, 
						getResources().getString(R.string.really), 
						getResources().getString(R.string.are_you_sure_you_want_to_logout), 
						null, 
						getResources().getString(R.string.no), 
						getResources().getString(R.string.yes), 
						btnCancelClickListener, 
						btnLogoutClickListener);

			} else {
				Helper.showCustomToast(getResources().getString(R.string.no_network_available), getResources().getDrawable(R.drawable.no_network), this);
			}
		} 
		catch (Exception e) {e.printStackTrace();}
	}

	private void resetURL(){
		Log.i(TAG, "resetURL() called");
		try {
			// Same flow as logout, but it is reached from the settings fragment through mHandler
			// and confirms with the reset-URL listener.
			if (Helper.isNetworkAvailable(this)) {

				CustomAlertDialogue.showAlert(context, 
						getResources().getString(R.string.really), 
						getResources().getString(R.string.are_you_sure_you_want_to_reset_URL), 
						null, 
						getResources().getString(R.string.no), 
						getResources().getString(R.string.yes), 
						btnCancelClickListener, 
						btnResetURLClickListener);

			} else {
				Helper.showCustomToast(getResources().getString(R.string.no_network_available), getResources().getDrawable(R.drawable.no_network), context);
			}
		} 
		catch (Exception e) {e.printStackTrace();}
	}

	View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button's tag must hold its Dialog; any other tag fails the cast.
			Dialog d = (Dialog) v.getTag(); // first get the tag from the view and cast into a dialog
			d.dismiss(); // dismiss the dialog

			// Reselects the row and title of the screen still shown, because the tapped logout row
			// is not a screen.
			updateDrawer(); // update the drawer view
		}
	};

	View.OnClickListener btnLogoutClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag(); // first get the tag from the view and cast into a dialog
			d.dismiss(); // dismiss the dialog
			
			updateDrawer(); // update the drawer view

			// The request starts only after the dialog is dismissed and the drawer is restored.
			getJsonDataFromServerLogout();
		}
	};

	View.OnClickListener btnResetURLClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog d = (Dialog) v.getTag(); // first get the tag from the view and cast into a dialog
			d.dismiss(); // dismiss the dialog

			// No updateDrawer here, since this flow starts from the settings screen rather than a
			// drawer row.
			getJsonDataFromServerResetURL();
		}
	};

	private void getJsonDataFromServerLogout(){
		Log.i(TAG, "getJsonDataFromServerLogout() called ");
		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			// The progress dialog is created when none exists and released when the response
			// arrives, so its message matches the current request.
			if(progressDialogView == null){
				String message = getResources().getString(R.string.logging_out);
				progressDialogView = new ProgressDialogView(context, message);
			}

			// A dialog left from an earlier request is reused and keeps its original message.
			progressDialogView.showDialog();

			jsonHandler.logout(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// The result counts as success only when resCode equals "success";
						// otherwise resObj's text is shown in an OK dialog.
						if("success".equals(resCode)){
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
							Intent intent = new Intent(SlidingMenuMainActivity.this, Login.class);
							// CLEAR_TASK with NEW_TASK makes the login screen the only activity in
							// a fresh task, so back cannot return here.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}
						else{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally
					{
						// The finally block runs on every response, including when resObj is null
						// and toString throws, so the dialog always closes and the next request
						// builds a new one.
						progressDialogView.hideDialog();
						progressDialogView = null;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getJsonDataFromServerResetURL(){
		Log.i(TAG, "getJsonDataFromServerResetURL() called ");
		try {

			JSONHandler jsonHandler = new JSONHandler(context);

			if(progressDialogView == null){
				String message = getResources().getString(R.string.resetting_url);
				progressDialogView = new ProgressDialogView(context, message);
			}

			progressDialogView.showDialog();

			jsonHandler.resetURL(new ReqResService() {

				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Same handling as the logout response, but success leads to the URL login
						// screen instead.
						if("success".equals(resCode)){
							Helper.showCustomToast(resObj.toString(), context.getResources().getDrawable(R.drawable.check), (Activity) context);
							Intent intent = new Intent(SlidingMenuMainActivity.this, UrlLogin.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();
						}
						else{
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally
					{
						progressDialogView.hideDialog();
						progressDialogView = null;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitleAndIcon(CharSequence title, int resId){
		mTitle = title;
		
		// The native title is blanked because the text is shown in tv_title inside the custom
		// view.
		actionBar.setTitle("");
		tv_title.setText(mTitle);
		
		mIcon = resId;
		actionBar.setIcon(mIcon);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		// The custom view is attached again because onDrawerOpened detaches it.
		actionBar.setCustomView(actionBarCustomView, layout);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The toggle's drawer indicator is synced only after the activity's saved state has been
		// restored.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	private void showPopUpWindow(View quick_note2) {

 		// The popup size is the display size minus Helper.convertDpToPixel(120) in width and (360)
 		// in height. Example: if those calls return 360 and 1080 on a 1080 by 1920 display, the
 		// popup is 720 by 840 pixels.
 		int width = this.getWindowManager().getDefaultDisplay().getWidth() - (int)Helper.convertDpToPixel(120, this);
		int height = this.getWindowManager().getDefaultDisplay().getHeight() - (int)Helper.convertDpToPixel(360, this);

		// Offsets are zeroed on every open, so the popup reappears centered whatever its last drag
		// position.
		mCurrentX = (int) Helper.convertDpToPixel(0, this);
		mCurrentY = (int) Helper.convertDpToPixel(0, this);

		// The last argument makes the popup focusable, which it needs to receive the back key
		// handled below.
		popupWindow = new PopupWindow(quick_note2, width, height, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.popup_animation);

		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, mCurrentX , mCurrentY);

		View popUpWindowLayout = popupWindow.getContentView();
		// The content view must be focusable in touch mode for its key listener to get events.
		popUpWindowLayout.setFocusableInTouchMode(true);
		popupWindow.update();

		//implement drag functionality
		LinearLayout ll_quick_note_heading = (LinearLayout) quick_note2.findViewById(R.id.ll_quick_note_heading);
		// Dragging the heading moves the popup; the grab offset is captured once on press and
		// reused on each move.
		ll_quick_note_heading.setOnTouchListener(new View.OnTouchListener() {
			private float mDx;
			private float mDy;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// get the touch event
				int eventaction = event.getAction();

				switch (eventaction) 
				{
				case MotionEvent.ACTION_DOWN: 

					// Example: offset 0 and a press at raw x 500 give mDx -500; moving to 560 sets
					// mCurrentX to 60, shifting the popup 60 pixels right.
					mDx = mCurrentX - event.getRawX();
					mDy = mCurrentY - event.getRawY();

					break;

				case MotionEvent.ACTION_MOVE:

					mCurrentX = (int) (event.getRawX() + mDx);
					mCurrentY = (int) (event.getRawY() + mDy);

					// Passing -1 for width and height keeps the popup's current size.
					popupWindow.update((int) mCurrentX, (int) mCurrentY, -1, -1);

					break;
				}
				// Every touch on the heading is consumed, including those that are neither press
				// nor move.
				return true;
			}
		});

		TextView tv_quick_note = (TextView) quick_note2.findViewById(R.id.tv_quick_note);
		EditText et_quick_note = (EditText) quick_note2.findViewById(R.id.et_quick_note);

		quick_note2.findViewById(R.id.iv_quick_note_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow();
			}
		});

		// Close the popup on the back key
		popUpWindowLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				// Only the back key is consumed; other keys pass through to normal handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopupWindow();
					consumed = true;
				}
				return consumed;
			}
		});
	}

	private void dismissPopupWindow(){

		// Guards against a second dismiss; after this, popupWindow is null until the next open.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Edges count as inside. Example: a view at (100, 200) sized 50 by 40 contains (150, 240) but
	 * not (151, 240).
	 */
	boolean isWithinViewBounds(int xPoint, int yPoint, View view)
	{
		int[] l = new int[2];
		view.getLocationOnScreen(l);
		int x = l[0];
		int y = l[1];
		int w = view.getWidth();
		int h = view.getHeight();

		if (xPoint < x || xPoint > x + w || yPoint < y || yPoint > y + h) {
			return false;
		}

		return true;
	}
	
	////////////////////////////////////////////////// Message Handling - START ///////////////////////////////////

	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "handleMessage() called");
			// The handler is built while the activity is constructed on the main thread, so these
			// calls run there; 4 and 6 are the only handled codes, and any other code is ignored.
			switch (msg.what) 
			{
			case 4: // logout
				logout();
				break;
				
			case 6: // reset URL
				resetURL();
				break;

			default:
				break;
			}
		}
	};
	
	////////////////////////////////////////////////// Message Handling - END ///////////////////////////////////
	
}
