/*
 * Fills a screen section made of three top image entries and two horizontally paged feature grids,
 * one labelled 学习 and one labelled 工具. The constructor finds the views inside the given layout and
 * wires the top entries to open pages in WebViewActivity. It then loads the type 2 features for
 * the study pager and the type 1 features for the tools pager, splits each filtered list into
 * pages of five, and draws one indicator dot per page. update() rebuilds both pagers from the
 * current stored config. Unless the account is a review account, it also registers a global layout
 * listener. That listener measures the top images and both sections into a NewGuideLocations and
 * passes it to the caller's listener so the new-user guide can be shown. loadFeatures reads the
 * stored ControlConfig and the review-account flag, so the grids change only when the constructor
 * or update runs.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.OnMultiTypeAdapterListener;
import com.allalix.hfs.behavior.UserBehaviorEnum;
import com.allalix.hfs.behavior.UserBehaviorManager;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.operate.SchoolOperateTask;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.enums.FeatureType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.operate.ActionLogReq;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds references into a layout that is already inflated; apart from the callbacks, every view
 * field points inside the holder view passed to the constructor.
 */
public class FeaturesHolder {
    private Context                  context;
    private ImageView                ivBgLeft; // 最近考试
    private ImageView                ivMiddle; // 考试档案
    private ImageView                ivBgRight; // 错题本
    private TextView                 tvRecentlyExam;
    private View                     includeStu;     // 学习
    private View                     includeTools;   // 工具
    private ViewPager                stuPager;       // 功能栏横向滑动
    private LinearLayout             stuDots;        // 指示器
    private TextView                 tvStuNotice;    // 提示
    private ViewPager                toolsPager;
    private LinearLayout             toolsDots;
    private TextView                 tvToolsNotice;
    /**
     * Both adapters are replaced on each update; rebuildDots reads their page counts to size the
     * indicators.
     */
    private ToolsViewAdapter         stuAdapter;
    private ToolsViewAdapter         toolsAdapter;
    /**
     * Only the study adapter receives this callback; the tools adapter is always built without it.
     */
    private Function0<Unit>          guideCallback;
    /**
     * Kept so update can detach the previous listener before adding a new one; otherwise each
     * update call would leave one more listener on the tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener;

    public FeaturesHolder(Function0<Unit> callback, View holder) {

        this.guideCallback = callback;
        context = holder.getContext();
        //顶部
        ivBgLeft = holder.findViewById(R.id.ivBgLeft); // 最近
        ivMiddle = holder.findViewById(R.id.ivMiddle); // 档案
        tvRecentlyExam = holder.findViewById(R.id.tvRecentlyExam);
        ivBgRight = holder.findViewById(R.id.ivBgRight);//错题
        includeStu = holder.findViewById(R.id.includeStu);
        includeTools = holder.findViewById(R.id.includeTools);

        //工具 - 在审核账号中，需要去除
        boolean isReviewAccount = UserInfoSPCache.isReviewAccount();
        // Review accounts lose the tools section entirely; update later relies on this visibility
        // to decide whether to schedule the guide.
        includeTools.setVisibility(isReviewAccount ? View.GONE : View.VISIBLE);

        // Both sections include the same layout, so the same ids are looked up from each include
        // root; a lookup from the holder would only find the first match.
        stuPager = includeStu.findViewById(R.id.toolsViewPager);
        stuDots = includeStu.findViewById(R.id.llDos);
        tvStuNotice = includeStu.findViewById(R.id.tvStuNotice);
        tvStuNotice.setText("学习");
        toolsPager = includeTools.findViewById(R.id.toolsViewPager);
        toolsDots = includeTools.findViewById(R.id.llDos);
        tvToolsNotice = includeTools.findViewById(R.id.tvStuNotice);
        tvToolsNotice.setText("工具");
        ivBgLeft.setOnClickListener((v) -> openExamPages());

        // A failure while recording behavior is swallowed so the click still reaches
        // openQuestionPages.
        ivBgRight.setOnClickListener(v -> {
            try{
                UserBehaviorManager.INSTANCE.recordBehavior(UserBehaviorEnum.WRONG_BOOK.getButton(),UserBehaviorEnum.WRONG_BOOK.getPage(),null,false);
            }catch (Exception e){
            }
            openQuestionPages();
        });
        // Same swallow-and-continue pattern, then reports a click event and opens the exam record
        // web page.
        ivMiddle.setOnClickListener(v -> {
            try{
                UserBehaviorManager.INSTANCE.recordBehavior(UserBehaviorEnum.EXAM_ARCHIVE.getButton(),UserBehaviorEnum.EXAM_ARCHIVE.getPage(),null,false);
            }catch (Exception e){
            }
            UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_ksda_Bksda",null);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", Constants.buildMobileWebUrl
                    ("uni_modules/hfs-fe-uni-module/examPages/examRecord/index"));
            context.startActivity(intent);
        });

        // Splits the list into pages of at most five: for example, 12 features give sublists
        // [0,5), [5,10) and [10,12), which means three pages and three dots. Each sublist is a
        // view over the fresh list returned by loadFeatures.
        List<FeatureData> features = loadFeatures(2);
        List<List<FeatureData>> pager = new ArrayList<List<FeatureData>>();
        for (int i = 0; i < features.size(); i += 5) {
            pager.add(features.subList(i, Math.min(i + 5, features.size())));
        }
        stuAdapter = new ToolsViewAdapter(
                context, pager,callback);
        stuPager.setAdapter(stuAdapter);
        // Dots are built only after setAdapter, so getCount and getCurrentItem already reflect the
        // new adapter.
        rebuildDots(stuDots, stuPager, stuAdapter);

        // The tools pager is built the same way from the type 1 list.
        List<FeatureData> featuresTool = loadFeatures(1);
        List<List<FeatureData>> pagerTool = new ArrayList<List<FeatureData>>();
        for (int i = 0; i < featuresTool.size(); i += 5) {
            pagerTool.add(featuresTool.subList(i, Math.min(i + 5, featuresTool.size())));
        }
        toolsAdapter = new ToolsViewAdapter(
                context, pagerTool);
        toolsPager.setAdapter(toolsAdapter);
        rebuildDots(toolsDots, toolsPager, toolsAdapter);

        // On every page change, every dot is redrawn. The dot whose index equals the pager's
        // current item gets the parent or student drawable, chosen by client type, and the others
        // get the neutral drawable.
        stuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; stuDots != null && j < stuDots.getChildCount(); j++) {
                    ImageView iv = (ImageView) stuDots.getChildAt(j);
                    if (j == stuPager.getCurrentItem()) {
                        iv.setImageResource(HfsApp.getInstance().isParentClient() ? R.drawable
                                .bg_guide_dots_cur_parent : R.drawable.bg_guide_dots_cur_student);
                    } else {
                        iv.setImageResource(R.drawable.bg_guide_dots_other);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Same redraw for the tools indicator, reading toolsPager's own current item.
        toolsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; toolsDots != null && j < toolsDots.getChildCount(); j++) {
                    ImageView iv = (ImageView) toolsDots.getChildAt(j);
                    if (j == toolsPager.getCurrentItem()) {
                        iv.setImageResource(HfsApp.getInstance().isParentClient() ? R.drawable
                                .bg_guide_dots_cur_parent : R.drawable.bg_guide_dots_cur_student);
                    } else {
                        iv.setImageResource(R.drawable.bg_guide_dots_other);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    
    /**
     * Rebuilds both pagers from the config as it is now. This runs the same five-per-page split as
     * the constructor, but it does not re-check whether includeTools should be visible.
     */
    public void update(OnMultiTypeAdapterListener listener){
        List<FeatureData> features = loadFeatures(2);
        List<List<FeatureData>> pager = new ArrayList<List<FeatureData>>();
        for (int i = 0; i < features.size(); i += 5) {
            pager.add(features.subList(i, Math.min(i + 5, features.size())));
        }
        stuAdapter = new ToolsViewAdapter(
                context, pager,guideCallback);
        stuPager.setAdapter(stuAdapter);
        
        List<FeatureData> featuresTool = loadFeatures(1);
        List<List<FeatureData>> pagerTool = new ArrayList<List<FeatureData>>();
        for (int i = 0; i < featuresTool.size(); i += 5) {
            pagerTool.add(featuresTool.subList(i, Math.min(i + 5, featuresTool.size())));
        }
        toolsAdapter = new ToolsViewAdapter(
                context, pagerTool);
        toolsPager.setAdapter(toolsAdapter);
        // A new adapter sends the pager back to page 0, so after these rebuilds the first dot of
        // each row is drawn as current.
        rebuildDots(stuDots, stuPager, stuAdapter);
        rebuildDots(toolsDots, toolsPager, toolsAdapter);

        //如果是审核账号 直接不调用引导页
        if(UserInfoSPCache.isReviewAccount()){
            // Review accounts get the refreshed lists but never the guide.
            return;
        }
        // 回调 显示新手引导 - 需要在控件显示后做
        if (includeStu.getVisibility() == View.VISIBLE && includeTools.getVisibility() == View.VISIBLE){
            // This is the same view as toolsPager, found again under includeTools.
            View view = includeTools.findViewById(R.id.toolsViewPager);
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // Detaches the listener from the previous update so listeners never pile up across
            // calls.
            if (guideLayoutListener != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(guideLayoutListener);
            }
            // The work waits for a layout pass because getLocationInWindow, getWidth and getHeight
            // give no usable values before the views are laid out.
            viewTreeObserver.addOnGlobalLayoutListener(guideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // After the guide has been marked as shown, the listener removes itself. Until
                    // then it stays attached and calls onNewGuide on every layout pass.
                    if(CommonSPCache.isHomeGuideShown()){
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if (listener != null) {
                        // The call order sets the keys 0 to 3 in NewGuideLocations: left top
                        // image, right top image, study section, tools section. Only the two top
                        // images get the extra 5 x 4 dp margin.
                        NewGuideLocations locations = new NewGuideLocations();
                        locations.addLocation(ivBgLeft, CommonUtils.dp2px(5.0F), CommonUtils.dp2px(4.0F));//左顶部
                        locations.addLocation(ivBgRight, CommonUtils.dp2px(5.0F), CommonUtils.dp2px(4.0F)); //右顶部
                        locations.addLocation(includeStu); //学习
                        locations.addLocation(includeTools);//工具
                        listener.onNewGuide(locations);
                    }
                }
            });
        }

    }
    /**
     * Sends an action log carrying the cached school id and grade; the request is subscribed on an
     * io thread and its result is ignored.
     */
    private void reportEntranceClick(){
        SchoolOperateTask operateTask = new SchoolOperateTask();
        operateTask.sendActionLog(new ActionLogReq("entrance_page_click",StudentInfoSPCache
                .getSchoolId(),StudentInfoSPCache.getGrade2()))
                        .subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * One dot per page, 10 x 4 dp, the pager's current page drawn as current. The params object is
     * already attached, so the size set after setLayoutParams still applies at layout.
     */
    private void rebuildDots(LinearLayout dots, ViewPager viewPager, ToolsViewAdapter adapter) {
        // Old dots are cleared first so a rebuild replaces the row instead of appending to it; a
        // null adapter leaves the row empty.
        dots.removeAllViews();
        for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(lp);
            lp.height = CommonUtils.dp2px(4.0F);
            lp.width = CommonUtils.dp2px(10.0F);
            // CENTER draws the dot drawable at its own size inside the 10 x 4 dp box, without
            // scaling.
            iv.setScaleType(ImageView.ScaleType.CENTER);
            if (j == viewPager.getCurrentItem()) {
                iv.setImageResource(HfsApp.getInstance().isParentClient() ? R.drawable
                        .bg_guide_dots_cur_parent : R.drawable.bg_guide_dots_cur_student);
            } else {
                iv.setImageResource(R.drawable.bg_guide_dots_other);
            }
            dots.addView(iv);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the label gives up its layout space when hidden.
     */
    public void setRecentlyExamVisible(boolean bool) {
        tvRecentlyExam.setVisibility(bool ? View.VISIBLE : View.GONE);
    }


    /**
     * Reports the click, then opens the question web page; a second event name travels to
     * WebViewActivity as the umeng_event extra.
     */
    public void openQuestionPages() {
        UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_aictb_Baictb",null);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("umeng_event", "sy_aictb_click");
        intent.putExtra("url", Constants.buildMobileWebUrl
                ("questionPages/index/index"));
        context.startActivity(intent);
    }

     /**
      * The cid query parameter is appended after buildMobileWebUrl, so it is added to whatever
      * string that method returns.
      */
     public void openExamPages() {
         UmengEventParamsUtil.INSTANCE.reportEvent(context,"sy_ks_Bks",null);
         Intent intent = new Intent(context, WebViewActivity.class);
         intent.putExtra("url", Constants
                 .buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index")+"?cid=syks");
         context.startActivity(intent);
     }

    /**
     * Records the click, then navigates by router path rather than by activity class.
     */
    private void openHomeWorkTest() {
        UmengEvent.onEvent(context, "sy_zycy_click");
        ARouter.getInstance().build("/online/view/HomeWorkTestListActivity").navigation(context);
    }

    /**
     * Package name and launch URI of the external app that launchXdbxAd opens.
     */
    private String packageName = "com.xiaoduo.banxue";
    private String launcherUri = "banxue://xiaoduo/launcher";

    /**
     * If the app is missing, an intro web page opens instead. Otherwise the app's launch intent
     * gets launcherUri plus an ad parameter holding an AdData with mode 5 and the given target,
     * serialized to JSON.
     */
    private void launchXdbxAd(Context context, String target) {
        if (!CommonUtils.isAppInstalled(context, packageName)) {
            openWebPage(context, Constants.buildMobileWebUrl("pages/xdbx/intro"));
        } else {
            Intent mayIntent = CommonUtils.getLaunchIntent(context, packageName);
            AdData adData = new AdData();
            adData.setMode(5);
            adData.setTarget(target);
            mayIntent.setData(Uri.parse(launcherUri + "?ad=" + JsonUtils.toJson(adData)));
            context.startActivity(mayIntent);
        }
    }

    /**
     * Starts from FeatureType's list for this type and keeps its order, dropping entries that the
     * stored ControlConfig or the review-account flag switches off. Some kept entries are renamed
     * through setName on the objects that getTagCodes returned.
     */
    private List<FeatureData> loadFeatures(int type) {
        ControlConfig config = HfsCommonPref.getControlConfig();
        List<FeatureData> features = new ArrayList<>();
        List<FeatureData> pairs = FeatureType.getTagCodes(type);
        ControlConfig.XdbxConfig xdbx = config.getXdbx();

        for (int j = 0; j < pairs.size(); j++) {
            FeatureData pair = pairs.get(j);
            // The first chain handles TCCL, WDBJ and KHZY. An entry that is not skipped here still
            // goes through the second chain below, and only that chain adds to the result.
            if (FeatureType.TCCL.getTagCode().equals(pair.getTagCode()) && (config == null || config
                    .getCityExam() != 1)) {
                continue;
            } else if (FeatureType.WDBJ.getTagCode().equals(pair.getTagCode())) {
                // A WDBJ entry needs a non-empty class group to appear; a non-empty class name
                // from config replaces its display name.
                if (TextUtils.isEmpty(config.getMyClassGroup())) {
                    continue;
                }
                if (!TextUtils.isEmpty(config.getMyClassName())) {
                    pair.setName(config.getMyClassName());
                }
            } else if (FeatureType.KHZY.getTagCode().equals(pair.getTagCode())) {
                // A KHZY entry appears only when the homework config's show value is 1; a
                // non-empty configured name replaces its display name.
                if (config.getHomeWork().getShow() != 1){
                    continue;
                }
                if (!TextUtils.isEmpty(config.getHomeWork().getName())) {
                    pair.setName(config.getHomeWork().getName());
                }
            }
            //网课
            if((FeatureType.TBX.getTagCode().equals(pair.getTagCode()) ||
                    FeatureType.KC.getTagCode().equals(pair.getTagCode()))
                    && (UserInfoSPCache.isReviewAccount() || config == null || config.getCourse()!=1)) {
                // TBX and KC course entries are dropped for review accounts, for a null config, or
                // when the course value is not 1.
                continue;
            }

            //单词书
            else if (FeatureType.XD_YYDC.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isEnglishWord()) {
                // Each XD_ entry is kept only while its matching boolean in the xdbx config is
                // true; for example, XD_YYDC needs isEnglishWord().
                continue;
            } else if (FeatureType.XD_ZXS.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isStudyRoom()) {
                continue;
            } else if (FeatureType.XD_ZXJH.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isWorkRestProgram()) {
                continue;
            } else if (FeatureType.XD_PZST.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isPicSearchQ()) {
                continue;
            } else if (FeatureType.XD_SJFX.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isPaperRenew()) {
                continue;
            } else if (FeatureType.AI_ZWPG.getTagCode().equals(pair.getTagCode())
                    && (UserInfoSPCache.isReviewAccount() || !xdbx.isZwCorrection())) {
                // AI_ZWPG is also hidden for review accounts, even when the config enables it.
                continue;
            } else if (FeatureType.XD_CJGL.getTagCode().equals(pair.getTagCode())
                    && !xdbx.isScoreManage()) {
                continue;
            } else {
                // Reached only when no branch of the second chain matched a skip. For example, a
                // WDBJ entry with a group and a name is renamed above and then added here.
                features.add(pair);
            }
        }
        return features;
    }

    /**
     * Opens any URL in WebViewActivity with no event extras.
     */
    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Grid adapter for one list of features. Icons are computed in setNewData through
     * FeatureType.getIconsByFeature and then looked up by adapter position in convert.
     */
    public static class FeaturesAdapter extends BaseQuickAdapter<FeatureData, BaseViewHolder> {
        private List<Integer> iconIds;

        public FeaturesAdapter(@Nullable List<FeatureData> data, int layoutId) {
            super(layoutId, data);
        }

        private void bindTitle(BaseViewHolder helper, FeatureData pair) {

            HfsCommonPref.getControlConfig();
            helper.setText(R.id.tv_item1, pair.getName());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FeatureData item) {
            // With this library's setGone, the extra icon is VISIBLE only on the AI_ZWPG item and
            // GONE on all others.
            helper.setGone(R.id.ivExtraIcon, Objects.equals(item.getTagCode(),
                    FeatureType.AI_ZWPG.getTagCode()));

            // Falls back to home_icon_lxg when no icons are stored or the position is past the
            // list. For example, with 3 icons at position 3, the check 2 < 3 holds, so the
            // fallback is used.
            int iconId =
                    (ListUtils.isEmpty(iconIds) || iconIds.size() - 1 < helper.getAdapterPosition()) ? R
                            .drawable.home_icon_lxg : iconIds.get(helper.getAdapterPosition());
            helper.setImageDrawable(R.id.iv_item1,
                                    ContextCompat.getDrawable(mContext, iconId));
            helper.setText(R.id.tv_item1, item.getName());
            bindTitle(helper, item);
            // setVisible makes the icon INVISIBLE, keeping its space, for entries whose name is
            // empty.
            helper.setVisible(R.id.iv_item1, !TextUtils.isEmpty(item.getName()));
        }

        @Override
        public void setNewData(List<FeatureData> data) {
            // Null or empty data is ignored entirely, so the previous items and icons stay in
            // place.
            if (!ListUtils.isEmpty(data)) {
                iconIds = FeatureType.getIconsByFeature(data);
                super.setNewData(data);
            }
        }
    }

}
