/*
 * Reads a whole log file back into one RtActions request for upload. The first line must be a
 * base-info record and every later line an event record, each split on SEPARATOR into fixed
 * positions. One malformed line, including an empty one, makes decode return null for the whole
 * file rather than skipping it, so a file is uploaded entirely or not at all.
 */
package com.allalix.fudaolog.printer;

import android.text.TextUtils;

import com.allalix.commonlog.upload.decode.Decoder;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.commonlog.utils.CommonUtils;
import com.allalix.commonlog.utils.FileUtils;
import com.allalix.fudaolog.service.request.RtActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.allalix.fudaolog.wrapper.RtLogWrapper.BASE_PREFIX;
import static com.allalix.fudaolog.wrapper.RtLogWrapper.LOG_PREFIX;
import static com.allalix.fudaolog.wrapper.RtLogWrapper.SEPARATOR;

public class RtLogDecoder implements Decoder {

    @Override
    public LogData decode(File src) {
        String content = FileUtils.readFileAsString(src);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // String.split drops trailing empty strings, so a final newline adds no line, but an empty
        // line in the middle yields "" and fails parseAction.
        String[] lines = content.split("\n");
        // A file holding only the base line has nothing to upload and is rejected.
        if (lines.length < 2) {
            return null;
        }
        //解析第一行get base info
        RtActions.BaseInfo baseInfo = parseBaseInfo(lines[0]);
        if (baseInfo == null) {
            return null;
        }
        RtActions actions = new RtActions();
        actions.setBase(baseInfo);
        List<RtActions.Action> actionList = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            RtActions.Action oneLog = parseAction(lines[i]);
            if (oneLog == null) {
                return null;
            }
            actionList.add(oneLog);
        }
        actions.setLog(actionList);
        LogData logData = new LogData();
        logData.setData(actions);
        return logData;
    }

    /**
     * 解析第一行base info, 若解析失败，则返回null
     */
    private RtActions.BaseInfo parseBaseInfo(String row) {
        if (TextUtils.isEmpty(row)) {
            return null;
        }
        // split takes a regex; the separator has no regex metacharacters, so it splits literally.
        String[] rows = row.split(SEPARATOR);
        // buildBaseInfo ends with a trailing SEPARATOR, but split drops that trailing empty field,
        // so a full record gives exactly 9 fields; any extra fields are ignored.
        if (rows.length < 9) {
            return null;
        }
        // base:<Account>
        String base = rows[0];
        if (!base.startsWith(BASE_PREFIX)) {
            return null;
        }
        // Takes the text after the first colon, so "base:abc" gives "abc" and an account that
        // itself contains a colon keeps it.
        String account = base.substring(base.indexOf(":") + 1);

        RtActions.BaseInfo baseInfo = new RtActions.BaseInfo();
        baseInfo.setAccount(account);
        baseInfo.setUserType(rows[1]);
        baseInfo.setUserId(rows[2]);
        baseInfo.setDeviceId(rows[3]);
        baseInfo.setOsName(rows[4]);
        baseInfo.setOsVersion(rows[5]);
        baseInfo.setDeviceModel(rows[6]);
        baseInfo.setAppId(rows[7]);
        baseInfo.setAppVersion(rows[8]);
        return baseInfo;
    }

    /**
     * log:<time>￥<network>￥<logType>￥<sessionId>￥[eventType￥]<msg>
     */
    private RtActions.Action parseAction(String row) {
        if (TextUtils.isEmpty(row)) {
            return null;
        }
        String[] rows = row.split(SEPARATOR);
        // Five fields are the minimum: time, network, log type, session id and message.
        if (rows.length < 5) {
            return null;
        }

        // log:<Time>
        String log = rows[0];
        if (!log.startsWith(LOG_PREFIX)) {
            return null;
        }
        String time = log.substring(log.indexOf(":") + 1);
        RtActions.Action action = new RtActions.Action();
        // 0L is passed as the default when the time text is not a number.
        action.setTime(CommonUtils.parseLongOrDefault(time, 0L));
        action.setNetwork(rows[1]);
        action.setLogType(rows[2]);
        action.setSessionId(rows[3]);
        // With 5 fields there is no event type and "@" is stored, the same placeholder
        // RtLogWrapper uses for empty values. With 6 the fifth is the event type. With more, for
        // example a message that itself contains SEPARATOR, the line is rejected.
        if (rows.length == 5) {
            action.setEventType("@");
            action.setMsg(rows[4]);
        } else if (rows.length == 6) {
            action.setEventType(rows[4]);
            action.setMsg(rows[5]);
        } else {
            return null;
        }
        return action;
    }
}
