/*
 * Loads the signed-in user's basic and social profile from the server, fills an edit form with it,
 * checks the user's edits and sends them back. onCreate binds the views, then starts the fetch.
 * The fetch callback stores both model objects in fields and always posts message 8 to mHandler,
 * which fills the form only when both arrived. The Update button validates the input and writes it
 * into those same two objects, creating them if the fetch left them null, then sends them. A
 * successful save raises Constants.Profile.refreshProfile and closes the screen.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;
import com.brabedex.request_responce.JSONHandler;
import com.brabedex.request_responce.ReqResService;
import com.brabedex.utils.Constants;
import com.brabedex.utils.ProgressDialogView;

import java.util.HashMap;

public class EditProfileDetailsActivity extends Activity implements View.OnClickListener {

	private final static String TAG = "[EditProfileDetailsActivity] : ";
	/**
	 * Refers to this activity; the response callbacks cast it back to Activity when they show
	 * dialogs.
	 */
	private Context context = this;
	private EditText et_first_name,et_last_name, et_about_me, et_web_address, et_phone_no, et_facebook, et_twitter, et_google_plus, et_linkedin;
	private CheckBox cb_notify_by_email;
	private Button btn_update, btn_cancel;
	private ProgressDialogView progressDialogView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.edit_profile_details_activity);
		Log.i(TAG, "onCreate() called ");
		// Keeps the soft keyboard closed when the screen opens, even though the form is made of
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		progressDialogView = new ProgressDialogView(context);
		try {
			// initData must run first, because the fetch result ends in setData, which writes into
			// the views bound here.
			initData();
			// The fetched values reach the form through mHandler, not through this call's return.
			getJsonDataFromServerProfileEditData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData(){
		Log.i(TAG, "initData() called ");
		et_first_name = (EditText) findViewById(R.id.et_first_name);
		et_last_name = (EditText) findViewById(R.id.et_last_name);
		et_about_me = (EditText) findViewById(R.id.et_about_me);
		et_web_address = (EditText) findViewById(R.id.et_web_address);
		et_phone_no = (EditText) findViewById(R.id.et_phone_no);
		et_facebook = (EditText) findViewById(R.id.et_facebook);
		et_twitter = (EditText) findViewById(R.id.et_twitter);
		et_google_plus = (EditText) findViewById(R.id.et_google_plus);
		et_linkedin = (EditText) findViewById(R.id.et_linkedin);
		cb_notify_by_email = (CheckBox) findViewById(R.id.cb_notify_by_email);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}
	
	/*
	 * Initialize data
	 * */
	private void setData(){
		// Expects both model fields to be non-null, which mHandler checks before calling this
		// method.
		try {
			et_first_name.setText(userBasicDetailsJsonData.getFirst_name());
			et_last_name.setText(userBasicDetailsJsonData.getLast_name());
			if(userBasicDetailsJsonData.getNotify_by_email()!=null){
				try {
					// Only the value 1 ticks the box. For example "0", "2" or a non-numeric string
					// leave it as laid out. A parse failure is caught here, so the fields below
					// still get filled.
					int notify_by_email = Integer.parseInt(userBasicDetailsJsonData.getNotify_by_email());
					if (notify_by_email == 1) {
						cb_notify_by_email.setChecked(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Null social values become empty text rather than leaving whatever the layout held.
			if(userSocialProfileJsonData.getAbout()!=null){
				et_about_me.setText(userSocialProfileJsonData.getAbout());
			}
			else{
				et_about_me.setText("");
			}
			
			if(userSocialProfileJsonData.getWebsite()!=null){
				et_web_address.setText(userSocialProfileJsonData.getWebsite());
			}
			else{
				et_web_address.setText("");
			}
			if(userSocialProfileJsonData.getPhone()!=null){
				et_phone_no.setText(userSocialProfileJsonData.getPhone());
			}
			else{
				et_phone_no.setText("");
			}
			if(userSocialProfileJsonData.getFacebook()!=null){
				et_facebook.setText(userSocialProfileJsonData.getFacebook());
			}
			else{
				et_facebook.setText("");
			}
			if(userSocialProfileJsonData.getTwitter()!=null){
				et_twitter.setText(userSocialProfileJsonData.getTwitter());
			}
			else{
				et_twitter.setText("");
			}
			if(userSocialProfileJsonData.getGoogleplus()!=null){
				et_google_plus.setText(userSocialProfileJsonData.getGoogleplus());
			}
			else{
				et_google_plus.setText("");
			}
			if(userSocialProfileJsonData.getLinkedin()!=null){
				et_linkedin.setText(userSocialProfileJsonData.getLinkedin());
			}
			else{
				et_linkedin.setText("");
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			}
	}
	
	/*
	 * Update data
	 * */
	private void update(){
		Log.i(TAG, "update() called ");
		try {
			// Both names are required. Whitespace-only input counts as empty, so "   " shows a
			// toast, moves focus to the field and sends nothing.
			if(et_first_name.getText()!=null && !et_first_name.getText().toString().trim().equals("")){
				if(et_last_name.getText()!=null && !et_last_name.getText().toString().trim().equals("")){
					String first_name = et_first_name.getText().toString().trim();
					String last_name = et_last_name.getText().toString().trim();
					// The checkbox becomes 0 or 1 and is stored as the string "0" or "1", matching
					// the parse in setData.
					int notify_by_email = 0;
					if(cb_notify_by_email.isChecked()){
						notify_by_email =1;
					}
					String about_me = "";
					if(et_about_me.getText().toString().trim().length()>0){
						about_me = et_about_me.getText().toString().trim();
					}
					String web_address = "";
					// An empty web address is allowed and sent as "". A non-empty one must match
					// Patterns.WEB_URL or the method returns here. The phone number below follows
					// the same rule with Patterns.PHONE.
					if(et_web_address.getText().toString().trim().length()>0){
						
						if (et_web_address.getText().toString().trim().length() >0 && !Patterns.WEB_URL.matcher(et_web_address.getText().toString().trim()).matches()){		            
							Helper.showCustomToast(getResources().getString(R.string.enter_a_valid_webaddress), getResources().getDrawable(R.drawable.information), EditProfileDetailsActivity.this);
							et_web_address.requestFocus();
							return;
						}		        
						web_address = et_web_address.getText().toString().trim();
					}
					String phone_no = "";
					if(et_phone_no.getText().toString().trim().length()>0){
						if (et_phone_no.getText().toString().trim().length()>0 && !Patterns.PHONE.matcher(et_phone_no.getText().toString().trim()).matches()) {
							Helper.showCustomToast(getResources().getString(R.string.enter_a_valid_phonenumber), getResources().getDrawable(R.drawable.information), EditProfileDetailsActivity.this);
							et_phone_no.requestFocus();
							return;
						}
						phone_no = et_phone_no.getText().toString().trim();
					}
					// Social handles are sent trimmed, with no format check; blank input becomes
					// "".
					String facebook = "";
					if(et_facebook.getText().toString().trim().length()>0){
						facebook = et_facebook.getText().toString().trim();
					}
					String twitter = "";
					if(et_twitter.getText().toString().trim().length()>0){
						twitter = et_twitter.getText().toString().trim();
					}
					String google_plus = "";
					if(et_google_plus.getText().toString().trim().length()>0){
						google_plus = et_google_plus.getText().toString().trim();
					}
					String linkedin = "";
					if(et_linkedin.getText().toString().trim().length()>0){
						linkedin = et_linkedin.getText().toString().trim();
					}
					
					// All checks above finish before either model is touched, so a rejected form
					// leaves the models as they were. The models are null when the fetch failed;
					// fresh ones let the update still go out.
					if(userBasicDetailsJsonData==null){
						userBasicDetailsJsonData = new UsersBasicDetailsJsonData();
					}
					userBasicDetailsJsonData.setFirst_name(first_name);
					userBasicDetailsJsonData.setLast_name(last_name);
					userBasicDetailsJsonData.setNotify_by_email(""+notify_by_email);
					if(userSocialProfileJsonData==null){
						userSocialProfileJsonData = new UserSocialProfileJsonData();
					}
					userSocialProfileJsonData.setAbout(about_me);
					userSocialProfileJsonData.setWebsite(web_address);
					userSocialProfileJsonData.setPhone(phone_no);
					userSocialProfileJsonData.setFacebook(facebook);
					userSocialProfileJsonData.setTwitter(twitter);
					userSocialProfileJsonData.setGoogleplus(google_plus);
					userSocialProfileJsonData.setLinkedin(linkedin);
					getJsonDataFromServerProfileUpdateData();
				}
				else{
					Helper.showCustomToast(getResources().getString(R.string.enter_lastname), getResources().getDrawable(R.drawable.information), EditProfileDetailsActivity.this);
					et_last_name.requestFocus();
				}
			}
			else{
				Helper.showCustomToast(getResources().getString(R.string.enter_firstname), getResources().getDrawable(R.drawable.information), EditProfileDetailsActivity.this);
				et_first_name.requestFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_update:
			update();
			break;

		case R.id.btn_cancel:
			// Cancel goes through onBackPressed, which only finishes the screen and saves nothing.
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG,"onBackPressed() called ");
		finish();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * setData runs there. If either model is still null after case 8, the form stays blank but can
	 * still be submitted.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 8:
        		if(userBasicDetailsJsonData!=null && userSocialProfileJsonData!=null){
        			setData();
        		}
        		break;
        		
        	}
        }
	};
	
	/**
	 * Shared by the fetch callback, mHandler and update(); update() sends the same instances that
	 * the fetch filled.
	 */
	private UsersBasicDetailsJsonData userBasicDetailsJsonData = null;
	private UserSocialProfileJsonData userSocialProfileJsonData = null;
	
	// Send request for service call to web server for get profile edit data.
	private void getJsonDataFromServerProfileEditData() {
		Log.i(TAG, "getJsonDataFromServerProfileEditData() called . . .");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// Shown before the request and hidden in the callback's finally block.
			progressDialogView.showDialog();
			jsonHandler.getProfileEditData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// Only the result code "success" reads the map. Any other code shows
						// resObj's text in a dialog.
						if ("success".equals(resCode)) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> hashMap = (HashMap<String, Object>) resObj;
							if (hashMap != null	&& hashMap.size() > 0){
								Log.i(TAG,"getJsonDataFromServerProfileEditData(), hashMap : "+ hashMap.toString());
								// The value under each key overwrites its field. A missing
								// "basicInfo" or "profileInfo" entry sets that field to null.
								userBasicDetailsJsonData = (UsersBasicDetailsJsonData) hashMap.get("basicInfo");
								if(userBasicDetailsJsonData!=null){
									Log.i(TAG,"getJsonDataFromServerProfileEditData(), userBasicDetailsJsonData : "+ userBasicDetailsJsonData.toString());
								}
								else{
									Log.i(TAG,"getJsonDataFromServerProfileEditData(), userBasicDetailsJsonData is null");
								}
								
								userSocialProfileJsonData = (UserSocialProfileJsonData) hashMap.get("profileInfo");
								if(userSocialProfileJsonData!=null){
									Log.i(TAG,"getJsonDataFromServerProfileEditData(), userSocialProfileJsonData : "+ userSocialProfileJsonData.toString());
								}
								else{
									Log.i(TAG,"getJsonDataFromServerProfileEditData(), userSocialProfileJsonData is null");
								}
							}
							else {
								Log.i(TAG,"getJsonDataFromServerProfileEditData(), hashMap is null or empty");
							}
								
						} else {
							Helper.showOkDialog("92FiveApp",resObj.toString(),(Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						progressDialogView.hideDialog();
						// Runs even on failure or an exception, so mHandler's null check is what
						// keeps setData from running without data.
						mHandler.sendEmptyMessage(8);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Send request for service call to web server for update profile data.
	private void getJsonDataFromServerProfileUpdateData() {
		Log.i(TAG, "getJsonDataFromServerProfileUpdateData() called ");
		try {
			JSONHandler jsonHandler = new JSONHandler(context);
			// Recreates the dialog if the field is null, since it is only built in onCreate.
			if(progressDialogView==null){
				progressDialogView = new ProgressDialogView(context);
			}
			progressDialogView.showDialog();
			jsonHandler.updateProfileData(new ReqResService() {
				@Override
				public void onResponce(Object resObj, Object resCode) {
					try {
						// On success the server's message is shown as a toast, the static refresh
						// flag is set and the screen closes. On failure the screen stays open with
						// the entered values, so the user can retry.
						if ("success".equals(resCode)) {
							Helper.showCustomToast(resObj.toString(), getResources().getDrawable(R.drawable.check),(Activity) context);
							Constants.Profile.refreshProfile = true;
							finish();
						} else {
							Helper.showOkDialog("92FiveApp",resObj.toString(),(Activity) context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						progressDialogView.hideDialog();
					}
				}
			}, userBasicDetailsJsonData,userSocialProfileJsonData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
