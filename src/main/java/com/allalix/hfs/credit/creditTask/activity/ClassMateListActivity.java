/*
 * Shows a vertical list of classmates: onCreate inflates the layout, builds the RecyclerView and
 * its adapter, and then asks a ClassMatePresenter to load the data. The presenter reports back
 * through the two view callbacks. On success the list goes to the adapter; on failure the result
 * message is toasted. The adapter must exist before loading starts, because the success callback
 * writes into it.
 */
package com.allalix.hfs.credit.creditTask.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.adapter.ClassMateListAdapter;
import com.allalix.hfs.credit.creditTask.contract.ClassMateContract;
import com.allalix.hfs.credit.creditTask.presenter.ClassMatePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;

import java.util.List;

public class ClassMateListActivity extends BaseActivity implements ClassMateContract.View {

    private RecyclerView recyclerView;
    private ClassMateListAdapter adapter;

    private ClassMateContract.Presenter presenter;

    /**
     * Creates the presenter only on the first call, so later calls reuse the same presenter bound
     * to this view.
     */
    private void loadClassMates(){
        if (presenter == null) {
            presenter = new ClassMatePresenter(this);
        }
        presenter.loadClassMates();
    }

    private void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling, so the list does not pass its scroll events to a parent that
        // supports nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ClassMateListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getClassMateFailed(YxHttpResult result) {
        toast(result.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate_list);
        initRecyclerView();
        loadClassMates();
    }

    @Override
    public void showClassMateList(List<ClassMateBindInfo> list) {
        adapter.setClassMates(list);
    }
}
