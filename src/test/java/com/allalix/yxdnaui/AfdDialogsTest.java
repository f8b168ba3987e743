/*
 * Shows a dialog1a built through its Kotlin builder lambda and checks its title and content texts.
 * It also checks that each button's action runs on click and that a button's boolean flag decides
 * whether the click closes the dialog; showSafely is what shows it.
 */
package com.allalix.yxdnaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allalix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AfdDialogsTest {

    @Test
    public void dialog1aShowsItsTextsAndButtonsRunTheirActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambdas, which capture only effectively final locals, record
        // the click count and the built view.
        int[] exits = {0};
        DialogView1a[] view = new DialogView1a[1];
        Dialog dialog = AfdDialogsKt.dialog1a(activity, v -> {
            view[0] = v;
            v.setDialogTitle("Leave homework?");
            v.setContent("Your answers are saved.");
            // The confirm button passes true and the cancel button passes false with no action.
            // The clicks below show that only the true button closes the dialog.
            v.confirmButton("Leave", true, () -> {
                exits[0]++;
                return Unit.INSTANCE;
            });
            v.cancelButton("Stay", false, null);
            // Kotlin function types called from Java must return Unit, so each lambda returns
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        AfdDialogsKt.showSafely(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Leave homework?", ((TextView) dialog.findViewById(R.id.yx_dialog_title)).getText().toString());
        assertEquals("Your answers are saved.", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        assertEquals(View.VISIBLE, view[0].getNegativeButtonView().getVisibility());

        // Without autoDismiss the dialog stays open.
        view[0].getNegativeButtonView().performClick();
        assertTrue(dialog.isShowing());

        view[0].getPositiveButtonView().performClick();
        assertEquals(1, exits[0]);
        assertFalse(dialog.isShowing());
    }
}
