// Stand-in for the AppLovin ad SDK, which is not rebuilt here: it holds only the member the app
// calls, shows no ads and uses no network.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	/**
	 * Does nothing here, unlike AppLovin's, which starts SDK initialization.
	 */
	public static void initializeSdk(Context context) {
	}
}
