/*
 * Builds a three-level picker: row 0 lists subjects, row 1 press versions and later rows
 * textbooks, and each row hosts one long-lived VersionAdapter. The selected position of each level
 * is stored on the parent BookConfig that the level was filled from. When a level binds its
 * selected item, its listener fills the next level with that item's children. So a click, which
 * stores the index and refreshes, cascades subject to press version to textbook.
 */
package com.allalix.user.mine.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.allalix.user.R;
import com.allalix.user.mine.activity.RGVSettingActivity;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.tikuApi.entity.BookConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RVGAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The listener reads pressVersionAdapter only when it is invoked, after every field has been
     * initialised, so referring to a field declared later is fine here.
     */
    private VersionAdapter subjectAdapter = new VersionAdapter(VersionAdapter.SUBJECT_TYPE, new Function1<BookConfig, Unit>() {
        @Override
        public Unit invoke(BookConfig bookConfig) {
            pressVersionAdapter.updateData(bookConfig,bookConfig.getChildren());
            return Unit.INSTANCE;
        }
    });
    private VersionAdapter pressVersionAdapter = new VersionAdapter(VersionAdapter.OTHER_TYPE, new Function1<BookConfig, Unit>() {
        @Override
        public Unit invoke(BookConfig bookConfig) {
            textbookAdapter.updateData(bookConfig,bookConfig.getChildren());
            return Unit.INSTANCE;
        }
    });
    /**
     * Textbooks are the last level, so selecting one feeds nothing further.
     */
    private VersionAdapter textbookAdapter = new VersionAdapter(VersionAdapter.OTHER_TYPE, new Function1<BookConfig, Unit>() {
        @Override
        public Unit invoke(BookConfig bookConfig) {
            return Unit.INSTANCE;
        }
    });


    public RVGAdapter() {
        super(R.layout.layout_child_book);
    }

    /**
     * Fills the press-version level from the subject at the given index. A missing subject leaves
     * no parent config and an empty list.
     */
    private void updatePressVersions(int index){
        BookConfig subject = subjectAdapter.getItem(index);
        List<BookConfig> pressVersions = subject != null ? subject.getChildren() : new ArrayList<>();
        pressVersionAdapter.updateData(subject,pressVersions);
    }

    /**
     * Inner adapters are filled before the outer rows are set, so each row gets a ready adapter
     * when it binds.
     */
    public void setData(List<String> subjectsData,BookConfig defaultSubject){
        updateSubjects(defaultSubject);
        setNewData(subjectsData);
    }

    private void updateSubjects(BookConfig subjectConfig){
        // A null config or one without children clears all three levels.
        if(subjectConfig != null && !ListUtils.isEmpty(subjectConfig.getChildren())){
            List<BookConfig> subjectData = subjectConfig.getChildren();
            subjectAdapter.updateData(subjectConfig, subjectData);
        }else{
            subjectAdapter.setNewData(null);
            pressVersionAdapter.setNewData(null);
            textbookAdapter.setNewData(null);
        }

        // Listeners are set again on every call. A click stores the index on the level's parent
        // config, and the refresh rebinds the new selection, which feeds the next level.
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookConfig bc = (BookConfig) adapter.getItem(position);
                if(bc!=null){
                    subjectAdapter.setSelectedIndex(position);
                    subjectAdapter.notifyDataSetChanged();
                }
            }
        });

        pressVersionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookConfig bc = (BookConfig) adapter.getItem(position);
                if(bc!=null){
                    pressVersionAdapter.setSelectedIndex(position);
                    pressVersionAdapter.notifyDataSetChanged();
                }
            }
        });
        textbookAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookConfig bc = (BookConfig) adapter.getItem(position);
            if(bc!=null){
                textbookAdapter.setSelectedIndex(position);
                textbookAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same as updatePressVersions, one level down: the chosen press version becomes the textbook
     * level's parent config.
     */
    private void updateTextbooks(int index){
        BookConfig pressVersion = pressVersionAdapter.getItem(index);
        List<BookConfig> textbooks = pressVersion != null ? pressVersion.getChildren() : new ArrayList<>();
        textbookAdapter.updateData(pressVersion,textbooks);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        // The title's visibility depends on whether this is the first row.
        helper.setGone(R.id.tvTitle,pos != 0);
        helper.setText(R.id.tvTitle,item.equals(RGVSettingActivity.SUBJECT)?"选择版本教材" :
                item.equals(RGVSettingActivity.PRESS_VERSION)? "选择版本" : "选择教材");

        RecyclerView rv = helper.getView(R.id.itemList);
        // Row 0 is a four-column grid. Other rows wrap chips with flexbox and turn off their own
        // vertical scrolling, so they lay out at full height inside the outer list.
        RecyclerView.LayoutManager lm = pos == 0 ?
                new GridLayoutManager(mContext,4)
                :new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(lm);
        // Position 0 is subjects, 1 is press versions and any later position is textbooks. The
        // same adapter instances are reused on every bind.
        rv.setAdapter(pos == 0 ? subjectAdapter : (pos == 1 ? pressVersionAdapter : textbookAdapter));
    }


    /**
     * One level of the picker. The type picks the layout and the selected-item style, and
     * selectedConfig is the parent whose children are listed and whose stored index marks the
     * selection.
     */
    public static class VersionAdapter extends BaseQuickAdapter<BookConfig, BaseViewHolder> {

        public static final String SUBJECT_TYPE = "subject";
        public static String OTHER_TYPE = "OTHER";

        private BookConfig selectedConfig;
        private String versionType = "";
        private Function1<BookConfig, Unit> itemSelectedListener;


        public VersionAdapter(String selectedType, Function1<BookConfig, Unit> itemSelectedListener) {
            super(selectedType.equals(SUBJECT_TYPE)?
                    R.layout.layout_last_subject_item : R.layout.layout_last_item_flex);

            this.versionType = selectedType;
            this.itemSelectedListener = itemSelectedListener;
        }

        /**
         * Replacing the parent config also replaces where the selected index is read and stored.
         */
        public void updateData(BookConfig selectedConfig,List<BookConfig> list){
            this.selectedConfig = selectedConfig;
            setNewData(list);
        }

        public int getSelectedIndex(){
            // With no parent config, index 0 counts as selected.
            return selectedConfig == null ? 0 : selectedConfig.getSelectedIndex();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BookConfig item) {
            int pos = helper.getAdapterPosition();
            TextView tv = helper.getView(R.id.tvItem);

            tv.setText(item.getName());
            switch (versionType){
                case SUBJECT_TYPE:
                    // Subjects show the selection with dark bold text and a visible flag view. The
                    // other levels rely on the view's selected state.
                    tv.setTextColor(getSelectedIndex() == pos ? Color.parseColor("#333333") : ContextCompat.getColor(mContext, R.color.c25));
                    helper.setVisible(R.id.viewFlag,getSelectedIndex() == pos);
                    tv.setTypeface(getSelectedIndex() == pos ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    break;
                default:
                    tv.setTypeface(Typeface.DEFAULT);
                    tv.setSelected(getSelectedIndex() == pos);
                    break;
            }

            // Binding the selected item pushes it to the listener. Example: if subject 2 binds
            // while selected, the press-version level is refilled with subject 2's children and
            // rebinds, and its own selected item then refills the textbooks.
            if(getSelectedIndex() == pos && itemSelectedListener != null){
                itemSelectedListener.invoke(item);
            }

        }

        public BookConfig getSelectedConfig() {
            return selectedConfig;
        }

        public void setSelectedIndex(int selectedIndex){
            // Ignored while there is no parent config, so the selection stays at index 0.
            if(selectedConfig != null){
                selectedConfig.setSelectedIndex(selectedIndex);
            }
        }
    }
}
