/*
 * Shows the user's target universities and a panel with their recorded exam scores, and opens
 * forecast and college pages in web screens. On each resume the three-row list is first filled
 * from the cached targets, then the presenter is asked for fresh ones for the stored area, and
 * onUniversitiesLoaded caches and shows what comes back. The score panel rereads the trend list
 * from the exam cache and keeps currentIndex inside it; the arrow buttons step that index and
 * showForecast redraws score, exam name and date. Picking a new area in the dialog saves it in
 * AppConfig and reloads the targets, and the forecast links are built from score, exam type, area
 * and, for recorded scores, exam id.
 */
package com.allalix.haofenshu.university.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.data.cache.CollegeTargetManager;
import com.allalix.haofenshu.data.cache.ExamDataManager;
import com.allalix.haofenshu.databinding.ActivityUniversityBinding;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.university.adapter.AreaAdapter;
import com.allalix.haofenshu.university.contract.UniversityContract;
import com.allalix.haofenshu.university.presenter.UniversityPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.networkmodule.json.JsonUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.FullyLinearLayoutManager;
import com.allalix.ui.dialog.CommonDialog;
import com.allalix.ui.dialog.DialogHelper;
import com.allalix.utils.DateUtils;
import com.allalix.utils.FormatUtils;
import com.allalix.utils.ImageLoader;
import com.allalix.utils.PrefUtils;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversityActivity extends BaseActivity implements View.OnClickListener, UniversityContract.View {

    private static final String TAG = UniversityActivity.class.getSimpleName();

    /**
     * Created in onCreate after the views; loadTargets answers asynchronously through
     * onUniversitiesLoaded.
     */
    private UniversityContract.Presenter presenter;

    private RecyclerView universityList;
    private TargetAdapter adapter;

    private TextView scoreView;
    private TextView examDateView;

    private View leftArrow;
    private View rightArrow;

    private FrameLayout areaSelectLayout;
    private TextView areaNameView;

    private TextView forecastView;

    private View scoreLayout;
    private View noScoreLayout;
    private View forecastButton;

    private ActivityUniversityBinding binding;
    /**
     * Rereplaced on every refreshForecast from ExamDataManager; null or empty switches the panel
     * to the no-score layout, otherwise it is read at currentIndex.
     */
    private List<Trend> trends;

    /**
     * Raw text of the score dialog's field, cleared each time the dialog opens and read only when
     * its positive button is pressed.
     */
    private String inputScore;

    /**
     * Index into trends of the score on screen. It is -1 until refreshForecast first finds trends
     * and points it at the last entry; after that it survives resumes, so a chosen exam stays
     * selected while it is still in range.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is used only for the title view; the other views are looked up with
        // findViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_university);
        trackEvent("wd_mbdx_self_in");
        initTitleBar();
        initViews();
        // Built after initViews, and onResume, which runs next, uses both the adapter and this
        // presenter.
        presenter = new UniversityPresenter(this);
    }

    private void initTitleBar() {
        binding.titleView.setStyle(1);
        binding.titleView.showLeftIcon(R.drawable.nav_button_back2_selector, v -> goBack(v));
        binding.titleView.setTitle("目标大学");
    }

    private void goBack(View v) {
        finish();
    }

    private void initViews() {
        areaSelectLayout = (FrameLayout) findViewById(R.id.area_select);
        areaSelectLayout.setOnClickListener(this);
        areaNameView = (TextView) findViewById(R.id.area_name);
        String area = AppConfig.getArea();
        areaNameView.setText("地域：" + area);

        forecastView = (TextView) findViewById(R.id.forecast);
        forecastView.setOnClickListener(this);

        noScoreLayout = findViewById(R.id.ll_university_forecast_no_score);
        scoreLayout = findViewById(R.id.ll_university_forecast_score);
        examDateView = (TextView) findViewById(R.id.tv_score_examdate);
        leftArrow = findViewById(R.id.iv_score_left_arrow);
        leftArrow.setOnClickListener(this);
        rightArrow = findViewById(R.id.iv_score_right_arrow);
        rightArrow.setOnClickListener(this);
        scoreView = (TextView) findViewById(R.id.tv_university_forecast_score);
        forecastButton = findViewById(R.id.tv_university_forecast_btn);
        forecastButton.setOnClickListener(this);
        findViewById(R.id.rl_university_seeall).setOnClickListener(this);
        universityList = (RecyclerView) findViewById(R.id.list_university);
        universityList.setFocusable(false);
        universityList.setNestedScrollingEnabled(false);
        // The list has nested scrolling and focus turned off and uses the
        // FullyLinearLayoutManager, so its three rows are laid out as part of the enclosing
        // screen.
        universityList.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new TargetAdapter(this);
        universityList.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> onItemClick(v, position));
    }


    /**
     * A target row opens that college's page in WebViewActivity, with the college id appended to
     * the page path and page type 1; an add row opens UniversityListActivity instead.
     */
    private void onItemClick(View v, int position) {
        if (adapter.getItemViewType(position) == TargetAdapter.TYPE_TARGET) {
            Intent intent = new Intent(this, WebViewActivity.class);
            String url = "http://m2.app.example/v2/#/university/"
                    + ((CollegeTargetInfo) adapter.getItem(position)).getCollegeId();
            intent.putExtra("url", url);
            intent.putExtra("mPageType", 1);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, UniversityListActivity.class));
        }
    }

    /**
     * Asks for a score and, if valid, opens the forecast page for it with exam type 0 and the
     * stored area. The typed text is tracked by a TextWatcher rather than read from the dialog,
     * since the dialog's field is not exposed here.
     */
    private void showScoreDialog() {
        inputScore = "";
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged does work; it keeps inputScore equal to the whole field so
                // the button handler can read it.
                inputScore = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        DialogHelper.createInputDialog(this, "请输入0-750中间的整数", watcher)
                .setPositiveButton(R.string.begin_forecast, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 0 passed to parseInt lies outside the accepted range, so whatever
                        // the parser falls back to is rejected by the check below.
                        int score = FormatUtils.parseInt(inputScore, 0);
                        // Accepts 1 to 750 inclusive: "600" opens the page, while "0", "800" or
                        // empty text only shows the toast.
                        if (score <= 750 && score > 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "click_university_changescore_dialog_confirm");
                            MobclickAgent.onEvent(UniversityActivity.this, "click_university_changescore", map);
                            Intent intent = new Intent(UniversityActivity.this, UniversityForecastActivity.class);
                            String area = AppConfig.getArea();
                            // Path segments are score, exam type 0 and area, with no exam id
                            // segment, unlike the link built from a recorded score in onClick.
                            String url = "http://m2.app.example/v2/#/university/forecast/" + inputScore + "/" + "0" + "/" + area;
                            intent.putExtra("url", url);
                            UniversityActivity.this.startActivity(intent);
                            // dismiss is called only on the valid path; the else branch just shows
                            // the toast.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(UniversityActivity.this, "请输入0-750中间的整数", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.close, null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // A cancel, such as a back press, is logged as a close event; the negative
                        // button itself has no listener.
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "click_university_changescore_dialog_close");
                        MobclickAgent.onEvent(UniversityActivity.this, "click_university_changescore", map);
                    }
                }).setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .create().show();
    }

    @Override
    public void onResume() {
        // Shows the cached targets at once, then requests fresh ones for the current area and
        // rereads the score trends, so targets or scores changed on other screens appear when the
        // user returns.
        super.onResume();
        List<CollegeTargetInfo> collegeTargetInfoList = CollegeTargetManager.getInstance().getTargets();
        adapter.setData((ArrayList<CollegeTargetInfo>) collegeTargetInfoList);
        loadTargetUniversities();
        refreshForecast();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One Intent is shared by the cases that start an activity; its class is set per case.
        Intent intent = new Intent();
        switch (id) {
            case R.id.area_select:
                showAreaDialog();
                break;
            case R.id.forecast:
                showScoreDialog();
                break;
            case R.id.tv_university_forecast_btn:
                MobclickAgent.onEvent(this, "click_university_forecast");
                intent.setClass(this, UniversityForecastActivity.class);
                // The forecast button lives in scoreLayout, which refreshForecast shows only when
                // trends is non-empty and currentIndex is in range. The score is read back from
                // the label showForecast filled, and the exam type and id come from the same
                // entry, so the link matches the screen.
                String score = scoreView.getText().toString().trim();
                String area = AppConfig.getArea();
                String url = "http://m2.app.example/v2/#/university/forecast/" + score + "/"
                        + trends.get(currentIndex).getType().getValue() + "/" + area + "/" + trends.get(currentIndex).getExamId();
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.rl_university_seeall:
                MobclickAgent.onEvent(this, "click_university_all");
                intent.setClass(this, UniversityListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_score_left_arrow:
                // Moves one entry back; at index 0 the click does nothing.
                if (currentIndex > 0) {
                    currentIndex--;
                    showForecast();
                }
                break;
            case R.id.iv_score_right_arrow:
                // Moves one entry forward; on the last entry the click does nothing.
                if (currentIndex < trends.size() - 1) {
                    currentIndex++;
                    showForecast();
                }
                break;
        }
    }

    /**
     * Enables both arrows, then disables the right one on the last entry and the left one on the
     * first; with a single trend both end up disabled.
     */
    private void updateArrows() {
        rightArrow.setEnabled(true);
        leftArrow.setEnabled(true);
        if (currentIndex == trends.size() - 1) {
            rightArrow.setEnabled(false);
        }

        if (currentIndex == 0) {
            leftArrow.setEnabled(false);
        }
    }

    public void loadTargetUniversities() {
        String area = AppConfig.getArea();
        // The targets arrive later through onUniversitiesLoaded.
        presenter.loadTargets(area);
    }

    /**
     * Rereads trends on each call. If currentIndex is -1 or past the end, for example 2 while only
     * 2 entries are left, it moves to the last entry (index 1); otherwise the earlier choice is
     * kept.
     */
    public void refreshForecast() {
        trends = ExamDataManager.getInstance().getTrends();
        if (trends == null || trends.size() <= 0) {
            noScoreLayout.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.GONE);
        } else {
            noScoreLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.VISIBLE);
            if (currentIndex < 0 || trends.size() <= currentIndex) {
                currentIndex = trends.size() - 1;
            }
            showForecast();
        }
    }

    public void showForecast() {
        updateArrows();
        // The date line is the exam type's name followed directly by the formatted exam time.
        scoreView.setText((FormatUtils.formatScore(trends.get(currentIndex).getScore())));
        examDateView.setText(trends.get(currentIndex).getType().getName() + DateUtils.formatDate(trends.get(currentIndex).getTime()));
    }


    @Override
    public void onUniversitiesLoaded(YxHttpResult<List<CollegeTargetInfo>> result) {
        // A null data list leaves both the cache and the shown list as they were; a non-null one,
        // even an empty one, replaces both.
        List<CollegeTargetInfo> targets = result.getData();
        if (targets != null) {
            CollegeTargetManager.getInstance().saveTargets(targets);
            adapter.setData(targets);
        }
    }

    /**
     * Lists the provinces stored under "province_university" as a JSON string array, with the
     * current area preselected in the AreaAdapter. Confirming a different area saves it, updates
     * the label and reloads targets; confirming the same area changes nothing.
     */
    private void showAreaDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View selectAreaView = factory.inflate(R.layout.alert_dialog_bottom_list, null);
        String areaStr = PrefUtils.getString(this, "province_university");
        // Gson needs the TypeToken to parse the JSON into a List<String> rather than raw objects.
        List<String> areaList = JsonUtil.fromJson(areaStr, new TypeToken<List<String>>() {
        }.getType());

        RecyclerView areaRecyclerview = (RecyclerView) selectAreaView.findViewById(R.id.recycle_dialog_bottom);
        areaRecyclerview.setLayoutManager(new DefaultLinearLayoutManager(UniversityActivity.this));
        String area = AppConfig.getArea();
        final AreaAdapter areaAdapter = new AreaAdapter(this, (ArrayList<String>) areaList, area);
        areaRecyclerview.setAdapter(areaAdapter);
        // The height is fixed before the dialog is shown, so it opens at its final size.
        setListHeight(areaRecyclerview, areaAdapter);

        builder.setView(selectAreaView)
                .setTitle(R.string.region).setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String selectedAreaStr = areaAdapter.getSelectedArea();
                        String oldArea = AppConfig.getArea();
                        if (!TextUtils.equals(oldArea, selectedAreaStr)) {
                            AppConfig.setArea(selectedAreaStr);
                            areaNameView.setText("地域：" + selectedAreaStr);
                            loadTargetUniversities();
                        }
                    }
                });
        builder.create().show();
    }

    // Sizes the list to show at most 7 rows, measured from one item view
    private void setListHeight(RecyclerView areaRecyclerview, BaseRecyclerAdapter areaAdapter) {
        int sum;
        if (areaAdapter.getItemCount() <= 7) {
            sum = areaAdapter.getItemCount();
        } else {
            sum = 7;
        }

        // A throwaway holder of view type 0 is created only to measure one row, and measure(0, 0)
        // passes UNSPECIFIED specs so the row takes its natural size. With 12 areas and 48px rows
        // the list gets 7 × 48 = 336px and the rest scroll.
        View model = areaAdapter.onCreateViewHolder(areaRecyclerview, 0).itemView;
        model.measure(0, 0);

        int listHeight = sum * model.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParamsListView = areaRecyclerview.getLayoutParams();
        layoutParamsListView.height = listHeight;
        areaRecyclerview.setLayoutParams(layoutParamsListView);
    }

    /**
     * Three-row adapter over the items held by BaseRecyclerAdapter: with two targets, positions 0
     * and 1 show badge, name and percent and position 2 is an add row. A fourth target or later is
     * never displayed.
     */
    private class TargetAdapter extends BaseRecyclerAdapter {
        public static final int TYPE_TARGET = 1;
        public static final int TYPE_ADD = 2;

        public TargetAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates the target or add layout by view type; any other type yields null.
         */
        public TargetViewHolder createHolder(ViewGroup parent, int viewType) {
            TargetViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_TARGET:
                    viewHolder = new TargetViewHolder(
                            LayoutInflater.from(context).inflate(
                                    R.layout.list_item_university_target, parent, false), viewType);
                    break;
                case TYPE_ADD:
                    viewHolder = new TargetViewHolder(
                            LayoutInflater.from(context).inflate(
                                    R.layout.list_item_university_add, parent, false), viewType);
                    break;
            }

            return viewHolder;
        }

        // Always three slots; slots without a target show the add entry
        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether items has an entry at this position, so a null list
            // gives three add rows.
            return items == null || items.size() <= position ? TYPE_ADD : TYPE_TARGET;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TargetViewHolder) holder, position);
        }

        public void bindItem(TargetViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (getItemViewType(position) == TYPE_TARGET) {
                holder.nameView.setText(((CollegeTargetInfo) items.get(position)).getName());
                ImageLoader.load(UniversityActivity.this, ((CollegeTargetInfo) items.get(position)).getBadge(),
                        R.drawable.bitmap_badge, holder.badgeView);
                String percent = ((CollegeTargetInfo) items.get(position)).getPercent();
                // A missing percent, or the literal text "null", is shown as 0%.
                if (TextUtils.isEmpty(percent) || percent.equals("null")) {
                  percent = "0";
                }
                holder.percentView.setText(percent + "%");
            }

            // The divider is hidden on the last of the three rows, whatever its type.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        public class TargetViewHolder extends RecyclerView.ViewHolder {
            ImageView badgeView;
            TextView nameView;
            View divider;
            TextView percentView;

            /**
             * The name, badge and percent views are looked up only for TYPE_TARGET and stay null
             * in add rows; bindItem touches them only for target rows. The divider is looked up
             * for both types.
             */
            public TargetViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == TYPE_TARGET) {
                    badgeView = (ImageView) itemView.findViewById(R.id.iv_university_icon);
                    nameView = (TextView) itemView.findViewById(R.id.tv_university_name);
                    percentView = (TextView) itemView.findViewById(R.id.tv_university_percent);
                }
                divider = itemView.findViewById(R.id.line_inner_bottom);
            }
        }
    }
}
