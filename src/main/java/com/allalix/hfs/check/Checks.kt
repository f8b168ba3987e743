package com.allalix.hfs.check

/**
 * Runs the items one after another, in list order (as the list is when called): each item starts
 * when the one before has answered CheckReply.fallback(). The chain ends, and onEnd is called once,
 * after the last item, or as soon as an item marked the user as gone to recharge.
 */
fun runChecks(items: List<CheckItem>, onEnd: () -> Unit) {
    ChecksRun(ArrayList(items), onEnd).next(0)
}

private class ChecksRun(private val items: List<CheckItem>, private val onEnd: () -> Unit) {

    private var ended = false

    fun next(index: Int) {
        if (ended) return
        if (index >= items.size) {
            end()
            return
        }
        items[index].check(Reply(index))
    }

    private fun end() {
        if (!ended) {
            ended = true
            onEnd()
        }
    }

    private inner class Reply(private val index: Int) : CheckReply {
        private var answered = false
        private var recharged = false

        override fun fallback() {
            if (answered) return
            answered = true
            if (recharged) {
                end()
            } else {
                next(index + 1)
            }
        }

        override fun markRecharged(recharged: Boolean) {
            this.recharged = recharged
        }
    }
}
