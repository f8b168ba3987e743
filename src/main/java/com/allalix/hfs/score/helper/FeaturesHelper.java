/*
 * Builds the score home's features row for a multi-type list and gives each row its click routing.
 * The helper inflates the row and creates a FeaturesHolder. The holder wires three banner images
 * to web pages and fills a study grid and a tools grid from FeatureType candidates, filtered by
 * ControlConfig and by whether the app runs as the parent client. Both grids share one listener
 * that routes each tile by its tag code to an ARouter path, a web page, a mini program or one of
 * two callbacks. After each update the holder reports guide locations to a listener until the
 * guide has been marked shown.
 */
package com.allalix.hfs.score.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.base.mutiAdapter.OnMultiTypeAdapterListener;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.operate.SchoolOperateTask;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.score.enums.FeatureType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.UmengEventParamsUtil;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.operate.ActionLogReq;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Creates row holders as a non-static inner class, so every FeaturesHolder it makes reads this
 * helper's courseAction.
 */
public class FeaturesHelper implements MultiTypeHelper<FeaturesHelper.FeaturesHolder> {
    /**
     * Runs when a course tile is tapped and is also handed to the home-row FeaturesHolder; a null
     * value makes course taps in itemClickListener do nothing.
     */
    private Function0<Unit> courseAction;

    public FeaturesHelper(Function0<Unit> courseAction) {
        ARouter.getInstance().inject(this);
        this.courseAction = courseAction;
    }

