// Stand-in for the ad mediation SDK (ad services are not rebuilt here):
// initialize logs the config it is given.
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

public class TTMediationAdSdk
{
	public static void initialize(Context context, TTAdConfig config) {
		Log.i("TTMediationAdSdk", "initialize " + config.appId + " " + config.appName + " user " + config.userInfo.userId);
	}
}
