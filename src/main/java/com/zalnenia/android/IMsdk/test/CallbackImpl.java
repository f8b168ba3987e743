/*
 * Test implementation of the IM callback that prints every event to standard output. For each
 * received message, it measures latency from a send time carried in the content and parses the
 * JSON extend field. setter and getter keep key/value pairs in an in-memory map.
 */
package com.zalnenia.android.IMsdk.test;

import com.google.gson.reflect.TypeToken;
import com.zalnenia.android.IMsdk.Utils.JsonUtils;
import com.zalnenia.android.IMsdk.handler.ICallback;
import com.zalnenia.android.IMsdk.protocol.IMProtocol;
import com.zalnenia.android.IMsdk.protocol.MBProtocol;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CallbackImpl extends ICallback {

	/**
	 * Static, so the message counter is shared by all instances.
	 */
	static int count=0;
	public Map<String, String> userVersion = new HashMap<String, String>();
	
	@Override
	public void onRecved(MBProtocol.SyncMsgResponse syncMsgResp) {
		// Captured once per response, so every message in the batch is measured against the same
		// receive time.
		Long resvTime = System.nanoTime();
		System.out.println("[recv msg] callback; receive time is:"+resvTime);
	 	for (MBProtocol.MsgData msg : syncMsgResp.getDataList()) {
	 		System.out.println("[client recv msg] sender:"+msg.getSender()+" content:"+msg.getMsgContent()+" extend:"+msg.getExtend());
	 		// The second field after splitting on "|" must parse as a long, or the loop throws;
	 		// content "hi|1000" received at 1500 gives consume 500.
	 		String []s = msg.getMsgContent().split("\\|");
	 		Long consume = resvTime - Long.parseLong(s[1]);
	 		System.out.println("========" + (++count) + " consume:"+ consume);
	 		
	 		// TypeToken keeps the generic Map<String, String> type so Gson can build the map.
	 		Type type = new TypeToken<Map<String, String>>(){}.getType();
	 		Map<String, String> map = JsonUtils.fromJson(msg.getExtend(), type);
	 		System.out.println("msgType:"+msg.getMsgType()+" noticeType:"+msg.getNoticeType()+" msgId:"+msg.getMsgId());
		}
		
	}

	@Override
	public void onLogout(IMProtocol.IMMessage immsg) {
		System.out.println("[logout msg] callback");
	}

	@Override
	public void onDisconnect() {
		System.out.println("[disconnect msg] callback");
	}

	@Override
	public void setter(String key, String value) {
		System.out.println("[setter]");
		userVersion.put(key, value);
	}

	/**
	 * Returns null for a key that was never set.
	 */
	@Override
	public String getter(String key) {
		System.out.println("[getter]");
		return userVersion.get(key);
	}

	@Override
	public void infoLogger(String msg) {
		System.out.println(msg);
	}
	
	@Override
	public void warnLogger(String msg) {
		System.out.println(msg);
	}
	
	@Override
	public void errorLogger(String msg) {
		System.out.println(msg);
	}
}
