package com.obmenia.photoshapes;

import android.app.Activity;

/**
 * The screen that the splash hands on to. The rest of the app is not part of this code.
 */
public class LauncherActivity extends Activity {
}
