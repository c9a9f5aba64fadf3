/*
 * Shows battery readings taken from battery-change broadcasts and runs a timed sequence of images
 * and messages when the main image button is pressed. onCreate registers the receiver and enables
 * the second button only if a power-usage summary screen can be resolved; onDestroy drops pending
 * handler work and unregisters the receiver. A click on the image button posts runnables at fixed
 * delays up to 22 seconds, each swapping the drawable and message, and the last one shows a dialog
 * that leads to tips() and Apprate(). Apprate() checks SessionManager's stored flag to choose
 * between a rating prompt and closing the activity.
 */
package com.ta.bb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;

public class BatteryBooster extends Activity implements View.OnClickListener {

	private TextView alertText, batteryStatus;
	private ImageButton button_main;
	private Button button_powersummary;
	private Intent intentBatteryUsage;
	private CheckBox dontShowAgain;
	public static final String PREFS_NAMEBB1 = "MyPrefsFileBB1";
	boolean canBoost = true;
	/**
	 * Replaced by a fresh instance on each Apprate() call; the "Rate now" listener reads this
	 * field when it is clicked, not when the dialog is built.
	 */
	SessionManager session;
	private BroadcastReceiver batteryReceiver;
	// Runs the boost sequence; what it still holds is dropped when the activity is destroyed.
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppLovinSdk.initializeSdk(getBaseContext());

		button_main = (ImageButton) findViewById(R.id.button_boost);
		button_main.setOnClickListener(this);

		button_powersummary = (Button) findViewById(R.id.button1);
		button_powersummary.setOnClickListener(this);

		batteryStatus = (TextView) findViewById(R.id.textViewBatteryStatus);
		// Decodes the drawable at full size, then scales it to a fixed 250x250 with filtering;
		// every frame of the sequence repeats these steps, so each frame gets a new bitmap.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat);
		int width = 250;
		int height = 250;
		Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
		button_main.setImageBitmap(resizedbitmap);
		alertText = (TextView) findViewById(R.id.textView_battboost);
		alertText.setText("Touch Above Button To Boost Battery");
		alertText.setTextColor(Color.RED);
		
		
		// Each field is overwritten on every broadcast; -1 is the fallback when the intent lacks
		// that extra, and the status text then shows -1 for it.
		batteryReceiver = new BroadcastReceiver() {
			int scale = -1;
			int level = -1;
			int voltage = -1;
			int temp = -1;
			int technology = -1, charging = -1;

			@Override
			public void onReceive(Context context, Intent intent) {
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
				technology = intent.getIntExtra(
						BatteryManager.EXTRA_TECHNOLOGY, -1);
				charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

				// Values are shown raw: EXTRA_TEMPERATURE is in tenths of a degree Celsius and
				// EXTRA_VOLTAGE in millivolts, so level 57, scale 100, temp 305 and voltage 4012
				// give "Battery Level: 57/100," then "Battery Temp: 305" and "Battery Voltage:
				// 4012" on separate lines.
				batteryStatus.setText("Battery Level: " + level + "/" + scale
						+ "," + "\nBattery Temp: " + temp + "\nBattery Voltage: "
						+ voltage);

			}
		};
		
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
		// the status text is filled before the battery next changes.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);

		intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// resolveActivity returns null when nothing handles the intent; disabling the button then
		// keeps the startActivity call in onClick from being reached and throwing
		// ActivityNotFoundException.
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(
				intentBatteryUsage, 0);
		if (resolveInfo == null) {
			Toast.makeText(this, "Not Support!", Toast.LENGTH_LONG).show();
			button_powersummary.setEnabled(false);
		} else {
			button_powersummary.setEnabled(true);
		}

	}

	@Override
	protected void onDestroy() {
		// A null token matches every callback and message, so no frame or dialog runnable is left
		// to run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after this activity is gone.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		

		// Reached only when the button is enabled, which onCreate allows only if the intent
		// resolved.
		if (v == button_powersummary) {
			startActivity(intentBatteryUsage);
		}

		// canBoost makes the sequence run once per activity instance. It is not saved, so a
		// recreated activity starts with true again.
		if (v == button_main && canBoost) {
			


			// The first frame is drawn at once, on the click itself; the later frames come from
			// the handler.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.bat1);
			int width = 250;
			int height = 250;
			Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,
					true);
			button_main.setImageBitmap(resizedbitmap);
			alertText = (TextView) findViewById(R.id.textView_battboost);
			alertText.setText("Please wait, Analysing Battery..");
			alertText.setTextColor(Color.RED);
			
			
			// Each delay counts from this click, not from the previous frame: frames land at 2, 4,
			// 6, 10, 14, 16 and 20 seconds and the dialog at 22, so the gaps are 2 or 4 seconds.
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat2);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Analysing Battery..");
					alertText.setTextColor(Color.RED);
					
				}
			}, 2000);
			
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat3);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Analysing Battery..");
					alertText.setTextColor(Color.RED);
					
				}
			}, 4000);
			
			// From this 6-second frame on, the message turns green and reads "Running Algorithm".
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat4);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Running Algorithm..");
					alertText.setTextColor(Color.GREEN);
					
				}
			}, 6000);
			
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat5);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Running Algorithm..");
					alertText.setTextColor(Color.GREEN);
					
				}
			}, 10000);
			
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat6);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Running Algorithm..");
					alertText.setTextColor(Color.GREEN);
					
				}
			}, 14000);
			
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat7);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Please wait, Running Algorithm..");
					alertText.setTextColor(Color.GREEN);
							
				}
			}, 16000);
			
			// Last frame, at 20 seconds, replaces the message with the success text two seconds
			// before the dialog.
			handler.postDelayed(new Runnable() {
				public void run() {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bat8);
					int width = 250;
					int height = 250;
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, width, height,true);
					button_main.setImageBitmap(resizedbitmap);
					alertText = (TextView) findViewById(R.id.textView_battboost);
					alertText.setText("Algorithm Executed Successfully..");
					alertText.setTextColor(Color.GREEN);
					
				}
			}, 20000);
			// Set after all runnables are posted; since clicks are handled one at a time on the
			// main thread, no second tap can reach this block meanwhile, and clearing the flag
			// would not cancel runs already posted.
			canBoost = false;
			
			// Built on BatteryBooster.this because showing a dialog needs an activity context; "Ok
			// Thanks !" goes to Apprate() and "Tips" to tips(), which itself ends in Apprate().
			handler.postDelayed(new Runnable() {
				public void run() {
					new AlertDialog.Builder(BatteryBooster.this).setMessage(getString(R.string.successmessage))
							.setPositiveButton("Ok Thanks !",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								Apprate();
								}
							}).setNeutralButton("Tips", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								tips();
								}
							}).show();
				}
			}, 22000);
			
							
			
		}

	}

	/**
	 * Shows the batterysavetips string in a one-button dialog whose button also calls Apprate(),
	 * so both buttons of the success dialog end at the rating prompt or at finish().
	 */
	public void tips() {

			new AlertDialog.Builder(BatteryBooster.this)
					.setMessage(getString(R.string.batterysavetips)).setPositiveButton("Ok Thanks !",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								Apprate();
								}
							}).show();

	}

	/**
	 * A new SessionManager is read on every call. If the stored flag is already true, the activity
	 * closes with no dialog. "May be later" also closes it. "Rate now" opens the store page and
	 * records the flag, but leaves the activity open; with no store app it only shows a toast.
	 */
	@SuppressWarnings("deprecation")
	public void Apprate() {

		session = new SessionManager(getApplicationContext());
		// isRate() falls back to false, so on a first run with nothing stored the prompt is shown.
		if (session.isRate() != true) {
			
			
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
		      adb.setTitle("Please Rate Us");
		      adb.setMessage("Thanks For The Support. Would You Please Take Moment To Rate This App @ Google Play ? \n\n(After Rating, This Dialog Will Never Reappear.)");
		      adb.setNegativeButton("May be later", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		             finish();
		          }});
		      
		      adb.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		          try {
		          startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=com.ta.bb")));
		          // Runs only if startActivity did not throw, so on a device with no store app the
		          // flag stays unset and the prompt appears again on the next call.
		          session.setRated(true);
		          } catch (ActivityNotFoundException e) {
		          	Toast.makeText(BatteryBooster.this, "Not Support!", Toast.LENGTH_LONG).show();
		          }
		          }});
		      adb.setIcon(R.drawable.icon);
		      adb.show();
				
		}
		else
		{
			finish();
		}

	}
}
