/*
 * Shows an error screen whose refresh button returns RESULT_OK to the caller and closes it. The
 * back handling is replaced: every key-down is consumed, so leaving goes through refresh.
 */
package com.allalix.user.error;

import android.os.Bundle;
import android.view.KeyEvent;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.user.R;

public class SetErrorActivity extends BaseActivity {

    public static final int SET_ERROR_REQUEST_CODE = 0x194;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_error);
        findViewById(R.id.refresh).setOnClickListener(v -> refresh());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key-down keeps the default key handling from running, back key
        // included.
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public void refresh() {
        setResult(RESULT_OK);
        finish();
    }
}
