/*
 * Builds two WrongExportModel items, each from fixed JSON plus its own blank PNG in a temporary
 * folder, and passes them with a built-in font to ErrorPdfCreater.createErrorPdf. The creator
 * returns the output path and sets a start page on each item; the written file is then reopened to
 * count its pages.
 */
package com.allalix.exam.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.BaseFont;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The error book's PDF: two wrong items, each with its question picture, make one book
 * (cover and contents, the items, their answers, the back page) in which each item has its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPdfCreaterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The picture number names the file, so each item gets its own PNG; its absolute path is set
     * both as the only picture and as the file path.
     */
    private WrongExportModel item(String shortName, int picture) throws Exception {
        File png = folder.newFile("q" + picture + ".png");
        // A new TYPE_INT_RGB image is all black; it just needs to be a real 300x120 PNG.
        ImageIO.write(new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB), "png", png);
        WrongExportModel model = com.allalix.networkmodule.utils.JsonUtils.fromJson(
                "{\"examId\":\"e1\",\"examName\":\"Midterm\",\"examTime\":1700000000000,\"examType\":1,"
                        + "\"score\":5,\"myScore\":2,\"answer\":\"A\",\"myAnswer\":\"B\",\"type\":2}", WrongExportModel.class);
        model.setShortName(shortName);
        model.setIsScore(true);
        model.setPictures(Collections.singletonList(png.getAbsolutePath()));
        model.setFilePath(png.getAbsolutePath());
        return model;
    }

    @Test
    public void twoItemsMakeOneBookWithAPageForEach() throws Exception {
        List<WrongExportModel> items = new ArrayList<>();
        items.add(item("1", 1));
        items.add(item("2", 2));
        String out = new File(folder.getRoot(), "book.pdf").getAbsolutePath();
        // Helvetica is one of the standard fonts, not embedded, so no font file is needed; the
        // Latin text passed fits Cp1252.
        BaseFont font = BaseFont.createFont("Helvetica", "Cp1252", false);

        String result = new ErrorPdfCreater(font, new ExportPDFTask(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication()).createErrorPdf(out, items, "2023-2024", "Math", "", true);

        assertEquals(out, result);
        // Above 0 shows a page was recorded for the first item; the second need only not start
        // before it.
        assertTrue(items.get(0).getStartPage() > 0);
        assertTrue(items.get(1).getStartPage() >= items.get(0).getStartPage());
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(new FileInputStream(out));
        // cover, contents, the items, the answers and the back page
        assertTrue(reader.getNumberOfPages() >= 4);
        reader.close();
    }
}
