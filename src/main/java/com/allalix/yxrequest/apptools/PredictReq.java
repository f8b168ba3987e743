/*
 * Write-only holder of ques: it has a setter and no getter.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;

public class PredictReq implements Serializable {
    private String ques;

    public void setQues(String ques) {
        this.ques = ques;
    }
}
