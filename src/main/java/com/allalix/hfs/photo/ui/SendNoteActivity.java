/*
 * Collects a note's text and pictures. Each picked picture is copied into a cache file, and its
 * path is kept in pics alongside a thumbnail in picsLayout. The list and the thumbnails change
 * together: addPic adds to both, and a tap on a thumbnail removes from both. complete and
 * onBackPressed both read the text and pics to decide whether anything has been entered.
 */
package com.allalix.hfs.photo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.dialog.YxAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes a note as an answer: a text and up to MAX_PICS pictures from the gallery. "Done" returns
 * them to the caller (EXTRA_CONTENT, EXTRA_PICS as local file paths); a note needs text or a
 * picture. Leaving with something entered asks first.
 */
public class SendNoteActivity extends BaseActivity {
    public static final String EXTRA_PICS = "extra_pics";
    public static final String EXTRA_CONTENT = "extra_content";

    /**
     * The limit is checked when the add button is tapped, before the picker opens.
     */
    private static final int MAX_PICS = 2;
    /**
     * The request code that onActivityResult matches to recognise the picker's answer.
     */
    private static final int REQUEST_PICK = 11;

    private EditText contentEdit;
    private LinearLayout picsLayout;
    private final ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_note);
        contentEdit = findViewById(R.id.note_content);
        picsLayout = findViewById(R.id.note_pics);
        findViewById(R.id.note_add_pic).setOnClickListener(v -> {
            // For example, with 2 pictures already added, the toast shows and no picker opens.
            if (pics.size() >= MAX_PICS) {
                Toast.makeText(this, "最多只能上传" + MAX_PICS + "张图片!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        });
        findViewById(R.id.note_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.note_done).setOnClickListener(v -> complete());
    }

    private void complete() {
        // Text of only spaces is not empty to TextUtils.isEmpty, so it passes this check.
        String msg = contentEdit.getText() == null ? null : contentEdit.getText().toString();
        if (TextUtils.isEmpty(msg) && pics.isEmpty()) {
            Toast.makeText(this, "说点什么吧！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CONTENT, msg);
        // Sends a copy of the paths as an ArrayList extra, so the result holds the list as it was
        // at Done.
        intent.putExtra(EXTRA_PICS, new ArrayList<>(pics));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, adds nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToFile(data.getData());
            if (path != null) {
                addPic(path);
            }
        }
    }

    /** The picked picture as a file of its own, since the answer uploads files. */
    private String copyToFile(Uri uri) {
        // The file name uses the current time, so each pick lands in a new file in the cache
        // directory.
        File file = new File(getCacheDir(), "note_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; then no path is returned and no picture is added.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // On a read or write failure the toast shows and no picture is added.
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void addPic(String path) {
        pics.add(path);
        ImageView image = new ImageView(this);
        // The 80dp thumbnail size is converted to pixels; at density 2.0 it is a 160px square.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageURI(Uri.fromFile(new File(path)));
        image.setOnClickListener(v -> {
            // a tap on a picture takes it off the note
            pics.remove(path);
            // The view is removed together with its path, so the list and the thumbnails stay
            // matched.
            picsLayout.removeView(v);
        });
        picsLayout.addView(image);
    }

    @Override
    public void onBackPressed() {
        // With nothing entered the activity leaves at once. Otherwise a dialog asks first: confirm
        // finishes without setting a result, and cancel, having no listener, just closes the
        // dialog.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && pics.isEmpty()) {
            super.onBackPressed();
        } else {
            new YxAlertDialog.Builder(this).setMessage("是否取消编辑？")
                    .setPositiveButton(R.string.confirm, (dialog, which) -> finish())
                    .setNegativeButton(R.string.cancel, null).create().show();
        }
    }
}
