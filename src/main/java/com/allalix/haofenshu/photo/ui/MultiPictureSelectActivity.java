/*
 * Lists the device's photo albums from ImageManager, with an extra "all images" album inserted
 * first. Tapping an album opens ImageGridActivity on that album's images, forwarding this
 * activity's max count and compress flag. A successful result is relayed to this activity's
 * caller. Any return from the grid closes this screen too. ImageManager is initialised in onCreate
 * and released in onDestroy.
 */
package com.allalix.haofenshu.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.photo.adapter.BucketAdapter;
import com.allalix.haofenshu.photo.other.ImageBucket;
import com.allalix.haofenshu.photo.other.ImageItem;
import com.allalix.haofenshu.photo.other.ImageManager;
import com.allalix.haofenshu.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiPictureSelectActivity extends Activity {

	private static final String TAG = "MultiPictureSelectActivity";
	private TitleView titleView;// 标题栏
	private List<ImageBucket> buckets;// 相册列表
	private ImageManager imageManager;
	private ListView listView;
	private BucketAdapter bucketAdapter;
	private int maxCount = 0;
	private boolean compress = true;
	private static final int REQUEST_PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		imageManager = ImageManager.getInstance();
		imageManager.init(getApplicationContext());
		loadBuckets();
		setupView();

	}

	private void loadBuckets() {
		buckets = imageManager.getBuckets(true);
		ImageBucket total = new ImageBucket();
		total.bucketName = "所有图片";
		total.imageList = new ArrayList<ImageItem>();
		// The merged album sums each album's count and concatenates its images; e.g. albums of 3
		// and 5 images give a total of 8.
		for (ImageBucket bucket : buckets) {
			total.count += bucket.count;
			total.imageList.addAll(bucket.imageList);
		}

		// Inserted at index 0, so list position 0 is the merged album and every real album shifts
		// down one.
		buckets.add(0, total);
		maxCount = getIntent().getIntExtra(ImageGridActivity.EXTRA_IMAGE_MAX, 0);
		compress = getIntent().getBooleanExtra(ImageGridActivity.EXTRA_COMPRESS, true);
	}

	private void setupView() {
		listView = (ListView) findViewById(R.id.listview);
		bucketAdapter = new BucketAdapter(this, buckets);
		listView.setAdapter(bucketAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MultiPictureSelectActivity.this, ImageGridActivity.class);
				// The list reaches the grid as an intent extra, so it must be serializable; the
				// merged album uses an ArrayList.
				intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) buckets.get(position).imageList);
				intent.putExtra(ImageGridActivity.EXTRA_IMAGE_MAX, maxCount);
				intent.putExtra(ImageGridActivity.EXTRA_COMPRESS, compress);
				startActivityForResult(intent, REQUEST_PICK_IMAGE);
			}
		});
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("选择相册");
		titleView.setStyle(2);
		titleView.showRightTextRes(R.string.cancel, new TitleView.RightClickListener() {

			@Override
			public void onRightClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with non-null data is forwarded; otherwise no result is set here, and the
		// caller sees the default cancel.
		switch (resultCode) {
		case RESULT_OK:{
			if(data!=null){
				setResult(RESULT_OK, data);
			}
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes whatever the result, so backing out of the grid also leaves the album list.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageManager.destroy();
	}
}
