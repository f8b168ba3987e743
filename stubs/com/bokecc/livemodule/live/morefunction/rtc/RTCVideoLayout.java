// Stand-in for the CC live UI module speaker video layout
// (com.bokecc.livemodule.live.morefunction.rtc.RTCVideoLayout): an empty layout; the user never
// joins the speakers, so there is no speaker video to show.
package com.bokecc.livemodule.live.morefunction.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RTCVideoLayout extends RelativeLayout {

    public RTCVideoLayout(Context context) {
        super(context);
    }

    public RTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the speaker video for the user who started speaking; there is none. */
    public void enterSpeak(boolean isVideoOn, boolean isAudioOn, String nickName) {
    }

    /** Clears the speaker video after speaking ended. */
    public void disconnectSpeak() {
    }

    /** Clears the speaker video after a speak error. */
    public void speakError(Exception speakError) {
    }
}
