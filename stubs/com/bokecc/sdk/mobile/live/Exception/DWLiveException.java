// Stand-in for the CC live-video SDK error (com.bokecc.sdk.mobile.live.Exception.DWLiveException).
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
