// Stand-in for the Unity engine's player activity (the engine is not rebuilt here):
// it only makes the started activity UnityPlayer.currentActivity, as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
