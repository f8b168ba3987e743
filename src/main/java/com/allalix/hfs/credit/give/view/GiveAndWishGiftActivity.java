/*
 * Screen that mails a single virtual good to one contact, in the FROM_ZL mode or in the other mode
 * chosen by the FROM_KEY extra. onCreate reads the good code, the contact and an optional receipt
 * id from the intent. It then asks GiveWishAndGivePresenter for ticket ownership, free-gift counts
 * and message templates, and labels the screen for the mode. The presenter answers through the
 * onGet* callbacks, which fill ownCount, soldGoodId, freeGiftLeft and content for the submit
 * handler to read. Send results come back through onGiveSuccess or onWishSuccess, and a GiveEvent
 * on the EventBus resends the last built request.
 */
package com.allalix.hfs.credit.give.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.give.contract.GiveConstract;
import com.allalix.hfs.credit.give.entity.GiveEvent;
import com.allalix.hfs.credit.give.entity.SuccessBean;
import com.allalix.hfs.credit.give.presenter.GiveWishAndGivePresenter;
import com.allalix.hfs.credit.mall.activity.GoodDetailActivity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.entity.ContactInfo;
import com.allalix.yxrequest.mails.entity.MailTemplateInfo;
import com.allalix.yxrequest.mails.entity.MemberFreeGifts;
import com.allalix.yxrequest.mails.request.SendMailReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiveAndWishGiftActivity extends BaseActivity implements GiveConstract.WishAndGiveView{

    /**
     * Extra key under which onGiveSuccess puts the returned mail id on the result intent.
     */
    public final static String KEY_MAILID="key_mailid";
    /**
     * Mode values read from FROM_KEY. A missing extra falls back to FROM_ZL, and any value other
     * than FROM_ZL is handled the same way as FROM_XY.
     */
    public final static int FROM_ZL=0;
    public final static int FROM_XY=1;
    public final static String FROM_KEY="from_key";
    /**
     * Intent extra keys. VIRTUAL_GOOD_CODE defaults to 0 when absent, and STUDENT_INFO must carry
     * a ContactInfo because renderByMode and the submit handler dereference it.
     */
    public final static String VIRTUAL_GOOD_CODE="virtual_good_code";
    public final static String STUDENT_INFO="student_info";
    public final static String KEY_RECEIPTFOR="key_receiptFor";
    @BindView(R2.id.title)
    YxTitleContainer mTitle;
    @BindView(R2.id.wishAndGiveObjectTv)
    TextView mWishAndGiveObjectTv;
    @BindView(R2.id.ownCountTv)
    TextView mOwnCountTv;
    @BindView(R2.id.avatarIv)
    ImageView mAvatarIv;
    @BindView(R2.id.nicknameTv)
    TextView mNicknameTv;
    @BindView(R2.id.realNameTv)
    TextView mRealNameTv;
    @BindView(R2.id.creditNameTv)
    TextView mCreditNameTv;
    @BindView(R2.id.creditCountTv)
    TextView mCreditCountTv;
    @BindView(R2.id.wishAndGiveDesTv)
    TextView mWishAndGiveDesTv;
    @BindView(R2.id.wishAndGiveDesContainer)
    LinearLayout mWishAndGiveDesContainer;
    @BindView(R2.id.submitBtn)
    Button mSubmitBtn;
    @BindView(R2.id.goodNameDesTv)
    TextView mGoodNameDesTv;
    @BindView(R2.id.needCreditCountTv)
    TextView mNeedCreditCountTv;
    @BindView(R2.id.orTv)
    TextView mOrTv;
    @BindView(R2.id.needXuebiCountTv)
    TextView mNeedXuebiCountTv;
    /**
     * Count of this good the user holds. It is set from the ticket response and lowered after each
     * successful give, never below zero.
     */
    private int ownCount=0;
    private String soldGoodId;
    private String receiptFor;
    private int virtualGoodCode;
    private ContactInfo contactInfo;
    private GiveWishAndGivePresenter presenter;
    private SendMailReq mailReq;
    /**
     * Message text for the mail. It is the first template line by default and is replaced whenever
     * the user taps another line.
     */
    private String content;
    /**
     * Free gifts left for this good. It stays 0 when the free-gift response has no entry for the
     * code.
     */
    private int freeGiftLeft;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_and_give);
        // Registered before any request so a GiveEvent can reach onGiveEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        int from = getIntent().getIntExtra(FROM_KEY, FROM_ZL);
        virtualGoodCode=getIntent().getIntExtra(VIRTUAL_GOOD_CODE,0);
        receiptFor=getIntent().getStringExtra(KEY_RECEIPTFOR);
        contactInfo= (ContactInfo) getIntent().getSerializableExtra(STUDENT_INFO);
        presenter=new GiveWishAndGivePresenter(GiveAndWishGiftActivity.this);
        // Each request answers through its own callback: tickets enable submit and set ownership,
        // free gifts set freeGiftLeft, and templates build the message choices.
        presenter.getSoldGoodTickets(virtualGoodCode);
        presenter.getMemberFreeGifts();
        // Template type is 3 for FROM_ZL and 2 otherwise; the submit handler puts the same number
        // into the mail request.
        presenter.getMailTemplateInfo(from==FROM_ZL?3:2);
      renderByMode(from);
    }

    private void renderByMode(int from) {
        mTitle.setTitle(from==FROM_ZL?"赠送":"许愿");
        mTitle.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        mNicknameTv.setText(contactInfo.getNickName());
        mRealNameTv.setText(contactInfo.getStudentName());
        GlideUtil.loadImage(this,contactInfo.getAvatar(),R.drawable.bitmap_student,mAvatarIv);
        mWishAndGiveDesTv.setText(from==FROM_ZL?"选择寄语":"想对他说");
        mWishAndGiveObjectTv.setText(from==FROM_ZL?"赠送对象":"许愿对象");
        mGoodNameDesTv.setText(from==FROM_ZL?"赠送商品":"许愿商品");
        mSubmitBtn.setText(from==FROM_ZL?"确认赠送":"向他许愿");
        // Submit stays disabled until onGetSoldGoodTickets has set ownCount and soldGoodId, which
        // the FROM_ZL check below reads.
        mSubmitBtn.setEnabled(false);
        mSubmitBtn.setOnClickListener((v) -> {
        		UmengEvent.onEvent(this, "jf_sc_sczl_xtxy_Bqrxy");
            // A new request is built on every click and kept in the field so onGiveEvent can send
            // the same request again.
            mailReq =new SendMailReq();
            mailReq.setTemplateType(from==FROM_ZL? 3 : 2);
            List<String> receivers=new ArrayList<>();
            receivers.add(contactInfo.getUserId());
            mailReq.setReceivers(receivers);
            List<SendMailReq.Gift> gifts=new ArrayList<>();
            SendMailReq.Gift g=new SendMailReq.Gift();
            g.setQuantity(1);
            g.setVirtualGoodCode(virtualGoodCode);
            gifts.add(g);
            mailReq.setGifts(gifts);
            mailReq.setContent(content);
            // receiptFor is attached only when the intent supplied a non-empty value.
            if(!TextUtils.isEmpty(receiptFor)){
                mailReq.setReceiptFor(receiptFor);
            }
            mailReq.setTitle(from==FROM_ZL? "赠送邮件" : "许愿邮件");
            mailReq.setPictures(new ArrayList<String>());
            if (from==FROM_ZL){
                // In FROM_ZL mode the mail is sent only if the user holds the good or has a usable
                // free gift; otherwise the good's detail screen opens with soldGoodId. Example:
                // ownCount 0, freeGiftLeft 2 and CreditPref reporting free gifts available sends
                // the mail, while ownCount 0 with freeGiftLeft 0 opens the detail screen. The
                // other mode always sends.
                if (ownCount<=0&&(freeGiftLeft<=0||(!CreditPref.isFreeGiftAvailable()))) {
                    //未持有此商品且无可用的免费赠送时,跳转至商品详情
                    Intent intent=new Intent(this, GoodDetailActivity.class);
                    intent.putExtra("key_sold_good_id",soldGoodId);
                    intent.putExtra("key_sold_good_from",1);
                    startActivity(intent);
                }else{
                    //赠送
                    presenter.sendMail(mailReq);
                }
            }else{
                presenter.sendMail(mailReq);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetMailTemplateInfo(MailTemplateInfo template) {
        // Maps each row index to its CheckBox so selectChoice can check exactly one row.
        Map<Integer,CheckBox> map=new HashMap<>();
        // Clearing first keeps rows from doubling if the template arrives again. An empty template
        // list leaves no rows and leaves content unchanged.
        mWishAndGiveDesContainer.removeAllViews();
        for (int i = 0; i < template.getSendWorkCopyWriting().size(); i++) {
            View view= LayoutInflater.from(context()).inflate(R.layout.item_choice_wish_give_des,null);
            TextView desTv=(TextView)view.findViewById(R.id.desTv);
            CheckBox cb=(CheckBox)view.findViewById(R.id.choiceCb);
            desTv.setText(template.getSendWorkCopyWriting().get(i));
            map.put(i,cb);
            // The first line is selected and used as content before any tap.
            if (i==0){
                content=template.getSendWorkCopyWriting().get(0);
                selectChoice(0,map);
            }
            // Copy of the loop index for the click listener, which sets content to its row's text
            // and checks only that row.
            int finalI = i;
            view.setOnClickListener( (v) -> {
        		UmengEvent.onEvent(v.getContext(), "jf_sc_sczl_xzzlsp_xztx_wyzs_Bxzjy");
                content=template.getSendWorkCopyWriting().get(finalI);
                selectChoice(finalI,map);
            });
            mWishAndGiveDesContainer.addView(view);
        }
    }

    /**
     * Checks the CheckBox whose key equals selected and unchecks every other one. An index absent
     * from the map leaves all of them unchecked.
     */
    private void selectChoice(int selected,Map<Integer,CheckBox> map){
        for (Map.Entry<Integer,CheckBox> entry: map.entrySet()) {
            entry.getValue().setChecked(selected==entry.getKey());
        }
    }

    @Override
    public void onGetMemberFreeGifts(Map<VirtualGoodCode, MemberFreeGifts> map) {
        if(map.get(VirtualGoodCode.getEnum(virtualGoodCode))!=null){
            freeGiftLeft=map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getLeft();
        }
    }

    @Override
    public void onGetSoldGoodTickets(Map<VirtualGoodCode, CreditTickets> map) {
        // Enables submit and stores the held count and sold-good id for this code, then shows the
        // name, a quantity of 1 and the price.
        mSubmitBtn.setEnabled(true);
        ownCount=map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getOwningCount();
        soldGoodId=map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getSoldGood();
        mCreditNameTv.setText(map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getName());
        mCreditCountTv.setText("1");
        mOwnCountTv.setText("我的持有："+ownCount);
        //加载需要多少积分兑换
        int needCredit=map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getPointCost();
        //需要多少学币兑换
        float needXuebi=map.get(VirtualGoodCode.getEnum(virtualGoodCode)).getStudyCoinCostFloat();
        // -1 marks a price that is not offered. When both are offered, both prices and the
        // separator are shown. When only study coins are offered (needCredit is -1), the credit
        // view is reused to show the study-coin price and the other views are hidden.
        if(needCredit!=-1&&needXuebi!=-1){
            mNeedCreditCountTv.setVisibility(View.VISIBLE);
            mNeedXuebiCountTv.setVisibility(View.VISIBLE);
            mOrTv.setVisibility(View.VISIBLE);
            mNeedCreditCountTv.setText("积分 "+needCredit);
            mNeedXuebiCountTv.setText("学币 "+ CommonUtils.formatFloat(needXuebi));
        }else if(needCredit==-1&&needXuebi!=-1){
            mOrTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(View.VISIBLE);
            mNeedCreditCountTv.setText("学币 "+CommonUtils.formatFloat(needXuebi));
            mNeedXuebiCountTv.setVisibility(View.GONE);
        }else  {
            mOrTv.setVisibility(View.GONE);
            mNeedXuebiCountTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(needCredit != -1 ? View.VISIBLE : View.GONE);
            mNeedCreditCountTv.setText("积分 "+needCredit);
        }
        // When ShieldUtil reports shielded, the study-coin display is dropped whatever was chosen
        // above, and only the credit price is shown, provided it is not -1.
        if (ShieldUtil.isShielded())
        {
            mOrTv.setVisibility(View.GONE);
            mNeedXuebiCountTv.setVisibility(View.GONE);
            mNeedCreditCountTv.setVisibility(needCredit != -1 ? View.VISIBLE : View.GONE);
            mNeedCreditCountTv.setText("积分 "+needCredit);
        }
    }

    /**
     * Runs on the main thread and resends the request from the last submit click. It does nothing
     * if submit was never clicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveEvent(GiveEvent event){
        if (mailReq !=null){
            presenter.sendMail(mailReq);
        }
    }

    @Override
    public void onGiveSuccess(String mailId) {
        mSubmitBtn.setEnabled(true);
        // Reuses the launching intent to return the mail id with RESULT_OK. This screen stays open
        // while the success screen starts.
        Intent intent=getIntent();
        intent.putExtra(KEY_MAILID,mailId);
        setResult(Activity.RESULT_OK,intent);
        showGiveSuccess();
    }
    @Override
    public void onWishSuccess() {
        mSubmitBtn.setEnabled(true);
        // The dialog offers finishing, or sharing a text built from the displayed good name and
        // the chosen message.
        DialogUtil.createDialogBuilder(this,"他会在通知中心收到你的愿望，你也可以通过微信或qq告诉他，让他赶快处理哦。","许愿成功！")
                .setNegativeButton("完成", (dialog, which) -> finish())
                .setPositiveButton("告诉他", (dialog, which) -> {
            UmengEvent.onEvent(this, "jf_sc_sczl_xzzlsp_xztx_xtxy_Bgst");
            YxShareUtils shareUtils=new YxShareUtils(this);
            shareUtils.showShareBoard((shareMedia) -> {
                shareUtils.share("我希望能获得一张好分数的［"+mCreditNameTv.getText().toString()+"] ,"+content,"来自好分数许愿池的愿望",
                        R.drawable.share_app_icon, Constants.buildWebUrl("download.html"));
            }); })
                .create().show();
    }
    private void showGiveSuccess(){
        // Lowers the held count by one without going negative: 2 becomes 1, and 1 and 0 both
        // become 0.
        if(ownCount-1>0){
            ownCount--;
        }else ownCount=0;
        mOwnCountTv.setText("我的持有："+ownCount);
        SuccessBean successBean=new SuccessBean();
        successBean.setTitle("赠送成功！");
        // A from value of 0 makes GiveGiftSuccessActivity show the give-success texts and the
        // share button.
        successBean.setFrom(0);
        successBean.setVcodeName(mCreditNameTv.getText().toString());
        successBean.setSenderName(CreditPref.getNickName()+"("+ CreditPref.getStudentName()+")");
        successBean.setCode(virtualGoodCode);
        successBean.setContent(content);
        successBean.setReceiverName(contactInfo.getNickName()+"("+contactInfo.getStudentName()+")");
        Intent intent=new Intent(this,GiveGiftSuccessActivity.class);
        intent.putExtra(GiveGiftSuccessActivity.SUCCESS_KEY,successBean);
        startActivity(intent);
    }
}
