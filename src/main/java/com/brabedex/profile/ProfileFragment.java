/*
 * Shows a read-only profile card built from two model objects given to the constructor. Rows with
 * null or empty values are hidden. onCreateView binds the views and calls setData.
 * onActivityCreated, which comes after onCreateView, sets context, and onResume then loads the
 * profile image again with that context. Clicks open the image screen, or open the website or a
 * social link through an ACTION_VIEW intent.
 */
package com.brabedex.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabedex.R;
import com.brabedex.helper.Helper;
import com.brabedex.model.UserSocialProfileJsonData;
import com.brabedex.model.UsersBasicDetailsJsonData;

public class ProfileFragment extends Fragment implements View.OnClickListener{
	final private static String TAG = "[ProfileFragment] : ";
	private TextView tv_user_name,tv_email, tv_mobile_no, tv_web_url, tv_about;
	private LinearLayout ll_about;
	private ImageView iv_profile_pic, iv_facebook, iv_twitter, iv_google_plus, iv_linked_in;
	/**
	 * Both stay null when the no-argument constructor is used, and setData then hides every detail
	 * row and icon.
	 */
	private UsersBasicDetailsJsonData userBacisDetailsJsonData = null;
	private UserSocialProfileJsonData userSocialProfileJsonData = null;
	/**
	 * Filled by setData from the basic details and passed to the image screen on click; stays null
	 * when there are no basic details.
	 */
	private String profilePicURL = null;
	private LayoutInflater inflater;
	Context context;
	
	public ProfileFragment(){
	}
	
