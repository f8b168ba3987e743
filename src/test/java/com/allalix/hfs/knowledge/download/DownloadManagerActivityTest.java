/*
 * Lays out download files under the app's external cache directory, in the paper folder below the
 * pager directory, then starts DownloadManagerActivity and reads its list. touch creates each file
 * with a chosen modification time, which sets the expected order. The first test polls the main
 * looper until the list fills; the second, with nothing written, checks the empty page.
 */
package com.allalix.hfs.knowledge.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.hfs.knowledge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The download manager lists the files of the numbered source folders the downloads are written
 * into, newest first, and shows the empty page when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    @Test
    public void theDownloadedPapersAreListedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the activity reads the folder instead of asking for
        // access.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // The root is the same path the download code writes to: pager directory, then the
        // configured paper folder.
        File root = new File(app.getExternalCacheDir(), PagerDownloadHelper.PAGER_DIR_NAME + "/"
                + com.allalix.hfs.KnowledgePref.getPaperFolder());
        // Folders 1 and 4 are numbered source folders, so their files are expected in the list.
        File older = touch(new File(root, "1/数学_练习.pdf"), 1_000_000L);
        File newer = touch(new File(root, "4/物理_复习.pdf"), 2_000_000L);
        // A non-numbered folder's file is newest of all, so it would sort first if it were listed;
        // the count of 2 shows it is not.
        touch(new File(root, "notes/skipped.txt"), 3_000_000L);

        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 300 rounds of 10 ms, about 3 seconds, for the file scan to post its result to the
        // main looper.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FileListAdapter adapter = (FileListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // 2,000,000 ms is later than 1,000,000 ms, so the file in folder 4 comes first.
        assertEquals(newer.getAbsolutePath(), ((FileItem) adapter.getItem(0)).getPath());
        assertEquals(older.getAbsolutePath(), ((FileItem) adapter.getItem(1)).getPath());
        // With rows present the empty page is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.not_data_view).getVisibility());
    }

    @Test
    public void withNoDownloadFolderTheEmptyPageShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        // One idle is enough here, since nothing has to be scanned.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        // No folder at all yields zero rows and the empty page shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_data_view).getVisibility());
    }

    private static File touch(File file, long time) throws Exception {
        // mkdirs creates the numbered folder if needed.
        file.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so each path must be new.
        assertTrue(file.createNewFile());
        // The time is in milliseconds since the epoch; setLastModified returns false when the file
        // system refuses it.
        assertTrue(file.setLastModified(time));
        return file;
    }
}
