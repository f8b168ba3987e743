/*
 * Hosts one RaiseParentFragment below a title bar. onCreate sets the layout, then
 * showParentFragment builds the title bar and adds the fragment to the container only when the
 * container holds none. A recreated activity has its earlier fragment restored by the fragment
 * manager, so this check keeps it from getting a second copy.
 */
package com.allalix.hfs.raise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.fragment.RaiseParentFragment;
import com.allalix.ui.titlebarfactory.ATitleBarFactory;
import com.allalix.ui.titlebarfactory.TitleBarType;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

public class RaiseParentActivity extends BaseActivity {

    private void setupTitleBar() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        titleContainer
                .createTitleBar(ATitleBarFactory.class, TitleBarType.A_1)
                .setTitle("提升");
    }

    private void showParentFragment() {
        setupTitleBar();
        // When a fragment is already attached, for example after a configuration change, it is
        // kept and no new one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_ll) != null) {
            return;
        }
        RaiseParentFragment fragment = new RaiseParentFragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container_ll, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run first because the title view and the fragment container are both
        // looked up in this layout.
        setContentView(R.layout.activity_raise_parent);
        showParentFragment();
    }

}
