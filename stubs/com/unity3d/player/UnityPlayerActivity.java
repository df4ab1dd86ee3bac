// Stand-in for the Unity engine's player activity: it shows a plain View as the game's content.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This stub shows an empty View, whereas Unity's activity creates a UnityPlayer and runs the
    // game in it.
    setContentView(new View(this));
  }
}
