/*
 * Finds the launcher activity through the package manager, using the manifest's MAIN and LAUNCHER
 * entry instead of a named class, and builds it through the whole visible lifecycle.
 * BatteryBoosterTest starts every screen through launch, so a change to the manifest's launcher
 * changes what those tests drive.
 */
package com.ta.bb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app here: launches the manifest's launcher activity under Robolectric and prints
 * what the screen shows. The tests launch it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// This returns null when the package has no launcher activity, and the next line then
		// throws NullPointerException.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(app, launcher.activityInfo.name);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible in order, so the screen is
		// fully shown when this returns.
		return Robolectric.buildActivity(type, main).setup();
	}

	@Test
	public void start() throws Exception {
		// Asserts nothing; it passes unless launching throws.
		Activity activity = launch().get();
		System.out.println("Launched " + activity.getClass().getName() + ": " + activity.getTitle());
		System.out.println(((TextView) activity.findViewById(R.id.textView_battboost)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.textViewBatteryStatus)).getText());
		System.out.println("Power usage summary button enabled: " + activity.findViewById(R.id.button1).isEnabled());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
