/*
 * Shows a target-university screen made of a region picker, a score panel that steps through
 * scored exams, and a fixed three-row list of target colleges. onCreate wires the views, creates
 * the presenter and asks it for the exam list when the cached school config allows scores, and for
 * the targets of the saved region; results arrive in onGetExamList and onCollegeTarget.
 * selectedIndex is shared by the arrows, setScoreText and the forecast button and indexes
 * examList, which is sorted oldest first. A region change or a UniversityChangeEvent reloads the
 * targets; EventBus registration lasts from onCreate to onDestroy.
 */
package com.allalix.university.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.UniversityChangeEvent;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.FullyLinearLayoutManager;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.university.R;
import com.allalix.university.adapter.RegionSelectAdapter;
import com.allalix.university.contract.UniversityContract;
import com.allalix.university.presenter.TargetUniversityPresenter;
import com.allalix.university.utils.PrefUtil;
import com.allalix.utils.ByteUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/university/activity/UniversityActivity")
public class UniversityActivity extends BaseActivity implements
        View.OnClickListener, UniversityContract.TargetUniversityView {

    private FrameLayout areaSelect;
    private TextView areaName;
    private TextView scoreDateText;
    private View scoreLeftArrow;
    private View scoreRightArrow;
    private TextView forecastScoreText;
    /**
     * Stays -1 until the first non-empty scored exam list arrives; onGetExamList then keeps it
     * inside 0..size-1.
     */
    private int selectedIndex = -1;
    private View forecastButton;
    private RecyclerView universityList;
    private UniversityAdapter adapter;
    private View noScoreLayout;
    private TextView noScoreText;
    private View scoreLayout;
    private TextView forecastLink;
    private SchoolConfig schoolConfig;
    /**
     * Null until onGetExamList gets data; holds only scored exams, sorted by time ascending so the
     * newest is last.
     */
    private List<HistoryExam.ListBean> examList;
    /**
     * Raw text of the score dialog, cleared each time the dialog opens and updated on every
     * keystroke.
     */
    private String scoreInput;
    private TargetUniversityPresenter presenter;

    public UniversityActivity() {
        // Read once when the activity is constructed; onCreate uses this copy, while
        // filterScoredExams re-reads the config for each exam.
        schoolConfig = HfsCommonPref.getSchoolConfig();
    }

    private void initViews() {
        areaSelect = (FrameLayout) findViewById(R.id.area_select);
        areaSelect.setOnClickListener(this);
        areaName = (TextView) findViewById(R.id.area_name);
        String savedUserInfo = PrefUtil.getSavedUserInfo();
        areaName.setText("地域：" + savedUserInfo);

        forecastLink = (TextView) findViewById(R.id.forecast);
        forecastLink.setOnClickListener(this);

        noScoreText = (TextView) findViewById(R.id.tv_no_score);
        noScoreLayout = findViewById(R.id.ll_university_forecast_no_score);
        scoreLayout = findViewById(R.id.ll_university_forecast_score);
        scoreDateText = (TextView) findViewById(R.id.tv_score_examdate);
        scoreLeftArrow = findViewById(R.id.iv_score_left_arrow);
        scoreLeftArrow.setOnClickListener(this);
        scoreRightArrow = findViewById(R.id.iv_score_right_arrow);
        scoreRightArrow.setOnClickListener(this);
        forecastScoreText = (TextView) findViewById(R.id.tv_university_forecast_score);

        forecastButton = findViewById(R.id.tv_university_forecast_btn);
        forecastButton.setOnClickListener(this);
        findViewById(R.id.rl_university_seeall).setOnClickListener(this);

        universityList = (RecyclerView) findViewById(R.id.list_university);
        // Focus and nested scrolling are turned off so the list does not take focus or scroll on
        // its own.
        universityList.setFocusable(false);
        universityList.setNestedScrollingEnabled(false);
        universityList.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new UniversityAdapter(this);
        universityList.setAdapter(adapter);
        // Rows of type 1 (target colleges) open the college's H5 page, the "#/university/" URL
        // plus collegeId, in WebViewActivity; every other row is an add placeholder and opens
        // UniversityListActivity.
        adapter.setOnItemClickListener((view, position) -> {
            if (adapter.getItemViewType(position) == 1) {
                CollegeTargetInfo collegeTargetInfo = adapter.getItem(position);
                // A null item ends the click without opening anything.
                if (collegeTargetInfo == null) {
                    return;
                }
                Intent intent = new Intent(UniversityActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constants.getH5Url("#/university/")
                        + collegeTargetInfo.getCollegeId());
                intent.putExtra("title", collegeTargetInfo.getName());
                intent.putExtra("mPageType", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(UniversityActivity.this, UniversityListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Enables both arrows, then disables the right one at the newest exam and the left one at the
     * oldest; with a single exam both end disabled. Needs examList to be loaded.
     */
    private void updateArrows() {
        scoreRightArrow.setEnabled(true);
        scoreLeftArrow.setEnabled(true);

        if (selectedIndex == examList.size() - 1) {
            scoreRightArrow.setEnabled(false);
        }
        if (selectedIndex == 0) {
            scoreLeftArrow.setEnabled(false);
        }
    }

    private void showScoreInputDialog() {
        // Cleared so a value typed in an earlier dialog is not reused.
        scoreInput = "";
        DialogUtil.createInputDialog(this, "请输入0-750中间的整数", new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence,
                            int i, int i1, int i2) {
                        scoreInput = charSequence.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                }).setPositiveButton(R.string.begin_forecast, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unparseable text falls back to 0, which the range check below rejects.
                        int result = CommonUtils.parseInt(scoreInput, 0);
                        // Accepts 1..750 only: "0", "751" or "abc" show the toast, "600" passes.
                        if (result > 750 || result <= 0) {
                            Toast.makeText(UniversityActivity.this, "请输入0-750中间的整数",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(UniversityActivity.this,
                                    UniversityForecastActivity.class);
                            String savedUserInfo = PrefUtil.getSavedUserInfo();
                            // Path is score / exam type / region, with the type fixed at 0 and the
                            // typed text used as is; for input "600" it ends with
                            // "forecast/600/0/" plus the saved region.
                            intent.putExtra("url",
                                    Constants.getH5Url("#/university/forecast/")
                                            + scoreInput + "/" + 0 + "/" + savedUserInfo);
                            startActivity(intent);
                            // Dismissed only on valid input, because setAutoDismiss(false) keeps
                            // the dialog open after the toast so the score can be corrected.
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(R.string.close, null).setOnCancelListener((dialog) -> {
        }).setAutoDismiss(false).setCancelable(true).create()
                .show();
    }

    /**
     * Builds a bottom sheet listing the provinces read as a JSON string array from ByteUtil under
     * "province_university", with the saved region handed to RegionSelectAdapter as the current
     * choice.
     */
    private void showRegionDialog() {

        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.alert_dialog_bottom_list, null);
        String univerity = ByteUtil.readString(this, "province_university");
        List<String> string2List = JsonUtils.fromJson(univerity, new TypeToken<List<String>>() {
        }.getType());

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recycle_dialog_bottom);

        listView.setLayoutManager(new LinearLayoutManager(this));        //   设置recyclerView的布局方式为线性布局
        String savedUserInfo = PrefUtil.getSavedUserInfo();
        RegionSelectAdapter regionSelectAdapter =
                new RegionSelectAdapter(this, (ArrayList<String>) string2List, savedUserInfo);

        listView.setAdapter(regionSelectAdapter);

        RecyclerViewUtils.limitHeight(listView, regionSelectAdapter, 7);


        builder.setContentView(view).setTitle(R.string.region).setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String region = regionSelectAdapter.getSelectedRegion();
                        String userRegion = PrefUtil.getSavedUserInfo();
                        // Picking the region already saved closes the dialog without saving or
                        // reloading.
                        if (TextUtils.equals(userRegion, region)) {
                            return;
                        }
                        // Saved before getUniversity, which reads the region from PrefUtil at call
                        // time.
                        PrefUtil.saveUserInfo(region);
                        areaName.setText("地域：" + region);
                        getUniversity();
                    }
                });

        builder.create().show();

    }

    /**
     * Keeps, in their original order, the exams whose id the current school config marks as
     * scored; an empty input gives an empty list.
     */
    private List<HistoryExam.ListBean> filterScoredExams(List<HistoryExam.ListBean> examList) {
        List<HistoryExam.ListBean> filterResult = new ArrayList<>();
        for (HistoryExam.ListBean listBean : examList) {


            String examId = listBean.getExamId();
            if (HfsCommonPref.getSchoolConfig().isScore(examId)) {
                filterResult.add(listBean);
            }
        }
        return filterResult;
    }

    /**
     * Passes the region saved at call time to the presenter; the result comes back in
     * onCollegeTarget.
     */
    public void getUniversity() {
        String savedUserInfo = PrefUtil.getSavedUserInfo();
        presenter.loadTargets(savedUserInfo);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // One Intent serves all branches; only the launching branches give it a target class.
        Intent intent = new Intent();
        if (viewId == R.id.tv_university_forecast_btn) {
            intent.setClass(UniversityActivity.this, UniversityForecastActivity.class);

            // Uses the score currently displayed for the selected exam, so the URL follows the
            // arrows.
            String score = forecastScoreText.getText().toString().trim();
            String savedUserInfo = PrefUtil.getSavedUserInfo();
            // Path is score / exam type / region / exam id of the selected exam, e.g. displayed
            // "612" with type 1 gives "forecast/612/1/<region>/<examId>". Relies on examList being
            // loaded and selectedIndex valid.
            intent.putExtra("url",
                    Constants.getH5Url("#/university/forecast/")
                            + score + "/" + examList.get(selectedIndex).getType() + "/" +
                            savedUserInfo + "/" +
                            examList.get(selectedIndex).getExamId());
            startActivity(intent);

        } else if (viewId == R.id.rl_university_seeall) {
            intent.setClass(UniversityActivity.this, UniversityListActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.iv_score_left_arrow) {
            // The bounds checks keep selectedIndex within 0..size-1; with three exams and index 2
            // a right-arrow click does nothing.
            if (selectedIndex > 0) {
                selectedIndex--;
                setScoreText();
            }
        } else if (viewId == R.id.iv_score_right_arrow) {
            if (selectedIndex < examList.size() - 1) {
                selectedIndex++;
                setScoreText();
            }
        } else if (viewId == R.id.forecast) {
            showScoreInputDialog();
        } else if (viewId == R.id.area_select) {
            showRegionDialog();
        }
    }

    @Override
    public void onCollegeTarget(YxHttpResult<List<CollegeTargetInfo>> data) {
        // A null payload leaves the current list as it is.
        List<CollegeTargetInfo> list = data.getData();
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university);
        setEventId("wd_mbdx_self_in");
        // Views exist before the presenter and before any load, since the callbacks write to them.
        initViews();
        presenter = new TargetUniversityPresenter(this);
        // isScore(null) serves as the school-wide check; when it is false the no-score notice
        // shows and no exams are requested.
        if (!schoolConfig.isScore(null)) {
            noScoreLayout.setVisibility(View.VISIBLE);
            noScoreText.setText(getResources().getString(R.string.school_can_not_score_show));
        } else {
            noScoreLayout.setVisibility(View.GONE);
            presenter.loadExamList();

        }

        // Targets load whether or not scores are available.
        getUniversity();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetExamList(List<HistoryExam.ListBean> data) {
        // An empty or missing result shows the notice that scores must be released first.
        if (ListUtils.isEmpty(data)) {
            noScoreLayout.setVisibility(View.VISIBLE);
            noScoreText.setText(getResources()
                    .getString(R.string.release_score_can_be_use_forecast));
            scoreLayout.setVisibility(View.GONE);
            return;
        }
        examList = filterScoredExams(data);
        if (examList != null && examList.size() > 0) {
            // Sorted ascending by exam time, so the last index is the most recent exam.
            Collections.sort(examList, (o1, o2) ->
                    Long.valueOf(o1.getTime()).compareTo(Long.valueOf(o2.getTime())));
            noScoreLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.VISIBLE);
            // A still-valid index survives a reload; otherwise the newest exam is picked, e.g. -1
            // with four exams becomes 3, and 5 with three exams becomes 2.
            if (selectedIndex < 0 || examList.size() <= selectedIndex) {
                selectedIndex = examList.size() - 1;
            }
            setScoreText();

        } else {
            // Exams arrived but none are marked scored.
            noScoreLayout.setVisibility(View.VISIBLE);
            noScoreText.setText(getResources().getString(R.string.school_can_not_score_show));
            scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 志愿修改后刷新大学预测及大学列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUniversityChangeEvent(UniversityChangeEvent universityChangeEvent) {
        getUniversity();
    }

    /**
     * Refreshes the arrows, the score and the exam-type name plus date for selectedIndex; callers
     * must have set a valid index.
     */
    public void setScoreText() {
        updateArrows();
        forecastScoreText.setText(CommonUtils
                .formatScore(examList.get(selectedIndex).getScore()));
        scoreDateText.setText(ExamType.getEnum(examList.get(selectedIndex).getType()).getName()
                + DateUtils.formatDate(examList.get(selectedIndex).getTime()));
    }

    /**
     * Always shows three rows: positions covered by dataList are target rows, the rest are add
     * rows; with one target, rows 1 and 2 are add rows, and targets beyond the third are not
     * shown.
     */
    private class UniversityAdapter extends BaseRecyclerAdapter<CollegeTargetInfo,
            UniversityAdapter.ViewHolder> {

        public static final int TYPE_TARGET = 1;
        public static final int TYPE_ADD = 2;

        public UniversityAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == TYPE_TARGET) {
                holder.nameView.setText(dataList.get(position).getName());
                GlideUtil.loadImage(UniversityActivity.this, dataList.get(position).getBadge(),
                        R.drawable.bitmap_badge, holder.badgeView);
                String percentString = dataList.get(position).getPercent();
                // An empty value or the literal text "null" is shown as "0%".
                if (TextUtils.isEmpty(percentString) || percentString.equals("null")) {
                    percentString = "0";
                }
                holder.percentView
                        .setText(percentString + "%");
            }
            // The last row, position 2, hides its bottom divider.
            if (position == getItemCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With a null dataList every row is an add row.
            if (dataList != null && dataList.size() > position) {
                return TYPE_TARGET;
            }
            return TYPE_ADD;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ADD:
                    return new ViewHolder(LayoutInflater.from(context).inflate
                            (R.layout.list_item_university_add, parent, false), viewType);
                case TYPE_TARGET:
                    return new ViewHolder(LayoutInflater.from(context).inflate
                            (R.layout.list_item_university_target, parent, false), viewType);
                default:
                    break;
            }
            // getItemViewType returns only TYPE_TARGET or TYPE_ADD, so this null is not reached.
            return null;
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView badgeView;
            TextView percentView;
            View bottomLine;


            /**
             * Add rows only look up bottomLine; the other views stay null and onBindViewHolder
             * touches them only for target rows.
             */
            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == TYPE_TARGET) {
                    badgeView = (ImageView) itemView.findViewById(R.id.iv_university_icon);
                    nameView = (TextView) itemView.findViewById(R.id.tv_university_name);
                    percentView = (TextView) itemView.findViewById(R.id.tv_university_percent);
                }
                bottomLine = itemView.findViewById(R.id.line_inner_bottom);
            }
        }
    }

}
