/*
 * Shows a fixed legend of evaluation medals in two lists: six rows that pair a score medal icon
 * with a grade beat-rate range, and five rows that pair a progress medal icon with a title and a
 * class rank-change range. All the data comes from the parallel arrays held in fields. onCreate
 * inflates one item row per entry into each container, and the title bar's back button is the only
 * interaction.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.ui.YxTitleBar;

/**
 * 考试评估页面
 */
public class ExamEvaluationActivity extends BaseActivity {
    /**
     * Score medal icons, matched by index to scoreRanges; both hold six entries, so index 0 pairs
     * the first icon with the 90%-100% range.
     */
    private int[] scoreMedalIcons = new int[]{
            R.drawable.icon_medal_a_64, R.drawable.icon_medal_b_64,
            R.drawable.icon_medal_c_64, R.drawable.icon_medal_d_64,
            R.drawable.icon_medal_fighting_64, R.drawable.icon_medal_attention_64
    };
    private int[] progressMedalIcons = new int[]{
            R.drawable.icon_medal_gold_64, R.drawable.icon_medal_silver_64,
            R.drawable.icon_medal_bronze_64, R.drawable.icon_medal_comeon_64,
            R.drawable.icon_medal_notice_64
    };
    /**
     * Bounds the score loop, so scoreMedalIcons must be at least this long or the icon lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] scoreRanges = new String[]{
            "90%-100%", "80%-90%", "65%-80%", "50%-65%", "20%-50%", "0%-20%"
    };
    /**
     * Bounds the progress loop; progressMedalIcons and progressMedalNames are read with the same
     * index, and each holds five entries.
     */
    private String[] progressRankRanges = new String[]{
            "15名以上", "10-14名", "5-9名", "负4-4名", "负5名及以上"
    };
    private String[] progressMedalNames = new String[]{
            "一鸣惊人，班级内进步", "刮目相看，班级内进步", "进步可喜，班级内进步", "保持水平，班级内进步", "需要重视，班级内进步"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_evaluation);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new ExamEvaluationBackListener(this));
        LinearLayout ll_score_eval = (LinearLayout) findViewById(R.id.ll_score_medal);
        LinearLayout ll_progress_eval = (LinearLayout) findViewById(R.id.ll_progress_medal);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < scoreRanges.length; i++) {
            // Passing the container as parent without attaching gives the row the container's
            // layout params; addView then attaches it, so rows keep array order.
            View view = layoutInflater.inflate(R.layout.item_exam_evaluation, ll_score_eval, false);
            ((ImageView) view.findViewById(R.id.iv_medal)).setImageResource(scoreMedalIcons[i]);
            ((TextView) view.findViewById(R.id.tv_medal_name)).setText("年级击败率");
            ((TextView) view.findViewById(R.id.tv_medal_content)).setText(scoreRanges[i]);
            ll_score_eval.addView(view);
        }
        for (int i = 0; i < progressRankRanges.length; i++) {
            View view = layoutInflater.inflate(R.layout.item_exam_evaluation, ll_progress_eval, false);
            ((ImageView) view.findViewById(R.id.iv_medal)).setImageResource(progressMedalIcons[i]);
            ((TextView) view.findViewById(R.id.tv_medal_name)).setText(progressMedalNames[i]);
            ((TextView) view.findViewById(R.id.tv_medal_content)).setText(progressRankRanges[i]);
            ll_progress_eval.addView(view);
        }
    }
}
