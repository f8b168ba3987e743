package com.allalix.hfs.h5.export;

import com.allalix.hfs.h5.export.entity.ExportTaskPaperEntity;

import java.io.File;
import java.util.List;

/**
 * Told by ExamWebFragment when every paper of its task is written: exportDir holds one
 * "subject-paperId.pdf" per paper (see ExportWebFragment), to be joined into taskPdf in the order
 * of papers.
 */
public interface MergePdfListener {
    void mergePdf(File exportDir, File taskPdf, List<ExportTaskPaperEntity> papers);
}
