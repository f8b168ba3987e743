/*
 * A two-string callback whose invoke ignores both arguments and does nothing.
 */
package com.allalix.hfs

object V2WaitPayOrderPayDegradeTip : kotlin.jvm.functions.Function2<String, String, Unit> {
  override fun invoke(id: String, aid: String) {
  }
}
