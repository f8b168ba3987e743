/*
 * Shows class contacts as rows with avatar, nickname, student name and a checkbox, and lets at
 * most one row be checked. mSelectedPosition holds the checked adapter position. A row tap toggles
 * it through toggleSelection, refreshes every row, and then tells the ItemClickListener the chosen
 * contact, or null when the tap cleared the choice. The last row shows the bottom divider and
 * every other row shows the inner divider.
 */
package com.allalix.hfs.credit.give.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.mails.entity.ContactInfo;

public class SelectStudentAdapter extends BaseRecyclerAdapter<ContactInfo, RecyclerView.ViewHolder> {

    private ItemClickListener mItemClickListener;
    /**
     * Adapter position of the checked row, or -1 when no row is checked.
     */
    private int mSelectedPosition = -1;

    public SelectStudentAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Tapping the checked row clears it, and tapping another row moves the check there. Example:
     * with 2 checked, tapping 2 gives -1 and tapping 5 gives 5. notifyDataSetChanged rebinds every
     * row, so the previously checked box is unchecked as well.
     */
    public void toggleSelection(int pos) {
        if (mSelectedPosition == pos) {
            mSelectedPosition = -1;
        } else {
            mSelectedPosition = pos;
        }
        notifyDataSetChanged();
    }

    public ItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ContactInfo contactInfo = getItem(position);
        // The checkbox state is set from mSelectedPosition on every bind, so a recycled row never
        // keeps an old check.
        viewHolder.mChoiceCb.setChecked(position == mSelectedPosition);

        viewHolder.mNicknameTv.setText(contactInfo.getNickName());
        viewHolder.mRealNameTv.setText(contactInfo.getStudentName());
        // The member icon is hidden on every row of this list.
        viewHolder.mMemberIconIv.setVisibility(View.GONE);
        // Shows bitmap_student until the avatar loads.
        GlideUtil.loadImageWithPlaceholder(context, contactInfo.getAvatar(), R.drawable.bitmap_student, viewHolder.mAvatarIv);
        // toggleSelection runs before the callback, so the listener sees the new state; -1 after
        // the tap means the row was unchecked, and null is passed.
        viewHolder.itemView.setOnClickListener(v -> {
            toggleSelection(position);
            if (null != mItemClickListener) {
                mItemClickListener.choiceItem(mSelectedPosition == -1 ? null : contactInfo);
            }
        });

        // Example: with 4 contacts, position 3 shows the bottom line and positions 0 to 2 show the
        // inner line.
        viewHolder.mBottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.mInnerLine.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_select_student_item, parent, false));
    }

    /**
     * Holder that binds name, description and more-description text views from its item view.
     */
    public class HeaderView extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.desTv)
        TextView mDesTv;
        @BindView(R.id.moreDesBtn)
        TextView mMoreDesBtn;

        public HeaderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarIv)
        ImageView mAvatarIv;
        @BindView(R.id.nicknameTv)
        TextView mNicknameTv;
        @BindView(R.id.realNameTv)
        TextView mRealNameTv;
        @BindView(R.id.choiceCb)
        CheckBox mChoiceCb;
        @BindView(R.id.memberIconIv)
        ImageView mMemberIconIv;
        @BindView(R.id.bottomLine)
        View mBottomLine;
        @BindView(R.id.innerLine)
        View mInnerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the checked contact on each row tap, or null when the tap cleared the check.
     */
    public interface ItemClickListener {
        void choiceItem(ContactInfo contactInfo);
    }

}
