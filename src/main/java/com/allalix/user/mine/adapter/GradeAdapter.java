/*
 * Shows groups of grade choices, one row per BookConfig with its title and a four-column grid of
 * its grade strings. One selected grade string is shared by all rows: tapping a grade stores it,
 * rebinds every row and reports the BookConfig that owns it to the constructor's listener. A grid
 * cell that binds while matching the selection also reports its owning config, so the listener
 * hears of the selection after each refresh as well as after taps.
 */
package com.allalix.user.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.user.R;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.tikuApi.entity.BookConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GradeAdapter extends BaseQuickAdapter<BookConfig, BaseViewHolder> {
    private String selectedGrade;
    private Function1<BookConfig,Unit> gradeSelectedListener;

    public GradeAdapter(Function1<BookConfig,Unit> gradeSelectedListener) {
        super(R.layout.layout_child_book);
        this.gradeSelectedListener = gradeSelectedListener;
    }

    public void setSelectedGrade(String selectedGrade) {
        this.selectedGrade = selectedGrade;
        notifyDataSetChanged();
    }

    public String getSelectedGrade() {
        // Returns an empty string while nothing is selected, so comparisons never get a null
        // selection.
        return selectedGrade == null ? "" : selectedGrade;
    }

    /**
     * Scans configs in list order and returns the first one whose grades contain the selected
     * grade. Configs with null grades are skipped, and null is returned when the data is empty or
     * nothing matches. Example: A with grades 1 and 2 and B with grade 3, with 3 selected, gives
     * B.
     */
    public BookConfig findSelectedBook() {
        if(!ListUtils.isEmpty(getData())){
            for(int i = 0;i< getData().size();i++){
                BookConfig bookConfig = getData().get(i);
                for(int j=0;bookConfig.getGrades() != null && j<bookConfig.getGrades().size();j++){
                    String cellGrade = bookConfig.getGrades().get(j);
                    if(cellGrade.equals(getSelectedGrade())){
                        return bookConfig;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookConfig item) {
        helper.setText(R.id.tvTitle,item.getName());

        RecyclerView rv = helper.getView(R.id.itemList);
        rv.setLayoutManager(new GridLayoutManager(mContext,4));
        // A null grade list becomes an empty list, so the grid adapter always gets a list.
        List<String> gradeData = item.getGrades() == null ? new ArrayList<>() : item.getGrades();

        // A new grid adapter is built on each bind with the selection as it is now. Its callback
        // fires when the matching cell binds and reports this row's config.
        GradeItemAdapter adapter = new GradeItemAdapter(gradeData, selectedGrade, s -> {
            notifySelected(item);
            return Unit.INSTANCE;
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String data = adapter.getItem(position);
            if(data!=null){
                // setSelectedGrade rebinds every outer row, so the highlight in the previously
                // selected group is cleared too.
                setSelectedGrade(data);
                notifySelected(item);
            }
        });

        rv.setAdapter(adapter);
    }

    /**
     * Calls the listener once for each grade entry equal to the selection, so a grade listed twice
     * reports the config twice.
     */
    private void notifySelected(BookConfig bookConfig){
        if(gradeSelectedListener == null)return;
        for(String grade:bookConfig.getGrades()){
            if(grade.equals(selectedGrade)){
                gradeSelectedListener.invoke(bookConfig);
            }
        }
    }


    /**
     * Grid of grade chips. The selection is fixed when the adapter is built, and the outer adapter
     * replaces the whole adapter when the selection changes.
     */
    public static class GradeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private String selectedItem;
        private Function1<String,Unit> onItemSelected;

        public GradeItemAdapter(List<String> data, String selectedItem,Function1<String,Unit> onSelected) {
            super(R.layout.layout_last_item, data);
            this.selectedItem = selectedItem;
            this.onItemSelected = onSelected;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tvItem,item == null ? "" :item);
            ((TextView)helper.getView(R.id.tvItem)).setSelected(item != null && item.equals(selectedItem));
            // Binding the selected chip reports it, which lets the owning row announce its config
            // whenever it is drawn.
            if(item != null && item.equals(selectedItem) && onItemSelected != null){
                onItemSelected.invoke(item);
            }
        }

    }
}
