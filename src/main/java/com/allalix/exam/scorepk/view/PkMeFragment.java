/*
 * Shows the comparison records for an exam and switches between a record list, an empty-state
 * layout and a membership prompt. The visible layout depends on whether the user is a member and
 * whether any records exist. onViewCreated reads the arguments, binds the views, shows progress
 * and asks PkMePresenter for records. The presenter answers with onComparedRecord or onEmptyView.
 * A ReChargeEvent of type "vip", received through EventBus, later reveals the list without
 * reloading. Several handlers cast getContext() to ScorePkActivity, so the fragment must be hosted
 * by that activity.
 */
package com.allalix.exam.scorepk.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.exam.scorepk.presenter.PkMePresenter;
import com.allalix.exam.scorepk.presenter.ScorePkContract;
import com.allalix.exam.scorepk.view.adapter.PkMeRecordAdapter;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.exam.entity.ComparedRecord;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkMeFragment extends BaseFragment implements ScorePkContract.PkMeView {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private LinearLayout noMemberLayout;
    private boolean isMember;
    private String examId;
    private TextView noPkDataText;
    private TextView pkSumText;
    private ImageView statusImage;
    private Button becomeMemberButton;
    private LinearLayout pkBtnLayout;
    private View rootView;
    /**
     * Set when a member sees the empty page, so onReChargeEvent can restore that page instead of
     * hiding it.
     */
    private boolean emptyShown;

    /**
     * Arguments are stored in the Bundle, so they survive recreation and are read back in
     * onViewCreated.
     */
    public static PkMeFragment getInstance(boolean isMember, String examId) {
        PkMeFragment pkMeFragment = new PkMeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember", isMember);
        bundle.putString("examId", examId);
        pkMeFragment.setArguments(bundle);
        return pkMeFragment;
    }

    /**
     * A new adapter and layout manager are built on each call, replacing any earlier list.
     */
    private void showRecords(List<ComparedRecord.RecordBean> record) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        PkMeRecordAdapter adapter = new PkMeRecordAdapter(getContext());
        adapter.setData(record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        //跳转与他人PK
        adapter.setOnItemClickListener(bean -> {
            // Records the analytics event, then asks the hosting ScorePkActivity to open the
            // comparison with the tapped record's student.
            UmengEvent.onEvent(getContext(), "exam_cjpk_Bpkt");
            ((ScorePkActivity) getContext()).toPkFragmentPkStudent(bean);
        });
    }

    @Override
    public void onComparedRecord(ComparedRecord result) {
        ((ScorePkActivity) getContext()).setLeft(result.getLeft());
        // The list is filled even for non-members, so it is ready when onReChargeEvent makes it
        // visible after a membership purchase.
        showRecords(result.getRecord());
        if (isMember) {//会员直接显示PK记录
            noMemberLayout.setVisibility(View.GONE);
        } else {//非会员显示开通会员页面
            // The two client checks are separate ifs, so if both were true the student text would
            // win. If neither is true, pkSumText keeps its previous text. For example, a student
            // client with 3 records shows "3个同学与你PK过成绩".
            if (HfsApp.getInstance().isParentClient()){
                pkSumText.setText(result.getRecord().size()+"个同学与你的孩子PK过成绩");
            }
            if (HfsApp.getInstance().isStudentClient()) {
                pkSumText.setText(result.getRecord().size()+"个同学与你PK过成绩");
            }
            noMemberLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            becomeMemberButton.setText("成为会员看谁PK过我");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy. EventBus rejects registering the
        // same subscriber twice, so the pairing must stay one-to-one.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation. onViewCreated then binds the same
        // views again and requests the records again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pkme, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEmptyView(int left) {
        ((ScorePkActivity) getContext()).setLeft(left);
        recyclerView.setVisibility(View.GONE);
        if (isMember) {//会员显示无PK的页面
            // Members see the empty page, while non-members see the membership prompt with the
            // same "no one compared" wording in pkSumText.
            emptyShown = true;
            noMemberLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (HfsApp.getInstance().isParentClient()){
                noPkDataText.setText("竟然没有同学与你的孩子PK成绩");
            }else if (HfsApp.getInstance().isStudentClient()){
                noPkDataText.setText("竟然没有同学和你PK成绩");
            }
        } else {//非会员显示开通会员页面
            statusImage.setImageResource(R.drawable.scores_img_nonepk);
            noMemberLayout.setVisibility(View.VISIBLE);
            becomeMemberButton.setText("成为会员看谁PK过我");
            if (HfsApp.getInstance().isParentClient()){
                pkSumText.setText("竟然没有同学与你的孩子PK成绩");
            }else if (HfsApp.getInstance().isStudentClient()){
                pkSumText.setText("竟然没有同学和你PK成绩");
            }
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Only the "vip" recharge type unlocks the records. The empty layout comes back only if a
        // member had already reached the empty state.
        if (event.getType().equals("vip")){
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(emptyShown ? View.VISIBLE : View.GONE);
            noMemberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to non-member if the argument is missing.
        isMember = getArguments().getBoolean("isMember", false);
        examId = getArguments().getString("examId");
        recyclerView = rootView.findViewById(R.id.pkmeRv);
        emptyLayout = rootView.findViewById(R.id.emptyLl);
        noMemberLayout = rootView.findViewById(R.id.noMemberLl);
        // Hidden until the presenter's callback decides which layout to show.
        noMemberLayout.setVisibility(View.GONE);
        pkSumText = rootView.findViewById(R.id.pkSumTv);
        noPkDataText = rootView.findViewById(R.id.noPkDataTv);
        statusImage = rootView.findViewById(R.id.showStatusIv);
        becomeMemberButton = rootView.findViewById(R.id.becomeMemberBtn);
        pkBtnLayout = rootView.findViewById(R.id.pkBtn);
        // The button background depends on whether this is the student client.
        pkBtnLayout.setBackgroundResource(HfsCommonPref.isStudentClient() ? R.drawable.bg_pk_him_btn :
                R.drawable.bg_pk_him_btn_p);
        becomeMemberButton.setOnClickListener((view1) -> {
            UmengEvent.onEvent(getContext(), "exam_cjpk_Bcwhy");
            // The purchase path is recorded before navigating to the recharge screen, whose result
            // comes back as a ReChargeEvent.
            BuyPathHelp.setBuyPath(getActivity(), "hy016");
            ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
        });
        pkBtnLayout.setOnClickListener((view1 -> {
            ((ScorePkActivity) getContext()).choiceClassStudent();
        }));
        // The presenter dismisses this progress indicator when the request ends, including on
        // failure.
        showProgress("加载数据...");
        // The presenter is not kept in a field; its request subscription is registered through
        // addDisposable on this fragment.
        PkMePresenter pkMePresenter = new PkMePresenter(this);
        pkMePresenter.loadComparedRecord(examId);
    }
}
