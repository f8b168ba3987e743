/*
 * Loads the order list page by page through the OrderDataSource the tutoring container binds. The
 * first page takes a 20-order answer whose timestamp header sets each order's service time.
 * Because that page is full, the end is not reached. The second page meets a code 500 answer and
 * fails with HfsResultException, while the list keeps the 20 orders it already loaded.
 */
package com.allalix.hfs.fudao.datasource;

import com.allalix.base.Pagination;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order;
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The tutoring container as the start sets it up gives the order data source, whose pages come
 * from the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDataSourceTest {

    /**
     * start() points the container's network at the shared local server and empties its queue
     * before each test.
     */
    private final FudaoTestContainer container = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        container.stop();
    }

    @Test
    public void ordersPagesComeFromTheServerAndAFailedPageIsAnError() throws Exception {
        // The timestamp header, 1700000000000, is what getServiceMills returns for the orders in
        // this page.
        container.server.enqueue(new MockResponse().setHeader("timestamp", "1700000000000")
                .setBody("{\"code\":0,\"msg\":\"\",\"data\":[" + orders(20) + "]}"));
        // Answers the second page with a failure.
        container.reply(500, "null");
        // Pagination tracks the items loaded so far and the end flag across loadNextPage calls.
        Pagination<Order> orders = FudaoTestContainer.instance(OrderDataSource.class).getOrders();

        List<Order> page = orders.loadNextPage().blockingFirst();

        // The first page starts at 0 with a limit of 20.
        assertEquals("/v1/orders/list?start=0&limit=20", container.server.takeRequest().getPath());
        assertEquals(20, page.size());
        assertEquals(1700000000000L, page.get(0).getServiceMills());
        // A page of 20 against a limit of 20 leaves the end flag unset.
        assertFalse(orders.getEndReached());
        try {
            orders.loadNextPage().blockingFirst();
            fail("a failed page gives no list");
        } catch (HfsResultException e) {
            assertEquals(500, e.getCode());
        }
        // The next start is 20, the number of orders loaded so far.
        assertEquals("/v1/orders/list?start=20&limit=20", container.server.takeRequest().getPath());
        // The failed page added nothing, so the 20 orders from the first page remain.
        assertEquals(20, orders.getItems().size());
    }

    /**
     * Builds count order objects with ids o0 to o(count-1), putting a comma before each one but
     * the first.
     */
    private static String orders(int count) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"o").append(i).append("\"}");
        }
        return json.toString();
    }
}
