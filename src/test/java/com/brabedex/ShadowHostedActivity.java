package com.brabedex;

import android.app.Activity;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's ShadowActivity answers getParent() from a field of its own, which only its test
 * API sets. The main screen hosts its sections through LocalActivityManager, which gives each
 * hosted activity its parent through Activity.attach, as on a device: answer that one.
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		try {
			Field parent = Activity.class.getDeclaredField("mParent");
			parent.setAccessible(true);
			return (Activity) parent.get(realActivity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
