/*
 * Checks EmulatorDetector against the default Robolectric device with one thing changed at a time:
 * emulator hardware, an installed listed package, and a telephony line number with and without the
 * phone-state permission.
 */
package com.drabevex.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest
{
	private Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(DrabeVexAnswerActivity.class).setup().get();
	}

	// as the activity's detectEmulator() chains it
	private boolean detect() {
		// The one-slot array lets the lambda set the result, and detect calls the listener before
		// returning, so the slot is filled by the time it is read.
		boolean[] result = new boolean[1];
		EmulatorDetector.with(activity)
				.setCheckTelephony(true)
				.addPackageName("com.bluestacks")
				.setDebug(true)
				.detect(isEmulator -> result[0] = isEmulator);
		return result[0];
	}

	@Test
	public void emulatorBuildValuesMarkAnEmulator() {
		ShadowBuild.setHardware("ranchu");
		assertTrue(detect());
		assertTrue(EmulatorDetector.phoneDatas.contains("HARDWARE=ranchu;"));
	}

	@Test
	public void anEmulatorPackageMarksAnEmulator() {
		// The default Robolectric device gives no sign, so the later true comes from the package.
		// Its entry ends phoneDatas because packages are checked last.
		assertFalse(detect());
		PackageInfo bluestacks = new PackageInfo();
		bluestacks.packageName = "com.bluestacks";
		shadowOf(activity.getPackageManager()).installPackage(bluestacks);
		assertTrue(detect());
		assertTrue(EmulatorDetector.phoneDatas.endsWith("PACKAGE=com.bluestacks;"));
	}

	@Test
	public void telephonyValuesCountOnlyWithThePhoneStatePermission() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setLine1Number("15555215554");
		// Without the permission the telephony check returns before recording anything, so
		// LINE_NUMBER is absent even though the number matches.
		assertFalse(detect());
		assertFalse(EmulatorDetector.phoneDatas.contains("LINE_NUMBER"));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertTrue(detect());
		assertTrue(EmulatorDetector.phoneDatas.contains("LINE_NUMBER=15555215554;"));
	}
}
