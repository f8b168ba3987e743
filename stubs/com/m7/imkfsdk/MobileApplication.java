// Stand-in for the moor customer-service UI module state (com.m7.imkfsdk.MobileApplication).
package com.m7.imkfsdk;

public class MobileApplication {

    /** Whether the customer-service SDK has been initialized. */
    public static boolean isKFSDK = false;
}
