/*
 * Screen reached by the router path that shows weak knowledge points with one tab per subject.
 * onCreate inflates the layout, attaches the pager adapter, then creates a KnowledgeListPresenter
 * and starts the load. The presenter answers through setDatas, which fills the adapter and ties
 * the tabs to the pager, or through showNoNetwork, which shows a network-error view.
 */
package com.allalix.hfs.knowledge.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

@Route(path = "/knowledge/KnowledgeListActivity")
public class KnowledgeListActivity extends BaseActivity implements KnowledgeListContract.View{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;

    private void initView(){
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the saved state of pages that are off screen, not
        // the fragments themselves.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_list);
        // initView must run before the load starts, so that pagerAdapter and tabLayout exist when
        // the presenter calls setDatas.
        initView();
        KnowledgeListPresenter presenter = new KnowledgeListPresenter(this);
        presenter.loadKnowledgeList();
    }

    @Override
    public void setDatas(List<WeakKnowledgePointInfo> data) {
        pagerAdapter.setData(data);
        // Called after setData because setupWithViewPager builds the tabs from the adapter's
        // current count and page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs one analytics event on every tab selection; the unselected and reselected
                // callbacks do nothing.
                UmengEvent.onEvent(KnowledgeListActivity.this, "exam_brzsd_Bxkqh");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Gives the TabLayout's first child view 9dp of padding on the left and right; the count
        // check avoids getChildAt(0) returning null on an empty layout.
        if(tabLayout.getChildCount() >= 1){
            tabLayout.getChildAt(0).setPadding(CommonUtils.dp2px(this, 9.0F), 0, CommonUtils.dp2px(this, 9.0F), 0);
        }
    }

    @Override
    public void showNoNetwork() {
        (new NoDataView()).bind(this).showNetworkError();
    }

    /**
     * Pager adapter that builds one KnowledgeListFragment page per subject entry and uses each
     * entry's subject as the tab title.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<WeakKnowledgePointInfo> data;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Before data arrives the list is null, so the pager shows zero pages.
            return data == null ? 0 : data.size();
        }

        @Override
        public Fragment getItem(int position) {
            return KnowledgeListFragment.newInstance(data.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getSubject();
        }

        public void setData(List<WeakKnowledgePointInfo> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so new data replaces the old fragments instead of leaving them
            // on screen.
            return POSITION_NONE;
        }
    }
}
