package com.allalix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Only a standalone six-digit run in the SMS fills the code field. */
public class SMSBroadcastReceiverTest {

    @Test
    public void takesTheStandaloneSixDigitCode() {
        assertEquals("408512", SMSBroadcastReceiver.findCode("【验证码】408512，5分钟内有效，客服4008001234"));
        assertNull(SMSBroadcastReceiver.findCode("客服电话 4008001234，订单 12345"));
    }
}
