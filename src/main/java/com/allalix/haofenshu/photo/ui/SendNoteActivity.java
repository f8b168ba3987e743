/*
 * Composes a note made of text and at most MAX_PICS photos, and returns both to the caller with
 * RESULT_OK. The grid adapter holds the chosen photos and an add-button cell. Tapping that cell
 * opens PickPhotoFragment, and the paths it picks arrive in onPhotosSelected, which appends them
 * to the adapter. Tapping a photo opens a preview dialog whose delete callback removes that index
 * from the adapter. Back and the left icon close at once only when nothing has been entered;
 * otherwise they ask for confirmation first.
 */
package com.allalix.haofenshu.photo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.photo.adapter.PhotoGridAdapter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.log.Logger;
import com.allalix.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class SendNoteActivity extends TakePhotoBaseActivity {
	public static final String EXTRA_PICS = "extra_pics";
	public static final String EXTRA_CONTENT = "extra_content";

	private static final int MAX_PICS = 2;

	private TitleView titleView;// 标题栏
	private EditText contentEdit;// 叨逼叨
	private PhotoGridAdapter photoAdapter;// 照片列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendnote);
		contentEdit = (EditText) findViewById(R.id.content);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		photoAdapter = new PhotoGridAdapter(this, MAX_PICS);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoGridAdapter.PhotoViewHolder holder = (PhotoGridAdapter.PhotoViewHolder) view.getTag();
				// The holder's addButton flag tells the add cell apart from photo cells.
				if (holder.addButton) {
					//选择照片
					if (photoAdapter != null && photoAdapter.getCount() > MAX_PICS) {
						Toast.makeText(SendNoteActivity.this, "最多只能上传" + MAX_PICS + "张图片!", Toast.LENGTH_SHORT).show();
					} else {
						// One is subtracted for the add cell, so the fragment gets the number of
						// photos already chosen; e.g. one photo gives count 2 and passes 1.
						PickPhotoFragment fragment = PickPhotoFragment.newInstance(photoAdapter.getCount() - 1, MAX_PICS);
						// Allowing state loss avoids a crash if the state is already saved, at the
						// cost of the fragment possibly not being restored.
						getSupportFragmentManager().beginTransaction().add(fragment, fragment.getFragmentTag())
								.commitAllowingStateLoss();
					}
				} else {
					//预览照片
					List<String> imagepaths = photoAdapter.getImagePaths();
					if (imagepaths != null && imagepaths.size() > 0) {
						String[] paths = new String[imagepaths.size()];
						for (int i = 0; i < imagepaths.size(); i++) {
							paths[i] = imagepaths.get(i);
						}
						// The preview opens at the tapped grid position, and the delete callback
						// uses the dialog's index to remove from the adapter.
						PhotoPreviewDialog dialog = new PhotoPreviewDialog(SendNoteActivity.this, paths, position,
								new PhotoPreviewDialog.OnPhotoDeleteListener() {

									@Override
									public void onPhotoDelete(int position) {
										photoAdapter.removeImage(position);
									}

								});
						dialog.show();
					}
				}
			}
		});
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle(R.string.send_note);
		titleView.setStyle(2);
		//完成按钮
		titleView.showRightTextRes(R.string.complete, new TitleView.RightClickListener() {
			@Override
			public void onRightClick(View v) {
				String msg = null;
				if (contentEdit.getText() != null) {
					msg = contentEdit.getText().toString();
				}
				// Completing needs either non-empty text or at least one photo; a blank note with
				// no pictures only shows a toast.
				if (TextUtils.isEmpty(msg) && photoAdapter.getImagePaths().size() == 0) {
					Toast.makeText(SendNoteActivity.this, "说点什么吧！", Toast.LENGTH_SHORT).show();
				} else {
					List<String> pics = photoAdapter.getImagePaths();
					Intent intent = new Intent();
					intent.putExtra(EXTRA_CONTENT, msg);
					intent.putExtra(EXTRA_PICS, (ArrayList<String>) pics);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		titleView.showLeftIcon(R.drawable.nav_button_back1_selector, new TitleView.LeftClickListener() {

			@Override
			public void onLeftClick(View v) {
				List<String> pics = photoAdapter.getImagePaths();
				// Same rule as onBackPressed, so both exits behave alike.
				if (TextUtils.isEmpty(contentEdit.getText().toString())
						&& (pics == null || pics.size() == 0)) {
					finish();
				} else {
					showDiscardDialog();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPhotoFailed(String result) {
	}

	@Override
	protected void onPhotoCancelled(String result) {
	}

	@Override
	protected void onPhotoPicked(String filepath) {
	}

	@Override
	protected void onPhotosSelected(String[] filepaths) {
		// A null or empty array is ignored, and empty entries are skipped so the adapter never
		// receives a blank path.
		if (filepaths != null && filepaths.length > 0) {
			for (String imgPath : filepaths) {
				Logger.log("TakePhotoActivity", "选择的原始大图片本地路径为" + imgPath);
				if (!TextUtils.isEmpty(imgPath)) {
					photoAdapter.addImage(imgPath);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		List<String> pics = photoAdapter.getImagePaths();
		if (TextUtils.isEmpty(contentEdit.getText().toString()) && (pics == null || pics.size() == 0)) {
			super.onBackPressed();
		} else {
			showDiscardDialog();
		}
	}

	/**
	 * Confirm closes the screen and discards the note; cancel has no listener, so it only
	 * dismisses the dialog.
	 */
	private void showDiscardDialog() {
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setMessage("是否取消编辑？").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}

		}).setNegativeButton(R.string.cancel, null).create().show();
	}

}
