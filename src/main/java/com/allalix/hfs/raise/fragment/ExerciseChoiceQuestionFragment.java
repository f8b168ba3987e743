/*
 * Shows a single- or multiple-choice question and records the user's choice. onCreate reads the
 * question and practice record from the arguments; onCreateView inflates the layout, wires one
 * GestureDetector to the scroll view and the stem, then bindQuestion renders the title,
 * difficulty, stem and one row per option and restores any saved answer. Tapping a row toggles
 * check boxes and rebuilds the answers list that the base class saves on pause, while flings are
 * passed to the host listener through onFling.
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
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.hfs.raise.view.GestureScrollView;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.latex.Stem;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExerciseChoiceQuestionFragment extends BaseQuestionFragment implements View.OnTouchListener, GestureDetector.OnGestureListener {

    protected View rootView;
    private TextView titleView;
    private LatexTextView stemView;
    private GestureScrollView scrollView;
    private LayoutInflater inflater;
    private OnGestureFlingListener flingListener;
    // set when a fling was consumed, so the following option click is ignored
    private boolean flingHandled;
    private ExerciseType exerciseType;

    /**
     * Created in onCreateView and shared by the scroll view and the stem view, so a fling on
     * either one reaches onFling.
     */
    private GestureDetector gestureDetector;

    /**
     * Needs rootView, inflater and gestureDetector to be set first, as onCreateView does. When the
     * question has no practice object, only the title, the stem click handler and the rating are
     * set, and no options are shown.
     */
    private void bindQuestion() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(question.getKnowledgeName());
        stemView = (LatexTextView) rootView.findViewById(R.id.tv_stem);
        stemView.setGestureDetector(gestureDetector);
        // Only image and table fragments respond to a tap, opening a preview of their content as a
        // one-element array; other latex types do nothing.
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                String[] photos = new String[1];
                photos[0] = latex.getContent();
                RaiseCommon.previewImages(getContext(), photos);
            }
        });
        RatingBar starBar = (RatingBar) rootView.findViewById(R.id.iv_diffcult);
        starBar.setRating(question.getDifficulty());

        Practice practice = question.getQuestionObj();
        if (practice == null) {
            return;
        }
        // Single-choice mode comes from the first block type and controls how toggling behaves;
        // exerciseType below comes from the whole question and only picks the label.
        boolean isSingleChoice = RaiseCommon.getExerciseType(practice.getBlocks().getTypes().get(0)) == ExerciseType.TYPE_CHOICE_SINGLE;
        List<Stem> stems = practice.getBlocks().getStems();

        // The stem text is built as a type label, then an optional description followed by a
        // newline, then the content of the first stem; types other than single or multiple choice
        // get no label.
        List<KbLatex> latexs = new ArrayList<KbLatex>();
        exerciseType = RaiseCommon.getExerciseType(question);
        switch (exerciseType) {
            case TYPE_CHOICE_SINGLE:
                latexs.add(new KbLatex("text", "[单选题] "));
                break;
            case TYPE_CHOICE_MULTIPLE:
                latexs.add(new KbLatex("text", "[多选题] "));
                break;
        }
        if (practice.getDescription() != null && practice.getDescription().size() > 0) {
            latexs.addAll(practice.getDescription());
            latexs.add(new KbLatex("text", "\n"));
        }
        // Only the first stem is shown, and the options below also come from it.
        latexs.addAll(stems.get(0).getStem());
        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));

        Stem stem = stems.get(0);
        LinearLayout llOptions = (LinearLayout) rootView.findViewById(R.id.ll_options);
        HashMap<String, List<KbLatex>> options = stem.getOptions();
        // The keys are sorted so the option rows appear in key order.
        List<String> keys = sortKeys(options);
        // Maps each option key to its check box; toggleOption and restoreAnswers both work on this
        // map.
        final HashMap<String, CheckBox> optionsChoice = new HashMap<String, CheckBox>();
        for (int index = 0; index < keys.size(); ++index) {
            final String key = keys.get(index);
            View option_layout = inflater.inflate(R.layout.item_exercise_option, llOptions, false);

            CheckBox chechBoxChoice = (CheckBox) option_layout.findViewById(R.id.cb_option);
            optionsChoice.put(key, chechBoxChoice);
            TextView tvOptionText = (TextView) option_layout.findViewById(R.id.tv_option);
            LatexTextView tvOptionContent = (LatexTextView) option_layout.findViewById(R.id.tv_option_content);
            tvOptionContent.setLatexClickListener(latex -> {
                if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                    String[] photos = new String[1];
                    photos[0] = latex.getContent();
                    RaiseCommon.previewImages(getContext(), photos);
                }
            });
            final boolean isSC = isSingleChoice;
            // A click that comes right after a consumed fling is dropped, and the flag is cleared
            // on every click, so only that one click is skipped.
            option_layout.setOnClickListener(view -> {
                if (!flingHandled) {
                    toggleOption(optionsChoice, key, isSC);
                }
                flingHandled = false;
            });

            tvOptionText.setText(key + ".");
            tvOptionContent.setLatexs(LatexUtil.INSTANCE.toLatexList(options.get(key)));
            llOptions.addView(option_layout);
        }
        // Runs after all rows exist, because it checks the boxes stored in optionsChoice.
        restoreAnswers(optionsChoice, keys);
    }

    /**
     * Flips the tapped box, unchecks all the others in single-choice mode, then rebuilds answers
     * from scratch as one "choice" Answer. Its value joins the checked keys in the map's iteration
     * order, not in sorted order, so checking A and C gives a two-letter value from those keys. If
     * nothing is left checked, answers stays empty.
     */
    private void toggleOption(HashMap<String, CheckBox> optionsChoice, String key, boolean isSC) {
        Set<Map.Entry<String, CheckBox>> entries = optionsChoice.entrySet();
        answers.clear();

        String value = "";
        for (Map.Entry<String, CheckBox> entry : entries) {
            CheckBox checkBox = entry.getValue();
            if (TextUtils.equals(key, entry.getKey())) {
                checkBox.setChecked(!checkBox.isChecked());
            } else if (isSC) {
                checkBox.setChecked(false);
            }

            if (checkBox.isChecked()) {
                value = value + entry.getKey();
            }
        }

        if (!TextUtils.isEmpty(value)) {
            Answer answer = new Answer();
            answer.setType("choice");
            answer.setValue(value);
            answers.add(answer);
            // Only a single-choice tap that leaves a box checked notifies the listener; unchecking
            // the only box, or any multiple-choice tap, does not.
            if (isSC && choiceListener != null) {
                choiceListener.onChoice();
            }
        }
    }

    /**
     * Both objects go into the arguments as Serializable and are read back in onCreate.
     */
    public static ExerciseChoiceQuestionFragment newInstance(PractiseRecord practiseRecord, QuestionEntity entity) {
        ExerciseChoiceQuestionFragment fragment = new ExerciseChoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTITY_KEY, entity);
        bundle.putSerializable(RECORD_KEY, practiseRecord);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (QuestionEntity) getArguments().getSerializable(ENTITY_KEY);
            practiseRecord = (PractiseRecord) getArguments().getSerializable(RECORD_KEY);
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
        // The choice-options section goes into the shared container before bindQuestion, which
        // looks up ll_options inside it.
        View choiceOptionsView = inflater.inflate(R.layout.layout_exercise_choice_options, container_layout, false);
        container_layout.addView(choiceOptionsView);
        bindQuestion();
        return rootView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
        // The host listener's result sets both flingHandled and the return value; with no listener
        // the fling is not consumed and the flag is cleared.
        if (flingListener != null) {
            boolean res = flingListener.onFling(e1, e2, velocityX, velocityY);
            if (res) {
                flingHandled = true;
            } else {
                flingHandled = false;
            }
            return res;
        }
        flingHandled = false;
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch on the scroll view goes through the detector, and the event is consumed only
        // when the detector handles it.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public void setOnFlingGestureListener(OnGestureFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * Takes the stored answers as this fragment's answers, then checks each key found inside the
     * first answer's value, so a stored "AC" checks A and C. Nothing is restored when there is no
     * stored response or its answer list is null or empty.
     */
    private void restoreAnswers(HashMap<String, CheckBox> options, List<String> keys) {
        Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
        if (response == null || response.getAnswers() == null || response.getAnswers().size() <= 0) {
            return;
        }
        // From here on the field refers to the list returned with the stored response, and later
        // toggles clear and refill that list.
        answers = response.getAnswers();
        Answer answer = answers.get(0);
        for (int index = 0; index < keys.size(); ++index) {
            String value = answer.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            boolean c = value.contains(keys.get(index));
            if (c && options.containsKey(keys.get(index))) {
                CheckBox checkBox = options.get(keys.get(index));
                checkBox.setChecked(true);
            }

        }

    }

}
