/*
 * Binds PlaybackListActivity's mRecyclerView to the view with id recyclerView and sets it back to
 * null on unbind. Each binding can be unbound only once.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * Provide views to {@link PlaybackListActivity}
 */

public class PlaybackListActivity_ViewBinding implements Unbinder {
    private PlaybackListActivity target;

    @UiThread
    public PlaybackListActivity_ViewBinding(PlaybackListActivity target) {
        // Searches the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaybackListActivity_ViewBinding(PlaybackListActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaybackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
