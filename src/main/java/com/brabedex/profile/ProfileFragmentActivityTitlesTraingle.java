/*
 * Shows a user's profile as two swipeable pages, Profile and Timeline, under a title strip that
 * marks the current page with a triangle. onCreate compares the "otherUserId" extra with the
 * stored "userid" to choose between the signed-in user's profile and someone else's, and starts
 * the matching server fetch. Each fetch callback copies the response into activity fields and then
 * posts message 8 to mHandler. The handler rebuilds the pager through initViewPager, and the
 * adapter's getItem reads those fields to create the pages. So the fields must be set before the
 * pager is rebuilt. onResume repeats the fetch when the shared Constants.Profile.refreshProfile
 * flag has been raised.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UserTimelineJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileFragmentActivityTitlesTraingle extends FragmentActivity implements View.OnClickListener {

	private static final String TAG = "[ProfileFragmentActivityTitlesTraingle] : ";
	
	/**
	 * The activity itself, used for preferences, dialogs and JSONHandler, and cast to Activity for
	 * the error dialog.
	 */
	private Context context = ProfileFragmentActivityTitlesTraingle.this; 
	
	private ProgressDialogView progressDialogView;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * The last map a fetch returned, with keys "basicDetails", "socialProfile", "timeLine" and
	 * "totalTimelineData". It starts empty, so message 8 before any successful fetch builds no
	 * pager.
	 */
	private HashMap hashMap = new HashMap();
	
	private UsersBasicDetailsJsonData userBasicDetailsJsonData = null;
	private UserSocialProfileJsonData userSocialProfileJsonData = null;
	/**
	 * Starts empty, then is replaced by the response's "timeLine" list, which may be null; it is
	 * handed to the timeline page as is.
	 */
	private ArrayList<UserTimelineJsonData> userTimelineJsonDataList = new ArrayList<UserTimelineJsonData>();
	/**
	 * Passed to the timeline page as text: 25 becomes "25".
	 */
	private int totalTimelineData = 0;
	
	/**
	 * The signed-in user's id from the "userid" preference, or null if none is stored; otherUserId
	 * is null when the extra is absent. A null otherUserId, or one equal to userId, means the own
	 * profile.
	 */
	private String userId = null;
	private String otherUserId = null;
	
	private PageIndicator mIndicator;
	
	private ViewPager viewPager;
	
	/**
	 * Replaced on every rebuild; the previous instance is kept only long enough to remove its
	 * fragments.
	 */
	private ProfileFragmentAdapter mAdapter;
	private TitlePageIndicator titlePageIndicator;
	
	private TextView tv_change_password;
	private TextView tv_change_email;
	private TextView tv_change_profile_image;
	private TextView tv_edit_details;
	private TextView tv_view_profile;
	
	/**
	 * Fragments created by the current adapter, indexed by page position; emptied when that
	 * adapter's fragments are removed.
	 */
	private ArrayList<Fragment> profileFragmentList = new ArrayList<Fragment>();
	
	/**
	 * Kept so onResume can pass the resume on to the current profile page.
	 */
	private ProfileFragment profileFragment = null;
	private ProfileTimeLineList profileTimeLineList = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The pages are built again from the data this screen loads, so the framework's
        // copies of the old ones, which hold none of it, are not restored.
        super.onCreate(null);
       
        setContentView(R.layout.profile_activity);
        
        Log.i(TAG, "onCreate() called");
        
        try {
        	
        	Constants.Profile.refreshProfile = false;
        	
        	getActionBar().hide();
        	
        	preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        	
        	userId = PreferenceManager.getDefaultSharedPreferences(ProfileFragmentActivityTitlesTraingle.this).getString("userid", null);
        	Log.i(TAG, "onCreate(), userId : " +  userId);
            
        	// Without extras, otherUserId stays null and the own profile loads.
        	Bundle extras = getIntent().getExtras();
        	if (extras != null) {
        		otherUserId = extras.getString("otherUserId", null);
        	}
        	Log.i(TAG, "onCreate(), otherUserId : " +  otherUserId);
        	
        	progressDialogView = new ProgressDialogView(context);
        	
        	tv_change_password = (TextView)findViewById(R.id.tv_change_password);
        	tv_change_password.setOnClickListener(this);
        	
        	tv_change_email = (TextView)findViewById(R.id.tv_change_email);
        	tv_change_email.setOnClickListener(this);
        	
        	tv_change_profile_image = (TextView)findViewById(R.id.tv_change_profile_image);
        	tv_change_profile_image.setOnClickListener(this);
        	
        	tv_edit_details = (TextView)findViewById(R.id.tv_edit_details);
        	tv_edit_details.setOnClickListener(this);
        	
        	tv_view_profile = (TextView)findViewById(R.id.tv_view_profile);
        	tv_view_profile.setOnClickListener(this);
        	
        	// Viewing someone else: hide the links that edit the own account and show the one that
        	// opens the own profile.
        	if (otherUserId != null && !otherUserId.equals(userId)) {
        		
        		tv_change_password.setVisibility(View.GONE);
        		tv_change_email.setVisibility(View.GONE);
        		tv_change_profile_image.setVisibility(View.GONE);
        		tv_edit_details.setVisibility(View.GONE);
        		tv_view_profile.setVisibility(View.VISIBLE);
        		
        		// Only starts the request; the pager is built later, when mHandler receives
        		// message 8.
        		getJsonDataFromServerProfileUserData(otherUserId);
        		
        	} else {
        	
        		getJsonDataFromServerProfileData();
        	}
        	
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
	
	private void initViewPager() {
		
		Log.i(TAG, "initViewPager() called...");
		
		// On the first load there is no adapter yet and nothing to remove. On later loads the
		// previous pages are removed so that getItem builds new ones from the current fields.
		if (mAdapter != null) {
			mAdapter.removeAllOldFragments();
        }
 
        mAdapter = new ProfileFragmentAdapter(getSupportFragmentManager());
 
		viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(mAdapter);
 
        titlePageIndicator	= (TitlePageIndicator)findViewById(R.id.indicator);
        titlePageIndicator.setViewPager(viewPager);
        
        titlePageIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Triangle);
        titlePageIndicator.setTextColor(getResources().getColor(R.color.light_black));
        // Converts 13.5 dp to pixels for the screen density, e.g. 27 px at density 2.0.
        titlePageIndicator.setTextSize(Helper.convertDpToPixel(13.5f, this));
        titlePageIndicator.setSelectedColor(getResources().getColor(R.color.light_black));
        titlePageIndicator.setFooterColor(getResources().getColor(R.color.app_blue));
        // The font is read from assets again on every rebuild.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/latoreg_webfont.ttf");
        titlePageIndicator.setTypeface(typeface);
        
        mIndicator = titlePageIndicator;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		try {
			
			Log.i(TAG, "onResume() called");
			
			// Forwards the resume to the profile page that already exists.
			if (profileFragment != null) {
				profileFragment.onResume();
			}
			
			Log.i(TAG, "onResume(), Constants.Profile.refreshProfile : " + Constants.Profile.refreshProfile);
			
			// Set to true elsewhere. It is cleared before fetching so that one resume triggers at
			// most one reload. As in onCreate, one's own id counts as the own profile.
			if (Constants.Profile.refreshProfile) {
				
				Constants.Profile.refreshProfile = false;
				
				if (otherUserId != null && !otherUserId.equals(userId)) {
					getJsonDataFromServerProfileUserData(otherUserId);
				} else {
					getJsonDataFromServerProfileData();
				}
			} 
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed() called ");
		// finish() closes only this screen, so the previous screen is shown again.
		finish();
	}
	
	/**
	 * Two fixed pages whose contents are taken from the activity fields at the moment getItem
	 * runs. Data loaded later reaches the pages only through a new adapter.
	 */
	public class ProfileFragmentAdapter extends FragmentPagerAdapter {

		private static final String TAG = "[ProfileFragmentAdapter] : ";
		/**
		 * The last position passed to getItem, which is not necessarily the page on screen.
		 */
		private int position = 0;

		private final String[] PROJECT_TITLES	= { "Profile", "Timeline" };

		private FragmentManager fragmentManager;
		private String[]        displayTitles;

		public ProfileFragmentAdapter(FragmentManager fragmentManager) {

			super(fragmentManager);

			this.fragmentManager = fragmentManager;
			this.displayTitles   = PROJECT_TITLES;
		}

		public int getPosition() {
			return position;
		}

		@Override
		public Fragment getItem(int position) {

			Log.i(TAG, "getItem(int) for position : " + position);

			this.position = position;

			Fragment fragment = null;

			switch (position) {
			case 0:
				// Either argument may be null if the response lacked that part.
				profileFragment = new ProfileFragment(userBasicDetailsJsonData, userSocialProfileJsonData);
				// List.add(index) throws when the index exceeds the list size. Page 0 must
				// therefore be recorded before page 1 after each clear.
				profileFragmentList.add(position, profileFragment);
				fragment = profileFragment;
				break;

			case 1:
				// otherUserId is null here for the own profile.
				profileTimeLineList = new ProfileTimeLineList(userTimelineJsonDataList, ""+totalTimelineData, otherUserId);
				profileFragmentList.add(position, profileTimeLineList);
				fragment = profileTimeLineList;
				break;

			default:
				// Reached only if getCount ever returns more than the two titles.
				fragment = new Fragment();
				break;
			}
			return fragment;
		}
		
		public void removeAllOldFragments() {
			Log.i(TAG, "removeAllOldFragments() called ");
			try {
				// Each fragment is removed in its own transaction.
				for (int i = 0; i < profileFragmentList.size(); i++) {
					
					FragmentManager fragmentManger = fragmentManager;
					FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
					fragmentTransaction.remove(profileFragmentList.get(i)).commit();
				}
				// The new adapter looks its pages up by tag: the old ones must be gone by then.
				fragmentManager.executePendingTransactions();
				profileFragmentList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position inside the array: position 3 gives 3 % 2 = 1,
			// "Timeline".
			return displayTitles[position % displayTitles.length];
		}

		@Override
		public int getCount() {
			// Two pages, one per title.
			return displayTitles.length;
		}
	}

	@Override
	public void onClick(View view) {
		
		// Each link opens another screen. When the user comes back, onResume reloads only if
		// refreshProfile was set in the meantime.
		switch (view.getId()) {
		
			case R.id.tv_change_password:
				Intent changePasswordActivityIntent = new Intent(ProfileFragmentActivityTitlesTraingle.this, ChangePasswordActivity.class);
				startActivity(changePasswordActivityIntent);
				break;
				
			case R.id.tv_change_email:
				Intent changeEmailActivity = new Intent(ProfileFragmentActivityTitlesTraingle.this, ChangeEmailActivity.class);
				startActivity(changeEmailActivity);
				break;
				
			case R.id.tv_change_profile_image:
				Intent changeProfileImageActivity = new Intent(ProfileFragmentActivityTitlesTraingle.this, ChangeProfileImageActivity.class);
				startActivity(changeProfileImageActivity);
				break;
				
			case R.id.tv_edit_details:
				Intent editProfileDetailsActivityIntent = new Intent(ProfileFragmentActivityTitlesTraingle.this, EditProfileDetailsActivity.class);
				startActivity(editProfileDetailsActivityIntent);
				break;
				
			case R.id.tv_view_profile:
				// No extras are put, so the new instance has a null otherUserId and shows the
				// signed-in user's own profile.
				Intent profileFragmentActivityTitlesTraingleIntent = new Intent(ProfileFragmentActivityTitlesTraingle.this, ProfileFragmentActivityTitlesTraingle.class);
				startActivity(profileFragmentActivityTitlesTraingleIntent);
				break;
		}	
	}
	
	// Message 8: profile data has been received from the server
	private Handler mHandler = new Handler(){
		// The handler is bound to the thread that created the activity. initViewPager therefore
		// runs there, whichever thread delivers the server response.
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
				case 8:
					
					// A failed fetch leaves the earlier map in place, so the pager is rebuilt with
					// the previously loaded fields.
					if (hashMap != null && hashMap.size() > 0) {
						initViewPager();
					}
					break;

				default:
						break;
			}
		}
	}; 
	
	/**
	 * Loads the signed-in user's profile. It is the only load that also caches name and picture in
	 * the default preferences.
	 */
	private void getJsonDataFromServerProfileData() {
		
		Log.i(TAG, "getJsonDataFromServerProfileData() called ");
		
		try{
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			// Shown here and hidden in the callback's finally block.
			progressDialogView.showDialog();
			
			jsonHandler.getProfileData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
					try {
						
						// Any code other than "success" treats resObj as the error text to show.
						if ("success".equals(resCode)) {
							
							// Assigned before parsing: if a later step throws, message 8 still
							// rebuilds the pager from whatever fields were set up to that point.
							hashMap = (HashMap) resObj;
							
							if (hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerProfileData(), hashMap : " + hashMap.toString());
								
								ArrayList<UsersBasicDetailsJsonData> userBasicDetailsJsonDataList = (ArrayList<UsersBasicDetailsJsonData>)hashMap.get("basicDetails");
								
								if (userBasicDetailsJsonDataList != null && userBasicDetailsJsonDataList.size() > 0) {
									
									Log.i(TAG, "getJsonDataFromServerProfileData(), userBasicDetailsJsonDataList : " + userBasicDetailsJsonDataList.toString());
									
									// Only the first entry of the list is used.
									userBasicDetailsJsonData = userBasicDetailsJsonDataList.get(0);
									
									if (userBasicDetailsJsonData != null) {
										
										editor.putString("firstname", userBasicDetailsJsonData.getFirst_name());
										editor.putString("lastname", userBasicDetailsJsonData.getLast_name());
										
										editor.putString("profile_pic_url", userBasicDetailsJsonData.getProfile_image_name());
										
										// commit() writes the values synchronously before the
										// callback continues.
										editor.commit();
									}
									
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileData(), userBasicDetailsJsonDataList is null or empty");
								}
								
								userSocialProfileJsonData = (UserSocialProfileJsonData)hashMap.get("socialProfile");
								if (userSocialProfileJsonData != null) {
									Log.i(TAG, "getJsonDataFromServerProfileData(), userSocialProfileJsonData : " + userSocialProfileJsonData.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileData(), userSocialProfileJsonData is null");
								}
								
								userTimelineJsonDataList = (ArrayList<UserTimelineJsonData>)hashMap.get("timeLine");
								if (userTimelineJsonDataList != null && userTimelineJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerProfileData(), userTimelineJsonDataList : " + userTimelineJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileData(), userTimelineJsonDataList is null or empty");
								}
								
								// Unboxing throws if the key is missing. The catch below then
								// leaves the count at its previous value.
								totalTimelineData = (Integer)hashMap.get("totalTimelineData");
								Log.i(TAG, "getJsonDataFromServerProfileData(), totalTimelineData : " + totalTimelineData);
								
							} else {
								Log.i(TAG, "getJsonDataFromServerProfileData(), hashMap is null or empty");
							}
						} else {
							// A null resObj makes toString() throw; the catch below absorbs it.
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Both steps run on success, on error and on exceptions, so the spinner
						// always closes and the rebuild check always happens.
						progressDialogView.hideDialog();
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as the own-profile load, but for the given id, and without writing to preferences.
	 * The parameter hides the field of the same name.
	 */
	private void getJsonDataFromServerProfileUserData(String userId) {
		
		Log.i(TAG, "getJsonDataFromServerProfileUserData(String) called userId : " + userId);
		
		try{
			
			JSONHandler jsonHandler = new JSONHandler(context);
			
			progressDialogView.showDialog();
			
			// The id is sent after the callback as the request argument.
			jsonHandler.getProfileUserData(new ReqResService() {
				
				@Override
				public void onResponce(Object resObj, Object resCode) {
					
					try {
						
						if ("success".equals(resCode)) {
							
							hashMap = (HashMap) resObj;
							
							if (hashMap != null && hashMap.size() > 0) {
								
								Log.i(TAG, "getJsonDataFromServerProfileUserData(), hashMap : " + hashMap.toString());
								
								ArrayList<UsersBasicDetailsJsonData> userBasicDetailsJsonDataList = (ArrayList<UsersBasicDetailsJsonData>)hashMap.get("basicDetails");
								
								if (userBasicDetailsJsonDataList != null && userBasicDetailsJsonDataList.size() > 0) {
									
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userBasicDetailsJsonDataList : " + userBasicDetailsJsonDataList.toString());
									
									// No preference writes here, so the signed-in user's cached
									// name and picture stay as they were.
									userBasicDetailsJsonData = userBasicDetailsJsonDataList.get(0);
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userBasicDetailsJsonDataList is null or empty");
								}
								
								userSocialProfileJsonData = (UserSocialProfileJsonData)hashMap.get("socialProfile");
								if (userSocialProfileJsonData != null) {
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userSocialProfileJsonData : " + userSocialProfileJsonData.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userSocialProfileJsonData is null");
								}
								
								userTimelineJsonDataList = (ArrayList<UserTimelineJsonData>)hashMap.get("timeLine");
								if (userTimelineJsonDataList != null && userTimelineJsonDataList.size() > 0) {
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userTimelineJsonDataList : " + userTimelineJsonDataList.toString());
								} else {
									Log.i(TAG, "getJsonDataFromServerProfileUserData(), userTimelineJsonDataList is null or empty");
								}
								
								totalTimelineData = (Integer)hashMap.get("totalTimelineData");
								Log.i(TAG, "getJsonDataFromServerProfileUserData(), totalTimelineData : " + totalTimelineData);
								
							} else {
								Log.i(TAG, "getJsonDataFromServerProfileUserData(), hashMap is null or empty");
							}
						} else {
							Helper.showOkDialog("92FiveApp", resObj.toString(), (Activity)context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						progressDialogView.hideDialog();
						// Sent whatever the outcome, as in the own-profile load.
						mHandler.sendEmptyMessage(8);
					}
				}
			}, userId);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
