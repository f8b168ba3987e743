/*
 * Shows the subject-balance card for a LastExamBeat. It has a radar chart with one point per
 * subject and a per-subject detail list, and showNameView switches between the two. Values are
 * either defeat ratios scaled to percent on a 0–100 axis or rank-part values on a 0–20 axis; the
 * constructor chooses the mode once through useRankPart. Picking a study level in a bottom dialog
 * backed by SubjectComparedAdapter calls onLevelSelected, which updates the labels, replaces the
 * chart's second data set and rebuilds the list. bindBeat must run before any level is picked,
 * because the comparison code reads the stored beat and the chart data that bindBeat sets.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.hfs.ExamRateHelper;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.student.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * 学科均衡 holder
 *
 */
public class SubjectComparedHolder extends RecyclerView.ViewHolder {


    /**
     * Used for resources, inflation, dialogs and event logging.
     */
    private Context context;
    RadarChart radarChart;
    TextView itemTitle;
    TextView studentNameView;
    TextView compareView;
    TextView showNameView;
    TextView childLevelNameView;
    TextView mockView;
    View radarLayout;
    View compareLayout, compareLine;
    LinearLayout beatLayout;
    View childLevelLayout;

    /**
     * Built once, so the adapter inside it, and its checked row, lives as long as this holder.
     */
    private YxBottomDialog bottomDialog;
    /**
     * Null means no comparison level is selected.
     */
    private Student.StudyLevel selectedLevel;
    /**
     * True shows the radar layout; false shows the detail list.
     */
    private boolean detailMode;
    /**
     * Fixed at construction; it decides which value every chart point and list cell uses.
     */
    private boolean useRankPart;
    /**
     * Set by bindBeat and read later by fillSubjectDetails and addComparisonDataSet.
     */
    private LastExamBeat beat;
    private YxAlertDialog infoDialog;

    public SubjectComparedHolder(Context context, View itemView, String studentId) {
        super(itemView);

        // itemView must already have layout params, which means it was inflated with a parent.
        // Otherwise lp is null and the next assignment fails.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        int rank = ExamPref.getSchoolConfig().getRankType("", "config_type_grade");
        // A grade rank type of 1 collapses the card to zero height; any other type wraps its
        // content.
        lp.height = rank == 1 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;

        this.context = context;
        radarChart = itemView.findViewById(R.id.radar);
        itemTitle = itemView.findViewById(R.id.item_title);
        studentNameView = itemView.findViewById(R.id.studentNameTV);
        compareView = itemView.findViewById(R.id.compareTv);
        showNameView = itemView.findViewById(R.id.showNameTv);
        childLevelNameView = itemView.findViewById(R.id.childLevelNameTv);
        mockView = itemView.findViewById(R.id.tv_mock);
        radarLayout = itemView.findViewById(R.id.radarLy);
        compareLayout = itemView.findViewById(R.id.compareLy);
        compareLine = itemView.findViewById(R.id.compareLine);
        beatLayout = itemView.findViewById(R.id.beat_layout);
        childLevelLayout = itemView.findViewById(R.id.childLevelLy);

        int rang = ExamPref.getSchoolConfig().getRankType(studentId, "config_type_grade");
        // Rank parts are used for non-members, or when the grade rank type for this student is 4
        // or 1. For example, a member with type 2 sees defeat ratios.
        useRankPart = !HfsCommonPref.isMember() || rang == 4 || rang == 1;

        // Runs after every view lookup, because both setters write to those views. The card starts
        // in chart mode with no comparison.
        setDetailMode(true);
        setSelectedLevel(null);
        initRadarChart(context, radarChart);
    }

