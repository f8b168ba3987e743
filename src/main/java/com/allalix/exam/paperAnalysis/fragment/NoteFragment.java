/*
 * Shows one exam question's note (text and up to two pictures) and lets the user add or delete it.
 * The question bean arrives in the arguments bundle, is read in onCreate, and onCreateView draws
 * its stored note once. Adding goes out to SendNoteActivity; onActivityResult then uploads any
 * chosen pictures, and saveNote sends the text and picture URLs to the server. Deleting goes
 * through a confirmation dialog. When the server reports success, both paths write the local
 * database, change the shared question bean and call updateNote, so the bean, the database and the
 * views stay in step.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allalix.exam.R;
import com.allalix.exam.pdf.ExportPDFTask;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.photo.ui.SendNoteActivity;
import com.allalix.hfs.room.student.impl.PaperQuestionAnalysisDbImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.DrawableCenterTextView;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate and changed after each successful save or delete.
     * onCreateView dereferences it, so the arguments must carry the bean.
     */
    private PaperQuestionDetail.QuestionListBean questionBean;
    /**
     * Kept across view destruction, so the layout is inflated only once per fragment instance and
     * onCreateView returns the same view each time.
     */
    private View rootView;
    /**
     * Holds the binding from the latest ButterKnife.bind call. onDestroyView unbinds it, which
     * nulls the bound view fields until the next bind.
     */
    Unbinder unbinder;

    @BindView(R.id.add_note)
    DrawableCenterTextView mAddNote;
    @BindView(R.id.del_note)
    DrawableCenterTextView mDelNote;
    @BindView(R.id.tv_my_note)
    TextView mTvMyNote;
    @BindView(R.id.iv_my_note1)
    ImageView mIvMyNote1;
    @BindView(R.id.iv_my_note2)
    ImageView mIvMyNote2;

    @BindView(R.id.my_note)
    LinearLayout mMyNote;
    @BindView(R.id.note_bottom_line)
    View mNoteBottomLine;
    @BindView(R.id.note_divider)
    View mNoteDivider;

    /**
     * Stores the bean under "questionListBean", the key that onCreate reads back. The bean must be
     * Serializable to go into the bundle.
     */
    public static NoteFragment newInstance(PaperQuestionDetail.QuestionListBean bean) {
        NoteFragment fragment = new NoteFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("questionListBean", bean);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @OnClick(R.id.add_note)
    void addNote() {
        UmengEvent.onEvent(getActivity(), "exam_stjx_tmxq_Btjbj");

        Intent intent = new Intent(getActivity(),
                SendNoteActivity.class);
        // Request code 1 is the value onActivityResult checks to recognise this screen's result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled note screen changes nothing.
        if (requestCode == 1 && resultCode == -1) {
            final String content = data.getStringExtra("extra_content");
            ArrayList<String> photos = data
                    .getStringArrayListExtra("extra_pics");
            // With no pictures, the text goes straight to saveNote, which sends an empty picture
            // string and skips the upload.
            if (photos == null || photos.size() == 0) { //提交
                saveNote(content, null);
                return;
            }
            List<File> files = new ArrayList<>();
            // Blank paths are dropped, so a list like ["", "/sdcard/a.jpg"] uploads only one file.
            for (String path : photos) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    files.add(file);
                }
            }
            showProgress("图片上传中。。。");
            // The upload runs on an IO thread and its result is handled on the main thread.
            // doFinally hides the progress dialog whether the upload succeeds or fails.
            Disposable disposable = UploadKSCloudUtil.uploadFiles(files, null, null).compose(YxSchedulers.ioToMain())
                    .doFinally(this::dismissProgress).subscribeWith(new YxSubscriber<List<String>>() {
                @Override
                public void onResult(List<String> urls) {
                    // An empty URL list counts as a failed upload, and the note is not sent.
                    if (ListUtils.isEmpty(urls)) {
                        Toast.makeText(getActivity(), "保存笔记失败", Toast.LENGTH_SHORT).show();
                    } else {
                        saveNote(content, urls);
                    }
                }
            });


            addDisposable(disposable);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only works if the arguments were set through newInstance; without them
        // getArguments() returns null and this line throws.
        questionBean = (PaperQuestionDetail
                .QuestionListBean) getArguments()
                .getSerializable("questionListBean");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, the first bind and the initial drawing happen only on the first call. A later
        // call after onDestroyView reuses rootView, which keeps whatever the views last showed.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_note, container, false);
            ButterKnife.bind(this, rootView);
            updateNote(questionBean.getNoteText(),questionBean.getNotePics());
        }
        // Runs on every call because onDestroyView's unbind cleared the view fields. It reattaches
        // those fields to the kept rootView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This is the empty-note state: the note block is hidden and the add button is shown.
     * updateNote always starts from here.
     */
    public void resetNoteLy() {
        mMyNote.setVisibility(View.GONE);
        mAddNote.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.del_note)
    void showDeleteDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(getActivity());
        builder.setMessage((CharSequence) "删除笔记")
                .setNegativeButton("我再想想", null)
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirmation the note is deleted on the server first; local state
                        // changes only after the server reports success.
                        ExportPDFTask task = new ExportPDFTask(getActivity());
                        Disposable disposable = task.deleteNote(questionBean.getId())
                                .compose(YxSchedulers.ioToMain())
                                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                    @Override
                                    public void onResult(YxHttpResult yxHttpResult) {
                                        if (yxHttpResult != null
                                                && yxHttpResult.isSuccess()) {
                                            Toast.makeText(getActivity(), "删除笔记成功", Toast.LENGTH_SHORT).show();
                                            //删除数据库中的笔记
                                            PaperQuestionAnalysisDbImpl.INSTANCE.updateNote(questionBean.getId(), (String) null, (List<String>) null);
                                            // Clearing the bean and redrawing with nulls returns
                                            // the views to the add-button state.
                                            questionBean.setNoteText(null);
                                            questionBean.setNotePics(null);
                                            updateNote(null, null);
                                        } else {
                                            Toast.makeText(getActivity(), "删除笔记失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        addDisposable(disposable);
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the note block when there is text or at least one URL; otherwise the reset state
     * stays. Empty text hides the text view. A two-item list fills both image views, and a
     * one-item list fills the first. Any other list size leaves both images hidden, and a blank
     * entry leaves its own image hidden, so ["u1", ""] shows only the first image.
     */
    public void updateNote(String content, List<String> urls) {
        resetNoteLy();
        if (!TextUtils.isEmpty(content) ||
                (urls != null && urls.size() > 0)) {
            mMyNote.setVisibility(View.VISIBLE);
            mAddNote.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                mTvMyNote.setVisibility(View.GONE);
            } else {
                mTvMyNote.setVisibility(View.VISIBLE);
                mTvMyNote.setText(content);
            }
            // Both images start hidden so pictures from an earlier note do not linger.
            mIvMyNote1.setVisibility(View.GONE);
            mIvMyNote2.setVisibility(View.GONE);
            if (urls == null || urls.size() == 0) {
                return;
            }
            if (urls.size() == 2) {
                if (!TextUtils.isEmpty(urls.get(0))) {
                    mIvMyNote1.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getActivity(), urls.get(0), ContextCompat.getColor(
                            getContext(), R.color.c13_a93), R.drawable.placeholder_score, mIvMyNote1);
                }
                if (!TextUtils.isEmpty(urls.get(1))) {
                    mIvMyNote2.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getActivity(), urls.get(1), ContextCompat.getColor(
                            getContext(), R.color.c13_a93), R.drawable.placeholder_score, mIvMyNote2);
                }
            } else if (urls.size() == 1) {
                if (!TextUtils.isEmpty(urls.get(0))) {
                    mIvMyNote1.setVisibility(View.VISIBLE);
                    GlideUtil.loadImage(getActivity(), urls.get(0), ContextCompat.getColor(
                            getContext(), R.color.c13_a93), R.drawable.placeholder_score, mIvMyNote1);
                }
            }
        }
    }

    /**
     * Joins the URLs with commas and no trailing comma: ["u1", "u2"] gives "u1,u2", one URL gives
     * "u1", and null or empty gives "". It then posts the note. On success, the URL list returned
     * by the server, not the uploaded list, goes to the database, the bean and the views.
     */
    private void saveNote(final String content, List<String> urls) {
        String picStr = "";
        if (urls != null && urls.size() > 0) {
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    picStr = picStr + urls.get(i);
                } else {
                    picStr = picStr + urls.get(i) + ",";
                }
            }
        }
        ExportPDFTask task = new ExportPDFTask(getActivity());
        Disposable disposable = task.addNote(questionBean.getId(), content, picStr)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<AddNoteRep>>() {
                    @Override
                    public void onResult(YxHttpResult<AddNoteRep> yxHttpResult) {
                        if (yxHttpResult != null
                                && yxHttpResult.isSuccess()) {
                            List<String> urls = yxHttpResult.getData().getUrls();
                            Toast.makeText(getActivity(), "保存笔记成功", Toast.LENGTH_SHORT).show();
                            //保存到数据库
                            PaperQuestionAnalysisDbImpl.INSTANCE.updateNote(questionBean.getId(), content, urls);
                            // The bean and the views take the server's URLs and the submitted
                            // text, so they match the database row just written.
                            questionBean.setNotePics(urls);
                            questionBean.setNoteText(content);
                            updateNote(content, urls);
                        } else {
                            Toast.makeText(getActivity(), "保存笔记失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        addDisposable(disposable);
    }

}
