/*
 * Checks that the application object has set its kv and mLocationClient fields. It also checks
 * that exactly one activity answers the launcher intent, and that this activity is the login
 * screen with the username field, password field and login button all showing.
 */
package com.telbera.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alletor.app.BaseApp;
import com.alletor.app.member.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestBase {

	@Test
	public void applicationStartsAndLauncherShowsLoginForm() throws Exception {
		assertNotNull(BaseApp.mApp.kv);
		assertNotNull(BaseApp.mApp.mLocationClient);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BaseApp.mApp.getPackageName());
		List<ResolveInfo> found = BaseApp.mApp.getPackageManager().queryIntentActivities(main, 0);
		// Exactly one launcher is required, so the get(0) below has no other candidate.
		assertEquals(1, found.size());
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(type, main).setup().visible().get();
		assertTrue(launcher instanceof LoginActivity);
		// isShown is only true once the window is visible, which visible() brings about.
		assertTrue(launcher.findViewById(R.id.login_username).isShown());
		assertTrue(launcher.findViewById(R.id.login_password).isShown());
		assertTrue(launcher.findViewById(R.id.login_btn).isShown());
	}
}
