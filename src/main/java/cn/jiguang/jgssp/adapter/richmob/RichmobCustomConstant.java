/*
 * Error codes the richmob loaders pass to callFailed and callRenderFailed for their own failures.
 */
package cn.jiguang.jgssp.adapter.richmob;

public class RichmobCustomConstant {
    public static final int ERROR_NO_AD = 20000;//广告未填充

    public static final int ERROR_PARAM = 10000;

    public static final int ERROR_AD = 20010;

    public static final int ERROR_RENDER = 20011;

    public static final int ERROR_ECPM = 20012;
}
