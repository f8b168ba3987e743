/*
 * Fills the daily sign-in popup with a seven-day state built as JSON, then reads each day cell's
 * background drawable resource through the Robolectric shadows. The first three days are received.
 * Whether today is claimed decides if the first unreceived day gets the highlight background and
 * if the claim button calls the reward listener. The popup's window is read directly through its
 * popupWindow field.
 */
package com.allalix.hfs.credit.signIn.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Daily sign-in box: seven days, received days marked, today's day highlighted while it is
 * unclaimed, and the claim button asks for the reward only then.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTaskPopTest {

    /**
     * Worked example: day index i is received when i < 3, and its pointNumber is the string of 5 +
     * i. So i = 3, the fourth day, is unreceived with "8", and only i = 6 gets a bonusBox.
     */
    private static CreditSignInState state(boolean todayReceived) {
        String day = "{\"hadReceived\":%s,\"pointNumber\":\"%s\"%s}";
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (i > 0) days.append(',');
            days.append(String.format(day, i < 3, String.valueOf(5 + i), i == 6 ? ",\"bonusBox\":\"box\"" : ""));
        }
        return new Gson().fromJson("{\"todayHadReceived\":" + todayReceived + ",\"rewards\":[" + days + "]}",
                CreditSignInState.class);
    }

    /**
     * getCreatedFromResId returns the resource id the drawable was inflated from, so backgrounds
     * are compared by resource, not by drawable object.
     */
    private static int background(View content, int dayId) {
        return shadowOf(content.findViewById(dayId).findViewById(R.id.item_rl).getBackground()).getCreatedFromResId();
    }

    @Test
    public void unclaimedTodayIsHighlightedAndTheButtonClaims() {
        SignInTaskPop pop = new SignInTaskPop(RuntimeEnvironment.getApplication());
        boolean[] asked = {false};
        pop.setOnGetRewardListener(() -> asked[0] = true);
        pop.showSignInState(state(false));
        View content = pop.popupWindow.getContentView();

        // The first three days are received and get the disabled background. The fourth, the first
        // unreceived day, is highlighted. Later unreceived days get the plain enabled background.
        assertEquals(R.drawable.bg_sign_in_task_item_disable, background(content, R.id.first_day_ll));
        assertEquals(R.drawable.check_bg_theday, background(content, R.id.fourth_day_ll));
        assertEquals(R.drawable.bg_sign_in_task_item_able, background(content, R.id.fifth_day_ll));
        assertEquals(View.VISIBLE, content.findViewById(R.id.third_day_ll)
                .findViewById(R.id.reward_receive_status_icon_iv).getVisibility());
        // Points are shown as the pointNumber followed by a unit suffix.
        assertEquals("8积分", ((TextView) content.findViewById(R.id.fourth_day_ll).findViewById(R.id.reward_name_tv)).getText().toString());
        // The seventh day has a bonusBox, so its label shows the box text instead of its points.
        assertEquals("宝箱", ((TextView) content.findViewById(R.id.seventh_day_ll).findViewById(R.id.reward_name_tv)).getText().toString());

        content.findViewById(R.id.receive_iv).performClick();
        assertTrue(asked[0]);
    }

    @Test
    public void claimedTodayHighlightsNothingAndTheButtonStaysIdle() {
        SignInTaskPop pop = new SignInTaskPop(RuntimeEnvironment.getApplication());
        boolean[] asked = {false};
        pop.setOnGetRewardListener(() -> asked[0] = true);
        pop.showSignInState(state(true));
        View content = pop.popupWindow.getContentView();

        // Once today is claimed, the fourth day falls back to the plain enabled background like
        // the later days.
        assertEquals(R.drawable.bg_sign_in_task_item_able, background(content, R.id.fourth_day_ll));
        content.findViewById(R.id.receive_iv).performClick();
        // With today already claimed, the click does not reach the reward listener.
        assertFalse(asked[0]);
    }
}
