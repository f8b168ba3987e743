/*
 * Lists a textbook's sections, flattened across chapters, under sticky headers named after each
 * section's chapter, and opens the answer list when a row is tapped. HomeworkBookDetailFragment
 * supplies the sections after writing each one's chapter name, and it calls setGradeName before
 * setData. Headers and dividers both depend on that chapter name. getHeaderId turns the chapter
 * name into a number, so consecutive sections of one chapter share a header. A tap records an
 * analytics event and starts HomeworkAnswerListActivity with the section id, section name and
 * gradeName as extras.
 */
package com.allalix.hfs.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.homework.activity.HomeworkAnswerListActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;

import java.util.List;

/**
 *作业教材小节信息
 */

public class HomeworkBookDetailListAdapter extends BaseRecyclerAdapter<HomeworkBookDetail.HomeworkBookSection,RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * HomeworkBookDetailFragment sets this to the press version and grade joined by "-", and it is
     * read only when a section is opened. If setGradeName was never called, null is sent.
     */
    private String gradeName;//年级版本名

    public void setGradeName(String gradeName){
        this.gradeName = gradeName;
    }

    public HomeworkBookDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_work_book_detail_section_item,parent,false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        List<HomeworkBookDetail.HomeworkBookSection> data = this.dataList;
        if(null == data || data.size() == 0) return;
        final HomeworkBookDetail.HomeworkBookSection section = data.get(position);

        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.nameText.setText(section.getName());
        // The lambda captures this position's section, so a recycled holder gets a listener for
        // the row it now shows.
        sectionViewHolder.sectionLayout.setOnClickListener(v -> openSectionActivity(section.getId(),section.getName()));
        //默认都显示
        sectionViewHolder.bottomDivider.setVisibility(View.VISIBLE);
        // The last position skips this check and keeps its divider visible. Any other row hides
        // its divider when the next section has a different chapter name, which is where a new
        // sticky header starts. For example, sections of chapters A, A, B show the divider under
        // the first row and hide it under the second.
        if(position < data.size() - 1){
            HomeworkBookDetail.HomeworkBookSection nextSection = data.get(position + 1);
            if(null != nextSection){   //下一节不和本节同属一个章节
                if(!TextUtils.equals(section.getChapterName(),nextSection.getChapterName())){
                    sectionViewHolder.bottomDivider.setVisibility(View.INVISIBLE);
                }else{
                    sectionViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void openSectionActivity(String id,String name){
        UmengEvent.onEvent(context,"kb_zyds_sx_Bsxzj");
        // The activity is started from the adapter's context; the fragment passes its activity as
        // that context.
        Intent intent = new Intent(context, HomeworkAnswerListActivity.class);
        intent.putExtra("key_section_id",id);
        intent.putExtra("key_section_name",name);
        intent.putExtra("key_grade_name",gradeName);
        context.startActivity(intent);
    }

    @Override
    public long getHeaderId(int i) {
        List<HomeworkBookDetail.HomeworkBookSection> data = this.dataList;
        if(null == data || data.size() == 0) return -1;
        // Equal chapter names give equal IDs, so all sections carrying one chapter name sit under
        // one header. For example, "AB" gives 65 + 66 = 131. With no data, -1 is returned.
        return sumChars(dataList.get(i).getChapterName());
    }

    /**
     * Adds up the UTF-16 code unit values of the string, so an empty chapter name gives 0.
     */
    private long sumChars(String str){
        long sum = 0;
        char[] chars = str.toCharArray();
        for(int i = 0;i < chars.length;i++){
            sum += chars[i];
        }
        return sum;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_work_book_detail_section_header,parent,false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        List<HomeworkBookDetail.HomeworkBookSection> mdata = this.dataList;
        if(null == mdata || mdata.size() == 0) return;
        SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) viewHolder;
        HomeworkBookDetail.HomeworkBookSection section = dataList.get(i);
        // The header text is the chapter name of the section at position i, which matches what
        // getHeaderId summed for it.
        headerViewHolder.headerText.setText(section.getChapterName());
    }

    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView headerText;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header_tv);
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private RelativeLayout sectionLayout;
        private View bottomDivider;
        public SectionViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.section_name_tv);
            sectionLayout = (RelativeLayout) itemView.findViewById(R.id.section_rl);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }
}
