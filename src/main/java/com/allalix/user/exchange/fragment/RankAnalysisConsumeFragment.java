/*
 * Fragment for a ranking-analysis exchange page. It shows a notice listing which ranking and
 * average figures the school config hides for one exam, plus a banner image whose click action
 * depends on ad data set from outside. The exam id comes through newInstance arguments, views are
 * bound by hand in viewBind, and onCreateView fills the notice after loading the config. The host
 * calls setAdata and setImageUrl, and the banner click reads adData only when tapped.
 */
package com.allalix.user.exchange.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.Utils;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.ui.PercentImageView;
import com.allalix.user.R;
import com.allalix.user.exchange.ConfigInfo;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;

public class RankAnalysisConsumeFragment extends BaseFragment {
    public static final String TAG = "RankAnalysisConsumeFragment";
    TextView sweetTip;
    PercentImageView bannerImage;
    private View rootView;
    private String examId;
    private SchoolConfig schoolConfig;
    private CreditTickets creditTickets;
    private AdData adData;

    /**
     * Storing examId in the arguments lets it survive fragment recreation; onCreate reads it back
     * and leaves it null when no arguments were set.
     */
    public static RankAnalysisConsumeFragment newInstance(String examId) {
        RankAnalysisConsumeFragment fragment = new RankAnalysisConsumeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    void refreshSweetTip() {
        // A rank type of 1 for class or grade adds that position to the hidden list, and a false
        // isClassAvg or isGradeAvg adds that average.
        boolean hideClass = schoolConfig.getRankType(examId, "config_type_class") == 1;
        String tuijima = "";
        if (hideClass) {
            tuijima += "班级所处位置，";
        }
        if (schoolConfig.getRankType(examId, "config_type_grade") == 1) {
            tuijima = tuijima + "年级所处位置，";
        }
        if (!schoolConfig.isClassAvg(examId)) {
            tuijima = tuijima + "班级平均分，";
        }
        if (!schoolConfig.isGradeAvg(examId)) {
            tuijima = tuijima + "年级平均分，";
        }
        if (TextUtils.isEmpty(tuijima)) {
            sweetTip.setVisibility(View.GONE);
        } else {
            sweetTip.setVisibility(View.VISIBLE);
            // Each item ends with a full-width comma, so this drops the trailing one. For example,
            // class rank type 1 plus a false isGradeAvg gives class position and grade average
            // joined by a single comma.
            tuijima = tuijima.substring(0, tuijima.length() - 1);
            String subTuijima;
            // Only the verb differs: exchange when ShieldUtil.isShielded() is true, buy otherwise.
            if (ShieldUtil.isShielded()) {
                subTuijima = "。兑换报告后您将无法查看相关数据，请谨慎兑换报告。";
            } else {
                subTuijima = "。购买报告后您将无法查看相关数据，请谨慎购买报告。";
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder("温馨提示：");
            ssb.append("根据相关政策要求，本场考试已经屏蔽了" + tuijima + subTuijima);
            // Colors just the first five characters, the warm-tip label and its full-width colon,
            // with r01.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r01)), 0, 5,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sweetTip.setText(ssb);
        }
    }

    void openReport() {
        if (adData != null) {
            // Mode 2 opens recharge only when not shielded and otherwise does nothing. Mode 3
            // passes the ad target to WXUtil. Any other mode, or no ad data, opens the fixed web
            // page in WebViewActivity.
            if (adData.getMode() == 2) {
                if (!ShieldUtil.isShielded()) {//有充值功能就显示直充功能
                    ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
                }
            } else if (adData.getMode() == 3) {
                WXUtil.copyAccountNameAndOpenWeChat(getActivity(), adData.getTarget());
            } else {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Constants.buildMobileWebUrl("https://mobile.score-app.example/uni_modules/report-module/examPages/academicReport/reportExample?current=0"));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", Constants.buildMobileWebUrl("https://mobile.score-app.example/uni_modules/report-module/examPages/academicReport/reportExample?current=0"));
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examId = getArguments().getString("examId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, but views are rebound
        // and the tip is rebuilt from a freshly fetched config each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rank_analysis_consume, container, false);
        }
        viewBind(this, rootView);
        schoolConfig = ConfigInfo.getSchoolConfig();
        // Must follow viewBind and the config fetch, since refreshSweetTip uses both sweetTip and
        // schoolConfig.
        refreshSweetTip();

        return rootView;
    }

    public void setAdata(AdData adData) {
        this.adData = adData;
    }

    /**
     * bannerImage is set only in viewBind, so this must be called after onCreateView; an empty url
     * leaves the current image unchanged.
     */
    public void setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        GlideUtil.displayImage(getContext(), imageUrl, R.drawable.scores_img_banner, bannerImage);
    }

    public void setmCreditTickets(CreditTickets creditTickets) {
        this.creditTickets = creditTickets;
    }

    @UiThread
    public void viewBind(RankAnalysisConsumeFragment target, View view) {
        target.sweetTip = Utils.findRequiredViewAsType(view, R.id.sweetTipTv, "field 'mSweetTipTv'", TextView.class);
        target.bannerImage = Utils.findRequiredViewAsType(view, R.id.piv_banner, "field 'mPivBanner'", PercentImageView.class);
        // The listener calls openReport when tapped, so ad data set after binding still decides
        // the action.
        target.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                target.openReport();
            }
        });
    }
}
