/*
 * Binds each college into a row with its name, badge image, two label badges and a button that
 * marks it as a target or removes that mark. Marking calls the task's getCollegeDetail right away,
 * while unmarking first asks for confirmation and then calls getCollegeInfo. On success the
 * CollegeTargetInfo is changed in place, the row is rebound and a UniversityChangeEvent of type 2
 * is posted, to which the list activity responds by reloading the target list. Each request's
 * Disposable is handed to the hosting activity when the context is a BaseActivity.
 */
package com.allalix.university.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.UniversityChangeEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.university.R;
import com.allalix.university.task.UniversityTask;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.college.CollegeService;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 全部大学Adapter
 */

public class UniversityAllListAdapter extends BaseRecyclerAdapter<CollegeTargetInfo,RecyclerView.ViewHolder>{

    private OnClickTargetListener targetListener;

    /**
     * One task built from the CollegeService proxy serves the requests of every row for the
     * adapter's lifetime.
     */
    final UniversityTask universityTask= new UniversityTask(ServiceCreator.create(CollegeService.class));

    public UniversityAllListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int position) {
        super.onBindViewHolder(holder2, position);
        final ViewHolder holder=(ViewHolder)holder2;

        final CollegeTargetInfo info = dataList.get(position);
        holder.nameView.setText(info.getName());
        GlideUtil.loadImage(context,info.getBadge(),R.drawable.bitmap_badge,holder.iconView);
        List<String> labelList = info.getLabel();
        // The label list may be null. Each badge shows only when its exact string is present, so a
        // row can show both badges, one or neither.
        if (labelList != null && labelList.contains("985")) {
            holder.badge985View.setVisibility(View.VISIBLE);
        } else {
            holder.badge985View.setVisibility(View.GONE);
        }
        if (labelList != null && labelList.contains("211")) {
            holder.badge211View.setVisibility(View.VISIBLE);
        } else {
            holder.badge211View.setVisibility(View.GONE);
        }
        // Button text and color come from isTarget at bind time, so after a success flips the
        // flag, notifyItemChanged must rebind the row to update them.
        if (info.isTarget()) {
            // 已经是目标大学
            holder.targetButton.setText("取消目标");
            holder.targetButton.setTextColor(context.getResources().getColor(R.color.r09));
        } else {
            // 不是目标大学
            holder.targetButton.setText("设为目标");
            holder.targetButton.setTextColor(context.getResources().getColor(R.color.r01));
        }
        holder.targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, not captured at bind time. A second tap after a
                // success therefore takes the opposite branch even before the row is rebound.
                if (info.isTarget()) {
                    // 取消目标大学
                    showCancelTargetDialog(info,holder.getLayoutPosition());

                } else {
                    // 设为目标大学接口
                    Disposable disposable =  universityTask.getCollegeDetail(info.getCollegeId())
                            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                @Override
                                public void onResult(YxHttpResult json) {
                                    // A null result is reported as a network error. A non-null
                                    // failure shows the server's message text in a toast.
                                    if (json == null) {
                                        Toast.makeText(context,R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                    }
                                    else if (json.isSuccess()) {
                                        info.setTarget(true);
                                        // The position is read when the response arrives, so it
                                        // follows the row even if items moved while the request
                                        // ran.
                                        notifyItemChanged(holder.getLayoutPosition());
                                        EventBus.getDefault().post(new UniversityChangeEvent(2,true));
                                    } else {
                                        Toast.makeText(context,json.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Only a BaseActivity context receives the Disposable. With any other context
                    // it is not kept anywhere in this code.
                    if (context instanceof BaseActivity) {
                        BaseActivity applicationContext = (BaseActivity) context;
                        applicationContext.addDisposable(disposable);
                    }

                }
            }
        });
        // Only the last row shows the outer line and hides the inner one. For example, with 5
        // items position 4 gets the outer line and positions 0 to 3 the inner one, judged by the
        // count at bind time.
        holder.innerLine.setVisibility(position == this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.outerLine.setVisibility(position == this.getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.list_item_university_list,
                parent,false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView targetButton;
        ImageView badge985View;
        ImageView badge211View;
        View innerLine;
        View outerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_university_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_university_name);
            targetButton = (TextView) itemView.findViewById(R.id.tv_university_target_btn);
            badge985View = (ImageView) itemView.findViewById(R.id.iv_985);
            badge211View = (ImageView) itemView.findViewById(R.id.iv_211);
            innerLine = itemView.findViewById(R.id.line_inner_bottom);
            outerLine = itemView.findViewById(R.id.line_outer_bottom);
        }
    }

    /**
     * Shows the tip text in a custom view, left-aligned and scrollable so long text stays
     * readable. Neither button has a listener attached.
     */
    private void showOverLimitDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
        View view=LayoutInflater.from(context).inflate(R.layout.alert_dialog_text,null);
        builder.setTitle(R.string.tip).setView(view).setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null);
        TextView tvMessage= (TextView) view.findViewById(R.id.message);
        tvMessage.setText(R.string.target_college_over);
        tvMessage.setGravity(Gravity.LEFT);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    /**
     * position is captured when the button is tapped and used unchanged when the response returns.
     * No request is sent unless the positive button is pressed.
     */
    private void showCancelTargetDialog(final CollegeTargetInfo info, final int position) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
        builder.setMessage((CharSequence) "真的不再把该大学设为目标大学吗？");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Disposable disposable =  universityTask.getCollegeInfo(info.getCollegeId())
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult json) {
                                // Same null check as in the marking path, but a failed reply goes
                                // through showMessage instead of a toast of getMsg.
                                if (json == null) {
                                    Toast.makeText(context,R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                }
                                else if (json.isSuccess()) {
                                    info.setTarget(false);
                                    notifyItemChanged(position);
                                    // Type 2 tells the activity that the change came from this
                                    // list, so the activity reloads the target list.
                                    EventBus.getDefault().post(new UniversityChangeEvent(2,false));
                                } else {
                                    json.showMessage(context);
                                }
                            }
                        });
                if (context instanceof BaseActivity) {
                    BaseActivity applicationContext = (BaseActivity) context;
                    applicationContext.addDisposable(disposable);
                }

            }
        }).setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    public void setOnClickTargetListener(OnClickTargetListener listener) {
        this.targetListener = listener;
    }

    public interface OnClickTargetListener {
        void onFollow(CollegeTargetInfo collegeInfo);
        void onCancel(CollegeTargetInfo collegeInfo);
    }
}
