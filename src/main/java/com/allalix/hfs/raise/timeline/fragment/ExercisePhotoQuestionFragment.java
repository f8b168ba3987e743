/*
 * Shows one practice question that is answered with a note of text and photos. The screen holds
 * the knowledge name as title, the description and stems as LaTeX, the difficulty as a rating, and
 * either a button to write the note or the saved answer. newInstance packs the question and
 * practice record into arguments, onCreate unpacks them into inherited fields, and onCreateView
 * inflates the layout and then calls initViews, which needs both. The inherited answers list is
 * the shared state: loadMyAnswer fills it from the stored response, onActivityResult rebuilds it
 * from the note page's result, and the delete dialog empties it. Flings on the question area go to
 * an outside listener, and flingHandled keeps a fling from also counting as a tap on the note
 * button.
 */
package com.allalix.hfs.raise.timeline.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.photo.ui.SendNoteActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.OnGestureFlingListener;
import com.allalix.hfs.raise.fragment.BaseQuestionFragment;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.view.GestureScrollView;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.latex.Stem;
import com.allalix.yxrequest.raise.entity.question.Answer;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import com.allalix.yxrequest.raise.entity.question.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExercisePhotoQuestionFragment extends BaseQuestionFragment implements View.OnTouchListener, GestureDetector.OnGestureListener {

    protected View rootView;
    protected TextView titleView;
    protected LatexTextView stemView;
    private ImageView sendNoteView;
    private View myAnswerLayout;
    private TextView myAnswerView;
    private LayoutInflater layoutInflater;
    private ViewGroup photoContainer;

    private OnGestureFlingListener flingListener;
    private GestureDetector gestureDetector;
    private GestureScrollView gestureScrollView;
    /**
     * Set by onFling from the listener's answer, then read and reset by the note button's click
     * handler, so only the click right after a handled fling is swallowed.
     */
    private boolean flingHandled;
    /**
     * Picks the note button's icon in initViews: 0 gives the take-photo selector and 1 or 2 the
     * self variant; any other value leaves the layout's icon.
     */
    private int mode = 0;

    /**
     * Needs question and practiseRecord (set in onCreate from the arguments) and rootView
     * already inflated.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(question.getKnowledgeName());
        stemView = rootView.findViewById(R.id.tv_stem);
        gestureScrollView = rootView.findViewById(R.id.gesture_scroll_view);
        gestureScrollView.setOnTouchListener(this);
        gestureScrollView.setLongClickable(true);
        gestureDetector = new GestureDetector(getActivity(),this);
        // The scroll view and the stem view feed the same detector, so a fling over either of them
        // reaches onFling.
        gestureScrollView.setGestureDetector(gestureDetector);
        stemView.setGestureDetector(gestureDetector);
        // Only image and table items react to a tap; their content goes to the image viewer as a
        // one-element array.
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType()) || LatexType.TABLE.equals(latex.getType())) {
                String[] imgs = new String[1];
                imgs[0] = latex.getContent();
                RaiseCommon.showImages(getContext(), imgs);
            }
        });
        // Without a question object only the title, stem listener and gesture wiring are done; the
        // rating, answer views and button listeners below stay unset.
        Practice practice = question.getQuestionObj();
        if (practice == null) {
            return;
        }
        // This local list shadows the question field, which is why the difficulty below is read
        // through this.question.
        List<KbLatex> question = new ArrayList<>();
        KbLatex enter = new KbLatex("text", "\n");
        List<Stem> stems = practice.getBlocks().getStems();
        // Pieces are joined with a newline item between them and none at the end: a description
        // [d] and stems s0, s1 give d, newline, s0's items, newline, s1's items.
        if (practice.getDescription() != null && practice.getDescription().size() > 0) {
            question.addAll(practice.getDescription());
            question.add(enter);
        }
        for (int i = 0; i < stems.size(); i++) {
            question.addAll(stems.get(i).getStem());
            if (i != stems.size() -1) {
                question.add(enter);
            }
        }
        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(question));
        RatingBar ratingBar = rootView.findViewById(R.id.iv_diffcult);
        ratingBar.setRating(this.question.getDifficulty());
        myAnswerLayout = rootView.findViewById(R.id.ll_myanswer);
        myAnswerView = rootView.findViewById(R.id.tv_my_answer);
        sendNoteView = rootView.findViewById(R.id.iv_send_note);
        if (mode == 0) {
            sendNoteView.setImageResource(R.drawable.content_image_takephoto_selector);
        }
        if (mode == 1 || mode == 2) {
            sendNoteView.setImageResource(R.drawable.content_image_takephoto_self_selector);
        }
        sendNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a click that ends a fling does not open the note page
                if (!flingHandled) {
                    // Uses request code 1, the only code onActivityResult accepts.
                    Intent intent = new Intent(getActivity(), SendNoteActivity.class);
                    startActivityForResult(intent, 1);
                }
                // Reset on every click so the next tap behaves normally again.
                flingHandled = false;
            }
        });

        photoContainer = rootView.findViewById(R.id.ll_photo_container);
        // The answer status label is always hidden for this question type.
        View tvStatus = rootView.findViewById(R.id.tv_answer_status);
        tvStatus.setVisibility(View.GONE);
        View ivDelet = rootView.findViewById(R.id.iv_delete);
        ivDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // Runs last because it toggles myAnswerLayout and sendNoteView, which must already be
        // looked up.
        loadMyAnswer();
    }

    /**
     * Looks up the saved response by practice id and question id; a missing response or an empty
     * answer list shows the note button instead of the answer area.
     */
    private void loadMyAnswer() {
        Response myNote = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
        if (myNote != null && myNote.getAnswers() != null && myNote.getAnswers().size() > 0) {
            // The stored list becomes the fragment's answers, so the delete dialog and
            // onActivityResult later work on this same list object.
            answers = myNote.getAnswers();
            showAnswers(answers);
        } else {
            myAnswerLayout.setVisibility(View.GONE);
            sendNoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button and shows the answer area; the text view appears only if a "text" answer
     * exists, and with several the last one's value is shown. Each "image" answer adds one
     * inflated row to photoContainer, loaded by Glide from its value, after whatever the container
     * already holds; other types are skipped.
     */
    private void showAnswers(List<Answer> answers) {
        sendNoteView.setVisibility(View.GONE);
        myAnswerLayout.setVisibility(View.VISIBLE);
        myAnswerView.setVisibility(View.GONE);
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);
            if (TextUtils.equals(answer.getType(), "text")) {
                myAnswerView.setVisibility(View.VISIBLE);
                myAnswerView.setText(answer.getValue());
            } else if (TextUtils.equals(answer.getType(), "image")) {
                View imageTextView = layoutInflater.inflate(R.layout.item_image_exercise, photoContainer, false);
                ImageView iv = imageTextView.findViewById(R.id.image);
                GlideUtil.loadImage(getContext(),answer.getValue(),iv);
                photoContainer.addView(imageTextView);
            }
        }
    }

    /**
     * Both objects go into the arguments as Serializable under the keys onCreate reads back, so
     * they are available again when the fragment is re-created.
     */
    public static ExercisePhotoQuestionFragment newInstance(PractiseRecord record, QuestionEntity entity) {

        ExercisePhotoQuestionFragment fragment = new ExercisePhotoQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("latex", entity);
        args.putSerializable("practiceRecord", record);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The negative button only closes the dialog. The positive one clears the answers in the
     * stored response and saves it, deletes each image answer's file if it exists, and switches
     * the view back to the note button.
     */
    private void showDeleteDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.is_delete_practice_photo).setNegativeButton(R.string.close_window, null).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());
                if (response != null) {
                    response.setAnswers(null);
                    PracticeStatusImpl.INSTANCE.saveResponse(practiseRecord.getPracticeId(), response);
                }
                // Works on the in-memory answers, so image files are deleted even when no response
                // was stored.
                for (int j = 0; j < answers.size(); j++) {
                    Answer answer = answers.get(j);
                    if (TextUtils.equals(answer.getType(), "image")) {
                        String path = answer.getValue();
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                answers.clear();
                // Removes every child except the one at index 0; with three children, the views at
                // index 1 and 2 go.
                photoContainer.removeViews(1, photoContainer.getChildCount() - 1);
                sendNoteView.setVisibility(View.VISIBLE);
                myAnswerLayout.setVisibility(View.GONE);
            }
        });
        builder.create().show();
    }

    /**
     * Acts only on request code 1 with RESULT_OK from the note page; other results leave answers
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("extra_content");
            ArrayList<String> selectedPics = data.getStringArrayListExtra("extra_pics");
            // The previous answer is replaced, not merged: the text comes first if non-empty, then
            // one image answer per picture path in returned order, so "abc" with two pictures
            // gives text, image, image.
            answers.clear();
            if (!TextUtils.isEmpty(content)) {
                Answer contentAnswer = new Answer();
                contentAnswer.setType("text");
                contentAnswer.setValue(content);
                answers.add(contentAnswer);
            }
            for (int i = 0; i < selectedPics.size(); i++) {
                Answer imageAnswer = new Answer();
                imageAnswer.setType("image");
                imageAnswer.setValue(selectedPics.get(i));
                answers.add(imageAnswer);
            }

            showAnswers(answers);
        }
    }

    /**
     * Both arguments are read here, before onCreateView, because initViews dereferences question
     * and practiseRecord; without arguments they keep their inherited values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (QuestionEntity) getArguments().getSerializable("latex");
            practiseRecord = (PractiseRecord) getArguments().getSerializable("practiceRecord");
        }
    }

    /**
     * The inflater is kept for showAnswers to inflate image rows later, and the photo-notes layout
     * is added to the shared exercise frame's container before initViews looks up its views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_exercise_base, container, false);
        ViewGroup baseContainer = (ViewGroup) rootView.findViewById(R.id.ll_container);
        baseContainer.addView(inflater.inflate(R.layout.layout_exercise_photo_notes, baseContainer, false));

        initViews();
        return rootView;
    }

    /**
     * Returning true claims the touch sequence, so the detector keeps receiving its events and can
     * report a fling.
     */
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

    /**
     * Forwards to the outside listener and records whether it consumed the fling; with no listener
     * nothing is consumed and flingHandled keeps its value.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (flingListener != null) {
            boolean b = flingListener.onFling(e1, e2, velocityX, velocityY);
            if (b) {
                flingHandled = true;
            } else {
                flingHandled = false;
            }
            return b;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Registered on the scroll view, so all its touches pass through the detector, whose result
     * tells the view whether the event was consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * onFling reads this field at fling time, so it may be set before or after the view exists.
     */
    public void setGestureFlingListener(OnGestureFlingListener listener) {
        flingListener = listener;
    }
}
