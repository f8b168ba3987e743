/*
 * Shows a tab bar with one page per subject of the hosting PkHistoryActivity, each page a
 * PracticePkDetailFragment built from that subject and the type given to getInstance. onCreateView
 * inflates the layout once and reuses it. onViewCreated reads the subjects and type and only then
 * builds the page fragments and the pager. Pages and tab titles both come from the activity's
 * subject list in the same order, so the page at index i matches the tab title at index i.
 */
package com.allalix.hfs.raise.timeline.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.activity.PkHistoryActivity;
import com.allalix.ui.tablayout.TabLayout;
import com.allalix.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PkHistroyFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View rootView;
    /**
     * Read from the arguments under "type" in onViewCreated and passed to every page fragment.
     */
    private int type;
    PkHistoryActivity activity;
    PkHistoryPagerAdapter pagerAdapter;

    private List<PracticePkDetailFragment> fragments = new ArrayList<>();

    /**
     * Clears first so repeated calls do not duplicate pages.
     */
    private void addFragments() {
        fragments.clear();
        for (int i = 0 ; i < activity.getSubjects().size();i++) {
            fragments.add(PracticePkDetailFragment.getInstance(activity.getSubjects().get(i).getSubject(),type));
        }
    }

    private void setupViewPager() {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity; the tabs are then bound to the pager and take their titles from getPageTitle.
        pagerAdapter = new PkHistoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);
    }

    public static PkHistroyFragment getInstance(int type){
        PkHistroyFragment pkHistroyFragment = new PkHistroyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        pkHistroyFragment.setArguments(bundle);
        return pkHistroyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are inflated and looked up only on the first call; later calls return the same
        // root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history_pk, container, false);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tl_history_pk);
            viewPager = (ViewPager) rootView.findViewById(R.id.vp_history_pk);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Nothing is set up when the host is another activity, when it has no subjects, or when
        // the type is 0; the pager then stays without an adapter.
        if(getActivity() instanceof PkHistoryActivity){
            activity = (PkHistoryActivity) getActivity();
            if (ListUtils.isEmpty(activity.getSubjects())) {
                return;
            }
            type = getArguments().getInt("type");
            if (type == 0) {
                return;
            }
            addFragments();
            setupViewPager();
        }
    }

    public class PkHistoryPagerAdapter extends FragmentPagerAdapter {

        public PkHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (ListUtils.isEmpty(fragments)) return null;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return ListUtils.isEmpty(fragments)? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Takes the title from the activity's subject at the same position as the page
            // fragment.
            return activity.getSubjects().get(position).getSubjectName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
