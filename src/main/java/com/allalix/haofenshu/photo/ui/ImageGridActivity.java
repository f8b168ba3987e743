/*
 * Shows the images passed in the intent as a grid, lets the user pick up to a limit, and returns
 * the chosen file paths to the caller. The adapter reports each selection change through a
 * listener, which updates selectedCount and the confirm button label. The preview dialog can also
 * replace the list and the count. The same toastHandler is given to both, so either can show the
 * limit warning by sending message 0. Confirm runs CompressTask, which optionally compresses each
 * selected path off the main thread, stores the result, then finishes.
 */
package com.allalix.haofenshu.photo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.photo.adapter.ImageGridAdapter;
import com.allalix.haofenshu.photo.other.ImageItem;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "com.allalix.classes.imagelist";
	public static final String EXTRA_IMAGE_MAX = "com.allalix.classes.imagelist_max";
	public static final String EXTRA_COMPRESS = "com.allalix.classes.compress";

	private TitleView titleView;// 标题栏
	private Button confirmButton;// 确定按钮
	private List<ImageItem> imageItems;
	/**
	 * Defaults to 0 when the caller omits the extra; passed unchanged to the adapter, the preview
	 * dialog and the limit toast.
	 */
	private int maxCount = 0;
	/**
	 * Kept equal to the adapter's count so the preview dialog opens knowing how many images are
	 * already selected.
	 */
	private int selectedCount = 0;
	private boolean compress = true;
	private GridView gridView;
	private ImageGridAdapter imageAdapter;
	private HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	private Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// Null when the extra is absent; the preview click handler guards against that, and the
		// adapter receives it as is.
		imageItems = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		maxCount = getIntent().getIntExtra(EXTRA_IMAGE_MAX, 0);
		// Defaults to true, so callers must pass false explicitly to get the original files back.
		compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, true);
		setupGridView();

		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh task is built on every click because an AsyncTask instance can be
				// executed only once.
				CompressTask compressTask = new CompressTask();
				compressTask.execute();
			}
		});
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("选择图片");
		titleView.showLeftIcon(R.drawable.nav_button_back1_selector, new TitleView.LeftClickListener() {

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 设置GridView
	 */
	private void setupGridView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(ImageGridActivity.this, imageItems, toastHandler, maxCount);
		gridView.setAdapter(imageAdapter);
		imageAdapter.setSelectionListener(new ImageGridAdapter.SelectionListener() {

			@Override
			public void onSelectionChanged(int selectCount) {
				selectedCount = selectCount;
				confirmButton.setText("确定(" + selectCount + ")");
			}
		});

		findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageItems != null && imageItems.size() > 0) {
					ImagePreviewDialog dialog = new ImagePreviewDialog(ImageGridActivity.this, imageItems, 0,
							toastHandler, maxCount, selectedCount, new ImagePreviewDialog.OnImagesChangedListener() {

								@Override
								public void onImagesChanged(List<ImageItem> images, int selectCount) {
									// The dialog may hand back a changed list, so both this field
									// and the adapter switch to it to keep later previews
									// consistent.
									imageItems = images;
									imageAdapter.setImageList(images);
									selectedCount = selectCount;
									confirmButton.setText("确定(" + selectCount + ")");
								}

							});
					dialog.show();
				} else {
					Toast.makeText(ImageGridActivity.this, "请先选择照片", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private class CompressTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when compressing, and finishTask dismisses it
			// under the same condition.
			if (compress) {
				showProgressDialog("图片压缩将为您节省流量，请稍后...");
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			ArrayList<String> strPaths = new ArrayList<String>();
			// Each compressed file replaces its source path; if compression yields an empty path,
			// that image is dropped by the check below.
			for (String path : imageAdapter.getSelectedPaths().values()) {
				if (compress) {
					path = ImageUtils.compressImage(path, 70, ImageGridActivity.this);
				}
				if (!TextUtils.isEmpty(path)) {
					strPaths.add(path);
				}
			}
			// Stays null when no path survived, so the caller receives a null array rather than an
			// empty one.
			String[] paths = null;
			if (strPaths.size() > 0) {
				paths = strPaths.toArray(new String[0]);
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArray(EXTRA_IMAGE_LIST, paths);
			intent.putExtras(bundle);
			// -1 is the value of Activity.RESULT_OK, which MultiPictureSelectActivity checks
			// before forwarding the data.
			setResult(-1, intent);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			finishTask(result);
		}

		protected void finishTask(Boolean result) {
			super.onPostExecute(result);
			if (compress) {
				dismissProgressDialog();
			}
			finish();
		}

	}
}
