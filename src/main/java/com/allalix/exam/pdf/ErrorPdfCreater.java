/*
 * Builds a PDF of wrongly answered questions in four temporary files and then merges them into one
 * file written to the temDir path. The content file is written first: a table event on each
 * question's table writes the question's start and end page onto its model. Only questions that
 * received a start page go on to the answer file, whose own table events record answer page
 * ranges, and then to the cover and contents, which print those page numbers. A closing page is
 * written last, and mergePdfFiles joins the cover, content, optional answer and closing files in
 * that order. Fonts, margins, the export task (for progress and cancellation) and the
 * pendingModels buffer are shared by all of these steps.
 */
package com.allalix.exam.pdf;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.allalix.exam.R;
import com.allalix.exam.pdf.errorPdf.AnswerEventHandler;
import com.allalix.exam.pdf.errorPdf.BaseCreater;
import com.allalix.exam.pdf.errorPdf.ContentEventHandler;
import com.allalix.exam.pdf.errorPdf.PageListBean;
import com.allalix.exam.pdf.errorPdf.TableOfContentHandler;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.ListUtils;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 错题pdf生成器
 * <p>1 创建正文pdf，记录每题页码</p>
 * <p>2 创建答案页pdf</p>
 * <p>3 创建封面和目录</p>
 * <p>4 创建封底</p>
 * <p>5 按顺序拼接</p>
 */

public class ErrorPdfCreater extends BaseCreater {

    /*页边距*/
    private float leftMargin = 0;
    private float rightMargin = 0;
    private float topMargin = 48;
    private float bottomMargin = 49;
    /**
     * The label and content column widths add up to 595, the A4 width in iText, and with zero side
     * margins the two columns fill the whole page; setWidths uses them as proportions of the
     * table's width.
     */
    private float labelColumnWidth = 165;
    private float contentColumnWidth = 430;
    private float separatorLineWidth = 0.25f;
    /*需要打印答案的错题*/
    private List<WrongExportModel> pendingModels = new ArrayList<>();
    private Context context;
    private ExportPDFTask exportTask;
    private Rectangle pageSize;
    private BaseFont baseFont;
    private Font textFont;
    private Font smallFont;
    private Font watermarkFont;
    private Font titleFont;
    private Font answerTitleFont;
    private Font sectionFont;

    /**
     * Every font is built from the one base font and differs only in size: 8 for body text, 10 for
     * scores and contents entries, 16 for cover subtitles, 18 for section headers, 20 for the
     * answer menu heading and 76 for the cover title.
     */
    public ErrorPdfCreater(BaseFont baseFont, ExportPDFTask pdfTask, Context context) {
        this.exportTask = pdfTask;
        this.context = context;
        this.baseFont = baseFont;
        pageSize = PageSize.A4;
        textFont = new Font(baseFont, 8);
        smallFont = new Font(baseFont, 10);
        watermarkFont = new Font(baseFont, 76);
        titleFont = new Font(baseFont, 16);
        answerTitleFont = new Font(baseFont, 20);
        sectionFont = new Font(baseFont, 18);
    }

    /**
     * Returns temDir, the merged output path, when buildPdf succeeds, and null when the list is
     * empty, the export is cancelled or an IOException or DocumentException is thrown. The finally
     * block deletes all four part files whatever the outcome. Other runtime exceptions still
     * propagate to the caller after that cleanup.
     */
    public String createErrorPdf(String temDir,
                                 List<WrongExportModel> questions,
                                 String cycle, String subject, String note, boolean showAnswer) {
        String result = null;
        try {
            result = buildPdf(temDir, questions, cycle, subject, note, showAnswer);
        } catch (IOException | DocumentException e) {
            // pdf生成失败，返回null
        } finally {
            FileUtil.deleteFile(new File(temDir + "_title"));
            FileUtil.deleteFile(new File(temDir + "_content"));
            FileUtil.deleteFile(new File(temDir + "_answer"));
            FileUtil.deleteFile(new File(temDir + "_bottom"));
        }
        return result;
    }

    private String buildPdf(String temDir, List<WrongExportModel> questions,
                            String cycle, String subject, String note, boolean showAnswer) throws IOException, DocumentException {
        // An empty or null list stops the build before any file is opened.
        if (questions == null || questions.size() == 0) {
            return null;
        }
        String titlePDFPath = temDir + "_title";
        String contentPDFPath = temDir + "_content";
        String answerPDFPath = temDir + "_answer";
        String closePDFPath = temDir + "_bottom";

        exportTask.showStatus("正在拼接pdf文件");
        // A false result means the task was cancelled part way through. The partly written content
        // file is still removed by the finally block in createErrorPdf.
        if (!writeContentPdf(contentPDFPath, questions, subject, showAnswer,
                loadDrawable(R.drawable.wrong_icon_ymlogo),
                loadDrawable(R.drawable.wrong_radio_zwcd))) {
            return null;
        }

        // Questions skipped for an empty file path never have their table laid out, so this code
        // never sets their start page. Only questions that actually reached a content page are
        // carried forward to the answer pages and the contents.
        List<WrongExportModel> newQuestions = new ArrayList<>();
        if (questions != null && questions.size() > 0) {
            for (WrongExportModel question : questions) {
                if (question.getStartPage() > 0) {
                    newQuestions.add(question);
                }
            }
        }
        if (newQuestions.size() > 0) {
            // The answer file is written before toPageList and the cover, because its table events
            // fill each model's answer start and end pages, which the contents' answer menu shows.
            if (showAnswer) {
                createAnswerPdf(answerPDFPath, newQuestions);
            }
            List<PageListBean> pageLists = PageListBean.toPageList(newQuestions);
            //插入目录和封面
            Image tocBk = loadDrawable(R.drawable.wrong_img_pcbj);
            Image toc = loadDrawable(R.drawable.wrong_img_ml);
            // The same background drawable is loaded again as a separate Image for the cover. The
            // cover and the closing page both rescale this instance to 100% and give it an
            // absolute position before adding it.
            Image coverBk = loadDrawable(R.drawable.wrong_img_pcbj);
            Image logo = loadDrawable(R.drawable.wrong_icon_fdlogo);

            writeCoverPdf(titlePDFPath, pageLists, cycle, subject, note, showAnswer,
                    coverBk, logo, tocBk, toc);
            Image wechatQrCode = loadDrawable(R.drawable.wrong_img_hfswxh);
            Image appQrCode = loadDrawable(R.drawable.wrong_img_appxz);
            Image websiteQrCode = loadDrawable(R.drawable.wrong_img_gwdz);
            writeClosingPdf(closePDFPath, coverBk, logo, wechatQrCode, appQrCode, websiteQrCode);

            //拼接
            mergePdfFiles(temDir, titlePDFPath, contentPDFPath, answerPDFPath, closePDFPath, showAnswer);
            // Progress stays below 100 until this point. The content and answer loops divide by a
            // total that is one larger than their step count.
            exportTask.reportProgress(100);
        }
        return temDir;
    }

