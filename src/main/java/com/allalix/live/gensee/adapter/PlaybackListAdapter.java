/*
 * Shows a numbered list of replay entries, one ReplayParam.Param per row, titled from a fixed
 * prefix plus a one-based index. The list is supplied and replaced through setParams, which
 * redraws everything. A tap hands the row's Param to the listener registered with
 * setOnClickCourseListener. The holder is an inner class, so it reads the adapter's params, prefix
 * and listener directly.
 */
package com.allalix.live.gensee.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.live.gensee.R;
import com.allalix.ui.YxListItem;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.util.List;

public class PlaybackListAdapter extends RecyclerView.Adapter<PlaybackListAdapter.PlaybackListViewHolder> {

  /**
   * Created on the first onCreateViewHolder from the parent's context and reused for every row
   * after that.
   */
  private LayoutInflater inflater;
  private List<ReplayParam.Param> params;
  /**
   * Fixed for the adapter's lifetime and used in every row title.
   */
  private final String titlePrefix;
  private OnClickCourseListener clickListener;

  public PlaybackListAdapter(String titlePrefix) {
    this.titlePrefix = titlePrefix;
  }

  @Override
  public int getItemCount() {
    // Until setParams is called, or after it is called with null, the list shows no rows.
    return params == null ? 0 : params.size();
  }

  /**
   * The reference is stored as given and the whole list is redrawn; there is no item-level
   * diffing.
   */
  public void setParams(List<ReplayParam.Param> params) {
    this.params = params;
    notifyDataSetChanged();
  }

  @Override
  public PlaybackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }
    View v = inflater.inflate(R.layout.live_item_playback_list, parent, false);
    return new PlaybackListViewHolder(v);
  }

  @Override
  public void onBindViewHolder(PlaybackListViewHolder holder, int position) {
    holder.bind(position);
  }

  class PlaybackListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.playback_title)
    YxListItem mTitleView;
    @BindView(R.id.item_line)
    View mItemLine;

    PlaybackListViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void bind(int position) {
      // Positions are zero-based, so with the prefix "回放" the first row is titled "回放(1)".
      String title = titlePrefix + "(" + (position + 1) + ")";
      ReplayParam.Param param = params.get(position);
      // The title is written back into the Param, so the listener receives it already titled.
      param.setTitle(title);
      mTitleView.setTitle(param.getTitle());
      // Every row except the last shows a separator line; with a single entry, no line is shown.
      mItemLine.setVisibility(position == params.size() - 1 ? View.GONE : View.VISIBLE);
      mTitleView.setOnClickListener(v -> {
        // The listener is read when the click happens, so one registered after binding still
        // receives taps.
        if (clickListener != null) {
          clickListener.onClickCourseListener(param);
        }
      });

    }

  }

  public void setOnClickCourseListener(OnClickCourseListener listener) {
    clickListener = listener;
  }

  public interface OnClickCourseListener {

    void onClickCourseListener(ReplayParam.Param param);

  }

}
