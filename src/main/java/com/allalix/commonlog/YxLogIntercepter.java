/*
 * XLog interceptor that reads the first two characters of a message as a printer id from
 * YxLogHelper. When the id maps to a tag, it sets that tag and strips the two characters. Messages
 * of two characters or fewer, and ids with no tag, pass unchanged.
 */
package com.allalix.commonlog;

import com.elvishew.xlog.LogItem;
import com.elvishew.xlog.interceptor.Interceptor;

/**
 * 拦截日志打印的tag，改掉tag
 */
public class YxLogIntercepter implements Interceptor {
    @Override
    public LogItem intercept(LogItem log) {
        if(log.msg.length() > 2) {
            String yxTag = log.msg.substring(0, 2);
            String tag = YxLogger.getInstance().getLogHelper().getPrinterTag(yxTag);
            if(tag != null){
                log.tag = tag;//修改Tag
                log.msg = log.msg.substring(2);//去掉原来tag标记（前两个字符）
            }
        }
        return log;
    }
}
