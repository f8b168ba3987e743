/*
 * Runs a points lottery on a 3x3 grid. The eight outer cells hold prizes, the centre cell is the
 * start button, and a scrolling banner above shows the first ad. When the view is created, the
 * presenter loads the draw, and onGetLuckyDraw fills in the rules, the price and the grid, then
 * asks for ads. updateAds then picks the container background from whether an ad and a draw are
 * both present. A tap on the start button checks the stored points against the price, starts the
 * LuckyDrawOperate animation and requests a draw. onPostLuckDraw later gives the animation its
 * winning cell and prize text, while onPostLuckDrawFaiure asks it to stop.
 */
package com.allalix.hfs.credit.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.R2;
import com.allalix.hfs.credit.mall.activity.CreditMallActivity;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.hfs.credit.mall.presenter.TreasurePresenter;
import com.allalix.hfs.credit.utils.LuckyDrawOperate;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.MarqueeTextView;
import com.allalix.ui.YxDisplayUtil;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.ad.entity.AdUpdteType;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.LuckyDrawResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the treasure view for TreasurePresenter and the view for AdPresenter, and gives its
 * ScrollView to ScrollableHelper as the scrollable child.
 */
public class TreasureFragment extends BaseFragment implements CreditMallContract.TreasureView, ScrollableHelper.ScrollableContainer, AdContract.View {

    @BindView(R2.id.broadcastTv)
    MarqueeTextView mBroadCastTv;
    @BindView(R2.id.luckyDrawContainerTL)
    TableLayout mLuckyDrawContainerTL;//抽奖区域
    @BindView(R2.id.luckyDrawStartBtn)
    FrameLayout mLuckyDrawStartBtn;
    @BindView(R2.id.luckyDrawPriceTv)
    TextView mLuckyDrawPriceTv;
    @BindView(R2.id.drawRuleTv)
    TextView mDrawRuleTv;
    @BindView(R2.id.scroll_layout)
    ScrollView mScrollView;
    @BindView(R2.id.broadcastLL)
    LinearLayout mBroadcalseLl;
    @BindView(R2.id.drawRuleContainer)
    LinearLayout mDrawRuleContainer;
    @BindView(R2.id.luckyDrawView)
    LinearLayout mLuckyDrawView;
    @BindView(R2.id.bgDrawContainer)
    FrameLayout mBgDrawContainer;
    @BindView(R2.id.viewCover)
    View mViewCover;


    /**
     * Cells are stored in row-major order with the centre skipped, so index i matches bonus i in
     * the draw data and the index found in onPostLuckDraw.
     */
    List<LuckyDrawOperate.ItemView> itemViews;//八个格子
    private View rootView;
    /**
     * -1 means no winner is known yet; it is passed to the animation as its target until a result
     * arrives.
     */
    private int winningIndex = -1;
    private TreasurePresenter treasurePresenter;
    private LuckyDraw luckyDraw;
    private AdPresenter adPresenter;
    private List<AdData> ads;
    /**
     * The same instance is reused for every draw, so its isRunning flag can reject taps while an
     * animation is in progress.
     */
    private LuckyDrawOperate luckyDrawOperate = new LuckyDrawOperate();

    /**
     * Pushes the start button and the grid down by 7.5 dp; setDrawBackground calls this only for
     * the two backgrounds that go with a shown ad. The casts require both views to sit inside a
     * FrameLayout.
     */
    private void adjustLuckyDrawMargins(){
        FrameLayout.LayoutParams layoutParamsBtn = (FrameLayout.LayoutParams)mLuckyDrawStartBtn.getLayoutParams();
        layoutParamsBtn.setMargins(0, YxDisplayUtil.dpToPx(getContext(), 7.5f),0,0);
        mLuckyDrawStartBtn.setLayoutParams(layoutParamsBtn);
        FrameLayout.LayoutParams layoutParamsCon = (FrameLayout.LayoutParams)mLuckyDrawContainerTL.getLayoutParams();
        layoutParamsCon.setMargins(0,YxDisplayUtil.dpToPx(getContext(), 7.5f),0,0);
        mLuckyDrawContainerTL.setLayoutParams(layoutParamsCon);
    }

    private void showInsufficientPointsToast(){
        toast("您的积分不足");
    }

