/*
 * Shows a photo-answer exercise: the title, the description and all stems joined into one latex
 * text, and a difficulty rating. Below that it shows either a button that opens SendNoteActivity
 * or the student's saved answer of text and pictures. bindQuestion wires the views and calls
 * loadAnswers, which reads any stored response from PracticeStatusImpl into the inherited answers
 * list and displays it. A result from SendNoteActivity replaces answers with one text entry plus
 * one image entry per picture path. The delete button, once storage permissions are granted,
 * confirms and then clears the stored response, deletes the image files and resets the view.
 * Flings on the scroll area go to an optional host listener, and flingConsumed stops the tap that
 * ends a handled fling from opening the note screen.
 */
package com.allalix.hfs.raise.fragment;

import android.Manifest;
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
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.view.GestureScrollView;
import com.allalix.hfs.room.student.impl.PracticeStatusImpl;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.latex.LatexType;
import com.allalix.permission.callback.OnGrantedListener;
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

import kotlin.Unit;

public class ExercisePhotoQuestionFragment extends BaseQuestionFragment implements View.OnTouchListener,
        GestureDetector.OnGestureListener {
    /**
     * Static, so every instance shares it. A value of 0 picks one take-photo icon, 1 or 2 picks
     * the other, and any other value keeps the layout's icon.
     */
    public static int sMFrom;
    private TextView myAnswerText;
    private LayoutInflater inflater;
    private View answerContainer;
    private ViewGroup photoContainer;
    private GestureScrollView scrollView;
    private GestureDetector gestureDetector;
    /**
     * Host callback for flings on the scroll area; it may be null.
     */
    private OnGestureFlingListener flingListener;
    private boolean flingConsumed;
    /**
     * Button that opens SendNoteActivity; it is visible when there is no answer and hidden while
     * one is shown.
     */
    private ImageView sendNoteView;

    /**
     * These keys must match the ones read in onCreate.
     */
    public static ExercisePhotoQuestionFragment newInstance(PractiseRecord practiseRecord,
                                                            QuestionEntity question) {
        ExercisePhotoQuestionFragment fragment = new ExercisePhotoQuestionFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("latex", question);
        arg.putSerializable("practiceRecord", practiseRecord);
        fragment.setArguments(arg);
        return fragment;
    }

    protected View rootView;
    protected TextView titleView;
    protected LatexTextView stemView;

    /**
     * Binds the title, combined stem text and rating, sets up gestures and buttons, then loads any
     * saved answer. Gesture wiring happens before the null check on getQuestionObj, so it is in
     * place even when there is no practice object. In that case the rating, buttons and answers
     * stay unbound.
     */
    private void bindQuestion() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(question.getKnowledgeName());

        stemView = (LatexTextView) rootView.findViewById(R.id.tv_stem);
        scrollView = (GestureScrollView) rootView.findViewById(R.id.gesture_scroll_view);
        scrollView.setOnTouchListener(this);
        scrollView.setLongClickable(true);
        gestureDetector = new GestureDetector(getActivity(), this);
        scrollView.setGestureDetector(gestureDetector);
        stemView.setGestureDetector(gestureDetector);
        stemView.setLatexClickListener(latex -> {
            if (LatexType.IMAGE.equals(latex.getType())
                    || LatexType.TABLE.equals(latex.getType())) {
                String[] s = new String[]{latex.getContent()};
                RaiseCommon.previewImages(getContext(), s);
            }
        });

        Practice practise = question.getQuestionObj();
        if (practise == null) {
            return;
        }
        // Builds one text: the description and a line break when present, then each stem separated
        // by line breaks, with none after the last. For example, a description plus two stems
        // gives desc, \n, stem1, \n, stem2.
        List<KbLatex> kbLatexList = new ArrayList<>();
        KbLatex newLine = new KbLatex("text", "\n");
        List<Stem> stems = practise.getBlocks().getStems();
        if (practise.getDescription() != null && practise.getDescription().size() > 0) {
            kbLatexList.addAll(practise.getDescription());
            kbLatexList.add(newLine);
        }

        for (int i = 0; i < stems.size(); i++) {
            kbLatexList.addAll(stems.get(i).getStem());
            if (i != stems.size() - 1) {
                kbLatexList.add(newLine);
            }
        }
        stemView.setLatexs(LatexUtil.INSTANCE.toLatexList(kbLatexList));

        RatingBar diffcultBar = (RatingBar) rootView.findViewById(R.id.iv_diffcult);
        diffcultBar.setRating(question.getDifficulty());

        answerContainer = rootView.findViewById(R.id.ll_myanswer);
        myAnswerText = (TextView) rootView.findViewById(R.id.tv_my_answer);
        sendNoteView = (ImageView) rootView.findViewById(R.id.iv_send_note);
        if (sMFrom == 0) {
            sendNoteView.setImageResource(R.drawable.content_image_takephoto_selector);
        }
        if (sMFrom == 1 || sMFrom == 2) {
            sendNoteView.setImageResource(R.drawable.content_image_takephoto_self_selector);
        }
        sendNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click that ends a handled fling is ignored, and the flag is cleared so only
                // one click is skipped.
                if (!flingConsumed) {
                    Intent intent = new Intent(getActivity(), SendNoteActivity.class);
                    // Request code 1 is the one checked in onActivityResult.
                    startActivityForResult(intent, 1);
                }
                flingConsumed = false;
            }
        });
        photoContainer = (ViewGroup) rootView.findViewById(R.id.ll_photo_container);
        rootView.findViewById(R.id.tv_answer_status).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only after both storage permissions are granted;
                // the Kotlin check callback must return Unit.
                OnGrantedListener listener = () -> showDeleteDialog();
                PermissionUtil.Companion.setActivity(getActivity()).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check(() -> {
                            listener.onGranted();
                            return Unit.INSTANCE;
                        });
            }
        });
        loadAnswers();
    }

    /**
     * When the stored response has a non-empty answer list, answers is replaced by it and shown.
     * Otherwise the answer area is hidden, the note button is shown, and answers is left as it
     * was.
     */
    private void loadAnswers() {
        Response originResponse = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(), question.getQuestionId());

        if (originResponse != null && originResponse.getAnswers() != null
                && originResponse.getAnswers().size() > 0) {
            answers = originResponse.getAnswers();
            showAnswers(answers);
        } else {
            answerContainer.setVisibility(View.GONE);
            sendNoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming runs in this order: clear the stored response's answers and save it, and delete
     * each image answer's file if it exists. Then it clears answers, removes all photo views but
     * the container's first child, and swaps the answer area for the note button.
     */
    private void showDeleteDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.is_delete_practice_photo).setNegativeButton(R.string.close_window, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Response response = PracticeStatusImpl.INSTANCE.getResponse(practiseRecord.getPracticeId(),
                                question.getQuestionId());
                        if (response != null) {
                            response.setAnswers(null);
                            PracticeStatusImpl.INSTANCE.saveResponse(practiseRecord.getPracticeId(), response);
                        }
                        for (int i = 0; i < answers.size(); i++) {
                            Answer ans = answers.get(i);
                            if (TextUtils.equals(ans.getType(), "image")) {
                                String path = ans.getValue();
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        answers.clear();

                        // Keeps the first child of photoContainer and removes everything after it,
                        // which includes the rows showAnswers appended.
                        photoContainer.removeViews(1, photoContainer.getChildCount() - 1);
                        sendNoteView.setVisibility(View.VISIBLE);
                        answerContainer.setVisibility(View.GONE);
                    }
                });
        builder.create().show();
    }

    /**
     * Hides the note button and shows the answer area. A text answer fills the text view, and the
     * last one wins if there are several. Each image answer appends a row whose picture GlideUtil
     * loads from the stored path, added to whatever the container already holds.
     */
    private void showAnswers(List<Answer> answers) {
        sendNoteView.setVisibility(View.GONE);
        answerContainer.setVisibility(View.VISIBLE);

        myAnswerText.setVisibility(View.GONE);
        for (int i = 0; i < answers.size(); i++) {
            Answer ans = answers.get(i);
            if (TextUtils.equals(ans.getType(), "text")) {
                myAnswerText.setVisibility(View.VISIBLE);
                myAnswerText.setText(ans.getValue());
            } else if (TextUtils.equals(ans.getType(), "image")) {
                View item = inflater.inflate(R.layout.item_image_exercise, photoContainer, false);
                ImageView image = (ImageView) item.findViewById(R.id.image);
                GlideUtil.loadImage(getContext(), ans.getValue(), image);
                photoContainer.addView(item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 1 with RESULT_OK is handled; a cancelled note screen leaves answers and
        // views unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String content = intent.getStringExtra("extra_content");
            ArrayList<String> pics = intent
                    .getStringArrayListExtra("extra_pics");
            // The returned note replaces the in-memory answer list: the text first if non-empty,
            // then one image answer per path in the order given. For example, content "x" with two
            // pictures gives three answers.
            answers.clear();
            if (!TextUtils.isEmpty(content)) {
                Answer txt = new Answer();
                txt.setType("text");
                txt.setValue(content);
                answers.add(txt);
            }
            for (int i = 0; i < pics.size(); i++) {
                Answer img = new Answer();
                img.setType("image");
                img.setValue(pics.get(i));
                answers.add(img);
            }
            showAnswers(answers);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (QuestionEntity) getArguments().getSerializable("latex");
            practiseRecord = (PractiseRecord) getArguments().getSerializable("practiceRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;

        // The photo-notes section is added into the base layout's ll_container before bindQuestion
        // runs, so its views can be found from rootView.
        rootView = inflater.inflate(R.layout.fragment_exercise_base, container, false);
        ViewGroup root = (ViewGroup) rootView.findViewById(R.id.ll_container);

        root.addView(inflater.inflate(R.layout.layout_exercise_photo_notes, root, false));

        bindQuestion();
        return rootView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (flingListener != null) {
            boolean flingHandled = flingListener.onFling(e1, e2, velocityX, velocityY);
            if (flingHandled) {
                flingConsumed = true;
            } else {
                flingConsumed = false;
            }
            return flingHandled;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setGestureFlingListener(OnGestureFlingListener flingListener) {
        this.flingListener = flingListener;
    }
}
