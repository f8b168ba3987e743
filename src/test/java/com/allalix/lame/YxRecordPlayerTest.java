/*
 * Registers an IOException for one file path with ShadowMediaPlayer, so setting that data source
 * fails, then plays the path through the follow-read player. The assertion runs straight after
 * play, so the error must reach the listener during play, and "complete" must not be reported.
 */
package com.allalix.lame;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The follow-read player tells its caller when a take cannot be played. */
@RunWith(RobolectricTestRunner.class)
public class YxRecordPlayerTest {

    @Test
    public void aTakeThatCannotBeReadReportsAnError() {
        String path = "/data/hfs_english_record_eng_word_12.mp3";
        // The exception is keyed to this path's data source, so only this take fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        List<String> told = new ArrayList<>();
        YxRecordPlayer.getInstance().play(path, new YxRecordPlayer.OnPlayRecordListener() {
            @Override
            public void onError() {
                told.add("error");
            }

            @Override
            public void onComplete() {
                told.add("complete");
            }
        });
        assertEquals("[error]", told.toString());
    }
}
