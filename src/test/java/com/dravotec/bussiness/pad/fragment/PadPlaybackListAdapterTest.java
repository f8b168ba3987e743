/*
 * Builds playback items dated on chosen days of one fixed month. It loads PadPlaybackListAdapter
 * with one list and then a longer one, and binds the second position by hand to check that its
 * month title is hidden.
 */
package com.dravotec.bussiness.pad.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.allalix.fudao.replay.R;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The pad's playbacks in rows of four by month: only the first playback of a month shows the month's title. */
@RunWith(RobolectricTestRunner.class)
public class PadPlaybackListAdapterTest {

    private static PlaybackItem on(String sessionId, int day) {
        Calendar date = Calendar.getInstance();
        // Every item falls in the same month, so only the first position of the list should carry
        // the month title.
        date.set(2024, Calendar.MAY, day, 10, 0);
        date.set(Calendar.MILLISECOND, 0);
        return new PlaybackItem(sessionId, 1, "", "", "", "", date.getTimeInMillis(), 0, "", "", "lessonNotExist",
                "", 0f, "", 0f, "", "", "", "", 1, "");
    }

    @Test
    public void aRefreshedListShowsTheMonthTitleOnlyOnItsFirstPlayback() {
        PadPlaybackListAdapter adapter = new PadPlaybackListAdapter(2);
        adapter.setNewData(new ArrayList<>(Arrays.asList(on("s2", 10))));
        // The refresh puts s1 in front of s2, so s2 moves from position 0, where it showed the
        // title, to position 1, where it must not.
        adapter.setNewData(new ArrayList<>(Arrays.asList(on("s1", 5), on("s2", 10))));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created and bound directly through the adapter, with a plain FrameLayout
        // as parent and no RecyclerView involved.
        BaseViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);

        assertEquals(View.INVISIBLE, second.getView(R.id.monthTitle).getVisibility());
    }
}
