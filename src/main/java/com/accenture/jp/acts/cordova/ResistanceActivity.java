/*
 * Shows a plain white screen with the launching intent's "TR_MESSAGE" text in black, using
 * 20-pixel side padding and centre layout gravity. The layout is built in code, without a resource
 * file.
 */
package com.accenture.jp.acts.cordova;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class ResistanceActivity extends AppCompatActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // 中央配置
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(20, 0, 20, 0);
        // The intent must carry extras, because getExtras() returns null otherwise and this line
        // throws. The launch in ResistancePlugin always adds a bundle, though its message may be
        // null, which TextView shows as empty text.
        textView.setText(getIntent().getExtras().getString("TR_MESSAGE"));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textLayoutParams);
        layout.addView(textView);
        setContentView(layout);
    }
}
