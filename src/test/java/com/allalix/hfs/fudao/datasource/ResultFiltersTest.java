/*
 * Runs filterLoadMore and filterMap from ResultFilters on single HfsResult values, with no server
 * and no Android runtime.
 */
package com.allalix.hfs.fudao.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/**
 * The rules every repository applies to a server result.
 */
public class ResultFiltersTest {

    @Test
    public void failedPageOfAListIsAnErrorAndAnEmptyPageAnEmptyList() {
        // A non-zero code, here 1101, turns the result into an HfsResultException error that
        // carries that code.
        TestSubscriber<HfsResult<List<String>>> failed = ResultFiltersKt.filterLoadMore(
                Flowable.just(new HfsResult<List<String>>(1101, "expired", null))).test();
        failed.assertError(e -> e instanceof HfsResultException && ((HfsResultException) e).getCode() == 1101);

        // Code 0 with null data passes through as an empty list, so the caller always gets a list.
        HfsResult<List<String>> empty = ResultFiltersKt.filterLoadMore(
                Flowable.just(new HfsResult<List<String>>(0, "", null))).blockingFirst();
        assertTrue(empty.getData().isEmpty());
    }

    @Test
    public void mapperRunsOnSuccessOnlyAndAFailureCarriesTheFallback() {
        // Code 0: the mapper runs on the result, and the three-item list maps to 3.
        HfsResult<Integer> ok = ResultFiltersKt.filterMap(
                Flowable.just(new HfsResult<>(0, "", Arrays.asList("a", "b", "c"))), -1,
                result -> result.getData().size()).blockingFirst();
        assertEquals(Integer.valueOf(3), ok.getData());

        // Code 7: the mapper is not called, since it would fail on the null data. The code and
        // message are kept, and the data is the fallback, -1.
        HfsResult<Integer> failed = ResultFiltersKt.filterMap(
                Flowable.just(new HfsResult<List<String>>(7, "busy", null)), -1,
                result -> result.getData().size()).blockingFirst();
        assertEquals(7, failed.getCode());
        assertEquals("busy", failed.getMsg());
        assertEquals(Integer.valueOf(-1), failed.getData());
    }
}
