package com.allalix.hfs.check

/**
 * One step of a chain of checks that run one after another (the main screen's popups: version,
 * member offers...). An item shows what it has to show and answers through its CheckReply once it
 * is done, so that the next item may run.
 */
interface CheckItem {
    /**
     * Runs the check. The item calls reply.fallback() when it has nothing (more) to show, e.g. when
     * its request failed or its dialog was closed.
     */
    fun check(reply: CheckReply)

    /**
     * Stops what the item shows (closes its dialog).
     */
    fun cancel()
}

/**
 * The answer of one CheckItem to the chain (runChecks).
 */
interface CheckReply {
    /**
     * The item is done: the next item runs, unless the user was sent to recharge (markRecharged),
     * which ends the chain. Only the first answer of an item counts.
     */
    fun fallback()

    /**
     * The user went on to recharge from this item: no later item is shown over it.
     */
    fun markRecharged(recharged: Boolean)
}
