/*
 * ButterKnife Unbinder for ClientServiceActivity. Its constructor looks up each bound view by id
 * inside a source view and assigns it to the matching activity field, and unbind sets those fields
 * back to null. The one-argument constructor uses the activity window's decor view as the source,
 * so it needs the content view to be set already.
 */
package com.allalix.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.ui.YxListItem;

public class ClientServiceActivity_ViewBinding implements Unbinder {
  private ClientServiceActivity target;

  @UiThread
  public ClientServiceActivity_ViewBinding(ClientServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientServiceActivity_ViewBinding(ClientServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. Its
    // message uses the description string to name the field, so every binding here is mandatory.
    target.mItemOnlineService = Utils.findRequiredViewAsType(source, R.id.item_online_service, "field 'mItemOnlineService'", YxListItem.class);
    target.mLlQuestionTypes = Utils.findRequiredViewAsType(source, R.id.ll_question_types, "field 'mLlQuestionTypes'", LinearLayout.class);
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcodeIv, "field 'qrcodeIv'", ImageView.class);
    target.mLlQuestionTypesItem = Utils.findRequiredViewAsType(source, R.id.ll_question_types_item, "field 'mLlQuestionTypesItem'", LinearLayout.class);
    target.mLlCommonQuestions = Utils.findRequiredViewAsType(source, R.id.ll_common_questions, "field 'mLlCommonQuestions'", LinearLayout.class);
    target.mLlCommonQuestionsItem = Utils.findRequiredViewAsType(source, R.id.ll_common_questions_item, "field 'mLlCommonQuestionsItem'", LinearLayout.class);
    target.mTvNowFollow = Utils.findRequiredViewAsType(source, R.id.now_follow_tv, "field 'mTvNowFollow'", TextView.class);
    target.llClientView = Utils.findRequiredViewAsType(source, R.id.llClientView, "field 'llClientView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientServiceActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped first; the fields are then cleared through the local copy.
    this.target = null;

    target.mItemOnlineService = null;
    target.mLlQuestionTypes = null;
    target.qrcodeIv = null;
    target.mLlQuestionTypesItem = null;
    target.mLlCommonQuestions = null;
    target.mLlCommonQuestionsItem = null;
    target.mTvNowFollow = null;
    target.llClientView = null;
  }
}
