package com.allalix.user.mine.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

/**
 * Stores the linked student of a result and passes the result on.
 */
public final class LinkedStudentSaver implements Function {
    /**
     * A single shared instance with no state, usable by any chain. The constructor is private.
     */
    public static final LinkedStudentSaver INSTANCE = new LinkedStudentSaver();

    @Override
    public final Object apply(Object obj) throws Exception {
        // Input that is not a YxHttpResult throws ClassCastException. The result is saved on code
        // 0 and returned unchanged.
        YxHttpResult result = (YxHttpResult) obj;
        UserCenterTask.saveLinkedStudent(result);
        return result;
    }

    private LinkedStudentSaver() {
    }

}
