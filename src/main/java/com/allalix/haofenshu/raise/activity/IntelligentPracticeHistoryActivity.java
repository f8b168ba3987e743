/*
 * Shows subject practices as a scrollable strip of tabs over a ViewPager, with one tab per entry.
 * onCreate builds the title bar, the pager and the tabs, then attaches an
 * IntelligentPracticeHistoryPresenter and asks it to load. The presenter reports back through the
 * IntelligentPracticeHistoryView callbacks. showSubjects rebuilds the tabs from the list and gives
 * the same list to the pager adapter, so tab i carries the subject name of entry i.
 */
package com.allalix.haofenshu.raise.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityIntelligentHistoryBinding;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.raise.adapter.SubjectPracticePagerAdapter;
import com.allalix.haofenshu.raise.presenter.IntelligentPracticeHistoryPresenter;
import com.allalix.haofenshu.raise.view.IntelligentPracticeHistoryView;
import com.allalix.networkmodule.util.MessageHelper;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

public class IntelligentPracticeHistoryActivity extends BaseActivity implements IntelligentPracticeHistoryView
{
    private ActivityIntelligentHistoryBinding   binding;
    private IntelligentPracticeHistoryPresenter presenter;
    private ViewPager                           viewPager;
    private TabLayout                           tabLayout;
    private YxTitleBar                          titleBar;
    private SubjectPracticePagerAdapter         adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and sets it as the content view; the title bar,
        // pager and tab views used below all come from this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligent_history);
        // Views are set up before the presenter is created and asked to load, so adapter and
        // tabLayout already exist when showSubjects is called.
        initViews();
        presenter = new IntelligentPracticeHistoryPresenter();
        presenter.attachView(this);
        presenter.loadSubjectPractices(-1);
    }

    private void initViews()
    {
        initTitleBar();
        // The pager must be ready before initTabLayout runs, because setupWithViewPager links
        // tabLayout to viewPager, which must already hold its adapter.
        initViewPager();
        initTabLayout();
    }

    private void initTitleBar()
    {
        titleBar = binding.titleBar;
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener()
        {
            @Override
            public void onLeftButtonClick(View view)
            {
                finish();
            }
        });
    }

    private void initViewPager()
    {
        viewPager = binding.viewPager;
        adapter = new SubjectPracticePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    private void initTabLayout()
    {
        tabLayout = binding.tabLayout;
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets any number of subject tabs sit in one row without shrinking.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Tab index and page index are the same, so picking a tab shows the page at that
                // position.
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
    }

    @Override
    public void showLoading()
    {
        showLoadingDialog("");
    }

    @Override
    public void onLoadFailed()
    {
        // A failure only hides the dialog; this method shows no message and does not retry.
        hideLoadingDialog();
    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public void showSubjects(List<SubjectPractice> subjectPracticeList)
    {
        // A null list is ignored and leaves the tabs and pages as they were.
        if(subjectPracticeList != null)
        {
            // Tabs are rebuilt before the adapter receives the data.
            buildTabs(subjectPracticeList);
            adapter.setData(subjectPracticeList);
        }
    }

    private void buildTabs(List<SubjectPractice> subjectPracticeList)
    {
        // An empty list returns before removeAllTabs, so the previous tabs stay.
        if(subjectPracticeList == null || subjectPracticeList.size() == 0)
            return;

        // Old tabs are cleared so that repeated calls do not add duplicates. One tab is then added
        // per entry in list order; for example, three entries give tabs 0, 1 and 2.
        tabLayout.removeAllTabs();
        for(int i = 0; i < subjectPracticeList.size(); i++)
        {
            TabLayout.Tab tab = tabLayout.newTab();
            // The label is Subject.getSubjectName applied to the entry's subject value.
            tab.setText(Subject.getSubjectName(subjectPracticeList.get(i).getSubject()));
            tabLayout.addTab(tab);
        }
    }

    @Override
    public void showMessage(int msgRes)
    {
        MessageHelper.getInstance().show(this, msgRes, "");
    }
}
