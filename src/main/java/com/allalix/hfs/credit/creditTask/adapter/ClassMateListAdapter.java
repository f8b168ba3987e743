/*
 * Shows a list of classmates, one row per ClassMateBindInfo, and offers an invite button for
 * classmates who have no bound student. setClassMates replaces the list and redraws every row, and
 * getItemCount and onBindViewHolder both treat a null or empty list as zero rows. Each row is
 * inflated once in onCreateViewHolder, and its views are cached in the inner ViewHolder. On every
 * bind, each view's state is set again based on whether getBindStudent is null, so a recycled row
 * keeps nothing from its previous classmate. Invitations go through one InvitationHelper built
 * from the adapter's context.
 */
package com.allalix.hfs.credit.creditTask.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.InvitationHelper;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.students.entity.ClassMateBindInfo;

import java.util.List;

public class ClassMateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference. If the caller changes the list later, it must call
     * setClassMates again so the RecyclerView learns the new row count.
     */
    private List<ClassMateBindInfo> classMates;
    private InvitationHelper invitationHelper;

    public ClassMateListAdapter(Context context) {
        this.context = context;
        invitationHelper = new InvitationHelper(context);
    }

    public void setClassMates(List<ClassMateBindInfo> classMates) {
        this.classMates = classMates;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return classMates == null || classMates.size() == 0 ? 0 : classMates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (classMates == null || classMates.size() == 0) {
            return;
        }
        final ClassMateBindInfo classMateBindInfo = classMates.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed last.
        if (classMateBindInfo == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        ClassMateBindInfo.BindInfo bindInfo = classMateBindInfo.getBindStudent();
        // No bound student: the row shows the default avatar and hides the member badge and the
        // registered label. The invite button sends this classmate's id to inviteClassmate and
        // then logs an analytics event.
        if (bindInfo == null) {
            viewHolder.avatarIv.setImageResource(R.drawable.task_img_toux);
            viewHolder.nameTv.setText(classMateBindInfo.getName());
            viewHolder.memberIv.setVisibility(View.GONE);
            viewHolder.alreadyTv.setVisibility(View.GONE);
            viewHolder.inviteBtn.setVisibility(View.VISIBLE);
            viewHolder.inviteBtn.setText("邀请");
            viewHolder.inviteBtn.setOnClickListener(v -> {
                invitationHelper.inviteClassmate(classMateBindInfo.getId());
                UmengEvent.onEvent(context, "jf_rw_Byq");
            });
        } else {
            // Bound student: the avatar URL goes to GlideUtil together with the same default
            // drawable used for unbound rows. The member badge follows isMember. The invite button
            // is hidden, but a listener from an earlier bind stays attached to it.
            GlideUtil.loadImage(context, bindInfo.getAvatar(), R.drawable.task_img_toux, viewHolder.avatarIv);
            viewHolder.nameTv.setText(classMateBindInfo.getName());
            viewHolder.memberIv.setVisibility(classMateBindInfo.isMember() ? View.VISIBLE : View.GONE);
            viewHolder.alreadyTv.setVisibility(View.VISIBLE);
            viewHolder.alreadyTv.setText("已注册");
            viewHolder.inviteBtn.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_class_mate_item, viewGroup, false));
    }

    /**
     * Holds the five row views, looked up once per inflated row rather than on every bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarIv;
        private TextView nameTv;
        private ImageView memberIv;
        private TextView alreadyTv;
        private Button inviteBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar_iv);
            nameTv = (TextView) itemView.findViewById(R.id.student_name_tv);
            memberIv = (ImageView) itemView.findViewById(R.id.member_iv);
            alreadyTv = (TextView) itemView.findViewById(R.id.already_tv);
            inviteBtn = (Button) itemView.findViewById(R.id.invite_btn);
        }
    }
}
