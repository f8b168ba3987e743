/*
 * Connects NoteFragment's annotated fields to views in its layout and routes taps on the add and
 * delete buttons to addNote and showDeleteDialog. The constructor does every lookup against the
 * given root view, and unbind reverses them. A second unbind throws, because target is already
 * null by then.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.exam.R;
import com.allalix.ui.DrawableCenterTextView;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View addNoteView;

  private View delNoteView;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    target.mNoteDivider = Utils.findRequiredView(source, R.id.note_divider, "field 'mNoteDivider'");
    view = Utils.findRequiredView(source, R.id.add_note, "field 'mAddNote' and method 'addNote'");
    target.mAddNote = Utils.castView(view, R.id.add_note, "field 'mAddNote'", DrawableCenterTextView.class);
    addNoteView = view;
    // The debouncing listener ignores taps that follow another too quickly, so rapid repeat taps
    // do not each call addNote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_note, "field 'mDelNote' and method 'showDeleteDialog'");
    target.mDelNote = Utils.castView(view, R.id.del_note, "field 'mDelNote'", DrawableCenterTextView.class);
    delNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDeleteDialog();
      }
    });
    target.mTvMyNote = Utils.findRequiredViewAsType(source, R.id.tv_my_note, "field 'mTvMyNote'", TextView.class);
    target.mIvMyNote1 = Utils.findRequiredViewAsType(source, R.id.iv_my_note1, "field 'mIvMyNote1'", ImageView.class);
    target.mIvMyNote2 = Utils.findRequiredViewAsType(source, R.id.iv_my_note2, "field 'mIvMyNote2'", ImageView.class);
    target.mMyNote = Utils.findRequiredViewAsType(source, R.id.my_note, "field 'mMyNote'", LinearLayout.class);
    target.mNoteBottomLine = Utils.findRequiredView(source, R.id.note_bottom_line, "field 'mNoteBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mNoteDivider = null;
    target.mAddNote = null;
    target.mDelNote = null;
    target.mTvMyNote = null;
    target.mIvMyNote1 = null;
    target.mIvMyNote2 = null;
    target.mMyNote = null;
    target.mNoteBottomLine = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    addNoteView.setOnClickListener(null);
    addNoteView = null;
    delNoteView.setOnClickListener(null);
    delNoteView = null;
  }
}
