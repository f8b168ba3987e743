/*
 * Runs OrderRepository against a local MockWebServer and checks what callers get back. Each test
 * queues a canned JSON answer, calls the repository, and blocks on the returned stream. It then
 * checks the request path the server recorded as well as the decoded result. setUp sets the
 * base-URL override and initialises the "fd" network manager before it builds both services.
 * tearDown clears the override before stopping the server. One test covers a page of the order
 * list; the other covers how an order detail is turned into typed rows.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.base.Pagination;
import com.allalix.hfs.fudao.datasource.channel.api_v1.OrderService;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetail;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetailGoodsInfo;
import com.allalix.hfs.fudao.datasource.channel.api_v2.OrderV2Service;
import com.allalix.hfs.fudao.datasource.net.core.ServiceCreatorKt;
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderMultipleEntity;
import com.allalix.network.YxNetworkManager;

import java.net.InetAddress;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The tutoring order list and order detail: pages of orders stamped with the server time, and the
 * rows an order detail shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRepositoryTest {

    private MockWebServer server;
    private OrderRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, and server.url("/") on the next line reports
        // it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        YxNetworkManager.get("fd").init(RuntimeEnvironment.getApplication(), true);
        repository = new OrderRepository(ServiceCreatorKt.createService(OrderService.class),
                ServiceCreatorKt.createService(OrderV2Service.class));
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the override keeps later tests from inheriting the address of a server that is
        // about to close.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void aShortPageEndsTheOrderListAndCarriesTheServerTime() throws Exception {
        // The timestamp header holds the server time in milliseconds, and the test expects it
        // copied onto the decoded order as serviceMills.
        server.enqueue(new MockResponse().setHeader("timestamp", "1700000000000")
                .setBody("{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"o1\",\"name\":\"math\",\"status\":2}]}"));
        Pagination<Order> pagination = repository.getOrders();

        // fetchData loads the first page and blockingFirst waits for it, so the request has
        // already reached the server when takeRequest runs.
        List<Order> page = pagination.fetchData().blockingFirst();

        // The first page starts at 0 with limit 20. One order is fewer than 20, so the pagination
        // counts this page as the last and holds just that one order.
        assertEquals("/v1/orders/list?start=0&limit=20", server.takeRequest().getPath());
        assertEquals(1, page.size());
        assertEquals("o1", page.get(0).getId());
        assertEquals(1700000000000L, page.get(0).getServiceMills());
        assertTrue(pagination.isLastPage());
        assertEquals(1, pagination.data().size());
    }

    @Test
    public void aChangeOrderShowsItsFirstGoodsAsReplacementAndANormalOrderSplitsItsGoods() throws Exception {
        // Source "change" marks a change order. Of goods g1 and g2, only g1 gets a row: header
        // (type 0), g1 as a replacement (type 1), then type 5. That makes 3 rows, with none for
        // g2.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"c1\",\"no\":\"N1\","
                + "\"name\":\"change\",\"source\":\"change\",\"status\":4,"
                + "\"goodsInfos\":[{\"name\":\"g1\"},{\"name\":\"g2\"}]}}"));
        HfsResult<Pair<OrderDetail, List<OrderMultipleEntity>>> change =
                repository.getOrderDetailWithEntities("c1").blockingFirst();
        List<OrderMultipleEntity> rows = change.getData().getSecond();
        assertEquals(3, rows.size());
        assertEquals(0, rows.get(0).getType());
        assertEquals(1, rows.get(1).getType());
        OrderDetailGoodsInfo goods = (OrderDetailGoodsInfo) rows.get(1).getTypeEntity();
        assertEquals("g1", goods.getName());
        assertTrue(goods.isReplacement());
        assertEquals(5, rows.get(2).getType());

        // Source backstage takes the other path: every one of the goods a, b and c gets its own
        // row, and the closing row is type 6 instead of 5.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"n1\",\"source\":\"backstage\","
                + "\"status\":4,\"goodsInfos\":[{\"name\":\"a\"},{\"name\":\"b\"},{\"name\":\"c\"}]}}"));
        rows = repository.getOrderDetailWithEntities("n1").blockingFirst().getData().getSecond();
        // header, first/middle/last goods, then the order detail
        assertEquals(5, rows.size());
        assertEquals(2, rows.get(1).getType());
        assertEquals(3, rows.get(2).getType());
        assertEquals(4, rows.get(3).getType());
        assertEquals(6, rows.get(4).getType());
        // Goods on this path are not marked as replacements.
        assertFalse(((OrderDetailGoodsInfo) rows.get(1).getTypeEntity()).isReplacement());
    }
}