    private void showExplainDialog() {
        UmengEvent.onEvent(context, "exam_czda_Bxkjhxsm");
        if (infoDialog == null){
            infoDialog = DialogUtil.createAlertDialogBuilder(context,
                    "\u5b66\u79d1\u5747\u8861\u5ea6\u4ee5\u5b66\u751f\u5404\u5b66\u79d1\u7684\u6210\u7ee9\u6307\u6570\u4e3a\u57fa\u7840\u5f97\u51fa\u3002\u4e00\u822c\u6765\u8bf4\u5b66\u79d1\u8d8a\u5747\u8861\uff0c\u5b66\u751f\u7684\u603b\u6210\u7ee9\u8d8a\u597d\u3002\u56fe\u8868\u4e2d\u70b9\u51fb\"\u8be6\u7ec6\u6570\u636e\"\u663e\u793a\u5b66\u751f\u5404\u5b66\u79d1\u7684\u51fb\u8d25\u7387",
                    "\u5b66\u79d1\u5747\u8861")
                    .setPositiveButton(R.string.i_know, null).create();
        }

        infoDialog.show();
    }

    public void bindBeat(LastExamBeat beat) {
        // The listeners are attached here, so a card that was never bound ignores taps.
        compareView.setOnClickListener(v -> showLevelPicker());
        showNameView.setOnClickListener(v -> toggleMode());

        this.beat = beat;
        studentNameView.setText(StudentInfoSPCache.getStudentName());
        itemTitle.setOnClickListener(view -> showExplainDialog());
        itemTitle.setCompoundDrawablePadding(CommonUtils.dp2px(context, 7));
        itemTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon_help_bg, 0);
        // Chart data is rebuilt from scratch with only the child data set.
        fillRadarChart(radarChart, beat);
        fillSubjectDetails();

