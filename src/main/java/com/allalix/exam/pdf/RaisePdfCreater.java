/*
 * Builds a PDF of exam items from a list of export models and writes it to a file path on A4 with
 * fixed margins. exportPdf drives the work. For each model with an image path it writes a label
 * table, then the question image cut into horizontal bands by buildImageCells. In answer mode it
 * also writes either the answer images or a correct-answer text line. Each band lives in its own
 * borderless single-column table, so long images break across pages between bands. Progress and
 * cancellation go through the shared export task, and the page event handler registered on the
 * writer gets the exam name.
 */
package com.allalix.exam.pdf;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RaisePdfCreater {
    /**
     * Set to A4 in the constructor and used for the content width and height, matching the page
     * size given to the Document in exportPdf.
     */
    private Rectangle pageSize;
    private BaseFont baseFont;
    /**
     * 8-point font built from the supplied base font and used for every text cell.
     */
    private Font font;
    private ExportPDFTask exportTask;
    private Context context;

    /**
     * Margins in points, passed to the Document and subtracted from the page width to get table
     * and image widths. On A4 the content width is 595 - 28 - 28 = 539.
     */
    private float marginLeft = 28;
    private float marginRight = 28;
    private float marginTop = 60;
    private float marginBottom = 40;

    public RaisePdfCreater(BaseFont baseFont, ExportPDFTask task, Context context) {
        exportTask = task;
        this.context = context;
        pageSize = PageSize.A4;
        this.baseFont = baseFont;
        font = new Font(baseFont, 8);
    }

    /**
     * Wraps a single text cell in a full-width table; used for the correct-answer line.
     */
    private PdfPTable createTextTable(String text) throws DocumentException {
        PdfPTable table = createTable();
        PdfPCell textCell = createTextCell(text);
        table.addCell(textCell);
        return table;
    }

    /**
     * Every table here has one column whose width is locked to the content width, so images scaled
     * to that width fill it exactly. Split rows let a row too tall for the remaining space
     * continue on the next page.
     */
    private PdfPTable createTable() {
        PdfPTable table = new PdfPTable(1);
        table.setLockedWidth(true);
        table.setTotalWidth(getContentWidth());
        table.setHorizontalAlignment(1);
        table.setSplitRows(true);
        return table;
    }

    /**
     * 导出并保存pdf
     */
    public String exportPdf(String outFilePath, List<WrongExportModel> exportModels, String examName, boolean isAnswers) throws IOException, DocumentException {
        // Returns null before any file is opened when there is nothing to export.
        if (exportModels == null || exportModels.size() == 0) {
            return null;
        }

        exportTask.showStatus("正在拼接pdf文件");
        // The finally block closes this stream on every exit path, including cancellation and
        // exceptions.
        FileOutputStream output = new FileOutputStream(outFilePath);
        try {

        Document document = new Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom);
        PdfWriter writer = PdfWriter.getInstance(document, output);
        // Registered before open so the handler also receives the first page's events.
        writer.setPageEvent(new RaiseHeadFooterHandler(examName, context,baseFont));
        document.open();
        int size = exportModels.size();

        for (int i = 0; i < size; i++) {
            // Checked once per model, so cancellation takes effect between items, not inside one.
            if (exportTask.isCancelled()) {
                return null;
            }
            WrongExportModel exportModel = exportModels.get(i);
            String path = exportModel.getFilePath();
            // Models without an image path are skipped entirely and report no progress.
            if (!TextUtils.isEmpty(path)) {
                PdfPTable shortNameTextTable = createTable();
                PdfPCell shortNameCell = createTextCell(exportModel.getShortName());
                // The label table is not added yet: addCellsToDocument puts the first image band
                // into it, so the label and the top of the image go in together.
                shortNameTextTable.addCell(shortNameCell);

                // Without answers only the question image is written. With answers, type 1 models
                // add the answer images and any other type adds the model's answer as a text line.
                if (!isAnswers) {
                    Image image = Image.getInstance(path);
                    List<PdfPCell> imageCells = new ArrayList<>();
                    imageCells = buildImageCells(imageCells, writer, image, 0);
                    addCellsToDocument(imageCells, shortNameTextTable, document);
                } else if (exportModel.getType() == 1) {
                    Image image = Image.getInstance(path);
                    List<PdfPCell> imageCells = new ArrayList<>();
                    imageCells = buildImageCells(imageCells, writer, image, 0);
                    addCellsToDocument(imageCells, shortNameTextTable, document);
                    addAnswerImages(document, writer, exportModel);
                } else {
                    Image image = Image.getInstance(path);
                    List<PdfPCell> imageCells = new ArrayList<>();
                    imageCells = buildImageCells(imageCells, writer, image, 0);
                    addCellsToDocument(imageCells, shortNameTextTable, document);
                    document.add(createTextTable("正确答案   " + exportModel.getAnswer()));
                }

                // Percentage of models processed, truncated to an int. Item 1 of 3 gives (1/3)*100
                // = 33.3, reported as 33. The last model, if it has a path, gives 100.
                exportTask.reportProgress((int) ((((float) (i + 1)) / size) * 100));
            }
        }

        // Closing the document finishes the PDF through the writer before the stream is closed.
        document.close();
        output.close();
        return outFilePath;
        } finally {
            output.close();
        }
    }

    /**
     * Page width minus the side margins: 539 points on A4.
     */
    private float getContentWidth() {
        return pageSize.getWidth() - marginLeft - marginRight;
    }

    /**
     * The first band goes into the label table, which is then added, and each later band gets its
     * own table. buildImageCells always yields at least one band, so the label table is always
     * added.
     */
    private void addCellsToDocument(List<PdfPCell> imageCells, PdfPTable shortNameTextTable, Document document) throws DocumentException {
        for (int i = 0; i < imageCells.size(); i++) {
            if (i == 0) {
                shortNameTextTable.addCell(imageCells.get(i));
                document.add(shortNameTextTable);
            } else {
                PdfPTable table = createTable();
                table.addCell(imageCells.get(i));
                document.add(table);
            }
        }
    }

    /**
     * Each of the two answer paths is optional, and an empty or null path skips both its label and
     * its image. When both are present, the myAnswerPath block comes before the xbAnswerPath
     * block.
     */
    private void addAnswerImages(Document document, PdfWriter writer, WrongExportModel exportModel) throws DocumentException, IOException {
        String myAnswerPath = exportModel.getMyAnswerPath();
        if (!TextUtils.isEmpty(myAnswerPath)) {
            PdfPTable myAnswerTextTable = createTable();
            PdfPCell myAnswerCell = createTextCell("我的答案");
            myAnswerTextTable.addCell(myAnswerCell);
            Image myAnswerImg = Image.getInstance(myAnswerPath);
            List<PdfPCell> myAnswerCells = new ArrayList<>();
            myAnswerCells = buildImageCells(myAnswerCells, writer, myAnswerImg, 0);
            addCellsToDocument(myAnswerCells, myAnswerTextTable, document);
        }

        String xbAnswerPath = exportModel.getXbAnswerPath();
        if (!TextUtils.isEmpty(xbAnswerPath)) {
            PdfPTable xbAnswerTextTable = createTable();
            PdfPCell xbAnswerCell = createTextCell("学霸答案");
            xbAnswerTextTable.addCell(xbAnswerCell);
            Image xbAnswerImg = Image.getInstance(xbAnswerPath);
            List<PdfPCell> xbAnswerCells = new ArrayList<>();
            xbAnswerCells = buildImageCells(xbAnswerCells, writer, xbAnswerImg, 0);
            addCellsToDocument(xbAnswerCells, xbAnswerTextTable, document);
        }
    }

    /**
     * Borderless cell in the 8-point font. Padding is cleared first and then only top and bottom
     * are set, giving 16 points above the text and 12 below.
     */
    private PdfPCell createTextCell(String text) throws DocumentException {
        Phrase phrase = new Phrase(text, font);
        PdfPCell cell = new PdfPCell(phrase);
        cell.setBorder(0);

        cell.setPadding(0);
        cell.setPaddingTop(16);
        cell.setPaddingBottom(12);
        return cell;
    }

    /**
     * Scales the image to the content width, then cuts it into bands from the top. Each call takes
     * the band from imgFrom down to imgTo, draws it in a template of that size and recurses on the
     * remainder. Every call appends to the same list, so the cells end up in top-to-bottom order.
     */
    private List<PdfPCell> buildImageCells(@NonNull List<PdfPCell> cells, PdfWriter writer,
                                           Image imgl, float imgFrom) throws DocumentException {
        float oldWidth = imgl.getWidth();
        float newWidth = getContentWidth();
        // Percent that maps the image width onto the content width: an image 1078 wide gives 539 *
        // 100 / 1078 = 50.
        imgl.scalePercent(newWidth * 100 / oldWidth);

        float imgWidth = imgl.getScaledWidth();
        float imgHeight = imgl.getScaledHeight();
        float cellHeight = imgHeight - imgFrom;
        // Bands are 50 points high, but a remainder of 70 or less is kept as one band so no sliver
        // of 20 or less is left. A scaled height of 130 gives bands 0-50, 50-100 and 100-130,
        // while 120 gives 0-50 and 50-120.
        if (cellHeight > 50 && cellHeight - 50 > 20) {
            cellHeight = 50;
        }
        float imgTo = imgFrom + cellHeight;
        PdfTemplate pdfTemplate = writer.getDirectContent().createTemplate(imgWidth, cellHeight);
        // The whole image is drawn shifted down by imgHeight - imgTo. Only the part from imgFrom
        // to imgTo below its top then falls inside the template's 0..cellHeight box, and the rest
        // lies outside the template bounds.
        pdfTemplate.addImage(imgl, imgWidth, 0, 0, imgHeight, 0, -(imgHeight - imgTo));
        Image imgPart = Image.getInstance(pdfTemplate);
        Phrase phrase = new Phrase(new Chunk(imgPart, 0, 0, true));
        PdfPCell cell = new PdfPCell(phrase);

        cell.setPadding(0);
        cell.setHorizontalAlignment(1);
        cell.setBorder(0);
        cell.setBorderWidth(0);
        cells.add(cell);
        // Recursion stops once a band reaches the bottom of the scaled image.
        if (imgTo < imgHeight) {
            imgFrom = imgTo;
            buildImageCells(cells, writer, imgl, imgFrom);
        }
        return cells;
    }

    /**
     * Page height minus the top and bottom margins: 842 - 60 - 40 = 742 points on A4.
     */
    private float getContentHeight() {
        return pageSize.getHeight() - marginTop - marginBottom;
    }
}
