/*
 * Drives PriceConfigRepository against a local MockWebServer through a service built by
 * ServiceCreatorKt.createService. The base URL is overridden in setUp and cleared in tearDown. One
 * test decodes the original price table and a discount plan that arrives wrapped in a second
 * code/msg/data layer. The other checks that a nonzero code comes back as a result value, not as a
 * stream error.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.channel.api_v1.PriceConfigService;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OriginalPriceConfig;
import com.allalix.hfs.fudao.datasource.net.core.ServiceCreatorKt;
import com.allalix.network.YxNetworkManager;

import java.net.InetAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A tutoring repository asks the server through the module's own services and hands callers the
 * decoded entities.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceConfigRepositoryTest {

    private MockWebServer server;
    private PriceConfigRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        YxNetworkManager.get("fd").init(RuntimeEnvironment.getApplication(), true);
        repository = new PriceConfigRepository(ServiceCreatorKt.createService(PriceConfigService.class));
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void priceTableAndNestedDiscountPlanAreDecoded() throws Exception {
        // An empty stageCost array still decodes; the test reads only level and the first teacher
        // level.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"level\":2,\"teacherLevel\":[\"senior\"],\"stageCost\":[]}]}"));
        HfsResult<List<OriginalPriceConfig>> prices = repository.getOriginalPriceConfig().blockingFirst();
        assertEquals("/v1/price-config/original-price", server.takeRequest().getPath());
        assertTrue(prices.getSuccess());
        assertEquals(2, prices.getData().get(0).getLevel());
        assertEquals("senior", prices.getData().get(0).getTeacherLevel().get(0));

        // The plan comes as the data of the data; callers get it one level up.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":"
                + "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"p7\",\"name\":\"summer\",\"promotionPlan\":2}}}"));
        // After unwrapping, the result keeps the outer msg "ok", not the inner empty one, while id
        // and promotionPlan come from the inner data.
        HfsResult<DiscountPlanContainer> plan = repository.getDiscountDetail("p7").blockingFirst();
        assertEquals("/v1/price-config/discount-plans/p7", server.takeRequest().getPath());
        assertEquals("ok", plan.getMsg());
        assertEquals("p7", plan.getData().getId());
        assertEquals(2, plan.getData().getPromotionPlan());
    }

    @Test
    public void failedAnswerKeepsItsCodeAndMessage() throws Exception {
        // Code 1002 with null data: blockingFirst returns instead of throwing. So the failed
        // answer is emitted as a value, with its code and msg kept and data null.
        server.enqueue(new MockResponse().setBody("{\"code\":1002,\"msg\":\"no plan\",\"data\":null}"));
        HfsResult<DiscountPlanContainer> plan = repository.getDiscountDetail("x").blockingFirst();
        assertEquals(1002, plan.getCode());
        assertEquals("no plan", plan.getMsg());
        assertEquals(null, plan.getData());
    }
}
