/*
 * Does nothing when invoked; an empty no-argument callback.
 */
package com.allalix.hfs

//内容为空
internal object NearEndMemberYesFirstLoginEmpty2 : () -> Unit {

    override fun invoke() {
    }
}
