package com.allalix.hfs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.allalix.hfs.utils.WXUtil;

/**
 * Debug tool of JumWxScxKit: opens the WeChat mini program whose original id and page path the
 * tester types in (a blank id means the app's own mini program).
 */
public class KitSmallWxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_small_wx);
        EditText etMiniId = findViewById(R.id.etMiniId);
        EditText etMiniPath = findViewById(R.id.etMiniPath);
        findViewById(R.id.btnJumpMini).setOnClickListener(v -> WXUtil.launchMiniProgram(this,
                etMiniId.getText().toString().trim(), etMiniPath.getText().toString().trim()));
    }
}
