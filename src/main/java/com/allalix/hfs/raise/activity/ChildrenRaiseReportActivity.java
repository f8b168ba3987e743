/*
 * Hosts the raise report fragment under a title bar whose left button closes the screen.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.raiseReport.RaiseReportFragment;
import com.allalix.ui.YxTitleBar;

/**
 * The raise report of the child, as a parent sees it.
 */
public class ChildrenRaiseReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_fragment_host);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("提分报告");
        titleBar.setOnLeftButtonClickListener(view -> finish());
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, RaiseReportFragment.getInstance())
                    .commit();
        }
    }
}
