package com.allalix.fudao.resource.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem;
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel;

import org.junit.Test;

/**
 * Which preview a resource gets: images and PDFs by their file type (in any case), nothing for
 * other types or a resource without a URL.
 */
public class PreviewModelFactoryTest {

    private static PreviewModel preview(String fileType, String url) {
        return PreviewModelFactory.INSTANCE.fromResourceItem(
                new ResourceItem("r1", fileType, 1, url, "讲义", 2, null, false, 0L));
    }

    @Test
    public void imagesAndPdfsGetTheirPreview() {
        PreviewModel image = preview("JPG", "http://127.0.0.1/a.jpg");
        assertTrue(image instanceof ImageUrlsModel);
        assertEquals("讲义", image.getTitle());
        assertTrue(preview("pdf", "http://127.0.0.1/a.pdf") instanceof PdfUrlModel);
    }

    @Test
    public void otherTypesAndResourcesWithoutUrlGetNone() {
        assertNull(preview("docx", "http://127.0.0.1/a.docx"));
        assertNull(preview("png", ""));
    }
}