        // Mock beats lock the toggle, so the card stays in its current mode.
        showNameView.setEnabled(!beat.isIsMock());
        if (beat.isIsMock()) {
            mockView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mockView.setText("\u5b69\u5b50\u8fd8\u6ca1\u6709\u5927\u8003\uff0c\u6b64\u4e3a\u9884\u4f30\u6210\u7ee9");
        } else {
            mockView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_r01_5dp, 0, 0, 0);
            // The weak-subject names are passed into the string resource and rendered as HTML.
            mockView.setText(Html.fromHtml(context.getString(R.string.growing_subject_compared_weak, getWeakSubjects(beat))));
        }
    }

    /**
     * Joins the names of weak subjects with a separator, so weak A, plain B and weak C give "A" +
     * sep + "C". A null beat, an empty subject list or no weak subject all return the same
     * placeholder.
     */
    private String getWeakSubjects(LastExamBeat beat){
        if (beat == null) {
            return "\u65e0";
        }
        String noSubject = "\u65e0";
        List<LastExamBeat.SubjectsBean> list = beat.getSubjects();
        if (CommonUtils.isEmpty(list)){
            return noSubject;
        }
        String subjectNames = "";
        for (int i = 0; i < list.size(); i++) {
            LastExamBeat.SubjectsBean subjectsBean = list.get(i);
            if (subjectsBean.isIsWeakness()) {
                subjectNames = subjectNames + subjectsBean.getSubject() + "\uff0c";
            }
        }

        if (!TextUtils.isEmpty(subjectNames)) {
            // Removes the single trailing separator left by the loop.
            subjectNames = subjectNames.substring(0, subjectNames.length() - 1);
        } else {
            subjectNames = noSubject;
        }

        return subjectNames;
    }

    private void fillSubjectDetails() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        beatLayout.removeAllViews();
        List<LastExamBeat.SubjectsBean> subjectsBeanList = beat.getSubjects();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < subjectsBeanList.size(); i++) {
            LastExamBeat.SubjectsBean subject = subjectsBeanList.get(i);
            View itemView = inflater.inflate(R.layout.item_subject_compared_detail, beatLayout, false);

            TextView subjectTv = itemView.findViewById(R.id.subjectTv);
            TextView selfRateTv = itemView.findViewById(R.id.selfRateTv);
            TextView levelSubjectTv = itemView.findViewById(R.id.levelSubjectTv);
            TextView levelSubjectRateTv = itemView.findViewById(R.id.levelSubjectRateTv);

            subjectTv.setText(subject.getSubject());

            // The child's own value column follows the mode chosen in the constructor.
            if (!useRankPart) {
                selfRateTv.setText(getDefeatRatioText(subject));
            } else {
                selfRateTv.setText(subject.getGradeRankPart());
            }

            // With no level selected, the comparison columns are hidden, not left empty.
            if (selectedLevel == null) {
                levelSubjectTv.setVisibility(View.GONE);
                levelSubjectRateTv.setVisibility(View.GONE);
            } else {
                levelSubjectTv.setText(subject.getSubject());
                if (!useRankPart) {
                    levelSubjectRateTv.setText(getLevelDefeatRatioText(subject));
                } else {
                    levelSubjectRateTv.setText(getLevelRankPart(subject));
                }
                levelSubjectTv.setVisibility(View.VISIBLE);
                levelSubjectRateTv.setVisibility(View.VISIBLE);
            }
            beatLayout.addView(itemView);
            // A blank 9dp spacer goes between rows but not after the last one.
            if (i != subjectsBeanList.size() - 1) {
                View line = new View(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 9)));
                beatLayout.addView(line);
            }
        }
    }


    /**
     * 添加对比 chart事件
     */
    private void addComparisonDataSet(Student.StudyLevel studyLevel) {
        // The chart holds at most two data sets: index 0 is the child and index 1 is the
        // comparison. The old comparison is removed first, so a null level only clears it. Entries
        // are added in subject order, one for each comparison whose level matches, so points line
        // up with the subject axes only when every subject has exactly one match. getData() must
        // already be set by fillRadarChart.
        RadarChart radarChart1 = radarChart;

        if (radarChart1.getData().getDataSetCount() == 2) {
            radarChart1.getData().removeDataSet(1);
            radarChart1.invalidate();
        }

        if (studyLevel == null) {
            return;
        }

        List<LastExamBeat.SubjectsBean> subjects = beat.getSubjects();
        ArrayList<RadarEntry> entries = new ArrayList<>();

        for (int i = 0; i < subjects.size(); i++) {
            LastExamBeat.SubjectsBean subject = subjects.get(i);
            List<LastExamBeat.ComparisonBean> comparisons = subject.getComparison();
            for (LastExamBeat.ComparisonBean comparison : comparisons) {
                if (comparison.getStudyLevel() == studyLevel.getValue()) {
                    if (!useRankPart) {
                        entries.add(new RadarEntry((float) (comparison.getGradeDefeatRatio() * 100)));
                    } else {
                        entries.add(new RadarEntry(ExamRateHelper.getRankPartValue(comparison.getGradeRankPart())));
                    }
                }
            }
        }
        RadarDataSet marksCompa = new RadarDataSet(entries, studyLevel.getName());
        marksCompa.setColor(context.getResources().getColor(R.color.b24));
        marksCompa.setFillColor(context.getResources().getColor(R.color.b24));
        marksCompa.setDrawFilled(true);
        // An alpha of 0x11, which is 17 of 255, keeps the fill faint so the child's area shows
        // through it.
        marksCompa.setFillAlpha(0x11);
        marksCompa.setLineWidth(1f);
        marksCompa.setDrawHighlightIndicators(false);
        marksCompa.setDrawValues(false);

        RadarData radarData = radarChart1.getData();
        radarData.addDataSet(marksCompa);
        radarChart1.invalidate();
    }

    private void configureYAxis(RadarChart radarChart) {
        YAxis yAxis = radarChart.getYAxis();
        // With the minimum of 0 set in initRadarChart, five forced labels give web rings at 0, 25,
        // 50, 75 and 100, or at 0, 5, 10, 15 and 20 in rank-part mode.
        if (!useRankPart) {
            yAxis.setLabelCount(5, true);
            yAxis.setAxisMaximum(100f);

        } else {
            yAxis.setLabelCount(5, true);
            yAxis.setAxisMaximum(20f);
            yAxis.setGranularity(5);
        }
    }

    private void initRadarChart(Context context, RadarChart radarChart) {
        // An empty description removes the default description text from the chart.
        Description description = new Description();
        description.setText("");
        radarChart.setLogEnabled(true);
        radarChart.setDescription(description);
        radarChart.setNoDataText("\u6682\u65e0\u6570\u636e");
        radarChart.setWebIsCircle(true);
        // Touch is disabled, so the chart is display-only and has no highlight.
        radarChart.setTouchEnabled(false);
        radarChart.setWebLineWidth(0.5f);
        radarChart.setWebLineWidthInner(0.5f);
        radarChart.setWebAlpha(255);
        radarChart.setWebColor(context.getResources().getColor(R.color.r06));
        radarChart.setWebColorInner(context.getResources().getColor(R.color.r06));
        radarChart.animateXY(1400, 1400, Easing.EaseInOutQuad, Easing.EaseInOutQuad);


        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setGranularity(1f);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        xAxis.setLableWidthOffset(8);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setAxisMinimum(0f);
        yAxis.setEnabled(true);
        // The Y axis stays enabled so its label steps draw the web rings, but the numbers
        // themselves are hidden.
        yAxis.setDrawLabels(false);

        Legend legend = radarChart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * Keeps the picker label, the level header, the divider and mockView in step: mockView is
     * hidden during a comparison and shown again when there is none.
     */
    private void setSelectedLevel(Student.StudyLevel studyLevel) {
        this.selectedLevel = studyLevel;
        if (selectedLevel == null) {
            compareView.setText("\u65e0\u5bf9\u6bd4");
            childLevelLayout.setVisibility(View.GONE);
            mockView.setVisibility(View.VISIBLE);
            compareLine.setVisibility(View.GONE);
        } else {
            compareView.setText(selectedLevel.getName() + "\u7ec4");
            childLevelLayout.setVisibility(View.VISIBLE);
            mockView.setVisibility(View.GONE);
            compareLine.setVisibility(View.VISIBLE);
            childLevelNameView.setText(selectedLevel.getName() + "\u7ec4");
        }

    }

    public void toggleMode() {
        // The logged event depends on the mode being left, before the flip.
        if (detailMode) {
            UmengEvent.onEvent(context, "exam_czda_Bxxsj");
        } else {
            UmengEvent.onEvent(context, "exam_czda_Bnlt");
        }
        setDetailMode(!detailMode);
    }

    /**
     * Scans the subject's comparisons and keeps the last match. It returns an empty string when no
     * level is selected or nothing matches.
     */
    public String getLevelRankPart(LastExamBeat.SubjectsBean subject){
        if (selectedLevel == null) {
            return "";
        }

        List<LastExamBeat.ComparisonBean> comparisons = subject.getComparison();
        String levelDefeatRatio = "";
        for (LastExamBeat.ComparisonBean comparison : comparisons) {
            if (comparison.getStudyLevel() == selectedLevel.getValue()) {
                levelDefeatRatio = comparison.getGradeRankPart();
            }
        }
        return levelDefeatRatio;
    }

    /**
     * The last matching comparison wins. For example, a ratio of 0.456 becomes 45.6, is formatted
     * and gets "%" appended; with no match the value is 0, formatted the same way.
     */
    public String getLevelDefeatRatioText(LastExamBeat.SubjectsBean subject) {
        if (selectedLevel == null) {
            return "";
        }
        List<LastExamBeat.ComparisonBean> comparisons = subject.getComparison();
        float levelDefeatRatio = 0;
        for (LastExamBeat.ComparisonBean comparison : comparisons) {
            if (comparison.getStudyLevel() == selectedLevel.getValue()) {
                levelDefeatRatio = (float) (comparison.getGradeDefeatRatio() * 100);
            }
        }
        return CommonUtils.formatFloat(levelDefeatRatio) + "%";
    }

    /**
     * Same scaling as the level value, but it uses the child's own ratio.
     */
    public String getDefeatRatioText(LastExamBeat.SubjectsBean subject) {
        return CommonUtils.formatFloat((float) (subject.getGradeDefeatRatio() * 100)) + "%";
    }

    /**
     * fill chart 数据方法
     */
    private void fillRadarChart(RadarChart radarChart, LastExamBeat beat) {
        ArrayList<RadarEntry> entries = new ArrayList<>();
        configureYAxis(radarChart);
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<LastExamBeat.SubjectsBean> subjects = beat.getSubjects();
        for (int i = 0; i < subjects.size(); i++) {
            LastExamBeat.SubjectsBean subject = subjects.get(i);
            // Axis labels keep at most the first four characters of a subject name.
            labels.add(subject.getSubject().substring(0, Math.min(subject.getSubject().length(), 4)));
            // colors runs parallel to labels, so each axis label is tinted by whether its subject
            // is weak.
            if (subject.isIsWeakness()) {
                colors.add(context.getResources().getColor(R.color.r01));
            } else {
                colors.add(context.getResources().getColor(R.color.c12));
            }
            if (!useRankPart) {
                entries.add(new RadarEntry((float) (subject.getGradeDefeatRatio() * 100)));
            } else {
                entries.add(new RadarEntry(ExamRateHelper.getRankPartValue(subject.getGradeRankPart())));
            }
        }
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextColors(colors);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // value is the axis index; any index outside the label list gets an empty label.
                if (labels.size() > value && value >= 0) {
                    return labels.get((int) value);
                }
                return "";
            }
        });
        RadarDataSet marksChild = new RadarDataSet(entries, "\u5b69\u5b50");
        marksChild.setColor(context.getResources().getColor(R.color.p06));
        marksChild.setFillAlpha(0x11);
        marksChild.setFillColor(context.getResources().getColor(R.color.p06));
        marksChild.setDrawFilled(true);
        marksChild.setLineWidth(1f);
        marksChild.setDrawHighlightIndicators(false);
        marksChild.setDrawValues(false);
        // The child set becomes index 0, which addComparisonDataSet relies on when it removes
        // index 1.
        RadarData radarData = new RadarData(marksChild);
        radarData.setValueTextSize(9f);
        radarChart.setData(radarData);
        radarChart.invalidate();
    }

    public void showLevelPicker() {
        UmengEvent.onEvent(context, "exam_czda_Bxzdbz");
        if (bottomDialog == null) {
            // The adapter starts at row 0, which matches the holder's initial null level.
            SubjectComparedAdapter adapter = new SubjectComparedAdapter(context, 0, this);
            bottomDialog = DialogUtil.createBottomDialogBuilder(context, adapter)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> UmengEvent.onEvent(context, "exam_czda_Bqxxzdbz"))
                    .setTitle("\u9009\u62e9").create();
        }
        bottomDialog.show();

    }

    /**
     * Always closes the dialog. Enum identity means picking the current level again changes
     * nothing. setSelectedLevel runs before fillSubjectDetails because the list reads
     * selectedLevel.
     */
    void onLevelSelected(Student.StudyLevel level) {
        bottomDialog.dismiss();
        if (level != selectedLevel) {
            setSelectedLevel(level);
            addComparisonDataSet(level);
            fillSubjectDetails();
        }
    }


    private void setDetailMode(boolean enable) {
        detailMode = enable;
        // Exactly one of the two layouts is visible, and showNameView offers a switch to the other
        // one.
        if (detailMode) {
            radarLayout.setVisibility(View.VISIBLE);
            compareLayout.setVisibility(View.GONE);
            showNameView.setText("\u8be6\u7ec6\u6570\u636e");
        } else {
            radarLayout.setVisibility(View.GONE);
            compareLayout.setVisibility(View.VISIBLE);
            showNameView.setText("\u80fd\u529b\u56fe");
        }
    }
}
