/*
 * Shows an answered choice question with its result: the stem, each option marked right, wrong or
 * neutral, the correct and given answers, a correct-or-wrong verdict and the analysis. onCreate
 * reads the AnalysisEntity from the arguments. onCreateView inflates the base layout plus the
 * choice-answer section, wires one GestureDetector to the scroll view and calls bindSolution.
 * Flings are passed to the host listener; the option rows get no click handlers.
 */
package com.allalix.hfs.raise.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.OnGestureFlingListener;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.view.GestureScrollView;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.latex.Stem;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExerciseChoiceSolutionFragment extends BaseAnalysisFragment implements View.OnTouchListener, GestureDetector.OnGestureListener {
    protected View rootView;
    protected TextView titleView;
    protected LatexTextView stemView;
    private GestureScrollView scrollView;
    private LayoutInflater inflater;
    private OnGestureFlingListener flingListener;
    /**
     * Created in onCreateView and attached only to the scroll view; onTouch feeds it every touch
     * event.
     */
    private GestureDetector gestureDetector;

    /**
     * Needs rootView and inflater to be set first. When the entity has no answer practice object,
     * only the title, the stem click handler and the rating are set.
     */
    private void bindSolution() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(entity.getKnowledgeName());
        stemView = (LatexTextView) rootView.findViewById(R.id.tv_stem);
        // Image and table fragments open a one-image preview of their content; other latex types
        // ignore taps.
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                String[] photos = new String[1];
                photos[0] = latex.getContent();
                RaiseCommon.previewImages(getContext(), photos);
            }
        });
        RatingBar starBar = (RatingBar) rootView.findViewById(R.id.iv_diffcult);
        starBar.setRating(entity.getDifficulty());

        Practice practice = entity.getQuestionAnswerObj();
        if (practice == null) {
            return;
        }

        List<Stem> stems = practice.getBlocks().getStems();
        // The stem text is the optional description followed by a newline, then the first stem's
        // content, with no question-type label.
        List<KbLatex> latexs = new ArrayList<KbLatex>();


        if (practice.getDescription() != null && practice.getDescription().size() > 0) {
            latexs.addAll(practice.getDescription());
            latexs.add(new KbLatex("text", "\n"));
        }
        Stem stem = stems.get(0);
        latexs.addAll(stem.getStem());
        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));

        // The given answer joins the values of every "choice" answer in list order and skips other
        // types; with no answers it stays "" and shows as empty.
        String rightAnswer = RaiseCommon.getRightAnswer(practice.getBlocks());
        List<Answer> answers = entity.getAnswers();
        String payAnswer = "";
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                String answerType = answers.get(i).getType();
                if (TextUtils.equals(answerType, "choice")) {
                    payAnswer += answers.get(i).getValue();
                }
            }
        }

        HashMap<String, List<KbLatex>> options = stem.getOptions();
        LinearLayout options_layout = (LinearLayout) rootView.findViewById(R.id.ll_options);
        List<String> keys = sortKeys(options);
        for (int index = 0; index < keys.size(); ++index) {
            String key = keys.get(index);
            View option_layout = inflater.inflate(R.layout.item_exercise_option, options_layout, false);
            CheckBox checkBox = (CheckBox) option_layout.findViewById(R.id.cb_option);
            // A key contained in the right answer gets the right icon; otherwise it gets the wrong
            // icon only when it equals the whole given answer. With right "AC" and given "B", A
            // and C are right, B is wrong and D is neutral; with a given "AB", B does not equal
            // "AB" and stays neutral.
            if (rightAnswer.contains(key)) {
                checkBox.setBackgroundResource(R.drawable.option_icon_right);
            } else if (TextUtils.equals(key, payAnswer)) {
                checkBox.setBackgroundResource(R.drawable.option_icon_wrong);
            } else {
                checkBox.setBackgroundResource(R.drawable.popup_choose_available);
            }
            TextView textView = (TextView) option_layout.findViewById(R.id.tv_option);
            LatexTextView tvOptionContent = (LatexTextView) option_layout.findViewById(R.id.tv_option_content);
            tvOptionContent.setLatexClickListener(latex -> {
                if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                    String[] photos = new String[1];
                    photos[0] = latex.getContent();
                    RaiseCommon.previewImages(getContext(), photos);
                }
            });
            textView.setText(key + ".");
            tvOptionContent.setLatexs(LatexUtil.INSTANCE.toLatexList(options.get(key)));
            options_layout.addView(option_layout);
        }
        TextView exerciseAnswer = (TextView) rootView.findViewById(R.id.tv_exersice_answer);
        TextView myAnswer = (TextView) rootView.findViewById(R.id.tv_my_answer);
        TextView exerciseCorrect = (TextView) rootView.findViewById(R.id.tv_exersice_correct);

        exerciseAnswer.setText(rightAnswer);
        myAnswer.setText(payAnswer);
        // Only a score of exactly 1 counts as correct and turns the texts green; any other score
        // shows the wrong label in red.
        if (entity.getScore() == 1) {
            myAnswer.setTextColor(getResources().getColor(R.color.g01));
            exerciseCorrect.setTextColor(getResources().getColor(R.color.g01));
            exerciseCorrect.setText("正确");
        } else {
            myAnswer.setTextColor(getResources().getColor(R.color.r01));
            exerciseCorrect.setTextColor(getResources().getColor(R.color.r01));
            exerciseCorrect.setText("错误");
        }


        // The analysis section inside rootView is filled from the same practice object by
        // RaiseCommon.
        RaiseCommon.showAnalysis(rootView,practice);

    }

    /**
     * The entity goes into the arguments as Serializable and is read back in onCreate.
     */
    public static ExerciseChoiceSolutionFragment newInstance(AnalysisEntity entity) {
        ExerciseChoiceSolutionFragment fragment = new ExerciseChoiceSolutionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTITY_KEY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity = (AnalysisEntity) getArguments().getSerializable(ENTITY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(
                R.layout.fragment_exercise_base, container, false);
        scrollView = (GestureScrollView) rootView.findViewById(R.id.gesture_scroll_view);
        scrollView.setOnTouchListener(this);
        scrollView.setLongClickable(true);
        gestureDetector = new GestureDetector(getActivity(), this);
        scrollView.setGestureDetector(gestureDetector);

        ViewGroup container_layout = (ViewGroup) rootView.findViewById(R.id.ll_container);
        // The choice-answer section must be in the container before bindSolution looks up the
        // answer text views.
        View choiceAnswerView = inflater.inflate(R.layout.layout_exercise_choice_answer, container_layout, false);
        container_layout.addView(choiceAnswerView);
        bindSolution();
        return rootView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown keeps GestureDetector tracking the gesture, so a later fling
        // can be reported.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns the host listener's result, or false with no listener. There is no click flag
        // here, because the option rows have no click handlers to suppress.
        if (flingListener != null) {
            return flingListener.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }


    /**
     * Sets the host listener that receives each fling detected on the scroll view.
     */
    public void setGestureFlingLisntener(OnGestureFlingListener flingLisntener) {
        this.flingListener = flingLisntener;
    }
}
