/*
 * Stand-in for the screen recorder settings screen of the phone's core settings app (not
 * available here): its presence tells the game mode that screen recording is offered; opened, it
 * closes at once.
 */
package com.motorola.coresettingsext.screenrecord;

import android.app.Activity;
import android.os.Bundle;

public class ScreenRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
