/*
 * Binds WrongSubject rows into list items and decides for each row whether it is open or locked;
 * each item shows the subject name, the unreviewed-error count and the subject icon. Members see
 * every row open. For everyone else the state comes from lockedDetail, whose subject map is keyed
 * by subject name, and setLockedDetail rebinds every row when that entity changes. Tapping an open
 * row goes through openErrorItemList, which marks new errors read and starts
 * ErrorItemListActivity. Tapping a locked row can consume an unlock good through
 * mConsumeActivityApi; on success the adapter updates lockedDetail in place, hands it to the
 * unlock listener and opens the list.
 */
package com.allalix.exam.error.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLockStatusManager;
import com.allalix.exam.error.activity.ErrorItemListActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.SubjectIconUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.HashMap;

public class ErrorSubjectAdapter extends BaseRecyclerAdapter<WrongSubject, RecyclerView.ViewHolder> {

    /**
     * Filled by ARouter.inject in the constructor. The locked-row click calls it, so it must be
     * set before any click happens.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;

    /**
     * Null until setLockedDetail is called; while it is null, every non-member row renders locked
     * and its click does nothing. Its subject map and unlocked count are changed in place after a
     * successful unlock.
     */
    ErrorLockedDetailEntity lockedDetail;

    /**
     * Optional; dispatchUnlockSuccess skips it when it is null.
     */
    private ErrorLockStatusManager.OnUnLockSubjectSuccessfullyListener unLockListener;

    public ErrorSubjectAdapter(Context context) {
        super(context);
        ARouter.getInstance().inject(this);
    }

