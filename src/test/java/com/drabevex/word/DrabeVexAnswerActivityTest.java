/*
 * Drives the game activity through Robolectric and checks permission requests, ad SDK setup,
 * emulator and developer-mode reports, APK download and install, and uninstall. Messages to the
 * game are read back from the log, because UnityPlayer.UnitySendMessage logs each one as
 * object.method: message under the UnityPlayer tag. Each test gets a fresh activity after launch
 * resets the static state that earlier tests leave behind.
 */
package com.drabevex.word;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DrabeVexAnswerActivityTest
{
	private static final String APK = "application/vnd.android.package-archive";
	private DrabeVexAnswerActivity activity;

	@Before
	public void launch() throws Exception {
		// the activity's statics and FileProvider's cache of roots outlive a test
		setStatic(DrabeVexAnswerActivity.class, "_instance", null);
		// imeiPermissionIsLostOnlyByDenialWithoutRationale leaves this false, so every test starts
		// with it true.
		setStatic(DrabeVexAnswerActivity.class, "isHaveIMEIPermission", true);
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// setup runs the activity through create, start and resume.
		activity = Robolectric.buildActivity(DrabeVexAnswerActivity.class).setup().get();
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Returns, oldest first, the message part of every logged send to the given method of the
	 * GameEnv object.
	 */
	static List<String> sentToGame(String method) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			if (item.msg.startsWith("GameEnv." + method + ": ")) {
				// The prefix is GameEnv. (8 chars), then the method, then ": " (2 chars); for
				// downApkProcess (14 chars) the first 24 characters are cut, leaving for example
				// 5000|5000.
				messages.add(item.msg.substring(method.length() + 10));
			}
		}
		return messages;
	}

	@Test
	public void launchRegistersTheActivityForTheGame() {
		assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals("xiaomi", DrabeVexAnswerActivity.getChannelName());
	}

	@Test
	public void checkDevicePermissionRequestsPhoneStateOnlyWhenNotGranted() {
		// With the permission granted, no request is made.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		DrabeVexAnswerActivity.checkDevicePermission();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		// Once the permission is denied, a request for exactly that permission carries the
		// activity's request code.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		DrabeVexAnswerActivity.checkDevicePermission();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(DrabeVexAnswerActivity.REQUEST_READ_PHONE_STATE, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
	}

	@Test
	public void imeiPermissionIsLostOnlyByDenialWithoutRationale() {
		String[] permissions = {Manifest.permission.READ_PHONE_STATE};
		// A grant sets the flag. A denial keeps it while the system would still show a rationale,
		// and clears it only when no rationale would be shown.
		activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(DrabeVexAnswerActivity.isGetImeiPermission());

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
		activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(DrabeVexAnswerActivity.isGetImeiPermission());

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
		activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertFalse(DrabeVexAnswerActivity.isGetImeiPermission());
	}

	@Test
	public void initADSDKHandsTheBuiltConfigToTheAdSdk() {
		DrabeVexAnswerActivity.initADSDK();
		// TTMediationAdSdk.initialize logs initialize, the app id, the app name, user and the user
		// id, so this one line checks the three values the activity put in its config.
		assertEquals("initialize YOUR_PANGLE_APP_ID 不忘单词 user msdk demo", ShadowLog.getLogsForTag("TTMediationAdSdk").get(0).msg);
	}

	@Test
	public void detectEmulatorSendsThePhoneDatasToTheGame() {
		activity.detectEmulator();
		String datas = DrabeVexAnswerActivity.getEmulatorInfo();
		// Robolectric reports Build.MODEL as robolectric, so the build entry appears as recorded
		// by EmulatorDetector.
		assertTrue(datas, datas.contains("MODEL=robolectric;"));
		// Exactly one message, equal to the stored string, goes to EmulatorDetectorCallBack.
		assertEquals(List.of(datas), sentToGame("EmulatorDetectorCallBack"));
	}

	@Test
	public void developerModeFollowsUsbConfigAndSettings() {
		// Each source alone turns developer mode on: first the setting, then adb with the setting
		// reset, then the USB config property with both reset.
		assertFalse(DrabeVexAnswerActivity.isDeveloperMode());
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 1);
		assertTrue(DrabeVexAnswerActivity.isDeveloperMode());
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
		assertTrue(DrabeVexAnswerActivity.isDeveloperMode());
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
		ShadowSystemProperties.override("persist.sys.usb.config", "adb");
		assertTrue(DrabeVexAnswerActivity.isDeveloperMode());
	}

	@Test
	public void downloadAPKSavesTheFileReportsProgressAndOpensTheInstaller() throws Exception {
		byte[] body = new byte[5000];
		// A fixed seed gives the same 5000 bytes on every run.
		new java.util.Random(1).nextBytes(body);
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/missing.apk", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		File file = new File(activity.getExternalFilesDir(null), "game.apk");
		try {
			download(address + "/game.apk", file);
			assertArrayEquals(body, Files.readAllBytes(file.toPath()));
			List<String> progress = sentToGame("downApkProcess");
			// Only the last report is checked; with 5000 bytes it must be 5000|5000.
			assertEquals("5000|5000", progress.get(progress.size() - 1));
			assertInstallerFor(file);

			// a refused download leaves the earlier file and opens no installer for it
			download(address + "/missing.apk", file);
			assertArrayEquals(body, Files.readAllBytes(file.toPath()));
			// assertInstallerFor already took the first installer intent, so null here means the
			// refused download started none.
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	private void download(String url, File file) throws InterruptedException {
		// Threads that appear during the call and carry the default Thread- name are joined, up to
		// 10 seconds each, so the download finishes before the checks.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		activity.downloadAPK(url, file.getPath(), "com.wjx.fileprovider");
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		// Then runs whatever the download posted to the main looper before the test inspects the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertInstallerFor(File file) {
		// Takes the next started intent out of the queue, so a later call sees only the intents
		// that follow.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(APK, intent.getType());
		// The URI uses the authority passed to the activity and the downloads path, and ends in
		// the file name.
		assertEquals("content://com.wjx.fileprovider/downloads/" + file.getName(), intent.getData().toString());
	}

	@Test
	public void installApkOpensTheInstallerWithAFileProviderUri() throws Exception {
		File file = new File(activity.getExternalFilesDir(null), "word.apk");
		file.createNewFile();
		activity.InstallApk(file.getPath(), "com.wjx.fileprovider");
		assertInstallerFor(file);
	}

	@Test
	public void uninstallStartsTheDeleteScreenForThePackage() {
		// from Android 9 on, the application context starts no activity outside a new task
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
		activity.uninstall("com.example.game");
		// The delete screen is started through the application, so the intent is held by the
		// application's shadow.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.example.game", intent.getDataString());
	}
}
