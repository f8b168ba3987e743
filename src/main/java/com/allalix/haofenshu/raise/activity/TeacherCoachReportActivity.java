/*
 * Builds a practice or homework result report from a list of per-question analysis entries. The
 * report has a count header, two grids of numbered question cells, knowledge and difficulty pie
 * charts with hand-built legends, a bar chart of correct versus all questions per difficulty, and
 * a tip text. onCreate either parses a bundled JSON sample in the background or asks the presenter
 * for the record, whose answers return through onAnalysisLoaded and onAnalysisResult. bindViews
 * must run before any drawing, because it assigns the view and chart fields. populateNavigation
 * resets and refills the counter fields that the header and bar chart then read.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityTeacherCoachReportBinding;
import com.allalix.haofenshu.db.dao.PractiseRecordDao;
import com.allalix.haofenshu.raise.contract.report.ReportView;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.haofenshu.raise.helper.QuestionHelper;
import com.allalix.haofenshu.raise.presenter.TeacherCoachReportPresenter;
import com.allalix.haofenshu.utils.chart.PieValueFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.json.JsonUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.utils.FileUtils;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements ReportView and hands itself to TeacherCoachReportPresenter in onCreate.
 * onAnalysisLoaded and onAnalysisResult are the entry points through which analysis lists arrive.
 */
