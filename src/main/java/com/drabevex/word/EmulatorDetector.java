/*
 * Decides whether the app runs on an emulator by matching build values, optional telephony values
 * and installed packages the caller lists against fixed signs. Callers get an instance from with,
 * chain the setters, then call detect. detect passes one StringBuilder through each check, every
 * inspected value is appended as name=value;, and the result is stored in the static phoneDatas.
 */
package com.drabevex.word;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmulatorDetector
{
	public interface OnEmulatorDetectorListener
	{
		void onResult(boolean isEmulator);
	}

	// parts of the Build values that emulators report
	private static final String[] EMULATOR_MARKS = {"generic", "sdk", "emulator", "simulator", "goldfish", "ranchu", "vbox86", "genymotion"};
	/**
	 * Overwritten by every detect call.
	 */
	public static String phoneDatas = "";
	private final Context context;
	private final List<String> packageNames = new ArrayList<>();
	private boolean checkTelephony;
	private boolean debug;

	private EmulatorDetector(Context context) {
		this.context = context;
	}

	public static EmulatorDetector with(Context context) {
		return new EmulatorDetector(context);
	}

	public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
		this.checkTelephony = checkTelephony;
		return this;
	}

	public EmulatorDetector addPackageName(String packageName) {
		packageNames.add(packageName);
		return this;
	}

	public EmulatorDetector setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void detect(OnEmulatorDetectorListener listener) {
		StringBuilder datas = new StringBuilder();
		// The non-short-circuit | runs all three checks, so entries always come build first, then
		// telephony, then packages.
		boolean isEmulator = checkBuild(datas) | checkTelephony(datas) | checkPackages(datas);
		phoneDatas = datas.toString();
		// Called synchronously, before detect returns.
		listener.onResult(isEmulator);
	}

	private boolean checkBuild(StringBuilder datas) {
		String[][] values = {{"FINGERPRINT", Build.FINGERPRINT}, {"MODEL", Build.MODEL}, {"MANUFACTURER", Build.MANUFACTURER},
				{"BRAND", Build.BRAND}, {"DEVICE", Build.DEVICE}, {"PRODUCT", Build.PRODUCT}, {"HARDWARE", Build.HARDWARE}};
		boolean found = false;
		for (String[] value : values) {
			// String.valueOf turns a null value into "null", and lower-casing lets "Ranchu" match
			// "ranchu".
			String lower = String.valueOf(value[1]).toLowerCase(Locale.ROOT);
			boolean marked = false;
			for (String mark : EMULATOR_MARKS) {
				marked |= lower.contains(mark);
			}
			found |= record(datas, value[0], value[1], marked);
		}
		return found;
	}

	private boolean checkTelephony(StringBuilder datas) {
		// Without the option or the granted permission, nothing is recorded and the check is
		// negative.
		if (!checkTelephony || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephony.getDeviceId();
		String line = telephony.getLine1Number();
		String operator = telephony.getNetworkOperatorName();
		// A device id of zeros only, a line number with this prefix, or the operator Android in
		// any case counts as a sign; null values never do.
		return record(datas, "DEVICE_ID", deviceId, deviceId != null && deviceId.matches("0+"))
				| record(datas, "LINE_NUMBER", line, line != null && line.startsWith("155552155"))
				| record(datas, "OPERATOR", operator, "Android".equalsIgnoreCase(operator));
	}

	private boolean checkPackages(StringBuilder datas) {
		boolean found = false;
		for (String packageName : packageNames) {
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so only installed packages are recorded.
				context.getPackageManager().getPackageInfo(packageName, 0);
				found |= record(datas, "PACKAGE", packageName, true);
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		return found;
	}

	/**
	 * Returns the flag unchanged, so callers can OR it into their result.
	 */
	private boolean record(StringBuilder datas, String name, String value, boolean emulator) {
		datas.append(name).append('=').append(value).append(';');
		if (debug) {
			Log.d("EmulatorDetector", name + "=" + value + (emulator ? " (emulator)" : ""));
		}
		return emulator;
	}
}
