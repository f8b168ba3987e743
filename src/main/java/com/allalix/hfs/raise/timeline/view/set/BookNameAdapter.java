/*
 * Shows the books of one press version as a grid of selectable text cells and remembers a chosen
 * book id for each version name. The activity seeds the map with the current timeline's version
 * and book. It swaps the shown list with setBooksForVersion and reads the pick back with
 * getSelectedBookId when the user confirms.
 */
package com.allalix.hfs.raise.timeline.view.set;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;

import java.util.HashMap;
import java.util.List;

public class BookNameAdapter extends BaseRecyclerAdapter<SubjectBook.BooksBean, BookNameAdapter.NameHolder> {
     BookSetContract.View contractView;
    //K：pressVersionName，V：bookId.
    //Map中出现过的都算作“选中”了，需要根据当前版本取值，进而判定选中。
    private HashMap<String, Long> selectedBookIds = new HashMap<>();
    private String pressVersionName;

    public BookNameAdapter(BookSetContract.View contractView, KnowledgeTimeLine timeLine) {
        super(contractView.context());
        this.contractView = contractView;
        if (timeLine!=null&&!TextUtils.isEmpty(timeLine.getPressVersionName())){
            selectedBookIds.put(timeLine.getPressVersionName(), timeLine.getBookId());
        }
    }

    /**
     * Does nothing when the current version already maps to this id. Otherwise it records the id
     * for the current version and rebinds every row, so only the new cell shows as selected.
     */
    public void selectBook(long id) {
        if (selectedBookIds.containsKey(pressVersionName)) {
            if (id == selectedBookIds.get(pressVersionName)) {
                return;
            }
        }
        selectedBookIds.put(pressVersionName, id);
        notifyDataSetChanged();
    }
    /**
     * Returns 0 when the current version has no recorded pick, which the confirm handler treats as
     * nothing chosen.
     */
    public  long getSelectedBookId(){
        if (selectedBookIds.containsKey(pressVersionName)) {
            return selectedBookIds.get(pressVersionName);
        }
       return 0;
    }
    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(contractView.createTextView());
    }

    public void setBooksForVersion(String pressVersionName, List<SubjectBook.BooksBean> books) {
        setData(books);
        this.pressVersionName = pressVersionName;
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        TextView itemView = (TextView) holder.itemView;
        SubjectBook.BooksBean bookName = getItem(position);
        // A row is selected only when its id equals the pick stored for the version now shown.
        if (selectedBookIds.containsKey(pressVersionName)) {
            itemView.setSelected(bookName.getId() == selectedBookIds.get(pressVersionName));
        } else {
            itemView.setSelected(false);
        }
        itemView.setText(bookName.getName());
        itemView.setOnClickListener(v -> selectBook(bookName.getId()));
    }

    public class NameHolder extends RecyclerView.ViewHolder {
        public NameHolder(TextView itemView) {
            super(itemView);
        }
    }
}
