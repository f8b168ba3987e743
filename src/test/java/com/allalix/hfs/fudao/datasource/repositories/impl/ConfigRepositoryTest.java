/*
 * Builds a ConfigRepository by hand from services created against a local server and caches that
 * share one named preference store. getTcpGateList is called twice. The first answer succeeds with
 * one gate, which the repository keeps. The second answer fails with code 5, and the kept list is
 * returned in its place.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl;

import static org.junit.Assert.assertEquals;

import com.allalix.hfs.fudao.datasource.channel.api.VersionService;
import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo;
import com.allalix.hfs.fudao.datasource.channel.cache.impl.AdConfigCacheImpl;
import com.allalix.hfs.fudao.datasource.channel.cache.impl.GlobleConfigCacheImpl;
import com.allalix.hfs.fudao.datasource.channel.cache.impl.UserInfoCacheImpl;
import com.allalix.hfs.fudao.datasource.net.core.ServiceCreatorKt;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxsp.YxSP;
import com.allalix.yxsp.YxSPManager;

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
 * The TCP gate list: a served list is kept, and a failed answer falls back to the kept list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {

    /**
     * A new server per test, shut down in tearDown.
     */
    private MockWebServer server;
    private ConfigRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The override sends the services' requests to this server; it is cleared in tearDown.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        YxNetworkManager.get("fd").init(RuntimeEnvironment.getApplication(), true);
        // One store shared by the repository and all three caches.
        YxSP sp = YxSPManager.getSharedPreferences(RuntimeEnvironment.getApplication(), "defaultsharepreference", 4);
        // The ad config cache is given this same user cache.
        UserInfoCacheImpl userInfoCache = new UserInfoCacheImpl(sp);
        // The constructor takes, in order: the version service, the store, the config cache, the
        // config service, the user cache and the ad cache.
        repository = new ConfigRepository(ServiceCreatorKt.createService(VersionService.class), sp,
                new GlobleConfigCacheImpl(sp), ServiceCreatorKt.createService(ConfigService.class),
                userInfoCache, new AdConfigCacheImpl(sp, userInfoCache));
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void aFailedGateListAnswerGivesTheKeptList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":"
                + "[{\"gateId\":\"g1\",\"address\":\"10.0.0.1:80\",\"audioAddr\":\"\"}]}"));
        // A code 5 answer with null data makes the second call fall back to the kept list.
        server.enqueue(new MockResponse().setBody("{\"code\":5,\"msg\":\"busy\",\"data\":null}"));

        List<TCPGateInfo> served = repository.getTcpGateList().blockingFirst();
        List<TCPGateInfo> kept = repository.getTcpGateList().blockingFirst();

        // Only the first request's path is read here.
        assertEquals("/v1/config/gates", server.takeRequest().getPath());
        assertEquals("g1", served.get(0).getGateId());
        // The kept list holds the one gate from the first answer.
        assertEquals(1, kept.size());
        // The address read back matches the one served first.
        assertEquals("10.0.0.1:80", kept.get(0).getAddress());
    }
}
