/*
 * Shows YxAlertDialogs on a Robolectric activity and reads them back through their views. The text
 * helper returns a TextView's text only while it is visible, so a hidden title reads as null. The
 * first test builds a message dialog with two buttons and clicks the positive one. The second
 * shows an info notice, then a Builder dialog whose positive button uses a
 * YxAlertDialogOnClickListener.
 */
package com.allalix.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(YxAlertDialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void messageDialogShowsTitleMessageButtonsAndRunsTheClickedOne() {
        List<Integer> clicks = new ArrayList<>();
        // createMessageDialog takes the message before the title, as the assertions below show.
        YxAlertDialog dialog = DialogUtil.createMessageDialog(activity, "Saved to Downloads", "Export done")
                .setNegativeButton("Close", (d, which) -> clicks.add(which))
                .setPositiveButton("Open", (d, which) -> clicks.add(which))
                .create();
        dialog.show();

        assertEquals("Export done", text(dialog, R.id.yx_dialog_title));
        assertEquals("Saved to Downloads", text(dialog, R.id.contentTv));
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Button open = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Open", open.getText().toString());

        // A plain lambda listener receives BUTTON_POSITIVE as which, and the dialog is expected to
        // close after the click.
        open.performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeHasOneButtonAndAListenerOfItsOwnKeepsTheDialogOpen() {
        YxAlertDialog notice = DialogUtil.showInfoDialog(activity, "Enter 11 digits");
        assertTrue(notice.isShowing());
        assertEquals(notice, ShadowDialog.getLatestDialog());
        assertEquals(null, text(notice, R.id.yx_dialog_title));
        assertEquals("Enter 11 digits", text(notice, R.id.contentTv));
        // The notice hides its negative button and leaves only the positive one, which closes it.
        assertEquals(View.GONE, notice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(notice.isShowing());

        int[] clicked = {0};
        // Unlike the lambda listeners above, this YxAlertDialogOnClickListener is expected to
        // leave the dialog open after it runs.
        YxAlertDialog buy = new YxAlertDialog.Builder(activity)
                .setTitle("Buy")
                .setPositiveButton("Pay", new YxAlertDialog.YxAlertDialogOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked[0]++;
                    }
                })
                .show();
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, clicked[0]);
        assertTrue(buy.isShowing());
    }
}
