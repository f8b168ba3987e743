/*
 * Builds a static legend of medals in two vertical lists by inflating one row layout per entry.
 * The first list pairs each scoreMedal icon with a congratulations range under a fixed label. The
 * second pairs each progressMedal icon with a content title and a classCountList range. The arrays
 * are matched by index, so each set must keep equal lengths.
 */
package com.allalix.haofenshu.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class ExamEvaluationActivity extends BaseActivity {

    /**
     * Six icons, matched by index with the six congratulations ranges.
     */
    private int[] scoreMedal = new int[] {R.drawable.icon_medal_a_64,R.drawable.icon_medal_b_64,
            R.drawable.icon_medal_c_64,R.drawable.icon_medal_d_64,
            R.drawable.icon_medal_fighting_64,R.drawable.icon_medal_attention_64
    };
    /**
     * Five icons, matched by index with classCountList and content.
     */
    private int[] progressMedal = new int[] {R.drawable.icon_medal_gold_64,R.drawable.icon_medal_silver_64,
            R.drawable.icon_medal_bronze_64,R.drawable.icon_medal_comeon_64,
            R.drawable.icon_medal_notice_64
    };

    /**
     * Its length bounds the first loop, so scoreMedal needs at least as many entries.
     */
    private String[] congratulations = new String[]{"90%-100%","80%-90%","65%-80%","50%-65%","20%-50%","0%-20%"};
    /**
     * Its length bounds the second loop, so progressMedal and content need at least as many
     * entries.
     */
    private String[] classCountList = new String[]{"15名以上","10-14名","5-9名","负4-4名","负5名及以上"};


    private String[] content = new String[]{"一鸣惊人，班级内进步","刮目相看，班级内进步",
            "进步可喜，班级内进步","保持水平，班级内进步",
            "需要重视，班级内进步"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_kspj_self_in");
        setContentView(R.layout.activity_exam_evaluation);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout scoreMedalLayout = (LinearLayout) findViewById(R.id.ll_score_medal);
        LinearLayout progressMedalLayout = (LinearLayout) findViewById(R.id.ll_progress_medal);

        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i =0;i<congratulations.length;i++) {

            // Inflated with attachToRoot false so the row takes layout params from the parent;
            // addView below does the actual attaching.
            View view = inflater.inflate(R.layout.item_exam_evaluation, scoreMedalLayout, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_medal);
            iv.setImageResource(scoreMedal[i]);
            TextView medalName = (TextView) view.findViewById(R.id.tv_medal_name);
            medalName.setText("年级击败率");
            TextView textView = (TextView) view.findViewById(R.id.tv_medal_content);
            textView.setText(congratulations[i]);
            scoreMedalLayout.addView(view);

        }
        for (int i =0;i<classCountList.length;i++) {

            View view = inflater.inflate(R.layout.item_exam_evaluation, progressMedalLayout, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_medal);
            iv.setImageResource(progressMedal[i]);
            TextView medalName = (TextView) view.findViewById(R.id.tv_medal_name);
            medalName.setText(content[i]);
            TextView textView = (TextView) view.findViewById(R.id.tv_medal_content);
            textView.setText(classCountList[i]);
            progressMedalLayout.addView(view);
        }

    }


}
