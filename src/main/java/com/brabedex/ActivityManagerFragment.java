package com.brabedex;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.os.Bundle;
import android.util.Log;

/**
 * A Fragment that owns a LocalActivityManager, so that it can host the windows of child
 * activities (what an ActivityGroup did for activities). The hosting Activity is the parent of
 * the child activities, so a child's getParent() returns it.
 */
public class ActivityManagerFragment extends Fragment {

	private static final String TAG               = "[ActivityManagerFragment] : ";

	private static final String KEY_STATE_BUNDLE  = "localActivityManagerState";

	private LocalActivityManager mLocalActivityManager;

	protected LocalActivityManager getLocalActivityManager() {
		return mLocalActivityManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "onCreate() called . . .");

		Bundle state = null;
		if (savedInstanceState != null) {
			state = savedInstanceState.getBundle(KEY_STATE_BUNDLE);
		}

		// This runs before onCreateView, because the manager starts no activity until
		// dispatchCreate has been called.
		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		mLocalActivityManager.dispatchCreate(state);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(TAG, "onSaveInstanceState() called . . .");
		outState.putBundle(KEY_STATE_BUNDLE, mLocalActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume() called . . .");
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause() called . . .");
		mLocalActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop() called . . .");
		mLocalActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy() called . . .");
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
