/*
 * Against a started FudaoTestContainer, checks FileUtils on a directory named after the lesson id
 * under DownloadManager's parent file. With no file the lesson is not downloaded, one session's
 * mp4 makes hasLocalFiles true, and delete removes the lesson directory.
 */
package com.allalix.fudao.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A stored lesson counts as downloaded while a video of one of its sessions is on disk. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final FudaoTestContainer container = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        container.stop();
    }

    @Test
    public void downloadedWhileASessionVideoIsOnDiskUntilDeleted() throws Exception {
        HistoryLessonInfo lesson = new HistoryLessonInfo();
        lesson.setLessonId("L1");
        // as LessonDetailPresenter joins them (", ")
        lesson.setSessionIds("s1, s2");
        // Checked before the lesson directory exists.
        assertFalse(FileUtils.INSTANCE.isDownloaded(lesson));

        File dir = new File(DownloadManager.INSTANCE.getParentFile(), "L1");
        dir.mkdirs();
        // Only the second session's video is created, so the check has to look beyond the first
        // session id.
        assertTrue(new File(dir, "s2.mp4").createNewFile());
        assertTrue(FileUtils.INSTANCE.hasLocalFiles(lesson));

        FileUtils.INSTANCE.delete(lesson);
        assertFalse(dir.exists());
        // Both the directory and isLessonFileExists must be gone after delete.
        assertFalse(FileUtils.INSTANCE.isLessonFileExists(lesson));
    }
}
