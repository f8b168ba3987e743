/*
 * Lists the comparison choices shown in the level picker. Row 0 is a fixed "no comparison" entry,
 * and each later row maps to one Student.StudyLevel value in enum order, so a row's data index is
 * always its position minus one. A tap either reports the chosen level, or null for row 0, to the
 * owning SubjectComparedHolder, or shows a membership prompt when a non-member taps a locked
 * level. The adapter tracks the checked row itself and rebinds all rows when it changes.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.student.Student;

import java.util.ArrayList;
import java.util.Arrays;

public class SubjectComparedAdapter extends BaseRecyclerAdapter<Student.StudyLevel, SubjectComparedAdapter.ViewHolder> {

    /**
     * Adapter row index, not data index; 0 means no comparison is selected.
     */
    private int selectedPosition = 0;
    /**
     * Receives every accepted tap through onLevelSelected.
     */
    private com.allalix.exam.score.growing.viewholder.SubjectComparedHolder holder;
    /**
     * Created on the first locked tap and reused after that.
     */
    private YxAlertDialog memberDialog;

    public SubjectComparedAdapter(Context context, int selectedPosition, com.allalix.exam.score.growing.viewholder.SubjectComparedHolder holder) {
        super(context);
        this.selectedPosition = selectedPosition;
        this.holder = holder;
        setData(new ArrayList<>(Arrays.asList(Student.StudyLevel.values())));
    }

    @Override
    public int getItemCount() {
        // The extra row is the leading "no comparison" entry, so N levels give N + 1 rows.
        return super.getItemCount() + 1;
    }

    /**
     * 非会员只能与中等组（值为 3）对比，其余分组需要会员
     */
    private boolean isLockedPosition(int position) {
        // Row 0 is never locked. Any other row is locked unless its level value is 3; for example,
        // row 2 reads data index 1 and is locked when that level's value is not 3.
        if (position == 0) {
            return false;
        } else {
            return getItem(position - 1).getValue() != 3;
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Recycled views may carry old state, so each bind resets the check box.
        holder.checkBox.setEnabled(true);
        if (position == 0) {
            holder.titleView.setText("\u65e0\u5bf9\u6bd4");
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            Student.StudyLevel level = dataList.get(position - 1);
            holder.titleView.setText(String.format("%s\u7ec4", level.getName()));
        }

        // The lock icon only appears for non-members, which matches the gate in selectItem.
        if (isLockedPosition(position) && !HfsCommonPref.isMember()){
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mine_icon_member, 0);
        }else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only the row at selectedPosition shows as checked.
        holder.checkBox.setChecked(selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so the handler uses the row's current index
            // rather than the one captured when the row was bound.
            selectItem(holder.getAdapterPosition());
        });
    }

    private void selectItem(int position) {
        // The event is logged before the gate, so locked taps are counted too.
        UmengEvent.onEvent(context, "exam_czda_Bfz");

        if (isLockedPosition(position) && !HfsCommonPref.isMember()) {
            showMemberDialog();
            return;
        }
        // The holder is called even when the same row is tapped again; the holder closes the
        // dialog and ignores a level that has not changed.
        holder.onLevelSelected(position == 0 ? null : getItem(position - 1));
        // A full rebind is needed because both the old row and the new row change their check
        // state.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    private void showMemberDialog(){
        // When shielded, a toast replaces the dialog and no navigation happens.
        if (ShieldUtil.isShielded()) {
            ToastUtils.showShort(context, "\u5e94\u653f\u7b56\u8981\u6c42\uff0c\u8be5\u5b66\u79d1\u5747\u8861\u5bf9\u6bd4\u4e0d\u652f\u6301\u67e5\u770b");
            return;
        }
        if (memberDialog == null){
            memberDialog = DialogUtil.createAlertDialogBuilder(context, "\u975e\u4f1a\u5458\u53ea\u80fd\u4e0e\u4e2d\u7b49\u7ec4\u5bf9\u6bd4\uff0c\u6210\u4e3a\u4f1a\u5458\u624d\u80fd\u4e0e\u5b66\u9738\u7ec4\u3001\u4f18\u79c0\u7ec4\u3001\u5f85\u63d0\u9ad8\u7ec4\u3001\u57fa\u7840\u8584\u5f31\u7ec4\u5bf9\u6bd4\u3002\n\u8fdb\u4e00\u6b65\u4e86\u89e3\u5b69\u5b50\u4e0e\u540c\u5b66\u7684\u5dee\u8ddd\uff0c\u5e2e\u52a9\u6210\u957f\u3002",
                    "\u5b66\u79d1\u5747\u8861\u5bf9\u6bd4")
                    .setPositiveButton("\u53bb\u5f00\u901a", (dialog, which) -> {
                        // Opens the routed recharge page with extra_page set to 0.
                        ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0).navigation();
                    }).setNegativeButton(R.string.cancel, null).create();
        }
        memberDialog.show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_list_bottom1, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_list_bottom1);
            checkBox = itemView.findViewById(R.id.cb_list_bottom1);
        }
    }
}
