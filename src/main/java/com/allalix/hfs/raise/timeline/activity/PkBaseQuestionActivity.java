package com.allalix.hfs.raise.timeline.activity;

import android.support.v4.app.Fragment;

import com.allalix.hfs.raise.activity.BaseQuestionActivity;
import com.allalix.hfs.raise.timeline.fragment.ExercisePhotoQuestionFragment;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

/**
 * The question pager of a knowledge PK. It pages like every practice; photographed answers use
 * the PK's own page.
 */
public abstract class PkBaseQuestionActivity extends BaseQuestionActivity {

    @Override
    protected Fragment createPhotoFragment(PractiseRecord record, QuestionEntity question) {
        ExercisePhotoQuestionFragment photoFragment = ExercisePhotoQuestionFragment.newInstance(record, question);
        photoFragment.setGestureFlingListener(this);
        return photoFragment;
    }
}
