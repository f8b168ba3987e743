/*
 * Lets a user pick a subject, then one exam or one semester of its wrong questions, and asks a
 * PdfExporter to write them as a PDF under the SD card path. The subject grid drives a single
 * lower list, whose adapter is swapped between the exam and semester adapters according to
 * exportType; the two radio buttons change that type. Exporting first checks Wi-Fi, storage and
 * the selections, then a dialog offers export with or without answers, each behind a storage-write
 * permission request. VIP status is read on resume and on recharge events, and decides whether the
 * export button works or the recharge area is shown.
 */
package com.allalix.haofenshu.error.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.permission.PermissionRequester;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.manager.WrongItemManager;
import com.allalix.haofenshu.base.listener.OnItemClickListener;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.adapter.WrongExamAdapter;
import com.allalix.haofenshu.error.adapter.WrongSemesterAdapter;
import com.allalix.haofenshu.error.adapter.WrongSubjectAdapter;
import com.allalix.haofenshu.error.request.ErrorRequests;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.FixedHeightRecyclerView;
import com.allalix.hfs.pdf.PdfExporter;
import com.allalix.networkmodule.observer.HttpObserver;
import com.allalix.ui.FullyGridLayoutManager;
import com.allalix.ui.FullyLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.CommonDialog;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.DateUtils;
import com.allalix.utils.NetworkUtils;
import com.allalix.utils.StorageUtils;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrorExportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Export mode codes; the chosen one is also passed to the exporter as its decimal string, e.g.
     * "10001" for an exam export.
     */
    public static final int TYPE_EXAM = 10001;
    public static final int TYPE_SEMESTER = 10002;
    private static final String TAG = ErrorExportActivity.class.getSimpleName();
    private YxTitleBar titleBar;
    private FixedHeightRecyclerView examList;
    private RecyclerView semesterList;
    private WrongSubjectAdapter subjectAdapter;
    private WrongSemesterAdapter semesterAdapter;
    private WrongExamAdapter examAdapter;
    /**
     * Shared with subjectAdapter; grid positions index straight into this list, so both must hold
     * the same items in the same order.
     */
    private List<WrongSubject> subjects;
    private Button exportButton;
    private TextView payText;
    private RelativeLayout rechargeArea;
    private CommonDialog exportDialog;
    private RadioButton examRadio;
    private RadioButton semesterRadio;
    private RadioGroup typeSwitchGroup;
    /**
     * Last subject picked in the grid; the radio handlers use it to reload the lower list when the
     * mode changes, and skip that reload while it is null.
     */
    private WrongSubject selectedSubject;
    private PdfExporter pdfExporter;
    private PermissionRequester permissionHelper;
    /**
     * Current mode, starting with exams; selectSubject, updateTypeSwitch, exportError and
     * exportWithAnswer all branch on it.
     */
    private int exportType = TYPE_EXAM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_export);
        initView();
        pdfExporter = new PdfExporter(this);
        // bind here is paired with unbind in onDestroy, so the exporter stays bound for the whole
        // life of the activity.
        pdfExporter.bind();
        permissionHelper = new PermissionRequester(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so recharge events sent while the screen is
        // stopped are missed; onResume covers that by refreshing anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads VIP status each time the screen returns, e.g. after coming back from
        // RechargeActivity, so the export button and recharge area match it.
        refreshRechargeArea();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pdfExporter.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Only recharge events of type "vip" change what this screen shows; other types are
        // ignored.
        if (TextUtils.equals(event.type, "vip")) {
            refreshRechargeArea();
        }
    }

    /**
     * Builds the subject grid, the shared lower list and the mode switch, then selects the first
     * subject if there is one. Order matters: subjects must be loaded before calculateListHeight,
     * which divides their count by four, and updateTypeSwitch needs both radio buttons already
     * found.
     */
    private void initView() {
        initTitleBar();


        rechargeArea = findViewById(R.id.recharge_area);
        payText = rechargeArea.findViewById(R.id.pay);
        payText.setOnClickListener(this);

        examList = (FixedHeightRecyclerView) findViewById(R.id.lv_content);
        // Four subjects per row, matching the divisor of four in calculateListHeight.
        examList.setLayoutManager(new FullyGridLayoutManager(this,4));
        examList.setFocusable(false);
        subjectAdapter = new WrongSubjectAdapter(this, 1);
        subjectAdapter.setEmptyView(findViewById(R.id.tv_nodate_error));
        examList.setAdapter(subjectAdapter);
        subjects = WrongItemManager.getInstance().getWrongSubjects();
        // The grid gets a fixed height from the subject count, e.g. 6 subjects give ceil(6/4) = 2
        // rows.
        examList.setFixedHeight(calculateListHeight());
        subjectAdapter.setData(subjects);
        subjectAdapter.setOnItemClickListener(new WrongSubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onSubjectClick(View view, int position) {
                selectSubject(position);
            }
        });
        // This one RecyclerView shows either exams or semesters; it starts with examAdapter
        // because exportType starts as TYPE_EXAM.
        semesterList = (RecyclerView) findViewById(R.id.lv_semester);
        // Nested scrolling is off so the list scrolls together with its parent instead of on its
        // own.
        semesterList.setNestedScrollingEnabled(false);
        semesterList.setLayoutManager(new FullyLinearLayoutManager(this));
        semesterList.setFocusable(false);
        semesterAdapter = new WrongSemesterAdapter(this);
        semesterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each adapter keeps its own selection; exportError and exportWithAnswer read it
                // back through getSelectedItem.
                semesterAdapter.setSelectedPosition(position);
            }
        });
        examAdapter = new WrongExamAdapter(this);
        examAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                examAdapter.setSelectedPosition(position);
            }
        });
        semesterList.setAdapter(examAdapter);


        exportButton = (Button) findViewById(R.id.export);
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportError();
            }
        });
        // Disables export when the grid has no data; onResume later sets the enabled state again
        // from VIP status.
        if (subjectAdapter.getData() == null) {
            exportButton.setEnabled(false);
        }
        examRadio = (RadioButton) findViewById(R.id.exam_rb);
        semesterRadio = (RadioButton) findViewById(R.id.semester_rb);
        typeSwitchGroup = (RadioGroup) findViewById(R.id.type_switch_rg);
        examRadio.setOnClickListener(this);
        semesterRadio.setOnClickListener(this);
        // Syncs the radio buttons with the starting mode before any subject is selected.
        updateTypeSwitch();
        // With subjects present, the first is made current in ErrorRequests and selected so the
        // lower list fills at once; with none, the list stays empty and the grid shows its empty
        // view.
        if (subjects != null && subjects.size() > 0) {
            ErrorRequests.setCurrentSubject(Subject.getSubjectValue(subjects.get(0).getSubject()));
            selectSubject(0);
        }
    }

    /**
     * Marks the subject in the grid, stores it here and in ErrorRequests, then reloads the lower
     * list for the current mode. If the adapter reports no selected item, null is stored and
     * passed on to the list adapter.
     */
    private void selectSubject(int position) {
        subjectAdapter.setSelectedPosition(position);
        WrongSubject subject = subjectAdapter.getSelectedItem() != null ?
                subjects.get(position) : null;
        selectedSubject = subject;
        if (selectedSubject != null) {
            ErrorRequests.setCurrentSubject(Subject.getSubjectValue(selectedSubject.getSubject()));
        }
        if (exportType == TYPE_SEMESTER) {
            // Clearing the adapter before setting it again resets the list's views before the new
            // subject's items are loaded.
            semesterList.setAdapter(null);
            semesterList.setAdapter(semesterAdapter);
            semesterAdapter.setSubject(subject);
        } else if (exportType == TYPE_EXAM) {
            semesterList.setAdapter(null);
            semesterList.setAdapter(examAdapter);
            examAdapter.setSubject(subject);
        }
    }

    /**
     * The left button closes the screen; the right button opens the exported-files list, but only
     * once storage-write permission is granted, since that screen reads files from the SD card.
     */
    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        titleBar.setRightButton(R.drawable.nav_button_history_selector, new YxTitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new HttpObserver<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // A refusal leaves the user on this screen with nothing further
                                // shown.
                                if (aBoolean) {
                                    Intent intent = new Intent(ErrorExportActivity.this, ErrorExportedDisplayActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: Wi-Fi, a storage path,
     * a subject, then an exam or a semester for the current mode. The choice dialog is built once
     * and reused on later clicks.
     */
    private void exportError() {
        if (!NetworkUtils.isWifi(this)) {
            Toast.makeText(this, "导出错题本比较耗费流量，请在Wi-Fi下使用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            Toast.makeText(this, "未发现有效的存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (subjectAdapter.getSelectedItem() == null) {
            Toast.makeText(this, "请勾选学科", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the list for the current mode is checked; a selection left in the other adapter
        // does not count.
        if (exportType == TYPE_EXAM) {
            if (examAdapter.getSelectedItem() == null) {
                Toast.makeText(this, "请勾选考试", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (exportType == TYPE_SEMESTER) {
            if (semesterAdapter.getSelectedItem() == null) {
                Toast.makeText(this, "请勾选学期", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Built lazily on first use; its click handlers refer to the exportDialog field, which is
        // set before any button can be tapped.
        if (exportDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            View dialog = LayoutInflater.from(this).inflate(R.layout.export_choise_dialog_layout, null);
            builder.setContentView(dialog)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            exportDialog = builder.create();
            // Both options log an analytics event, ask for storage-write permission, then export
            // and close the dialog; on refusal the dialog stays open.
            dialog.findViewById(R.id.no_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ErrorExportActivity.this, "click_questions_wrong_export_error_not_answer");
                    permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(new HttpObserver<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (aBoolean) {
                                        exportWithAnswer(false);
                                        exportDialog.dismiss();
                                    }
                                }
                            });

                }
            });

            dialog.findViewById(R.id.with_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ErrorExportActivity.this, "click_questions_wrong_export_error_and_answer");
                    permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .subscribe(new HttpObserver<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (aBoolean) {
                                        exportWithAnswer(true);
                                        exportDialog.dismiss();
                                    }
                                }
                            });

                }
            });
        }
        exportDialog.show();
    }

    /**
     * Gathers the selected subject and the exam or semester, then hands everything to pdfExporter
     * as strings, with withAnswer turned into "true" or "false". It relies on exportError having
     * checked that the needed selections exist.
     */
    private void exportWithAnswer(boolean withAnswer) {
        String rootPath = StorageUtils.getSdCardPath();

        if (exportType == TYPE_EXAM) {
            WrongSubject.WrongExam exam = examAdapter.getSelectedItem();
            String subject = subjectAdapter.getSelectedItem().getSubject();
            String paperId = exam.getExamId();
            // The file name is the exam type's name, an underscore and the formatted exam time.
            String fileName = ExamType.getEnum(exam.getExamType()).getName() + "_" + DateUtils.formatDate(exam.getExamTime());

            pdfExporter.export(String.valueOf(TYPE_EXAM),
                    subject,
                    paperId,
                    rootPath,
                    String.valueOf(withAnswer),
                    fileName,
                    AppConfig.getUserId());
        } else if (exportType == TYPE_SEMESTER) {
            WrongSemester semester = semesterAdapter.getSelectedItem();
            String subject = subjectAdapter.getSelectedItem().getSubject();
            // The semester's name is what the exporter gets as its identifier; this call passes no
            // file name, unlike the exam branch.
            String semesterCode = semester.getName();


            pdfExporter.export(String.valueOf(TYPE_SEMESTER),
                    subject,
                    semesterCode,
                    rootPath,
                    String.valueOf(withAnswer),
                    AppConfig.getUserId());
        }

    }

    /**
     * Checks the radio button for exportType and colours it c01, the other r07; any other value
     * leaves both unchanged.
     */
    private void updateTypeSwitch() {
        if (exportType == TYPE_EXAM) {
            examRadio.setChecked(true);
            examRadio.setTextColor(getResources().getColor(R.color.c01));
            semesterRadio.setChecked(false);
            semesterRadio.setTextColor(getResources().getColor(R.color.r07));
        } else if (exportType == TYPE_SEMESTER) {
            examRadio.setChecked(false);
            examRadio.setTextColor(getResources().getColor(R.color.r07));
            semesterRadio.setChecked(true);
            semesterRadio.setTextColor(getResources().getColor(R.color.c01));
        }
    }

    /**
     * Shows the message with a single OK button that only closes the dialog.
     */
    private void showTip(String content) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage(content);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d("onServiceConnected");

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.d("onServiceDisconnected");
        }
    };


    /**
     * VIP users get an enabled export button and no recharge area; everyone else gets the
     * opposite.
     */
    private void refreshRechargeArea() {
        if (AppConfig.isVip()) {
            exportButton.setEnabled(true);
            rechargeArea.setVisibility(View.GONE);
        } else {
            exportButton.setEnabled(false);
            rechargeArea.setVisibility(View.VISIBLE);
        }

    }

    // Height of the subject grid: one measured item row for every four subjects.
    private int calculateListHeight() {
        // A sample item is inflated only to be measured; rechargeArea supplies layout params and
        // the view is never attached.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_error_subject_simple_mode, rechargeArea, false);
        itemView.measure(
                ViewGroup.getChildMeasureSpec(0, itemView.getPaddingLeft() + itemView.getPaddingRight(), itemView.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(0, itemView.getPaddingTop() + itemView.getPaddingBottom(), itemView.getLayoutParams().width)
        );
        // Row height is measured height plus bottom and top padding, e.g. 80 measured with 10
        // padding on each side gives 100.
        final float mItemHeight = itemView.getMeasuredHeight() +
                itemView.getPaddingBottom();
        float itemHeight = mItemHeight + itemView.getPaddingTop();
        // Rows round up, e.g. 5 subjects give ceil(1.25) = 2 rows, so 100 per row yields 200; zero
        // subjects give a height of 0.
        return (int) itemHeight * (int) Math.ceil(subjects.size() / 4.0f);
    }


    /**
     * Handles the pay link and both mode radio buttons; the export button and the title bar have
     * their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // Buying VIP needs a bound student; without one a tip is shown and the recharge
                // page is not opened.
                if (!HFSApplicationLike.isBindStudent()) {
                    showTip("需要先绑定学生才能使用会员功能");
                    return;
                }
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("extra_page", 0);
                startActivity(intent);
                break;
            case R.id.exam_rb:
                // Switching mode reloads the lower list only when a subject was already picked;
                // otherwise the list keeps whatever adapter it had.
                exportType = TYPE_EXAM;
                updateTypeSwitch();
                if (selectedSubject != null) {
                    semesterList.setAdapter(null);
                    semesterList.setAdapter(examAdapter);
                    examAdapter.setSubject(selectedSubject);
                }
                Logger.i("ctb_dc_exam_click");
                break;
            case R.id.semester_rb:
                exportType = TYPE_SEMESTER;
                updateTypeSwitch();
                if (selectedSubject != null) {
                    semesterList.setAdapter(null);
                    semesterList.setAdapter(semesterAdapter);
                    semesterAdapter.setSubject(selectedSubject);
                }
                Logger.i("ctb_dc_term_click");
                break;
            default:
                break;
        }
    }
}
