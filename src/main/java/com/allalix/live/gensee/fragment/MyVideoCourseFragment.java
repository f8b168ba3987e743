/*
 * Lists the user's recorded courses. On the first onCreateView it inflates the layout, creates a
 * presenter and starts a single load; later view re-creations reuse the root view and only rebind.
 * The presenter returns its data through showMyVideoCourse, which hides the no-network and empty
 * views and fills a new adapter.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.MyVideoCourseAdapter;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.MyVideoCoursePresenter;
import com.allalix.yxrequest.lives.entity.MyVideoCourse;

public class MyVideoCourseFragment extends BaseFragment implements LiveContract.MyVideoCourseView {

    @BindView(R2.id.rv_my_record_courses)
    RecyclerView mRecyclerView;
    @BindView(R2.id.empty)
    LinearLayout mEmptyLl;
    @BindView(R2.id.no_network)
    View mNoNetwork;

    /**
     * Binding from the latest onCreateView, released again in onDestroyView.
     */
    Unbinder unbinder;
    private View rootView;
    private MyVideoCoursePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_my_record_course, container, false);
            ButterKnife.bind(this, rootView);
            // Created and asked to load only once per fragment instance, since the root view is
            // kept.
            presenter = new MyVideoCoursePresenter(this);
            presenter.loadMyVideoCourse();
        }
        // Rebind on every view creation, since onDestroyView clears the bindings
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showMyVideoCourse(MyVideoCourse myVideoCourse) {
        // Both placeholder views are hidden first; after that the adapter is given the empty
        // layout.
        mNoNetwork.setVisibility(View.GONE);
        mEmptyLl.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // A new layout manager and adapter are attached on every call, so a later result replaces
        // the earlier list instead of adding to it.
        BaseRecyclerAdapter<MyVideoCourse.ListBean, MyVideoCourseAdapter.ViewHolder> adapter = new MyVideoCourseAdapter(getActivity());
        adapter.setEmptyView(mEmptyLl);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(myVideoCourse.getList());
    }
}
