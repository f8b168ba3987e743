/*
 * Shows how the student's exam rank would place in other classes, with a presenter doing the
 * loading, crossing, buying and share reporting. onCreate binds the Trend passed in the intent and
 * wires the back and share title-bar buttons. It then asks the presenter for the exam overview and
 * the cross info for that exam id. The bound CrossInfo is the shared state: refreshInfo sets it,
 * and the share callback, onShareRewarded, onBuySuccess and onCrossResult read or change it. A
 * left count of -1 is shown as unlimited member use; any other value is shown as the remaining
 * number of chances.
 */
package com.allalix.haofenshu.score.classCross;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.cache.ExamCache;
import com.allalix.haofenshu.databinding.ClassCrossBinding;
import com.allalix.haofenshu.databinding.CrossRecordItemBinding;
import com.allalix.haofenshu.mine.membercenter.MemberCenterActivity;
import com.allalix.haofenshu.mine.rechargeCenter.RechargeActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.utils.ShareResultCallback;
import com.allalix.networkmodule.subscriber.HttpObserver;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.ui.dialog.DialogFactory;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.List;

import rx.Observable;

public class ClassCrossActivity extends BaseActivity implements ClassCrossContract.ClassCrossView{
    private ClassCrossContract.ClassCrossPresenter presenter;
    private ClassCrossBinding binding;
    private Trend trend;
    /**
     * Intent key for the Trend. onCreate casts the extra and calls getExamId on it with no null
     * check, so the caller must always supply a Serializable Trend.
     */
    public static final String extraTrend = "extra_trend";

