/*
 * Shows a preview of a teacher-coached practice set before the student starts it, reached either
 * from an exercise screen or from a practice record passed as an intent extra. onCreate reads the
 * extras, binds views and asks the presenter for locally stored questions, then
 * onLocalQuestionsLoaded falls back to a network fetch answered in onQuestionsResult when nothing
 * is stored. Once the questions field is set, computeStatistics tallies them per knowledge point
 * and per difficulty and drives two donut charts with their color legends. On the record path,
 * updateSubmitState makes the action button open the report, sit disabled, or start or continue
 * practice, depending on submit and correction status.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityTeacherCoachPreviewBinding;
import com.allalix.haofenshu.db.dao.PracticeQuestionDao;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.raise.contract.TeacherCoachPreviewContract;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.haofenshu.raise.helper.QuestionHelper;
import com.allalix.haofenshu.raise.presenter.TeacherCoachPreviewPresenter;
import com.allalix.haofenshu.raise.viewmodel.TeacherCoachPreviewViewModel;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.utils.chart.PieValueFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.log.Logger;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.DialogUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherCoachPreviewActivity extends BaseActivity implements View.OnClickListener, TeacherCoachPreviewContract.PreviewView {

  private static final String TAG = "TeacherCoachPreviewActivity";

  private TitleView titleView;
  private TextView statusView;
  private TextView homeworkCountView;
  private TextView objectiveCountView;
  private TextView subjectiveCountView;
  /**
   * Built with this activity as its view; onLocalQuestionsLoaded and onQuestionsResult, which this
   * activity implements for that contract, consume the questions it loads for practiseId.
   */
  private TeacherCoachPreviewPresenter recordPresenter;

  private PieChart knowledgeChart;
  private PieChart difficultyChart;

  private LinearLayout knowledgeIndicatorLayout;
  private LinearLayout difficultyIndicatorLayout;

  /**
   * Required extra: when it is missing or empty, onCreate creates no presenter and loads nothing.
   */
  private String practiseId;
  /**
   * Set only when fromType is fromPractiseRecord and stays null on the exercise path, so code that
   * reads it must run only on the record path.
   */
  private PractiseRecord practiseRecord;

  /**
   * One of fromExercise or fromPractiseRecord, or -1 when the extra is absent, which makes
   * onCreate skip all setup.
   */
  private int fromType;

  private TeacherCoachPreviewViewModel questionPresenter;

  /**
   * Questions being summarized; computeStatistics and both stat renderers divide by its size, so
   * it must be set and non-empty before they run.
   */
  private List<QuestionEntity> questions;

  private Button actionButton;

  private ActivityTeacherCoachPreviewBinding binding;
  /**
   * 从练习界面进入
   */
  public final static int fromExercise = 200001;

  /**
   * 从练习记录进入
   */
  public final static int fromPractiseRecord = 200002;

  private String subjectName;

  /**
   * Intent extra keys read in onCreate; callers must put their values under these exact strings.
   */
  public static final String subjectNameKey = "subject_name_key";
  public static final String practiseIdKey = "practise_id_key";
  public static final String fromKey = "from_key";
  public static final String practiseInfoKey = "practise_info_key";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_teacher_coach_preview);
    Intent intent = getIntent();
    // -1 marks a missing extra; both entry-point constants are positive, so only a supplied source
    // passes the check below.
    fromType = intent.getIntExtra(fromKey, -1);
    if (fromType >= 0) {
      practiseId = intent.getStringExtra(practiseIdKey);
      if (!TextUtils.isEmpty(practiseId)) {
        subjectName = intent.getStringExtra(subjectNameKey);
        // Only the record path carries a serialized PractiseRecord; without one the method returns
        // before any presenter or view is set up, so nothing further loads.
        if (fromType == fromPractiseRecord) {
          practiseRecord = (PractiseRecord) intent.getSerializableExtra(practiseInfoKey);
          if (practiseRecord == null) return;
          binding.setRecord(practiseRecord);
        }
        // Always null on the exercise path, so the per-subject analytics event fires only for
        // records.
        if (practiseRecord != null) {
          logSubjectEvent(practiseRecord.getSubject());
        }
        Logger.d(TAG, "mPractiseId == " + practiseId);
        // The view model gets fromType before it is bound to the layout, and bindViews must run
        // before requestPractiseInfo because the question callbacks write into the views it
        // caches.
        recordPresenter = new TeacherCoachPreviewPresenter(this);
        questionPresenter = new TeacherCoachPreviewViewModel();
        questionPresenter.setFromType(fromType);
        binding.setViewModel(questionPresenter);
        binding.setActivity(this);
        bindViews();

        requestPractiseInfo();
      }

    }


  }

  /**
   * Maps the record's subject code to its own event id; a subject outside the nine listed cases
   * leaves the id empty and still passes it to logEvent.
   */
  private void logSubjectEvent(int subject) {
    Subject e = Subject.getEnum(subject);
    String event = "";
    switch (e) {
      case Mathematics:
        event = "lx_sxzyyl_self_in";
        break;
      case Chinese:
        event = "lx_ywzyyl_self_in";
        break;
      case English:
        event = "lx_yyzyyl_self_in";
        break;
      case Chemistry:
        event = "lx_hxzyyl_self_in";
        break;
      case Physics:
        event = "lx_wlzyyl_self_in";
        break;
      case Biology:
        event = "lx_swzyyl_self_in";
        break;
      case Politics:
        event = "lx_zzzyyl_self_in";
        break;
      case Geography:
        event = "lx_dlzyyl_self_in";
        break;
      case History:
        event = "lx_lszyyl_self_in";
        break;
      default:
        break;
    }
    logEvent(event);
  }

  /**
   * Caches the binding's views in fields, configures both charts, then branches on fromType: the
   * exercise path hands locally stored questions to the view model, the record path sets the
   * button and status from the record. The closing updateHomeworkCounts call fills the count views
   * before any questions arrive; computeStatistics overwrites them later.
   */
  private void bindViews() {
    setupTitleBar();
    statusView = binding.statusText;
    actionButton = binding.startButton;

    homeworkCountView = binding.homeworkCountText;
    objectiveCountView = binding.objectiveCountText;
    subjectiveCountView = binding.subjectiveCountText;

    knowledgeChart = binding.knowledgeChart;
    knowledgeIndicatorLayout = binding.knowledgeIndicatorLayout;

    difficultyChart = binding.difficultyChart;
    difficultyIndicatorLayout = binding.difficultyIndicatorLayout;

    setupKnowledgeChart();
    setupDifficultyChart();

    if (fromType == fromExercise) {
      ArrayList<QuestionEntity> patExtractResult = PracticeQuestionDao.getInstance().queryQuestions(practiseId);
      questionPresenter.setQuestions(patExtractResult);
    } else if (fromType == fromPractiseRecord) {
      updateSubmitState();
    }

    updateHomeworkCounts(10, 5, 5);
  }

  /**
   * Chooses button and status text from the record's two status codes. Submit status 1 with
   * correct status 1 opens the report, with 2 disables the button, and any other correct status
   * leaves the button as the layout set it. Submit status 2 offers practice, labelled continue
   * when the local DAO still holds questions for this practice id and start otherwise; other
   * submit statuses change nothing.
   */
  private void updateSubmitState() {
    int submitStatus = practiseRecord.getSubmitStatus();
    int correctStatus = practiseRecord.getCorrectStatus();

    if (submitStatus == 1) {
      if (correctStatus == 1) {
        actionButton.setText("查看报告");
        actionButton.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn);
        actionButton.setClickable(true);
        actionButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the report with the same extra key strings this activity reads plus a fixed
            // report source value, and finishes this preview so back does not return to it.
            Intent intent = new Intent(TeacherCoachPreviewActivity.this, TeacherCoachReportActivity.class);
            intent.putExtra("report_from_key", 100001);
            intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
            intent.putExtra("subject_name_key", subjectName);
            startActivity(intent);
            finish();
          }
        });
        statusView.setText("已完成");
        statusView.setTextColor(getResources().getColor(R.color.r07));
      } else if (correctStatus == 2) {

        actionButton.setText("已提交");
        actionButton.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn_no_click);
        actionButton.setClickable(false);
        statusView.setText("等待老师批改");

      }
    } else if (submitStatus == 2) {
      actionButton.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn);
      actionButton.setClickable(true);
      ArrayList<QuestionEntity> patExtractResult = PracticeQuestionDao.getInstance().queryQuestions(practiseRecord.getPracticeId());
      if (patExtractResult != null && patExtractResult.size() > 0) {
        actionButton.setText("继续练习");
      } else {
        actionButton.setText("开始练习");
      }
      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Pay statuses 1 and 3 let practice start; every other value only shows the pay
          // explanation dialog and keeps this screen open.
          if (practiseRecord.getPayStatus() != 3 && practiseRecord.getPayStatus() != 1) {
            showPayDialog();
          } else {
            Intent intent = new Intent(TeacherCoachPreviewActivity.this, PracticeQuestionActivity.class);
            intent.putExtra("practiceId", practiseRecord.getPracticeId());
            startActivity(intent);
            finish();
          }
        }
      });
      // A zero deadline shows an error text instead of a date; otherwise ScoreFormatter picks the
      // text color from that same deadline.
      if (practiseRecord.getDeadline() == 0) {
        statusView.setText("数据异常");
      } else {
        statusView.setText("截止时间：" + DateUtils.formatDateTime(practiseRecord.getDeadline()));
        statusView.setTextColor(ScoreFormatter.getDeadlineColor(practiseRecord.getDeadline()));
      }
    }
  }

  /**
   * The title depends on the entry point: the exercise title formats in subjectName, the record
   * title is fixed, and an unknown fromType keeps the layout's title.
   */
  private void setupTitleBar() {
    titleView = binding.titleView;
    titleView.setLeftButton(R.drawable.nav_button_back2_selector, this::onBackClick);
    titleView.setStyle(3);
    if (fromType == fromExercise) {
      titleView.setTitle(getString(R.string.raise_score_teacher_coach_preview_exercise_title, subjectName));
    } else if (fromType == fromPractiseRecord) {
      titleView.setTitle(getString(R.string.raise_score_teacher_coach_preview_title));
    }
  }

  private void onBackClick(View v) {
    finish();
  }

  /**
   * Starts with locally stored questions for practiseId; onLocalQuestionsLoaded falls back to
   * requestQuestions when that yields nothing.
   */
  private void requestPractiseInfo() {
    recordPresenter.loadLocalQuestions(practiseId);
  }

  /**
   * Network fetch used only as that fallback; fromType is sent along with the practice id.
   */
  private void requestQuestions() {
    recordPresenter.fetchQuestions(practiseId, fromType);
  }


  /**
   * Walks questions once to count subjective against objective items, questions per knowledge
   * point and questions per formatted difficulty, then renders both charts. HashMap iteration
   * order is unspecified, so difficultyKeys records knowledge points in first-seen order to keep
   * slices, colors and legend rows aligned. For example, knowledge points A, B, A give counts A=2,
   * B=1 and keys [A, B].
   */
  private void computeStatistics() {
    HashMap<String, Integer> knowledgeCountMap = new HashMap<>();
    HashMap<String, Integer> knowledgeDifficultyMap = new HashMap<>();
    HashMap<String, Integer> difficultyLevelMap = new HashMap<>();
    List<String> difficultyKeys = new ArrayList<>();
    int subjectiveCount = 0;
    int objectiveCount = 0;
    for (int i = 0; i < questions.size(); i++) {
      QuestionEntity questionEntity = questions.get(i);
      String knowledgeName = questionEntity.getKnowledgeName();
      float difficulty = questionEntity.getDifficulty();
      // The level stored for a knowledge point is the one from its first question; later questions
      // on the same point do not change it.
      int difficultyLevel = questionEntity.getLevelBefore();
      String key = FormatUtils.formatDifficulty(difficulty);
      if (QuestionHelper.getExerciseType(questionEntity) == ExerciseType.TYPE_SUBJECTIVE) {
        subjectiveCount++;
      } else {
        objectiveCount++;
      }
      // Called on every iteration with running totals, so only the call after the final question
      // leaves the full counts on screen.
      updateHomeworkCounts(questions.size(), subjectiveCount, objectiveCount);
      Logger.d(TAG, "difficulty == " + questionEntity.getDifficulty());
      if (i == 0) {
        knowledgeCountMap.put(knowledgeName, 1);
        knowledgeDifficultyMap.put(knowledgeName, difficultyLevel);
        difficultyKeys.add(knowledgeName);
      } else {
        boolean containsKey = false;
        // Linear scan using TextUtils.equals, so a null knowledge name also matches an earlier
        // null key and is counted with it.
        for (Map.Entry<String, Integer> entry : knowledgeCountMap.entrySet()) {
          if (TextUtils.equals(knowledgeName, entry.getKey())) {
            knowledgeCountMap.put(knowledgeName, entry.getValue() + 1);
            containsKey = true;
          }
        }
        if (!containsKey) {
          knowledgeCountMap.put(knowledgeName, 1);
          knowledgeDifficultyMap.put(knowledgeName, difficultyLevel);
          difficultyKeys.add(knowledgeName);
        }
      }
      // Same first-or-increment counting, keyed by the formatted difficulty string instead of the
      // knowledge name.
      if (i == 0) {
        difficultyLevelMap.put(key, 1);
      } else {
        boolean containsKey = false;
        for (Map.Entry<String, Integer> entry : difficultyLevelMap.entrySet()) {
          if (TextUtils.equals(key, entry.getKey())) {
            difficultyLevelMap.put(key, entry.getValue() + 1);
            containsKey = true;
          }
        }
        if (!containsKey) {
          difficultyLevelMap.put(key, 1);
        }
      }
    }

    renderKnowledgeStats(difficultyKeys.toArray(new String[difficultyKeys.size()]), knowledgeCountMap, knowledgeDifficultyMap);
    renderDifficultyStats(difficultyLevelMap);
  }

  /**
   * Sorts difficulty buckets by the numeric value of their keys, so the chart runs from lowest to
   * highest difficulty, then turns each count into a percentage of all questions. Keys go through
   * Float.valueOf, so formatDifficulty must yield parseable numbers or a NumberFormatException is
   * thrown. Example: 2 questions in a bucket out of 8 gives 2 / 8 * 100 = 25.
   */
  private void renderDifficultyStats(HashMap<String, Integer> difficultyLevelMap) {
    String[] difficultyLegends = new String[difficultyLevelMap.size()];
    float[] difficultyValues = new float[difficultyLevelMap.size()];
    ArrayList<Map.Entry<String, Integer>> arrayList = new ArrayList<>(difficultyLevelMap.entrySet());
    Collections.sort(arrayList, new Comparator() {
      public int compare(Object o1, Object o2) {
        return compareEntries((Map.Entry<String, Integer>) o1, (Map.Entry<String, Integer>) o2);
      }

      public int compareEntries(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
        return Float.compare(Float.valueOf(entry1.getKey()), Float.valueOf(entry2.getKey()));
      }

    });
    for (int i = 0; i < arrayList.size(); i++) {
      Map.Entry<String, Integer> listEntry = arrayList.get(i);
      String str = listEntry.getKey();
      int cnt = listEntry.getValue();
      difficultyLegends[i] = FormatUtils.getDifficultyLabel(Float.valueOf(str));
      difficultyValues[i] = (float) (cnt) / questions.size() * 100;
      Logger.d(TAG, "difficulty key == " + difficultyLegends[i] + ",value == " + difficultyValues[i]);
    }
    renderDifficultyChart(difficultyValues, difficultyLegends);
  }

  /**
   * Fills arrays in the first-seen order of difficultyKeys, so index i is the same knowledge point
   * in slice values, labels and star ratings. Each value is that point's share in percent: 1
   * question out of 3 gives about 33.33.
   */
  private void renderKnowledgeStats(String[] difficultyKeys, HashMap<String, Integer> knowledgeCountMap, HashMap<String, Integer> difficultyLevelMap) {
    float[] knowledgeEntries = new float[knowledgeCountMap.size()];
    int[] knowledgeDifficulties = new int[difficultyLevelMap.size()];
    for (int i = 0; i < difficultyKeys.length; i++) {
      String key = difficultyKeys[i];
      knowledgeEntries[i] = (float) (knowledgeCountMap.get(key).intValue()) / questions.size() * 100;
      knowledgeDifficulties[i] = difficultyLevelMap.get(key);
      Logger.d(TAG, "knowledgeName key == " + key + ",value == " + knowledgeEntries[i]);
    }
    renderKnowledgeChart(knowledgeEntries, difficultyKeys, knowledgeDifficulties);
  }

  /**
   * Shows the total through a format string and sizes the two count views with LinearLayout
   * weights that are fractions of homeworkCount; -1 is MATCH_PARENT for both width and height.
   */
  private void updateHomeworkCounts(int homeworkCount, int subjectiveCount, int objectiveCount) {
    Logger.d(TAG, "subjective == " + subjectiveCount + ",objective == " + objectiveCount);
    homeworkCountView.setText(String.format(getString(R.string.raise_score_teacher_coach_preview_homework_count), String.valueOf(homeworkCount)));

    subjectiveCountView.setText(String.valueOf(subjectiveCount));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, (float) objectiveCount / homeworkCount);
    params.gravity = Gravity.CENTER;
    subjectiveCountView.setLayoutParams(params);

    objectiveCountView.setText(String.valueOf(objectiveCount));
    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -1, (float) subjectiveCount / homeworkCount);
    objectiveCountView.setGravity(Gravity.CENTER);
    objectiveCountView.setLayoutParams(params1);
  }

  /**
   * Handles the layout's start button id: logs a click event, opens practice for practiseId and
   * finishes this preview.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_teacher_coach_preview_start_btn:
        MobclickAgent.onEvent(this, "click_teachger_counseling_doing_after_preview");
        Intent intent = new Intent(this, PracticeQuestionActivity.class);
        intent.putExtra("practiceId", practiseId);
        startActivity(intent);
        finish();
        break;
    }
  }

  /**
   * Configures the knowledge donut before any data arrives: white hole at 55 percent radius, no
   * description, legend, entry labels, touch or rotation. Percent mode is off because the values
   * passed in are already percentages.
   */
  private void setupKnowledgeChart() {
    knowledgeChart.setHoleColor(Color.WHITE);
    knowledgeChart.setHoleRadius(55f);
    knowledgeChart.setTransparentCircleRadius(0f);
    Description description = new Description();
    description.setText("");
    knowledgeChart.setDescription(description);
    knowledgeChart.setNoDataText("暂无数据");

    knowledgeChart.setDrawCenterText(false);
    knowledgeChart.setTouchEnabled(false);
    knowledgeChart.setDrawHoleEnabled(true);
    knowledgeChart.setDrawEntryLabels(false);

    knowledgeChart.setRotationAngle(270);
    knowledgeChart.setRotationEnabled(false);
    knowledgeChart.setUsePercentValues(false);
    knowledgeChart.animateXY(1000, 1000);

    Legend legend = knowledgeChart.getLegend();
    legend.setEnabled(false);
  }

  /**
   * Adds one unlabeled slice per value, colored from chartColors in the same index order; labels
   * and difficulties only feed the indicator rows under the chart.
   */
  private void renderKnowledgeChart(float[] values, String[] labels, int[] difficulties) {
    ArrayList<PieEntry> chartDatas = new ArrayList<>();
    for (int i = 0; i < values.length; i++) {
      chartDatas.add(new PieEntry(values[i]));
    }

    PieDataSet dataSet = new PieDataSet(chartDatas, "");
    dataSet.setValueTextColor(getResources().getColor(R.color.c01));
    dataSet.setSliceSpace(0f);
    dataSet.setValueTextSize(9);
    dataSet.setValueFormatter(new PieValueFormatter());

    ArrayList<Integer> colors = new ArrayList<>();
    int[] tempColors = chartColors(values.length);
    // chartColors returns an empty array for zero values, which leaves the color list empty.
    if (tempColors != null && tempColors.length > 0) {
      for (int i = 0; i < values.length; i++) {

        colors.add(i, tempColors[i]);
      }

    }
    dataSet.setColors(colors);
    dataSet.setSelectionShift(0f);
    PieData pieData = new PieData(dataSet);
    knowledgeChart.setData(pieData);
    knowledgeChart.invalidate();
    renderKnowledgeIndicators(labels, difficulties);
  }

  /**
   * Same configuration as setupKnowledgeChart, applied to the difficulty donut.
   */
  private void setupDifficultyChart() {
    difficultyChart.setHoleColor(Color.WHITE);
    difficultyChart.setHoleRadius(55f);
    difficultyChart.setTransparentCircleRadius(0f);
    Description description = new Description();
    description.setText("");
    difficultyChart.setDescription(description);
    difficultyChart.setNoDataText("暂无数据");

    difficultyChart.setDrawCenterText(false);
    difficultyChart.setTouchEnabled(false);
    difficultyChart.setDrawHoleEnabled(true);
    difficultyChart.setDrawEntryLabels(false);
    difficultyChart.setRotationAngle(270);
    difficultyChart.setRotationEnabled(false);
    difficultyChart.setUsePercentValues(false);
    difficultyChart.animateXY(1000, 1000);

    Legend legend = difficultyChart.getLegend();
    legend.setEnabled(false);
  }

  private void renderDifficultyChart(float[] values, String[] labels) {
    ArrayList<PieEntry> entries = new ArrayList<>();
    for (int i = 0; i < values.length; i++) {
      entries.add(new PieEntry(values[i]));
    }
    PieDataSet dataSet = new PieDataSet(entries, "");
    dataSet.setValueTextColor(getResources().getColor(R.color.c01));
    dataSet.setSliceSpace(0f);
    dataSet.setValueTextSize(9);
    dataSet.setValueFormatter(new PieValueFormatter());

    ArrayList<Integer> colors = new ArrayList<>();
    // Colors come from the label text, so a difficulty keeps the same color whatever its position
    // in the sorted list.
    int[] tempColors = difficultyColors(labels);
    if (tempColors != null) {
      for (int i = 0; i < values.length; i++) {
        colors.add(i, tempColors[i]);
      }

    }
    dataSet.setColors(colors);
    dataSet.setSelectionShift(0f);
    PieData pieData = new PieData(dataSet);
    difficultyChart.setData(pieData);
    difficultyChart.invalidate();
    renderDifficultyIndicators(labels);
  }

  /**
   * 渲染Difficulty指示器
   *
   * @param labels 刻度
   */
  private void renderDifficultyIndicators(String[] labels) {
    // Rebuilds the legend from scratch so repeated renders do not stack rows; colors use the same
    // label lookup as the chart, so legend and slices match.
    int[] colors = difficultyColors(labels);
    difficultyIndicatorLayout.removeAllViews();
    for (int i = 0; i < labels.length; i++) {
      View view = LayoutInflater.from(this).inflate(R.layout.piechat_indicator_layout, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.color_iv);
      TextView textView = (TextView) view.findViewById(R.id.content_tv);
      imageView.setBackgroundColor(colors[i]);
      textView.setText(labels[i]);
      difficultyIndicatorLayout.addView(view);
    }
  }

  /**
   * 渲染知识点指示器
   *
   * @param labels       刻度
   * @param difficulties 各知识点的难度等级
   */
  private void renderKnowledgeIndicators(String[] labels, int[] difficulties) {
    // Same count-based palette as renderKnowledgeChart, so row i matches slice i; with no labels
    // the palette is empty and the old rows stay.
    int[] colors = chartColors(labels.length);
    if (colors == null || colors.length == 0) {
      return;
    }
    knowledgeIndicatorLayout.removeAllViews();
    for (int i = 0; i < labels.length; i++) {
      View view = LayoutInflater.from(this).inflate(R.layout.knowledge_piechat_indicator_layout, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.color_iv);
      TextView textView = (TextView) view.findViewById(R.id.content_tv);
      RatingBar ratingBar = (RatingBar) view.findViewById(R.id.iv_diffcult);
      imageView.setBackgroundColor(colors[i]);
      textView.setText(labels[i]);
      // The level is halved before it reaches the rating bar: level 3 shows 1.5 stars.
      ratingBar.setRating((float) (difficulties[i]) / 2);
      knowledgeIndicatorLayout.addView(view);
    }
  }

  /**
   * Returns one color per label by exact text match against five difficulty labels; any other
   * label leaves the int at 0, which Android treats as fully transparent.
   */
  private int[] difficultyColors(String[] difficultyLegends) {
    int[] colors = new int[difficultyLegends.length];
    for (int i = 0; i < difficultyLegends.length; i++) {
      if (TextUtils.equals("容易", difficultyLegends[i])) {
        colors[i] = getResources().getColor(R.color.g01);
      } else if (TextUtils.equals("较易", difficultyLegends[i])) {
        colors[i] = getResources().getColor(R.color.b03);
      } else if (TextUtils.equals("中等", difficultyLegends[i])) {
        colors[i] = getResources().getColor(R.color.b01);
      } else if (TextUtils.equals("较难", difficultyLegends[i])) {
        colors[i] = getResources().getColor(R.color.y04);

      } else if (TextUtils.equals("困难", difficultyLegends[i])) {
        colors[i] = getResources().getColor(R.color.r01);
      }
    }
    return colors;
  }

  /**
   * Fixed palette for 1 to 7 slices, each count taking the first entries of the same sequence;
   * above 7 the first seven follow that sequence and every further slice gets one shared fixed
   * color. Zero or a negative count returns an empty array.
   */
  private int[] chartColors(int count) {
    int[] colors = new int[]{};
    switch (count) {
      case 1:
        colors = new int[]{getResources().getColor(R.color.b01)};
        break;
      case 2:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04)};
        break;
      case 3:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01)};
        break;
      case 4:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01)};
        break;
      case 5:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01)};
        break;
      case 6:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01), getResources().getColor(R.color.b02)};
        break;
      case 7:
        colors = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01), getResources().getColor(R.color.b02), getResources().getColor(R.color.p02)};
        break;
      default:
        if (count > 7) {
          colors = new int[count];
          for (int i = 0; i < count; i++) {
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

  /**
   * Modal explanation whose single button has no listener of its own.
   */
  private void showPayDialog() {
    DialogUtils.createBuilder(this, getString(R.string.teacher_coach_pay_explanation))
      .setPositiveButton(R.string.i_know, null)
      .create()
      .show();
  }

  /**
   * Local questions come first: null or empty triggers the network fetch, otherwise the charts are
   * built straight from them.
   */
  @Override
  public void onLocalQuestionsLoaded(List<QuestionEntity> questions) {
    this.questions = questions;
    if (this.questions == null || this.questions.size() == 0) {
      requestQuestions();
    } else {
      computeStatistics();
    }
  }

  @Override
  public void onQuestionsResult(YxHttpResult<List<QuestionEntity>> result) {
    // A null result is ignored. Codes 0 and 9933 both take the success path and compute the charts
    // from the returned data; any other code shows the result's own message and leaves the charts
    // unfilled.
    if (result != null) {
      if (result.getCode() == 0 || result.getCode() == 9933) {
        questions = result.getData();
        computeStatistics();
      } else {
        result.showMessage(this);
      }
    }
  }

  /**
   * Same navigation as the start-button branch of onClick, but without its analytics event.
   */
  public void startPractise() {
    Intent intent = new Intent(this, PracticeQuestionActivity.class);
    intent.putExtra("practiceId", practiseId);
    startActivity(intent);
    finish();
  }

}
