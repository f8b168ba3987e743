/*
 * Checks that BaseRecyclerAdapter sets its empty view's visibility from the item count after each
 * change: setEmptyView, setItems, removeItem and clear. The anonymous subclass supplies a plain
 * view holder only because onCreateViewHolder must be implemented.
 */
package com.allalix.hfs.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The empty view of a list follows its data: shown while there are no rows, hidden once rows come.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void emptyViewFollowsTheData() {
        Context context = RuntimeEnvironment.getApplication();
        BaseRecyclerAdapter<String, RecyclerView.ViewHolder> adapter = new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(context) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
        };
        View empty = new View(context);
        // Starts GONE so the VISIBLE check below proves that setEmptyView itself applies the rule
        // for zero rows.
        empty.setVisibility(View.GONE);

        adapter.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(View.GONE, empty.getVisibility());

        // Removing index 0 twice takes out "a" and then "b", bringing the count from 2 to 0.
        adapter.removeItem(0);
        adapter.removeItem(0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        adapter.setItems(new ArrayList<>(Collections.singletonList("c")));
        // Clearing a one-row list must show the empty view again, just as removing its rows does.
        adapter.clear();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
