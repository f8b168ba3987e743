/*
 * Binds exam-history rows in a RecyclerView. Type 0 items render as a header card and type 1 items
 * as collapsible list rows. On every bind, convert reloads the school config from ExamPref, wraps
 * the row in a HeadViewHolder or ViewHolder that looks up and themes its views for parent or
 * student clients, and fills the score text. It then calls the shared bind*View helpers, which
 * show or hide the feature entries and attach their click handlers. Paid entries (liankao report,
 * gossip) go through the injected ConsumeActivityApi when the user is not a member and the item is
 * not yet unlocked; other entries start activities or an H5 page directly.
 */
package com.allalix.exam.history.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.associated.AssociatedNewActivity;
import com.allalix.exam.classCross.ClassCrossActivity;
import com.allalix.exam.gossip.view.GossipActivity;
import com.allalix.exam.history.view.DataClubDescriptionActivity;
import com.allalix.exam.report.ScoreReportActivity;
import com.allalix.exam.scoreSimulation.SimulateScoreActivity;
import com.allalix.exam.scorepk.view.ScorePkActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.DialogView1b;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Each item is a HistoryExam.ListBean. Its getItemType selects one of the two layouts registered
 * in the constructor, and for list rows the bean also holds the expand/collapse flag.
 */
public class HistoryExamAdapter extends BaseMultiItemQuickAdapter<HistoryExam.ListBean, BaseViewHolder> {

    /**
     * Used only by scrollToItem; set through setLinearLayoutManager.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Shared by convert and the bind*View helpers, which read this field instead of taking a
     * parameter; replaced on each bind and by reloadSchoolConfig.
     */
    private SchoolConfig schoolConfig;
    /**
     * Filled by ARouter injection in the constructor; openLiankaoReport and openGossip call it to
     * consume a purchase before opening a paid report.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivity;

    /**
     * The context argument is not kept; the adapter and holders use the base adapter's mContext
     * field instead.
     */
    public HistoryExamAdapter(Context context) {
        super(new ArrayList<>());
        addItemType(0, R.layout.view_history_exam_header);
        addItemType(1, R.layout.view_exam_history_item);
        // Runs the generated syringe, so mConsumeActivity is available before any paid-feature
        // click can call it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getItemViewType(int position) {
        HistoryExam.ListBean listBean = getItem(position);
        // A null item yields 819, a type with neither of the two layouts registered here, instead
        // of calling getItemType on null.
        return listBean != null ? getItem(position).getItemType() : 819;
    }

    /**
     * Shows the liankao entry only when the school config enables it for this exam and the bean's
     * liankao status is 1.
     */
    private void bindLiankaoView(TextView liankaoView, boolean liankaoVisible, HistoryExam.ListBean bean) {
        liankaoView.setVisibility(liankaoVisible && bean.getLiankaoStatus() == 1 ? View.VISIBLE : View.GONE);
        // The listener is attached even while the view is hidden. It re-reads the status when
        // clicked, so a status other than 1 shows a toast instead of opening the report.
        liankaoView.setOnClickListener(v -> {
            UmengEvent.onEvent(mContext, "exam_kslb_Blkbg");
            if (bean.getLiankaoStatus() == 1) {
                openLiankaoReport(bean);
            } else {
                ToastUtils.showToast(mContext, "本次考试非联考，无法提供联考报告");
            }
        });
    }

