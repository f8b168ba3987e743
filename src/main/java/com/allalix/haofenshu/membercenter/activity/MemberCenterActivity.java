/*
 * Member center screen: a membership status header, six privilege entries and a
 * question-and-answer list. The header is drawn from UserPrefs by refreshMemberState, which runs
 * during set-up, again after a successful payment-info request has been stored in UserPrefs, and
 * on each ReChargeEvent delivered through EventBus on the main thread. The recharge button opens
 * RechargeActivity only when a student is bound. Each privilege row opens PrivilegeActivity with
 * its own PrivilegeType. The EventBus registration made in onCreate is matched by the unregister
 * in onDestroy.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.entity_v2.RePaymentInfo;
import com.allalix.haofenshu.mine.presenter.MinePresenter;
import com.allalix.haofenshu.utils.ImageLoader;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initViews and used by refreshMemberState, so initViews must run before any
     * status refresh.
     */
    private TextView vipText, timeText, rechargeButton; //会员，开通时间，充值
    private ImageView userHeadView, vipIcon, memberStateIcon;
    /**
     * Read from string-array resources and paired by index: row i shows questions[i] with
     * answers[i].
     */
    private String[] questions, answers;
    private YxTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        titleBar = (YxTitleBar) findViewById(R.id.title);
        // The avatar and VIP icon are looked up before initViews because initViews ends by calling
        // refreshMemberState, which changes their visibility.
        userHeadView = (ImageView) findViewById(R.id.iv_member_center_userhead);
        vipIcon = (ImageView) findViewById(R.id.iv_member_center_vip_icon);
        titleBar.setBottomLine(false);
        titleBar.setOnLeftButtonClickListener(new MemberCenterLeftListener(this));
        titleBar.setOnRightButtonClickListener(new MemberCenterRightListener( this));

        // initViews runs before EventBus registration, so every view refreshMemberState touches is
        // assigned before a ReChargeEvent can arrive.
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling back into this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refreshMemberState changes views; it reads whatever
     * UserPrefs holds at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(ReChargeEvent event) {
        refreshMemberState();
    }

    private void initViews() {
        vipText = (TextView) findViewById(R.id.tv_member_vip);
        timeText = (TextView) findViewById(R.id.tv_member_time);
        rechargeButton = (TextView) findViewById(R.id.tv_member_recharge_btn);
        memberStateIcon = (ImageView) findViewById(R.id.iv_mine_member_state);

        rechargeButton.setOnClickListener(this);
        findViewById(R.id.ll_znlx).setOnClickListener(this);
        findViewById(R.id.ll_tfjh).setOnClickListener(this);
        findViewById(R.id.ll_fxbg).setOnClickListener(this);
        findViewById(R.id.ll_ctb).setOnClickListener(this);
        findViewById(R.id.ll_hlxxzy).setOnClickListener(this);
        findViewById(R.id.ll_yxhxx).setOnClickListener(this);

        questions = getResources().getStringArray(R.array.member_questions);
        answers = getResources().getStringArray(R.array.member_answers);
        ViewGroup group = (ViewGroup) findViewById(R.id.ly_member_question);
        // The loop is bounded by questions.length alone, so the answers array must have at least
        // as many entries as questions, or answers[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < questions.length; i++) {
            // Inflated with attachToRoot false so the row gets the group's layout params; it is
            // then added explicitly by addView below.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_common_question, group, false);
            View commonLine = view.findViewById(R.id.view_common_line);
            // Only the first row hides its view_common_line; every later row keeps it.
            if (i == 0) {
                commonLine.setVisibility(View.GONE);
            }
            TextView question = (TextView) view
                    .findViewById(R.id.tv_question);
            TextView answer = (TextView) view.findViewById(R.id.tv_answer);
            question.setText(questions[i]);
            answer.setText(answers[i]);
            group.addView(view);
        }
        // The cached state is drawn at once, then loadPaymentInfo asks the server. Its response
        // arrives in onRequestSuccess, which saves it and redraws.
        refreshMemberState();
        new MinePresenter(this).loadPaymentInfo();
    }

    @Override
    public <T> void onRequestSuccess(String requestUrl, YxHttpResult<T> result) {
        super.onRequestSuccess(requestUrl, result);
        if (requestUrl.equals(YXServerAPI.paymentInfoUrl)) {
            // The save has to come before refreshMemberState, because that method reads only
            // UserPrefs and never the response itself.
            UserPrefs.savePaymentInfo((RePaymentInfo) result.getData());
            refreshMemberState();
        }
    }

    @Override
    public void onRequestFailure(String requestUrl, YxHttpResult result) {
        super.onRequestFailure(requestUrl, result);
        // A failure only shows the result's message; the header keeps its previously drawn state.
        result.showMessage(this);
    }

    /**
     * Chooses one of three states. Active VIP shows the expiry date. isVip false with a nonzero
     * expire time counts as expired. An expire time of 0 counts as never a member. In the first
     * two states the button reads xufei, the avatar is loaded and the VIP icon hidden. In the
     * third, the avatar is hidden and the button is enabled only when a student id is stored.
     */
    private void refreshMemberState() {
        if (UserPrefs.isVip()) {
            timeText.setVisibility(View.VISIBLE);
            rechargeButton.setText(R.string.xufei);
            long expireTime = UserPrefs.getVipExpireTime();
            // Concatenating with "" turns whatever Utils.formatDate returns into the displayed
            // String.
            timeText.setText("" + Utils.formatDate(expireTime));
            if (!UserPrefs.getDisplayName().isEmpty()) {
                vipText.setText(UserPrefs.getDisplayName());
            } else {
                vipText.setText("欢迎您!尊敬的会员");
            }
            memberStateIcon.setImageResource(R.drawable.mine_icon_member);
            userHeadView.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.GONE);
            ImageLoader.loadImage(this, UserPrefs.getAvatar(), R.drawable.bitmap_student,
                    userHeadView);
        } else if (UserPrefs.getVipExpireTime() != 0) {
            timeText.setVisibility(View.VISIBLE);
            rechargeButton.setText(R.string.xufei);
            timeText.setText("您的会员已过期");
            if (!UserPrefs.getDisplayName().isEmpty()) {
                vipText.setText(UserPrefs.getDisplayName());
            } else {
                vipText.setText("欢迎您!尊敬的会员");
            }
            memberStateIcon.setImageResource(R.drawable.mine_icon_member_none);
            userHeadView.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.GONE);
            ImageLoader.loadImage(this, UserPrefs.getAvatar(), R.drawable.bitmap_student,
                    userHeadView);
        } else {
            // An empty stored student id disables the button and applies the greyed background and
            // c01_30 text colour.
            if (UserPrefs.getStudentId().isEmpty()) {
                rechargeButton.setEnabled(false);
                rechargeButton.setBackgroundResource(R.drawable.bg_mine_member_notbindstuent);
                rechargeButton.setTextColor(getResources().getColor(R.color.c01_30));
            } else {
                rechargeButton.setTextColor(getResources().getColor(R.color.r11));
                rechargeButton.setBackgroundResource(R.drawable.bg_mine_login);
                rechargeButton.setEnabled(true);
            }
            memberStateIcon.setImageResource(R.drawable.mine_icon_member_none);
            vipIcon.setVisibility(View.VISIBLE);
            userHeadView.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            rechargeButton.setText("");
            vipText.setText("成为会员，快人一步");
            timeText.setText("掌握高效学习方法,每天花费不到1元");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh Intent is built per click; only the recharge path adds extra_page 0.
        Intent intent = new Intent();
        switch (id) {
            case R.id.tv_member_recharge_btn:
                // Recharge requires a bound student. Without one the user sees only a toast and no
                // activity opens. The analytics event is logged only when the activity is started.
                if (App.hasBindStudent()) {
                    MobclickAgent.onEvent(this, "click_addvalue_service_member_recharge");
                    intent.setClass(this, RechargeActivity.class);
                    intent.putExtra("extra_page", 0);
                    startActivity(intent);
                }else {
                    Utils.showToast(this, "需要先绑定学生才能使用会员功能");
                }

                break;
            // Each privilege row differs only in the PrivilegeType passed under
            // "extra_privilege_type".
            case R.id.ll_znlx:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.ZNLX);
                startActivity(intent);
                break;
            case R.id.ll_tfjh:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.TIFEN);
                startActivity(intent);
                break;
            case R.id.ll_fxbg:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.QUANKE);
                startActivity(intent);
                break;
            case R.id.ll_ctb:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.CUOTIBEN);
                startActivity(intent);
                break;
            case R.id.ll_hlxxzy:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.ZIYUAN);
                startActivity(intent);
                break;
            case R.id.ll_yxhxx:
                intent.setClass(this, PrivilegeActivity.class);
                intent.putExtra("extra_privilege_type", PrivilegeActivity.PrivilegeType.YXHXX);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
