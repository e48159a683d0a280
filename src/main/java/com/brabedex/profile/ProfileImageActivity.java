/*
 * Shows a single profile picture full screen in a touch image view. The picture's address comes
 * from the "profilePicURL" extra. The view is left blank when the extra is absent, and
 * R.drawable.profile_bg is passed as the image while loading. The back strip closes the screen the
 * same way the system back key does.
 */
package com.brabedex.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabedex.R;
import com.brabedex.helper.Helper;

public class ProfileImageActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "[ProfileImageActivity] : ";
	
	private Context context = ProfileImageActivity.this; 
    
    private LinearLayout ll_back;
    
    private RelativeLayout rl_image;
    private TouchImageViewWithAspectRatio iv_profile;
    
    /**
     * Remains null unless the launching intent carries the extra.
     */
    private String profilePicURL = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Log.i(TAG, "onCreate() called");
		
		setContentView(R.layout.activity_edit_image);
		getActionBar().hide();
		
        try {
        	initData();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	private void initData() {
		
		Log.i(TAG, "initData() called");
		
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		rl_image = (RelativeLayout)findViewById(R.id.rl_image);
		iv_profile = (TouchImageViewWithAspectRatio)findViewById(R.id.iv_profile);
		
		Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		
    		profilePicURL = extras.getString("profilePicURL", null);
    	}
    	Log.i(TAG, "onResume(), profilePicURL : " + profilePicURL);
    	
    	if (profilePicURL != null) {
    		 
    		try{
    			// If loading fails, the exception is logged and the screen stays open.
    			Helper.displayImageUsingImageLoader(context, profilePicURL, iv_profile, R.drawable.profile_bg, null);
            } catch (Exception e) {
            	e.printStackTrace();
            }
    	}
	}
	
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed() called");
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
			case R.id.ll_back:
					// Routes the tap through onBackPressed so both back paths share one exit.
					onBackPressed();
					break;
					
		default:
			break;
		}
	}
}