    /**
     * Must be called before scrollToItem, which dereferences this manager without a null check.
     */
    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HistoryExam.ListBean item) {
        // Null items get no binding at all; getItemViewType maps them to a fallback type.
        if (item == null) {
            return;
        }
        // Reloaded on every bind so each row reflects the current config. bindSimulationView,
        // bindPkView and bindCrossView read this field, so it has to be assigned before they run
        // below.
        schoolConfig = ExamPref.getSchoolConfig();
        boolean openGossip = schoolConfig.isGossipReport(item.getExamId());
        boolean liankao = schoolConfig.isLiankaoReport(item.getExamId());
        // Drives the wrong-book badge in both row types.
        boolean withCtb = item.isWithCtb();

        // Header card path. Its holder is built anew on every bind, which repeats the view lookups
        // and the blurred background decode.
        if (item.getItemType() == 0) {
            HeadViewHolder viewHolder = new HeadViewHolder(helper);
            viewHolder.setWrongBookVisible(withCtb);
            viewHolder.bindNameAndHelp(true, item);
            // Set only for THREE_ONE_TWO and THREE_THREE; it decides later whether the raw-score
            // line is shown.
            boolean useOrigin = false;
            switch (item.getMode()) {
                case THREE_ONE_TWO:
                case THREE_THREE:
                    useOrigin = true;
                    viewHolder.examTypeView.setVisibility(View.VISIBLE);
                    viewHolder.examTypeView.setText("新高考");
                    // Clears the background and padding that the WEN_LI case may have left on a
                    // recycled header view.
                    viewHolder.examTypeView.setBackgroundResource(0);
                    viewHolder.examTypeView.setPadding(0, 0, 0, 0);
                    // iconRes was chosen by HeadViewHolder.bindIcons according to client type.
                    Drawable icon = ContextCompat.getDrawable(mContext, viewHolder.iconRes);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    viewHolder.examTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                    viewHolder.examTypeView.setOnClickListener(v -> showExamModeDialog(item.getMode()));
                    // The prefix before the score is six characters, so the span from 6 to 6 +
                    // score length covers exactly the score. For example, score "85" with full
                    // mark 100 enlarges characters 6 to 8, which is the "85".
                    String text1 = "(原始成绩 " + item.getScoreBeforeGradingS() + "/" + item.getManfenBeforeGrading() + "分)";
                    SpannableString spannableStringTemp = new SpannableString(text1);
                    spannableStringTemp.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(13)), 6,
                            item.getScoreBeforeGradingS().length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.originScoreView.setText(spannableStringTemp);
                    break;
                case WEN_LI:
                    viewHolder.examTypeView.setVisibility(View.VISIBLE);
                    viewHolder.examTypeView.setText(item.getGroupName());
                    viewHolder.examTypeView.setBackgroundResource(R.drawable.bg_exam_history_head_mode);
                    viewHolder.examTypeView.setPadding(CommonUtils.dp2px(4), CommonUtils.dp2px(2), CommonUtils.dp2px(4),
                            CommonUtils.dp2px(2));
                    viewHolder.examTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Drops the mode-dialog listener that a recycled view may still carry from the
                    // THREE_* case.
                    viewHolder.examTypeView.setOnClickListener(null);
                    break;
                default:
                    viewHolder.examTypeView.setVisibility(View.GONE);
                    break;
            }
            // With scores enabled, the score block is shown and the no-score tip is hidden;
            // otherwise only the tip is shown and the name is drawn larger.
            if (schoolConfig.isScore(item.getExamId())) {
                viewHolder.noScoreTip.setText("");
                viewHolder.noScoreTip.setVisibility(View.GONE);
                // score type 3 shows a grade level instead of a score
                if (3 == schoolConfig.getScoreType(item.getExamId())) {
                    viewHolder.scoreLevelView.setVisibility(View.VISIBLE);
                    viewHolder.scoreContent.setVisibility(View.GONE);
                    viewHolder.scoreLevelView.setText("成绩等级：" + item.getScoreS());
                    // A grade level replaces the numeric score, so the raw-score line stays hidden
                    // even in THREE_* modes.
                    useOrigin = false;
                } else {
                    viewHolder.scoreLevelView.setVisibility(View.GONE);
                    viewHolder.scoreContent.setVisibility(View.VISIBLE);
                }
                if (!useOrigin) {
                    viewHolder.originScoreView.setVisibility(View.GONE);
                } else {
                    viewHolder.originScoreView.setVisibility(View.VISIBLE);
                }
                // 13sp when a score is shown, against 17sp in the no-score branch below, because
                // the tip then takes the score's place.
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.c01_80));
            } else {
                viewHolder.scoreContent.setVisibility(View.GONE);
                viewHolder.originScoreView.setVisibility(View.GONE);
                viewHolder.scoreLevelView.setVisibility(View.GONE);
                viewHolder.noScoreTip.setVisibility(View.VISIBLE);
                viewHolder.noScoreTip.setText(mContext.getString(R.string.tip_no_score_item_notice));
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(mContext, R.color.c01));
            }
            // The exam type's name followed by the formatted date. The same title is also passed
            // into the wrong-book H5 link.
            String title = ExamType.getEnum(item.getType()).getName() + DateUtils.formatDate(item.getTime());
            viewHolder.nameView.setText(title);
            // The close button is hidden when the adapter holds a single item, which can only be
            // this header.
            viewHolder.closeButton.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
            viewHolder.helpIcon.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DataClubDescriptionActivity.class);
                intent.putExtra("key_exam_id", item.getExamId());
                mContext.startActivity(intent);
            });
            viewHolder.scoreView.setText(item.getScoreS());
            viewHolder.manfenScoreView.setText(" /" + CommonUtils.formatNumber(item.getManfen()) + "分");
            // Routes clicks on the lose-analysis container through the base adapter's child-click
            // listener instead of handling them here.
            helper.addOnClickListener(R.id.rlLoseAnalysisDt);
            viewHolder.scoreAnalysisLayout.setOnClickListener(v -> openScoreReport(item.getExamId()));

            viewHolder.teacherCommentIcon.setVisibility(item.getHasTeacherComment() == 1 ? View.VISIBLE : View.GONE);
            // These helpers set the feature-entry visibilities that updateJiVisibility reads
            // below, so they must run before it.
            bindCrossView(viewHolder.crossView, item);
            bindSimulationView(viewHolder.simulationView, item);
            bindGossipView(viewHolder.gossipView, openGossip, item);
            bindLiankaoView(viewHolder.liankaoView, liankao, item);
            bindCtbView(viewHolder.ctbView, item, title);
            bindPkView(viewHolder.pkView, item.getExamId());
            // The divider is hidden when the feature row is empty or when the liankao entry is
            // hidden.
            if (viewHolder.updateJiVisibility() || viewHolder.liankaoView.getVisibility() == View.GONE) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            // List-row path. Score text comes from string resources rendered as HTML, not from
            // separate score and full-mark views.
            ViewHolder viewHolder = new ViewHolder(helper);
            viewHolder.setWrongBookVisible(withCtb);
            viewHolder.bindNameAndHelp(false, item);
            bindPkView(viewHolder.pkView, item.getExamId());
            bindCrossView(viewHolder.crossView, item);
            bindSimulationView(viewHolder.simulationView, item);
            bindGossipView(viewHolder.gossipView, openGossip, item);
            bindLiankaoView(viewHolder.liankaoView, liankao, item);
            String title = ExamType.getEnum(item.getType()).getName() + DateUtils.formatDate(item.getTime());
            viewHolder.nameView.setText(title);
            bindCtbView(viewHolder.ctbView, item, title);

            viewHolder.helpIcon.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, DataClubDescriptionActivity.class);
                intent.putExtra("key_exam_id", item.getExamId());
                mContext.startActivity(intent);
            });
            viewHolder.teacherCommentIcon.setVisibility(
                    item.getHasTeacherComment() == 1 ? View.VISIBLE : View.GONE);
            switch (item.getMode()) {
                case THREE_ONE_TWO:
                case THREE_THREE:
                    viewHolder.examTypeView.setVisibility(View.VISIBLE);
                    viewHolder.examTypeView.setText("新高考");
                    Drawable icon = ContextCompat.getDrawable(mContext, viewHolder.iconRes);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    viewHolder.examTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                    viewHolder.examTypeView.setOnClickListener(v -> showExamModeDialog(item.getMode()));
                    // Fills the resource with score, full mark, raw score and raw full mark. The
                    // literal placeholder "maincolor" inside it is then replaced with the student
                    // or parent colour string before Html.fromHtml renders it.
                    String text = mContext.getResources().getString(R.string.history_exam_score_with_origin, item.getScoreS(), CommonUtils.formatNumber(item.getManfen()),
                            item.getScoreBeforeGradingS(), CommonUtils.formatNumber(item.getManfenBeforeGrading()));
                    String colorText = HfsCommonPref.isStudentClient() ? text.replace("maincolor", mContext.getResources().getString(R.string.stuent_main_color)) :
                            text.replace("maincolor", mContext.getResources().getString(R.string.parent_main_color));
                    viewHolder.scoreView.setText(Html.fromHtml(colorText));
                    break;
                case WEN_LI:
                    viewHolder.examTypeView.setVisibility(View.VISIBLE);
                    viewHolder.examTypeView.setText(item.getGroupName());
                    viewHolder.examTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewHolder.examTypeView.setOnClickListener(null);
                    // WEN_LI and the default case use the two-argument score resource without the
                    // raw score, applying the same colour substitution.
                    String text2 = mContext.getResources().getString(R.string.history_exam_score, item.getScoreS(), CommonUtils.formatNumber(item.getManfen()));
                    String colorText2 = HfsCommonPref.isStudentClient() ? text2.replace("maincolor", mContext.getResources().getString(R.string.stuent_main_color)) :
                            text2.replace("maincolor", mContext.getResources().getString(R.string.parent_main_color));
                    viewHolder.scoreView.setText(Html.fromHtml(colorText2));
                    break;
                default:
                    viewHolder.examTypeView.setVisibility(View.GONE);
                    String text3 = mContext.getResources().getString(R.string.history_exam_score, item.getScoreS(), CommonUtils.formatNumber(item.getManfen()));
                    String colorText3 = HfsCommonPref.isStudentClient() ? text3.replace("maincolor", mContext.getResources().getString(R.string.stuent_main_color)) :
                            text3.replace("maincolor", mContext.getResources().getString(R.string.parent_main_color));
                    viewHolder.scoreView.setText(Html.fromHtml(colorText3));
                    break;
            }
            // Same score/no-score rule as the header, except that here the grade level hides
            // scoreView itself.
            if (schoolConfig.isScore(item.getExamId())) {
                viewHolder.noScoreTip.setVisibility(View.GONE);
                viewHolder.noScoreTip.setText("");
                // score type 3 shows a grade level instead of a score
                if (3 == schoolConfig.getScoreType(item.getExamId())) {
                    viewHolder.scoreLevelView.setVisibility(View.VISIBLE);
                    viewHolder.scoreLevelView.setText("成绩等级：" + item.getScoreS());
                    viewHolder.scoreView.setVisibility(View.GONE);
                } else {
                    viewHolder.scoreView.setVisibility(View.VISIBLE);
                    viewHolder.scoreLevelView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.noScoreTip.setText(mContext.getString(R.string.tip_no_score_item_notice));
                viewHolder.scoreView.setVisibility(View.GONE);
                viewHolder.scoreLevelView.setVisibility(View.GONE);
                viewHolder.noScoreTip.setVisibility(View.VISIBLE);
            }

            // The lose-analysis click is handled by the adapter's child-click listener, as in the
            // header.
            helper.addOnClickListener(R.id.rlLoseAnalysisDt);
            viewHolder.scoreAnalysisLayout.setOnClickListener(v -> openScoreReport(item.getExamId()));

            // Expansion state lives on the bean, so a recycled view is restored from
            // item.isVisible() on rebind.
            if (item.isVisible()) {
                viewHolder.tabLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tabLayout.setVisibility(View.GONE);
            }
            viewHolder.openButton.setText(item.isVisible() ? "收起" : "展开");
            // The icon reflects the current state: the closed icon while expanded, the open icon
            // while collapsed.
            Drawable openIcon = mContext.getResources().getDrawable(
                    item.isVisible() ? R.drawable.exam_icon_closed : R.drawable.exam_icon_open);
            // setCompoundDrawables uses the drawable's bounds as they are, so bounds must be set
            // first or the icon draws with empty bounds.
            openIcon.setBounds(0, 0, openIcon.getMinimumWidth(), openIcon.getMinimumHeight());
            viewHolder.openButton.setCompoundDrawables(null, null, openIcon, null);

            // List rows hide the divider only when all four feature entries in the row are gone.
            if (viewHolder.updateJiVisibility()) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }

            // Updates the views directly without notifying the adapter. Both branches test the old
            // flag, so the flag is flipped last, and the next bind reads the new value.
            viewHolder.openButton.setOnClickListener(v -> {
                if (item.isVisible()) {
                    viewHolder.openButton.setText("展开");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.exam_icon_open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.openButton.setCompoundDrawables(null, null, drawable, null);
                    viewHolder.tabLayout.setVisibility(View.GONE);
                    UmengEvent.onEvent(mContext, "exam_kslb_Bksjsq");
                } else {
                    viewHolder.openButton.setText("收起");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.exam_icon_closed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.openButton.setCompoundDrawables(null, null, drawable, null);
                    viewHolder.tabLayout.setVisibility(View.VISIBLE);
                    UmengEvent.onEvent(mContext, "exam_kslb_Bksjzk");
                }
                item.setVisible(!item.isVisible());
            });
        }
    }

    /**
     * Non-members must consume the item before the first view; members, and beans already marked
     * visible, open the report directly.
     */
    private void openLiankaoReport(HistoryExam.ListBean bean) {
        if (!ExamPref.isMember() && bean.getLiankaoVisible() != 1) {
            // The cast requires mContext to be a BaseActivity.
            mConsumeActivity.consumeByDataKey((BaseActivity) mContext,
                    VirtualGoodCode.FUNCTION_EXAM_LIANKAO, bean.getExamId())
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void onResult(YxHttpResult yxHttpResult) {
                            // On a failed result nothing opens here and the bean stays locked.
                            if (yxHttpResult.isSuccess()) {
                                // Marks the bean unlocked so later clicks take the direct path
                                // without consuming again.
                                bean.setLiankaoVisible(1);
                                Intent intent = new Intent(mContext, AssociatedNewActivity.class);
                                intent.putExtra("examId", bean.getExamId());
                                intent.putExtra("examName", bean.getName());
                                intent.putExtra("examMode", bean.getMode());
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } else {
            Intent intent = new Intent(mContext, AssociatedNewActivity.class);
            intent.putExtra("examId", bean.getExamId());
            intent.putExtra("examName", bean.getName());
            intent.putExtra("examMode", bean.getMode());
            mContext.startActivity(intent);
        }
    }

    /**
     * Visibility follows the school config at bind time.
     */
    void bindSimulationView(View rootView, HistoryExam.ListBean item) {
        if (schoolConfig.isSimulation(item.getExamId())) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(v -> {
            UmengEvent.onEvent(mContext, "exam_cjbg_Bmncj");
            // Checked again at click time, because reloadSchoolConfig may have replaced
            // schoolConfig since this row was bound.
            if (schoolConfig.isSimulation(item.getExamId())) {
                UmengEvent.onEvent(mContext, "exam_cjbg_mncj_Bksmn");
                Intent intent = new Intent(mContext, SimulateScoreActivity.class);
                // The whole bean is passed as an extra, so ListBean must be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("extra_trend", item);
                mContext.startActivity(intent);
            } else {
                showNotInSchoolDialog();
            }
        });
    }

    /**
     * For example, position 5 puts row 5 at the top with offset 0 and turns on stackFromEnd;
     * position 0 scrolls to the top and leaves stackFromEnd unchanged.
     */
    public void scrollToItem(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
        if (position != 0) {
            layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Only swaps the field. Rows already bound keep their visibility until rebound, but click
     * handlers that re-check the config see the new one at once.
     */
    public void reloadSchoolConfig() {
        schoolConfig = ExamPref.getSchoolConfig();
    }

    /**
     * Holder for collapsible list rows: the expand button is shown and the analysis labels are
     * coloured by client type.
     */
    public class ViewHolder extends BaseExamViewHolder {
        public ViewHolder(BaseViewHolder helper) {
            super(helper);
            // Runs after the base constructor has looked up the views and applied the shared
            // icons.
            bindIcons();
        }

        private void bindIcons() {
            openButton.setVisibility(View.VISIBLE);
            if (HfsApp.getInstance().isParentClient()) {
                scoreAnalysisView.setTextColor(ContextCompat.getColor(mContext, R.color.y15));
                loseAnalysisView.setTextColor(ContextCompat.getColor(mContext, R.color.y15));
            } else {
                scoreAnalysisView.setTextColor(ContextCompat.getColor(mContext, R.color.r25));
                loseAnalysisView.setTextColor(ContextCompat.getColor(mContext, R.color.r25));
            }
        }
    }

    /**
     * Holder for the header card, adding the full-mark, raw-score, close and score-block views
     * that only the header layout uses.
     */
    public class HeadViewHolder extends BaseExamViewHolder {
        TextView manfenScoreView;
        TextView originScoreView;
        TextView closeButton;
        LinearLayout scoreContent;
        RelativeLayout topLayout;

        public HeadViewHolder(BaseViewHolder helper) {
            super(helper);
            manfenScoreView = helper.getView(R.id.tv_manfen_score);
            scoreContent = helper.getView(R.id.tv_score_content);
            originScoreView = helper.getView(R.id.originScoreTv);
            closeButton = helper.getView(R.id.closeTv);
            topLayout = helper.getView(R.id.topView);
            // The extra views are looked up before bindIcons, which needs topLayout for the
            // blurred background.
            bindIcons();
        }

        /**
         * Overrides iconRes for the mode icon, hides the expand button, and themes the analysis
         * buttons and header background by client type.
         */
        private void bindIcons() {
            openButton.setVisibility(View.GONE);
            if (HfsApp.getInstance().isParentClient()) {
                iconRes = R.drawable.ks_icon_sm_jz;
                loseAnalysisLayout.setBackgroundResource(R.drawable.bg_history_exam_cjbg_btn_p);
                loseAnalysisView.setTextColor(mContext.getResources().getColor(R.color.y15));
                scoreAnalysisLayout.setBackgroundResource(R.drawable.bg_history_exam_cjbg_btn_p);
                scoreAnalysisView.setTextColor(mContext.getResources().getColor(R.color.y15));
                // Decodes and blurs the header image on every holder creation, that is, on every
                // header bind.
                setBlurredBackground(topLayout, R.drawable.exam_bg_toutu_jz);
            } else {
                iconRes = R.drawable.ks_icon_sm;
                setBlurredBackground(topLayout, R.drawable.exam_bg_toutu);
                loseAnalysisLayout.setBackgroundResource(R.drawable.bg_history_exam_cjbg_btn);
                loseAnalysisView.setTextColor(mContext.getResources().getColor(R.color.r25));
                scoreAnalysisLayout.setBackgroundResource(R.drawable.bg_history_exam_cjbg_btn);
                scoreAnalysisView.setTextColor(mContext.getResources().getColor(R.color.r25));
            }
        }
    }

    /**
     * Shared view lookups and client-type theming for both row kinds; subclasses add their own
     * views after this constructor runs.
     */
    public class BaseExamViewHolder {
        TextView nameView;
        TextView noScoreTip;
        TextView examTypeView;
        TextView scoreView;
        TextView scoreAnalysisView;
        TextView loseAnalysisView;
        TextView scoreLevelView;
        TextView openButton;
        TextView pkView;
        TextView crossView;
        TextView simulationView;
        TextView gossipView;
        TextView liankaoView;
        TextView ctbView;
        ImageView teacherCommentIcon;
        ImageView wrongBookIcon;
        ImageView helpIcon;
        ImageView tipHelpIcon;
        View jiLayout;
        View dividerView;
        View tabLayout;
        RelativeLayout scoreAnalysisLayout;
        RelativeLayout loseAnalysisLayout;
        /**
         * Used for the THREE_* mode icon; only HeadViewHolder replaces it, so list rows keep this
         * default.
         */
        int iconRes = R.drawable.plan_help_icon;

        /**
         * bindIcons here is private, so this calls the base version, not a subclass one;
         * subclasses call their own after super.
         */
        public BaseExamViewHolder(BaseViewHolder helper) {
            bindViews(helper);
            bindIcons();
        }

        /**
         * Both item layouts share these ids, so one lookup routine serves either holder.
         */
        private void bindViews(BaseViewHolder helper) {
            nameView = helper.getView(R.id.tv_name);
            noScoreTip = helper.getView(R.id.tvNoticeNoScore);
            examTypeView = helper.getView(R.id.examTypeTv);
            scoreView = helper.getView(R.id.tv_score);
            scoreAnalysisView = helper.getView(R.id.scoreAnalysisDt);
            loseAnalysisView = helper.getView(R.id.loseAnalysisDt);
            teacherCommentIcon = helper.getView(R.id.teacherCommentIv);
            wrongBookIcon = helper.getView(R.id.wrongTiBookIv);
            pkView = helper.getView(R.id.pkTv);
            crossView = helper.getView(R.id.crossTv);
            simulationView = helper.getView(R.id.simulationTv);
            gossipView = helper.getView(R.id.gossipTv);
            liankaoView = helper.getView(R.id.liankaoTv);
            ctbView = helper.getView(R.id.liankaoCtb);
            helpIcon = helper.getView(R.id.helpTv);
            tipHelpIcon = helper.getView(R.id.ivTipHelp);
            tabLayout = helper.getView(R.id.tabLl);
            openButton = helper.getView(R.id.openTv);
            jiLayout = helper.getView(R.id.jiRl);
            dividerView = helper.getView(R.id.line);
            scoreLevelView = helper.getView(R.id.tvScoreLevel);
            scoreAnalysisLayout = helper.getView(R.id.rlScoreAnalysisDt);
            loseAnalysisLayout = helper.getView(R.id.rlLoseAnalysisDt);
        }

        /**
         * Parent clients get the parent icon set and red badges; every other client gets the
         * student set and yellow badges.
         */
        private void bindIcons() {
            if (HfsApp.getInstance().isParentClient()) {
                setTopDrawable(gossipView, R.drawable.exam_icon_bjbg_parent, mContext);
                setTopDrawable(pkView, R.drawable.exam_icon_parent_cjpk, mContext);
                setTopDrawable(crossView, R.drawable.exam_icon_parent_bjcy, mContext);
                setTopDrawable(simulationView, R.drawable.exam_icon_parent_mncj, mContext);
                teacherCommentIcon.setImageResource(R.drawable.home_sign_teacher_red);
                wrongBookIcon.setImageResource(R.drawable.home_sign_ctb_red);
            } else {
                teacherCommentIcon.setImageResource(R.drawable.home_sign_teacher_yellow);
                wrongBookIcon.setImageResource(R.drawable.home_sign_ctb_yellow);
                setTopDrawable(gossipView, R.drawable.exam_icon_xs_bjbg, mContext);
                setTopDrawable(pkView, R.drawable.exam_icon_xs_cjpk, mContext);
                setTopDrawable(crossView, R.drawable.exam_icon_xs_bjcy, mContext);
                setTopDrawable(simulationView, R.drawable.exam_icon_xs_mncj, mContext);
            }
        }

        /**
         * Chooses the badge to the right of the exam name. Parent members get a VIP badge; parents
         * whose item has analysisStatus 1 get a purchased badge; everyone else gets none.
         */
        public void bindNameAndHelp(boolean isHeader, HistoryExam.ListBean item) {
            Drawable drawable = null;
            if (HfsApp.getInstance().isParentClient()) {
                if (StudentInfoSPCache.isMember()) {
                    drawable = mContext.getResources().getDrawable(
                            isHeader ? R.drawable.icon_exam_vip : R.drawable.vip_icon_huiyuan);
                    tipHelpIcon.setOnClickListener(v -> {
                        showHelpDialog(v, "您是好分数会员，可查看所有考试的专属成绩分析报告和使用巩固提升功能");
                    });
                    // The VIP badge uses fixed 32 by 30 pixel bounds; the purchased badge uses its
                    // intrinsic size.
                    drawable.setBounds(0, 0, 32, 30);
                } else if (item != null && item.getAnalysisStatus() == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.exam_item_icon_yg);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tipHelpIcon.setOnClickListener(
                            v -> showHelpDialog(v, "您已购买本场考试的专属成绩分析报告，可查看本场考试的学情报告和使用巩固提升功能"));
                }
            }

            tipHelpIcon.setImageResource(isHeader ? R.drawable.icon_exam_header_wh : R.drawable.ic_icon_help_bg);
            // The help icon is shown and clickable only when a badge was chosen, so its click
            // listener can't fire without a badge.
            tipHelpIcon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
            tipHelpIcon.setEnabled(drawable != null);
            nameView.setCompoundDrawables(null, null, drawable, null);
        }

        private void showHelpDialog(View view, String text) {
            // The Kotlin lambdas must return Unit.INSTANCE when called from Java; the positive
            // button's callback does nothing beyond that.
            AfdDialogsKt.createDialog(view.getContext(), (DialogView1b dialog) -> {
                dialog.setContent(text);
                dialog.setDialogTitle("说明");
                dialog.setPositiveButton("知道了", true, (inDialog, v) -> {
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }).show();
        }

        public void setWrongBookVisible(boolean withCtb) {
            if (withCtb) {
                wrongBookIcon.setVisibility(View.VISIBLE);
            } else {
                wrongBookIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Returns true and hides jiLayout only when gossip, PK, simulation and cross are all gone;
         * the liankao and wrong-book entries are not counted.
         */
        public boolean updateJiVisibility() {
            if (gossipView.getVisibility() == View.GONE
                    && pkView.getVisibility() == View.GONE
                    && simulationView.getVisibility() == View.GONE
                    && crossView.getVisibility() == View.GONE) {
                jiLayout.setVisibility(View.GONE);
                return true;
            }
            jiLayout.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void setBlurredBackground(View topLayout, int resId) {
        // Decodes the resource at full size, blurs it with 7dp converted to pixels, and sets the
        // result as the view's background.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        bitmap = ImageUtils.blurBitmap(bitmap, CommonUtils.dp2px(7));
        Drawable topLayoutBgDrawable = new BitmapDrawable(null, bitmap);
        topLayout.setBackground(topLayoutBgDrawable);
    }

    private void showExamModeDialog(ExamMode mode) {
        String[] desArr = null;
        // THREE_ONE_TWO uses content312; any other mode, in practice THREE_THREE from the callers,
        // uses content33.
        if (mode == ExamMode.THREE_ONE_TWO) {
            desArr = mContext.getResources().getStringArray(R.array.content312);
        } else {
            desArr = mContext.getResources().getStringArray(R.array.content33);
        }

        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(mContext);
        View contentView = LayoutInflater.from(mContext).
                inflate(R.layout.layout_exam_mode_content, null);
        TextView textView = (TextView) contentView.findViewById(R.id.text1);
        textView.setText(R.string.exam_mode_title);
        LinearLayout desContent = (LinearLayout) contentView.findViewById(R.id.desContent);
        // One TextView per description line, each with a 5dp top margin.
        for (String desItem : desArr) {
            TextView desView = new TextView(mContext);
            desView.setText(desItem);
            desView.setTextColor(ContextCompat.getColor(mContext, R.color.c10));
            // Uses pixel units because getDimensionPixelSize has already converted the dimension.
            desView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.T05));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, CommonUtils.dp2px(5), 0, 0);
            desView.setLayoutParams(layoutParams);
            desContent.addView(desView);
        }
        builder.setTitle("新高考说明").setView(contentView).setPositiveButton(R.string.i_know, null);
        builder.create().show();
    }

    /**
     * The listener is set before visibility and stays attached while hidden; clicks open the
     * gossip page through openGossip.
     */
    private void bindGossipView(TextView gossipView, boolean openGossip, HistoryExam.ListBean item) {
        gossipView.setOnClickListener(v -> {
            UmengEvent.onEvent(mContext, "exam_kslb_Bbgbg");
            openGossip(item);
        });
        gossipView.setVisibility(openGossip ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown only when the bean reports at least one wrong-book paper.
     */
    private void bindCtbView(TextView ctbView, HistoryExam.ListBean item, String title) {
        ctbView.setText(item.getCtbTip());
        ctbView.setVisibility(item.getCtbPaperCount() > 0 ? View.VISIBLE : View.GONE);
        ctbView.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // For example, examId "123" with liankao status 1 builds
            // "#/liankao/ctb?examId=123&examName=<title>&liankaoStatus=1" and passes it to
            // Constants.getH5Url.
            intent.putExtra("url", Constants.getH5Url("#/liankao/ctb?examId=" + item.getExamId()
                    + "&examName=" + title + "&liankaoStatus=" + item.getLiankaoStatus()));
            mContext.startActivity(intent);
        });
    }

    /**
     * 打开 考后吐槽
     */
    private void openGossip(HistoryExam.ListBean item) {
        // Same unlock rule as openLiankaoReport, but using the bean's gossio flag and the gossip
        // virtual good.
        if (!ExamPref.isMember() && item.getGossioVisible() != 1) {
            // Records the purchase path before the consume call, whatever its result.
            BuyMemberPathHelp.recordPath(mContext, "hy112");
            mConsumeActivity.consumeByDataKey((BaseActivity) mContext,
                    VirtualGoodCode.FUNCTION_EXAM_GOSSIP,
                    item.getExamId()
            ).subscribeWith(new YxSubscriber<YxHttpResult>() {
                @Override
                public void onResult(YxHttpResult yxHttpResult) {
                    if (yxHttpResult.isSuccess()) {
                        // Marks the bean so later clicks open GossipActivity directly.
                        item.setGossioVisible(1);
                        Intent intent = new Intent(mContext, GossipActivity.class);
                        intent.putExtra("examId", item.getExamId());
                        intent.putExtra("examMode", item.getMode());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(mContext, GossipActivity.class);
            intent.putExtra("examId", item.getExamId());
            intent.putExtra("examMode", item.getMode());
            mContext.startActivity(intent);
        }
    }

    /**
     * Places the drawable above the text at a fixed 27dp square, whatever its intrinsic size.
     */
    private void setTopDrawable(TextView textView, int drawableRes, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, CommonUtils.dp2px(27), CommonUtils.dp2px(27));
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Unlike the simulation and cross entries, the PK listener is attached only when enabled and
     * does not re-check the config at click time.
     */
    private void bindPkView(View pkView, String examId) {
        if (!schoolConfig.isExamPK(examId)) {
            pkView.setVisibility(View.GONE);
        } else {
            pkView.setVisibility(View.VISIBLE);
            pkView.setOnClickListener(v -> {
                UmengEvent.onEvent(mContext, "exam_cjbg_Bcjpk");
                UmengEvent.onEvent(mContext, "exam_cjbg_cjpk_Bkspk");

                Intent intent = new Intent(mContext, ScorePkActivity.class);
                intent.putExtra("examId", examId);
                mContext.startActivity(intent);
            });
        }
    }

    void bindCrossView(View rootView, HistoryExam.ListBean item) {
        if (!schoolConfig.isCross(item.getExamId())) {
            rootView.setVisibility(View.GONE);
            // The early return skips attaching a listener, so a hidden view keeps whatever
            // listener it had before.
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(v -> {
            UmengEvent.onEvent(mContext, "exam_cjbg_Bbjcy");
            // Re-checked at click time so a config reloaded after binding is honoured.
            if (schoolConfig.isCross(item.getExamId())) {
                UmengEvent.onEvent(mContext, "exam_cjbg_bjcy_Bkscy");
                Intent intent = new Intent(mContext, ClassCrossActivity.class);
                intent.putExtra("extra_trend", item);
                mContext.startActivity(intent);
            } else {
                showNotInSchoolDialog();
            }
        });
    }

    /**
     * Shared fallback for simulation and cross clicks when the school lacks the service.
     */
    void showNotInSchoolDialog() {
        DialogUtil.createDialogBuilder(mContext, "你所在学校暂无此服务")
                .setPositiveButton(R.string.i_know, null).create().show();
    }

    /**
     * Public so that callers outside the adapter can open the same report the analysis buttons
     * open.
     */
    public void openScoreReport(String examId) {
        UmengEvent.onEvent(mContext, "exam_kslb_Bcjbg");
        Intent intent = new Intent(mContext, ScoreReportActivity.class);
        intent.putExtra("extra_examid", examId);
        mContext.startActivity(intent);
    }
}
