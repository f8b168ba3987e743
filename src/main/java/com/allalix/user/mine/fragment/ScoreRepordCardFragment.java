/*
 * Shows one exam report right card with its validity period and lets the user activate it.
 * onCreateView inflates the view once and fills it from the card passed in by newInstance. Tapping
 * the activation row either asks the user to bind a student first or opens a confirmation dialog.
 * Confirming calls the presenter's activateCard with the card id, and onActiveSuccess asks a
 * WalletActivity host to reload its data.
 */
package com.allalix.user.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.bind.activity.BindStudentActivity;
import com.allalix.user.mine.activity.WalletActivity;
import com.allalix.user.mine.presenter.PaymentContract;
import com.allalix.user.mine.presenter.ScoreCardPresenter;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.userCenter.entity.ExamReportRightCard;

public class ScoreRepordCardFragment extends BaseFragment implements PaymentContract.ScoreCardView {
    @BindView(R2.id.scoreCardRecordRl)
    RelativeLayout mActivieRl;
    @BindView(R2.id.scoreCardPeriodTv)
    TextView mScoreCardPeriodTv;
    private View rootView;
    private ExamReportRightCard rightCard;
    /**
     * Stays empty when the card has no id; this is the value activateCard receives.
     */
    private String cardId = "";

    private PaymentContract.ScoreCardPresenter presenter;


    private void bindStudent() {
        // Opens the bind screen for a result with BindStudentActivity.REQUEST_CODE, which that
        // screen sets as RESULT_OK after a successful bind.
        DialogUtil.createBuilder((requireContext()), "绑定考生才能激活权益卡~", "权益确认")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去绑定", (dialog, which) -> startActivityForResult(new Intent(requireActivity(), BindStudentActivity.class), BindStudentActivity.REQUEST_CODE))
                .create()
                .show();
    }

    private void showActivateDialog() {
        // A one-element array lets the check listener, which is built before the dialog exists,
        // reach the dialog once it is created below.
        YxAlertDialog[] dialogs = new YxAlertDialog[1];
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_score_card_active, null);
        ((TextView) view.findViewById(R.id.studentName)).setText(StudentInfoSPCache.getStudentName());
        ImageView checkIv = (ImageView) view.findViewById(R.id.checkIv);
        if (HfsApp.getInstance().isParentClient()) {
            checkIv.setImageResource(R.drawable.selector_check_child_jz);
        } else {
            checkIv.setImageResource(R.drawable.selector_check_child_xs);
        }

        // Starts checked. The toggle below keeps the positive button's enabled state equal to the check state.
        checkIv.setSelected(true);
        view.findViewById(R.id.checkStudentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIv.setSelected(!checkIv.isSelected());
                // Unchecking disables the button at index 0 and checking enables it again, so
                // activation requires the student to be confirmed.
                dialogs[0].getButton(0).setEnabled(checkIv.isSelected());
            }
        });
        TextView studentNumDes = (TextView) view.findViewById(R.id.studentNumDes);
        TextView studentNumTv = (TextView) view.findViewById(R.id.studentNum);
        // Student numbers come first, exam numbers are the fallback, and otherwise both label and
        // value stay blank; a list holding 101 and 102 shows as 101,102.
        String studentNumStr = TextUtils.join(",", StudentInfoSPCache.getXuehaoList());
        if (!TextUtils.isEmpty(studentNumStr)) {
            studentNumDes.setText("学号：");
            studentNumTv.setText(studentNumStr);
        } else {
            String examNumStr = TextUtils.join(",", StudentInfoSPCache.getKaohaoList());
            if (!TextUtils.isEmpty(examNumStr)) {
                studentNumDes.setText("考号：");
                studentNumTv.setText(examNumStr);
            } else {
                studentNumDes.setText("");
                studentNumTv.setText("");
            }
        }

        builder.setTitle("权益确认")
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> presenter.activateCard(cardId));
        dialogs[0] = builder.create();
        dialogs[0].show();
    }

    public static ScoreRepordCardFragment newInstance(final ExamReportRightCard rightCard) {
        Bundle args = new Bundle();
        ScoreRepordCardFragment fragment = new ScoreRepordCardFragment();
        args.putSerializable("scoreRepordCard", rightCard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActiveSuccess() {
        // Only a WalletActivity host is refreshed; requireActivity throws if the fragment is
        // detached when this callback arrives.
        if (requireActivity() instanceof WalletActivity) {
            ((WalletActivity) requireActivity()).updateData();
        }
    }

    @OnClick(R2.id.scoreCardRecordRl)
    void showScoreCardRecord() {
        // Activation needs a bound student; otherwise the user is first asked to bind a student.
        if (HfsCommonPref.isBindStudent()) {
            showActivateDialog();
        } else {
            bindStudent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is made on every call, but the view and its contents are built only on
        // the first, because rootView is cached.
        presenter = new ScoreCardPresenter(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score_report_card, container, false);
            ButterKnife.bind(this, rootView);
            // Expects the arguments set by newInstance; without them getArguments returns null and
            // this call throws.
            rightCard = (ExamReportRightCard) getArguments().getSerializable("scoreRepordCard");
            if (null != rightCard) {
                cardId = TextUtils.isEmpty(rightCard.getId()) ? "" : rightCard.getId();
                // Status 1 hides the activation row and shows the end date as yyyy.MM.dd. Any
                // other status keeps the row visible and shows the length in days, so a quantity
                // of 30 shows as 30 days.
                if (rightCard.getActivationStatus() == 1) {
                    mActivieRl.setVisibility(View.GONE);
                    mScoreCardPeriodTv.setText("有效期至；" + DateUtils.format(rightCard.getEndTime(), "yyyy.MM.dd"));
                } else {
                    mActivieRl.setVisibility(View.VISIBLE);
                    mScoreCardPeriodTv.setText("有效期：" + rightCard.getQuantity() + "天");
                }
            }
        }

        return rootView;
    }
}
