/*
 * Shows the result of a give or a receive from a SuccessBean passed under SUCCESS_KEY. A from
 * value of 0 gives the give-success texts, a share button, and a back action that returns to
 * GiveSelectStudentActivity. Any other value gives the receive texts and a button that closes the
 * screen.
 */
package com.allalix.hfs.credit.give.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.give.entity.SuccessBean;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

public class GiveGiftSuccessActivity extends BaseActivity {
    /**
     * Extra key holding the Serializable SuccessBean.
     */
    public static final String SUCCESS_KEY="success_key";
    @BindView(R2.id.title)
    YxTitleContainer mTitle;
    @BindView(R2.id.senderTv)
    TextView mSenderTv;
    @BindView(R2.id.content)
    TextView mContent;
    @BindView(R2.id.receiverTv)
    TextView mReceiverTv;
    @BindView(R2.id.desTv)
    TextView mDesTv;
    @BindView(R2.id.getBtn)
    Button mGetBtn;
    @BindView(R2.id.resultTv)
    TextView mResultTv;
    private SuccessBean successBean;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_success);
        ButterKnife.bind(this);
        successBean= (SuccessBean) getIntent().getSerializableExtra(SUCCESS_KEY);
        // Without a bean the screen keeps the layout's default texts and sets no click listeners.
        if(successBean==null) return;
        mTitle.getTitleBarFactory().setLeftVisible(true);
        mReceiverTv.setText("To "+successBean.getReceiverName());
        mSenderTv.setText("From "+successBean.getSenderName());
        mContent.setText(successBean.getContent());
        mGetBtn.setText(successBean.getFrom()==0?"告诉他":"完成");
        mResultTv.setText(successBean.getFrom()==0?"赠送成功！":"领取成功！");
        mTitle.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // In from-0 mode, back starts GiveSelectStudentActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance,
                // and passes the good code and name. Every path then finishes this screen.
                if(successBean.getFrom()==0){
                    Intent intent=new Intent(GiveGiftSuccessActivity.this,GiveSelectStudentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("virtual_good_code",successBean.getCode());
                    intent.putExtra("virtual_good_name",successBean.getVcodeName());
                    startActivity(intent);
                }
                finish();
            }
        });
        mDesTv.setText(successBean.getFrom()==0?"对方登录好分数后即可在邮箱内领取":"领取后对方可在自己赠送记录中收到你的感谢，感谢语由系统自动发出～");
        // From 0 opens the share board with a text naming the good and the message; other values
        // just finish.
        mGetBtn.setOnClickListener((v) -> {
            if (successBean.getFrom()==0){
        			UmengEvent.onEvent(this, "jf_sc_sczl_xzzlsp_xztx_wyzs_Bgst");
                //告诉他
                YxShareUtils shareUtils=new YxShareUtils(this);
                shareUtils.showShareBoard((shareMedia) ->
                { shareUtils.share("我刚刚在好分数内赠送了一张［"+successBean.getVcodeName()+"] ,登录即可在通知中心领取"+successBean.getContent(),
                        "我在好分数给你的赠礼", R.drawable.share_app_icon, Constants.buildWebUrl( "download.html"));
                });

            }else{
                finish();
            }
        });

    }
}
