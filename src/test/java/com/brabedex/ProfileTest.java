/*
 * Checks the profile screens against the stub server: the own and another user's profile, the
 * paged timeline, the picture screen, and changes of password, email, details and picture, each
 * verified both on screen and in the server's Store. ownProfile and startNext keep an
 * ActivityController for the profile. backTo uses that controller to pause and resume the profile
 * as if a screen it opened had closed, and that resume is when the changed data shows. After a
 * password or email change the screen opens Login, and signsInAgain completes the round by signing
 * in with the new values.
 */
package com.brabedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabedex.profile.ChangeProfileImageActivity;
import com.brabedex.profile.ProfileFragmentActivityTitlesTraingle;
import com.brabedex.profile.ProfileImageActivity;
import com.brabedex.profile.ProfileTimeLineList;
import com.brabedex.profile.TouchImageView;
import com.brabedex.slidingmenu.SlidingMenuMainActivity;
import com.brabedex.stub.Store;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

	/** Signs in and opens the own profile from the drawer's header, keeping its controller. */
	private ActivityController<ProfileFragmentActivityTitlesTraingle> ownProfile(String email, String password) {
		SlidingMenuMainActivity main = signIn(email, password);
		click(main, R.id.ll_logged_in_username);
		// The drawer header's click starts the profile, and startNext builds it from that very
		// intent so its extras reach it.
		return startNext(main, ProfileFragmentActivityTitlesTraingle.class);
	}

	private static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> cls) {
		// Takes the next activity the source asked to start, checks its class and builds it from
		// that intent up to the resumed state; the start is consumed, so a second call looks at
		// the following one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return controller;
	}

	/** The screen opened from the profile has closed: the profile comes back to the front. */
	private static void backTo(ActivityController<ProfileFragmentActivityTitlesTraingle> profile, Activity closed) {
		assertTrue(closed.isFinishing());
		// Pausing and resuming the kept controller runs the profile's resume handling again, and
		// the checks after backTo rely on that to show data changed by the closed screen.
		profile.pause().resume();
		settle();
	}

	/** The screen that signed out opened Login: the given account signs in there. */
	private static void signsInAgain(Activity signedOut, String email, String password) {
		Login login = (Login) next(signedOut);
		type(login, R.id.et_email, email);
		type(login, R.id.et_password, password);
		click(login, R.id.btnLogin);
		// A dialog is up after this sign-in, and it is answered with its negative button before
		// the main screen is expected.
		clickInDialog(R.id.btn_alert_negative);
		assertTrue(next(login) instanceof SlidingMenuMainActivity);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView timeline(ProfileFragmentActivityTitlesTraingle profile) {
		// Searches the support fragments for the timeline page and returns its list, failing if
		// that page has not been created.
		for (android.support.v4.app.Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ProfileTimeLineList) {
				return ((ProfileTimeLineList) fragment).getListView();
			}
		}
		throw new AssertionError("no timeline page");
	}

	private static String row(ListView list, int position) {
		// Builds a fresh row from the adapter and returns its timeline text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_time_line)).getText().toString();
	}

	private static Store.User user(Store store, String email) {
		synchronized (store) {
			// Reads the user under the store's lock; a null result means no user has that email,
			// which the email test uses to prove the old address is gone.
			return store.userByEmail(email);
		}
	}

	@Test
	public void showsTheOwnProfileTimelineWithLoadMoreAndThePicture() {
		ProfileFragmentActivityTitlesTraingle profile = ownProfile("admin@team.local", "admin123").get();
		assertEquals("Adam Admin", text(profile, R.id.tv_user_name));
		assertEquals("admin@team.local", text(profile, R.id.tv_email));
		assertEquals("+1 555 0100", text(profile, R.id.tv_mobile_no));
		assertEquals("Runs the team's projects.", text(profile, R.id.tv_about));

		ListView list = timeline(profile);
		ListAdapter adapter = list.getAdapter();
		// 7 timeline rows plus a load-more row at position 7; one click brings the total to 10
		// plus the footer, and the next finds no more, so the footer taken before the clicks shows
		// the no-more text.
		assertEquals(7 + 1, adapter.getCount());
		assertEquals("uploaded the file brief.txt", row(list, 0));
		View loadMore = adapter.getView(7, null, list);
		click(loadMore);
		assertEquals(10 + 1, list.getAdapter().getCount());
		click(loadMore);
		assertEquals(profile.getString(R.string.no_more_data_found), ((TextView) loadMore).getText().toString());

		click(profile, R.id.iv_profile_pic);
		Activity picture = next(profile);
		assertTrue(picture instanceof ProfileImageActivity);
		// The picture screen gets the image URL built from the server's base URL and user id 1.
		assertEquals(server.url() + "/images/profile/1", picture.getIntent().getStringExtra("profilePicURL"));
	}

	@Test
	public void aTurnedProfileShowsItsDataAgain() {
		ActivityController<ProfileFragmentActivityTitlesTraingle> profile = ownProfile("admin@team.local", "admin123");
		// Recreating the activity mimics a rotation; the name must show again once the new
		// instance has loaded.
		profile.recreate();
		settle();
		assertEquals("Adam Admin", text(profile.get(), R.id.tv_user_name));
	}

	@Test
	public void opensAnotherUsersProfileFromAProjectsCollaborators() {
		SlidingMenuMainActivity main = signIn("user@team.local", "user123");
		// The plain user reaches the admin's profile through the bell, then the Website Relaunch
		// notification link, then the project's collaborator whose view is tagged with user id 1.
		click(main.getActionBar().getCustomView().findViewById(R.id.iv_notification));
		Activity notifications = next(main);
		ListView list = (ListView) notifications.findViewById(R.id.ls_notification);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView link = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_notification_type);
			if ("Website Relaunch".equals(link.getText().toString())) {
				click(link);
				break;
			}
		}
		Activity project = next(notifications);
		click(project.getWindow().getDecorView().findViewWithTag("1"));
		ProfileFragmentActivityTitlesTraingle profile = startNext(project, ProfileFragmentActivityTitlesTraingle.class).get();
		assertEquals("Adam Admin", text(profile, R.id.tv_user_name));
		assertEquals("admin@team.local", text(profile, R.id.tv_email));
		// On someone else's profile the edit-details and change-password links are hidden.
		assertEquals(View.GONE, profile.findViewById(R.id.tv_edit_details).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.tv_change_password).getVisibility());
		ListView timeline = timeline(profile);
		assertEquals("uploaded the file brief.txt", row(timeline, 0));
		// Position 7 is the load-more footer here too, and one click again brings 10 rows.
		click(timeline.getAdapter().getView(7, null, timeline));
		assertEquals(10 + 1, timeline.getAdapter().getCount());

		// From another user's profile, view-profile opens the signed-in user's own profile, where
		// editing shows again.
		click(profile, R.id.tv_view_profile);
		ProfileFragmentActivityTitlesTraingle own = startNext(profile, ProfileFragmentActivityTitlesTraingle.class).get();
		assertEquals("Uma User", text(own, R.id.tv_user_name));
		assertEquals(View.VISIBLE, own.findViewById(R.id.tv_edit_details).getVisibility());
	}

	@Test
	public void changesThePasswordThenSignsInWithIt() {
		ProfileFragmentActivityTitlesTraingle profile = ownProfile("user@team.local", "user123").get();
		click(profile, R.id.tv_change_password);
		Activity change = next(profile);
		// "short" fails the length rule, and the pair after it fails the match rule; neither
		// attempt changes the stored password.
		type(change, R.id.et_password, "short");
		type(change, R.id.et_confirm_password, "short");
		click(change, R.id.btn_submit);
		assertEquals(change.getString(R.string.password_length_constraint), ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_password, "new-secret-1");
		type(change, R.id.et_confirm_password, "new-secret-2");
		click(change, R.id.btn_submit);
		assertEquals(change.getString(R.string.password_and_confirm_password_should_match), ShadowToast.getTextOfLatestToast());
		assertEquals("user123", user(server.store(), "user@team.local").password);

		// Only the confirm field is retyped, so the password field still holds new-secret-1 from
		// before.
		type(change, R.id.et_confirm_password, "new-secret-1");
		click(change, R.id.btn_submit);
		assertEquals("new-secret-1", user(server.store(), "user@team.local").password);
		signsInAgain(change, "user@team.local", "new-secret-1");
	}

	@Test
	public void changesTheEmailThenSignsInWithIt() {
		ProfileFragmentActivityTitlesTraingle profile = ownProfile("user@team.local", "user123").get();
		click(profile, R.id.tv_change_email);
		Activity change = next(profile);
		assertEquals("user@team.local", text(change, R.id.tv_current_email));
		// Without an @ the value fails the email check, and the old address still finds the user.
		type(change, R.id.et_email, "uma.at.team.local");
		click(change, R.id.btn_submit);
		assertEquals(change.getString(R.string.please_enter_valid_email_address), ShadowToast.getTextOfLatestToast());
		assertNotNull(user(server.store(), "user@team.local"));

		type(change, R.id.et_email, "uma@team.local");
		click(change, R.id.btn_submit);
		// After the change the old address finds no user, and the account signs in under the new
		// one with its unchanged password.
		assertNull(user(server.store(), "user@team.local"));
		signsInAgain(change, "uma@team.local", "user123");
	}

	@Test
	public void editsTheDetailsFromSettingsAndTheProfileShowsThem() {
		SlidingMenuMainActivity main = signIn("admin@team.local", "admin123");
		openMenu(main, "Settings");
		SettingsFragment settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		// The user name in Settings opens the profile from the main screen, so startNext is asked
		// of the main screen.
		click(settings.getView().findViewById(R.id.tv_username));
		ActivityController<ProfileFragmentActivityTitlesTraingle> profile = startNext(main, ProfileFragmentActivityTitlesTraingle.class);
		click(profile.get(), R.id.tv_edit_details);
		Activity edit = next(profile.get());
		// The edit form opens filled with the stored first name and web address.
		assertEquals("Adam", text(edit, R.id.et_first_name));
		assertEquals("http://team.local", text(edit, R.id.et_web_address));
		type(edit, R.id.et_first_name, "Adrian");
		type(edit, R.id.et_phone_no, "+1 555 0199");
		click(edit, R.id.btn_update);
		assertEquals("Adrian", user(server.store(), "admin@team.local").firstName);
		// The profile shows the joined first and last name and the new phone only after backTo has
		// resumed it.
		backTo(profile, edit);
		assertEquals("Adrian Admin", text(profile.get(), R.id.tv_user_name));
		assertEquals("+1 555 0199", text(profile.get(), R.id.tv_mobile_no));
	}

	private static File png(File file, int width, int height) throws Exception {
		// Creates the parent folders, then writes a solid bitmap of the given size as PNG; PNG is
		// lossless, so the quality argument of 100 has no effect.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Picks "from camera" or "from gallery" in the chooser and answers with the picture. */
	private static void pick(ChangeProfileImageActivity change, int button, Intent result) {
		// Opens the chooser dialog, presses the given source button, then answers the
		// activity-for-result request it started with RESULT_OK and the given data; the latest
		// dialog is dismissed last so the next pick opens a fresh one.
		click(change, R.id.tv_choose_image);
		click(ShadowDialog.getLatestDialog().findViewById(button));
		ShadowActivity.IntentForResult request = shadowOf(change).getNextStartedActivityForResult();
		shadowOf(change).receiveResult(request.intent, Activity.RESULT_OK, result);
		settle();
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void changesThePictureFromCameraOrGalleryThenRestoresTheDefault() throws Exception {
		ActivityController<ProfileFragmentActivityTitlesTraingle> profile = ownProfile("leader@team.local", "leader123");
		click(profile.get(), R.id.tv_change_profile_image);
		ChangeProfileImageActivity change = (ChangeProfileImageActivity) next(profile.get());
		TouchImageView picture = (TouchImageView) change.findViewById(R.id.picture);

		// The camera path takes its picture from image.png in external storage, so that file is
		// written first and a null result intent is enough; its 300 px width then shows on the
		// picture view.
		png(new File(Environment.getExternalStorageDirectory(), "image.png"), 300, 200);
		pick(change, R.id.btnFrmCamera, null);
		Drawable camera = picture.getDrawable();
		assertEquals(300, camera.getIntrinsicWidth());
		File gallery = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"), 120, 160);
		// The gallery answer carries a file URI, and a different drawable shows that the picture
		// was replaced.
		pick(change, R.id.btnFrmGallery, new Intent().setData(Uri.fromFile(gallery)));
		assertNotSame(camera, picture.getDrawable());

		// Submitting stores the picture as JPEG: the bytes begin with FF D8, the JPEG
		// start-of-image marker, even though both sources were PNG.
		click(change, R.id.tv_submit);
		Store.User leader = user(server.store(), "leader@team.local");
		assertNotNull(leader.imageBytes);
		assertEquals("image/jpeg", leader.imageMimeType);
		assertEquals((byte) 0xFF, leader.imageBytes[0]);
		assertEquals((byte) 0xD8, leader.imageBytes[1]);
		backTo(profile, change);
		// The saved picture URL now ends in a v=1 query; once the default is restored the saved
		// value differs from it.
		String changed = server.url() + "/images/profile/3?v=1";
		assertEquals(changed, PreferenceManager.getDefaultSharedPreferences(change).getString("profile_pic_url", null));

		click(profile.get(), R.id.tv_change_profile_image);
		change = (ChangeProfileImageActivity) next(profile.get());
		// Choosing the default image clears the stored bytes.
		click(change, R.id.tv_set_default_image);
		assertNull(leader.imageBytes);
		backTo(profile, change);
		assertFalse(changed.equals(PreferenceManager.getDefaultSharedPreferences(change).getString("profile_pic_url", null)));
	}
}