    /**
     * Each cell except the centre is wrapped in an ItemView, giving eight entries in the order
     * (0,0),(0,1),(0,2),(1,0),(1,2),(2,0),(2,1),(2,2). The first eight bonus beans then supply
     * names and first pictures. Null or missing beans leave a cell as inflated, and beans past the
     * eighth are not shown.
     */
    private void initLuckyDrawGrid(final List<LuckyDraw.LuckyDrawBean.BonusBean> bonusBeans) {
        itemViews = new ArrayList<>();
        itemViews.clear();
        for (int y = 0; y < 3; y++) {
            TableRow tableRow = new TableRow(getContext());
            tableRow.setGravity(Gravity.CENTER);
            for (int x = 0; x < 3; x++) {
                View itemV = LayoutInflater.from(getContext()).inflate(R.layout.item_luckydraw, null);
                // the middle cell holds the start button
                if (!(y == 1 && x == 1)) {
                    ImageView image = itemV.findViewById(R.id.goodPicIv);
                    LinearLayout bgLayout = itemV.findViewById(R.id.bgDrawItemView);
                    View foreGroundView = itemV.findViewById(R.id.foreGroundView);
                    TextView goodNameTv = itemV.findViewById(R.id.goodNameTv);
                    LuckyDrawOperate.ItemView itemView = new LuckyDrawOperate.ItemView();
                    itemView.setContainer(foreGroundView);
                    itemView.setImage(image);
                    itemView.setLayout(bgLayout);
                    itemView.setText(goodNameTv);
                    itemViews.add(itemView);
                }
                tableRow.addView(itemV);
            }
            mLuckyDrawContainerTL.addView(tableRow);
            // A 6 dp spacer is added after rows 0 and 1 only, so no gap follows the last row.
            if (y <= 1) {
                View view = new View(getContext());
                LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, YxDisplayUtil.dpToPx(getContext(), 6.0f));
                lParams.height = YxDisplayUtil.dpToPx(getContext(), 6.0f);
                view.setLayoutParams(lParams);
                mLuckyDrawContainerTL.addView(view);
            }
        }
        // For example, with five bonuses, cells 0–4 get a name and picture and cells 5–7 keep the
        // layout defaults.
        for (int i = 0; i < itemViews.size(); i++) {
            if (bonusBeans == null || i >= bonusBeans.size() || bonusBeans.get(i)==null) {
                continue;
            }
            LuckyDraw.LuckyDrawBean.BonusBean bean = bonusBeans.get(i);
            itemViews.get(i).getText().setText(bonusBeans.get(i).getName());
            if(bean.getBonusPictures()!=null && bean.getBonusPictures().size()>0){
                GlideUtil.loadImage(getContext(), bean.getBonusPictures().get(0), itemViews.get(i).getImage() );
            }
        }
        // Does nothing until a draw has been loaded, because luckyDraw is set only in
        // onGetLuckyDraw.
        mLuckyDrawStartBtn.setOnClickListener(view -> {
            if (luckyDraw == null || luckyDraw.getLuckyDraw() == null) {
                return;
            }
            // Points come from CreditPref; with a price of 50 and 40 points, a toast is shown and
            // no request is sent.
            if (CreditPref.getStudentIndex() < luckyDraw.getLuckyDraw().getPrice()) {
                showInsufficientPointsToast();
                return;
            }
            luckyDrawOperate.setContext(getContext());
            // A tap while the animation is still running returns here, so only one draw request is
            // made per run. Otherwise the cover is made visible and later given to the animation
            // as its hint view.
            if (!luckyDrawOperate.isRunning()) {
                mViewCover.setVisibility(View.VISIBLE);
            }
            else {
                return;
            }


            UmengEvent.onEvent(getContext(), "jf_sc_Bkscj");
            // The target is reset before the request, so the animation starts with no winner.
            // onPostLuckDraw sets the real index when the presenter reports the result.
            winningIndex = -1;
            luckyDrawOperate.setTarget(winningIndex);
            treasurePresenter.drawLucky(luckyDraw.getLuckyDraw().getId());

            mLuckyDrawContainerTL.setBackgroundResource(R.drawable.bg_draw_container);

            luckyDrawOperate.setTable(mLuckyDrawContainerTL);
            luckyDrawOperate.setHintView(mViewCover);
            // Clears a stop request left over from an earlier failed draw before the new run
            // starts.
            luckyDrawOperate.setStopRequested(false);
            luckyDrawOperate.start(itemViews);
        });

    }

    public static TreasureFragment newInstance() {
        return new TreasureFragment();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

    }

    @Override
    public View getScrollableView() {
        return mScrollView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The root is inflated and bound, and the presenters are created, only on the first call.
     * Later calls return the cached view, so the draw is loaded once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_treasure, container, false);
            ButterKnife.bind(this, rootView);
            adPresenter = new AdPresenter(this);
            treasurePresenter = new TreasurePresenter(this);
            treasurePresenter.loadLuckyDraw();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag and the context held by the animation once the fragment is
        // destroyed.
        luckyDrawOperate.setRunning(false);
        luckyDrawOperate.setContext(null);
    }

    @Override
    public void onGetLuckyDraw(LuckyDraw luckyDraw) {
        if (luckyDraw != null && luckyDraw.getLuckyDraw() != null) {
            //展示信息
            mLuckyDrawView.setVisibility(View.VISIBLE);
            mLuckyDrawStartBtn.setVisibility(View.VISIBLE);
            mDrawRuleContainer.setVisibility(View.VISIBLE);
            this.luckyDraw = luckyDraw;
            //先设默认背景
            setDrawBackground(false,true);
            mDrawRuleTv.setText(Html.fromHtml(luckyDraw.getLuckyDraw().getDescription()));
            mLuckyDrawPriceTv.setText(luckyDraw.getLuckyDraw().getPrice() + "积分/次");
            initLuckyDrawGrid(luckyDraw.getLuckyDraw().getBonus());
        } else {
            //抽奖信息为空
            setDrawBackground(false,false);
        }
        //重新判断是否有广告
        adPresenter.loadAds(403);
    }

    @Override
    public void onPostLuckDraw(List<LuckyDrawResult> luckyDrawResults) {
        if (luckyDraw.getLuckyDraw() != null) {
            if (luckyDraw.getLuckyDraw().getBonus() != null && luckyDrawResults != null && luckyDrawResults.size() > 0) {
                for (int i = 0; i < luckyDraw.getLuckyDraw().getBonus().size(); i++) {
                    if (luckyDraw.getLuckyDraw().getBonus().get(i).getBonusKey().equals(luckyDrawResults.get(0).getBonusKey())) {
                        winningIndex = i;
                    }
                }
                CreditMallActivity ca = (CreditMallActivity) getContext();
                if (ca != null) {
                    ca.updateCredit(luckyDraw.getLuckyDraw().getPrice());

                }
                luckyDrawOperate.setTarget(winningIndex);
                // The prize text is the result name followed by the specification key when that
                // key is non-empty, so a name "Cup" with key "Red" gives "CupRed".
                luckyDrawOperate.setPrizeText(luckyDrawResults.get(0).getName() + (TextUtils.isEmpty(luckyDrawResults.get(0).getSpecificationKey()) ? "" :
                        luckyDrawResults.get(0).getSpecificationKey()));


            }
        }
    }

    @Override
    public void onPostLuckDrawFaiure() {
        luckyDrawOperate.setStopRequested(true);

    }


    @Override
    public void updateAds(final List<AdData> data, int type) {
        if (type == 403) {
            ads = data;
            if (data.size() > 0) {
                mBroadcalseLl.setVisibility(View.VISIBLE);
                HfsCommonPref.recordAdsLog(data.get(0).getId(), data.get(0).getMateriaId(), AdUpdteType.SHOW.getValue());
                if (luckyDraw != null && luckyDraw.getLuckyDraw() != null) {
                    setDrawBackground(true, true);
                } else {
                    setDrawBackground(true, false);
                }

                mBroadCastTv.setMarqueeText(data.get(0).getText());
                mBroadCastTv.startScroll();
                mBroadCastTv.setOnClickListener(view -> {
                    HfsCommonPref.recordAdsLog(data.get(0).getId(), data.get(0).getMateriaId(), AdUpdteType.CLICK.getValue());

                    Intent intent = adPresenter.getAdIntent(getContext(), data.get(0));
                    if (intent != null) {
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void getAdsFail(int type) {

    }

    /**
     * 设置背景
     */
    private void setDrawBackground(boolean hasAd,boolean hasDraw){
        // One of four backgrounds is chosen, one for each ad/draw combination; only the two ad
        // cases add the 7.5 dp top margins.
        if(hasAd && hasDraw){
            mBgDrawContainer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.jfsc_bg_lottery));
            adjustLuckyDrawMargins();
        }else if(hasAd && !hasDraw){
            mBgDrawContainer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.jfsc_bg_noactivityyiba));
            adjustLuckyDrawMargins();
        }else if(!hasAd && hasDraw){
            mBgDrawContainer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.jfsc_bg_nonotice));
        }else if(!hasAd && !hasDraw){
            mBgDrawContainer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.jfsc_bg_noactivity));
        }

    }


}
