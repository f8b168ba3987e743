/*
 * Checks PackagePlanRepository's detail call against a local MockWebServer. setUp points
 * YxNetworkManager's base URL at the server and builds both services, and tearDown clears the
 * override and stops the server. The test queues one JSON answer and expects the decoded detail to
 * file each point snapshot under a key made of its id followed by its level.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.channel.api_v1.PackagePlanService;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail;
import com.allalix.hfs.fudao.datasource.channel.api_v2.PackagePlanV2Service;
import com.allalix.hfs.fudao.datasource.net.core.ServiceCreatorKt;
import com.allalix.network.YxNetworkManager;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A package plan's detail: every point snapshot is filed under its id and level.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePlanRepositoryTest {

    private MockWebServer server;
    private PackagePlanRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        YxNetworkManager.get("fd").init(RuntimeEnvironment.getApplication(), true);
        repository = new PackagePlanRepository(ServiceCreatorKt.createService(PackagePlanService.class),
                ServiceCreatorKt.createService(PackagePlanV2Service.class));
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void theDetailFilesEachSnapshotUnderItsIdAndLevel() throws Exception {
        // Both snapshots share id 7 and differ only in level. Keyed by id alone, one would
        // overwrite the other; as "7point" and "7chapter" both stay, so the map holds 2 entries.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"plan\",\"mode\":\"\","
                + "\"pointSnapshots\":[{\"id\":7,\"level\":\"point\",\"name\":\"fractions\"},"
                + "{\"id\":7,\"level\":\"chapter\",\"name\":\"numbers\"}]}}"));

        PackagePlanDetail detail = repository.getPackagePlanDetail("p1", "k1").blockingFirst().getData();

        // The plan id goes into the path and the package id into the packageId query parameter.
        assertEquals("/v1/package-plans/p1?packageId=k1", server.takeRequest().getPath());
        assertEquals("fractions", detail.getPointMap().get("7point").getName());
        assertEquals("numbers", detail.getPointMap().get("7chapter").getName());
        assertTrue(detail.getPointMap().size() == 2);
    }
}
