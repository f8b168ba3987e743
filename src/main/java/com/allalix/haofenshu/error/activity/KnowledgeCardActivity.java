/*
 * Shows one knowledge point: its name, a list of titled content sections rendered as LaTeX and,
 * when there are any, a grid of videos that each open a player screen. The point's id comes from
 * the KNOWLEDGE_ID intent extra. initViews shows a progress message and starts loadKnowledgePoint,
 * and the request's result fills the container in onSuccess. Video rows are built by
 * addVideoItems, and a tapped video is passed to playVideo with its id and name.
 */
package com.allalix.haofenshu.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.error.data.ErrorRepository;
import com.allalix.haofenshu.view.latex.LaTexTextView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.RequestTransformers;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointInfo;

import java.util.List;

public class KnowledgeCardActivity extends BaseActivity {
  private static final String TAG = KnowledgeCardActivity.class.getSimpleName();

  /**
   * Intent extra key that the caller sets to the knowledge point id; getStringExtra returns null
   * when the extra is absent, which replaces the empty default.
   */
  public static final String KNOWLEDGE_ID = "knowledge_id";

  private String knowledgeId = "";

  private TextView subjectText;
  private LinearLayout container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_knowledge_layout);

    initViews();

    MobclickAgent.onEvent(this, "click_questions_wrong_details_knowledge_card");
    logPageEvent("ctb_zskp_self_in");
  }

  private void initViews() {

    knowledgeId = getIntent().getStringExtra(KNOWLEDGE_ID);

    setTitle(R.id.title);
    container = (LinearLayout) findViewById(R.id.container);
    subjectText = (TextView) findViewById(R.id.subject);

    showProgress("正在获取知识点详细信息...");
    loadKnowledgePoint();

  }

  private void loadKnowledgePoint() {

    // The request runs with the schedulers from applySchedulers and passes checkResult before
    // onSuccess. The progress shown in initViews is dismissed once the stream ends, on success or
    // on error, and the subscription is handed to addDisposable.
    addDisposable(new ErrorRepository().getKnowledgePointInfo(knowledgeId)
        .compose(ObservableTransformers.<YxHttpResult<KnowledgePointInfo>>applySchedulers())
        .compose(RequestTransformers.<KnowledgePointInfo>checkResult())
        .doAfterTerminate(() -> dismissProgress())
        .subscribe(new HttpObserver<YxHttpResult<KnowledgePointInfo>>() {
          @Override
          public void onSuccess(YxHttpResult<KnowledgePointInfo> result) {
            KnowledgePointInfo data = result.getData();
            subjectText.setText(data.getName());
            LayoutInflater inflater = LayoutInflater.from(KnowledgeCardActivity.this);
            List<KnowledgePointInfo.ContentItem> contents = data.getContents();
            // Each content item becomes one inflated row, appended to the container in list order;
            // a null or empty list adds nothing.
            if (contents != null && contents.size() > 0) {
              for (KnowledgePointInfo.ContentItem contentItem : contents) {
                View itemView = inflater.inflate(R.layout.knowledge_detail_item_layout, null);
                TextView title = (TextView) itemView.findViewById(R.id.title);
                title.setText(contentItem.getName());
                LaTexTextView content = (LaTexTextView) itemView.findViewById(R.id.content);
              content.setLatex(contentItem.getContent());
                container.addView(itemView);
              }
            }
            List<KnowledgePointInfo.VideoItem> videoItems = data.getVideos();
            // All videos go into one section added after the content rows, and no section is added
            // when there are no videos.
            if (videoItems != null && videoItems.size() > 0) {
              View detailItemView = inflater.inflate(R.layout.knowledge_detail_video_layout, null);
              LinearLayout videoContainer = (LinearLayout) detailItemView.findViewById(R.id.video_container);
              addVideoItems(videoContainer, videoItems, inflater);
              container.addView(detailItemView);
            }
          }
        }));
  }

  // Two videos per row; the second slot is hidden when the count is odd.
  private void addVideoItems(LinearLayout videoContainer, final List<KnowledgePointInfo.VideoItem> videoItems, LayoutInflater inflater) {
    int count = videoItems.size();
    // rows is count/2 rounded up; for 3 videos it is 2, so row 0 holds indexes 0 and 1 and row 1
    // holds index 2 alone.
    for (int i = 0, rows = (int) Math.ceil(count / 2.0); i < rows && ((i << 1) < count);  ++i) {
      View itemView = inflater.inflate(R.layout.error_video_item, null);
      RelativeLayout videoItem1 = (RelativeLayout) itemView.findViewById(R.id.video1);
      // Each slot's tag is its index in videoItems (i*2 or i*2+1), which the click listeners read
      // back to pick the video.
      videoItem1.setTag(i << 1);
      TextView videoItemTitle1 = (TextView) itemView.findViewById(R.id.tv1);
      videoItemTitle1.setText(videoItems.get(i << 1).getName());
      RelativeLayout videoItem2 = (RelativeLayout) itemView.findViewById(R.id.video2);
      videoItem2.setTag((i << 1) + 1);
      if (((i << 1) + 1) < count) {
        TextView videoItemTitle2 = (TextView) itemView.findViewById(R.id.tv2);
        videoItemTitle2.setText(videoItems.get((i << 1) + 1).getName());
      }
      videoItem1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int pos = (int) v.getTag();
          playVideo(videoItems.get(pos).getId(), videoItems.get(pos).getName());
        }
      });
      if (((i << 1) + 1) < count) {
        videoItem2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int pos = (int) v.getTag();
            playVideo(videoItems.get(pos).getId(), videoItems.get(pos).getName());
          }
        });
      } else {
        // With an odd count, the last row's second slot gets no title or listener and is made
        // INVISIBLE, so it still takes up its space in the row.
        videoItem2.setVisibility(View.INVISIBLE);
      }
      videoContainer.addView(itemView);
    }
  }

  /**
   * Opens VideoPlayActivity with type key_video_id and the video id and title as extras, then logs
   * the tap event.
   */
  private void playVideo(String videoId, String titleName) {
    Intent intent = new Intent(this, VideoPlayActivity.class);
    intent.putExtra("type", "key_video_id");
    intent.putExtra("video_id", videoId);
    intent.putExtra("title_name", titleName);
    startActivity(intent);
    MobclickAgent.onEvent(this, "click_questions_wrong_details_knowledge_card_video");
  }
}
