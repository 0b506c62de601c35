// Stand-in for the Unity engine's player (the engine is not rebuilt here):
// UnitySendMessage logs what the game's object would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