	public ProfileFragment(UsersBasicDetailsJsonData userBacisDetailsJsonData, UserSocialProfileJsonData userSocialProfileJsonData){
		try {
			this.userBacisDetailsJsonData = userBacisDetailsJsonData;
			this.userSocialProfileJsonData = userSocialProfileJsonData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			Log.i(TAG, "onResume() called");
			String profile_image_name = null;
			// Reloads the image on each resume, by which time onActivityCreated has set context.
			if(userBacisDetailsJsonData!=null){
				profile_image_name = userBacisDetailsJsonData.getProfile_image_name();
			}
			
			Log.i(TAG, "onResume(), profilePicURL : "+profile_image_name);
			if(profile_image_name!=null){
				try {
					Helper.displayImageUsingImageLoader(context, profile_image_name, iv_profile_pic, R.drawable.profile_bg, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned here, after onCreateView has already run setData.
		this.context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PreferenceManager.getDefaultSharedPreferences(getActivity());		
		View rootView = inflater.inflate(R.layout.profile_fragment, container, false);
		tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
		tv_email = (TextView) rootView.findViewById(R.id.tv_email);
		tv_mobile_no = (TextView) rootView.findViewById(R.id.tv_mobile_no);
		tv_web_url = (TextView) rootView.findViewById(R.id.tv_web_url);
		tv_web_url.setOnClickListener(this);
		tv_about = (TextView) rootView.findViewById(R.id.tv_about);
		ll_about = (LinearLayout) rootView.findViewById(R.id.ll_about);
		iv_profile_pic = (ImageView) rootView.findViewById(R.id.iv_profile_pic);
		iv_profile_pic.setOnClickListener(this);
		iv_facebook = (ImageView) rootView.findViewById(R.id.iv_facebook);
		iv_facebook.setOnClickListener(this);
		iv_twitter = (ImageView) rootView.findViewById(R.id.iv_twitter);
		iv_twitter.setOnClickListener(this);
		iv_google_plus = (ImageView) rootView.findViewById(R.id.iv_google_plus);
		iv_google_plus.setOnClickListener(this);
		iv_linked_in = (ImageView) rootView.findViewById(R.id.iv_linked_in);
		iv_linked_in.setOnClickListener(this);
		// Runs only after every view above is bound, because setData touches all of them.
		setData();
		this.inflater = inflater;
		return rootView;
	}
	
	// Add data to all field.
	private void setData(){
		try {
			if(userBacisDetailsJsonData!=null){
				// Joins first and last name with one space. Java string concatenation turns a null
				// part into the text "null".
				tv_user_name.setText(userBacisDetailsJsonData.getFirst_name()+" "+userBacisDetailsJsonData.getLast_name());
				tv_email.setText(userBacisDetailsJsonData.getEmail());
				profilePicURL = userBacisDetailsJsonData.getProfile_image_name();
				if(profilePicURL!=null){
					try {
						Helper.displayImageUsingImageLoader(context, profilePicURL, iv_profile_pic, R.drawable.profile_bg, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else{
				tv_user_name.setVisibility(View.GONE);
				tv_email.setVisibility(View.GONE);
			}
			
			if(userSocialProfileJsonData!=null){
				// Phone, website and about are each hidden when null or "".
				if(userSocialProfileJsonData.getPhone()!=null && !"".equals(userSocialProfileJsonData.getPhone())){
					tv_mobile_no.setText(userSocialProfileJsonData.getPhone());
				}
				else{
					tv_mobile_no.setVisibility(View.GONE);
				}
				
				if(userSocialProfileJsonData.getWebsite()!=null && !"".equals(userSocialProfileJsonData.getWebsite())){
					tv_web_url.setText(userSocialProfileJsonData.getWebsite());
				}
				else{
					tv_web_url.setVisibility(View.GONE);
				}
				
				if(userSocialProfileJsonData.getAbout()!=null && !"".equals(userSocialProfileJsonData.getAbout())){
					tv_about.setText(userSocialProfileJsonData.getAbout());
				}
				else{			
					// A missing about text hides the whole ll_about container, not just the text
					// view.
					ll_about.setVisibility(View.GONE);
				}
				
				// Each icon keeps its layout visibility only when its value is present, so a click
				// below comes only from icons that have a value.
				if(userSocialProfileJsonData.getFacebook()==null || "".equals(userSocialProfileJsonData.getFacebook())){
					iv_facebook.setVisibility(View.GONE);
				}
				
				if(userSocialProfileJsonData.getTwitter()==null || "".equals(userSocialProfileJsonData.getTwitter())){
					iv_twitter.setVisibility(View.GONE);
				}
				
				if(userSocialProfileJsonData.getGoogleplus()==null || "".equals(userSocialProfileJsonData.getGoogleplus())){
					iv_google_plus.setVisibility(View.GONE);
				}
				
				if(userSocialProfileJsonData.getLinkedin()==null || "".equals(userSocialProfileJsonData.getLinkedin())){
					iv_linked_in.setVisibility(View.GONE);
				}
			}
			else{
				// With no social profile, every social row and icon is hidden.
				tv_mobile_no.setVisibility(View.GONE);
				tv_web_url.setVisibility(View.GONE);
				ll_about.setVisibility(View.GONE);
				iv_facebook.setVisibility(View.GONE);
				iv_twitter.setVisibility(View.GONE);
				iv_google_plus.setVisibility(View.GONE);
				iv_linked_in.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/*
	 * Handle click events for profile picture, web address and social icons.
	 * */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.iv_profile_pic:
				// profilePicURL may be null here when no basic details were given.
				Intent intent = new Intent(context,ProfileImageActivity.class);
				intent.putExtra("profilePicURL", profilePicURL);
				context.startActivity(intent);
				break;
			case R.id.tv_web_url:
				String url = userSocialProfileJsonData.getWebsite();
				if(!url.startsWith("http://") && !url.startsWith("https://")){
					url = "http://"+ url;
				}
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(browserIntent);
				break;
			case R.id.iv_facebook:
				context.getPackageManager().getLaunchIntentForPackage(
						"com.facebook.katana");
				// The intent is set to null just above, so the browser branch runs: the stored
				// handle is appended to the site's web address prefix. The twitter and google plus
				// cases below work the same way.
				Intent facebook = null;
				 if (facebook == null) {
					 url = "http://www.facebook.com/"+ userSocialProfileJsonData.getFacebook();
					 facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(url));				 
				 }
				 else {
					 facebook.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 }
				context.startActivity(facebook);		        
				break;
			case R.id.iv_twitter:
				context.getPackageManager().getLaunchIntentForPackage(
						"com.twitter.android");
				Intent twitter = null;
				 if (twitter == null) {
					 url = "http://www.twitter.com/"+ userSocialProfileJsonData.getTwitter();
					 twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(url));				 
				 }
				 else {
					 twitter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 }
				context.startActivity(twitter);
				break;
			case R.id.iv_google_plus:
				context.getPackageManager().getLaunchIntentForPackage(
						"com.google.android.apps.plus");
				Intent googlePlus = null;
				 if (googlePlus == null) {
					 url = "http://www.plus.google.com/"+ userSocialProfileJsonData.getGoogleplus();
					 googlePlus = new Intent(Intent.ACTION_VIEW, Uri.parse(url));				 
				 }
				 else {
					 googlePlus.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 }
				context.startActivity(googlePlus);
				break;
			case R.id.iv_linked_in:
				context.getPackageManager().getLaunchIntentForPackage(
						"com.linkedin.android");
				Intent linkedIn = null;
				 if (linkedIn == null) {
					 // Unlike the other social cases, the stored value is used as the whole URL,
					 // with no prefix added.
					 url = userSocialProfileJsonData.getLinkedin();
					 linkedIn = new Intent(Intent.ACTION_VIEW, Uri.parse(url));				 
				 }
				 else {
					 linkedIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 }
				context.startActivity(linkedIn);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
