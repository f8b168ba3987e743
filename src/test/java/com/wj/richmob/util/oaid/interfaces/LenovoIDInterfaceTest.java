/*
 * Checks that the device-id proxy made by len_up.getHelper around a local len_up service returns
 * each value the service gives, and that package-name arguments are passed through to it.
 */
package com.wj.richmob.util.oaid.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The proxy (len_down) and the service stub (len_up) of the device-id binder must agree on
 * transaction codes and on what each call carries.
 */
@RunWith(RobolectricTestRunner.class)
public class LenovoIDInterfaceTest {

    /** A device-id service answering from fixed values. */
    private static class Service extends LenovoIDInterface.len_up {
        @Override public String getOaid() { return "oaid-1"; }
        @Override public String getVaid() { return "vaid-1"; }
        @Override public String getAaidFor(String packageName) { return "aaid:" + packageName; }
        @Override public String getVaidFor(String packageName) { return "vaid:" + packageName; }
        @Override public boolean isSupported() { return true; }
        /**
         * Returns the service itself as the binder that the proxy talks to.
         */
        @Override public android.os.IBinder asBinder() { return this; }
    }

    @Test
    public void proxyCallsReachTheServiceWithTheirArguments() {
        LenovoIDInterface ids = LenovoIDInterface.len_up.getHelper(new Service());

        // getHelper is expected to wrap the service in the len_down proxy, so each call below goes
        // through it instead of reaching the service directly.
        assertTrue(ids instanceof LenovoIDInterface.len_up.len_down);
        assertEquals("oaid-1", ids.getOaid());
        assertEquals("vaid-1", ids.getVaid());
        assertTrue(ids.isSupported());
        // The service echoes the package name back with a prefix, so a match shows that the
        // argument crossed the proxy.
        assertEquals("aaid:com.example.app", ids.getAaidFor("com.example.app"));
        assertEquals("vaid:com.example.app", ids.getVaidFor("com.example.app"));
        // A null binder gives a null helper rather than a proxy.
        assertNull(LenovoIDInterface.len_up.getHelper(null));
    }
}
