/*
 * Shows purchase records in a ViewPager holding one fragment, chosen by the recordType extra: 0
 * for member recharge records, 1 for xuebi transactions. The title text follows the same choice.
 * The two tab views and the pager are kept in step both ways: a tab click moves the pager and
 * restyles the tabs, and onPageSelected restyles them after a swipe. FragmentAdapter reads the
 * shared fragments list for its pages.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseTitleActivity;
import com.allalix.haofenshu.mine.membercenter.MemberRecordFragment;
import com.allalix.haofenshu.mine.xuebi.XuebiRecordFragment;
import com.allalix.ui.YxTextView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private YxTextView purchaseTab;
    private YxTextView xuebiPurchaseTab;

    /**
     * Gets one fragment for type 0 or 1; any other recordType leaves it empty, giving the pager no
     * pages and leaving the title unchanged.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String pageTitles[] = {"充值消费", "学币消费"};
    private int recordType = 0;   //0 会员充值，1学币消费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaserecord);
        purchaseTab = (YxTextView) findViewById(R.id.tv_purchaserecord);
        xuebiPurchaseTab = (YxTextView) findViewById(R.id.tv_xuebi_purchase);
        purchaseTab.setOnClickListener(this);
        xuebiPurchaseTab.setOnClickListener(this);
        // Defaults to 0, the member recharge list, when the caller passes no recordType.
        recordType = getIntent().getIntExtra("recordType", 0);
        viewPager = (ViewPager) findViewById(R.id.vp_purchaserecord_page);
        // The two checks are separate ifs, but only one can match since recordType holds a single
        // value.
        if (recordType == 0) {
            fragments.add(MemberRecordFragment.newInstance());
            titleBar.getTitle().setText("会员充值记录");
        }
        if (recordType == 1) {
            fragments.add(XuebiRecordFragment.newInstance());
            titleBar.getTitle().setText("学币交易记录");
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_purchaserecord:
                // The clicked tab gets style 27 and the other 26, the same pairing onPageSelected
                // applies for a swipe.
                purchaseTab.setSingleTextStyle(27);
                xuebiPurchaseTab.setSingleTextStyle(26);
                // When the current item changes, the pager also calls onPageSelected, which
                // applies the same styles again.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_xuebi_purchase:
                xuebiPurchaseTab.setSingleTextStyle(27);
                purchaseTab.setSingleTextStyle(26);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 页面滑动事件
    }

    @Override
    public void onPageSelected(int position) {
        // 页面选中时切换标签样式
        switch (position) {
            case 0:
                purchaseTab.setSingleTextStyle(27);
                xuebiPurchaseTab.setSingleTextStyle(26);
                break;
            case 1:
                xuebiPurchaseTab.setSingleTextStyle(27);
                purchaseTab.setSingleTextStyle(26);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 页面滑动状态变化
    }

    /**
     * An inner class, so it can read the activity's fragments list; its count and items come
     * straight from that list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
