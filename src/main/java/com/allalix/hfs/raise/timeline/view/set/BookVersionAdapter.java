/*
 * Shows a subject's press versions as selectable text cells and tracks one selected version by
 * name. Clicking a cell marks it and asks the view to show that version's books, which drives the
 * book-name list.
 */
package com.allalix.hfs.raise.timeline.view.set;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;

import java.util.List;

public class BookVersionAdapter extends BaseRecyclerAdapter<SubjectBook.PressVersionsBean, BookVersionAdapter.VersionHolder> {
     BookSetContract.View contractView;
    private String selectedVersion;

    public BookVersionAdapter(BookSetContract.View contractView) {
        super(contractView.context());
        this.contractView = contractView;
    }

    /**
     * The name comparison is null-safe, and reselecting the current version skips the rebind.
     */
    private void selectVersion(String version) {
        if (TextUtils.equals(selectedVersion, version)) return;
        selectedVersion = version;
        notifyDataSetChanged();
    }

    @Override
    public VersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VersionHolder(contractView.createTextView());
    }

    /**
     * The selection is stored before the new data is set, so the rows drawn for this list already
     * highlight the given name.
     */
    public void setVersions(List<SubjectBook.PressVersionsBean> versions,String selectedName) {
        selectedVersion = selectedName;
        setData(versions);
    }

    @Override
    public void onBindViewHolder(VersionHolder holder, int position) {
        TextView itemView = (TextView) holder.itemView;
        SubjectBook.PressVersionsBean versionName = getItem(position);
        itemView.setSelected(TextUtils.equals(versionName.getPressVersionName(), selectedVersion));
        itemView.setText(versionName.getPressVersionName());
        itemView.setOnClickListener(v->{
            selectVersion(versionName.getPressVersionName());
            // The view is told even when the version was already selected, and it gets that
            // version's book list as is, which may be empty or null.
            contractView.updateBooks(versionName.getPressVersionName(),versionName.getBooks());
        });
    }

    public class VersionHolder extends RecyclerView.ViewHolder {
        public VersionHolder(TextView itemView) {
            super(itemView);
        }
    }
}
