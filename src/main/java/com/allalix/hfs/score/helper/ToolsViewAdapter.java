/*
 * Holds a horizontally paged set of feature shortcuts, where each page shows one inner list of
 * FeatureData in a five-column grid. Taps on every page go to one shared listener. It reads the
 * tapped item's tag code and then opens a routed screen, opens a WebViewActivity, calls the
 * optional onKcClick callback, or shares a class-group link to WeChat. Tag codes in the XD_ group
 * then go to openXiaoduo. That method either opens an intro web page or launches another installed
 * app with a launcher URI. Each path also fires a background action report on the io scheduler.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.feed.HomeConfigsTask;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.operate.SchoolOperateTask;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.score.enums.FeatureType;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.action.ActionReq;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.operate.ActionLogReq;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ToolsViewAdapter extends PagerAdapter {

    private List<List<FeatureData>> pages;
    private Context context;
    /**
     * Only the three-argument constructor sets this. When it is null, a KC tap does nothing at
     * all, and no event is reported either.
     */
    private Function0<Unit> onKcClick;
    /**
     * Package name used both for the installed check and for the launch intent in openXiaoduo.
     */
    private String targetAppPackage = "";
    /**
     * Prefix for the data URI handed to the launched app; openXiaoduo appends the JSON form of an
     * AdData directly after it.
     */
    private String launcherUri = "banxue://xiaoduo/launcher";

    public ToolsViewAdapter(Context context, List<List<FeatureData>> result) {
        this.pages = result;
        this.context = context;
    }

    public ToolsViewAdapter(Context context, List<List<FeatureData>> result, Function0<Unit> onKcClick) {
        this.pages = result;
        this.context = context;
        this.onKcClick = onKcClick;
    }

    /**
     * Shared by the grid of every page, so it depends only on the tapped item's tag code and not
     * on which page it came from.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // Ignores taps when there is no adapter or no item at that position, for example while the
        // list data is being replaced.
        if (adapter == null || adapter.getItem(position) == null) {
            return;
        }
        // Read fresh on every tap, but only the class-group branch below uses it.
        ControlConfig controlConfig = HfsCommonPref.getControlConfig();
        String tagCode = ((FeatureData) adapter.getItem(position)).getTagCode();
        if (FeatureType.SYGH.getTagCode().equals(tagCode)) {
            //升学规划
            UmengEventParamsUtil.INSTANCE.reportEvent(context,"", null);
            ARouter.getInstance().build("/career/school/activity/CareerSchoolActivityNew").navigation();
        } else if (FeatureType.AI_ZWPG.getTagCode().equals(tagCode)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("umeng_event","");
            intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/essayPages/index/index"));
            context.startActivity(intent);
        } else if (FeatureType.ZYCY.getTagCode().equals(tagCode)) {
            // CLEAR_TOP means that if the history screen is already in the task, the screens above
            // it are closed and that one is brought forward instead of stacking another copy.
            ARouter.getInstance().build("/exam/HistoryExamActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        } else if (FeatureType.TCCL.getTagCode().equals(tagCode)) {
            UmengEventParamsUtil.INSTANCE.reportEvent(context,"", null);
            ARouter.getInstance().build("/exam/cityexam/CityExamActivity").navigation();
        } else if (FeatureType.TBX.getTagCode().equals(tagCode)) {
            UmengEventParamsUtil.INSTANCE.reportEvent(context,"", null);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("umeng_event","");
            intent.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
            context.startActivity(intent);
        } else if (FeatureType.KC.getTagCode().equals(tagCode)) {
            if (onKcClick != null) {
                UmengEventParamsUtil.INSTANCE.reportEvent(context,"", null);
                onKcClick.invoke();
            }
        } else if (FeatureType.ZSK.getTagCode().equals(tagCode)) {
            UmengEventParamsUtil.INSTANCE.reportEvent(context,"", null);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("umeng_event","");
            intent.putExtra("url", Constants.buildMobileWebUrl("knowledgePages/paperDownload/index"));
            context.startActivity(intent);
        } else if (FeatureType.WDBJ.getTagCode().equals(tagCode)) {
            //我的班级
            if (!TextUtils.isEmpty(controlConfig.getMyClassGroup())) {
                reportEntranceClick();
                WXUtil.shareAdToWeChat(context, "", controlConfig.getMyClassGroup()+"&position=1", null, WXUtil.pendingScene);
            }
        } else if (FeatureType.KHZY.getTagCode().equals(tagCode)) {
            // This page is built with buildTfbWebUrl rather than buildMobileWebUrl, and it asks
            // the web view to hide its title bar.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", Constants.buildTfbWebUrl("#/postExamPracticePages/index-mobile"));
            intent.putExtra("IS_HIDE_TITLE", true);
            context.startActivity(intent);
        }
        // This check runs after the chain above, not as another else-if. A new list is built on
        // every tap. A matching tag is converted by tranToXdbxTarget into the target code that
        // openXiaoduo and reportAction work from.
        if (new ArrayList<>(Arrays.asList(FeatureType.XD_YYDC.getTagCode(), FeatureType.XD_ZXS.getTagCode(), FeatureType.XD_CJGL.getTagCode(), FeatureType.XD_PZST.getTagCode(), FeatureType.XD_SJFX.getTagCode(), FeatureType.XD_ZXJH.getTagCode())).contains(tagCode)) {
            openXiaoduo(context, FeatureType.tranToXdbxTarget(tagCode));
        }
    };

    @Override
    public int getCount() {
        // One page per inner list; an empty outer list gives a pager with no pages.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so identity is
        // the correct match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated detached and then added to the container by hand, because a
        // PagerAdapter must attach the page view itself before returning it.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_tools_adapter, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rvTools);
        FeaturesHolder.FeaturesAdapter featuresAdapter = new FeaturesHolder.FeaturesAdapter(new ArrayList<>(), R.layout.item_feature_stu_and_tools);
        featuresAdapter.setNewData(pages.get(position));
        // Five columns means a page with n items fills ceil(n/5) rows; for example, 7 items give
        // one full row of 5 and a second row of 2.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(featuresAdapter);
        // Nested scrolling is turned off so the grid does not take part in the scrolling of an
        // enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        featuresAdapter.setOnItemClickListener(onItemClickListener);
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    /**
     * If the target app is missing, it reports enter_intro and shows the intro web page. Otherwise
     * it reports downloaded_jump_app and launches the app with a data URI that carries the target.
     */
    private void openXiaoduo(Context context, String target) {
        if (!CommonUtils.isAppInstalled(context, targetAppPackage)) {
            reportAction(context, target, "enter_intro");
            openWebPage(context, Constants.buildMobileWebUrl("pages/xdbx/intro"));
        } else {
            reportAction(context, target, "downloaded_jump_app");
            Intent actionIntent = CommonUtils.getLaunchIntent(context, targetAppPackage);
            AdData launcherAdData = new AdData();
            // The launched app receives mode 5 and the target code inside the JSON that is
            // appended to launcherUri.
            launcherAdData.setMode(5);
            launcherAdData.setTarget(target);
            actionIntent.setData(Uri.parse(launcherUri + "" + JsonUtils.toJson(launcherAdData)));
            context.startActivity(actionIntent);
        }
    }

    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Turns the target code into an event name: enter_intro gives the diversion_show_ form, and
     * any other type gives jump_click_. For example, target "3" with type enter_intro becomes
     * "diversion_show_sched". An unknown code becomes an empty event name but is still sent.
     */
    private void reportAction(Context context, String target, String type) {
        switch (target) {
            case "3":
                target = type.equals("enter_intro") ? "diversion_show_sched" : "jump_click_sched";
                break;
            case "4":
                target = type.equals("enter_intro") ? "diversion_show_searchquestions" : "jump_click_searchquestions";
                break;
            case "5":
                target = type.equals("enter_intro") ? "diversion_show_refurbish" : "jump_click_refurbish";
                break;
            case "6":
                target = type.equals("enter_intro") ? "diversion_show_composition" : "jump_click_composition";
                break;
            case "1":
                target = type.equals("enter_intro") ? "diversion_show_words" : "jump_click_words";
                break;
            case "2":
                target = type.equals("enter_intro") ? "diversion_show_selfstudy" : "jump_click_selfstudy";
                break;
            case "7":
                target = type.equals("enter_intro") ? "diversion_show_achv" : "jump_click_achv";
                break;
            default:
                target = "";
                break;
        }
        ((BaseView) context).addDisposable(new HomeConfigsTask()
                .sendAction(new ActionReq(type, target))
                .subscribeOn(Schedulers.io())
                .subscribe()
        );
    }

    /**
     * Logs an entrance_page_click with the cached school id and grade. The call is fire-and-forget
     * on the io scheduler and is not registered with any host.
     */
    private void reportEntranceClick() {
        new SchoolOperateTask().sendActionLog(new ActionLogReq("entrance_page_click", StudentInfoSPCache.getSchoolId(), StudentInfoSPCache.getGrade2()))
                .subscribeOn(Schedulers.io()).subscribe();
    }

}
