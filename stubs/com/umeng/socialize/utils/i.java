// Stand-in for the Umeng share SDK log switch reached by its short name com.umeng.socialize.utils.i.
package com.umeng.socialize.utils;

public class i {

    /** Debug log switch. */
    public static boolean a;
}
