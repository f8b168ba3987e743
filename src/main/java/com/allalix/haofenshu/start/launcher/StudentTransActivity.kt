/*
 * Keeps a deprecated activity class that adds no behavior and only defers to TransActivity.
 */
package com.allalix.haofenshu.start.launcher

import android.os.Bundle
import com.allalix.push.TransActivity

@Deprecated("use TransActivity")
class StudentTransActivity : TransActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
