/*
 * Displays the analysis of one exam paper passed in the launching Intent. It shows the paper's
 * name and total score, a four-column grid of scores per question type, and a pie chart of how the
 * paper's weight splits across first-level knowledge points. onCreate reads the paper and its
 * statistics, initViews configures the chart once, and loadData then fills the type-score grid and
 * builds the pie from the statistics tree. The chart's own legend is turned off. showIndicators
 * inflates a custom row per slice, coloured from the same getColors palette, so row i matches
 * slice i.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.adapter.QuestionTypeScoreAdapter;
import com.allalix.hfs.utils.AxisValueFormatter.PercentValuePointFormatter;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperAnalysisActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts a Serializable ExamPaperQuestionList.
     */
    public static final String KEY_EXAM_PAPER = "key_exam_paper";
    private TextView totalScoreTv;
    private TextView nameTv;
    private RecyclerView recyclerView;
    private QuestionTypeScoreAdapter typeScoreAdapter;
    private PieChart pieChart;
    private LinearLayout knowledgePointLayout;
    private ExamPaperQuestionList paper;
    private ExamPaperQuestionList.ExamPaperStatistics statistics;

    private List<QuestionTypeScoreAdapter.QuestionTypeScore> typeScores;
    /**
     * Array forms of pointValues and pointNameList, built in fillPieData. They stay null when the
     * statistics have no first-level points.
     */
    private float[] proportions;
    private String[] pointNames;
    /**
     * These lists are created once per activity and only appended to by fillPieData. They hold one
     * value and one name per first-level knowledge point, in the same order.
     */
    private List<Float> pointValues = new ArrayList<>();
    private List<String> pointNameList = new ArrayList<>();

    /**
     * 画饼状图
     *
     * @param proportions 各扇区的比例
     * @param colours 各扇区的名称
     */
    private void drawPieChart(float[] proportions, String[] colours) {
        // With no slices or no names the chart keeps no data and shows the no-data text set in
        // setupPieChart.
        if (proportions == null || proportions.length == 0 || colours == null
                || colours.length == 0) {
            return;
        }
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < proportions.length; i++) {
            xVals.add(String.valueOf(proportions[i]) + "%");
        }
        ArrayList<PieEntry> yVals1 = new ArrayList<>();

        // Each entry carries its slice value, with its index attached as entry data.
        for (int i = 0; i < proportions.length; i++)
            yVals1.add(new PieEntry(proportions[i], i));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setValueTextColor(getResources().getColor(R.color.c01));
        dataSet.setSliceSpace(0f);
        dataSet.setValueTextSize(9f);
        dataSet.setValueFormatter(new PercentValuePointFormatter());

        ArrayList<Integer> colors = new ArrayList<>();
        // getColors returns an array with exactly as many colours as it is asked for. Names and
        // proportions come from lists that grow together in fillPieData, so colours1 has one
        // colour per slice.
        int[] colours1 = getColors(colours.length);
        if (colours1 != null) {
            for (int i = 0; i < proportions.length; i++) {
                colors.add(i, colours1[i]);
            }
        }
        dataSet.setColors(colors);
        // A zero selection shift keeps slices flush. Touch is disabled in setupPieChart anyway.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        pieChart.setData(data);
        pieChart.invalidate();
        showIndicators(colours);
    }

    /**
     * The colour for row i comes from the same getColors call used for slice i, which keeps the
     * custom legend in step with the chart.
     */
    private void showIndicators(String[] colours) {
        int[] colour = getColors(colours.length);
        // Old rows are cleared first, so redrawing does not stack duplicate indicators.
        knowledgePointLayout.removeAllViews();
        for (int i = 0; i < colours.length; i++) {
            View indicatorView = LayoutInflater.from(this).inflate(R.layout
                    .piechat_indicator_layout, null);
            ImageView colorImg = indicatorView.findViewById(R.id.color_iv);
            TextView contentTxt = indicatorView.findViewById(R.id.content_tv);
            colorImg.setBackgroundColor(colour[i]);
            contentTxt.setText(colours[i]);
            knowledgePointLayout.addView(indicatorView);
        }
    }

    private void loadData() {
        // Type scores and the name are shown first. The pie is drawn after them, and fillPieData
        // returns early when there are no statistics.
        showPaperInfo();
        fillPieData();
    }

    /**
     * Builds one pie value per first-level knowledge point by summing the proportions of every
     * leaf point beneath it. Suppose point A has two second-level children whose leaves hold 10
     * and 5, and 20. A then contributes 35. A first-level point with no children still adds its
     * name and a value of 0.
     */
    private void fillPieData() {
        if (statistics == null) {
            return;
        }
        List<ExamPaperQuestionList.FirstLevelKnowledgePoint> firstLevelKnowledgePointList =
                statistics.getChildren();
        if (firstLevelKnowledgePointList != null && firstLevelKnowledgePointList.size() > 0) {
            for (int i = 0; i < firstLevelKnowledgePointList.size(); i++) {
                ExamPaperQuestionList.FirstLevelKnowledgePoint firstLevelKnowledgePoint =
                        firstLevelKnowledgePointList.get(i);
                pointNameList.add(firstLevelKnowledgePoint.getName());

                float sum = 0;
                List<ExamPaperQuestionList.SecondLevelKnowledgePoint>
                        secondLevelKnowledgePointList = firstLevelKnowledgePoint.getChildren();

                if (secondLevelKnowledgePointList != null && secondLevelKnowledgePointList.size
                        () > 0) {
                    for (int j = 0; j < secondLevelKnowledgePointList.size(); j++) {
                        ExamPaperQuestionList.SecondLevelKnowledgePoint
                                secondLevelKnowledgePoint = secondLevelKnowledgePointList.get(j);

                        List<ExamPaperQuestionList.KnowledgePoint> knowledegPointList =
                                secondLevelKnowledgePoint.getChildren();
                        if (knowledegPointList != null && knowledegPointList.size() > 0) {
                            for (int k = 0; k < knowledegPointList.size(); k++) {
                                ExamPaperQuestionList.KnowledgePoint knowledgePoint =
                                        knowledegPointList.get(k);
                                sum += knowledgePoint.getProportion();
                            }
                        }
                    }
                }
                pointValues.add(sum);
            }
        }
        // pointValues is never null, since it is initialized at declaration. The size check leaves
        // proportions null when no first-level points were found.
        if (pointValues != null && pointValues.size() > 0) {
            proportions = new float[pointValues.size()];
            for (int i = 0; i < pointValues.size(); i++) {
                proportions[i] = pointValues.get(i);
            }
        }
        if (pointNameList != null && pointNameList.size() > 0) {
            pointNames = new String[pointNameList.size()];
            // The bound is pointValues.size(). That equals pointNameList.size(), because each
            // first-level point adds exactly one entry to each list.
            for (int i = 0; i < pointValues.size(); i++) {
                pointNames[i] = pointNameList.get(i);
            }
        }
        drawPieChart(proportions, pointNames);
    }

    private void setupPieChart() {
        pieChart.setHoleColor(Color.WHITE);
        // The hole takes 55 percent of the radius, giving a ring chart, and no translucent ring is
        // drawn around it.
        pieChart.setHoleRadius(55f);
        pieChart.setTransparentCircleRadius(0f);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setNoDataText("暂无数据");
        pieChart.setDrawCenterText(false);
        pieChart.setTouchEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawEntryLabels(false);
        // A 270 degree start angle places the first slice at the top of the circle.
        pieChart.setRotationAngle(270f);
        pieChart.setRotationEnabled(false);
        // Values are shown as given rather than rescaled to percentages.
        // PercentValuePointFormatter handles how they are labelled.
        pieChart.setUsePercentValues(false);
        pieChart.animateXY(1000, 1000);
        // The built-in legend is off because showIndicators draws its own.
        pieChart.getLegend().setEnabled(false);
    }

    private void showPaperInfo() {
        if (paper == null) {
            return;
        }
        List<ExamPaperQuestionList.TypeScore> typeScoreList = paper.getTypeScoreList();
        // The grid adapter is only updated when the paper has type scores, so an empty list leaves
        // the grid as it was created.
        if (typeScoreList != null && typeScoreList.size() > 0) {
            typeScores = new ArrayList<>();
            for (int i = 0; i < typeScoreList.size(); i++) {
                ExamPaperQuestionList.TypeScore typeScore = typeScoreList.get(i);
                QuestionTypeScoreAdapter.QuestionTypeScore questionTypeScore = new
                        QuestionTypeScoreAdapter.QuestionTypeScore();
                questionTypeScore.setType(typeScore.getType());
                // Scores are narrowed to float because the adapter's model stores floats.
                questionTypeScore.setScore((float) typeScore.getScore());
                typeScores.add(questionTypeScore);
            }
            typeScoreAdapter.setData(typeScores);
        }
        nameTv.setText(paper.getName());
        // A total score of 0 shows "暂无" rather than a full-mark value.
        totalScoreTv.setText(paper.getScore() == 0 ? "暂无" : "满分" + CommonUtils.formatFloat(paper.getScore
                ()));
    }

    private void initViews() {
        nameTv = findViewById(R.id.exam_paper_name);
        totalScoreTv = findViewById(R.id.total_score_tv);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        typeScoreAdapter = new QuestionTypeScoreAdapter(this);
        recyclerView.setAdapter(typeScoreAdapter);
        pieChart = findViewById(R.id.pie_chart);
        knowledgePointLayout = findViewById(R.id.knowledge_point_ll);
        // The chart is styled here, before loadData supplies its data, so the first draw already
        // uses these settings.
        setupPieChart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_analysis);
        // A missing extra leaves paper and statistics null. loadData then shows only the empty
        // layout and the chart's no-data text.
        paper = (ExamPaperQuestionList) getIntent().getSerializableExtra(KEY_EXAM_PAPER);
        if (paper != null) {
            statistics = paper.getStatistics();
        }
        initViews();
        loadData();
        setEventId("zsk_sjk_sjfxyl_in");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is removed from the grid on each resume, not only once in onCreate.
        recyclerView.setFocusable(false);
    }

    /*
     * 获取多种颜色
     */
    private int[] getColors(int count_colors) {
        int[] colors = new int[0];

        switch (count_colors) {
            case 0:
                break;
            case 1:
                colors = new int[]{getResources().getColor(R.color.b01)};
                break;
            case 2:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04)};
                break;
            case 3:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04), getResources().getColor(R.color.g01)};
                break;
            case 4:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04), getResources().getColor(R.color.g01), getResources()
                        .getColor(R.color.p01)};
                break;
            case 5:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04), getResources().getColor(R.color.g01), getResources()
                        .getColor(R.color.p01), getResources().getColor(R.color.r01)};
                break;
            case 6:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04), getResources().getColor(R.color.g01), getResources()
                        .getColor(R.color.p01), getResources().getColor(R.color.r01),
                        getResources().getColor(R.color.b02)};
                break;
            case 7:
                colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor
                        (R.color.y04), getResources().getColor(R.color.g01), getResources()
                        .getColor(R.color.p01), getResources().getColor(R.color.r01),
                        getResources().getColor(R.color.b02), getResources().getColor(R.color
                        .p02)};
                break;
            default:
                // Above seven, the first seven palette entries are reused and every further index
                // gets one fixed colour. A count of 9 fills indexes 7 and 8 with that colour.
                if (count_colors > 7) {
                    colors = new int[count_colors];
                    for (int i = 0; i < count_colors; i++) {
                        if (i == 0) {
                            colors[0] = getResources().getColor(R.color.b01);
                        } else if (i == 1) {
                            colors[1] = getResources().getColor(R.color.y04);
                        } else if (i == 2) {
                            colors[2] = getResources().getColor(R.color.g01);
                        } else if (i == 3) {
                            colors[3] = getResources().getColor(R.color.p01);
                        } else if (i == 4) {
                            colors[4] = getResources().getColor(R.color.r01);
                        } else if (i == 5) {
                            colors[5] = getResources().getColor(R.color.b02);
                        } else if (i == 6) {
                            colors[6] = getResources().getColor(R.color.p02);
                        } else {
                            colors[i] = Color.parseColor("#5ac4c4");
                        }
                    }
                }
                break;
        }
        return colors;
    }
}
