/*
 * Bundles an elective type with the whole YxHttpResult envelopes from getElectiveResults and
 * getTestReport, so one object carries both responses.
 */
package com.allalix.yxrequest.career.elective.entity;

import com.allalix.networkmodule.request.YxHttpResult;
import java.io.Serializable;
import java.util.List;

public class ElectiveMergeResult implements Serializable {
    private YxHttpResult<List<ElectiveResultEntity>> electiveResults;
    private int electiveType;
    private YxHttpResult<TestReportEntity> testReport;

    /**
     * Leaves both results null and electiveType 0.
     */
    public ElectiveMergeResult() {
    }

    /**
     * The argument order differs from the field order: type first, then the results, then the
     * report.
     */
    public ElectiveMergeResult(int electiveType, YxHttpResult<List<ElectiveResultEntity>> electiveResults, YxHttpResult<TestReportEntity> testReport) {
        this.electiveType = electiveType;
        this.electiveResults = electiveResults;
        this.testReport = testReport;
    }

    public YxHttpResult<List<ElectiveResultEntity>> getElectiveResults() {
        return electiveResults;
    }

    public int getElectiveType() {
        return electiveType;
    }

    public YxHttpResult<TestReportEntity> getTestReport() {
        return testReport;
    }
}
