/*
 * Shows the solution page of a question answered on paper, built from the AnalysisEntity passed
 * through newInstance's arguments. onCreate reads the entity back; onCreateView inflates the base
 * layout, adds the photo-answer section and, when an entity is present, fills the title,
 * difficulty, stem, student's answer, verdict and reference analysis. Touches on the scroll view
 * go through a GestureDetector whose only acting callback is onFling. onFling is forwarded to the
 * listener given to setGestureFlingListener, and without that listener flings go unconsumed.
 */
package com.allalix.hfs.raise.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.Answer;

import java.util.ArrayList;
import java.util.List;

/**
 * The explanation page of a question answered on paper: the stem, the student's photos and
 * text, the mark, and the reference explanation. A sideways fling goes to the host.
 */
public class ExercisePhotoSolutionFragment extends BaseAnalysisFragment implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Kept from onCreateView so the bind methods can look up their views; it is null until the
     * view exists.
     */
    private View rootView;
    private GestureDetector gestureDetector;
    private OnGestureFlingListener flingListener;

    /**
     * The entity travels as a Serializable argument, so it comes back with the fragment when it is
     * recreated.
     */
    public static ExercisePhotoSolutionFragment newInstance(AnalysisEntity entity) {
        ExercisePhotoSolutionFragment fragment = new ExercisePhotoSolutionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTITY_KEY, entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGestureFlingListener(OnGestureFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments reads no entity here, and onCreateView skips
        // binding when the entity is null.
        if (getArguments() != null) {
            entity = (AnalysisEntity) getArguments().getSerializable(ENTITY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exercise_base, container, false);
        GestureScrollView scrollView = (GestureScrollView) rootView.findViewById(R.id.gesture_scroll_view);
        scrollView.setOnTouchListener(this);
        scrollView.setLongClickable(true);
        // One detector per created view, used both by onTouch and by the scroll view itself.
        gestureDetector = new GestureDetector(getActivity(), this);
        scrollView.setGestureDetector(gestureDetector);
        ViewGroup containerLayout = (ViewGroup) rootView.findViewById(R.id.ll_container);
        // Added before binding, because the bind steps look up their views by id under rootView
        // after this point.
        containerLayout.addView(inflater.inflate(R.layout.layout_exercise_photo_answer, containerLayout, false));
        if (entity != null) {
            bindSolution(inflater);
        }
        return rootView;
    }

    private void bindSolution(LayoutInflater inflater) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(entity.getKnowledgeName());
        ((RatingBar) rootView.findViewById(R.id.iv_diffcult)).setRating(entity.getDifficulty());
        LatexTextView stemView = (LatexTextView) rootView.findViewById(R.id.tv_stem);
        // Only image and table pieces open the viewer, each showing just its own single picture.
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                RaiseCommon.previewImages(getContext(), new String[]{latex.getContent()});
            }
        });
        Practice practice = entity.getQuestionAnswerObj();
        List<KbLatex> latexs = new ArrayList<>();
        if (practice != null) {
            // The shared description comes first, followed by a line break, then the content of
            // the first stem only; later stems are not shown.
            if (practice.getDescription() != null && !practice.getDescription().isEmpty()) {
                latexs.addAll(practice.getDescription());
                latexs.add(new KbLatex("text", "\n"));
            }
            if (practice.getBlocks() != null && practice.getBlocks().getStems() != null
                    && !practice.getBlocks().getStems().isEmpty()) {
                latexs.addAll(practice.getBlocks().getStems().get(0).getStem());
            }
        }
        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));

        bindMyAnswer(inflater);

        TextView resultView = (TextView) rootView.findViewById(R.id.tv_exersice_correct);
        float score = entity.getScore();
        // Exact float match: 1 is right, 0.5 is half right, and any other score, such as 0.75,
        // counts as wrong.
        if (score == 1f) {
            resultView.setText("正确");
            resultView.setTextColor(getResources().getColor(R.color.g01));
        } else if (score == 0.5f) {
            resultView.setText("半对");
            resultView.setTextColor(getResources().getColor(R.color.y01));
        } else {
            resultView.setText("错误");
            resultView.setTextColor(getResources().getColor(R.color.r01));
        }
        // Hides the analysis view when the question has neither explanations nor solutions.
        RaiseCommon.showAnalysis(rootView, practice);
    }

    /**
     * The student's text answer and photos; a tap on a photo opens them all.
     */
    private void bindMyAnswer(LayoutInflater inflater) {
        TextView myAnswerView = (TextView) rootView.findViewById(R.id.tv_my_answer);
        LinearLayout photoContainer = (LinearLayout) rootView.findViewById(R.id.ll_photo_container);
        List<String> photos = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        List<Answer> answers = entity.getAnswers();
        if (answers != null) {
            for (Answer answer : answers) {
                // Null entries and empty values are skipped, so they count neither as photos nor
                // as text.
                if (answer == null || TextUtils.isEmpty(answer.getValue())) {
                    continue;
                }
                // Only entries typed exactly "image" become photos. Every other type is appended
                // as text with no separator, so answers "A" and "B" become "AB".
                if ("image".equals(answer.getType())) {
                    photos.add(answer.getValue());
                } else {
                    text.append(answer.getValue());
                }
            }
        }
        // The placeholder appears only when both text and photos are empty; photos with no text
        // leave the text view blank.
        myAnswerView.setText(text.length() == 0 && photos.isEmpty() ? "未作答" : text.toString());
        // Every thumbnail opens the same array, and the viewer always starts at the first picture,
        // whichever thumbnail was tapped.
        final String[] photoArray = photos.toArray(new String[0]);
        for (String photo : photos) {
            View item = inflater.inflate(R.layout.item_image_exercise, photoContainer, false);
            ImageView image = (ImageView) item.findViewById(R.id.image);
            GlideUtil.loadImage(getContext(), photo, image);
            item.setOnClickListener(v -> RaiseCommon.previewImages(getContext(), photoArray));
            photoContainer.addView(item);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result decides whether this listener consumes the scroll view's touch.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the detector receives the rest of the gesture
        // and can report a fling.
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
        // The fling is consumed only when a listener exists and accepts it; otherwise the touch
        // stays with the scroll view.
        return flingListener != null && flingListener.onFling(e1, e2, velocityX, velocityY);
    }
}
