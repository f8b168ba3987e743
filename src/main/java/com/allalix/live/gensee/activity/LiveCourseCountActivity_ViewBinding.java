/*
 * Looks up eight views in a LiveCourseCountActivity's layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Each binding
 * can be unbound only once.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * Provide views to {@link LiveCourseCountActivity}
 */

public class LiveCourseCountActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private LiveCourseCountActivity target;

    @UiThread
    public LiveCourseCountActivity_ViewBinding(LiveCourseCountActivity target) {
        // Uses the whole window as the search root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveCourseCountActivity_ViewBinding(LiveCourseCountActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view has a different type, so a layout change that drops one of these ids breaks
        // binding at once.
        target.mIvLeftYellowMarkIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_left_yellow_mark_icon_1, "field 'mIvLeftYellowMarkIcon1'", ImageView.class);
        target.mTvLiveTeacherQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_live_teacher_question_count, "field 'mTvLiveTeacherQuestionCount'", TextView.class);
        target.mTvLiveStudentCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_live_student_complete_count, "field 'mTvLiveStudentCompleteCount'", TextView.class);
        target.mIvLeftYellowMarkIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_yellow_mark_icon, "field 'mIvLeftYellowMarkIcon'", ImageView.class);
        target.mTvLiveHandsupCount = Utils.findRequiredViewAsType(source, R.id.tv_live_handsup_count, "field 'mTvLiveHandsupCount'", TextView.class);
        target.mTvLiveVoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_live_voice_count, "field 'mTvLiveVoiceCount'", TextView.class);
        target.mTvLiveDisscusSpeakCount = Utils.findRequiredViewAsType(source, R.id.tv_live_disscus_speak_count, "field 'mTvLiveDisscusSpeakCount'", TextView.class);
        target.mTvLiveRoomTime = Utils.findRequiredViewAsType(source, R.id.tv_live_room_time, "field 'mTvLiveRoomTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCourseCountActivity target = this.target;
        // A second unbind call throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mIvLeftYellowMarkIcon1 = null;
        target.mTvLiveTeacherQuestionCount = null;
        target.mTvLiveStudentCompleteCount = null;
        target.mIvLeftYellowMarkIcon = null;
        target.mTvLiveHandsupCount = null;
        target.mTvLiveVoiceCount = null;
        target.mTvLiveDisscusSpeakCount = null;
        target.mTvLiveRoomTime = null;
    }
}
