package com.renlazo.watermark;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows how to use the app: the editors' tools step by step.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    public void close(View view) {
        finish();
    }
}
