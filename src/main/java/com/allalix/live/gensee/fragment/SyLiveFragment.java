/*
 * Shows a row of option-type tabs for one subject above a child `LectureCourseFragment` that lists
 * its courses. `getInstance` stores the subject and grade as arguments. `onViewCreated` reads
 * them, builds the version parameter and the tabs, and takes the first tab's type as `typeId`.
 * `onActivityCreated` runs after `onViewCreated`, so it then creates or updates the child with
 * those values. Later tab clicks change `typeId` and ask the child to refresh.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.sy.LectureCourseFragment;
import com.allalix.live.gensee.R;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.career.famous.entity.OptionSubject;
import com.allalix.yxrequest.career.famous.entity.OptionType;

import java.util.List;

public class SyLiveFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    /**
     * Set to the first tab's type in `onViewCreated`, and stays 0 when there are no types.
     */
    private int typeId;
    /**
     * Either a single version number or "current,normal", built in `onViewCreated`.
     */
    private String versionParam = "";
    private int currentVersion;
    private int subjectId;
    private int grade;
    private List<OptionType> optionTypes;
    private FrameLayout contentLayout;
    private LectureCourseFragment lectureFragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation, the child manager has already restored the child into `contentFl`, so
        // it is reused instead of a second one being added.
        if (lectureFragment == null && getChildFragmentManager().findFragmentById(R.id.contentFl) instanceof LectureCourseFragment) {
            lectureFragment = (LectureCourseFragment) getChildFragmentManager().findFragmentById(R.id.contentFl);
        }
        if (lectureFragment == null) {
            // Built from the values `onViewCreated` has just set. `commitAllowingStateLoss` avoids
            // an `IllegalStateException` if state was already saved.
            lectureFragment = LectureCourseFragment.Companion.newInstance(true, "", grade, subjectId, typeId, currentVersion, versionParam
                    , true);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.contentFl, lectureFragment);
            transaction.commitAllowingStateLoss();
        } else {
            // A reused child gets the current subject, grade, type and version pushed to it.
            lectureFragment.updateArguments(true, "", grade, subjectId, typeId, currentVersion, versionParam
                    , true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.sy_fragment_live, container, false);
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The "subject" and "grade" keys match those written by `updateArguments`.
            OptionSubject optionSubject = (OptionSubject) args.getSerializable("subject");
            grade = args.getInt("grade");
            optionTypes = optionSubject.getTypes();
            subjectId = optionSubject.getSubject();
            currentVersion = optionSubject.getCurrentVersion();
            // 判断是否传用户的versionParam，还是一个数字
            if (currentVersion == -1 ||
                    currentVersion == optionSubject.getNomalVersion() ||
                    (optionSubject.getNomalVersion() < 0
                            && optionSubject.getNomalVersion() == -1000)) {
                // For example, a current version of -1 gives "-1".
                versionParam = currentVersion + "";
            } else {
                // For example, a current version of 3 with a normal version of 5 gives "3,5".
                versionParam = currentVersion + "," + optionSubject.getNomalVersion();
            }
        }

        tabLayout = rootView.findViewById(R.id.optionTypeTabs);
        contentLayout = rootView.findViewById(R.id.contentFl);

        // Each type becomes a tab carrying its `OptionType` as the tag, and only the first one
        // sets the starting `typeId`.
        for (int i = 0; i < optionTypes.size(); i++) {
            if (i == 0) {
                typeId = optionTypes.get(i).getType();
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(optionTypes.get(i));
            tabLayout.addTab(tab);
            tabLayout.getTabAt(i).setText(optionTypes.get(i).getType_name());
        }
        tabLayout.setTabMode(0);
        // The click listener reads the type from the tab's tag. Clicks before the child fragment
        // exists change nothing.
        tabLayout.setOnTabClicklistener(tab -> {
            if (tab.getTag() instanceof OptionType && lectureFragment != null) {
                typeId = ((OptionType) tab.getTag()).getType();
                lectureFragment.refreshData(versionParam, grade,
                        subjectId, typeId, currentVersion);
            }
        });
        // The selected and unselected styles (16 with `c12`, 14 with `c25`) match the ones
        // `initTabs` gives the first and the other tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//Tab被取消选择
                View view = tab.getCustomView();
                if (view != null) {
                    //字体颜色变化
                    TextView tv_tab_live = view.findViewById(R.id.tv_tab_live);
                    tv_tab_live.setTextSize(14);
                    tv_tab_live.setTextColor(ContextCompat.getColor(getActivity(), R.color.c25));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//Tab被重新选择
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {//Tab被选择
                View view = tab.getCustomView();
                if (view != null) {
                    //设置小圆点不显示与字体颜色变化
                    TextView tv_tab_live = view.findViewById(R.id.tv_tab_live);
                    tv_tab_live.setTextSize(16);
                    tv_tab_live.setTextColor(ContextCompat.getColor(getActivity(), R.color.c12));
                    ImageView iv_live_tab_live_circle = view.findViewById(R.id.iv_live_tab_live_circle);
                    iv_live_tab_live_circle.setVisibility(View.GONE);
                }
            }
        });
        // Runs after the tabs are added and named, because it copies each tab's text into its
        // custom view.
        initTabs();
    }

    /**
     * 初始化Tabs
     */

    private void initTabs() {
        // Each tab gets an inflated custom view with its circle hidden. Tab 0 is styled as
        // selected and the rest as unselected, since no selection event has fired yet.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_live_tab_tip_circle, null);
                TextView tv_tab_live = view.findViewById(R.id.tv_tab_live);
                ImageView iv_live_tab_live_circle = view.findViewById(R.id.iv_live_tab_live_circle);
                iv_live_tab_live_circle.setVisibility(View.GONE);
                TextPaint tp = tv_tab_live.getPaint();
                // The fake bold is drawn by the paint, so the typeface is left as it is.
                tp.setFakeBoldText(true);
                tab.setCustomView(view);
                tv_tab_live.setText(tab.getText());
                if (i == 0) {
                    tv_tab_live.setTextSize(16);
                    tv_tab_live.setTextColor(ContextCompat.getColor(context(), R.color.c12));
                } else {
                    tv_tab_live.setTextSize(14);
                    tv_tab_live.setTextColor(ContextCompat.getColor(context(), R.color.c25));
                }
            }
        }
        // Returns the tab strip to its start after the custom views change the tab widths.
        tabLayout.setScrollPosition(0, 0, true);
        tabLayout.scrollTo(0, 0);
    }

    public static SyLiveFragment getInstance(OptionSubject subject, int grade) {
        SyLiveFragment fragment = new SyLiveFragment();
        fragment.updateArguments(subject, grade);
        return fragment;
    }

    /**
     * Replaces the whole arguments bundle with only grade and subject, and returns that bundle.
     */
    public Bundle updateArguments(OptionSubject optionSubject, int grade) {
        Bundle args = new Bundle();
        args.putInt("grade", grade);
        args.putSerializable("subject", optionSubject);
        setArguments(args);
        return args;
    }
}
