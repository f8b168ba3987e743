/*
 * Looks up the activity's tab strip and pager in a view tree and stores them in its fields, then
 * sets them back to null on unbind.
 */
package com.allalix.hfs.credit.mail.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class GiftCenterActivity_ViewBinding implements Unbinder {
    private GiftCenterActivity target;

    @UiThread
    public GiftCenterActivity_ViewBinding(GiftCenterActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftCenterActivity_ViewBinding(GiftCenterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or names a view of another type, so a
        // layout change shows up at bind time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftCenterActivity target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
