/*
 * Shows the saved target colleges, reusing the full-list row layout but with the button fixed as a
 * cancel control. A tap opens a confirmation dialog, and confirming sends getCollegeInfo composed
 * with the YxSchedulers transformer. A successful reply removes the college from dataList and
 * posts a UniversityChangeEvent of type 3, to which the list activity responds by reloading the
 * full list. A null reply shows a network error toast, and a failed one calls showMessage.
 */
package com.allalix.university.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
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
import com.allalix.networkmodule.rx.YxSchedulers;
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
 * 目标大学Adapter
 */

public class UniversityTargetListAdapter extends BaseRecyclerAdapter<CollegeTargetInfo, UniversityTargetListAdapter.ViewHolder> {


    public UniversityTargetListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_university_list,
                parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CollegeTargetInfo info = dataList.get(position);

        holder.nameView.setText(info.getName());
        GlideUtil.loadImage(context, info.getBadge(), R.drawable.bitmap_badge, holder.iconView);

        List<String> labelList = info.getLabel();
        // Same badge rule as the full list: a null label list hides both badges, and each badge
        // needs its exact string.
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
        // Every row here is already a target, so the button is set without reading isTarget.
        holder.targetButton.setText("取消目标");
        holder.targetButton.setTextColor(context.getResources().getColor(R.color.r09));
        holder.targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消目标大学接口
                showCancelTargetDialog(info, holder.getLayoutPosition());

            }
        });

        // Only the last position shows the outer line instead of the inner one, judged by the item
        // count at bind time.
        holder.innerLine.setVisibility(position == this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.outerLine.setVisibility(position == this.getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * No request is sent unless the positive button is pressed; the cancel button has no listener
     * attached.
     */
    private void showCancelTargetDialog(final CollegeTargetInfo info, final int position) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
        builder.setMessage((CharSequence) "真的不再把该大学设为目标大学吗？");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new UniversityTask is built on every confirmation, and the YxSchedulers
                // transformer is applied before subscribing.
                Disposable disposable =  new UniversityTask(ServiceCreator.create(CollegeService.class)).getCollegeInfo(info.getCollegeId())
                        .compose(YxSchedulers.schedulerTransformer())
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {
                            @Override
                            public void onResult(YxHttpResult json) {
                                if (json == null) {
                                    Toast.makeText(context,R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                }
                                else if (json.isSuccess()) {
                                    // The list may have shifted while the request ran, so the
                                    // college's current index is looked up. When it is no longer
                                    // in the list, the success is dropped with no removal
                                    // and no event.
                                    int index = dataList.indexOf(info);
                                    if (index >= 0) {
                                        dataList.remove(index);
                                        // The notification uses the same index that was just
                                        // removed, so the adapter and dataList stay in step. A
                                        // second success for the same college finds index -1 and
                                        // changes nothing.
                                        notifyItemRemoved(index);
                                        // Type 3 makes the activity reload the full list, so the
                                        // button for this college there is redrawn from fresh
                                        // data.
                                        EventBus.getDefault().post(new UniversityChangeEvent(3,false));
                                    }

                                } else {
                                    json.showMessage(context);
                                }
                            }
                        });

                // Same Disposable handling as the full list: it is kept only when the context is a
                // BaseActivity.
                if (context instanceof BaseActivity) {
                    BaseActivity applicationContext = (BaseActivity) context;
                    applicationContext.addDisposable(disposable);
                }

            }
        }).setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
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
}