    /**
     * Created on the first share tap and reused afterwards; onDestroy drops the reference.
     */
    private ShareHelper shareHelper;
    private LayoutInflater inflater;
    private ViewGroup recordContainer;
    private TextView freeCountText;
    private TextView shareTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the entry analytics event before the layout is set.
        recordEvent("ks_bjcy_self_in");
        binding = DataBindingUtil.setContentView(this,R.layout.activity_class_cross);
        presenter = new ClassCrossPresenterImpl(this);
        trend = (Trend) getIntent().getSerializableExtra(extraTrend);
        binding.setTrend(trend);
        binding.setActivity(this);
        inflater = LayoutInflater.from(this);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);
        // The right title button opens the share board. Choosing a platform logs an event and
        // shares fixed title, text, icon and download link.
        binding.titleBar.setOnRightButtonClickListener(v -> {
            if (shareHelper == null) {
                shareHelper = new ShareHelper(this);
            }
            shareHelper.showShareBoard(new ShareHelper.ShareListener() {
                @Override
                public void onPlatformSelected(SHARE_MEDIA target) {
                    MobclickAgent.onEvent(ClassCrossActivity.this,"click_classcross_rank_share");
                    shareHelper.share("优学通是由于使用优学通阅卷的学校的学生使用的查分，查排名，看解析，提成绩的学习应用",
                            "我正在使用优学通进行班级穿越，邀请你也来试试。", R.drawable.share_app_icon,
                            "http://m.app.example/download.html", new ShareResultCallback(ClassCrossActivity.this) {
                                @Override
                                public void onError(SHARE_MEDIA arg0, Throwable arg1) {
                                    super.onError(arg0, arg1);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA arg0) {
                                    super.onResult(arg0);
                                    // Reports the share only when cross info has already been
                                    // bound and is not yet flagged as shared. This keeps one
                                    // loaded state from being reported twice.
                                    CrossInfo info = binding.getCrossInfo();
                                    if (info != null && !info.isShare()) {
                                        presenter.reportShare(trend.getExamId());
                                    }
                                }
                            });
                }
            });
        });

        recordContainer = binding.llRecords;
        freeCountText = binding.tvFreeCount;
        shareTipText = binding.tvShareTip;
        // All three presenter calls are keyed by the trend's exam id, so trend must be set before
        // this point.
        presenter.loadExamOverview(trend.getExamId());
        presenter.loadCrossInfo(trend.getExamId());
        presenter.start(trend);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. The flag is marked right after the dialog is shown, so later
        // resumes can see that the tip was already displayed.
        if (AppConfig.shouldShowCrossTip(this)) {
            DialogFactory.createTitledMessageBuilder(this, "建议等待所有科目成绩发布完毕后使用班级穿越，否则穿越结果仅为当前已发布科目的排名。", "温馨提示")
                    .setPositiveButton(R.string.i_know, null).create().show();
            AppConfig.markCrossTipShown(this);
        }
    }

    @Override
    public void showClassPicker(CrossInfo info) {
        if (info != null) {
            // With no other class names there is nothing to pick. A message dialog is shown and
            // the picker is never built.
            if (info.getClassNames() == null || info.getClassNames().size() == 0) {
                DialogFactory.createMessageBuilder(this, "只有一个班，没有能穿越的班级哦！").setPositiveButton("确定", null).setNegativeButton(R.string.cancel, null).create().show();
                return;
            }
            List<CrossRecord> candidates = presenter.getCrossCandidates(info);
            // The second argument is true when the user has a limited quota, meaning left is not
            // the unlimited value -1.
            ClassPickerDialog dialog = new ClassPickerDialog(this, info.getLeft() != -1);
            dialog.setData(candidates);
            DialogFactory.createViewBuilder(this, dialog)
                    .setPositiveButton("我要穿越", (dialogInterface, which) -> onClassPicked(dialog, dialogInterface, which))
                    .setNegativeButton(R.string.cancel, null)
                    .setTitle("选择我要穿越的班级")
                    .create().show();
        }
    }

    /**
     * An empty selection only shows a toast. A class name is passed to the presenter together with
     * the current trend.
     */
    private void onClassPicked(ClassPickerDialog picker, DialogInterface dialog, int which) {
        String className = picker.getSelectedClassName();
        if (TextUtils.isEmpty(className)) {
            Toast.makeText(this, "请先选择班级", Toast.LENGTH_SHORT).show();
        } else {
            presenter.crossClass(className, trend);
        }
    }

    /**
     * 打开会员中心
     */
    @Override
    public void openMemberCenter() {
        startActivity(new Intent(this, MemberCenterActivity.class));
    }

    /**
     * 分享成功后增加一次穿越机会
     */
    @Override
    public void onShareRewarded() {
        // Requires refreshInfo to have bound a CrossInfo first. It marks the share as used and
        // adds one chance, for example 0 becomes 1. The redraw then hides the share tip.
        CrossInfo info = binding.getCrossInfo();
        info.setShare(true);
        info.setLeft(info.getLeft() + 1);
        refreshInfo(info);
    }

    @Override
    public void onCrossResult(List<CrossRecord> selected, boolean crossAll) {
        // Crossing every class shows a generic success message. Otherwise the first selected
        // record's class name and rank fill an HTML success string.
        if (crossAll) {
            showSuccessDialog(getString(R.string.cross_all_class_success));
            presenter.loadCrossInfo(trend.getExamId());
        } else {
            if (selected != null && selected.size() > 0) {
                CrossRecord record = selected.get(0);
                // The record carries its own left count. If it differs from the bound count, that
                // value is cached for this exam. For example, bound 2 and record 1 caches 1. Cross
                // info is then reloaded.
                int origin = record.getLeft();
                showSuccessDialog(Html.fromHtml(getString(R.string.cross_class_success,record.getClassName(),record.getRank())));
                if (binding.getCrossInfo().getLeft() != origin) {
                    ExamCache.getInstance().saveCrossLeft(trend.getExamId(),origin);
                }
                presenter.loadCrossInfo(trend.getExamId());
            }
        }
    }

    /**
     * Inflates the success layout without a parent, sets the message and shows it with one
     * acknowledge button.
     */
    private void showSuccessDialog(CharSequence message) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cross_success, null);
        builder.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.tv_cross_success);
        textView.setText(message);
        builder.setPositiveButton(R.string.i_know, null);
        builder.create().show();
    }

    @Override
    public void refreshInfo(CrossInfo info) {
        binding.setCrossInfo(info);
        String numberText, shareTipContent;
        // A null info shows a zero count and hides the share tip. The record list is not cleared
        // in this branch.
        if (info == null) {
            numberText = getString(R.string.over_free_number, 0) + "机会";
            freeCountText.setText(Html.fromHtml(numberText));
            shareTipText.setVisibility(View.GONE);
        } else {
            // The count text has three cases. -1 gives the unlimited message and no tip. Above 0
            // appends a plain or "free" chance suffix depending on hasBought. Zero or below
            // appends the plain suffix. Both numeric cases show the share tip until a share is
            // recorded. For example, left 2, not bought and not shared gives "free" text with the
            // tip visible.
            if (info.getLeft() == -1) {
                numberText = "";
                numberText += "尊敬的会员,您可以无限制使用班级穿越";
                shareTipContent = "";
            } else {
                numberText = "";
                numberText += getString(R.string.over_free_number, info.getLeft());
                if (info.getLeft() > 0) {
                    numberText += info.isHasBought() ? "机会" : "免费机会";
                    shareTipContent = info.isShare() ? "" : "分享应用可免费增加1次试用机会";
                } else {
                    numberText += "机会";
                    shareTipContent = info.isShare() ? "" : "分享应用可免费增加1次试用机会";
                }
            }
            freeCountText.setText(Html.fromHtml(numberText));
            if (!TextUtils.isEmpty(shareTipContent)) {
                shareTipText.setVisibility(View.VISIBLE);
                shareTipText.setText(shareTipContent);
            } else {
                shareTipText.setVisibility(View.GONE);
            }

            List<CrossRecord> list = info.getRecords();
            // Clearing first stops repeated refreshes from stacking old rows under new ones.
            recordContainer.removeAllViews();
            if (list != null && list.size() > 0) {
                // One unbound copy of the row layout is attached directly, ahead of the record
                // rows.
                DataBindingUtil.inflate(inflater, R.layout.item_cross_record, recordContainer,true);
                // The comparator swaps its arguments, so larger times sort first. Comparing times
                // 5 and 9 gives t1=9 and t2=5, which returns 1, so 9 comes before 5. The
                // subscription is handed to addSubscription.
                addSubscription(Observable.from(list).sorted((crossRecord, crossRecord2) -> {   //time desc
                    long t1 = crossRecord2.getTime();
                    long t2 = crossRecord.getTime();
                    return t1 < t2 ? -1 : t1 == t2 ? 0 : 1;
                }).subscribe(new HttpObserver<CrossRecord>() {
                    @Override
                    public void onSuccess(CrossRecord record) {
                        // Inflated without attaching and then added by hand. Rows land in the
                        // sorted emission order, newest first.
                        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_cross_record, recordContainer, false);
                        CrossRecordItemBinding itemBinding = (CrossRecordItemBinding)binding;
                        itemBinding.setRecord(record);
                        recordContainer.addView(itemBinding.getRoot());
                    }
                }));
            } else {
                // A null or empty record list shows the no-record layout instead.
                inflater.inflate(R.layout.item_cross_norecord, recordContainer,true);
            }
        }

    }

    @Override
    public void showOverview(ExamOverView examOverview) {
        binding.setExamOverView(examOverview);
    }

    @Override
    public void showBuyCreditsDialog(int credits) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        // Confirming shows a progress indicator, logs the buy event and asks the presenter to buy
        // one cross for this exam.
        builder.setTitle("购买穿越班级次数").setView(view).setPositiveButton("3学币购买1次", (dialog, which) -> {
            showProgress("正在购买");
            MobclickAgent.onEvent(this,"click_classcross_rank_buy");
            presenter.buyCross(trend.getExamId());
        }).setNegativeButton(R.string.close, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        StringBuffer buffer = new StringBuffer();
        buffer.append("你的学币余额为：").append(credits).append("\n你的免费使用次数已经用完，").append("您将要使用3学币购买1次穿越机会，确认吗？");
        message.setText(buffer.toString());
        // Left-aligned with a scrolling movement method, so text longer than the dialog can be
        // scrolled.
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void showRechargeDialog(int credits) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        // Confirming logs the recharge event and opens the recharge screen with extra_page set to
        // 1.
        builder.setTitle("购买穿越班级次数").setView(view).setPositiveButton("去充值学币", (dialog, which) -> {
            MobclickAgent.onEvent(this,"click_classcross_rank_recharge");
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("extra_page", 1);
            startActivity(intent);
        }).setNegativeButton(R.string.close, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        StringBuffer buffer = new StringBuffer();
        buffer.append("你的学币余额为：").append(credits).append("\n你的免费使用次数已经用完，").append("您可以充值会员无限制穿越或使用3学币购买1次试用机会。");
        message.setText(buffer.toString());
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void onBuySuccess(int left) {
        Toast.makeText(this, "学币购买成功", Toast.LENGTH_SHORT).show();
        CrossInfo info = binding.getCrossInfo();
        // Takes the count given by the caller rather than adding to the old one. Marking hasBought
        // switches the count suffix to the plain wording on refresh.
        info.setLeft(left);
        info.setHasBought(true);
        refreshInfo(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the lazily created helper.
        if (shareHelper != null) {
            shareHelper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so share callbacks can finish after
        // returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
