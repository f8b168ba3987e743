// Stand-in for the Umeng share SDK log switch (com.umeng.socialize.utils.Log).
package com.umeng.socialize.utils;

public class Log {

    /** Debug log switch. */
    public static boolean LOG;
}
