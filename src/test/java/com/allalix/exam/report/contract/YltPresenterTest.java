/*
 * Checks the static mapping from a phone-status answer to the flag that picks the action of the
 * university-recommendation entry, using answers built by two helpers and no server.
 */
package com.allalix.exam.report.contract;

import static org.junit.Assert.assertEquals;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ylt.entity.YltPhoneStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The university-recommendation entry of the score report: a verified phone opens it,
 * none asks for verification, a failed answer tells that scores are not out.
 */
public class YltPresenterTest {

    /**
     * Builds one phone status whose only set field is the verified flag.
     */
    private static YltPhoneStatus status(boolean verified) {
        YltPhoneStatus status = new YltPhoneStatus();
        status.setVerified(verified);
        return status;
    }

    /**
     * Wraps a status list in an answer with the given code; data may be null, as the last two
     * cases need.
     */
    private static YxHttpResult<List<YltPhoneStatus>> result(int code, List<YltPhoneStatus> data) {
        YxHttpResult<List<YltPhoneStatus>> result = new YxHttpResult<>();
        result.setCode(code);
        result.setData(data);
        return result;
    }

    @Test
    public void entryActionFollowsThePhoneStatus() {
        // Code 0 with any verified phone gives FLAG_OPEN even when an unverified one comes first;
        // an unverified-only list or null data gives FLAG_VERIFY; code 2 with null data gives
        // FLAG_NOT_PUBLISHED.
        assertEquals(YltPresenter.FLAG_OPEN, YltPresenter.flagOf(result(0, Arrays.asList(status(false), status(true)))));
        assertEquals(YltPresenter.FLAG_VERIFY, YltPresenter.flagOf(result(0, Collections.singletonList(status(false)))));
        assertEquals(YltPresenter.FLAG_VERIFY, YltPresenter.flagOf(result(0, null)));
        assertEquals(YltPresenter.FLAG_NOT_PUBLISHED, YltPresenter.flagOf(result(2, null)));
    }
}
