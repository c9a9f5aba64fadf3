/*
 * Robolectric tests that launch the app's launcher screen and check its boost button, battery
 * readout, power usage button, timed boost animation and the dialogs that follow it. Time moves
 * only when the paused main looper is idled, so each check idles to an exact offset from the tap.
 * The tap helpers idle for zero after clicking so posted work runs before any assertion. Dialogs
 * are always read as the latest one ShadowAlertDialog recorded, so a test that shows none gets
 * null.
 */
package com.ta.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryBoosterTest {

	/**
	 * Status text for frames bat1 to bat3, in red; RUNNING follows from bat4 to bat7, in green.
	 */
	private static final String ANALYSING = "Please wait, Analysing Battery..";
	private static final String RUNNING = "Please wait, Running Algorithm..";

	/**
	 * The cast fails with ClassCastException if the manifest's launcher activity is not
	 * BatteryBooster.
	 */
	private static BatteryBooster launch() throws Exception {
		return (BatteryBooster) Start.launch().get();
	}

	/**
	 * Advances the main looper's clock by millis and runs every task that falls due by then.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the given time after the tap. A redraw may move the clock past a frame's time. */
	private static void idleUntil(long tappedAt, long millis) {
		// Idles only the gap still left, so the target stays absolute: tapped at 1000 with the
		// clock at 1500, millis 2000 idles 1500 and lands at 3000.
		idle(tappedAt + millis - SystemClock.uptimeMillis());
	}

	/** Taps boost and returns the time of the tap, as the click handler saw it after its redraw. */
	private static long tapBoost(BatteryBooster activity) {
		tap(activity, R.id.button_boost);
		return SystemClock.uptimeMillis();
	}

	private static void tap(BatteryBooster activity, int id) {
		activity.findViewById(id).performClick();
		// Idling for zero runs what is already due, such as work the click posted, without moving
		// the clock.
		idle(0);
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(0);
	}

	private static String label(AlertDialog dialog, int which) {
		return dialog.getButton(which).getText().toString();
	}

	/** The boost button shows the given frame at 250x250, under the given text in the given colour. */
	private static void assertShows(BatteryBooster activity, int frame, String text, int color) {
		// The cast assumes the button's drawable is a BitmapDrawable and throws otherwise.
		Bitmap shown = ((BitmapDrawable) activity.<ImageButton>findViewById(R.id.button_boost)
				.getDrawable()).getBitmap();
		// The resource is decoded on its own, so its pixel coordinates differ from those of the
		// 250x250 bitmap on the button.
		Bitmap source = BitmapFactory.decodeResource(activity.getResources(), frame);
		assertEquals(250, shown.getWidth());
		assertEquals(250, shown.getHeight());
		// A point of each frame's shape above its word: every frame has its own colour there.
		assertEquals(source.getPixel(50, 12), shown.getPixel(125, 30));
		TextView alert = activity.findViewById(R.id.textView_battboost);
		assertEquals(text, alert.getText().toString());
		assertEquals(color, alert.getCurrentTextColor());
	}

	/** Taps boost and waits out the sequence; returns the success dialog. */
	private static AlertDialog boost(BatteryBooster activity) {
		// 22000 ms after the tap is when the success dialog is due; null comes back if none was
		// shown.
		idleUntil(tapBoost(activity), 22000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertRatingPrompt() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Please Rate Us", shadowOf(prompt).getTitle().toString());
		assertEquals(R.drawable.icon, shadowOf(prompt).getIconId());
		assertEquals("Rate now", label(prompt, AlertDialog.BUTTON_POSITIVE));
		assertEquals("May be later", label(prompt, AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void mainScreenShowsBoostButtonAndTexts() throws Exception {
		// Before any tap the button shows bat, under the red prompt.
		BatteryBooster activity = launch();
		assertShows(activity, R.drawable.bat, "Touch Above Button To Boost Battery", Color.RED);
		assertTrue(activity.findViewById(R.id.textViewBatteryStatus).isShown());
		assertTrue(activity.findViewById(R.id.button1).isShown());
	}

	@Test
	public void batteryReadingsShowAtOnceAndUpdate() throws Exception {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
		// The broadcast is sticky, so the screen's receiver gets it on registration and the
		// readout is filled at launch, before any change arrives.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		BatteryBooster activity = launch();
		TextView status = activity.findViewById(R.id.textViewBatteryStatus);
		assertEquals("Battery Level: 80/100,\nBattery Temp: 312\nBattery Voltage: 4100", status.getText().toString());

		// With the voltage extra gone, the readout shows -1 in its place.
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 79).removeExtra(BatteryManager.EXTRA_VOLTAGE);
		// This is not sticky, so only receivers already registered get it; the idle below delivers
		// it.
		activity.sendBroadcast(battery);
		idle(0);
		assertEquals("Battery Level: 79/100,\nBattery Temp: 312\nBattery Voltage: -1", status.getText().toString());
	}

	@Test
	public void powerUsageSummaryStartsWhenAnActivityHandlesIt() throws Exception {
		Intent summary = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "com.android.settings";
		handler.activityInfo.name = "PowerUsageSummary";
		// Registering a handler for the summary intent is what keeps the button enabled and the
		// toast absent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(summary, handler);
		BatteryBooster activity = launch();
		assertTrue(activity.findViewById(R.id.button1).isEnabled());
		assertNull(ShadowToast.getTextOfLatestToast());
		tap(activity, R.id.button1);
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void powerUsageSummaryUnsupportedToastsAndDisablesButton() throws Exception {
		// With no handler registered, launch alone raises the toast and disables the button.
		BatteryBooster activity = launch();
		assertEquals("Not Support!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.button1).isEnabled());
	}

	@Test
	public void boostPlaysFramesTimedFromTheTap() throws Exception {
		BatteryBooster activity = launch();
		long tappedAt = tapBoost(activity);
		assertShows(activity, R.drawable.bat1, ANALYSING, Color.RED);
		// Each row gives the ms after the tap at which the button switches to that frame, text and
		// colour.
		Object[][] steps = {
				{ 2000, R.drawable.bat2, ANALYSING, Color.RED },
				{ 4000, R.drawable.bat3, ANALYSING, Color.RED },
				{ 6000, R.drawable.bat4, RUNNING, Color.GREEN },
				{ 10000, R.drawable.bat5, RUNNING, Color.GREEN },
				{ 14000, R.drawable.bat6, RUNNING, Color.GREEN },
				{ 16000, R.drawable.bat7, RUNNING, Color.GREEN },
				{ 20000, R.drawable.bat8, "Algorithm Executed Successfully..", Color.GREEN } };
		int frame = R.drawable.bat1;
		String text = ANALYSING;
		int color = Color.RED;
		for (Object[] step : steps) {
			long at = (Integer) step[0];
			// One ms earlier the previous row's frame, text and colour must still show, so each
			// switch is pinned to its exact ms.
			idleUntil(tappedAt, at - 1);
			assertShows(activity, frame, text, color);
			idleUntil(tappedAt, at);
			frame = (Integer) step[1];
			text = (String) step[2];
			color = (Integer) step[3];
			assertShows(activity, frame, text, color);
		}
		// At 20000 the last frame is up but the success dialog is not yet due.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rotatingMidSequenceDropsTheOldScreensDialog() throws Exception {
		ActivityController<? extends Activity> screen = Start.launch();
		tapBoost((BatteryBooster) screen.get());
		// Recreating destroys the tapped screen and starts a new one that is never tapped.
		screen.recreate();
		// 22000 ms is the point at which a dialog would be due, yet neither screen shows one.
		idle(22000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void furtherBoostTapsDoNothing() throws Exception {
		BatteryBooster activity = launch();
		long tappedAt = tapBoost(activity);
		idleUntil(tappedAt, 3000);
		// A second tap at 3000 leaves the sequence on bat2 and does not restart it.
		tap(activity, R.id.button_boost);
		assertShows(activity, R.drawable.bat2, ANALYSING, Color.RED);
		idleUntil(tappedAt, 22000);
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		// A tap after the sequence has ended neither replays the frames nor shows another dialog,
		// so the latest dialog stays the same object.
		tap(activity, R.id.button_boost);
		idle(22000);
		assertShows(activity, R.drawable.bat8, "Algorithm Executed Successfully..", Color.GREEN);
		assertSame(success, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void successDialogAfter22SecondsLeadsToRating() throws Exception {
		BatteryBooster activity = launch();
		long tappedAt = tapBoost(activity);
		// One ms before 22000 no dialog exists yet; it appears exactly at 22000.
		idleUntil(tappedAt, 21999);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idleUntil(tappedAt, 22000);
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(success.isShowing());
		assertEquals(activity.getString(R.string.successmessage), shadowOf(success).getMessage().toString());
		assertEquals("Ok Thanks !", label(success, AlertDialog.BUTTON_POSITIVE));
		assertEquals("Tips", label(success, AlertDialog.BUTTON_NEUTRAL));
		// Pressing OK on the success dialog opens the rating prompt when the rated flag is not
		// set.
		press(success, AlertDialog.BUTTON_POSITIVE);
		assertRatingPrompt();
	}

	@Test
	public void tipsDialogLeadsToRating() throws Exception {
		BatteryBooster activity = launch();
		// The neutral Tips button swaps the success dialog for the tips dialog.
		press(boost(activity), AlertDialog.BUTTON_NEUTRAL);
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tips.isShowing());
		assertEquals(activity.getString(R.string.batterysavetips), shadowOf(tips).getMessage().toString());
		assertEquals("Ok Thanks !", label(tips, AlertDialog.BUTTON_POSITIVE));
		press(tips, AlertDialog.BUTTON_POSITIVE);
		assertRatingPrompt();
	}

	@Test
	public void rateNowOpensStoreStoresFlagAndStaysOpen() throws Exception {
		BatteryBooster activity = launch();
		// OK on the success dialog, then Rate now on the prompt that follows.
		press(boost(activity), AlertDialog.BUTTON_POSITIVE);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link carries the app's package name as its id.
		assertEquals("market://details?id=com.ta.bb", store.getDataString());
		assertTrue(new SessionManager(activity).isRate());
		// Rate now opens the store and sets the flag, but leaves the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void mayBeLaterClosesTheScreen() throws Exception {
		BatteryBooster activity = launch();
		press(boost(activity), AlertDialog.BUTTON_POSITIVE);
		// May be later finishes the screen and leaves the rated flag unset.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertFalse(new SessionManager(activity).isRate());
	}

	@Test
	public void alreadyRatedClosesWithoutPrompt() throws Exception {
		BatteryBooster activity = launch();
		// The flag is set before boosting, so OK skips the prompt.
		new SessionManager(activity).setRated(true);
		AlertDialog success = boost(activity);
		press(success, AlertDialog.BUTTON_POSITIVE);
		// No new dialog was shown, so the latest dialog is still the success dialog.
		assertSame(success, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}
}
