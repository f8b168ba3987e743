/*
 * Starts the three-colour note screen through its companion start with a note list, builds it from
 * the started intent, and checks either the note list with one row per note or, when the list is
 * empty, the empty view in place of the hidden list.
 */
package com.allalix.fudao.lesson.threecolornote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A lesson's three-colour notes as the lesson detail's review row opens them
 * (ThreeColorNoteActivity.start with the notes): each note lists by name; with none the empty page
 * shows instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeColorNoteActivityTest {

    private ThreeColorNoteActivity open(ArrayList<ThreeColorNote> notes) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The companion's start takes the notes first and the context second, and starts the
        // activity from host.
        ThreeColorNoteActivity.Companion.start(notes, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ThreeColorNoteActivity activity = Robolectric.buildActivity(ThreeColorNoteActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theNotesListByName() {
        ThreeColorNoteActivity activity = open(new ArrayList<>(Collections.singletonList(
                new ThreeColorNote("第3讲 三色笔记", "n1", "http://127.0.0.1/n1.pdf"))));
        RecyclerView list = activity.findViewById(R.id.noteRv);
        // Measure and layout make the list create its rows, so child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第3讲 三色笔记", ((TextView) list.getChildAt(0).findViewById(R.id.noteNameTv)).getText().toString());
    }

    @Test
    public void withoutNotesTheEmptyPageShows() {
        ThreeColorNoteActivity activity = open(new ArrayList<>());
        // With no notes the list is GONE, not merely empty.
        assertEquals(View.GONE, activity.findViewById(R.id.noteRv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }
}
