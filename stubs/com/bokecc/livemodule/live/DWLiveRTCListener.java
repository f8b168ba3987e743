// Stand-in for the CC live UI module speak (RTC) listener (com.bokecc.livemodule.live.DWLiveRTCListener).
package com.bokecc.livemodule.live;

public interface DWLiveRTCListener {

    void onEnterSpeak(boolean isVideoOn, boolean isAudioOn, String nickName);

    void onDisconnectSpeak();

    void onSpeakError(Exception speakError);
}
