/*
 * Builds a ClassroomRepository over a ClassroomService created against a fresh local server, then
 * checks which entrance request each role sends and how the token request is formed. Three joins
 * are made in order and three recorded requests are read in the same order.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.channel.api_v1.ClassroomService;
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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Joining a classroom first checks the entrance: role 4 (software check) sends the staff check,
 * other roles the student check; the token for role 4 is a teacher token.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomRepositoryTest {

    private MockWebServer server;
    private ClassroomRepository repository;

    @Before
    public void setUp() throws Exception {
        // A new server per test, bound to the loopback address on a free port.
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base-URL override sends every request to this server; it is set before the service
        // is created and cleared in tearDown.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        YxNetworkManager.get("fd").init(RuntimeEnvironment.getApplication(), true);
        // createService makes the ClassroomService the repository calls.
        repository = new ClassroomRepository(ServiceCreatorKt.createService(ClassroomService.class));
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        // Shutting the server down after clearing the override leaves no later client aimed at a
        // closed port.
        server.shutdown();
    }

    @Test
    public void theRoleChoosesTheEntranceCheckAndTheToken() throws Exception {
        // Three identical success answers, one for each call below.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}"));

        // Role 4 goes to the check with the id sent as staffId.
        repository.joinClassroomWithRole("s1", 1700000000000L, 4).blockingFirst();
        // Role 1 takes the student check, with the id sent as teacherId.
        repository.joinClassroomWithRole("t1", 1700000000000L, 1).blockingFirst();
        repository.getClassroomTokenWithRole("t2", 5L, 4).blockingFirst();

        RecordedRequest software = server.takeRequest();
        // The role 4 check is posted to /v1/classroom/check.
        assertEquals("/v1/classroom/check", software.getPath());
        assertTrue(software.getBody().readUtf8().contains("\"staffId\":\"s1\""));
        RecordedRequest student = server.takeRequest();
        // The second request, for role 1, carries the id as teacherId.
        assertTrue(student.getBody().readUtf8().contains("\"teacherId\":\"t1\""));
        // The token request puts the id and start time in the query: teacherId t2 and startTime 5.
        assertEquals("/v1/classroom/token?teacherId=t2&startTime=5", server.takeRequest().getPath());
    }
}
