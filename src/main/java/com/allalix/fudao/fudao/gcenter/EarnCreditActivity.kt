/*
 * Hosts an EarnCreditFragment in the layout's container, with its showDesc argument set to false.
 */
package com.allalix.fudao.fudao.gcenter

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import org.jetbrains.anko.support.v4.withArguments

class EarnCreditActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earn_credit)
        // After recreation the fragment manager restores the earlier fragment on its own, so the
        // code looks it up first. Adding another one would stack a second copy.
        val fragment = if(savedInstanceState != null){
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                    as EarnCreditFragment?
        }else{
            null
        }
        if(fragment == null){
            // This is reached on first creation, or when no existing fragment is found in the
            // container.
            addFragment(EarnCreditFragment().withArguments("showDesc" to false),R.id.fragmentContainer)
        }
    }
}