    /**
     * 合并封面目录、正文、答案（可选）和封底pdf
     */
    public void mergePdfFiles(String temDir, String titlePdfPath, String contentPdfPath, String answerPdfPath,
                              String bottomPdfPath, boolean showAnswer) throws FileNotFoundException {
        // Streams are added in the order the merged document should read. With showAnswer true the
        // answer file must exist, or opening it throws FileNotFoundException.
        List<InputStream> inputStreamList = new ArrayList<>();
        inputStreamList.add(new FileInputStream(titlePdfPath));
        inputStreamList.add(new FileInputStream(contentPdfPath));
        if (showAnswer) {
            inputStreamList.add(new FileInputStream(answerPdfPath));
        }
        inputStreamList.add(new FileInputStream(bottomPdfPath));
        BaseCreater.mergePdfs(inputStreamList, new FileOutputStream(temDir), false);

    }

    /**
     * step1:正文PDF（数据和页码信息）
     *
     * @return 取消时返回false
     */
    public boolean writeContentPdf(String filePath,
                                   List<WrongExportModel> questions, String subject,
                                   boolean showAnswer, Image drawable, Image unDoQuestion) throws DocumentException, IOException {
        // The stream is closed in the finally block on every path, including the early return on
        // cancellation.
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
        Document document = new Document(pageSize, leftMargin, rightMargin,
                topMargin, bottomMargin);

        PdfWriter writer = PdfWriter.getInstance(document, fos);

        // The handler starts with the first question's title. That way the first question, whose
        // title matches, does not trigger a leading newPage. The list must be non-empty, as
        // buildPdf ensures.
        ContentEventHandler questionEventHandler =
                new ContentEventHandler(formatExamTitle(questions.get(0), subject), baseFont, drawable);
        writer.setPageEvent(questionEventHandler);

        document.open();
        int examTotalSize = questions.size();
        for (int i = 0; i < examTotalSize; i++) {
            // Cancellation is checked once per question, before any of its content is added.
            // Returning here leaves the document unclosed.
            if (exportTask.isCancelled()) {
                return false;//取消
            }
            final WrongExportModel question = questions.get(i);
            String filepath = question.getFilePath();

            // Questions without an image path add nothing and report no progress.
            if (TextUtils.isEmpty(filepath)) {
                continue;
            }

            String title = formatExamTitle(question, subject);
            // The title combines exam date, subject and exam type. When it changes, a new exam
            // group begins on a fresh page with the updated header title.
            if (!questionEventHandler.getTitle().equals(title)) {
                questionEventHandler.setTitle(title);
                document.newPage();
            } else {
                questionEventHandler.setTitle(title);
            }
            //横线
            LineSeparator separator = new LineSeparator();
            separator.setLineWidth(separatorLineWidth);
            separator.setOffset(1f);
            separator.setLineColor(new BaseColor(0XFF000000));
            document.add(separator);

            // Two columns: the left holds one tall cell (mastery, knowledge points and notes) that
            // spans every row of the right column, and the right column holds the stacked rows of
            // the question content.
            PdfPTable detailTable = new PdfPTable(2);
            detailTable.setLockedWidth(true);
            detailTable.setTotalWidth(getContentWidth());
            detailTable.setWidths(new float[]{labelColumnWidth, contentColumnWidth});
            PdfPCell tempCell;
            // iText calls tableLayout each time a part of this table is drawn, once per page when
            // the table splits. The first call sets both start and end pages, and later calls only
            // move the end page. For example, a table drawn on pages 3 and 4 ends with start 3 and
            // end 4. This relies on the model's start page being 0 before the question is laid
            // out.
            detailTable.setTableEvent(new PdfPTableEvent() {
                @Override
                public void tableLayout(PdfPTable table, float[][] widths, float[] heights,
                              int headerRows, int rowStart, PdfContentByte[] canvases) {
                    if (question.getStartPage() == 0) {
                        question.setStartPage(writer.getPageNumber());
                        question.setEndPage(writer.getPageNumber());
                    } else {
                        question.setEndPage(writer.getPageNumber());
                    }
                }
            });

            PdfPCell cell1 = createQuestionCell(question, unDoQuestion);
            // The list always holds exactly four entries, because createStatsCell only fills its
            // table when given four. Without a score, the two empty strings keep the count at
            // four.
            List<String> labelList = new ArrayList<>();
            PdfPTable labelTable = createContentTable();
            labelList.add(question.getShortName());
            if (question.isScore()) {
                labelList.add(CommonUtils.formatScore(question.getMyScore()) + "分");
                labelList.add("/" + CommonUtils.formatScore(question.getScore()) + "分");
            } else {
                //没有得到后端给分
                labelList.add("");
                labelList.add("");
            }
            labelList.add("班级平均分：" + CommonUtils.formatScore(question.getClassAvgScore()) + "分");
            tempCell = createStatsCell(labelList, 12, 12);

            // The stats row goes in first. fillCellRows then appends the first image strip to this
            // same table, and the table becomes the first right-hand row.
            labelTable.addCell(tempCell);//第一行单独列出来
            if (question.getType() == 1) {//主观题
                List<PdfPCell> imageCells = new ArrayList<>();
                // The question image is cut into short horizontal strips, each placed in its own
                // row, so the table can break between strips across pages. The target width is
                // contentColumnWidth - 30 = 400.
                Image imageQuestion = Image.getInstance(filepath);
                imageCells = splitImageCells(imageCells, writer, imageQuestion, 0, contentColumnWidth - 30, 11, 19);
                imageCells.add(createSeparatorCell(12));

                List<PdfPCell> myAnswerCells = new ArrayList<>();
                PdfPTable myAnswerTable = null;
                // mASize is the height of the blank answer area. It is 120 by default; when a
                // student answer image exists, it is that image's scaled height capped at 120. For
                // example, 80 stays 80 and 300 becomes 120.
                float mASize = 120;
                int myAnswerSize = 0;
                if (showAnswer) {
                    myAnswerTable = createContentTable();
                    tempCell = createParagraphCell("考试作答", 13, 12);
                    myAnswerTable.addCell(tempCell);

                    String myanswerPath = question.getMyAnswerPath();
                    if (TextUtils.isEmpty(myanswerPath)) {
                        tempCell = createParagraphCell("未能获取你的作答信息，在下方重新作答一下吧。", 0, 0);
                        myAnswerTable.addCell(tempCell);
                        tempCell = createSeparatorCell(12);
                        myAnswerTable.addCell(tempCell);
                        // The message and separator live inside myAnswerTable, and fillCellRows
                        // adds that table as a single row when there are no image cells, so this
                        // case is counted as one row.
                        myAnswerSize = 1;
                    } else {
                        Image imageMyAnswer = Image.getInstance(myanswerPath);
                        myAnswerCells = splitImageCells(myAnswerCells, writer, imageMyAnswer, 0, contentColumnWidth - 30, 11, 19);
                        myAnswerCells.add(createSeparatorCell(12));
                        // fillCellRows merges the first strip into myAnswerTable and gives each
                        // other strip its own row, so the row count equals the list size.
                        myAnswerSize = myAnswerCells.size();
                        // The height is read after splitImageCells has rescaled the image to fit
                        // the 400-wide target, so it matches the height as drawn.
                        mASize = imageMyAnswer.getScaledHeight();
                        mASize = (mASize > 120) ? 120 : mASize;
                    }
                }

                PdfPTable answerTable = createContentTable();
                tempCell = createParagraphCell("作答区", 13, 0);
                answerTable.addCell(tempCell);
                List<PdfPCell> smallAnswerCells = new ArrayList<>();
                // addSpacerCells splits the blank area into empty strips. For 120 it cuts six
                // strips of 20, at offsets 0, 20, 40, 60, 80 and 100.
                addSpacerCells(smallAnswerCells, writer, mASize, 0);
                // The left cell must span exactly as many rows as the right column receives. Each
                // fillCellRows call adds one row per cell, or a single row when the list is empty.
                // For example, 6 image rows, 1 answer row and 6 spacer rows give a rowspan of 13.
                cell1.setRowspan(imageCells.size() + myAnswerSize + smallAnswerCells.size());
                detailTable.addCell(cell1);
                fillCellRows(imageCells, labelTable, detailTable);
                if (showAnswer) {
                    fillCellRows(myAnswerCells, myAnswerTable, detailTable);
                }
                fillCellRows(smallAnswerCells, answerTable, detailTable);

            } else {//客观题
                List<PdfPCell> imageCells = new ArrayList<>();
                Image imageQuestion = Image.getInstance(filepath);
                imageCells = splitImageCells(imageCells, writer, imageQuestion, 0, contentColumnWidth - 30, 11, 19);
                imageCells.add(createSeparatorCell(12));
                // The left cell spans the image rows plus the fixed rows added to the right column
                // below: three with the answer row, two without it.
                cell1.setRowspan(imageCells.size() + (showAnswer ? 3 : 2));
                detailTable.addCell(cell1);

                fillCellRows(imageCells, labelTable, detailTable);
                if (showAnswer) {
                    // A fixed leading of 21 (multiplier 0) spaces the label and the answer line
                    // evenly, whatever the font size.
                    tempCell = createParagraphCell("考试作答：\n  " + question.getMyAnswer(), 0, 12);
                    tempCell.setLeading(21f, 0f);
                    detailTable.addCell(tempCell);
                }

                //横线
                tempCell = createSeparatorCell(0);
                detailTable.addCell(tempCell);
                tempCell = createParagraphCell("作答区：\n  ", 0, 12);
                tempCell.setLeading(21f, 0f);
                detailTable.addCell(tempCell);
            }
            //导出答案时进度按两倍题数计算
            if (showAnswer) {
                // With answers, the content pass covers the first half of a total of 2n + 1 steps.
                // For n = 10 and i = 4 this gives 5 / 21 * 100 = 23. Without answers, the same
                // point gives 5 / 11 * 100 = 45.
                exportTask.reportProgress((int) ((i + 1f) / (examTotalSize * 2f + 1) * 100));
            } else {
                exportTask.reportProgress((int) ((i + 1f) / (examTotalSize + 1f) * 100));
            }
            // Adding the table lays it out, which fires the table event. Start and end pages for
            // this question therefore exist only after this call.
            document.add(detailTable);
        }
        document.close();
        return true;
        } finally {
            fos.close();
        }
    }

    /**
     * With zero side margins this is the full A4 width, 595 points.
     */
    private float getContentWidth() {
        return pageSize.getWidth() - leftMargin - rightMargin;
    }

    /**
     * Vertical alignment 5 is iText's ALIGN_MIDDLE. setPadding(0) runs before the single-side
     * paddings because it overwrites all four sides.
     */
    private PdfPCell createParagraphCell(String value,
                                         float _paddingTop, float _paddingBottom) throws DocumentException {
        Phrase p = new Phrase(value, textFont);
        PdfPCell cell = new PdfPCell(p);
        cell.setVerticalAlignment(5);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        cell.setBorder(0);
        cell.setPaddingLeft(11f);
        cell.setPaddingTop(_paddingTop);
        cell.setPaddingBottom(_paddingBottom);
        return cell;
    }

    private PdfPCell createLabelCell(String value, float _paddingTop) {
        return createPlainCell(value, 0, 0, _paddingTop, 0);
    }

    /**
     * 客观题答案的格子，每行5个
     */
    private PdfPCell createModelGrid(List<WrongExportModel> list) throws DocumentException {
        // The grid is 595 - 56 = 539 wide with five equal columns. The passed list is padded in
        // place so that every row is complete. For example, 7 models get 3 blank fillers, giving
        // 10 cells in two rows. Each cell shows the short name and the answer separated by spaces.
        float tableWidth = getContentWidth() - 56;
        float[] labelWidth = {0.2f, 0.2f, 0.2f, 0.2f, 0.2f};
        PdfPTable table = new PdfPTable(5);
        table.setTotalWidth(tableWidth);
        table.setLockedWidth(true);
        table.setWidths(labelWidth);

        //将数量补正5的倍数
        int i = list.size() % 5;
        if (i != 0) {
            int fillSize = 5 - i;
            for (int j = 0; j < fillSize; j++) {
                WrongExportModel m = new WrongExportModel();
                m.setShortName("");
                m.setAnswer("");
                list.add(m);
            }
        }
        for (int j = 0; j < list.size(); j++) {
            table.addCell(createLabelCell(list.get(j).getShortName()
                    + "   " + list.get(j).getAnswer(), 12));
        }
        return wrapTable(table);
    }

    /**
     * Builds the left-hand block of a question. The inner table is 165 - 34 = 131 wide, and the
     * outer cell padding of 26 + 7 = 33 keeps it inside the 165 label column.
     */
    PdfPCell createQuestionCell(WrongExportModel examWrongDetail, Image unDoQuestion) throws IOException, DocumentException {
        PdfPCell detailCell;
        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setLockedWidth(true);
        mainTable.setTotalWidth(labelColumnWidth - 34);
        mainTable.setHorizontalAlignment(0);

        PdfPTable starTable = null;

        detailCell = createLabelCell("掌握程度：", 13);
        mainTable.addCell(detailCell);
        starTable = new PdfPTable(3);
        starTable.setTotalWidth(124f);
        // 18 + 80 + 26 = 124, matching the star table's total width. The wide middle column takes
        // the 31-point side padding around its label.
        float[] starTableWidth = {18, 80, 26};
        starTable.setWidths(starTableWidth);
        starTable.setLockedWidth(true);
        starTable.setHorizontalAlignment(0);
        detailCell = createLabelCell("熟练", 12);
        starTable.addCell(detailCell);
        detailCell = createPlainCell("一般", 31, 31, 12, 0);
        starTable.addCell(detailCell);
        detailCell = createLabelCell("未掌握", 12);
        starTable.addCell(detailCell);

        // The same Image instance is passed in for every question. Scaling it again to 14 by 14
        // gives the same size each time, and the one cell object is added under each of the three
        // labels.
        unDoQuestion.scaleToFit(14f, 14f);
        detailCell = createImageCell(unDoQuestion, 0, 0, 7.2f, 12);
        starTable.addCell(detailCell);
        starTable.addCell(detailCell);
        starTable.addCell(detailCell);

        detailCell = wrapTable(starTable);
        mainTable.addCell(detailCell);

        detailCell = createEmptyCell();
        mainTable.addCell(detailCell);

        detailCell = createLabelCell("所含知识点：", 13);
        mainTable.addCell(detailCell);
        String knowledgeText = joinKnowledgeNames(examWrongDetail);
        detailCell = createTextCell(knowledgeText, 9, 12);
        // Alignment 4 is ALIGN_TOP. The 39-point minimum height keeps room for knowledge text even
        // when the joined string is empty.
        detailCell.setVerticalAlignment(4);
        detailCell.setMinimumHeight(39f);
        detailCell.setLeading(11f, 0f);
        mainTable.addCell(detailCell);

        detailCell = createEmptyCell();
        mainTable.addCell(detailCell);

        detailCell = createTextCell("笔记: ", 13, 12);
        detailCell.setFixedHeight(60f);
        mainTable.addCell(detailCell);
        detailCell = wrapTable(mainTable);
        detailCell.setBorder(0);
        detailCell.setPadding(0f);
        detailCell.setPaddingLeft(26f);
        detailCell.setPaddingRight(7f);
        return detailCell;
    }

    /**
     * This string serves both as the page header and as the key that decides when writeContentPdf
     * starts a new page.
     */
    private String formatExamTitle(WrongExportModel question, String subject) {
        return DateUtils.formatDate(question.getExamTime())
                + subject + ExamType.getEnum(question.getExamType()).getName() + "考试错题";
    }

    /**
     * 842 - 48 - 49 = 745 points of usable height on an A4 page.
     */
    private float getContentHeight() {
        return pageSize.getHeight() - topMargin - bottomMargin;
    }

    /**
     * table合并行
     */
    private void fillCellRows(List<PdfPCell> cells, PdfPTable table, PdfPTable cell) {
        if (ListUtils.isEmpty(cells)) {
            cell.addCell(wrapTable(table));
            return;
        }
        for (int i = 0; i < cells.size(); i++) {
            if (i == 0) {
                table.addCell(cells.get(i));
                cell.addCell(wrapTable(table));
            } else {
                cell.addCell(cells.get(i));
            }
        }
    }

    /**
     * Wrapping lets a nested table fill exactly one cell with no border and no padding around it.
     */
    private PdfPCell wrapTable(PdfPTable table) {
        PdfPCell cell = new PdfPCell(table);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        return cell;
    }

    /**
     * Expects the four entries built in writeContentPdf. The left cell runs name, score (in the
     * larger font) and "/total" together, and the right cell right-aligns the class average with
     * 36 points of right padding. Any other list size produces a table with no cells.
     */
    private PdfPCell createStatsCell(List<String> texts,
                                     float _paddingTop, float _paddingBottom) throws DocumentException {
        PdfPCell cell = null;
        float tableWidth = contentColumnWidth;
        float[] widths = {200, 230};

        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(tableWidth);
        table.setWidths(widths);

        if (texts.size() == 4) {
            Chunk c1 = new Chunk(texts.get(0), textFont);
            Chunk c2 = new Chunk("  " + texts.get(1), smallFont);
            Chunk c3 = new Chunk(texts.get(2), textFont);
            Phrase pt = new Phrase();
            pt.add(c1); // 加入第一段文字
            pt.add(c2);
            pt.add(c3);
            // 把文字内容付给PdfPCell
            cell = new PdfPCell(pt);
            cell.setVerticalAlignment(5);
            cell.setBorderWidth(0f);
            cell.setPadding(0f);
            cell.setBorder(0);
            cell.setPaddingLeft(11f);
            cell.setPaddingTop(_paddingTop);
            cell.setPaddingBottom(_paddingBottom);

            Phrase p = new Phrase(texts.get(3), textFont);
            PdfPCell cell1 = new PdfPCell(p);
            cell1.setVerticalAlignment(5);
            cell1.setHorizontalAlignment(2);
            cell1.setBorderWidth(0f);
            cell1.setPadding(0f);
            cell1.setBorder(0);
            cell1.setPaddingRight(36f);
            cell1.setPaddingTop(_paddingTop);
            cell1.setPaddingBottom(_paddingBottom);
            table.addCell(cell);
            table.addCell(cell1);
        }

        return wrapTable(table);
    }


    /**
     * 知识点加逗号
     */
    String joinKnowledgeNames(WrongExportModel examWrongDetail) {
        List<WrongExportModel.Knowledge> knowledgeBeans = examWrongDetail.getKnowledges();
        String t = "";
        if (knowledgeBeans != null) {
            int len = knowledgeBeans.size();
            for (int i = 0; i < len; i++) {
                t += knowledgeBeans.get(i).getName();
                if (i == len - 1) {
                    t += "。";
                } else {
                    t += "、";
                }
            }
        }
        return t;
    }


    /**
     * 长精度图下采样方法 每个页面空间尽可能利用上
     */
    private List<PdfPCell> splitImageCells(@NonNull List<PdfPCell> imageCells, PdfWriter writer, Image image,
                                           float offsetY, float expectH, float paddingLeft, float paddingRight) throws DocumentException {
        float w = image.getWidth();
        float scalePecent = w > expectH ? expectH * 100 / w : 100;
        image.scalePercent(scalePecent);
        float imageWidth = image.getScaledWidth();
        float imageHeight = image.getScaledHeight();

        // A strip is 20 high unless 30 or less remains, in which case the remainder is taken
        // whole. A 75-high image gives strips of 20, 20, 20 and 15; a 50-high image gives 20 and
        // then 30.
        float per_height = imageHeight - offsetY;
        //每片最高20
        if (per_height > 20 && (per_height - 20) > 10) {
            per_height = 20 + 0;
        }
        float end_Y = offsetY + per_height;
        //切割 绘制到上部
        PdfTemplate template = writer.getDirectContent().createTemplate(imageWidth, per_height);
        // The whole image is drawn into the template with its top at end_Y, so only the band from
        // offsetY to end_Y below the image top falls inside the template's height.
        template.addImage(image, imageWidth, 0, 0, imageHeight, 0, -(imageHeight - end_Y));

        Image templateImage = Image.getInstance(template);
        // The final true argument lets the image chunk change the line leading, so the row height
        // follows the strip height rather than the font.
        Chunk chunk = new Chunk(templateImage, 0, 0, true);
        Phrase phrase = new Phrase(chunk);
        PdfPCell cell = new PdfPCell(phrase);
        cell.setPadding(0f);
        cell.setPaddingLeft(11f);
        cell.setPaddingRight(19f);
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        imageCells.add(cell);

        if (end_Y < imageHeight) {
            splitImageCells(imageCells, writer, image, end_Y, expectH, paddingLeft, paddingRight);
        }

        return imageCells;
    }

    /**
     * Cuts blank vertical space totalling totalHeight into empty templates 400 wide. The strip
     * rule is the same as in splitImageCells, so a tall answer area can break across pages in the
     * same way.
     */
    private void addSpacerCells(@NonNull List<PdfPCell> imageCells,
                                PdfWriter writer, float totalHeight, float offsetY) throws DocumentException {
        float expertWidth = contentColumnWidth - 30;
        float per_height = totalHeight - offsetY;
        //每片最高20
        if (per_height > 20 && (per_height - 20) > 10) {
            per_height = 20 + 0;
        }
        float end_Y = offsetY + per_height;

        PdfContentByte emptyCanvas = writer.getDirectContent();
        PdfTemplate emptyTemp = emptyCanvas.createTemplate(expertWidth, per_height);

        final Image templateImage = Image.getInstance(emptyTemp);
        Chunk chunk = new Chunk(templateImage, 0, 0, true);
        Phrase phrase = new Phrase(chunk);
        PdfPCell cell = new PdfPCell(phrase);
        cell.setPadding(0f);
        cell.setPaddingLeft(11f);
        cell.setPaddingRight(19f);
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        imageCells.add(cell);

        if (end_Y < totalHeight) {
            addSpacerCells(imageCells, writer, totalHeight, end_Y);
        }

    }

    /*下划线的单元格*/
    private PdfPCell createDottedLineCell(float _paddingTop, float _paddingLeft, float _paddingRight) {
        DottedLineSeparator docTopLine = new DottedLineSeparator();
        docTopLine.setLineWidth(0.24f);
        docTopLine.setGap(3f);
        docTopLine.setLineColor(new BaseColor(0XFF000000));

        PdfPCell cell = new PdfPCell(new Phrase(" ", textFont));
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        cell.setFixedHeight(_paddingTop + 0.24f);
        cell.setVerticalAlignment(6);
        cell.addElement(docTopLine);
        cell.setPaddingLeft(_paddingLeft);
        cell.setPaddingRight(_paddingRight);

        return cell;
    }

    //用来作为每行的分隔符
    private PdfPCell createSeparatorCell(float _paddingTop) {
        // Side padding of 7 and 19 matches the right-column cells, so the dotted line sits under
        // the content strips.
        return createDottedLineCell(_paddingTop, 7, 19);
    }

    private PdfPCell createFontCell(String value, float _paddingTop, Font _font) {
        return createStyledCell(value, 0, 0, _paddingTop, 0, _font);
    }

    /*自带样的单元格*/
    private PdfPCell createPlainCell(String value,
                                     float _paddingLeft, float _paddingRight,
                                     float _paddingTop, float _paddingBottom) {
        return createStyledCell(value, _paddingLeft,
                _paddingRight, _paddingTop, _paddingBottom, textFont);
    }

    /**
     * All four paddings are set explicitly, replacing PdfPCell's default padding.
     */
    private PdfPCell createStyledCell(String value,
                                      float _paddingLeft, float _paddingRight,
                                      float _paddingTop, float _paddingBottom,
                                      Font _font) {
        Phrase p = new Phrase(value, _font);
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        cell.setPaddingLeft(_paddingLeft);
        cell.setPaddingRight(_paddingRight);
        cell.setPaddingTop(_paddingTop);
        cell.setPaddingBottom(_paddingBottom);
        return cell;
    }


    /**
     * Alignment 1 centres the image horizontally. The chunk's leading follows the image height.
     */
    private PdfPCell createImageCell(Image image,
                                     float _paddingLeft, float _paddingRight,
                                     float _paddingTop, float _paddingBottom) throws IOException, BadElementException {
        Chunk chunk = new Chunk(image, 0, 0, true);
        Phrase phrase = new Phrase(chunk);
        PdfPCell cell = new PdfPCell(phrase);
        cell.setPadding(0f);
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        cell.setPaddingLeft(_paddingLeft);
        cell.setPaddingRight(_paddingRight);
        cell.setPaddingTop(_paddingTop);
        cell.setPaddingBottom(_paddingBottom);

        return cell;
    }

    /**
     * 答案页生成
     */
    public void createAnswerPdf(String filepath, List<WrongExportModel> questions) throws DocumentException, IOException {
        int size = questions.size();
        // The last question's end page is the highest content page number, because questions were
        // laid out in list order.
        int totalAnswerPage = questions.get(size - 1).getEndPage();
        FileOutputStream fos = new FileOutputStream(filepath);
        try {
        Document document = new Document(pageSize, leftMargin, rightMargin,
                86, bottomMargin);
        PdfWriter writer = PdfWriter.getInstance(document, fos);

        AnswerEventHandler answerEventHandler = new AnswerEventHandler(questions.get(0).getExamName(), baseFont);
        writer.setPageEvent(answerEventHandler);

        // Setting the page count before open starts this file's page counter from the last content
        // page, so the answer page numbers recorded below continue past the content pages.
        document.setPageCount(totalAnswerPage);
        document.open();
        PdfPCell tempCell;
        for (int i = 0; i < size; i++) {
            final WrongExportModel question = questions.get(i);
            final String title = question.getExamName();
            answerEventHandler.setTitle(title);
            PdfPTable answerTable = createAnswerTable();
            // This event records the pages of this question's own answerTable in the same way as
            // the content event: the first call sets the start page, and later calls move the end
            // page.
            answerTable.setTableEvent(new PdfPTableEvent() {
                @Override
                public void tableLayout(PdfPTable table, float[][] widths, float[] heights,
                              int headerRows, int rowStart, PdfContentByte[] canvases) {
                    if (question.getAnswerStartPage() == 0) {
                        question.setAnswerStartPage(writer.getPageNumber());
                        question.setAnswerEndPage(writer.getPageNumber());
                    } else {
                        question.setAnswerEndPage(writer.getPageNumber());
                    }
                }
            });

            if (i != 0) {
                final WrongExportModel lastQuestion = questions.get(i - 1);
                // A different exam id means a new exam. Any buffered objective answers are flushed
                // as a grid in their own table before the page break, so they stay with the exam
                // they belong to.
                if (!TextUtils.equals(questions.get(i).getExamId(), lastQuestion.getExamId())) {
                    if (pendingModels.size() > 0) {
                        PdfPTable pendingTable = createAnswerTable();
                        pendingTable.addCell(createModelGrid(pendingModels));
                        pendingModels.clear();
                        document.add(pendingTable);
                    }
                    //新的考试
                    document.newPage();
                    answerEventHandler.setTitle(title);
                }
            }

            // Buffered objective answers are placed in this answerTable ahead of the subjective
            // heading, so they appear before this answer on the page.
            if (question.getType() == 1) {
                if (pendingModels.size() > 0) {
                    answerTable.addCell(createModelGrid(pendingModels));
                    pendingModels.clear();
                }
                tempCell = createPaddedTextCell(question.getShortName(), 24, 0);
                answerTable.addCell(tempCell);
                String xbAnswerPath = question.getXbAnswerPath();
                tempCell = createPaddedTextCell("学霸答案", 12, 12);
                answerTable.addCell(tempCell);

                if (TextUtils.isEmpty(xbAnswerPath)) {
                    tempCell = createPaddedTextCell("可能谁偷走了答案，我们获取不到此答案。", 0, 0);
                    answerTable.addCell(tempCell);
                    document.add(answerTable);
                } else {
                    Image xbAnswerImage = Image.getInstance(xbAnswerPath);
                    ArrayList<PdfPCell> imageCells = new ArrayList<>();
                    // The answer image is scaled to the 539-wide answer table. Its strips start at
                    // offset 1, so the top point of the image is left out.
                    splitImageCells(imageCells, writer, xbAnswerImage, 1, getContentWidth() - 56, 0, 0);
                    addCellsToDocument(imageCells, answerTable, document);
                }

            } else {
                // Objective answers are held back in pendingModels and printed as a grid before the
                // next subjective answer, before an exam change, or at the end.
                pendingModels.add(question);
                // On the final question, the buffer is flushed through this question's
                // answerTable, so the last grid is written and its layout fires the event.
                if (i == questions.size() - 1) {
                    if (pendingModels.size() > 0) {
                        answerTable.addCell(createModelGrid(pendingModels));
                        pendingModels.clear();
                        document.add(answerTable);
                    }
                }
            }

            // Continues the scale begun in writeContentPdf. Step n + i + 1 of 2n + 1, so for n =
            // 10 and i = 9 this reports 20 / 21 * 100 = 95.
            exportTask.reportProgress((int) ((size + i + 1f) / (size * 2f + 1) * 100));
        }

        document.close();
        } finally {
            fos.close();
        }
    }


    /**
     * Lays out a rule, the title in the section font with a space on each side, and a second rule,
     * all in one paragraph, so the title sits between two lines.
     */
    public PdfPCell createSectionHeader(String title) {
        Paragraph p = new Paragraph();
        LineSeparator separator = new LineSeparator();
        separator.setLineWidth(0.25f);
        separator.setOffset(7f);
        separator.setLineColor(new BaseColor(0XFF000000));
        Chunk c0 = new Chunk(separator);
        Chunk c1 = new Chunk(" " + title + " ", sectionFont);
        Chunk c3 = new Chunk(c1);
        Chunk c4 = new Chunk(separator);
        p.add(c0);
        p.add(c3);
        p.add(c4);
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(0);
        cell.setVerticalAlignment(5);
        return cell;
    }

    /**
     * The first strip joins answerTable, which already holds the heading. Each later strip is
     * added as its own one-cell answer table, so a long answer image can flow across pages strip
     * by strip.
     */
    private void addCellsToDocument(List<PdfPCell> imageCells, PdfPTable answerTable, Document document) throws DocumentException {
        for (int j = 0; j < imageCells.size(); j++) {
            if (j == 0) {
                answerTable.addCell(imageCells.get(j));
                document.add(answerTable);
            } else {
                PdfPTable tempTable = createAnswerTable();
                tempTable.addCell(imageCells.get(j));
                document.add(tempTable);
            }
        }
    }

    private PdfPCell createTextCell(String value, float _paddingTop, float _paddingBottom) {
        return createPlainCell(value, 0, 0, _paddingTop, _paddingBottom);
    }

    private PdfPCell createPaddedTextCell(String value, float _paddingTop, float _paddingBottom) throws DocumentException {
        return createPlainCell(value, 0, 0, _paddingTop, _paddingBottom);
    }

    /**
     * 539 wide and centred (alignment 1). Split rows lets a single tall row break across pages.
     */
    private PdfPTable createAnswerTable() {
        PdfPTable detailTable = new PdfPTable(1);
        detailTable.setLockedWidth(true);
        detailTable.setTotalWidth(getContentWidth() - 56);
        detailTable.setHorizontalAlignment(1);
        detailTable.setSplitRows(true);
        return detailTable;
    }

    /**
     * 430 wide and right-aligned (alignment 2), matching the right content column of the question
     * table.
     */
    private PdfPTable createContentTable() {
        PdfPTable detailTable = new PdfPTable(1);
        detailTable.setLockedWidth(true);
        detailTable.setTotalWidth(contentColumnWidth);
        detailTable.setHorizontalAlignment(2);
        detailTable.setSplitRows(true);
        return detailTable;
    }

    /**
     * A dotted line with no gap above and no side padding, used as a divider inside the left-hand
     * block.
     */
    private PdfPCell createEmptyCell() {
        return createDottedLineCell(0, 0, 0);
    }

    /**
     * 封面、目录
     */

    public void writeCoverPdf(String filePath,
                              List<PageListBean> pageLists, String cycle,
                              String subject, String note,
                              boolean showAnswer, Image coverBk, Image logo, Image tocBk, Image toc) throws IOException, DocumentException {
        // The wide left and top margins (293 and 270) leave the cover artwork clear. The title and
        // note tables are drawn at absolute positions instead of through the margins.
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
        Document document = new Document(pageSize, 293, 84, 270, 58);
        PdfWriter writer = PdfWriter.getInstance(document, fos);
        document.open();
        PdfPTable table;
        PdfPCell cell;

        coverBk.scalePercent(100f);
        // The unscaled background is pinned to the page's top-left corner. The logo sits 39.4 from
        // the left and 38.4 below the top.
        coverBk.setAbsolutePosition(0f, pageSize.getHeight() - coverBk.getHeight());
        document.add(coverBk);
        logo.scalePercent(100f);
        logo.setAbsolutePosition(39.4f, pageSize.getHeight() - logo.getHeight() - 38.4f);
        document.add(logo);
        table = new PdfPTable(1);
        table.setTotalWidth(pageSize.getWidth());
        table.setLockedWidth(true);
        table.setHorizontalAlignment(1);

        String examName = subject + "考试错题";
        cell = createFontCell(examName, 0, watermarkFont);
        cell.setHorizontalAlignment(1);
        table.addCell(cell);


        // A non-empty cycle is shown inside full-width parentheses. Otherwise the exam month range
        // from the page list is shown.
        if (!TextUtils.isEmpty(cycle)) {
            examName = "（" + cycle + "）";
            cell = createFontCell(examName, 37, titleFont);
        } else {
            String range = formatExamDateRange(pageLists);
            cell = createFontCell(range, 37, titleFont);
        }
        cell.setHorizontalAlignment(1);

        table.addCell(cell);

        writer.getDirectContent().saveState();
        // writeSelectedRows treats the y value as the table's top edge, so the title block's top
        // sits 220 points above the page bottom, across the full width.
        table.writeSelectedRows(0, -1, 0f, pageSize.getBottom(220f), writer.getDirectContent());


        //备注
        table = new PdfPTable(1);
        table.setTotalWidth(pageSize.getWidth());
        table.setLockedWidth(true);
        table.setHorizontalAlignment(1);

        cell = createFontCell(note, 20, titleFont);
        cell.setHorizontalAlignment(1);
        table.addCell(cell);

        // getTop(167 + height) puts the note table's top edge 167 + height points below the top of
        // the page. For a 40-high table that is y = 842 - 207 = 635.
        table.writeSelectedRows(0, -1, 0f, pageSize.getTop(167 + table.getTotalHeight()), writer.getDirectContent());

        writer.getDirectContent().restoreState();


        //添加目录
        writeTableOfContents(document, writer, pageLists, showAnswer, tocBk, toc);

        document.close();
        } finally {
            fos.close();
        }
    }

    /**
     * 考试时间范围，如（yyyy.MM-yyyy.MM）或（yyyy.MM）
     */
    String formatExamDateRange(List<PageListBean> pageLists) {
        // Uses the first and last entries' exam times, so the list is assumed to run in date
        // order. Two or more entries give a start–end pair; one entry gives a single month. An
        // empty list makes get(0) throw.
        int len = pageLists.size();
        if (len > 1) {
            String startTime = DateUtils.formatTime(pageLists.get(0).getExamTime(), "yyyy.MM");
            String endTime = DateUtils.formatTime(pageLists.get(len - 1).getExamTime(), "yyyy.MM");
            return "（" + startTime + "-" + endTime + "）";
        } else {
            String startTime = DateUtils.formatTime(pageLists.get(0).getExamTime(), "yyyy.MM");
            return "（" + startTime + "）";
        }
    }

    void writeTableOfContents(
            Document document,
            PdfWriter writer,
            List<PageListBean> pageLists,
            boolean displayAnswer,
            Image tocBk, Image toc) throws IOException, DocumentException {

        // The handler is attached just before newPage, which closes the cover page and begins the
        // contents pages that the handler decorates with its two images.
        writer.setPageEvent(new TableOfContentHandler(tocBk, toc));
        document.newPage();//分页

        PdfPTable tableContent = new PdfPTable(2);
        tableContent.setLockedWidth(true);
        // With the cover's side margins this is 595 - 293 - 84 = 218 points wide, split 80/20
        // between label and page number.
        tableContent.setTotalWidth(pageSize.getWidth() - document.leftMargin() - document.rightMargin());
        tableContent.setWidths(new float[]{0.8f, 0.2f});

        PageListBean.Type type;
        PdfPCell tempCell;


        // Each exam adds a name row with its start page, then one row per question type. That row
        // shows the type, adds the lost score when the exam is scored, and gives the type's page
        // range.
        for (int i = 0; i < pageLists.size(); i++) {
            PageListBean pageListBean = pageLists.get(i);
            tempCell = createFontCell(pageListBean.getExamName(), 0, smallFont);
            tempCell.setPaddingTop(21);
            tableContent.addCell(tempCell);
            tempCell = createFontCell(pageListBean.getStartPagr() + "", 0, textFont);
            tempCell.setHorizontalAlignment(2);
            tempCell.setVerticalAlignment(6);
            tableContent.addCell(tempCell);

            List<PageListBean.Type> types = pageListBean.getTypes();

            for (int j = 0; j < types.size(); j++) {
                type = types.get(j);
                if (pageListBean.isScore()) {
                    tempCell = createLabelCell((type.getType() == 1 ? "主观题" : "客观题") + "（" + CommonUtils.formatScore(type.getLoseScore()) + "分）", 13);
                } else {
                    tempCell = createLabelCell((type.getType() == 1 ? "主观题" : "客观题"), 13);
                }
                tableContent.addCell(tempCell);
                tempCell = createLabelCell(formatPageRange(type.getStartPage(), type.getEndPage()), 13);
                tempCell.setHorizontalAlignment(2);
                tableContent.addCell(tempCell);
            }
        }

        document.add(tableContent);

        //答案页菜单
        if (displayAnswer) {
            PdfPTable answerMenuTable = new PdfPTable(2);
            answerMenuTable.setLockedWidth(true);
            answerMenuTable.setTotalWidth(pageSize.getWidth() - document.leftMargin() - document.rightMargin());
            answerMenuTable.setWidths(new float[]{0.8f, 0.2f});
            tempCell = createFontCell("答案", 0, answerTitleFont);
            float paddingTop = 50;
            tempCell.setPaddingTop(paddingTop);
            answerMenuTable.addCell(tempCell);
            answerMenuTable.addCell(createLabelCell(" ", 0));

            for (int i = 0; i < pageLists.size(); i++) {
                PageListBean pageListBean = pageLists.get(i);
                paddingTop = (i == 0) ? 18 : 9.6f;
                tempCell = createLabelCell(pageListBean.getExamName(), paddingTop);
                answerMenuTable.addCell(tempCell);
                tempCell = createLabelCell(formatPageRange(pageListBean.getAnswerStartPage(), pageListBean.getAnswerEndPage()), paddingTop);
                tempCell.setHorizontalAlignment(2);
                answerMenuTable.addCell(tempCell);
            }

            document.add(answerMenuTable);
        }
    }

    /**
     * Gives a range only when the pages differ. For example, (3, 5) gives "3-5", while (4, 4)
     * gives "4"; an end before the start also gives just the start.
     */
    String formatPageRange(int start, int end) {
        System.out.println("getpage : start = [" + start + "], end = [" + end + "]");

        if (end > start) {
            return start + "-" + end;
        } else {
            return start + "";
        }
    }

    /**
     * 封底
     */

    public void writeClosingPdf(String filePath, Image background, Image logo, Image wechatQrCode, Image appQrCode,
                                Image websiteQrCode) throws IOException, DocumentException {
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
        Document document = new Document(pageSize, 293, 84, 291, 58);
        PdfWriter writer = PdfWriter.getInstance(document, fos);
        document.open();
        PdfPTable table;
        PdfPCell cell;

        background.scalePercent(100f);
        background.setAbsolutePosition(0f, pageSize.getHeight() - background.getHeight());
        document.add(background);

        table = new PdfPTable(1);
        table.setTotalWidth(pageSize.getWidth() - 283);
        table.setLockedWidth(true);
        table.setHorizontalAlignment(0);
        //logo
        cell = createImageCell(logo, 0, 0, 0, 0);
        cell.setHorizontalAlignment(0);
        table.addCell(cell);

        Paragraph p = new Paragraph("学途是依托于学校的考试及诊断分析简历的一款面向家长和学生的个性化学习平台。通过手机学生的考试成绩、试题等信息建立学生成长档案，自动归纳和整理学生考试和作业中的错题，利用专业分析精确定位知识漏洞，辅助教师为学生定制个性化提升方案，有效提升学生成绩。",
                textFont);
        cell = new PdfPCell(p);
        // A fixed 11-point leading keeps the long paragraph's lines tight at the 8-point body
        // font.
        cell.setLeading(11f, 0f);
        cell.setBorder(0);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        float padingTop = 14;
        cell.setPaddingTop(padingTop);
        table.addCell(cell);

        PdfPTable table2 = new PdfPTable(3);
        table2.setTotalWidth(256f);
        // The middle column is 102 = 77 + 12.5 + 12.5, so with its side padding each of the three
        // 77 × 77 codes gets the same space. The captions fill the second row under each code.
        table2.setWidths(new float[]{77, 102, 77});
        table2.setLockedWidth(true);
        table2.setHorizontalAlignment(0);

        wechatQrCode.scaleAbsolute(77f, 77f);
        appQrCode.scaleAbsolute(77f, 77f);
        websiteQrCode.scaleAbsolute(77f, 77f);
        table2.addCell(createImageCell(wechatQrCode, 0, 0, 0, 0));
        table2.addCell(createImageCell(appQrCode, 12.5f, 12.5f, 0, 0));
        table2.addCell(createImageCell(websiteQrCode, 0, 0, 0, 0));

        table2.addCell(createHeadingCell("学途微信号", 7));
        table2.addCell(createHeadingCell("App下载", 7));
        table2.addCell(createHeadingCell("官网地址", 7));

        // The QR table is nested as one row with 37 points of space above, separating it from the
        // paragraph.
        table.addCell(createTableCell(table2, 37));

        writer.getDirectContent().saveState();
        table.writeSelectedRows(0, -1, 54f, pageSize.getTop(93 + table.getTotalHeight()), writer.getDirectContent());


        writer.getDirectContent().restoreState();


        document.close();
        } finally {
            fos.close();
        }
    }

    /**
     * A centred caption with no padding except the given top gap, used under each QR code.
     */
    private PdfPCell createHeadingCell(String value, float _paddingTop) {
        Phrase p = new Phrase(value, textFont);
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(0);
        cell.setHorizontalAlignment(1);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        cell.setPaddingTop(_paddingTop);
        return cell;
    }

    /**
     * Wraps a nested table as a borderless, left-aligned cell with only a top gap.
     */
    private PdfPCell createTableCell(PdfPTable _table, float _paddingTop) {
        PdfPCell cell = new PdfPCell(_table);
        cell.setBorder(0);
        cell.setHorizontalAlignment(0);
        cell.setBorderWidth(0f);
        cell.setPadding(0f);
        cell.setPaddingTop(_paddingTop);
        return cell;
    }

    /**
     * Converts the resource to a bitmap and then to bytes, giving a new Image on every call.
     * Scaling or positioning one loaded image does not affect another.
     */
    private Image loadDrawable(@DrawableRes int resId) throws IOException, BadElementException {
        Image image = Image.getInstance(ImageUtils.bitmapToBytes(
                ImageUtils.drawableToBitmap(context.getResources().getDrawable(resId))));
        return image;
    }
}
