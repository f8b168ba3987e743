/*
 * Fills the avatar, name, checkbox, member icon and divider fields of a
 * SelectStudentAdapter.ViewHolder from its item view when the holder's constructor calls
 * ButterKnife.bind. unbind sets them all back to null and refuses a second call.
 */
package com.allalix.hfs.credit.give.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class SelectStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectStudentAdapter.ViewHolder target;

  @UiThread
  public SelectStudentAdapter$ViewHolder_ViewBinding(SelectStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another class.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mRealNameTv = Utils.findRequiredViewAsType(source, R.id.realNameTv, "field 'mRealNameTv'", TextView.class);
    target.mChoiceCb = Utils.findRequiredViewAsType(source, R.id.choiceCb, "field 'mChoiceCb'", CheckBox.class);
    target.mMemberIconIv = Utils.findRequiredViewAsType(source, R.id.memberIconIv, "field 'mMemberIconIv'", ImageView.class);
    // The two dividers are fetched as plain Views with no class check, because the holder declares
    // them as View and the adapter only toggles their visibility.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    target.mInnerLine = Utils.findRequiredView(source, R.id.innerLine, "field 'mInnerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStudentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mRealNameTv = null;
    target.mChoiceCb = null;
    target.mMemberIconIv = null;
    target.mBottomLine = null;
    target.mInnerLine = null;
  }
}
