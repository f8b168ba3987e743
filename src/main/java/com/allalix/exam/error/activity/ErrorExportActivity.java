/*
 * Builds the export screen from the subjects stored with their semesters: onCreate adds one radio
 * button per subject, and showItems fills a second radio group with the exam or semester names of
 * the checked subject, following the type switch. Checked buttons are mapped back to list entries
 * by their child index, so each group's child order must match its list's order. onResume enables
 * export only for members who have at least one subject. export hands the chosen entry to an
 * ExportPDFTask, whose onPostExecute writes the outcome into the status line; onDestroy cancels a
 * task still running.
 */
package com.allalix.exam.error.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.R;
import com.allalix.exam.pdf.ExportPDFTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Exports a subject's wrong items as a PDF, for one exam or for one semester (the error book's
 * export button, route /error/ErrorExportActivity). Written here: the tree's older version
 * (haofenshu.error.activity.ErrorExportActivity) rests on list adapters, an exporter and a data
 * manager that are in no package of the tree. The export itself is ExportPDFTask's, with the
 * arguments the older version gave it. Exporting is a member function: for others the export
 * button stays off and the recharge row opens the member centre.
 */
@Route(path = "/error/ErrorExportActivity")
public class ErrorExportActivity extends BaseActivity {

    /** Sent to the task as its export kind ("10001", "10002"). */
    public static final int TYPE_EXAM = 10001;
    public static final int TYPE_SEMESTER = 10002;

    /**
     * Starts as an empty list so that selectedSubject and onResume still work when storage returns
     * null.
     */
    private List<WrongSubject> subjects = new ArrayList<>();
    private RadioGroup subjectGroup;
    private RadioGroup itemGroup;
    private Button exportButton;
    private View rechargeArea;
    private TextView statusText;
    private int exportType = TYPE_EXAM;
    private ExportPDFTask exportTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_export);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        subjectGroup = findViewById(R.id.rg_subject);
        itemGroup = findViewById(R.id.rg_export_item);
        exportButton = findViewById(R.id.export);
        rechargeArea = findViewById(R.id.recharge_area);
        statusText = findViewById(R.id.tv_export_status);
        findViewById(R.id.pay).setOnClickListener(v -> OpenVipUtil.openVip(this));
        ((RadioGroup) findViewById(R.id.type_switch_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than semester_rb means exam export, so a cleared switch also falls back
            // to exams.
            exportType = checkedId == R.id.semester_rb ? TYPE_SEMESTER : TYPE_EXAM;
            showItems();
        });
        List<WrongSubject> stored = WrongSubjectImpl.INSTANCE.getAllWithSemesters();
        if (stored != null) {
            subjects = stored;
        }
        // The first subject is checked before the group's listener is attached, so the explicit
        // showItems call at the end of onCreate fills the items only once.
        for (int i = 0; i < subjects.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(subjects.get(i).getSubject());
            subjectGroup.addView(button);
            if (i == 0) {
                button.setChecked(true);
            }
        }
        subjectGroup.setOnCheckedChangeListener((group, checkedId) -> showItems());
        // The empty-subject hint shows only when storage gave no subjects; the export button then
        // stays disabled in onResume.
        findViewById(R.id.tv_nodate_error).setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        exportButton.setOnClickListener(v -> export(true));
        showItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean member = HfsCommonPref.isMember();
        // Membership is read again on every resume, so a membership opened from the recharge row
        // takes effect when the user comes back.
        exportButton.setEnabled(member && !subjects.isEmpty());
        rechargeArea.setVisibility(member ? View.GONE : View.VISIBLE);
    }

    private WrongSubject selectedSubject() {
        // Maps the checked button to its position among the group's children; any index outside
        // the list gives null.
        int index = subjectGroup.indexOfChild(subjectGroup.findViewById(subjectGroup.getCheckedRadioButtonId()));
        return index >= 0 && index < subjects.size() ? subjects.get(index) : null;
    }

    /** The exams (newest first) or the semesters of the chosen subject, the first one chosen. */
    private void showItems() {
        // Cleared first, so switching subject or type replaces the items instead of appending to
        // them.
        itemGroup.removeAllViews();
        WrongSubject subject = selectedSubject();
        if (subject == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        if (exportType == TYPE_EXAM) {
            // A null exam or semester list leaves the item group empty, and export then asks the
            // user to tick an item.
            if (subject.getExamList() != null) {
                for (WrongSubject.WrongExam exam : subject.getExamList()) {
                    names.add(examFileName(exam));
                }
            }
        } else if (subject.getSemesterList() != null) {
            for (WrongSemester semester : subject.getSemesterList()) {
                names.add(semester.getName());
            }
        }
        for (int i = 0; i < names.size(); i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(names.get(i));
            itemGroup.addView(button);
            if (i == 0) {
                button.setChecked(true);
            }
        }
    }

    private static String examFileName(WrongSubject.WrongExam exam) {
        // An exam type the enum does not know gives an empty prefix, so the name is only an
        // underscore and the date. The exam time is read as epoch milliseconds.
        ExamType type = ExamType.getEnum(exam.getExamType());
        return (type == null ? "" : type.getName()) + "_"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(exam.getExamTime()));
    }

    private void export(boolean withAnswer) {
        WrongSubject subject = selectedSubject();
        int index = itemGroup.indexOfChild(itemGroup.findViewById(itemGroup.getCheckedRadioButtonId()));
        if (subject == null || index < 0) {
            Toast.makeText(this, exportType == TYPE_EXAM ? "请勾选考试" : "请勾选学期", Toast.LENGTH_SHORT).show();
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable; the app's
        // internal files directory is used instead.
        File dir = getExternalFilesDir(null);
        String rootPath = (dir != null ? dir : getFilesDir()).getAbsolutePath();
        // Disabled so that the export cannot start twice; onPostExecute enables the button again
        // on success and on failure alike.
        exportButton.setEnabled(false);
        statusText.setText(R.string.error_export_running);
        exportTask = new ExportPDFTask(this) {
            @Override
            protected void onPostExecute(String path) {
                exportButton.setEnabled(true);
                // A null or empty path counts as failure. The one fixed value checked next gets
                // the missing-question-text message, and any other value is shown as the saved
                // file's path.
                if (path == null || path.isEmpty()) {
                    statusText.setText("导出PDF失败");
                } else if ("yxhfs".equals(path)) {
                    statusText.setText("导出失败 - 考试缺少题干");
                } else {
                    statusText.setText(getString(R.string.error_export_done, path));
                }
            }
        };
        // Exam export sends seven arguments, ending with the exam's file name and the user id.
        // Semester export sends six: the semester name stands where the exam id goes, and no file
        // name is sent.
        if (exportType == TYPE_EXAM) {
            // A non-negative index means showItems built the buttons from this list for the
            // current type, so the list is non-null here and the index is in range.
            WrongSubject.WrongExam exam = subject.getExamList().get(index);
            exportTask.execute(String.valueOf(TYPE_EXAM), subject.getSubject(), exam.getExamId(), rootPath,
                    String.valueOf(withAnswer), examFileName(exam), HfsCommonPref.getUserId());
        } else {
            WrongSemester semester = subject.getSemesterList().get(index);
            exportTask.execute(String.valueOf(TYPE_SEMESTER), subject.getSubject(), semester.getName(), rootPath,
                    String.valueOf(withAnswer), HfsCommonPref.getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished export when the screen is destroyed, so the task does not go on
        // working for a closed screen.
        if (exportTask != null) {
            exportTask.cancel(true);
        }
        super.onDestroy();
    }
}
