/*
 * Builds a home-screen header with three tappable images, a five-column grid of student features
 * and a paged tools strip with dot indicators, and sends each tap to a web page, an in-app route,
 * a mini program or an external launcher. The constructor inflates the layout, and initViews binds
 * the views, fills the tools pager once from loadFeatures(1) in pages of five and wires the
 * listeners. Callers then use update to fill the grid from loadFeatures(2) and to receive guide
 * positions on each layout pass. loadFeatures filters a feature catalogue against the cached
 * ControlConfig, and itemClickListener picks an action from each tapped item's tag code.
 */
package com.allalix.hfs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.base.mutiAdapter.OnMultiTypeAdapterListener;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.operate.SchoolOperateTask;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.score.enums.FeatureType;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.hfs.score.helper.NewGuideLocations;
import com.allalix.hfs.score.helper.ToolsViewAdapter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.operate.ActionLogReq;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeHeaderView extends ConstraintLayout {
    private Context context;
    private ImageView ivBgLeft;
    private ImageView ivBgRight;
    private ImageView ivMiddle;
    private TextView tvRecentlyExam;
    private View stuIncludeView;
    private View toolsIncludeView;
    private RecyclerView rvFunItem;
    private ViewPager toolsViewPager;
    private LinearLayout llDos;
    private TextView tvStuNotice;
    private ToolsViewAdapter toolsViewAdapter;
    private FeaturesAdapter featuresAdapter;
    /**
     * Run when the KC feature is tapped; while it is null, that tap does nothing and reports no
     * event.
     */
    private Function0<Unit> kcAction;
    /**
     * Package name that openXdbxTarget checks to choose between launching the installed app and
     * opening the intro web page.
     */
    private String xiaoduoPackage = "com.xiaoduo.banxue";
    /**
     * Base URI set as the launch intent's data; openXdbxTarget appends an ad query parameter
     * holding JSON.
     */
    private String xiaoduoLauncherUri = "banxue://xiaoduo/launcher";
    /**
     * Kept so the next update call can detach the listener registered by the previous one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initViews, because initViews finds every child, including those
     * inside the two include views, with findViewById.
     */
    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_score_feature, this, true);
        initViews();
    }

    /**
     * Refills the student grid with category 2 features; FeaturesAdapter.setNewData ignores an
     * empty list, so in that case the grid keeps its previous items.
     */
    public void update(OnMultiTypeAdapterListener listener) {
        List<FeatureData> features = loadFeatures(2);
        featuresAdapter.setNewData(features);
        // This local lookup shadows the toolsViewPager field, and the layout listener below
        // captures the local view.
        View toolsViewPager = toolsIncludeView.findViewById(R.id.toolsViewPager);
        // Each call to update replaces the previous layout listener. It runs on every layout pass and
        // removes itself only once CommonSPCache.isHomeGuideShown() is true. Until then, guide locations are
        // reported to the listener on each pass.
        if (guideLayoutListener != null) {
            toolsViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(guideLayoutListener);
        }
        guideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CommonSPCache.isHomeGuideShown()) {
                    toolsViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                if (listener != null) {
                    // A new NewGuideLocations is built on each pass, so the listener always gets
                    // positions measured after the latest layout.
                    NewGuideLocations locations = new NewGuideLocations();
                    // Only the two background images get the extra CommonUtils.dp2px(5) and
                    // CommonUtils.dp2px(4) arguments; the two include views use the defaults.
                    locations.addLocation(ivBgLeft, CommonUtils.dp2px(5.0F), CommonUtils.dp2px(4.0F));
                    locations.addLocation(ivBgRight, CommonUtils.dp2px(5.0F), CommonUtils.dp2px(4.0F));
                    locations.addLocation(stuIncludeView);
                    locations.addLocation(toolsIncludeView);
                    listener.onNewGuide(locations);
                }
            }
        };
        // The listener fires on global layout passes of the view tree, which is why it runs
        // repeatedly rather than once.
        toolsViewPager.getViewTreeObserver().addOnGlobalLayoutListener(guideLayoutListener);
    }

    private void initViews() {
        // Caches the context used by every click handler and launcher method in this class.
        this.context = getContext();
        ivBgLeft = findViewById(R.id.ivBgLeft);
        ivMiddle = findViewById(R.id.ivMiddle);
        tvRecentlyExam = findViewById(R.id.tvRecentlyExam);
        ivBgRight = findViewById(R.id.ivBgRight);
        stuIncludeView = findViewById(R.id.includeStu);
        toolsIncludeView = findViewById(R.id.includeTools);
        rvFunItem = stuIncludeView.findViewById(R.id.rvFunItem);
        toolsViewPager = toolsIncludeView.findViewById(R.id.toolsViewPager);
        llDos = toolsIncludeView.findViewById(R.id.llDos);
        tvStuNotice = toolsIncludeView.findViewById(R.id.tvStuNotice);

        tvStuNotice.setText("工具");

        // The left image opens the exam page, the right image opens the question page and the
        // middle image opens the exam record page, each through the in-app web view.
        ivBgLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openExamActivity();
            }

        });
        ivBgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               openAiQuestionPage();
            }
        });

        ivMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context, "sy_ksda_Bksda", null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/examRecord/index"));
                context.startActivity(intent);
            }
        });


        // The grid adapter starts with an empty list and gets its items only when update is
        // called.
        featuresAdapter = new FeaturesAdapter(new ArrayList<FeatureData>(), R.layout.item_feature_stu_and_tools);
        rvFunItem.setLayoutManager(new GridLayoutManager(context, 5));
        rvFunItem.setNestedScrollingEnabled(false);
        rvFunItem.setAdapter(featuresAdapter);

        // 工具按每页5个分组
        List<FeatureData> featureList = loadFeatures(1);
        // Splits the features into pages of five. For example, 12 features give subLists [0,5),
        // [5,10) and [10,12), so three pages; an empty list gives no pages and therefore no dots.
        // Each page is a subList view over featureList.
        List<List<FeatureData>> featureGroupList = new ArrayList<>();
        int i = 0;
        while (i < featureList.size()) {
            featureGroupList.add(featureList.subList(i, Math.min(i + 5, featureList.size())));
            i += 5;
        }
        toolsViewAdapter = new ToolsViewAdapter(context, featureGroupList);
        toolsViewPager.setAdapter(toolsViewAdapter);

        // Adds one dot per pager page. The dot at the current item (page 0 at this point) gets the
        // highlighted drawable, which differs between the parent and student clients.
        for (int j = 0; toolsViewAdapter != null && j < toolsViewAdapter.getCount(); j++) {
            ImageView imageView2 = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            imageView2.setLayoutParams(params);
            // The params object is changed after setLayoutParams, but it is the same object, so
            // the 10 by 4 dp size still applies when the dot is laid out.
            params.height = CommonUtils.dp2px(4.0F);
            params.width = CommonUtils.dp2px(10.0F);
            imageView2.setScaleType(ImageView.ScaleType.CENTER);
            if (j == toolsViewPager.getCurrentItem()) {
                imageView2.setImageResource(HfsApp.getInstance().isParentClient() ? R.drawable.bg_guide_dots_cur_parent : R.drawable.bg_guide_dots_cur_student);
            } else {
                imageView2.setImageResource(R.drawable.bg_guide_dots_other);
            }

            llDos.addView(imageView2);
        }

        // itemClickListener has a field initializer, which Java runs right after the super
        // constructor, so it is already set when the constructor calls initViews.
        featuresAdapter.setOnItemClickListener(itemClickListener);

        toolsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot on each page change. This relies on the dots in llDos being
                // in the same order as the pages, which the loop above guarantees.
                for (int i = 0; llDos != null && i < llDos.getChildCount(); i++) {
                    ImageView imageView = (ImageView)llDos.getChildAt(i);
                    if (i == toolsViewPager.getCurrentItem()) {
                        imageView.setImageResource(HfsApp.getInstance().isParentClient() ?
                                R.drawable.bg_guide_dots_cur_parent : R.drawable.bg_guide_dots_cur_student);
                    } else {
                        imageView.setImageResource(R.drawable.bg_guide_dots_other);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    private void openXdbxTarget(Context context, String targetScene) {
        // When CommonUtils.isAppInstalled is false, the intro web page opens instead of the
        // launcher intent.
        if (!CommonUtils.isAppInstalled(context, xiaoduoPackage)) {
            openWebPage(context, Constants.buildMobileWebUrl("pages/xdbx/intro"));
        } else {
            // Reached only when the package is installed; the launch intent then carries the
            // launcher URI as its data.
            Intent openXDLauncher = CommonUtils.getLaunchIntent(context, this.xiaoduoPackage);
            // The ad query value is the JSON form of an AdData that carries mode 5 and the given
            // targetScene.
            AdData adData = new AdData();
            adData.setMode(5);
            adData.setTarget(targetScene);
            openXDLauncher.setData(Uri.parse(xiaoduoLauncherUri + "?ad=" + JsonUtils.toJson(adData)));
            context.startActivity(openXDLauncher);
        }
    }

    /**
     * Compares the tapped item's tag code with each FeatureType in turn, and only the first
     * matching branch runs. Afterwards the tag code is checked once more against the seven
     * companion-app codes, and a match opens the external app with the target from
     * FeatureType.tranToXdbxTarget.
     */
    @SuppressLint("WrongConstant")
    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores taps on a missing adapter or on a position whose item is null.
            if (adapter == null || adapter.getItem(position) == null) {
                return;
            }
            // The cached config may be null; only the SJZY condition below checks it before use.
            ControlConfig config = HfsCommonPref.getControlConfig();
            String tagCode = ((FeatureData) adapter.getItem(position)).getTagCode();
            if (FeatureType.SYGH.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context, "sy_sycp_Bsycp", null);
                ARouter.getInstance().build("/career/school/activity/CareerSchoolActivityNew")
                        .navigation();
            } else if (FeatureType.ZYCY.getTagCode().equals(tagCode)) {
                // These flags start the history activity in a new task and clear any activities
                // above an existing instance of it.
                ARouter.getInstance().build("/exam/HistoryExamActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
            } else if (FeatureType.SJZY.getTagCode().equals(tagCode)
                    || config != null && config.getCtbHomework().getSummerHomework().getTile().equals(tagCode)) {
                // Reached for the SJZY tag, or when a config exists and its summer homework title
                // equals the tag code; both cases open the same homework intro page.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildWebUrl("#/summer/homework/intro"));
                context.startActivity(intent);
            } else if (FeatureType.TCCL.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_tccl_Btccl",null);
                ARouter.getInstance().build("/exam/cityexam/CityExamActivity")
                        .navigation();
            } else if (FeatureType.TBX.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_lx_Blx",null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("umeng_event", "kf_sy_lxg_Btbx");
                intent.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
                context.startActivity(intent);
            } else if (FeatureType.KC.getTagCode().equals(tagCode)) {
                // The event is reported only when the callback exists, so a tap with no callback
                // leaves no trace.
                if (kcAction != null) {
                    UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_kc_Bkc",null);
                    kcAction.invoke();
                }
            } else if (FeatureType.SXB.getTagCode().equals(tagCode)) {
                UmengEvent.onEvent(context, "sy_sx_click");
                ARouter.getInstance().build("/career/school/activity/CareerSyActivity")
                        .navigation();
            } else if (FeatureType.ZSK.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_sjxz_Bsjxz",null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("umeng_event", "sy_zsk_click");
                intent.putExtra("url", Constants.buildMobileWebUrl("knowledgePages/paperDownload/index"));
                context.startActivity(intent);
            } else if (FeatureType.WDBJ.getTagCode().equals(tagCode)) {
                // Runs only when a class group string is configured. The entrance click is logged
                // first, then the mini program opens with that string plus "&position=1" as its
                // path.
                if (!TextUtils.isEmpty(config.getMyClassGroup())) {
                    reportEntranceClick();
                    WXUtil.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID",
                            config.getMyClassGroup() + "&position=1", null, WXUtil.MINI_PROGRAM_TYPE);
                }
            }

            //小度伴学的一系列功能
            ArrayList<String> tagCodes = new ArrayList<>(Arrays.asList(FeatureType.XD_YYDC.getTagCode(), FeatureType.XD_ZXS.getTagCode(),
                    FeatureType.XD_CJGL.getTagCode(), FeatureType.XD_PZST.getTagCode(),
                    FeatureType.XD_ZWPG.getTagCode(), FeatureType.XD_SJFX.getTagCode(), FeatureType.XD_ZXJH.getTagCode()));
            // The companion-app list is rebuilt on every tap; a match here runs in addition to any
            // branch above.
            if (tagCodes.contains(tagCode)) {
                openXdbxTarget(context, FeatureType.tranToXdbxTarget(tagCode));
            }
        }
    };

    /**
     * Starts from FeatureType.getTagCodes(viewCat) and keeps each entry, in order, unless a rule
     * below skips it; viewCat 1 feeds the tools pager and 2 feeds the student grid. For example,
     * with cityExam 0, course 1, myClassGroup "g" and an empty myClassName: TCCL is dropped, TBX
     * and KC stay, ZYCY is dropped, WDBJ stays under its original name and SJZY is always dropped.
     */
    private List<FeatureData> loadFeatures(int viewCat) {
        ControlConfig config = HfsCommonPref.getControlConfig();
        List<FeatureData> featureDataList = new ArrayList<>();
        List<FeatureData> featureDataListOriginal = FeatureType.getTagCodes(viewCat);

        ControlConfig.XdbxConfig xdbxConfig = config.getXdbx();

        for (int i = 0; i < featureDataListOriginal.size(); i++) {
            FeatureData featureData = featureDataListOriginal.get(i);
            // The city exam feature appears only when a config exists and its cityExam flag equals
            // 1.
            if (FeatureType.TCCL.getTagCode().equals(featureData.getTagCode()) && (config == null
                    || config.getCityExam() != 1)) {
                continue;
            }
            if (FeatureType.SJZY.getTagCode().equals(featureData.getTagCode())) {
                continue;
            }
            //课程暂隐管控
            if ((FeatureType.TBX.getTagCode().equals(featureData.getTagCode())
                    || FeatureType.KC.getTagCode().equals(featureData.getTagCode()))
                    && (config == null || config.getCourse() != 1)) {
                continue;
            }
            // The homework feature and the class feature exclude each other: ZYCY is hidden
            // exactly when a class group is configured.
            if (FeatureType.ZYCY.getTagCode().equals(featureData.getTagCode()) && !TextUtils.isEmpty(config.getMyClassGroup())) {
                continue;
            }
            //我的班级
            if (FeatureType.WDBJ.getTagCode().equals(featureData.getTagCode())) {
                // The class feature needs a class group. When a class name is also set, the entry
                // is renamed in place to that name.
                if (TextUtils.isEmpty(config.getMyClassGroup()))
                    continue;
                else if (!TextUtils.isEmpty(config.getMyClassName())) {
                    featureData.setName(config.getMyClassName());
                }
            }

            //英语单词
            if (FeatureType.XD_YYDC.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isEnglishWord()) {
                continue;
            }
            //自习所管控
            if (FeatureType.XD_ZXS.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isStudyRoom()) {
                continue;
            }
            //作息
            if (FeatureType.XD_ZXJH.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isWorkRestProgram()) {
                continue;
            }
            //拍搜题
            if (FeatureType.XD_PZST.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isPicSearchQ()) {
                continue;
            }
            //试卷分析
            if (FeatureType.XD_SJFX.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isPaperRenew()) {
                continue;
            }
            //作文批改
            if (FeatureType.XD_ZWPG.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isZwCorrection()) {
                continue;
            }
            //成绩管理
            if (FeatureType.XD_CJGL.getTagCode().equals(featureData.getTagCode()) && !xdbxConfig.isScoreManage()) {
                continue;
            }

            featureDataList.add(featureData);
        }
        return featureDataList;

    }

    /**
     * Shared helper that opens any URL in the in-app web view; openXdbxTarget uses it for the
     * intro page.
     */
    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 设置近期考试是否显示，true为显示，false为隐藏
     */
    public void setRecentlyExamVisible(boolean visible) {
        // GONE, rather than INVISIBLE, also frees the space the label took up in the layout.
        tvRecentlyExam.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Public so other code can trigger it; the left background image also calls it on click.
     */
    public void openExamActivity() {
        UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_ks_Bks",null);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
        context.startActivity(intent);
    }

    /**
     * Reports the click event, then routes to the homework test list using this view's context.
     */
    private void openHomeWorkTestList() {
        UmengEvent.onEvent(context, "sy_zycy_click");
        ARouter.getInstance().build("/online/view/HomeWorkTestListActivity")
                .navigation(context);
    }

    /**
     * Public so other code can trigger it; the right background image also calls it on click.
     */
    public void openAiQuestionPage() {
        UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_aictb_Baictb",null);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("umeng_event", "sy_aictb_click");
        intent.putExtra("url", Constants.buildMobileWebUrl("questionPages/index/index"));
        context.startActivity(intent);
    }

    private void reportEntranceClick() {
        // The log carries the cached school id and grade. subscribe() is called with no consumer
        // on the io scheduler, so nothing here waits for or reads the response.
        ActionLogReq logReq = new ActionLogReq("entrance_page_click",
                StudentInfoSPCache.getSchoolId(), StudentInfoSPCache.getGrade2());
        new SchoolOperateTask()
                .sendActionLog(logReq)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Grid adapter that pairs each item with an icon by position. The icons come from iconResIds,
     * which setNewData computes from the same list it shows.
     */
    public static class FeaturesAdapter extends BaseQuickAdapter<FeatureData, BaseViewHolder> {
        private List<Integer> iconResIds;

        public FeaturesAdapter(@Nullable List<FeatureData> data, int layoutId) {
            super(layoutId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FeatureData item) {
            int resId;
            // Falls back to a default icon when there are no icons or the position is past the
            // end. For example, with 3 icons, position 3 gives 3 - 1 < 3, so the default is used.
            if (ListUtils.isEmpty(iconResIds) || iconResIds.size() - 1 < helper.getAdapterPosition()) {
                resId = R.drawable.home_icon_lxg;
            } else {
                resId = iconResIds.get(helper.getAdapterPosition());
            }
            helper.setImageDrawable(R.id.iv_item1, ContextCompat.getDrawable(mContext, resId));
            helper.setText(R.id.tv_item1, item.getName());
            // bindItemText sets the label again, so its text overrides the one set just above.
            bindItemText(helper, item);
            // An item with an empty name has its icon hidden, which leaves that grid cell blank.
            helper.setVisible(R.id.iv_item1, !TextUtils.isEmpty(item.getName()));
        }

        /**
         * Matches SJZY by display name rather than tag code. When the config has summer homework
         * data, its title replaces the label.
         */
        private void bindItemText(BaseViewHolder helper, FeatureData featureData) {
            ControlConfig config = HfsCommonPref.getControlConfig();
            helper.setText(R.id.tv_item1, featureData.getName());
            if (featureData.getName().equals(FeatureType.SJZY.getName())
                    && config.getCtbHomework() != null &&
                    config.getCtbHomework().getSummerHomework() != null) {
                helper.setText(R.id.tv_item1, config.getCtbHomework().getSummerHomework().getTile());
            }
        }

        @Override
        public void setNewData(List<FeatureData> data) {
            // A null or empty list is ignored, so the previous items and icons stay on screen.
            // Otherwise the icons are recomputed before the data is swapped, so convert reads
            // icons that match the new list.
            if (!ListUtils.isEmpty(data)) {
                iconResIds = FeatureType.getIconsByFeature(data);
                super.setNewData(data);
            }
        }
    }

}
