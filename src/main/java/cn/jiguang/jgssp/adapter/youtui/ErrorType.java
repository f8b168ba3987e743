/*
 * Error codes for the youtui adapter, each offset from a shared base, e.g. ERROR_CODE_LOAD_FAIL is
 * 0x060000 + 2 = 0x060002.
 */
package cn.jiguang.jgssp.adapter.youtui;

public class ErrorType {
    /**
     * 错误码
     */
    public static final int ERROR_CODE_BASE = 0x060000;
    public static final int ERROR_CODE_LOAD_TIME_OUT = ERROR_CODE_BASE + 1;
    public static final int ERROR_CODE_LOAD_FAIL = ERROR_CODE_BASE + 2;
    public static final int ERROR_CODE_NO_CONTEXT = ERROR_CODE_BASE + 3;
    public static final int ERROR_CODE_AD_NULL = ERROR_CODE_BASE + 4;
    public static final int ERROR_CODE_NO_PARAMS = ERROR_CODE_BASE + 5;
}
