/*
 * Base for fragments where the user answers one question of a practice, timing how long the
 * fragment is visible and storing the answers through PracticeStatusImpl. onAttach records the
 * entry time and, when the host is a BaseQuestionActivity, uses it as the choice listener. Each
 * onResume/onPause pair adds the visible span to accumulatedTime, and each pause then saves the
 * response.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Context;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.activity.BaseQuestionActivity;
import com.allalix.hfs.raise.listener.OnQuestionChoiceListener;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseQuestionFragment extends BaseFragment {

    protected static final String ENTITY_KEY = "latex";
    protected static final String RECORD_KEY = "practiceRecord";
    protected QuestionEntity question;
    protected PractiseRecord practiseRecord;
    protected List<Answer> answers = new ArrayList<>();
    protected OnQuestionChoiceListener choiceListener;

    private long enterTime;
    private long resumeTime;
    /**
     * accumulatedTime is the total visible time over all resume/pause cycles; savedTime is the
     * part of it already added to the stored duration.
     */
    private long accumulatedTime;
    private long savedTime;

    protected void saveResponse() {
        Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
        if (response == null) {
            response = new Response();
        }
        // The start time is set only once, so later saves keep the first entry time of this
        // question.
        if (response.getStartTime() == 0) {
            response.setStartTime(enterTime);
        }
        // Adds only the time gained since the last save: a first pause after 3000 ms stores
        // 0+3000-0 = 3000 and sets savedTime to 3000; after another 2000 ms visible, accumulated
        // is 5000 and the stored duration becomes 3000+5000-3000 = 5000.
        response.setDuration((int) (response.getDuration() + accumulatedTime - savedTime));
        savedTime = accumulatedTime;
        response.setId(question.getQuestionId());
        response.setAnswers(answers);
        response.setScore(-1);

        PracticeStatusImpl.INSTANCE.saveResponse(practiseRecord.getPracticeId(), response);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enterTime = System.currentTimeMillis();
        if (context instanceof BaseQuestionActivity) {
            setOnQuestionChoiceListener((BaseQuestionActivity) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumeTime comes from onResume, which the lifecycle runs before every onPause.
        accumulatedTime += (System.currentTimeMillis() - resumeTime);
        saveResponse();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    public void setOnQuestionChoiceListener(OnQuestionChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }


    /**
     * Returns the option keys in ascending String order so option rows do not follow HashMap
     * order.
     */
    public List<String> sortKeys(HashMap<String, List<KbLatex>> options) {
        Set<HashMap.Entry<String, List<KbLatex>>> entrys = options.entrySet();
        List<String> sortKeys = new ArrayList<>();
        for (HashMap.Entry<String, List<KbLatex>> entry : entrys) {
            sortKeys.add(entry.getKey());
        }
        Collections.sort(sortKeys);
        return sortKeys;
    }

}