    public void setLockedDetail(ErrorLockedDetailEntity lockedDetail) {
        this.lockedDetail = lockedDetail;
        // Every row's lock state reads this entity, so all rows are rebound rather than single
        // items.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only ever creates ComplexModeViewHolder.
        final WrongSubject wrongSubject = data.get(position);
        ComplexModeViewHolder viewHolder = (ComplexModeViewHolder) holder;

        // Neutral defaults (c25 text, the false-variant icon) are set first. Holders are recycled,
        // so each branch below sets lockStatus, noticeCircle and the click listener again and no
        // state carries over from an earlier row.
        viewHolder.subjectName.setText(wrongSubject.getSubject());
        viewHolder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.c25));
        viewHolder.errorCount.setText(wrongSubject.getNoReview() + "道错题");
        viewHolder.subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
        if (HfsCommonPref.isMember()) {
            viewHolder.lockStatus.setVisibility(View.GONE);
            viewHolder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.c12));
            // The dot shows while the subject has new errors not yet marked read.
            viewHolder.noticeCircle.setVisibility(wrongSubject.isNewWrongRead() ? View.GONE : View.VISIBLE);
            viewHolder.subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), true));
            viewHolder.subjectLayout.setOnClickListener(v -> {
                openErrorItemList(holder, wrongSubject);
            });
        } else {
            if (lockedDetail != null) {
                HashMap<String, Boolean> subjectMap = lockedDetail.getSubject();
                // A null or empty map counts as nothing unlocked: the row looks locked and its
                // click is a no-op, so no unlock is offered.
                if (subjectMap == null || subjectMap.size() == 0) {
                    viewHolder.lockStatus.setVisibility(View.VISIBLE);
                    viewHolder.noticeCircle.setVisibility(View.INVISIBLE);
                    viewHolder.subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                    viewHolder.subjectLayout.setOnClickListener(v -> {});
                } else {
                    // Boolean.TRUE.equals treats a missing key (null) the same as false, so only
                    // subjects explicitly mapped to true are open.
                    if (Boolean.TRUE.equals(subjectMap.get(wrongSubject.getSubject()))) {
                        viewHolder.lockStatus.setVisibility(View.GONE);
                        viewHolder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.c12));
                        viewHolder.noticeCircle.setVisibility(wrongSubject.isNewWrongRead() ? View.GONE : View.VISIBLE);
                        viewHolder.subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), true));
                        viewHolder.subjectLayout.setOnClickListener(v -> {
                            openErrorItemList(holder, wrongSubject);
                        });
                    } else {
                        viewHolder.lockStatus.setVisibility(View.VISIBLE);
                        viewHolder.noticeCircle.setVisibility(View.INVISIBLE);
                        viewHolder.subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                        viewHolder.subjectLayout.setOnClickListener(v -> {
                            // These conditions are read again at click time. A non-member whose
                            // lockedDetail has memberOnly equal to 2 gets the member-only tip
                            // instead of an unlock attempt, and gets nothing at all when shielded.
                            if (HfsCommonPref.isMember() || lockedDetail.getMemberOnly() != 2) {
                                // The request's subscription is handed to the activity's
                                // addDisposable; with any other context type the click does
                                // nothing.
                                if (context instanceof BaseActivity) {
                                    UmengEvent.onEvent(context, "exam_ctb_Rjsts2_Bjs");

                                    BuyMemberPathHelp.recordPath(context, "ctb_xkxq_xkrk_click");
                                    ((BaseActivity) context).addDisposable(mConsumeActivityApi
                                            .consumeVirtualGood((BaseActivity) context, VirtualGoodCode.FUNCTION_CUOTIBEN_UNLOCK,
                                                    null, wrongSubject.getSubject())
                                            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                                @Override
                                                public void onCallback(YxHttpResult yxHttpResult) {
                                                    // Only a successful result changes state. The
                                                    // subject is set to true in the shared map and the
                                                    // unlocked count goes up by one (for example 2
                                                    // becomes 3); the listener then receives that same
                                                    // entity and the list opens. This row is redrawn
                                                    // only if openErrorItemList notifies it or the data
                                                    // is bound again.
                                                    if (yxHttpResult.isSuccess()) {
                                                        lockedDetail.getSubject()
                                                                .put(wrongSubject.getSubject(), true);
                                                        int unlockedSubjectNumber = lockedDetail
                                                                .getUnlockedSubjectNumber();
                                                        lockedDetail.setUnlockedSubjectNumber(
                                                                unlockedSubjectNumber + 1);
                                                        dispatchUnlockSuccess(lockedDetail);
                                                        openErrorItemList(holder, wrongSubject);
                                                    }
                                                }
                                            }));
                                }
                            } else {
                                if (!ShieldUtil.isShielded()) {
                                    ErrorLockStatusManager.showMemberOnlyTip(context);
                                }
                            }
                        });
                    }
                }
            } else {
                // No lock data yet: the row is drawn locked, with the notice dot visible and a
                // no-op click.
                viewHolder.subjectIcon.setImageResource(
                        SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                viewHolder.noticeCircle.setVisibility(View.VISIBLE);
                viewHolder.lockStatus.setVisibility(View.VISIBLE);
                viewHolder.subjectLayout.setOnClickListener(v -> {
                });
            }

            // Runs after the branches so the member-only icon replaces whichever icon they chose.
            if (!HfsCommonPref.isMember() && lockedDetail != null && lockedDetail.getMemberOnly() == 2) {
                viewHolder.subjectIcon
                        .setImageResource(SubjectIconUtils.getMemberOnlyIcon(wrongSubject.getSubject()));
            }
        }

        // The VIP badge follows shielding alone, for members and non-members alike.
        if (ShieldUtil.isShielded()) {
            viewHolder.vipIcon.setVisibility(View.GONE);
        } else {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_error_subject, parent, false);
        return new ErrorSubjectAdapter.ComplexModeViewHolder(convertView);
    }

    public void setUnLockListener(
            ErrorLockStatusManager.OnUnLockSubjectSuccessfullyListener unLockListener) {
        this.unLockListener = unLockListener;
    }

    /**
     * Passes the entity on as given; nothing happens when there is no listener.
     */
    public void dispatchUnlockSuccess(ErrorLockedDetailEntity entity) {
        if (this.unLockListener != null) {
            this.unLockListener.onUnLockSubjectSuccessfully(entity);
        }
    }

    /**
     * The read mark is persisted first, and the model only flips to read when markNewWrongRead
     * returns true. notifyItemChanged then rebinds this row so the dot disappears. The activity is
     * started in every case, with the subject name as its only extra.
     */
    public void openErrorItemList(RecyclerView.ViewHolder holder, WrongSubject wrongSubject) {
        if (!wrongSubject.isNewWrongRead() && WrongSubjectImpl.INSTANCE.markNewWrongRead(wrongSubject.getSubject())) {
            wrongSubject.setIsNewWrongRead(true);
            notifyItemChanged(holder.getAdapterPosition());
        }
        UmengEvent.onEvent(context, "exam_ctb_Bxkrk");
        Intent intent = new Intent(context, ErrorItemListActivity.class);
        intent.putExtra("extra_subject_name", wrongSubject.getSubject());
        context.startActivity(intent);
    }


    /**
     * Views are looked up once per inflated item and reused across binds.
     */
    private class ComplexModeViewHolder extends RecyclerView.ViewHolder {
        TextView subjectName;
        TextView errorCount;
        ImageView subjectIcon;
        ImageView noticeCircle;
        View subjectLayout;
        ImageView lockStatus;

        ImageView vipIcon;

        ComplexModeViewHolder(View itemView) {
            super(itemView);
            subjectName = itemView.findViewById(R.id.tv_subject_name);
            errorCount = itemView.findViewById(R.id.tv_error_count);
            subjectIcon = itemView.findViewById(R.id.iv_subject_icon);
            noticeCircle = itemView.findViewById(R.id.iv_notice_circle);
            subjectLayout = itemView.findViewById(R.id.ll_error_subject);
            lockStatus = itemView.findViewById(R.id.lock_status_ll);
            vipIcon = itemView.findViewById(R.id.vip_iv);

        }
    }
}
