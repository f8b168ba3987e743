/*
 * Builds the bound-student change screen from two RelatedStudents passed as the
 * param_bind_students extra, taps one child's bar and then the commit button, and checks the
 * change step that follows. The second child's changeBindTime decides whether the credential
 * commit button is enabled, and that is how each test picks between the allowed case and the
 * waiting case.
 */
package com.allalix.user.set.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allalix.user.R;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing the bound student: of two children the tapped one goes on to the change step, which
 * allows a change once a calendar year (a child changed this year must wait).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindStudentActivityTest {

    /**
     * changeBindTime is in epoch milliseconds, as System.currentTimeMillis supplies it below; a
     * value of 0 falls in 1970, far from any current year.
     */
    private static RelatedStudents child(String id, String name, long changed) {
        RelatedStudents s = new RelatedStudents();
        s.setStudentId(id);
        s.setStudentName(name);
        s.setChangeBindTime(changed);
        return s;
    }

    /**
     * bar is the view id to tap. The first child always has changeBindTime 0, and only the second
     * child's time varies.
     */
    private static ChangeBindStudentActivity chooseChild(int bar, long secondChanged) {
        ArrayList<RelatedStudents> children = new ArrayList<>();
        children.add(child("s1", "甲", 0));
        children.add(child("s2", "乙", secondChanged));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeBindStudentActivity.class)
                .putExtra("param_bind_students", children);
        ChangeBindStudentActivity screen = Robolectric.buildActivity(ChangeBindStudentActivity.class, intent).setup().get();
        // The second child's name confirms the list was read in order before any tap.
        assertEquals("乙", ((TextView) screen.findViewById(R.id.secondChildNameTv)).getText().toString());
        screen.findViewById(bar).performClick();
        screen.findViewById(R.id.commitBtn).performClick();
        // 100 ms of looper time lets the screen move to the change step before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    @Test
    public void theTappedChildGoesOnToTheChange() {
        // Tapping the first child, whose change time is 0, must lead to an enabled credential
        // commit button.
        ChangeBindStudentActivity screen = chooseChild(R.id.firstChildBar, 0);

        assertEquals("当前绑定学生：甲", ((TextView) screen.findViewById(R.id.currentBindTv)).getText().toString());
        assertTrue(screen.findViewById(R.id.credentialCommitBtn).isEnabled());
    }

    @Test
    public void aChildChangedThisYearMustWait() {
        // A change time of now puts the second child in the current calendar year, so commit stays
        // disabled and the tip names the next time a change is allowed.
        ChangeBindStudentActivity screen = chooseChild(R.id.secondChildBar, System.currentTimeMillis());

        assertEquals("当前绑定学生：乙", ((TextView) screen.findViewById(R.id.currentBindTv)).getText().toString());
        assertFalse(screen.findViewById(R.id.credentialCommitBtn).isEnabled());
        assertTrue(((TextView) screen.findViewById(R.id.changeBindTip2Tv)).getText().toString().contains("下次可换绑时间"));
    }
}
