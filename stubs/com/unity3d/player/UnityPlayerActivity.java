// Stand-in for the Unity engine that loads this plug-in: its player activity, here a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
