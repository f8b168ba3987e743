package com.allalix.hfs.fudao.datasource.channel.api_v1.entities;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The curriculum plan handed to the plan list: it is Serializable, so it goes into a Bundle whole.
 */
public class PackagePlanLoadMoreContainerTest {

    @Test
    public void aContainerWithPointsSerializesWhole() throws Exception {
        PackagePlanLoadMoreContainer container = new PackagePlanLoadMoreContainer();
        container.getPointMap().put("0point", new PointSnapshot());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(container);
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(container, copy);
    }
}
