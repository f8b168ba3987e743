/*
 * Looks up four data sources from the tutoring container and runs each against answers queued on
 * the shared local server. Every test queues its answers first, then calls the data source, then
 * reads the recorded request to check the path and query built from the call's arguments. start()
 * in setUp clears the queue and the requests left by earlier tests, so each test's takeRequest
 * returns only its own requests.
 */
package com.allalix.hfs.fudao.datasource.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail;
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The study-plan, resource, teacher and user data sources as callers retrieve them from the
 * tutoring container, answering from the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundDataSourcesTest {

    /**
     * Configured in setUp and reset in tearDown around each test.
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
    public void aLiteracyRecordScoresItsDimensionsAndTheDetailTotalsTheRecords() throws Exception {
        // The first record has dimensions scoring 1.5 and 2, the second has one scoring 0.5.
        container.reply(0, "{\"records\":[{\"dimensions\":[{\"name\":\"a\",\"score\":1.5},{\"name\":\"b\",\"score\":2}]},"
                + "{\"dimensions\":[{\"name\":\"a\",\"score\":0.5}]}]}");

        LiteracyImproveDetail detail = FudaoTestContainer.instance(StudyPlanDataSource.class)
                .getLiteracyImproveDetail("s1").blockingFirst().getData();

        assertEquals("/v1/study-plans/s1/literacy-improve", container.server.takeRequest().getPath());
        // A record's score is the sum of its dimensions: 1.5 + 2 = 3.5.
        assertEquals(3.5f, detail.getRecords().get(0).getRecordScore(), 0.001f);
        // The detail total is the sum of the record scores: 3.5 + 0.5 = 4.
        assertEquals(4f, detail.getTotalScore(), 0.001f);
    }

    @Test
    public void aSearchRowIsAResourceOrACoursewareByItsSearchType() throws Exception {
        // Two rows: searchType 1 holds a resource and searchType 2 holds a courseware.
        container.reply(0, "{\"total\":2,\"resources\":[{\"searchType\":1,\"id\":\"r1\",\"title\":\"paper\",\"fileType\":\"pdf\",\"url\":\"u\",\"createTime\":0,\"fdGrade\":0},"
                + "{\"searchType\":2,\"id\":\"c1\",\"title\":\"slides\",\"createTime\":0,\"fdGrade\":3}]}");

        List<ResourceWrapperEntity> page = FudaoTestContainer.instance(ResourceDataSource.class)
                .getResourcesByParent("math").loadNextPage().blockingFirst();

        // The keyword is sent as given, with page 0 and page size 20 for the first page.
        assertEquals("/v1/resources/search?keyword=math&page=0&pageSize=20", container.server.takeRequest().getPath());
        assertEquals("paper", page.get(0).getResource().getTitle());
        // A resource row leaves the courseware empty, and a courseware row below leaves the
        // resource empty.
        assertNull(page.get(0).getCourseware());
        assertNotNull(page.get(1).getCourseware());
        assertNull(page.get(1).getResource());
    }

    @Test
    public void aTeacherLookedUpByIdIsTheFirstOfTheListOrAnEmptyOne() throws Exception {
        // The first answer lists two teachers, and the second is an empty list.
        container.reply(0, "[{\"id\":\"t1\",\"familyName\":\"Li\"},{\"id\":\"t2\"}]");
        container.reply(0, "[]");
        TeacherDataSource teachers = FudaoTestContainer.instance(TeacherDataSource.class);

        // Of the two teachers returned, the first one, t1 with family name Li, is the result.
        assertEquals("Li", teachers.getTeacherBasicInfoByPhone("t1").blockingFirst().getData().getFamilyName());
        // The id is sent as teacherIds in the basic-info-list query, even though the method's name
        // mentions a phone.
        assertEquals("/v1/teachers/basic-info-list?teacherIds=t1", container.server.takeRequest().getPath());
        // An empty list gives an empty teacher whose id is "" rather than an error.
        assertEquals("", teachers.getTeacherBasicInfoByPhone("t3").blockingFirst().getData().getId());
    }

    @Test
    public void theUnreadCountIsThePlaybackTotalAndZeroWhenTheServerFails() throws Exception {
        // The first answer carries a total of 7; the second fails with code 500.
        container.reply(0, "{\"total\":7,\"playbacks\":[]}");
        container.reply(500, "null");
        UserDataSource users = FudaoTestContainer.instance(UserDataSource.class);

        // The count is the total field. The types 1 and 3 are joined with a comma, which appears
        // encoded as %2C, and limit 0 asks for no rows.
        assertEquals(Integer.valueOf(7), users.getUnreadCounts(1, 3).blockingFirst().getData());
        assertEquals("/v2/playbacks/list?types=1%2C3&start=0&limit=0", container.server.takeRequest().getPath());
        // With no types given, the failure keeps its code of 500 and the data falls back to 0.
        HfsResult<Integer> failed = users.getUnreadCounts().blockingFirst();
        assertEquals(500, failed.getCode());
        assertEquals(Integer.valueOf(0), failed.getData());
    }

    @Test
    public void teachingInfoAsksForTheTeacherByItsId() throws Exception {
        // The answer's content is not checked; only the request is.
        container.reply(0, "{\"teacherId\":\"t1\",\"lessonCount\":3}");

        FudaoTestContainer.instance(UserDataSource.class).getTeachingInfo("t1").blockingFirst();

        // The teacher id is sent as the teacherId query parameter.
        assertEquals("/v1/user-center/teaching-info?teacherId=t1", container.server.takeRequest().getPath());
    }
}
