/*
 * Collects a new mobile number and forwards it to the hosting ChangePhoneActivity. The current
 * number from HfsCommonPref is shown for reference. A text watcher enables the next button only
 * while the field has text. The click handler checks the trimmed input with
 * CommonUtils.isMobileNumber before calling next, and invalid input only shows a toast.
 */
package com.allalix.user.set.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.button.YxButton
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.base.BaseFragment
import com.allalix.ui.YxEditText
import com.allalix.user.R
import com.allalix.user.set.activity.ChangePhoneActivity
import com.allalix.utils.CommonUtils

class ModifyPhoneFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modify_phone, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<TextView>(R.id.currentPhoneTv).text =
            "当前手机号：${HfsCommonPref.getUserStringY()}"
        view!!.findViewById<YxEditText>(R.id.phoneNumEt).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This checks the raw text, so input of only spaces still enables the button; the
                // trimmed validation on click then rejects it.
                view!!.findViewById<YxButton>(R.id.nextBtn).isEnabled = s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The button starts disabled because the watcher fires only on later edits, not for the
        // initial empty field.
        view!!.findViewById<YxButton>(R.id.nextBtn).isEnabled = false
        view!!.findViewById<YxButton>(R.id.nextBtn).setOnClickListener {
            val mobile = view!!.findViewById<YxEditText>(R.id.phoneNumEt).text.toString().trim()
            if (CommonUtils.isMobileNumber(mobile)) {
                (requireActivity() as? ChangePhoneActivity)?.next(mobile)
            } else {
                toast("你输入的是一个无效的手机号码")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
