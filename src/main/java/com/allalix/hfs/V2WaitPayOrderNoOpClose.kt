/*
 * A zero-argument callback whose invoke does nothing when it runs.
 */
package com.allalix.hfs

object V2WaitPayOrderNoOpClose : kotlin.jvm.functions.Function0<Unit> {
  override fun invoke() {
  }
}
