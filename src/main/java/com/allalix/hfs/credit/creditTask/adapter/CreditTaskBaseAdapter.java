/*
 * Base adapter for the credit-task lists: a dismissible explanation header followed by one row per
 * CreditTaskItem, with each row's buttons chosen by its received status. In header mode, position
 * 0 is the header and an item's index is its position minus one. getItemCount, getItemViewType and
 * onBindViewHolder must all agree on this offset. Subclasses fill in task-specific fields through
 * bindHeader and bindTaskItem, and their getTaskType picks the analytics events. Claiming a reward
 * calls CreditManagerTask on the hosting BaseActivity and, when the reply code is 0, notifies the
 * OnGetRewardListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.CreditTaskJumpUtils;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskJumpCode;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.hfs.credit.creditTask.task.CreditManagerTask;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;
import com.allalix.yxrequest.tasks.entity.TaskReward;

import java.util.List;

/**
 * Description 任务页面列表适配器
 */
public abstract class CreditTaskBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, by subclasses to read resources, and by receiveReward, which only
     * works when this context is a BaseActivity.
     */
    protected Context context;
    /**
     * The two view-type values only need to differ from each other. onCreateViewHolder treats any
     * value other than TYPE_HEADER as an item.
     */
    protected static final int TYPE_HEADER = 1001;
    protected static final int TYPE_ITEM = 1002;
    private List<CreditTaskItem> taskItems;
    /**
     * Starts in header mode, and only the header's close button changes it. setTaskItems does not
     * reset it, so once closed, the header stays hidden for the life of this adapter.
     */
    private int displayMode;
    protected static final int MODE_WITH_HEADER = 20001;
    protected static final int MODE_WITHOUT_HEADER = 20002;
    /**
     * Optional. While it is null, a successful claim gives no feedback.
     */
    private OnGetRewardListener rewardListener;

    public CreditTaskBaseAdapter(Context context) {
        this.context = context;
        displayMode = MODE_WITH_HEADER;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows even in header mode, so the header never appears alone.
        // For example, 4 items give 5 rows with the header and 4 without it.
        return taskItems == null || taskItems.size() == 0 ? 0
                : displayMode == MODE_WITH_HEADER ? taskItems.size() + 1 : taskItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayMode == MODE_WITH_HEADER && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (taskItems == null || taskItems.size() == 0) {
            return;
        }
        // The row type is worked out again from the holder's current adapter position. That same
        // position also gives itemIndex below, so both follow the current display mode.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                //处理关闭事件
                headerHolder.getCloseIv().setOnClickListener(v -> {
                    displayMode = MODE_WITHOUT_HEADER;
                    notifyItemRemoved(0);
                });
                bindHeader(headerHolder);
                break;
            case TYPE_ITEM:
                CreditTaskItemViewHolder itemHolder = (CreditTaskItemViewHolder) holder;
                // In header mode, position 3 maps to item 2. Without the header, position 3 maps
                // to item 3.
                int itemIndex = displayMode == MODE_WITH_HEADER ? itemHolder.getAdapterPosition() - 1 : itemHolder.getAdapterPosition();
                CreditTaskItem creditTaskItem = taskItems.get(itemIndex);
                //设置共通属性
                itemHolder.getAwardTv().setText("+" + creditTaskItem.getPointNumber() + "积分");
                // Status 1 shows only the finished label, 2 the go button, and 3 the receive
                // button. Any other status leaves these three views as the recycled row had them.
                switch (creditTaskItem.getReceivedStatus()) {
                    case 1:
                        //已完成
                        itemHolder.getGoBtn().setVisibility(View.GONE);
                        itemHolder.getReceiveBtn().setVisibility(View.GONE);
                        itemHolder.getFinishedTv().setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //未完成
                        //是否可跳转
                        if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.NOT_JUMP.getCode()) {
                            itemHolder.getGoBtn().setVisibility(View.INVISIBLE);
                        } else {
                            itemHolder.getGoBtn().setVisibility(View.VISIBLE);
                        }
                        itemHolder.getReceiveBtn().setVisibility(View.GONE);
                        itemHolder.getFinishedTv().setVisibility(View.GONE);
                        // The lambda captures this bind's item, and a later bind replaces the
                        // listener. It navigates through CreditTaskJumpUtils first, then logs an
                        // event chosen by task type and jump code. Task types other than WEEK_TASK
                        // and FRESH_MAN_TASK log nothing.
                        itemHolder.getGoBtn().setOnClickListener(v -> {
                            jumpByCode(creditTaskItem.getJumpCode());
                            switch (getTaskType()) {
                                case WEEK_TASK:
                                    //周常任务
                                    if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.INVITATION_STUDENT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Byqtxqw");
                                    } else {
                                        UmengEvent.onEvent(context, "jf_rw_mzrw_Bqw");
                                    }
                                    break;
                                case FRESH_MAN_TASK:
                                    //新手任务
                                    if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.INVITATION_PARENT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Byqjzqw");
                                    } else if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.FOCUS_BIND_WECHAT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Bgzbdwxqw");
                                    } else {
                                        UmengEvent.onEvent(context, "jf_rw_xsrw_Bqw");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                        break;
                    case 3:
                        //处理领取按钮
                        itemHolder.getGoBtn().setVisibility(View.GONE);
                        itemHolder.getReceiveBtn().setVisibility(View.VISIBLE);
                        itemHolder.getFinishedTv().setVisibility(View.GONE);
                        // The claim request starts before the event is logged, and logging does
                        // not wait for the server's reply, so the event is recorded whether or not
                        // the claim succeeds.
                        itemHolder.getReceiveBtn().setOnClickListener(v -> {
                            receiveReward(creditTaskItem.getId());
                            switch (getTaskType()) {
                                case WEEK_TASK:
                                    //周常任务
                                    if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.INVITATION_STUDENT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Byqtxlq");
                                    } else {
                                        UmengEvent.onEvent(context, "jf_rw_mzrw_Blq");
                                    }
                                    break;
                                case FRESH_MAN_TASK:
                                    //新手任务
                                    if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.INVITATION_PARENT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Byqjzlq");
                                    } else if (creditTaskItem.getJumpCode() == CreditTaskJumpCode.FOCUS_BIND_WECHAT.getCode()) {
                                        UmengEvent.onEvent(context, "jf_rw_Bgzbdwxlq");
                                    } else {
                                        UmengEvent.onEvent(context, "jf_rw_xsrw_Blq");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                        break;
                }
                bindTaskItem(itemHolder, creditTaskItem);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType, so the header layout is inflated only for
        // TYPE_HEADER.
        if (i == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.layout_credit_task_list_header, viewGroup, false));
        } else {
            return new CreditTaskItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_credit_task_item, viewGroup, false));
        }
    }

    /**
     * Triggers a full refresh. The header mode is left unchanged.
     */
    public void setTaskItems(List<CreditTaskItem> taskLists) {
        this.taskItems = taskLists;
        notifyDataSetChanged();
    }

    public void setRewardListener(OnGetRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }


    private void jumpByCode(int code) {
        CreditTaskJumpUtils.jumpByCode(context, code);
    }

    /**
     * Does nothing, with no request and no toast, when the context is not a BaseActivity.
     * Otherwise it shows progress, registers the subscription with the activity, and doFinally
     * hides progress after completion, error or disposal. Reply code 0 notifies the listener, any
     * other code shows a toast that includes the code, and a null result is ignored.
     */
    private void receiveReward(String id) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.showProgress();
            activity.addDisposable(new CreditManagerTask()
                    .getTaskReward(id)
                    .doFinally(() -> activity.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<TaskReward>>() {
                        @Override
                        public void onResult(YxHttpResult<TaskReward> result) {
                            if (result != null) {
                                switch (result.getCode()) {
                                    case 0:
                                        if (rewardListener != null) {
                                            rewardListener.onGetReward();
                                        }
                                        break;
                                    default:
                                        ToastUtils.showToast(context, "领取积分失败，请稍后重试。code == " + result.getCode());
                                        break;
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Chooses the analytics branch used by the go and receive click handlers.
     */
    protected abstract CreditTaskType getTaskType();

    /**
     * Called after the common award text and buttons are set, so the subclass fills in the rest of
     * the row.
     */
    protected abstract void bindTaskItem(CreditTaskItemViewHolder holder, CreditTaskItem item);

    /**
     * Called after the close listener is attached, so the subclass only styles the header's
     * background and text.
     */
    protected abstract void bindHeader(HeaderHolder holder);

    /**
     * Caches the header's text, close icon and background layout, looked up once at inflation.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView explainTv;
        private ImageView closeIv;
        private RelativeLayout explainLayout;

        public HeaderHolder(View itemView) {
            super(itemView);
            explainTv = (TextView) itemView.findViewById(R.id.task_explain_tv);
            closeIv = (ImageView) itemView.findViewById(R.id.explain_close_iv);
            explainLayout = (RelativeLayout) itemView.findViewById(R.id.task_explain_rl);
        }

        public RelativeLayout getExplainLayout() {
            return explainLayout;
        }

        public TextView getExplainTv() {
            return explainTv;
        }

        public void setExplainTv(TextView explainTv) {
            this.explainTv = explainTv;
        }

        public ImageView getCloseIv() {
            return closeIv;
        }

        public void setCloseIv(ImageView closeIv) {
            this.closeIv = closeIv;
        }

        public void setExplainLayout(RelativeLayout explainLayout) {
            this.explainLayout = explainLayout;
        }
    }

    /**
     * Caches the task row's views once at inflation. The receive button comes from the get_btn
     * view id.
     */
    public class CreditTaskItemViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameTv;
        private TextView awardTv;
        private TextView finishedTv;
        private Button receiveBtn;
        private Button goBtn;
        private TextView progressTv;
        private ImageView creditTypeIv;

        public CreditTaskItemViewHolder(View itemView) {
            super(itemView);
            taskNameTv = (TextView) itemView.findViewById(R.id.task_name_tv);
            awardTv = (TextView) itemView.findViewById(R.id.award_tv);
            finishedTv = (TextView) itemView.findViewById(R.id.finished_tv);
            receiveBtn = (Button) itemView.findViewById(R.id.get_btn);
            goBtn = (Button) itemView.findViewById(R.id.go_btn);
            progressTv = (TextView) itemView.findViewById(R.id.progress_tv);
            creditTypeIv = (ImageView) itemView.findViewById(R.id.iv_credit_type);
        }

        public ImageView getCreditTypeIv() {
            return creditTypeIv;
        }

        public TextView getProgressTv() {
            return progressTv;
        }

        public TextView getTaskNameTv() {
            return taskNameTv;
        }

        public TextView getAwardTv() {
            return awardTv;
        }

        public TextView getFinishedTv() {
            return finishedTv;
        }

        public Button getReceiveBtn() {
            return receiveBtn;
        }

        public void setTaskNameTv(TextView taskNameTv) {
            this.taskNameTv = taskNameTv;
        }

        public void setAwardTv(TextView awardTv) {
            this.awardTv = awardTv;
        }

        public void setFinishedTv(TextView finishedTv) {
            this.finishedTv = finishedTv;
        }

        public void setProgressTv(TextView progressTv) {
            this.progressTv = progressTv;
        }

        public Button getGoBtn() {
            return goBtn;
        }

        public void setReceiveBtn(Button receiveBtn) {
            this.receiveBtn = receiveBtn;
        }

        public void setGoBtn(Button goBtn) {
            this.goBtn = goBtn;
        }

        public void setCreditTypeIv(ImageView creditTypeIv) {
            this.creditTypeIv = creditTypeIv;
        }
    }

    /**
     * Called only when a claim reply arrives with code 0. It carries no reward data.
     */
    public interface OnGetRewardListener {
        void onGetReward();
    }
}
