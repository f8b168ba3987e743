package com.allalix.hfs.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.ArrayList;

/**
 * Writes a note on a question (NoteFragment). "完成" ends with RESULT_OK and the note in
 * EXTRA_CONTENT, its pictures' file paths in EXTRA_PICS (none are picked here, so the list is
 * empty). A note needs some text. Leaving with text typed asks before discarding it.
 */
public class SendNoteActivity extends BaseActivity {
    public static final String EXTRA_PICS = "extra_pics";
    public static final String EXTRA_CONTENT = "extra_content";

    private EditText contentEdit;
    private final ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_note);
        contentEdit = findViewById(R.id.et_note_content);
        ((TextView) findViewById(R.id.tv_title)).setText("写笔记");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_note_complete).setOnClickListener(v -> complete());
    }

    private void complete() {
        String msg = contentEdit.getText() == null ? null : contentEdit.getText().toString();
        if (TextUtils.isEmpty(msg) && pics.isEmpty()) {
            Toast.makeText(this, "说点什么吧！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CONTENT, msg);
        intent.putExtra(EXTRA_PICS, pics);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(contentEdit.getText()) && pics.isEmpty()) {
            super.onBackPressed();
            return;
        }
        new YxAlertDialog.Builder(this)
                .setTitle("放弃编辑？")
                .setPositiveButton("放弃", (dialog, which) -> finish())
                .setNegativeButton("取消", null)
                .create().show();
    }
}
