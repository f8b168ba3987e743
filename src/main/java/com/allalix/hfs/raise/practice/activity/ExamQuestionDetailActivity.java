/*
 * Shows one exam question the student has already met: its title, its difficulty, the question
 * image and the answers. onCreate reads a KnowledgeInfo.ExamQuestion from the intent, then binds
 * the header, the question images and the answers in that order. bindAnswers shows either a text
 * comparison for objective questions or image views for the student's answer and the right answer.
 * The right answer may have several image groups, and switchAnswer cycles through them. The three
 * image lists are shared with showImagePreview, which opens them together in
 * ImagePagerScannerActivity at the group the user tapped.
 */
package com.allalix.hfs.raise.practice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.error.view.XuebaAnswerView;
import com.allalix.hfs.photo.imageSacnner.ImageInfo;
import com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.ShowImageHelp;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.ArrayUtils;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxdnaui.YxTitleBar1;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionDetailActivity extends BaseActivity {
    /**
     * Intent extra key; its value is cast to KnowledgeInfo.ExamQuestion in onCreate, so it must
     * hold that Serializable type.
     */
    public static final String EXAM_QUESTION = "exam_question";
    /**
     * URL copies used by the preview. Each stays null until its section is bound, and
     * showImagePreview leaves null groups out.
     */
    private List<String> myAnswerImages;
    private List<String> questionImages;
    private List<String> rightAnswerImages;
    private KnowledgeInfo.ExamQuestion examQuestion;
    private int imageWidth;
    /**
     * Right-answer image groups; answerIndex is the group that switchAnswer will show next.
     */
    private List<List<String>> answerList;
    private int answerIndex = 0;

    private ImageView questionImage, myAnswerImage;
    private View rightAnswerHead;
    private XuebaAnswerView answerView;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question_detail);
        ButterKnife.bind(this);
        YxTitleBar1a toolbar = (YxTitleBar1a) findViewById(R.id.title);
        rightAnswerHead = findViewById(R.id.layout_right_answer_head);
        questionImage = (ImageView) findViewById(R.id.iv_question);
        myAnswerImage = (ImageView) findViewById(R.id.iv_my_answer);
        toolbar.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
        // The question is read before any binding step, since every bind step below reads from it.
        examQuestion = (KnowledgeInfo.ExamQuestion) getIntent().getSerializableExtra(EXAM_QUESTION);
        bindQuestionInfo(examQuestion);
        mLayoutInflater = LayoutInflater.from(this);
        // Screen width less 14dp of margin on each side; e.g. if dp2px returns 42 for 14dp, a
        // 1080px screen gives 1080 - 84 = 996px.
        imageWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 14) * 2;
        // answerView must be found before bindAnswers, which sets its visibility and loads images
        // into it.
        answerView = (XuebaAnswerView) findViewById(R.id.xbv_right_answer);
        initQuestionImages(examQuestion.getDataUrls());
        bindAnswers(examQuestion.getStuAnswer(), examQuestion.getAnswer());
    }

    @SuppressLint("SetTextI18n")
    private void bindQuestionInfo(KnowledgeInfo.ExamQuestion examQuestion) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(examQuestion.getPaperType() + examQuestion.getPaperDate());
        // Difficulty maps to half-star steps: difficulty 0 gives 0.5 stars, and difficulty 3 gives
        // (3 + 1) * 0.5 = 2.0.
        float rating = (examQuestion.getDifficulty() + 1) * 0.5F;
        RatingBar star = (RatingBar) findViewById(R.id.iv_diffcult);
        star.setRating(rating);
    }

    /**
     * Used only for objective questions. Both answers are reduced to text, and the string resource
     * is chosen by exact match: right "B" with student "B" picks the right-answer format, while
     * student "C" picks the wrong one. Both formats take the right answer first, and the result is
     * rendered as HTML.
     */
    private void bindObjectiveAnswer(KnowledgeInfo.StuAnswer stuAnswer, KnowledgeInfo.Answer rightAnswer) {
        TextView objectiveAnswer = (TextView) findViewById(R.id.tv_objective_answer);
        String stuAnswerText = getStuAnswerText(stuAnswer);
        String rightAnswerText = getAnswerText(rightAnswer);
        objectiveAnswer.setText(Html.fromHtml(TextUtils.equals(stuAnswerText, rightAnswerText) ?
                getString(R.string.paper_analysis_keguan_answer_right, rightAnswerText, stuAnswerText) :
                getString(R.string.paper_analysis_keguan_answer_wrong, rightAnswerText, stuAnswerText)));
    }

    /**
     * A null URL list still creates an empty group, which counts as a page group in
     * showImagePreview.
     */
    private void initQuestionImages(List<String> urls) {
        loadImage(urls, questionImage);
        questionImages = new ArrayList<>();
        if (urls != null) {
            questionImages.addAll(urls);
        }
        questionImage.setOnClickListener(v -> {
            showImagePreview(v);
        });
    }

    private void loadImage(List<String> urls, ImageView questionImage) {
        addDisposable(ShowImageHelp.showImages(context(), questionImage, urls));
    }

    private void bindAnswers(KnowledgeInfo.StuAnswer stuAnswer, KnowledgeInfo.Answer rightAnswer) {
        // The answer is objective only when the right answer exists and its type is exactly
        // "standard". A null or typeless answer takes the image path, where bindRightAnswer then
        // hides the section.
        boolean isObjective = (rightAnswer != null && !TextUtils.isEmpty(rightAnswer.getType())) &&
                rightAnswer.getType().equals("standard");
        // Objective questions show only the text line. The image path may hide these views again
        // when it has nothing to show.
        rightAnswerHead.setVisibility(isObjective ? View.GONE : View.VISIBLE);
        answerView.setVisibility(isObjective ? View.GONE : View.VISIBLE);
        if (isObjective) {
            bindObjectiveAnswer(stuAnswer, rightAnswer);
        } else {
            bindStuAnswer(stuAnswer);
            bindRightAnswer(rightAnswer);
        }

    }

    private void bindStuAnswer(KnowledgeInfo.StuAnswer stuAnswer) {
        // A student answer without a type hides the image and leaves myAnswerImages null, so the
        // preview gets no group for it.
        if (stuAnswer == null || TextUtils.isEmpty(stuAnswer.getType())) {
            myAnswerImage.setVisibility(View.GONE);
        } else {
            myAnswerImage.setVisibility(View.VISIBLE);
            List<String> urls = stuAnswer.getContents();
            myAnswerImages = new ArrayList<>();
            if (urls != null) {
                myAnswerImages.addAll(urls);
            }
            loadImage(urls, myAnswerImage);
            myAnswerImage.setOnClickListener(v -> {
                showImagePreview(v);
            });
        }
    }

    /**
     * Builds the page groups in a fixed order (question, student answer, right answer) and skips
     * any that is still null. With no student answer the list is [question, right answer], so
     * tapping the right-answer image opens group 1.
     */
    private void showImagePreview(View v) {
        List<List<String>> imagesList = new ArrayList<>();
        if (questionImages != null) {
            imagesList.add(questionImages);
        }
        if (myAnswerImages != null) {
            imagesList.add(myAnswerImages);
        }
        if (rightAnswerImages != null) {
            imagesList.add(rightAnswerImages);
        }
        // Open the scanner on the page group that belongs to the clicked image
        int examImageIndex = v == questionImage ? imagesList.indexOf(questionImages) : 0;
        // Each check falls back to the previous result, so the final index belongs to whichever of
        // the three image views was tapped, and is 0 if none matched.
        int myAnswerIndex = v == myAnswerImage ? imagesList.indexOf(myAnswerImages) : examImageIndex;
        int rightAnswerIndex = v == answerView.getAnswerImageView() ? imagesList.indexOf(rightAnswerImages) : myAnswerIndex;
        Intent mIntent = new Intent(this, ImagePagerScannerActivity.class);
        ImageInfo imageInfo = new ImageInfo();
        mIntent.putExtra("imageInfo", imageInfo);
        imageInfo.setPagePosition(rightAnswerIndex);
        imageInfo.setIsMore(true);
        imageInfo.setFrom(1004);
        // The scanner receives the whole group list; setPagePosition picks the group it opens on.
        imageInfo.getExamPapers().setImageList(imagesList);
        startActivity(mIntent);
    }

    /**
     * Only a "text" answer produces text: its contents joined with no separator, so ["A", "C"]
     * gives "AC". A missing answer, any other type or empty contents gives "-".
     */
    private String getStuAnswerText(KnowledgeInfo.StuAnswer stuAnswer) {
        if (stuAnswer == null || TextUtils.isEmpty(stuAnswer.getType())) {
            return "-";
        } else if (stuAnswer.getType().equals("text")) {
            List<String> stuTexts = stuAnswer.getContents();
            if (stuTexts != null && stuTexts.size() > 0) {
                return ArrayUtils.join(stuTexts, "");
            }
        }
        return "-";
    }

    /**
     * Hides the right-answer section when there is no type or there are no image groups. Otherwise
     * it stores the groups and shows the first one through switchAnswer.
     */
    private void bindRightAnswer(KnowledgeInfo.Answer rightAnswer) {
        if (rightAnswer == null || TextUtils.isEmpty(rightAnswer.getType())) {
            rightAnswerHead.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
            return;
        }
        if (!ListUtils.isEmpty(rightAnswer.getContents())) {
            answerList = rightAnswer.getContents();
            switchAnswer();
        } else {
            rightAnswerHead.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the first string of the first group, so [["B"], ["D"]] gives "B". A missing answer,
     * type, group or entry gives "-".
     */
    private String getAnswerText(KnowledgeInfo.Answer answer) {
        if (answer == null || TextUtils.isEmpty(answer.getType())) {
            return "-";
        } else {
            List<List<String>> answerList = answer.getContents();
            if (answerList != null && answerList.size() > 0) {
                List<String> answerList1 = answerList.get(0);
                if (answerList1 != null && answerList1.size() > 0) {
                    return answerList1.get(0);
                }
            }
        }
        return "-";
    }

    /**
     * Makes the switch control visible and points it back at switchAnswer, so each tap shows the
     * next group.
     */
    private void bindChangeAnswer(List<String> images, TextView switchAnswer) {
        switchAnswer.setVisibility(View.VISIBLE);
        loadImage(images, answerView.getAnswerImageView());
        switchAnswer.setOnClickListener(v -> switchAnswer());

    }

    /**
     * Shows the group at answerIndex, then advances the index with wraparound. With three groups
     * it goes 0, 1, 2, 0; with one group every tap shows the same group again.
     */
    private void switchAnswer() {
        if (answerList != null && answerList.size() > 0) {
            List<String> images = answerList.get(answerIndex);
            TextView switchAnswer = (TextView) findViewById(R.id.change_answer_tv);
            bindChangeAnswer(images, switchAnswer);
            // The same list object is refilled rather than replaced, so after each call it holds
            // the group just loaded.
            if (rightAnswerImages == null) {
                rightAnswerImages = new ArrayList<>();
            } else {
                rightAnswerImages.clear();
            }
            if (images != null) {
                rightAnswerImages.addAll(images);
            }
            answerView.getAnswerImageView().setOnClickListener(v -> {
                showImagePreview(v);
            });
            // The index moves only after the current group is bound, so the first call shows group
            // 0.
            answerIndex++;
            if (answerIndex >= answerList.size()) {
                answerIndex = 0;
            }
        }
    }

    /**
     * Built on the first tap of the title bar's right icon and reused on later taps.
     */
    private YxAlertDialog helpDialog;

    private void showHelpDialog() {
        // The dialog is built once. Its text is fixed by the ShieldUtil.isShielded() result at the first
        // show.
        if (helpDialog == null) {
            String help = getResources().getString(R.string.tested_detail_help);
            if (!ShieldUtil.isShielded()) {
                // Extra sentence added to the help text only when ShieldUtil.isShielded() is
                // false.
                help += "\n如果学校没有提供原试卷给好分数，即便您充值会员或者联系好分数客服，也无法解决您的问题，请谅解。";
            }
            helpDialog = DialogUtil.createBuilder(this, help, getString(R.string.help))
                    .setPositiveButton(R.string.knowed, null)
                    .create();
        }
        helpDialog.show();
    }
}
