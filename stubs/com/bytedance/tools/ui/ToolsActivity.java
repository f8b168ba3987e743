// Stand-in for the CSJ (Pangle) ad test-tools screen (com.bytedance.tools.ui.ToolsActivity). There
// is no ad SDK to inspect, so the screen closes at once.
package com.bytedance.tools.ui;

import android.app.Activity;
import android.os.Bundle;

public class ToolsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