public class TeacherCoachReportActivity extends BaseActivity implements ReportView
{
    private static final String TAG = "TeacherCoachReportActivity";
    /**
     * Intent extra keys. onCreate reads these extras by the same literal strings rather than
     * through the constants, so a changed constant must be changed there too.
     */
    public static final String REPORT_FROM_KEY = "report_from_key";
    public static final String PRACTISE_ID_KEY = "practise_id_key";
    public static final String SUBJECT_NAME_KEY = "subject_name_key";
    public static final String IS_REPORT_KEY = "is_report_key";
    /**
     * Report kinds stored in reportFromType. Most of the class compares against the literals
     * 100001 and 100002 rather than these names.
     */
    public static final int TEACHER_COACH_REPORT_TYPE = 100001;
    public static final int EXERCISE_REPORT_TYPE = 100002;
    /**
     * Difficulty levels from 5 (hardest) to 1 (easiest). These are the same numeric values
     * countDifficulty checks one by one.
     */
    public static final int hardestLevel = 5;
    public static final int hardLevel = 4;
    public static final int mediumLevel = 3;
    public static final int easyLevel = 2;
    public static final int easiestLevel = 1;
    /**
     * Stays null until data arrives, and each callback replaces it as a whole. Every drawing
     * method reads its size and elements, so it must be non-null before populateNavigation or
     * buildKnowledgeCharts run.
     */
    private List<AnalysisEntity> analysisEntities;
    private ActivityTeacherCoachReportBinding binding;
    private TextView itemCountText;
    private TextView correctCountText;
    private TextView partialCountText;
    private TextView resultLabelTop;
    private TextView resultLabelBottom;
    /**
     * Set to -1 when the extra is absent, in which case onCreate binds nothing. Any value other
     * than the two report types leaves the title, labels and tip unset.
     */
    private int reportFromType;
    private TextView wrongCountText;
    private PieChart knowledgePieChart;
    private PieChart difficultyPieChart;
    private LinearLayout knowledgeLegendLayout;
    private LinearLayout difficultyLegendLayout;
    private BarChart barChart;
    private TitleView titleView;
    /**
     * When true, data comes from the bundled JSON file, and the question cells open the sample
     * analysis screen instead of the real one.
     */
    private boolean useSampleMode;
    private TeacherCoachReportPresenter presenter;
    private String practiseId;
    /**
     * Set once in handleAnalysisLoaded and never cleared. It limits the re-request with
     * orientation 0 to a single time for each activity instance.
     */
    private boolean reloadedAll;
    private String subjectName;
    private GridLayout choiceGrid;
    private GridLayout subjectiveGrid;
    /**
     * Both grids use this many columns; cell row and column are derived from it.
     */
    private int columnCount = 5;
    /**
     * Result counters filled by countScore during populateNavigation. They are reset at the start
     * of each pass so the header never sums two passes.
     */
    private int correctCount;
    private int partialCount;
    private int wrongCount;
    /**
     * Weighted score accumulated in populateNavigation; see the weighting there.
     */
    private float totalScore = 0.0F;
    /**
     * Per-difficulty totals and fully-correct counts, held as floats because they become BarEntry
     * y values directly.
     */
    private float level5Count = 0.0F;
    private float level5Correct = 0.0F;
    private float level4Count = 0.0F;
    private float level4Correct = 0.0F;
    private float level3Count = 0.0F;
    private float level3Correct = 0.0F;
    private float level2Count = 0.0F;
    private float level2Correct = 0.0F;
    private float level1Count = 0.0F;
    private float level1Correct = 0.0F;
    private PractiseRecord practiseRecord;
    /**
     * ObservableField notifies data-binding observers whenever set() is called, so bound views
     * update without this class touching them.
     */
    public ObservableField<String> titleText = new ObservableField();
    public ObservableField<String> tipText = new ObservableField();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.binding = ((ActivityTeacherCoachReportBinding) DataBindingUtil.setContentView(this, R.layout.activity_teacher_coach_report));
        // Exposes this activity to the layout binding, which gives it access to the public fields
        // and methods.
        this.binding.setActivity(this);
        Intent intent = getIntent();
        // A negative value, including the -1 default, ends onCreate here, and no views or charts
        // are set up.
        this.reportFromType = intent.getIntExtra("report_from_key", -1);
        if (this.reportFromType >= 0)
        {
            // Sample mode skips the presenter completely and never reads practiseId.
            this.useSampleMode = intent.getBooleanExtra("is_report_key", false);
            if (this.useSampleMode)
            {
                // sample report: the analysis comes from a bundled json file
                addSubscription(Observable.create(new Observable.OnSubscribe<List<AnalysisEntity>>() {
                    @Override
                    public void call(Subscriber<? super List<AnalysisEntity>> subscriber) {
                        // The file read and parse run when the subscription starts, on the
                        // schedulers that applySchedulers assigns.
                        String json = FileUtils.readFile(TeacherCoachReportActivity.this, "practiceAnalysis.json");
                        // An empty file and a null parse result both lead to an empty list, so
                        // every path emits one non-null list and then completes.
                        if (!TextUtils.isEmpty(json)) {
                            List<AnalysisEntity> list = (List<AnalysisEntity>) JsonUtil.fromJson(json, new TypeToken<List<AnalysisEntity>>() {
                            }.getType());
                            if (list != null) {
                                subscriber.onNext(list);
                            } else {
                                subscriber.onNext(new ArrayList());
                            }
                        } else {
                            subscriber.onNext(new ArrayList());
                        }
                        subscriber.onCompleted();
                    }
                }).compose(ObservableTransformers.<List<AnalysisEntity>>applySchedulers()).subscribe(new HttpObserver<List<AnalysisEntity>>() {
                    @Override
                    public void onSuccess(List<AnalysisEntity> list) {
                        // The sample has no subject extra, so a fixed subject name is used for the
                        // title.
                        TeacherCoachReportActivity.this.analysisEntities = list;
                        TeacherCoachReportActivity.this.subjectName = "数学";
                        // bindViews must come first so the chart fields exist. refreshReport draws
                        // directly and bypasses the isCorrect re-request check in
                        // handleAnalysisLoaded.
                        TeacherCoachReportActivity.this.bindViews();
                        TeacherCoachReportActivity.this.refreshReport();
                    }
                }));
            } else {
                // With an empty id nothing is bound or loaded.
                this.practiseId = intent.getStringExtra("practise_id_key");
                if (!TextUtils.isEmpty(this.practiseId)) {
                    // For the guide practice id subjectName stays null. updateHeaderTexts then
                    // uses a resource title, so the null is never shown.
                    if (!TextUtils.equals(this.practiseId, "guide_problem_practice_id")) {
                        this.subjectName = intent.getStringExtra("subject_name_key");
                    }
                    // The locally stored record is only handed to the layout binding; the report
                    // itself is drawn from the analysis list.
                    this.practiseRecord = PractiseRecordDao.getInstance().getRecord(this.practiseId);
                    // Views are bound before the presenter exists, so any callback finds the chart
                    // fields set. Until data arrives, the header shows zero counts.
                    bindViews();
                    this.presenter = new TeacherCoachReportPresenter(this);
                    this.binding.setPractiseRecord(this.practiseRecord);
                    loadPractise();
                }
            }
        }
    }

    /**
     * Draws both parts of the report from the current analysisEntities without any re-request
     * check.
     */
    private void refreshReport() {
        populateNavigation();
        buildKnowledgeCharts();
    }

    /**
     * The result labels are fetched before setupTitle, because setupTitle writes into them.
     */
    private void bindViews() {
        this.resultLabelTop = this.binding.resultLabelTop;
        this.resultLabelBottom = this.binding.resultLabelBottom;
        setupTitle();
        this.itemCountText = this.binding.itemCountText;
        this.correctCountText = this.binding.correctCountText;
        this.partialCountText = this.binding.partialCountText;
        this.wrongCountText = this.binding.wrongCountText;
        this.knowledgePieChart = this.binding.knowledgePieChart;
        this.knowledgeLegendLayout = this.binding.knowledgeLegendLayout;
        this.difficultyPieChart = this.binding.difficultyPieChart;
        this.difficultyLegendLayout = this.binding.difficultyLegendLayout;
        this.barChart = this.binding.barChart;
        // Chart styling happens once here. Data is attached later by the render methods and
        // fillBarData.
        setupKnowledgeChart();
        setupDifficultyChart();
        setupBarChart();
        updateHeaderTexts();
    }

    /**
     * 获取作业的数据
     */
    private void loadPractise() {
        // Starts the first load; the presenter answers through onAnalysisLoaded.
        requestAnalysis();
    }

    private void requestAnalysis() {
        this.presenter.loadAnalysis(this.practiseId);
    }

    /**
     * Re-requests the analysis. The orientation value, the fixed true flag and the report type are
     * passed through to the presenter unchanged.
     */
    private void requestAnalysisAt(int orientation) {
        this.presenter.reloadAnalysis(true, this.practiseId, orientation, this.reportFromType);
    }

    /**
     * Precondition: analysisEntities is non-empty, since element 0 is read. The report is drawn
     * when the first entry reports isCorrect(). Otherwise the analysis is requested once more
     * with orientation 0, and the result that arrives through onAnalysisResult is drawn as it is.
     */
    private void handleAnalysisLoaded() {
        if (((AnalysisEntity)this.analysisEntities.get(0)).isCorrect() || this.reloadedAll)
        {
            populateNavigation();
            buildKnowledgeCharts();
        }
        else {
            // The flag is set before requesting, so the reloaded list takes the drawing branch
            // even when its first entry is still not correct.
            this.reloadedAll = true;
            requestAnalysisAt(0);
        }
    }

    /**
     * Groups the entries by knowledge name and by difficulty in one pass, then hands the groups to
     * the two stats methods. For example, knowledge names A, B, A give counts A=2 and B=1, with
     * nameCollect in the order [A, B].
     */
    private void buildKnowledgeCharts() {
        int finishNum = 0;
        int zhuGuanTiNum = 0;
        // Four maps are keyed by knowledge name, except the difficulty map, which is keyed by the
        // difficulty as text. They hold each name's question count, each difficulty's count, and a
        // name's level before and after.
        HashMap<String, Integer> knowledgePointKnowledgeStringMap = new HashMap();
        HashMap<String, Integer> knowledgePointDifficultSringMap = new HashMap();
        HashMap<String, Integer> knowledgePointBeforDegreeMap = new HashMap();
        HashMap<String, Integer> knowledgePointAfterDegreeMap = new HashMap();
        // HashMap iteration has no fixed order, so first-seen order is kept here. It fixes the
        // order of pie slices, colors and legend rows.
        List<String> nameCollect = new ArrayList();
        for (int i = 0; i < this.analysisEntities.size(); i++) {
            AnalysisEntity analysisBean = (AnalysisEntity)this.analysisEntities.get(i);
            String knowledgePointKnowledgeString = analysisBean.getKnowledgeName();
            // The difficulty becomes a string key; computeDifficultyStats parses it back with
            // Float.valueOf to sort the keys numerically.
            String knowledgePointDifficultString = FormatUtils.toNumberString(analysisBean.getDifficulty());
            int knowledgePointAfterDegreeInt = analysisBean.getLevelAfter();
            int knowledgePointBeforDegree = analysisBean.getLevelBefore();
            Logger.d(TAG, "levelAfter == " + String.valueOf(knowledgePointAfterDegreeInt));
            Logger.d(TAG, "knowledgeName == " + knowledgePointKnowledgeString);
            if (QuestionHelper.getExerciseType(analysisBean) == ExerciseType.TYPE_SUBJECTIVE) {
                zhuGuanTiNum++;
            } else {
                finishNum++;
            }
            int iterator;
            Iterator it;
            // The first entry seeds all maps without a lookup.
            if (i == 0) {
                knowledgePointKnowledgeStringMap.put(knowledgePointKnowledgeString, 1);
                knowledgePointAfterDegreeMap.put(knowledgePointKnowledgeString, knowledgePointAfterDegreeInt);
                knowledgePointBeforDegreeMap.put(knowledgePointKnowledgeString, knowledgePointBeforDegree);
                nameCollect.add(knowledgePointKnowledgeString);
            } else {
                // A linear scan over the entries. Putting a new value under an existing key does
                // not change the map's structure, so the iteration carries on.
                iterator = 0;
                it = knowledgePointKnowledgeStringMap.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, Integer> item = (Entry)it.next();
                    if (TextUtils.equals(knowledgePointKnowledgeString, (CharSequence)item.getKey())) {
                        knowledgePointKnowledgeStringMap.put(knowledgePointKnowledgeString, (Integer)item.getValue() + 1);
                        iterator = 1;
                    }
                }
                // For a new name, the before and after levels come from its first entry only;
                // later entries with the same name just raise the count.
                if (iterator == 0) {
                    knowledgePointKnowledgeStringMap.put(knowledgePointKnowledgeString, 1);
                    knowledgePointAfterDegreeMap.put(knowledgePointKnowledgeString, knowledgePointAfterDegreeInt);
                    knowledgePointBeforDegreeMap.put(knowledgePointKnowledgeString, knowledgePointBeforDegree);
                    nameCollect.add(knowledgePointKnowledgeString);
                }
            }
            // Counts the difficulty strings the same way. For example, difficulties 3, 3, 5 give
            // counts "3"=2 and "5"=1.
            if (i == 0) {
                knowledgePointDifficultSringMap.put(knowledgePointDifficultString, 1);
            } else {
                iterator = 0;
                it = knowledgePointDifficultSringMap.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, Integer> item = (Entry)it.next();
                    if (TextUtils.equals(knowledgePointDifficultString, (CharSequence)item.getKey())) {
                        knowledgePointDifficultSringMap.put(knowledgePointDifficultString, (Integer)item.getValue() + 1);
                        iterator = 1;
                    }
                }
                if (iterator == 0) {
                    knowledgePointDifficultSringMap.put(knowledgePointDifficultString, 1);
                }
            }

        }

        computeKnowledgeStats((String[]) nameCollect.toArray(new String[nameCollect.size()]), knowledgePointKnowledgeStringMap, knowledgePointAfterDegreeMap, knowledgePointBeforDegreeMap);
        computeDifficultyStats(knowledgePointDifficultSringMap);
    }

    /**
     * Turns the knowledge counts into percentages of all entries, gathers each name's after-level
     * for the legend stars, and chooses the tip text.
     */
    private void computeKnowledgeStats(String[] nameCollect, HashMap<String, Integer> knowledgePointKnowledgeStringMap, HashMap<String, Integer> knowledgePointAfterDegreeMap, HashMap<String, Integer> knowledgePointBeforDegreeMap) {
        // Each new name is put into all three maps together, so both arrays have the same length
        // as nameCollect.
        int[] knowledgePointAfterDegreeArray = new int[knowledgePointAfterDegreeMap.size()];
        float[] knowledgeMapValues = new float[knowledgePointKnowledgeStringMap.size()];
        ArrayList<String> nameCollectNew = new ArrayList();
        for (int i = 0; i < nameCollect.length; i++) {
            String item = nameCollect[i];
            // The percentage is the name's count divided by the total number of entries. For
            // example, 2 of 3 questions gives 2/3*100 ≈ 66.67.
            knowledgeMapValues[i] = (float) ((double) ((((float) ((Integer) knowledgePointKnowledgeStringMap.get(item)).intValue()) / ((float) this.analysisEntities.size())) * 100.0f));
            knowledgePointAfterDegreeArray[i] = ((Integer) knowledgePointAfterDegreeMap.get(item)).intValue();
            // A name counts as improved only when its level after is strictly greater than its
            // level before; an equal level does not count.
            if (((Integer) knowledgePointAfterDegreeMap.get(item)).intValue() > ((Integer) knowledgePointBeforDegreeMap.get(item)).intValue())
            {
                nameCollectNew.add(item);
            }
            Logger.d(TAG, "knowledgeName key == " + item + ",value == " + String.valueOf(knowledgeMapValues[i]));
        }

        // With no improved names, a "no result" tip is shown for each report type. Types other
        // than the two known ones leave tipText untouched.
        if (nameCollectNew.size() == 0) {
            if (this.reportFromType == 100001) {
                this.tipText.set(getString(R.string.raise_score_teacher_coach_report_no_result_content));
            }
            if (this.reportFromType == 100002) {
                this.tipText.set(getString(R.string.raise_score_exercise_report_no_result_content));
            }
        } else {
            if (this.reportFromType == 100001)
            {
                // The improved names are joined with ',' and placed into the format string of the
                // report type.
                this.tipText.set(getString(R.string.raise_score_teacher_coach_report_result_content, new Object[]{FormatUtils.join(nameCollectNew, ',')}));
            }
            if (this.reportFromType == 100002) {
                this.tipText.set(getString(R.string.raise_score_exsice_report_result_content, new Object[]{FormatUtils.join(nameCollectNew, ',')}));
            }
        }
        renderKnowledgePie(knowledgeMapValues, nameCollect, knowledgePointAfterDegreeArray);
    }

    /**
     * Sorts the difficulty counts by numeric difficulty, maps each one to a display name, and
     * converts counts to percentages of all entries.
     */
    private void computeDifficultyStats(HashMap<String, Integer> knowledgePointDifficultSringMap) {
        String[] nameCollectNew = new String[knowledgePointDifficultSringMap.size()];
        float[] nameValueTemp = new float[knowledgePointDifficultSringMap.size()];
        ArrayList<Entry<String, Integer>> entryList2 = new ArrayList(knowledgePointDifficultSringMap.entrySet());
        // Sorts in ascending numeric order, so keys "5", "1", "3" come out as 1, 3, 5. Each key
        // must parse as a float, or Float.valueOf throws.
        Collections.sort(entryList2, new Comparator<Entry<String, Integer>>() {
            @Override
            public int compare(Entry<String, Integer> o1, Entry<String, Integer> o2) {
                return Float.compare(Float.valueOf((String) o1.getKey()).floatValue(), Float.valueOf((String) o2.getKey()).floatValue());
            }
        });
        for (int i = 0; i < entryList2.size(); i++) {
            Entry<String, Integer> item = (Entry) entryList2.get(i);
            // colorsForDifficulty matches these display names by text, so a name it does not list
            // gets no color.
            nameCollectNew[i] = FormatUtils.difficultyName(Float.valueOf((String) item.getKey()).floatValue());
            // The percentage is computed as in computeKnowledgeStats; for example, one question of
            // four gives 25.
            nameValueTemp[i] = (float) ((double) ((((float) ((Integer) item.getValue()).intValue()) / ((float) this.analysisEntities.size())) * 100.0f));
            Logger.d(TAG, "difficulty key == " + nameCollectNew[i] + ",value == " + String.valueOf(nameValueTemp[i]));
        }
        renderDifficultyPie(nameValueTemp, nameCollectNew);
    }

    /**
     * Fills both question grids and the counters in one pass over analysisEntities, then refreshes
     * the header and the bar chart from those counters.
     */
    private void populateNavigation() {
        // Counters start from zero, so a repeated pass does not add to the previous totals.
        resetCounters();
        this.choiceGrid = this.binding.choiceGrid;
        this.subjectiveGrid = this.binding.subjectiveGrid;
        this.choiceGrid.setColumnCount(columnCount);
        this.subjectiveGrid.setColumnCount(columnCount);
        LayoutInflater inflater = LayoutInflater.from(this);
        int choiceExerciseIndex = 0;
        int subjectExerciseIndex = 0;
        for (int i = 0; i < this.analysisEntities.size(); i++) {
            AnalysisEntity analysisBean = (AnalysisEntity) this.analysisEntities.get(i);
            ExerciseType type = QuestionHelper.getExerciseType(analysisBean);
            // A final copy of the overall index for the listener. The analysis screen receives
            // this index, not the cell's place within its grid.
            final int position = i;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Only the sample screen receives the report type; the real screen is given
                    // just the id and position.
                    if (TeacherCoachReportActivity.this.useSampleMode) {
                        intent = new Intent(TeacherCoachReportActivity.this, PracticeAnalysisSampleActivity.class);
                        intent.putExtra(TeacherCoachReportActivity.REPORT_FROM_KEY, TeacherCoachReportActivity.this.reportFromType);
                    } else {
                        intent = new Intent(TeacherCoachReportActivity.this, PracticeAnalysisActivity.class);
                    }
                    // In sample mode practiseId was never assigned, so this extra carries null
                    // there.
                    intent.putExtra("practiceId", TeacherCoachReportActivity.this.practiseId);
                    intent.putExtra("position", position);
                    TeacherCoachReportActivity.this.startActivity(intent);
                }
            };
            // Each grid keeps its own running index, which sets the cell's row and column, while
            // the label uses the overall index. For example, a subjective question at overall
            // index 6 can sit in the first cell of the subjective grid labelled 7.
            if (type != ExerciseType.TYPE_SUBJECTIVE) {
                addNavigationItem(inflater, analysisBean, i, listener, this.choiceGrid, choiceExerciseIndex);
                choiceExerciseIndex++;
            } else {
                addNavigationItem(inflater, analysisBean, i, listener, this.subjectiveGrid, subjectExerciseIndex);
                subjectExerciseIndex++;
            }
            // Besides the level counts, countDifficulty updates the correct, partial and wrong
            // counters.
            countDifficulty(analysisBean);
            // The first ten entries are weighted by 6 and later ones by 8. For example, 12 entries
            // all scoring 1 give 10*6 + 2*8 = 76.
            if (i < 10) {
                this.totalScore += analysisBean.getScore() * 6.0f;
            } else {
                this.totalScore += analysisBean.getScore() * 8.0f;
            }
        }

        // A grid with fewer than five cells gets invisible filler cells so its single row still
        // spans five weighted columns.
        if (choiceExerciseIndex < columnCount) {
            fillEmptySlots(inflater, this.choiceGrid, choiceExerciseIndex);
        }

        if (subjectExerciseIndex < columnCount) {
            fillEmptySlots(inflater, this.subjectiveGrid, subjectExerciseIndex);
        }

        // Runs last, because both the header and fillBarData read the counters just computed.
        updateHeaderTexts();
        fillBarData();
    }


    private void resetCounters() {
        this.correctCount = 0;
        this.partialCount = 0;
        this.wrongCount = 0;
        this.totalScore = 0.0F;
        this.level5Count = 0.0F;
        this.level5Correct = 0.0F;
        this.level4Correct = 0.0F;
        this.level4Count = 0.0F;
        this.level3Count = 0.0F;
        this.level3Correct = 0.0F;
        this.level2Count = 0.0F;
        this.level2Correct = 0.0F;
        this.level1Count = 0.0F;
        this.level1Correct = 0.0F;
    }

    /**
     * Uses exact float comparison: a score of exactly 1 is correct, exactly 0 is wrong, and any
     * other value, for example 0.5, is partial.
     */
    private void countScore(AnalysisEntity analysisBean) {
        if (analysisBean.getScore() == 1.0F) {
            this.correctCount++;
        } else if (analysisBean.getScore() == 0.0F) {
            this.wrongCount++;
        } else {
            this.partialCount++;
        }
    }

    /**
     * Only difficulties 1 to 5 are counted. An entry with any other difficulty updates neither its
     * level nor the correct, partial and wrong counters, so their sum can be less than the item
     * count.
     */
    private void countDifficulty(AnalysisEntity analysisBean) {
        //1表示容易，2表示较易，3 代表中等，4代表着较难，5代表着困难
        if (analysisBean.getDifficulty() == 1) {
            this.level1Count += 1.0f;
            countScore(analysisBean);
            // The level's correct count rises only for a score of exactly 1; partial scores add to
            // the level total alone.
            if (analysisBean.getScore() == 1.0f) {
                this.level1Correct += 1.0f;
            }
        } else if (analysisBean.getDifficulty() == 2) {
            this.level2Count += 1.0f;
            countScore(analysisBean);
            if (analysisBean.getScore() == 1.0f) {
                this.level2Correct += 1.0f;
            }
        } else if (analysisBean.getDifficulty() == 3) {
            this.level3Count += 1.0f;
            countScore(analysisBean);
            if (analysisBean.getScore() == 1.0f) {
                this.level3Correct += 1.0f;
            }
        } else if (analysisBean.getDifficulty() == 4) {
            this.level4Count += 1.0f;
            countScore(analysisBean);
            if (analysisBean.getScore() == 1.0f) {
                this.level4Correct += 1.0f;
            }
        } else if (analysisBean.getDifficulty() == 5) {
            this.level5Count += 1.0f;
            countScore(analysisBean);
            if (analysisBean.getScore() == 1.0f) {
                this.level5Correct += 1.0f;
            }
        }
    }

    /**
     * This runs once from bindViews before any data arrives, which is why the null check shows 0
     * items, and again after each navigation pass.
     */
    private void updateHeaderTexts() {
        if (this.analysisEntities != null) {
            this.itemCountText.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count, new Object[]{Integer.valueOf(this.analysisEntities.size())}));
        } else {
            this.itemCountText.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count, new Object[]{Integer.valueOf(0)}));
        }
        // The three result counts share one format resource and differ only in the number passed.
        this.correctCountText.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, new Object[]{Integer.valueOf(this.correctCount)}));
        this.partialCountText.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, new Object[]{Integer.valueOf(this.partialCount)}));
        this.wrongCountText.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, new Object[]{Integer.valueOf(this.wrongCount)}));
        // The guide practice always gets the resource title. Other practices combine subjectName
        // with a suffix chosen by report type, and an unknown type leaves the title unchanged.
        if (!TextUtils.equals(this.practiseId, "guide_problem_practice_id")) {
            if (this.reportFromType == 100002) {
                this.titleText.set(this.subjectName + "智能练习");
            } else if (this.reportFromType == 100001) {
                this.titleText.set(this.subjectName + "作业");
            }
        } else {
            this.titleText.set(getResources().getString(R.string.practice_report_title_message));
        }
    }

    /**
     * Adds invisible cells from startIndex up to index 4 in the first row. For example, a
     * startIndex of 3 adds cells at columns 3 and 4.
     */
    private void fillEmptySlots(LayoutInflater inflater, GridLayout layout, int startIndex) {
        for (int position = startIndex; position < 5; position++) {
            View view = inflater.inflate(R.layout.item_exercise_navigation, layout, false);
            // 4 is View.INVISIBLE, so the cell keeps its space in the layout without being drawn.
            view.setVisibility(4);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
            // A zero width combined with a column weight of 1.0 lets GridLayout split the row
            // width evenly between the weighted columns.
            params.width = 0;
            params.rowSpec = GridLayout.spec(position / this.columnCount, 1.0f);
            params.columnSpec = GridLayout.spec(position % this.columnCount, 1.0f);
            view.setLayoutParams(params);
            layout.addView(view);
        }

    }

    /**
     * Inflates one numbered cell with a score icon and places it in the grid by its per-grid
     * index.
     */
    private void addNavigationItem(LayoutInflater inflater, AnalysisEntity analysisBean, int position, View.OnClickListener listener, GridLayout layout, int index) {
        View view = inflater.inflate(R.layout.item_exercise_navigation, layout, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_question_title);
        textView.setEnabled(false);
        // The label is the 1-based overall position, so the two grids together number the
        // questions in list order.
        textView.setText(String.valueOf(position + 1));
        view.setOnClickListener(listener);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_question_state);
        // The icon is picked by QuestionHelper from the raw score.
        imageView.setImageResource(QuestionHelper.getScoreStateIcon(analysisBean.getScore()));
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
        params.width = 0;
        // Row and column come from integer division and remainder. For example, index 7 with 5
        // columns goes to row 1, column 2.
        params.rowSpec = GridLayout.spec(index / this.columnCount, 1.0f);
        params.columnSpec = GridLayout.spec(index % this.columnCount, 1.0f);
        view.setLayoutParams(params);
        layout.addView(view);
    }

    /**
     * Sets the screen title and both result labels, and records a page event for each report type.
     * Any other type keeps the layout's defaults. The back icon just finishes the activity.
     */
    private void setupTitle() {
        this.titleView = this.binding.titleView;
        if (this.reportFromType == 100001) {
            logPageEvent("lx_zybg_self_in");
            this.titleView.setTitle("作业报告");
            this.resultLabelBottom.setText("作业结果");
            this.resultLabelTop.setText("作业结果");
        }

        if (this.reportFromType == 100002) {
            logPageEvent("lx_lxbg_self_in");
            this.titleView.setTitle("练习报告");
            this.resultLabelBottom.setText("练习结果");
            this.resultLabelTop.setText("练习结果");
        }

        this.titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                TeacherCoachReportActivity.this.finish();
            }
        });
    }

    /**
     * 查看错题解析，或者查看练习错题解析使用的代码
     */
    public void openErrorAnalysis() {
        Intent intent;
        String umengEvent = "";
        // Chooses the same target screen as the question cells, depending on the data source.
        if (this.useSampleMode) {
            intent = new Intent(this, PracticeAnalysisSampleActivity.class);
        } else {
            intent = new Intent(this, PracticeAnalysisActivity.class);
        }
        // umengEvent stays empty for any report type other than the two known ones, and that empty
        // value is still passed to startActivityWithEvent.
        if (this.reportFromType == 100002) {
            MobclickAgent.onEvent(this, "click_pp_exercises_report_wrong");
            umengEvent = "lx_znlxctjx_self_in";
        } else if (this.reportFromType == 100001) {
            MobclickAgent.onEvent(this, "click_teachger_counseling_view_report_error_parsing");
            umengEvent = "lx_zyctjx_self_in";
        }
        intent.putExtra("practiceId", this.practiseId);
        // This flag is the only difference from openFullAnalysis, which starts the same screen
        // without it.
        intent.putExtra("iserror", true);

        startActivityWithEvent(intent, umengEvent);
    }

    /**
     * Opens the analysis screen for all questions. It mirrors openErrorAnalysis, with different
     * analytics event names and no error flag.
     */
    public void openFullAnalysis() {
        Intent intent;
        String umengEvent = "";
        if (this.useSampleMode) {
            intent = new Intent(this, PracticeAnalysisSampleActivity.class);
        } else {
            intent = new Intent(this, PracticeAnalysisActivity.class);
        }
        if (this.reportFromType == 100002) {
            MobclickAgent.onEvent(this, "click_pp_exercises_report_all");
            umengEvent = "lx_znlxctjxqb_self_in";
        } else if (this.reportFromType == 100001) {
            MobclickAgent.onEvent(this, "click_teachger_counseling_view_report_all_parsing");
            umengEvent = "lx_zyctjxqb_self_in";
        }
        intent.putExtra("practiceId", this.practiseId);
        startActivityWithEvent(intent, umengEvent);
    }

    /**
     * One-time styling of the knowledge pie. Its data is set later by renderKnowledgePie.
     */
    private void setupKnowledgeChart() {
        // -1 is the ARGB int for opaque white.
        this.knowledgePieChart.setHoleColor(-1);
        this.knowledgePieChart.setHoleRadius(55.0F);
        // A radius of 0 hides the translucent ring that would otherwise be drawn around the hole.
        this.knowledgePieChart.setTransparentCircleRadius(0.0F);
        Description description = new Description();
        description.setText("");
        this.knowledgePieChart.setDescription(description);
        this.knowledgePieChart.setNoDataText("暂无数据");
        this.knowledgePieChart.setDrawCenterText(false);
        // Touch and rotation are off, so the chart is a static picture.
        this.knowledgePieChart.setTouchEnabled(false);
        this.knowledgePieChart.setDrawHoleEnabled(true);
        this.knowledgePieChart.setDrawEntryLabels(false);
        // A rotation angle of 270 degrees places the first slice at the top of the circle.
        this.knowledgePieChart.setRotationAngle(270.0F);
        this.knowledgePieChart.setRotationEnabled(false);
        // Slice values are already percentages from computeKnowledgeStats, so the chart must not
        // convert them again.
        this.knowledgePieChart.setUsePercentValues(false);
        this.knowledgePieChart.animateXY(1000, 1000);
        // The built-in legend is off because fillKnowledgeLegend builds a custom one in
        // knowledgeLegendLayout.
        this.knowledgePieChart.getLegend().setEnabled(false);
    }

    /**
     * Builds one slice per knowledge name in nameCollect order, colors it from the count-based
     * palette, and then rebuilds the legend rows.
     */
    private void renderKnowledgePie(float[] nameValue, String[] nameTemp, int[] difficultArray) {
        List<String> valueList = new ArrayList();
        for (int i = 0; i < nameValue.length; i++) {
            valueList.add("");
        }

        List<PieEntry> entryList = new ArrayList();
        for (int i = 0; i < nameValue.length; i++) {
            // Each entry carries its slice index as extra data next to the percentage value.
            entryList.add(new PieEntry(nameValue[i], Integer.valueOf(i)));
        }
        PieDataSet pieDataSet = new PieDataSet(entryList, "");
        pieDataSet.setValueTextColor(getResources().getColor(R.color.c01));
        pieDataSet.setSliceSpace(0.0F);
        pieDataSet.setValueTextSize(9.0F);
        pieDataSet.setValueFormatter(new PieValueFormatter());
        List<Integer> colors = new ArrayList();
        // fillKnowledgeLegend requests the same palette for the same count, so legend row i has
        // the color of slice i.
        int[] countcolor = colorsForCount(nameValue.length);
        // For zero names the palette is empty, and the color list stays empty.
        if (countcolor != null && countcolor.length > 0) {
            int i2 = 0;
            while (i2 < nameValue.length) {
                colors.add(i2, Integer.valueOf(countcolor[i2]));
                i2++;
            }
        }
        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(0.0F);
        this.knowledgePieChart.setData(new PieData(pieDataSet));
        this.knowledgePieChart.invalidate();
        // The legend gets the names and after-levels in the same order as the slices.
        fillKnowledgeLegend(nameTemp, difficultArray);
    }

    /**
     * Same styling as the knowledge pie, applied to the difficulty pie.
     */
    private void setupDifficultyChart() {
        this.difficultyPieChart.setHoleColor(-1);
        this.difficultyPieChart.setHoleRadius(55.0F);
        this.difficultyPieChart.setTransparentCircleRadius(0.0F);

        Description description = new Description();
        description.setText("");
        this.difficultyPieChart.setDescription(description);

        this.difficultyPieChart.setNoDataText("暂无数据");
        this.difficultyPieChart.setDrawCenterText(false);
        this.difficultyPieChart.setTouchEnabled(false);
        this.difficultyPieChart.setDrawHoleEnabled(true);
        this.difficultyPieChart.setDrawEntryLabels(false);
        this.difficultyPieChart.setRotationAngle(270.0F);
        this.difficultyPieChart.setRotationEnabled(false);
        this.difficultyPieChart.setUsePercentValues(false);
        this.difficultyPieChart.animateXY(1000, 1000);
        this.difficultyPieChart.getLegend().setEnabled(false);
    }

    /**
     * Builds one slice per difficulty in ascending numeric order and colors each slice by its
     * difficulty name.
     */
    private void renderDifficultyPie(float[] nameValue, String[] nameTemp) {
        List<String> valueList = new ArrayList();
        for (int i = 0; i < nameValue.length; i++) {
            valueList.add(String.valueOf(nameValue[i]) + "%");
        }

        List<PieEntry> entryList = new ArrayList();

        for (int i = 0; i < nameValue.length; i++) {
            entryList.add(new PieEntry(nameValue[i], Integer.valueOf(i)));
        }

        PieDataSet pieDataSet = new PieDataSet(entryList, "");
        pieDataSet.setValueTextColor(getResources().getColor(R.color.c01));
        pieDataSet.setSliceSpace(0.0F);
        pieDataSet.setValueTextSize(9.0F);
        pieDataSet.setValueFormatter(new PieValueFormatter());

        List<Integer> colors = new ArrayList();
        // Colors follow the difficulty name, not the position, so a level keeps its color
        // whichever other levels are present.
        int[] countcolor = colorsForDifficulty(nameTemp);
        // colorsForDifficulty always returns an array as long as nameTemp, so every slice index
        // has a color, even if it is 0.
        if (countcolor != null) {
            int i2 = 0;
            while (i2 < nameValue.length) {
                colors.add(i2, Integer.valueOf(countcolor[i2]));
                i2++;
            }
        }
        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(0.0F);
        PieData pieData = new PieData(pieDataSet);
        this.difficultyPieChart.setData(pieData);
        this.difficultyPieChart.invalidate();

        fillDifficultyLegend(nameTemp);
    }

    /**
     * Clears old rows before adding new ones, so a redraw does not stack legends.
     */
    private void fillDifficultyLegend(String[] diffTemp) {
        int[] countcolor = colorsForDifficulty(diffTemp);
        this.difficultyLegendLayout.removeAllViews();
        for (int i = 0; i < diffTemp.length; i++) {
            // Inflating with a null parent drops the layout parameters of the row's root view, and
            // addView then applies default ones.
            View convertView = LayoutInflater.from(this).inflate(R.layout.piechat_indicator_layout, null);
            ((ImageView) convertView.findViewById(R.id.color_iv)).setBackgroundColor(countcolor[i]);
            ((TextView) convertView.findViewById(R.id.content_tv)).setText(diffTemp[i]);
            this.difficultyLegendLayout.addView(convertView);
        }
    }

    /**
     * Adds one row per knowledge name, with its color and a star rating taken from the
     * after-level. Nothing is changed when the palette is empty.
     */
    private void fillKnowledgeLegend(String[] diffTemp, int[] difficultArray) {
        int[] countcolor = colorsForCount(diffTemp.length);
        if (countcolor != null && countcolor.length != 0) {
            this.knowledgeLegendLayout.removeAllViews();
            for (int i = 0; i < diffTemp.length; i++) {
                View convertView = LayoutInflater.from(this).inflate(R.layout.knowledge_piechat_indicator_layout, null);
                ((ImageView) convertView.findViewById(R.id.color_iv)).setBackgroundColor(countcolor[i]);
                ((TextView) convertView.findViewById(R.id.content_tv)).setText(diffTemp[i]);


                RatingBar theIvDiffcult = (RatingBar) convertView.findViewById(R.id.iv_diffcult);
                // The rating is the after-level halved. For example, a level of 7 shows 3.5 stars.
                theIvDiffcult.setRating(((float) ((int) difficultArray[i])) / 2.0f);
                this.knowledgeLegendLayout.addView(convertView);
            }
        }
    }

    /**
     * Maps the five difficulty display names to fixed colors. Any other name is left at 0, which
     * as an ARGB int is fully transparent.
     */
    private int[] colorsForDifficulty(String[] diffTemp) {
        int[] colors = new int[diffTemp.length];
        for (int i = 0; i < diffTemp.length; i++) {
            if (TextUtils.equals("容易", diffTemp[i])) {
                colors[i] = getResources().getColor(R.color.g01);
            } else if (TextUtils.equals("较易", diffTemp[i])) {
                colors[i] = getResources().getColor(R.color.b03);
            } else if (TextUtils.equals("中等", diffTemp[i])) {
                colors[i] = getResources().getColor(R.color.b01);
            } else if (TextUtils.equals("较难", diffTemp[i])) {
                colors[i] = getResources().getColor(R.color.y04);
            } else if (TextUtils.equals("困难", diffTemp[i])) {
                colors[i] = getResources().getColor(R.color.r01);
            }
        }

        return colors;
    }

    /**
     * Counts from 1 to 7 take the first n entries of one fixed seven-color sequence.
     */
    private int[] colorsForCount(int count) {
        int[] COLORS = null;
        switch (count) {
            case 1:
                COLORS = new int[]{getResources().getColor(R.color.b01)};
                break;
            case 2:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04)};
                break;
            case 3:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01)};
                break;
            case 4:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01)};
                break;
            case 5:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01)};
                break;
            case 6:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01), getResources().getColor(R.color.b02)};
                break;
            case 7:
                COLORS = new int[]{getResources().getColor(R.color.b01), getResources().getColor(R.color.y04), getResources().getColor(R.color.g01), getResources().getColor(R.color.p01), getResources().getColor(R.color.r01), getResources().getColor(R.color.b02), getResources().getColor(R.color.p02)};
                break;
            default:
                // Above seven, indices 0 to 6 repeat the fixed sequence, and every later index
                // shares one single parsed color.
                if (count > 7) {
                    COLORS = new int[count];
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {
                            COLORS[0] = getResources().getColor(R.color.b01);
                        } else if (i == 1) {
                            COLORS[1] = getResources().getColor(R.color.y04);
                        } else if (i == 2) {
                            COLORS[2] = getResources().getColor(R.color.g01);
                        } else if (i == 3) {
                            COLORS[3] = getResources().getColor(R.color.p01);
                        } else if (i == 4) {
                            COLORS[4] = getResources().getColor(R.color.r01);
                        } else if (i == 5) {
                            COLORS[5] = getResources().getColor(R.color.b02);
                        } else if (i == 6) {
                            COLORS[6] = getResources().getColor(R.color.p02);
                        } else {
                            COLORS[i] = Color.parseColor("#5ac4c4");
                        }
                    }
                } else {
                    // A count of 0 or less gives an empty array. Both callers check for this
                    // before indexing into it.
                    COLORS = new int[0];
                }

        }

        return COLORS;

    }

    /**
     * One-time bar chart styling: static and non-zoomable, a bottom x axis, only the left y axis
     * shown, and no built-in legend.
     */
    private void setupBarChart() {
        Description description = new Description();
        description.setText("");
        this.barChart.setDescription(description);
        this.barChart.setPinchZoom(false);
        this.barChart.setNoDataText("暂无数据");
        this.barChart.setDrawBarShadow(false);
        this.barChart.setTouchEnabled(false);
        this.barChart.setDrawGridBackground(false);
        this.barChart.setDragEnabled(false);

        XAxis xLabels = this.barChart.getXAxis();

        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTextSize(9.0F);
        xLabels.setTextColor(getResources().getColor(R.color.r08));
        xLabels.setGridColor(getResources().getColor(R.color.c04));
        xLabels.setAxisLineColor(getResources().getColor(R.color.c05));
        xLabels.setAxisLineWidth(1.0F);
        xLabels.setGridLineWidth(0.5F);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(true);
        // A granularity of 1 with a minimum of 0 keeps the x axis on whole units, which matches
        // the one-unit-wide groups fillBarData creates.
        xLabels.setGranularity(1.0F);
        xLabels.setAxisMinimum(0.0F);
        // Centered labels are drawn between grid lines, under the middle of each bar group.
        xLabels.setCenterAxisLabels(true);

        YAxis leftAxis = this.barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMaximum(110.0F);
        leftAxis.setTextSize(9.0F);
        leftAxis.setTextColor(getResources().getColor(R.color.r08));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        leftAxis.setAxisLineWidth(1.0F);
        leftAxis.setGridLineWidth(0.5F);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Asks for about four y labels without forcing that exact count.
        leftAxis.setLabelCount(4, false);
        leftAxis.setAxisMinimum(0.0F);
        leftAxis.setAxisMaximum(20.0F);

        leftAxis.setSpaceTop(0.0F);
        YAxis axisRight = this.barChart.getAxisRight();
        // Only the left axis is shown; the right one is turned off.
        axisRight.setEnabled(false);
        this.barChart.getLegend().setEnabled(false);
    }

    /**
     * Builds five bar groups, ordered from hardest to easiest. Each group pairs the fully-correct
     * count with the total count for one difficulty level.
     */
    private void fillBarData() {

        final List<String> nameTemp = new ArrayList();
        final List<BarEntry> correctTemp = new ArrayList();
        final List<BarEntry> allTemp = new ArrayList();

        // The x values run from 0 to 4 in this order, and the formatter below maps them back to
        // these names.
        nameTemp.add("困难");
        correctTemp.add(new BarEntry(0, (float) this.level5Correct));
        allTemp.add(new BarEntry(0, (float) this.level5Count));

        nameTemp.add("较难");
        correctTemp.add(new BarEntry(1, (float) this.level4Correct));
        allTemp.add(new BarEntry(1, (float) this.level4Count));

        nameTemp.add("中等");
        correctTemp.add(new BarEntry(2, (float) this.level3Correct));
        allTemp.add(new BarEntry(2, (float) this.level3Count));

        nameTemp.add("较易");
        correctTemp.add(new BarEntry(3, (float) this.level2Correct));
        allTemp.add(new BarEntry(3, (float) this.level2Count));

        nameTemp.add("容易");
        correctTemp.add(new BarEntry(4, (float) this.level1Correct));
        allTemp.add(new BarEntry(4, (float) this.level1Count));

        // An axis maximum of 5 equals the number of groups, so all five one-unit groups fit
        // between 0 and 5.
        this.barChart.getXAxis().setLabelCount(nameTemp.size());
        this.barChart.getXAxis().setAxisMaximum(nameTemp.size());
        this.barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The cast drops the fraction, so a centered label value of 2.5 gives index 2, the
                // middle difficulty. Values outside 0 to 5 give an empty label.
                if ((value >= 0.0f) && (value < ((float) nameTemp.size()))) {
                    return (String) nameTemp.get((int) value);
                }
                return "";
            }
        });


        // The first dataset holds the fully-correct counts and the second holds all questions, so
        // each group shows the correct bar first.
        BarDataSet bardataset1 = new BarDataSet(correctTemp, "全对的题");
        bardataset1.setColor(getResources().getColor(R.color.y04));
        BarDataSet bardataset2 = new BarDataSet(allTemp, "所有题");
        bardataset2.setColor(getResources().getColor(R.color.p01));
        List<IBarDataSet> datas = new ArrayList();
        datas.add(bardataset1);
        datas.add(bardataset2);

        BarData barData = new BarData(datas);
        barData.setBarWidth(0.25f);//每个柱子的宽度
        // Group width is (0.25 + 0.125) * 2 + 0.25 = 1.0, so each group fills exactly one x unit
        // from 0. groupBars moves the entries to these positions, replacing the x values given
        // above.
        barData.groupBars(0.0f, 0.25f, 0.125f);//多个条形图，分组


        // Numbers are not drawn on top of the bars.
        barData.setDrawValues(false);//去除注释说明数值
        this.barChart.setData(barData);
        this.barChart.invalidate();
    }

    /**
     * Receives the first load. A non-empty list goes through the isCorrect check, and a null or
     * empty list triggers a request with orientation 1.
     */
    @Override
    public void onAnalysisLoaded(List<AnalysisEntity> analysisEntities) {
        this.analysisEntities = analysisEntities;
        if (this.analysisEntities != null && this.analysisEntities.size() > 0) {
            handleAnalysisLoaded();
        } else {
            // This path does not set reloadedAll, so a later non-empty result can still cause the
            // single re-request with orientation 0.
            requestAnalysisAt(1);
        }

    }

    /**
     * Handles the reply to a re-request. A null reply is ignored, a non-zero code shows the
     * result's own message, and code 0 replaces the list.
     */
    @Override
    public void onAnalysisResult(YxHttpResult<List<AnalysisEntity>> analysis) {
        if (analysis != null) {
            if (analysis.getCode() == 0) {
                this.analysisEntities = (List)analysis.getData();
                // With code 0 but no entries, the list is still replaced, but nothing is drawn.
                if (this.analysisEntities != null && this.analysisEntities.size() > 0) {
                    // After the orientation-0 re-request reloadedAll is true, so this call draws
                    // whatever list arrived.
                    handleAnalysisLoaded();
                }
            } else {
                analysis.showMessage(this);
            }
        }

    }
}
