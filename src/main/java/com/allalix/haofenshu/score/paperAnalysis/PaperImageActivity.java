/*
 * Lists a paper's images in a vertical RecyclerView and opens a full-screen pager on the tapped
 * one. URLs come from the intent, and only when that extra is absent are they fetched from
 * PaperAnalysisRequest by exam and paper id. imageArray mirrors imageUrls as an array for the
 * pager, and both are refilled when the fetch returns.
 */
package com.allalix.haofenshu.score.paperAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.adapter.OnItemClickListener;
import com.allalix.haofenshu.homepage.ImagePagerScannerActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.RequestTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能简要： 试卷图片页面
 */
public class PaperImageActivity extends BaseActivity {

  /**
   * Intent key for an ArrayList of image URLs; when it is missing, the images are fetched.
   */
  public static final String EXTRA_IMAGE_URL = "extra_image_url";
  public static final String EXTRA_EXAM_ID = "extra_exam_id";
  public static final String EXTRA_PAPER_ID = "extra_paper_id";
  private RecyclerView recyclerView;
  private PaperImageAdapter adapter;
  private YxTitleBar titleBar;

  private ArrayList<String> imageUrls;
  private String examId;
  private String paperId;
  /**
   * Array copy of imageUrls handed to ImagePagerScannerActivity; stays null for a missing or empty
   * list.
   */
  private String[] imageArray;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    trackEvent("ks_dtk_self_in");
    setContentView(R.layout.activity_paper_image);

    Intent intent = getIntent();
    imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URL);
    examId = intent.getStringExtra(EXTRA_EXAM_ID);
    paperId = intent.getStringExtra(EXTRA_PAPER_ID);

    initViews();
    loadImages();
  }

  private void initViews() {
    titleBar = (YxTitleBar) findViewById(R.id.title);
    titleBar.setOnLeftButtonClickListener(this::onBackClicked);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
    adapter = new PaperImageAdapter(this);
    // May be null at this point; the adapter is given the list again after a fetch.
    adapter.setData(imageUrls);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // Taps are ignored until imageArray exists; otherwise the scanner opens at the tapped
        // position, e.g. the third row opens image index 2.
        if (imageArray != null) {
          Intent intent = new Intent(PaperImageActivity.this, ImagePagerScannerActivity.class);
          intent.putExtra("extra_images", imageArray);
          intent.putExtra("image_index", position);
          startActivity(intent);
        }
      }
    });
  }

  private void onBackClicked(View v) {
    finish();
  }

  private void loadImages() {
    buildImageArray();
    // An empty list from the intent is not null, so it is shown as it is and no request is made.
    if (imageUrls == null) {
      setLoadingVisible(true);
      requestImages();
    }
  }

  private void buildImageArray() {
    // A null or empty list leaves imageArray unchanged.
    if (imageUrls != null && imageUrls.size() > 0) {
      imageArray = new String[imageUrls.size()];
      for (int i = 0; i < imageUrls.size(); i++) {
        imageArray[i] = imageUrls.get(i);
      }
    }
  }

  private void requestImages() {
    addSubscription(new PaperAnalysisRequest().fetchImages(examId, paperId)
            .compose(ObservableTransformers.applySchedulers())
            .compose(RequestTransformers.handleResult())
            .doAfterTerminate(this::hideLoading)
            .subscribe(new HttpObserver<YxHttpResult<HashMap<String, List<String>>>>() {
              @Override
              public void onResult(YxHttpResult<HashMap<String, List<String>>> result) {
                HashMap<String, List<String>> data = result.getData();
                if (data != null) {
                  // URLs are read under the "url" key; a null map, a missing key or an empty list
                  // leaves the screen as it was.
                  List<String> urls = data.get("url");
                  if (urls != null && urls.size() > 0) {
                    imageUrls =
                            (ArrayList<String>) urls;
                    buildImageArray();
                    adapter.setData(imageUrls);
                  }
                }
              }
            }));
  }

  /**
   * Called by doAfterTerminate, so the loading layer goes away after a result or an error.
   */
  final void hideLoading() {
    setLoadingVisible(false);
  }

  private void setLoadingVisible(boolean isVisible) {
    findViewById(R.id.rl_progress_list).setVisibility(
            isVisible ? View.VISIBLE : View.GONE);
  }
}
