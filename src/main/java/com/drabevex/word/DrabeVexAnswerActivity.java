/*
 * Unity player activity that keeps its first instance in a static field so static helpers can
 * reach it, and offers device services: ad mediation setup, emulator and developer-mode checks, a
 * phone-state permission request, and APK download, install and uninstall. Emulator data and
 * download progress go back to the Unity object "GameEnv" through UnitySendMessage. The permission
 * outcome is kept in a static flag that isGetImeiPermission reads. Static helpers dereference
 * _instance, so onCreate must run before them. downloadAPK works on a background thread and hands
 * off to InstallApk on the UI thread once the file is written.
 */
package com.drabevex.word;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class DrabeVexAnswerActivity extends UnityPlayerActivity
{
	public static final int REQUEST_READ_PHONE_STATE = 1;
	/**
	 * Starts true and is only ever set to false, in onRequestPermissionsResult; nothing sets it
	 * back, so it means "not permanently refused" rather than "granted".
	 */
	private static boolean isHaveIMEIPermission = true;
	/**
	 * Set by the first onCreate only and never cleared, so later instances of this activity do not
	 * replace it.
	 */
	private static DrabeVexAnswerActivity _instance=null;
	public String channelName ="xiaomi";
	public static String getChannelName()
	{
		// Throws NullPointerException if called before any onCreate has set _instance.
		return _instance.channelName;
	} 
	public static void checkDevicePermission(){
		_instance.checkImei();
	}
	public void checkDevicePermissionxxx()
	{
		checkImei();
	}
	public static void initYSDKX()
	{
	}
	public void initYSDK()
	{
	}
	
	public static void initADSDK()
	{
		// Depends on _instance, so it can only succeed after onCreate.
		TTMediationAdSdk.initialize(_instance.getApplicationContext(), buildConfig());
	}
	/**
	 * Every call builds the same config from fixed segment values; nothing here varies per user.
	 */
	private static TTAdConfig buildConfig() {
		UserInfoForSegment userInfo = new UserInfoForSegment();
		userInfo.setUserId("msdk demo");
		userInfo.setGender("male");
		userInfo.setChannel("msdk channel");
		userInfo.setSubChannel("msdk sub channel");
		userInfo.setAge(999);
		userInfo.setUserValueGroup("msdk demo user value group");

		return new TTAdConfig.Builder()
				.appId("YOUR_PANGLE_APP_ID")
				.appName("不忘单词")
				.openAdnTest(false)
				.isPanglePaid(false)
				.openDebugLog(false)
				.usePangleTextureView(true)
				.setPangleTitleBarTheme(1)
				.allowPangleShowNotify(true)
				.allowPangleShowPageWhenScreenLock(true)
				.setPangleDirectDownloadNetworkType(4, 3)
				.needPangleClearTaskReset()
				.setUserInfoForSegment(userInfo)
				.build();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super so the base context is attached, and installs the secondary dex files
		// before any class from them is loaded.
		MultiDex.install(base);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(_instance==null)
		{
			_instance = this;
		}
	}	
	
	public static String getEmulatorInfo()
	{
		return EmulatorDetector.phoneDatas;
	}
	
	public void detectEmulator() {
		// Clears the shared result first so that getEmulatorInfo and the callback report only data
		// from this run.
		EmulatorDetector.phoneDatas = "";
		EmulatorDetector.with(this)
				.setCheckTelephony(true)
				.addPackageName("com.bluestacks")
				.setDebug(true)
				.detect(new EmulatorDetector.OnEmulatorDetectorListener() {

					@Override
					public void onResult(boolean isEmulator) {
						// Sends the collected phone data, not the isEmulator flag, so Unity
						// receives the same string getEmulatorInfo returns.
						UnityPlayer.UnitySendMessage("GameEnv", "EmulatorDetectorCallBack", EmulatorDetector.phoneDatas);
					}
				});
	}
	
	public static void loginQQ()
	{
	}

	public static void loginWechat()
	{
	}
	
	public static void loginGuest()
	{
	}
	
	public static boolean isGetImeiPermission() {
		return isHaveIMEIPermission;
	}

	private static String getSystemProperty(String key, String def) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method m = clazz.getMethod("get", String.class, String.class);
			// Passes "" as the default to SystemProperties.get, so an unset key yields "" and def
			// comes back only when the reflective call fails.
			return (String) m.invoke(clazz, key, "");
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * True if any of three checks hits; a combined value such as "mtp,adb" fails the first,
	 * exact-match check and is left to the two settings checks.
	 */
	public static boolean isDeveloperMode() {
		String sPersist = getSystemProperty("persist.sys.usb.config", "");
		if ("adb".equals(sPersist)) {
			return true;
		}

		if (isOpenDevelopmentSetting(_instance)) {
			return true;
		}

		if (isUSBDebugSetting(_instance)) {
			return true;
		}

		return false;
	}

	// true=Open,false=Close
	public static boolean isOpenDevelopmentSetting(Activity m_oActivity) {
		// A missing setting falls back to 0 and counts as closed.
		int k = Settings.Secure.getInt(m_oActivity.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
		if (k != 0) {
			return true;
		}
		return false;
	}

	// true=Open,false=Close
	public static boolean isUSBDebugSetting(Activity m_oActivity) {
		int k = Settings.Secure.getInt(m_oActivity.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);

		if (k != 0) {
			return true;
		}
		return false;
	}

	// 判断手机权限
	public void checkImei() {
		Log.e("checkImei", "checkImei");
		// When already granted no request is made, so onRequestPermissionsResult is not called and
		// the flag stays as it was.
		if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			Log.e("heihei", "已经开启");
		} else {
			Log.e("heihei", "还未开启,申请权限开启");
			// The answer arrives later, in onRequestPermissionsResult, under request code 1.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
		}
	}

/**
* @param requestCode 之前我们指定的请求码。
* @param permissions 所有申请的权限数组。
* @param grantResults 对应permissions数组中的权限申请状态。成功授权，则返回PackageManager.PERMISSION_GRANTED。
*/
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_READ_PHONE_STATE:
				// An empty grantResults array, as for a cancelled request, is handled like a
				// refusal; a grant leaves the flag unchanged.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Log.e("heiheigggggggxxxxxxx", "还未开启,申请权限开启");
					if (ActivityCompat.shouldShowRequestPermissionRationale(_instance, Manifest.permission.READ_PHONE_STATE)) {
						Log.e("heihei", "yyyyyyyyyyyyyyyyyyyyy");
					}else{
						// 用户拒绝且选择了不再询问
						isHaveIMEIPermission = false;
					}
				}
				break;
			default:
				break;
		}
	}

	public void downloadAPK(final String _url,final String _filepath ,final String authority)
	{
		Log.i("down","start________________downloadAPK");//正在尝试下载
		Thread downLoadThread = new Thread(new Runnable() {
			 @Override
			 public void run() {
				 try {
					 URL url = new URL(_url);
					 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					 // Timeouts are 5 s to connect and 10 s per read; a timeout throws into the
					 // catch below, so no install happens.
					 conn.setConnectTimeout(5000);
					 conn.setReadTimeout(10000);
					 conn.connect();
					 // Any other status skips both the download and the install and only
					 // disconnects.
					 if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						 // getContentLength returns -1 when the server sends no length, so Unity
						 // would then receive values such as "2048|-1".
						 float length = conn.getContentLength();
						 Log.i("gsc", _filepath);
						 File file = new File(_filepath);
						 //加载流
						 try (InputStream is = conn.getInputStream(); FileOutputStream fileOutputStream = new FileOutputStream(file)) {
							 byte[] b = new byte[1024];
							 int len;
							 //记录读取文件大小的值
							 int tolen = 0;
							 while ((len = is.read(b)) != -1) {
								 fileOutputStream.write(b, 0, len);
								 tolen += len;
								 Log.i("lib_APK", "Progress:" + (tolen / (long) length));
								 // After each read of up to 1024 bytes Unity gets
								 // "bytesSoFar|total", for example "3072|10240" after three full
								 // reads of a 10240-byte file.
								 UnityPlayer.UnitySendMessage("GameEnv", "downApkProcess", tolen + "|" + (long) length);
							 }
						 }
						 //在主线程中启动安装
						 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
							 @Override
							 public void run() {
								_instance.InstallApk(_filepath, authority);
							 }
						 });
					 }
					 conn.disconnect();

				 } catch (Exception e) {
					 // Failures are only logged; Unity gets no message about them.
					 Log.i("down", "start________________downloadAPK" + e.getMessage());
					 e.printStackTrace();
				 }
			 }
		 });
		downLoadThread.start();
	}
	public void uninstall(String packname) {
		Intent uninstall_intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"+packname));
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		uninstall_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(uninstall_intent);
	}
	public void InstallApk(String _filepath,String authority)
	{
		System.out.println("Android下载地址："+_filepath);
		File aFile = new File(_filepath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//在Android 7.0之后，不能使用直接使用 file://path 的方式访问文件
		//需要通过FileProvider来获取  content://path
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0 以上的
			intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(aFile);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// This content Uri replaces the file Uri set just above; the caller's authority must
			// match a FileProvider declared in the manifest.
			uri = FileProvider.getUriForFile(UnityPlayer.currentActivity.getBaseContext(),authority, aFile);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
		} else {
			// Below API 26 the authority parameter is ignored and a fixed authority with the
			// application context is used instead.
			intent = new Intent(Intent.ACTION_VIEW);
			// 在AndroidManifest中的android:authorities值 authorities="com.wjx.fileprovider"
			Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.wjx.fileprovider", aFile);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// Started from the current Unity activity, which passes the read grant flags on to the
		// installer for the content Uri.
		UnityPlayer.currentActivity.startActivity(intent);
	}
}
