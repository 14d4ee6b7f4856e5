/*
 * Shows instructions for granting the app read access to media files. The screen has a back
 * button, a confirm button, and three hint strings drawn as a bulleted list.
 */
package com.motorola.gamemode.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MediaPermissionClickListener;
import app.callbacks.MediaPermissionHintClickListener;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import java.util.List;

import kotlin.collections.CollectionsKt;

import text.StringFormatter;

/**
 * This is to show the user the instruction to grant the gamespace permission to read the media files
 */
public final class MediaPermissionHint extends AppCompatActivity {

    public static final String logTag = DebugFlags.LogTags.getLogTag();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_permission_hint);
        if (DebugFlags.DEBUG) {
            Log.d(logTag, "onCreate");
        }
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new MediaPermissionHintClickListener(this));

        ((TextView) findViewById(R.id.confirm)).setOnClickListener(new MediaPermissionClickListener(0, this));

        TextView instructionView = (TextView) findViewById(R.id.instruction_details);
        List<String> hintItems = CollectionsKt.listOf(new String[]{getResources().getString(R.string.first_hint),
                getResources().getString(R.string.second_hint),
                getResources().getString(R.string.third_hint)});

        // each hint becomes a bulleted line
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_4dp);
        SpannableStringBuilder spans = new SpannableStringBuilder();
        for (String hint : hintItems) {
            // The trailing newline ends each hint's paragraph, so BulletSpan, a paragraph style,
            // draws one bullet per hint.
            SpannableStringBuilder bullet = new SpannableStringBuilder(StringFormatter.concat(hint, "\n"));
            // The span covers only the hint text. For a 10-character hint, the builder holds 11
            // characters and the span runs from 0 to 10. The bullet gap is margin_4dp in pixels.
            bullet.setSpan(new BulletSpan(margin), 0, hint.length(), 0);
            // append copies the bullet's spans and shifts them to the text's new position in the
            // combined builder.
            spans.append(bullet);
        }
        instructionView.setText(spans);
    }
}
