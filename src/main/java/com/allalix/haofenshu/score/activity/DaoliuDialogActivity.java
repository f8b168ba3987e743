/*
 * Shows a dialog-styled screen whose close and open buttons are handled by CloseListener and
 * OpenListener; touching outside it does not close it.
 */
package com.allalix.haofenshu.score.activity;

import android.app.Activity;
import android.os.Bundle;

import com.allalix.haofenshu.R;

/**
 * 导流弹窗
 */

public class DaoliuDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daoliu_dialog);

        findViewById(R.id.iv_close).setOnClickListener(new CloseListener(this));
        findViewById(R.id.btn_open).setOnClickListener(new OpenListener(this));
        setFinishOnTouchOutside(false);
    }
}
