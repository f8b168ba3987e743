/*
 * Shows a list of follow-read words fetched by id, on the same pattern as the sentence list.
 * getInstance stores the ids in the arguments, onCreate reads them, and the base class attaches
 * the adapter in initRecyclerView before calling initData, which has the presenter load the words.
 * onGetWordSuccessfully fills the adapter, and item clicks are handled by the base class's
 * scroll-to-top logic.
 */
package com.allalix.hfs.englishfollowread.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.allalix.hfs.englishfollowread.adapter.EnglishFollowReadItemWordAdapter;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadItemWordContract;
import com.allalix.hfs.englishfollowread.presenter.EnglishFollowReadItemWordPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadWordDetail;

import java.util.ArrayList;
import java.util.List;

public class EnglishFollowReadItemWordFragment extends EnglishFollowReadItemBaseFragment implements EnglishFollowReadItemWordContract.View {

    private EnglishFollowReadItemWordAdapter adapter;
    private EnglishFollowReadItemWordPresenter presenter;
    private List<Long> ids;

    public static EnglishFollowReadItemWordFragment getInstance(ArrayList<Long> ids) {
        EnglishFollowReadItemWordFragment instance = new EnglishFollowReadItemWordFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable under "ids"; onCreate casts it back to List<Long> without a
        // type check.
        bundle.putSerializable("ids", ids);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        presenter = new EnglishFollowReadItemWordPresenter(this);
        // Runs after initRecyclerView, so the adapter exists before loading starts.
        presenter.getWords(ids);
    }

    @Override
    public void initRecyclerView() {
        adapter = new EnglishFollowReadItemWordAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ids = (List<Long>) bundle.getSerializable("ids");
        if (ids != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                builder.append(String.valueOf(ids.get(i)) + ",");
            }
        }
    }

    @Override
    public void onGetWordSuccessfully(List<EnglishFollowReadWordDetail> list) {
        // The result replaces the adapter's items directly; a null list is not filtered here.
        adapter.setItems(list);
    }

    /**
     * Nothing is done on failure, so no error is shown and the list is unchanged.
     */
    @Override
    public void onGetWordFailed(YxHttpResult exception) {

    }
}
