package com.allalix.hfs.raise.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import com.allalix.hfs.photo.imageSacnner.ImageInfo;
import com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.hfs.utils.extensions.LatexUtil;
import com.allalix.latex.LatexTextView;
import com.allalix.yxrequest.raise.entity.latex.Block;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.latex.Practice;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the practice screens: the kind of a question, its right answer and
 * explanation, the score icon, and the image viewer.
 */
public class RaiseCommon {

    private RaiseCommon() {
    }

    // ---------------------------------------------------------------- question kind

    /**
     * The kind of one block type as the question bank names it: a multi-answer choice
     * ("多选题", "不定项选择题"), a single choice ("选择题", "单选题"), anything else is
     * answered on paper and photographed.
     */
    public static ExerciseType getExerciseType(String type) {
        if (type == null) {
            return ExerciseType.TYPE_SUBJECTIVE;
        }
        if (type.contains("多选") || type.contains("不定项")) {
            return ExerciseType.TYPE_CHOICE_MULTIPLE;
        }
        if (type.contains("选择") || type.contains("单选")) {
            return ExerciseType.TYPE_CHOICE_SINGLE;
        }
        return ExerciseType.TYPE_SUBJECTIVE;
    }

    public static ExerciseType getExerciseType(QuestionEntity entity) {
        return entity == null ? ExerciseType.TYPE_SUBJECTIVE : getExerciseType(entity.getQuestionObj());
    }

    public static ExerciseType getExerciseType(AnalysisEntity entity) {
        return entity == null ? ExerciseType.TYPE_SUBJECTIVE : getExerciseType(entity.getQuestionAnswerObj());
    }

    /**
     * One block type gives that type's kind. Several stems that are all choices make a
     * multi-stem choice question; a single non-choice stem makes the whole question subjective.
     */
    private static ExerciseType getExerciseType(Practice practice) {
        if (practice == null || practice.getBlocks() == null) {
            return ExerciseType.TYPE_SUBJECTIVE;
        }
        List<String> types = practice.getBlocks().getTypes();
        if (types == null || types.isEmpty()) {
            return ExerciseType.TYPE_SUBJECTIVE;
        }
        if (types.size() == 1) {
            return getExerciseType(types.get(0));
        }
        for (String type : types) {
            if (getExerciseType(type) == ExerciseType.TYPE_SUBJECTIVE) {
                return ExerciseType.TYPE_SUBJECTIVE;
            }
        }
        return ExerciseType.TYPE_MULTIPLE_CHOICE;
    }

    // ---------------------------------------------------------------- answers

    /**
     * The right answer of a choice question as text, for example "AC": the text of every answer
     * of every stem, in order.
     */
    public static String getRightAnswer(Block block) {
        StringBuilder sb = new StringBuilder();
        if (block == null || block.getAnswers() == null) {
            return "";
        }
        for (List<List<KbLatex>> stemAnswers : block.getAnswers()) {
            if (stemAnswers == null) {
                continue;
            }
            for (List<KbLatex> answer : stemAnswers) {
                if (answer == null) {
                    continue;
                }
                for (KbLatex latex : answer) {
                    if (latex != null && latex.getContent() != null) {
                        sb.append(latex.getContent().trim());
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Shows the explanation and the worked solution of a question in the analysis view of a
     * solution page; the view is hidden when the question has neither.
     */
    public static void showAnalysis(View rootView, Practice practice) {
        if (rootView == null) {
            return;
        }
        View analysisView = rootView.findViewById(R.id.tv_exersice_analysis);
        if (!(analysisView instanceof LatexTextView)) {
            return;
        }
        List<KbLatex> latexs = new ArrayList<>();
        Block block = practice == null ? null : practice.getBlocks();
        if (block != null) {
            appendGroups(latexs, block.getExplanations());
            appendGroups(latexs, block.getSolutions());
        }
        if (latexs.isEmpty()) {
            analysisView.setVisibility(View.GONE);
        } else {
            analysisView.setVisibility(View.VISIBLE);
            ((LatexTextView) analysisView).setLatexs(LatexUtil.INSTANCE.toLatexList(latexs));
        }
    }

    private static void appendGroups(List<KbLatex> out, List<List<KbLatex>> groups) {
        if (groups == null) {
            return;
        }
        for (List<KbLatex> group : groups) {
            if (group == null || group.isEmpty()) {
                continue;
            }
            if (!out.isEmpty()) {
                out.add(new KbLatex("text", "\n"));
            }
            out.addAll(group);
        }
    }

    /**
     * Icon of a marked question: right (score 1), half right (0.5) or wrong.
     */
    @DrawableRes
    public static int getScoreStateIcon(float score) {
        if (score == 1.0f) {
            return R.drawable.option_icon_right;
        } else if (score == 0.5f) {
            return R.drawable.option_icon_half_right;
        }
        return R.drawable.option_icon_wrong;
    }

    // ---------------------------------------------------------------- images

    /**
     * Opens the image viewer on the given pictures, starting at the first. Empty entries are
     * left out; nothing opens when none is left.
     */
    public static void previewImages(Context context, String[] images) {
        if (context == null || images == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (String image : images) {
            if (!TextUtils.isEmpty(image)) {
                urls.add(image);
            }
        }
        if (urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePagerScannerActivity.class);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setPagePosition(0);
        imageInfo.getYueJuanAnswer().setImages(urls.toArray(new String[0]));
        intent.putExtra("imageInfo", imageInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void viewImages(Context context, String[] images) {
        previewImages(context, images);
    }

    public static void showImages(Context context, String[] images) {
        previewImages(context, images);
    }
}
