/*
 * Fills a task banner inside a given view with the message text and an optional button label, and
 * attaches click handlers that forward to an optional OnDoTaskListener. The banner and its close
 * icon are shown only when the message is non-empty, and tapping close hides both before notifying
 * the listener. bindTask returns the helper so calls can be chained.
 */
package com.allalix.hfs.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.R;

public class TaskViewHelper {

    /**
     * The listener is optional, and each click handler checks it for null at click time, so a
     * listener set after bindTask still receives later clicks.
     */
    private OnDoTaskListener listener;

    public void setListener(OnDoTaskListener listener) {
        this.listener = listener;
    }

    public TaskViewHelper bindTask(View view, String message , String buttonText){
        View closeView = view.findViewById(R.id.ivClose);
        View constraintView = view.findViewById(R.id.taskConstraint);
        TextView msgView = view.findViewById(R.id.tvTask);
        TextView btnView = view.findViewById(R.id.tvBtn);
        // An empty or null label keeps the button text the layout already has; the two-argument
        // overload relies on this by passing "".
        if (!TextUtils.isEmpty(buttonText)){
            btnView.setText(buttonText);
        }

        msgView.setText(message);
        closeView.setOnClickListener(v -> {
            constraintView.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            if (listener != null){
                listener.close();
            }
        });
        constraintView.setOnClickListener(v -> {
            if (listener != null){
                listener.onTaskClick();
            }
        });
        // Visibility is set last, so for a message of "" or null the banner and close icon end up
        // GONE even though their handlers are attached.
        int visibility = TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE;
        closeView.setVisibility(visibility);
        constraintView.setVisibility(visibility);
        return this;
    }

    public TaskViewHelper bindTask(View view, String message){
        return bindTask(view,message,"");
    }

    public interface OnDoTaskListener {

        void onTaskClick();

        void close();

    }
}
