/*
 * Checks that the rated flag kept by SessionManager outlives the instance that set it, since every
 * check uses a fresh instance on the same application context, and that createLoginSession clears
 * it again.
 */
package com.ta.bb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void ratedFlagIsFalseUntilSetPersistsAndResets() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(new SessionManager(context).isRate());
		new SessionManager(context).setRated(true);
		SessionManager later = new SessionManager(context);
		assertTrue(later.isRate());
		later.createLoginSession();
		assertFalse(new SessionManager(context).isRate());
	}
}