    @NonNull
    @Override
    public FeaturesHolder createViewHolder(final Context context, ViewGroup viewGroup) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.
            from(context).inflate(R.layout.layout_score_feature, viewGroup, false);
        // The third argument becomes the holder's extraAction, run for the English words tile; it
        // starts the web page from the context passed to this method.
        return new FeaturesHolder(view, this, () -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", Constants.buildH5Url("englishWords/index/index"));
            context.startActivity(intent);
            return Unit.INSTANCE;
        });
    }

    /**
     * Holds one features row: three banner images, a study grid and a tools grid, filled by
     * update() rather than by bindData().
     */
    public class FeaturesHolder extends MultiViewHolder<Integer> {
        private Function0<Unit> extraAction;
        private Context context;
        private RecyclerView stuRecycler;
        private RecyclerView toolsRecycler;
        private TextView toolsNoticeView;
        private TextView recentExamView;
        private ImageView leftBgView;
        private ImageView middleView;
        private ImageView rightBgView;
        private View stuView;
        private View toolsView;
        /**
         * Shows the type 2 features chosen by filterFeatures.
         */
        private FeaturesAdapter stuAdapter;
        /**
         * Shows the type 1 features chosen by filterFeatures.
         */
        private FeaturesAdapter toolsAdapter;
        /**
         * The row as the home shows it: the paged study and tools grids of FeaturesHolder on this
         * view, which open every tile (this holder's own grids stay empty).
         */
        private com.allalix.hfs.score.helper.FeaturesHolder features;


        /**
         * Compares the tapped tile's tag code with each FeatureType code in turn; the first match
         * wins and an unmatched code does nothing.
         */
        @SuppressLint("WrongConstant")
        BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
            // A tap with no adapter or no item at that position is ignored.
            if (adapter == null || adapter.getItem(position) == null) {
                return;
            }
            // Read on every tap so the current config decides; it may be null, which only the
            // summer homework check guards.
            ControlConfig config = HfsCommonPref.getControlConfig();
            // The cast holds because both grids use FeaturesAdapter, whose items are FeatureData.
            String tagCode = ((FeatureData) adapter.getItem(position)).getTagCode();
            if (FeatureType.SYGH.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_sycp_Bsycp", null);
                ARouter.getInstance().build("/career/school/activity/CareerSchoolActivityNew").navigation();
            } else if (FeatureType.ZYCY.getTagCode().equals(tagCode)) {
                // CLEAR_TOP with NEW_TASK brings back an existing history exam screen and clears
                // the screens above it instead of stacking a second copy.
                ARouter.getInstance().build("/exam/HistoryExamActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            } else if (FeatureType.SJZY.getTagCode().equals(tagCode)||
                    (config!=null && config.getCtbHomework() != null && config.getCtbHomework().getSummerHomework() != null
                            && config.getCtbHomework().getSummerHomework().getTile().equals(tagCode))){
                // Summer homework entry, matched either by its fixed tag or by the configured title
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildH5Url("#/summer/homework/intro"));
                context.startActivity(intent);
            } else if (FeatureType.TCCL.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_tccl_Btccl", null);
                ARouter.getInstance().build("/exam/cityexam/CityExamActivity").navigation();
            } else if (FeatureType.TBX.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_lx_Blx", null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("umeng_event", "kf_sy_lxg_Btbx");
                intent.putExtra("url", Constants.buildH5Url("practicePages/index/index"));
                context.startActivity(intent);
            } else if (FeatureType.KC.getTagCode().equals(tagCode)) {
                // The tap is logged only when a course callback exists, so logging and action
                // happen together or not at all.
                if (courseAction != null) {
                    UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_kc_Bkc", null);
                    courseAction.invoke();
                }
            } else if (FeatureType.YY.getTagCode().equals(tagCode)) {
                // extraAction is the English words page callback built in createViewHolder.
                if (extraAction != null) {
                    UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_yydc_Byydc", null);
                    extraAction.invoke();
                }
            } else if (FeatureType.SXB.getTagCode().equals(tagCode)) {
                UmengEvent.onEvent(context, "sy_sx_click");
                ARouter.getInstance().build("/career/school/activity/CareerSyActivity").navigation();

            } else if (FeatureType.ZSK.getTagCode().equals(tagCode)) {
                UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_sjxz_Bsjxz", null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("umeng_event", "sy_zsk_click");
                intent.putExtra("url", Constants.buildH5Url("knowledgePages/paperDownload/index"));
                context.startActivity(intent);
            } else if (FeatureType.TUI_JIAN.getTagCode().equals(tagCode)) {
                UmengEvent.onEvent(context, "sy_zjs");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildH5Url("#/uni_modules/hfs-fe-uni-module/pages/introduction/operation"));
                context.startActivity(intent);
            } else if (FeatureType.LIAO_JIE.getTagCode().equals(tagCode)) {
                UmengEvent.onEvent(context, "sy_wzhfs");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("umeng_event", "sy_wzhfs");
                intent.putExtra("url", Constants.buildH5Url("pages/intro/index"));
                context.startActivity(intent);
            } else if (FeatureType.TUAN_GOU.getTagCode().equals(tagCode)) {
                UmengEvent.onEvent(context, "sy_pthd");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildH5Url("#/uni_modules/hfs-fe-uni-module/pages/group/open"));
                context.startActivity(intent);
            }
            else if (FeatureType.WDBJ.getTagCode().equals(tagCode)) {
                // Acts only with a non-empty class group, which becomes the mini program path with
                // "&position=1" appended; the entrance click is logged before launch. The config
                // is read again here, so the value may differ from the one filterFeatures saw.
                if (!TextUtils.isEmpty(config.getMyClassGroup())) {
                    reportEntranceClick();
                    WXUtil.launchMiniProgram(context, "YOUR_MINI_PROGRAM_ID", config.getMyClassGroup()+"&position=1", null, WXUtil.MINI_PROGRAM_TYPE);
                }
            }
        };

        /**
         * Logs the tap, then navigates from the holder's context.
         */
        private void openHomeWorkTest() {
            UmengEvent.onEvent(context, "sy_zycy_click");
            ARouter.getInstance().build("/online/view/HomeWorkTestListActivity").navigation(context);
        }

        /**
         * Sends the entrance click log with the cached student and school ids on the IO scheduler;
         * the result and any error are dropped, so a failed request does not affect the tap.
         */
        private void reportEntranceClick() {
            new SchoolOperateTask().sendActionLog(new ActionLogReq("entrance_page_click",StudentInfoSPCache.getStudentId(),StudentInfoSPCache.getSchoolId()))
                .subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> { });
        }

        /**
         * Both included sections use the same grid id, so each grid is looked up inside its own
         * section view to get two distinct RecyclerViews.
         */
        public FeaturesHolder(View itemView, MultiTypeHelper typeHelper, Function0<Unit> extraAction) {
            super(itemView, typeHelper);
            this.extraAction = extraAction;
            this.context = itemView.getContext();
            leftBgView = itemView.findViewById(R.id.ivBgLeft);
            middleView = itemView.findViewById(R.id.ivMiddle);
            recentExamView = itemView.findViewById(R.id.tvRecentlyExam);
            rightBgView = itemView.findViewById(R.id.ivBgRight);
            stuView = itemView.findViewById(R.id.includeStu);
            toolsView = itemView.findViewById(R.id.includeTools);
            stuRecycler = stuView.findViewById(R.id.rvFunItem);
            toolsRecycler = toolsView.findViewById(R.id.rvFunItem);
            toolsNoticeView = toolsView.findViewById(R.id.tvStuNotice);
            // Only the tools section gets its header text here; the study section keeps its layout
            // text.
            toolsNoticeView.setText("工具");
            leftBgView.setOnClickListener(v -> openExam());
            rightBgView.setOnClickListener(v -> openAiTextbook());
            // The middle banner opens the exam record page after logging the tap.
            middleView.setOnClickListener(v -> {
                UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_ksda_Bksda", null);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constants.buildH5Url("uni_modules/hfs-fe-uni-module/examPages/examRecord/index"));
                context.startActivity(intent);
            });
            // Both adapters start empty; update() supplies their tiles.
            stuAdapter = new FeaturesAdapter(new ArrayList<>(), R.layout.item_feature_stu_and_tools);
            toolsAdapter = new FeaturesAdapter(new ArrayList<>(), R.layout.item_feature_stu_and_tools);
            // Five columns per row; nested scrolling is off so the grid scrolls with the outer
            // list instead of on its own.
            stuRecycler.setLayoutManager(new GridLayoutManager(context, 5));
            stuRecycler.setNestedScrollingEnabled(false);
            stuRecycler.setAdapter(stuAdapter);
            toolsRecycler.setLayoutManager(new GridLayoutManager(context, 5));
            toolsRecycler.setAdapter(toolsAdapter);
            toolsRecycler.setNestedScrollingEnabled(false);
            // Both grids share one listener, so a tag code opens the same target whichever grid
            // holds it.
            toolsAdapter.setOnItemClickListener(itemClickListener);
            stuAdapter.setOnItemClickListener(itemClickListener);
            // Built from the helper's course callback and the same itemView as this holder.
            features = new com.allalix.hfs.score.helper.FeaturesHolder(courseAction, itemView);
        }

        public com.allalix.hfs.score.helper.FeaturesHolder getFeatures() {
            return features;
        }

        /**
         * Left empty: the row's content comes from update(), not from the bound value.
         */
        @Override
        public void bindData(Integer data) {


        }

        /**
         * Filters study (type 2) and tools (type 1) features and sets them. An empty result leaves
         * the old tiles, because FeaturesAdapter.setNewData ignores empty lists.
         */
        public void update(OnMultiTypeAdapterListener listener) {
            List<FeatureData> stuList = filterFeatures(2);
            List<FeatureData> toolsList = filterFeatures(1);
            stuAdapter.setNewData(stuList);
            toolsAdapter.setNewData(toolsList);
            // This is the same view as toolsRecycler, found by the same lookup.
            View toolsRv = toolsView.findViewById(R.id.rvFunItem);
            // Each call adds a new listener. It removes itself only once the guide is marked
            // shown; until then it reports locations on every global layout pass.
            toolsRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (CommonSPCache.isNewGuideShown()) {
                        toolsRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if (listener != null) {
                        NewGuideLocations locations = new NewGuideLocations();
                        // Locations are added in order: left banner, right banner, study section,
                        // tools section; only the banners carry 5dp and 4dp values.
                        locations.addLocation(leftBgView, CommonUtils.dp2px(5f), CommonUtils.dp2px(4f));
                        locations.addLocation(rightBgView, CommonUtils.dp2px(5f), CommonUtils.dp2px(4f));
                        locations.addLocation(stuView);
                        locations.addLocation(toolsView);
                        listener.onNewGuide(locations);
                    }
                }
            });
        }

        /**
         * Logs the tap and opens the exam web page; the left banner calls this.
         */
        public void openExam() {
            UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_ks_Bks", null);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", Constants.buildH5Url("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            context.startActivity(intent);
        }

        /**
         * GONE removes the recent exam label's space from the layout, not just its drawing.
         */
        public void setRecentExamVisible(boolean visible) {
            this.recentExamView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Keeps only the features of the given type that the current config and client allow
        private List<FeatureData> filterFeatures(int type) {
            // Each candidate is checked against this config and the client kind; a candidate that
            // passes every check is kept in its original order.
            ControlConfig config = HfsCommonPref.getControlConfig();
            List<FeatureData> list = new ArrayList<>();
            // Candidates for the given type; 2 gives the study grid and 1 the tools grid.
            List<FeatureData> mayShowFeatures = FeatureType.getTagCodes(type);
            // Computed once per call. For example, on the parent client with groupon on, TUAN_GOU
            // is kept and LIAO_JIE dropped; on any other client both are dropped.
            boolean shouldShowGroupon = HfsApp.getInstance().isParentClient() && config.isGrouponShow();
            for (int i = 0; i < mayShowFeatures.size(); i++) {
                FeatureData featuresData = mayShowFeatures.get(i);
                // City exam shows only when cityExam equals 1.
                if (FeatureType.TCCL.getTagCode().equals(featuresData.getTagCode()) && (config == null || config.getCityExam() != 1)) {
                    continue;
                }
                if (FeatureType.TUI_JIAN.getTagCode().equals(featuresData.getTagCode()) && (!HfsApp.getInstance().isParentClient() || !config.isInviteShow())) {
                    continue;
                }
                // Summer homework is skipped unconditionally, so it never enters the lists built
                // here.
                if (FeatureType.SJZY.getTagCode().equals(featuresData.getTagCode())){
                    continue;
                }
                if (FeatureType.TUAN_GOU.getTagCode().equals(featuresData.getTagCode()) && !shouldShowGroupon) {
                    continue;
                }
                if (FeatureType.LIAO_JIE.getTagCode().equals(featuresData.getTagCode()) && (shouldShowGroupon ||
                    !HfsApp.getInstance().isParentClient() || !config.isAboutShow())) {
                    continue;
                }
                // Practice and course tiles share one switch: both need course equal to 1.
                if ((FeatureType.TBX.getTagCode().equals(featuresData.getTagCode()) || FeatureType.KC.getTagCode().equals(featuresData.getTagCode()))
                    && (config == null || config.getCourse() != 1)) {
                    continue;
                }
                // ZYCY and WDBJ exclude each other: a non-empty class group hides ZYCY and shows
                // WDBJ, and an empty group does the reverse.
                if (FeatureType.ZYCY.getTagCode().equals(featuresData.getTagCode()) && !TextUtils.isEmpty(config.getMyClassGroup()))
                    continue;
                if (FeatureType.WDBJ.getTagCode().equals(featuresData.getTagCode())) {
                    if (TextUtils.isEmpty(config.getMyClassGroup())) {
                        continue;
                    } else {
                        // Renames the tile to the configured class name by changing the object
                        // returned by getTagCodes in place.
                        if (!TextUtils.isEmpty(config.getMyClassName()))
                            featuresData.setName(config.getMyClassName());
                    }
                }
                list.add(featuresData);
            }
            return list;
        }

        /**
         * Logs the tap and opens the AI textbook web page; the right banner calls this.
         */
        public void openAiTextbook() {
            UmengEventParamsUtil.INSTANCE.onEvent(context, "sy_aictb_Baictb", null);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("umeng_event", "sy_aictb_click");
            intent.putExtra("url", Constants.buildH5Url("questionPages/index/index"));
            context.startActivity(intent);
        }
    }

    /**
     * Grid adapter whose icons come from a list matched to the tiles by position.
     */
    public static class FeaturesAdapter extends BaseQuickAdapter<FeatureData, BaseViewHolder> {
        /**
         * Set in setNewData from the same list the adapter shows, so index i is the icon for tile
         * i.
         */
        private List<Integer> iconResIds;

        public FeaturesAdapter(@Nullable List<FeatureData> data, int layoutResId) {
            super(layoutResId, data);
        }

        /**
         * Matches tiles by display name, not tag code. The hot badge shows only for the groupon
         * tile, whose label becomes the configured groupon name. The summer homework tile uses the
         * configured title when one exists.
         */
        private void bindExtraView(BaseViewHolder holder, FeatureData data) {
            ControlConfig config = HfsCommonPref.getControlConfig();
            holder.setGone(R.id.ivExtraIcon, data.getName().equals(FeatureType.TUAN_GOU.getName()));
            holder.setText(R.id.tv_item1, data.getName());
            if(data.getName().equals(FeatureType.SJZY.getName())){
               if (config.getCtbHomework()!=null&&config.getCtbHomework().getSummerHomework()!=null){
                holder.setText(R.id.tv_item1, config.getCtbHomework().getSummerHomework().getTile());
                }
            } else
            if (data.getName().equals(FeatureType.TUAN_GOU.getName())) {
                holder.setText(R.id.tv_item1, config.getGrouponShowName());
                holder.setImageResource(R.id.ivExtraIcon, R.drawable.icon_hot);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FeatureData data) {
            // Falls back to home_icon_lxg when there are no icons or the position is past the
            // list. With 3 icons, position 4 gives 2 < 4 and the fallback; position 2 gives the
            // third icon.
            int newValue = ListUtils.isEmpty(iconResIds) ? R.drawable.home_icon_lxg
                : iconResIds.size() - 1 < holder.getAdapterPosition() ? R.drawable.home_icon_lxg : iconResIds.get(holder.getAdapterPosition());
            holder.setImageDrawable(R.id.iv_item1, ContextCompat.getDrawable(mContext, newValue));
            // bindExtraView may then replace this label with a configured one.
            holder.setText(R.id.tv_item1, data.getName());
            bindExtraView(holder, data);
            // A tile with an empty name keeps its space but hides its icon.
            holder.setVisible(R.id.iv_item1, !TextUtils.isEmpty(data.getName()));
        }

        @Override
        public void setNewData(List<FeatureData> data) {
            // Null or empty data is ignored, so the previous tiles and icons stay.
            if (!ListUtils.isEmpty(data)) {
                iconResIds = FeatureType.getIconsByFeature(data);
                super.setNewData(data);
            }
        }
    }
}
