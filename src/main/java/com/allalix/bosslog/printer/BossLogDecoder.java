/*
 * Turns a log file into LogData holding a BossActions object. The first line is an "&"-separated
 * header with the prefix "base:", and each following line is an "&"-separated event with the
 * prefix "event:". decode splits the file, hands the header to parseBaseInfo and each later line
 * to parseAction. Any malformed line makes the whole file decode to null.
 */
package com.allalix.bosslog.printer;

import android.text.TextUtils;

import com.allalix.bosslog.service.quest.BossActions;
import com.allalix.commonlog.upload.decode.Decoder;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.commonlog.utils.CommonUtils;
import com.allalix.commonlog.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BossLogDecoder implements Decoder {

	@Override
	public LogData decode(File file) {
		String content = FileUtils.readFileAsString(file);
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		String[] actionStrings = content.split("\n");
		// Needs the header plus at least one event; a file with only the base line returns null.
		if (actionStrings.length < 2) {
			return null;
		}
		//解析base
		BossActions.BaseInfo baseInfo = parseBaseInfo(actionStrings[0]);
		if (baseInfo == null) {
			return null;
		}
		//解析action
		BossActions bossActions = new BossActions();
		bossActions.setBaseInfo(baseInfo);
		List<BossActions.Action> actions = new ArrayList<>();
		// One bad line, including a blank line from two newlines in a row, discards the whole
		// file; a single trailing newline is harmless because split drops trailing empty strings.
		for (int i = 1; i < actionStrings.length; i++) {
			BossActions.Action action = parseAction(actionStrings[i]);
			if (action == null) {
				return null;
			}
			actions.add(action);
		}
		bossActions.setMsgs(actions);

		LogData logData = new LogData();
		logData.setData(bossActions);
		return logData;
	}

	private BossActions.BaseInfo parseBaseInfo(String base) {
		if (TextUtils.isEmpty(base)) {
			return null;
		}
		// At least 12 fields are required; any extra fields are ignored.
		String[] baseStrings = base.split("&");
		if (baseStrings.length < 12) {
			return null;
		}
		String deviceInfo = baseStrings[0];
		if (!deviceInfo.startsWith("base:")) {
			return null;
		}
		// Keeps the text after the first colon, so "base:abc" gives the device id "abc".
		deviceInfo = deviceInfo.substring(deviceInfo.indexOf(":") + 1);
		BossActions.BaseInfo baseInfo = new BossActions.BaseInfo();
		baseInfo.setDeviceId(deviceInfo);
		baseInfo.setUserId(baseStrings[1]);
		baseInfo.setDevideType(baseStrings[2]);
		baseInfo.setOsName(baseStrings[3]);
		baseInfo.setOsVersion(baseStrings[4]);
		// A non-numeric width or height becomes 0 instead of failing the parse.
		baseInfo.setScreenWidth(CommonUtils.parseIntOrDefault(baseStrings[5],0));
		baseInfo.setScreenHeight(CommonUtils.parseIntOrDefault(baseStrings[6],0));
		baseInfo.setDeviceBrand(baseStrings[7]);
		baseInfo.setDeviceModel(baseStrings[8]);
		baseInfo.setAppId(baseStrings[9]);
		baseInfo.setAppVersion(baseStrings[10]);
		baseInfo.setAppPackageId(baseStrings[11]);
		// Fields the file does not carry are filled with the "@" placeholder.
		baseInfo.setSchoolId("@");
		baseInfo.setGrade("@");
		baseInfo.setStudentId("@");
		return baseInfo;
	}

	private BossActions.Action parseAction(String action) {
		if (TextUtils.isEmpty(action)) {
			return null;
		}
		String[] actionStrings = action.split("&");
		// Six fields are required: time, longitude, latitude, network, carrier and event id.
		if (actionStrings.length < 6) {
			return null;
		}
		String eventInfo = actionStrings[0];
		if (!eventInfo.startsWith("event:")) {
			return null;
		}
		eventInfo = eventInfo.substring(eventInfo.indexOf(":") + 1);
		BossActions.Action actionEntity = new BossActions.Action();
		// An unparsable time becomes 0.
		actionEntity.setEventTime(CommonUtils.parseLongOrDefault(eventInfo,0L));
		actionEntity.setLng(actionStrings[1]);
		actionEntity.setLat(actionStrings[2]);
		actionEntity.setDeviceNetwork(actionStrings[3]);
		actionEntity.setDeviceCarrier(actionStrings[4]);
		actionEntity.setEventId(actionStrings[5]);
		//可选的资源信息和停留时长
		if (actionStrings.length >= 8) {
			actionEntity.setResourceModule(actionStrings[6]);
			actionEntity.setResourceId(actionStrings[7]);
			if (actionStrings.length >= 9) {
				actionEntity.setStayTime(CommonUtils.parseLongOrDefault(actionStrings[8],0L));
			}
		} else {
			actionEntity.setResourceModule("@");
			actionEntity.setResourceId("@");
		}
		return actionEntity;
	}

}
