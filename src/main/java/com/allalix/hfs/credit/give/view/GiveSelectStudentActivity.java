/*
 * Shows a list of class contacts so the user can pick one recipient for a virtual good, along with
 * the good's name and price, and then hands the choice to GiveAndWishGiftActivity. onCreate reads
 * the good's code and name from the launching Intent and wires SelectStudentAdapter with this
 * activity as its click listener. It then asks the presenter for the price tickets and for the
 * contacts. The view callbacks onGetSoldGoodTickets and onGetClassConstact fill in the price
 * labels and the list. Each selection or deselection reaches mSelectedStudent through choiceItem,
 * and the wish and give buttons read that field, so neither screen opens until a row is chosen.
 */
package com.allalix.hfs.credit.give.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.contract.GiveConstract;
import com.allalix.hfs.credit.give.presenter.GiveSelectClassContactPresenter;
import com.allalix.hfs.credit.give.view.adapter.SelectStudentAdapter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.entity.ContactInfo;

import java.util.List;
import java.util.Map;

@Route(path = "/credit/GiveSelectStudentActivity")
public class GiveSelectStudentActivity extends BaseActivity implements GiveConstract.SelectClassContactView, SelectStudentAdapter.ItemClickListener, ScrollableHelper.ScrollableContainer {

    @BindView(R.id.title)
    YxTitleContainer mTitle;
    @BindView(R.id.studentListRv)
    RecyclerView mStudentListRv;
    @BindView(R.id.wishBtn)
    Button mWishBtn;
    @BindView(R.id.giveBtn)
    Button mGiveBtn;
    @BindView(R.id.moreDesBtn)
    TextView mMoreDesBtn;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.cardNameTv)
    TextView mCardNameTv;
    @BindView(R.id.needCreditCountTv)
    TextView mNeedCreditCountTv;
    @BindView(R.id.orTv)
    TextView mOrTv;
    @BindView(R.id.needXuebiCountTv)
    TextView mNeedXuebiCountTv;

    /**
     * Created in onCreate with this activity as its view, and used there to start both data loads.
     */
    private GiveSelectClassContactPresenter mPresenter;
    /**
     * Code of the good being given, read from the "virtual_good_code" extra, or 0 when the extra
     * is absent. It picks the price entry in onGetSoldGoodTickets and is forwarded to
     * GiveAndWishGiftActivity.
     */
    private int mVirtualGoodCode;
    private String mVirtualGoodName;
    /**
     * Contact checked in the list, or null when nothing is checked; openGiveOrWish treats null as
     * no choice made.
     */
    private ContactInfo mSelectedStudent;

    SelectStudentAdapter mAdapter;

    @Override
    public void choiceItem(ContactInfo studentInfo) {
        UmengEvent.onEvent(this, "jf_sc_sczl_xzzlsp_Bxztx");
        mSelectedStudent = studentInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_select_student);
        ButterKnife.bind(this);
        // GiftListAdapter sets these two extras when it launches this screen.
        mVirtualGoodCode = getIntent().getIntExtra("virtual_good_code", 0);
        mVirtualGoodName = getIntent().getStringExtra("virtual_good_name");
        mAdapter = new SelectStudentAdapter(this);
        mAdapter.setItemClickListener(this);
        mStudentListRv.setLayoutManager(new LinearLayoutManager(this));
        mStudentListRv.setAdapter(mAdapter);

        // Both requests are issued here, and their results come back through onGetSoldGoodTickets
        // and onGetClassConstact.
        mPresenter = new GiveSelectClassContactPresenter(this);
        mPresenter.loadSoldGoodTickets(mVirtualGoodCode);
        mPresenter.loadClassContacts();
        // fromKey 1 is the wish button and 0 the give button; the value travels on as "from_key"
        // and also picks the analytics event.
        mWishBtn.setOnClickListener(view -> openGiveOrWish(1));
        mGiveBtn.setOnClickListener(view -> openGiveOrWish(0));
        mCardNameTv.setText(mVirtualGoodName);
        // Opens a dialog explaining that a gift comes from held stock or must be bought first, and
        // that a classmate may appear under several accounts.
        mMoreDesBtn.setOnClickListener(view -> {
            DialogUtil.buildMessageDialog(this, "赠送商品时，若您已持有本商品，则会从持有商品中赠送；若持有量为0，则需要先购买后才可赠送。" +
                    "\n如果你在列表中发现了一个同学出现了多次，可能是他注册了多个账号，建议用头像和昵称判定哪个才是他正在使用的账号，以免礼物送出后无人领取。部分商品（详见列表提示）。", "了解更多")
                    .setPositiveButton("我知道了", null)
                    .create()
                    .show();
        });
    }

    @Override
    public void onGetClassConstact(List<ContactInfo> students) {
        mAdapter.setData(students);
    }

    @Override
    public void onGetSoldGoodTickets(Map<VirtualGoodCode, CreditTickets> creditTickets) {
        int pointCost = creditTickets.get(VirtualGoodCode.getEnum(mVirtualGoodCode)).getPointCost();
        float studyCoinCost = creditTickets.get(VirtualGoodCode.getEnum(mVirtualGoodCode)).getStudyCoinCostFloat();
        if (pointCost != -1 && studyCoinCost != -1) {
            mNeedCreditCountTv.setVisibility(View.VISIBLE);
            mNeedXuebiCountTv.setVisibility(View.VISIBLE);
            mOrTv.setVisibility(View.VISIBLE);
            mNeedCreditCountTv.setText("积分 " + pointCost);
            mNeedXuebiCountTv.setText("学币 " + CommonUtils.formatFloat(studyCoinCost));
        } else if (pointCost == -1 && studyCoinCost != -1) {
            mOrTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(View.VISIBLE);
            mNeedCreditCountTv.setText("学币 " + CommonUtils.formatFloat(studyCoinCost));
            mNeedXuebiCountTv.setVisibility(View.GONE);
        } else {
            mOrTv.setVisibility(View.GONE);
            mNeedXuebiCountTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(pointCost != -1 ? View.VISIBLE : View.GONE);
            mNeedCreditCountTv.setText("积分 " + pointCost);
        }
        // With shielding on, this block overrides the branches above: the coin price and "or"
        // label are hidden and only the credit price remains. Example: pointCost 200 with
        // studyCoinCost 5 first shows both, then ends with "积分 200" alone; pointCost -1 hides
        // every price label.
        if (ShieldUtil.isShieldEnabled()) {
            mOrTv.setVisibility(View.GONE);
            mNeedXuebiCountTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(pointCost != -1 ? View.VISIBLE : View.GONE);
            mNeedCreditCountTv.setText("积分 " + pointCost);
        }
    }

    /**
     * Records an analytics event chosen by fromKey. If a contact is selected, it opens
     * GiveAndWishGiftActivity with the flow key, the good's code and the contact; otherwise it
     * only shows a toast asking the user to choose a classmate.
     */
    private void openGiveOrWish(int fromKey) {
        UmengEvent.onEvent(this, 1 == fromKey ? "jf_sc_sczl_xzzlsp_xztx_Bxtxy" : "jf_sc_sczl_xzzlsp_xztx_Bwyzs");
        if (mSelectedStudent != null) {
            Intent intent = new Intent(this, GiveAndWishGiftActivity.class);
            intent.putExtra("from_key", fromKey);
            intent.putExtra("virtual_good_code", mVirtualGoodCode);
            // ContactInfo is passed as an Intent extra, so it must be Serializable or Parcelable
            // for this call to compile.
            intent.putExtra("student_info", mSelectedStudent);
            startActivity(intent);
        } else {
            ToastUtils.show(this, "请选择同学");
        }
    }

    @Override
    public View getScrollableView() {
        return mStudentListRv;
    }

    // Intentionally empty.
    void onPositionSelected(int position) {}
}
