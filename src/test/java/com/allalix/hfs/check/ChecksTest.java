package com.allalix.hfs.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The popup chain: items run in order, each after the one before answered; an item sent to
 * recharge ends the chain; a second answer of the same item is ignored.
 */
public class ChecksTest {

    private final List<String> trail = new ArrayList<>();

    private CheckItem item(String name, boolean recharge) {
        return new CheckItem() {
            @Override
            public void check(CheckReply reply) {
                trail.add(name);
                reply.markRecharged(recharge);
                reply.fallback();
                reply.fallback();
            }

            @Override
            public void cancel() {
            }
        };
    }

    @Test
    public void itemsRunInOrderAndRechargeEndsTheChain() {
        runChecks(Arrays.asList(item("version", false), item("member", false)));
        assertEquals(Arrays.asList("version", "member", "end"), trail);

        trail.clear();
        runChecks(Arrays.asList(item("member", true), item("other", false)));
        assertEquals(Arrays.asList("member", "end"), trail);
    }

    private void runChecks(List<CheckItem> items) {
        ChecksKt.runChecks(items, () -> {
            trail.add("end");
            return kotlin.Unit.INSTANCE;
        });
    }
}
