/*
 * Shows dialogs as one flat list of dialog lines. getInstance stores the dialog ids, and onCreate
 * reads them. The base class then calls initRecyclerView to attach the adapter and initData to ask
 * the presenter for the dialogs. onGetDialogSuccessfully merges the returned dialogs' lines into
 * the adapter, and item clicks go to the base class, which scrolls the clicked line to the top.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.englishfollowread.adapter.EnglishFollowReadItemDialogAdapter;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemDialogContract;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowReadItemDialogPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;

import java.util.ArrayList;
import java.util.List;

public class EnglishFollowReadItemDialogFragment extends EnglishFollowReadItemBaseFragment implements EnglishFollowReadItemDialogContract.View {

    private EnglishFollowReadItemDialogAdapter adapter;
    private List<EnglishFollowReadDialogDetail> dialogDetails;
    private EnglishFollowReadItemDialogPresenter presenter;
    private List<Long> ids;

    public static EnglishFollowReadItemDialogFragment getInstance(ArrayList<Long> ids) {
        EnglishFollowReadItemDialogFragment instance = new EnglishFollowReadItemDialogFragment();
        Bundle bundle = new Bundle();
        // The ids list travels as a Serializable under "ids", which onCreate reads back.
        bundle.putSerializable("ids", ids);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        presenter = new EnglishFollowReadItemDialogPresenter(this);
        // The presenter is created only here, after initRecyclerView has set the adapter the
        // results are written to.
        presenter.getDialogs(ids);
    }

    @Override
    public void initRecyclerView() {
        adapter = new EnglishFollowReadItemDialogAdapter(getActivity());
        // Passing this routes item clicks to the base class's onItemClick scrolling.
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The cast is unchecked; a missing entry leaves ids null, and that null is passed to the
        // presenter.
        ids = (List<Long>) bundle.getSerializable("ids");
        if (ids != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                builder.append(String.valueOf(ids.get(i)) + ",");
            }
        }
    }

    /**
     * A failed request changes nothing, so the list keeps whatever it showed before.
     */
    @Override
    public void onGetDialogFailed(YxHttpResult exception) {
    }

    @Override
    public void onGetDialogSuccessfully(List<EnglishFollowReadDialogDetail> list) {
        if (list != null && list.size() > 0) {
            // Each detail's dialog lines are appended in order, so details with 3 and 2 lines give
            // 5 items; a null or empty result skips setItems and leaves the adapter as it was.
            List<EnglishFollowReadDialogDetail.EnglishFollowReadDetail> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                items.addAll(list.get(i).getDialog());
            }
            adapter.setItems(items);
        }
    }
}
