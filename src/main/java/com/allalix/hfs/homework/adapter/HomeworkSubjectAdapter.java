/*
 * Shows the homework subjects as rows of an icon and a name. Tapping a row records an analytics
 * event for some subjects and opens HomeworkBookDetailActivity for that subject. The subject name
 * is the only value passed on, as the "key_subject" extra. It decides both the icon and what the
 * next screen loads.
 */
package com.allalix.hfs.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.homework.activity.HomeworkBookDetailActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.SubjectIconUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;

import java.util.List;

public class HomeworkSubjectAdapter extends BaseRecyclerAdapter<HomeworkSubject,RecyclerView.ViewHolder> {
    public HomeworkSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_work_subject_item,parent,false);
        return new SubjectItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        List<HomeworkSubject> data = this.dataList;
        if(null == data || data.size() == 0) return;
        SubjectItemViewHolder itemViewHolder = (SubjectItemViewHolder) holder;
        final HomeworkSubject subject = dataList.get(position);
        itemViewHolder.nameText.setText(subject.getName());

        // A name that contains this literal anywhere, not only one equal to it, gets the fixed
        // drawable. Every other name is mapped through SubjectIconUtils, with true as the second
        // argument.
        if(subject.getName().contains("科学")){
            itemViewHolder.iconView.setImageResource(R.drawable.wron_icon_kx);
        }else{
            itemViewHolder.iconView.setImageResource(SubjectIconUtils.getSubjectIcon(subject.getName(), true));
        }
        // Each bind sets a new listener that captures this position's subject, replacing the
        // listener a recycled holder still carries.
        holder.itemView.setOnClickListener(v -> openBookDetail(subject.getName()));

    }

    /**
     * The analytics event is recorded before the activity starts, on every tap.
     */
    private void openBookDetail(String subjectName){
        trackSubjectClick(subjectName);
        Intent intent = new Intent(context,HomeworkBookDetailActivity.class);
        intent.putExtra("key_subject",subjectName);
        context.startActivity(intent);
    }

    /**
     * Only four exact names send an event, each with its own event ID. Any other name, including
     * null, sends nothing.
     */
    private void trackSubjectClick(String name){
        if(TextUtils.equals(name,"数学")){
            UmengEvent.onEvent(context, "kb_zyds_Bsx");
        }else if(TextUtils.equals(name,"物理")){
            UmengEvent.onEvent(context,"kb_zyds_Bwl");
        }else if(TextUtils.equals(name,"化学")){
            UmengEvent.onEvent(context,"kb_zyds_Bhx");
        }else if(TextUtils.equals(name,"生物")){
            UmengEvent.onEvent(context,"kb_zyds_Bsw");
        }
    }

    private class SubjectItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private TextView nameText;
        public SubjectItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_subject_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_subject_name);
        }
    }
}
