/*
 * Shows two lists of fixed medal labels for one exam: score medals and progress medals. onCreate
 * reads the exam id from the intent, looks up the school's rank type for it and sets isGradeMode.
 * Both builders read that flag to pick their label arrays, so they must run after the assignment.
 * Each row is inflated from one item layout, given a badge icon by index plus a title and content
 * text, and then appended to its LinearLayout.
 */
package com.allalix.exam.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.enums.ProgressiveBadge;
import com.allalix.exam.enums.ScoreBadge;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;

public class ExamEvaluationActivity extends BaseActivity{

    /**
     * Intent extra key under which the caller must put the exam id that onCreate reads.
     */
    public final static String EXAM_ID = "exam_id";
    private LinearLayout scoreMedalLayout;
    private LinearLayout progressMedalLayout;
    /**
     * Badge icons are taken from index i+1, so index 0 is never shown. ScoreBadge needs at least
     * seven constants in grade mode and six otherwise, and ProgressiveBadge needs at least six.
     */
    private ScoreBadge[] scoreBadges = ScoreBadge.values();
    private ProgressiveBadge[] progressiveBadges = ProgressiveBadge.values();
    private String[] defeatRateLabels = {"90%-100%", "80%-90%", "65%-80%", "50%-65%", "20%-50%", "0%-20%"};
    /**
     * rankRangeLabels, progressTitles, gradeCountLabels and progressTitlesByClass are parallel
     * five-entry arrays, indexed by the same row number in addProgressMedals.
     */
    private String[] rankRangeLabels = {"15名以上","10-14名","5-9名","负4-4名","负5名及以上"};
    private String[] progressTitles = {"一鸣惊人，班级内进步","刮目相看，班级内进步","进步可喜，班级内进步","保持水平，班级内进步","需要重视，班级内进步"};
    private String[] scoreLevelLabels = {"A1-A5", "B1-B5", "C1-C5", "D1-D5", "E"};
    private String[] gradeCountLabels = {"8个等第以上", "5-7个等第", "1-4个等第", "0个等第", "1个等第以上"};
    private String[] progressTitlesByClass =  {"一鸣惊人，班级等第提升","刮目相看，班级等第提升","进步可喜，班级等第提升","保持水平，班级等第提升","需要重视，班级等第下降"};
    private boolean isGradeMode;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_evaluation);
        progressMedalLayout = (LinearLayout)findViewById(R.id.ll_progress_medal);
        scoreMedalLayout = (LinearLayout)findViewById(R.id.ll_score_medal);
        String examId = getIntent().getStringExtra(ExamEvaluationActivity.EXAM_ID);
        int rankType = HfsCommonPref.getSchoolConfig().getRankType(examId, "config_type_class");
        // Rank type 4 turns grade mode off, giving five level rows from scoreLevelLabels; any
        // other value gives six defeat-rate rows.
        isGradeMode = rankType != 4;
        addScoreMedals(scoreLevelLabels);
        addProgressMedals();
    }
    private void addScoreMedals(String[] labels){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Grade mode ignores labels and uses defeatRateLabels for both the row count and the text.
        int size = isGradeMode ? defeatRateLabels.length : labels.length;
        for(int i=0; i<size; i++){
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and returns the row itself, leaving the single attach to addView.
            View convertView = inflater.inflate(R.layout.item_exam_evaluation, scoreMedalLayout, false);
            ImageView medalI = convertView.findViewById(R.id.iv_medal);
            medalI.setImageResource(scoreBadges[i+1].getIcon());
            TextView tvTitle = convertView.findViewById(R.id.tv_medal_name);
            String tvContent = "";
            if(isGradeMode){
                tvTitle.setText("年级击败率");
                tvContent = defeatRateLabels[i];
            }else{
                tvTitle.setText("年级等第");
                tvContent = labels[i];
            }
            TextView medalTv = convertView.findViewById(R.id.tv_medal_content);
            medalTv.setText(tvContent);
            scoreMedalLayout.addView(convertView);
        }

    }

    private void addProgressMedals(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // The row count is always five, taken from gradeCountLabels even in grade mode, where the
        // text comes from progressTitles and rankRangeLabels.
        for(int i=0; i<gradeCountLabels.length; i++){
            View convertView = inflater.inflate(R.layout.item_exam_evaluation, progressMedalLayout, false);
            ImageView imageView = convertView.findViewById(R.id.iv_medal);
            imageView.setImageResource(progressiveBadges[i+1].getIcon());
            String title;
            String content;
            if(isGradeMode){
                title = progressTitles[i];
                content = rankRangeLabels[i];
            }else{
                title = progressTitlesByClass[i];
                content = gradeCountLabels[i];
            }
            TextView medalTitle = convertView.findViewById(R.id.tv_medal_name);
            medalTitle.setText(title);
            TextView medalContent = convertView.findViewById(R.id.tv_medal_content);
            medalContent.setText(content);
            progressMedalLayout.addView(convertView);
        }
    }
}
