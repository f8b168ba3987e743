/*
 * Turns the JSON task in its arguments into an export task and exports each paper through a child
 * ExportWebFragment, running at most getCount() children at once and never fewer than one. Every
 * child shares the single paperIterator: when one finishes it is removed and, if papers remain, a
 * replacement is started with the next URL. remainingTaskCount counts papers not yet finished.
 * When it reaches zero, the merge listener receives the task's base export path, the merged PDF
 * target and the paper list, and this fragment removes itself. The wake lock is held from
 * onActivityCreated until onDestroy.
 */
package com.allalix.hfs.h5.export;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.h5.export.entity.ExportTaskEntity;
import com.allalix.hfs.h5.export.entity.ExportTaskPaperEntity;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * Must be created through getInstance, because onActivityCreated reads the task JSON from the
 * arguments under TASK.
 */
public class ExamWebFragment extends BaseFragment {
    public static String TASK = "task";

    private MergePdfListener mergePdfListener;
    private String examId = "";
    private ExportTaskEntity exportTask;
    private Iterator paperIterator;
    /**
     * Starts at the paper count and drops by one per finished child, not per started child, so the
     * merge waits for the last running page.
     */
    private volatile Integer remainingTaskCount = 0; // 记录剩余的任务数

    /**
     * Synchronized on the fragment, so two children finishing together cannot both decrement the
     * count and both see zero. Example with 3 papers and a count of 2: two children start, and the
     * first finish makes it 2 and starts paper three. The next two finishes pass an empty URL,
     * make it 1 and then 0, and the merge runs.
     */
    private synchronized void onWebTaskFinished(final ExportWebFragment fragment, String loadUrl) {
        remainingTaskCount -= 1;
        // The child may already be gone from the child manager, for example after a state restore,
        // so it is removed only if present.
        if (getChildFragmentManager().getFragments().contains(fragment)) {
            ExportTaskManager.getInstance().logMessage("remove:ExportWebFragment ");
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        ExportTaskManager.getInstance().logMessage("reduceTaskCount: " + remainingTaskCount);
        if (remainingTaskCount <= 0) {
            ExportTaskManager.getInstance().logMessage("onChunkTaskListener: 所有任务结束");
            if (mergePdfListener != null) {
                mergePdfListener.mergePdf(ExportTaskManager.getExportFile(getActivity(), getTaskName()),
                        ExportTaskManager.getTaskPdfFile(getActivity(), exportTask.getExamName() + exportTask.getTime()),
                        exportTask.getPapers());
            }
            // The activity can be null once the fragment is detached. In that case the merge has
            // still been requested but the fragment is not removed.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(ExamWebFragment.this).commitAllowingStateLoss();
            }
        } else {
            ExportTaskManager.getInstance().logMessage("reduceTaskCount: " + remainingTaskCount);
            // An empty URL means the iterator was exhausted when the child finished, so no
            // replacement is started.
            if (!TextUtils.isEmpty(loadUrl)) {
                addWebFragment(loadUrl);
            }
        }
    }

    /**
     * The same name is used for the child pages and for both merge paths, so the per-paper output
     * and the merged file stay under one task name.
     */
    private String getTaskName() {
        return exportTask.getExamName() + exportTask.getTime();
    }

    public static ExamWebFragment getInstance(String task) {
        ExamWebFragment examWebFragment = new ExamWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TASK, task);
        examWebFragment.setArguments(bundle);
        return examWebFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExportTaskManager.getInstance().acquireWakeLock(getActivity());
        // If parsing yields null or the task has no papers, nothing is added. The fragment then
        // stays idle holding the wake lock until it is destroyed.
        exportTask = JsonUtils.fromJson(getArguments().getString(TASK), (Type) ExportTaskEntity.class);
        if (exportTask != null && !ListUtils.isEmpty(exportTask.getPapers())) {
            remainingTaskCount = exportTask.getPapers().size();
            examId = exportTask.getExamId();
            paperIterator = exportTask.getPapers().iterator();
            // Example: 5 papers with a count of 2 start two children. A count of 0 gives a
            // loopCount of 0, but the loop still runs once because of Math.max.
            int loopCount = Math.min(remainingTaskCount, exportTask.getCount());
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < Math.max(1, loopCount); i++) {
                // Guards against getCount() exceeding the number of papers left.
                if (paperIterator.hasNext()) {
                    final ExportWebFragment fragment = ExportWebFragment.getInstance(((ExportTaskPaperEntity) paperIterator.next()).getUrl(), getTaskName());
                    fragmentTransaction.add(R.id.exportWebContainer, fragment);
                    fragment.setExportTaskListener(new ExportTaskListener() {
                        @Override
                        public void onTaskFinished(ExportWebFragment fragment) {
                            if (paperIterator.hasNext()) {
                                onWebTaskFinished(fragment, ((ExportTaskPaperEntity) paperIterator.next()).getUrl());
                            } else {
                                onWebTaskFinished(fragment, "");
                            }
                        }
                    });
                }
            }
            // All initial children are committed in one transaction. Allowing state loss lets the
            // commit go through after the activity saved its state, at the cost of losing these
            // additions on restore.
            fragmentTransaction.commitAllowingStateLoss();
            ExportTaskManager.getInstance().logMessage("" + exportTask.getCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExportTaskManager.getInstance().logMessage("onActivityResult: " + requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ExportTaskManager.getInstance().logMessage("onCreateView:导出控件创建 ");
        return inflater.inflate(R.layout.fragment_exam_web, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExportTaskManager.getInstance().releaseWakeLock();
        ExportTaskManager.getInstance().logMessage(examId + "");
    }

    public void setMergePdfListener(MergePdfListener listener) {
        mergePdfListener = listener;
    }

    /**
     * Adds one child for the given URL. Its listener pulls the next paper from the same shared
     * iterator, which keeps the number of running children constant until the papers run out.
     */
    private void addWebFragment(String url) {
        synchronized (paperIterator) {
            final ExportWebFragment fragment = ExportWebFragment.getInstance(url, getTaskName());
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragment.setExportTaskListener(new ExportTaskListener() {
                @Override
                public void onTaskFinished(ExportWebFragment fragment) {
                    if (paperIterator.hasNext()) {
                        onWebTaskFinished(fragment, ((ExportTaskPaperEntity) paperIterator.next()).getUrl());
                    } else {
                        onWebTaskFinished(fragment, "");
                    }
                }
            });
            fragmentTransaction.add(R.id.exportWebContainer, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
