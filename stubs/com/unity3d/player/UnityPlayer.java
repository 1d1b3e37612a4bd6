// Stand-in for the Unity engine's UnityPlayer (the host engine is not rebuilt): it only holds the game's current
// activity, which the game (here a test or the example) sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
