/*
 * Example host: one plain game screen for the floating icon to show over.
 */
package com.calritia.zombieseverywhere;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Game");
        setContentView(textView);
    }
}
