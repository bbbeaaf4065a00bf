package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface TWActivityCallback {
    default void onCreate(Bundle b) {}
    default void onStart() {}
    default void onRestart() {}
    default void onResume() {}
    default void onPause() {}
    default void onStop() {}
    default void onDestroy() {}
    default void onNewIntent(Intent i) {}
    default void onSaveInstanceState(Bundle b) {}
    default void onActivityResult(int q, int r, Intent d) {}
    default void onRequestPermissionsResult(int q, String[] p, int[] r) {}
    default void onBackPressed() {}
    default void onConfigurationChanged(Configuration c) {}
    default void onWindowFocusChanged(boolean f) {}
}
