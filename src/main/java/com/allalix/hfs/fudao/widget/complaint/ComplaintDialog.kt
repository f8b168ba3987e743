package com.allalix.hfs.fudao.widget.complaint

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.allalix.afd.widget.R

/**
 * The complaint form of the service desk: a complaint type and its text. Submitting an empty text
 * is refused with a toast; otherwise onSubmit gets the chosen type's name and the text, and the
 * form closes.
 */
class ComplaintDialog(context: Context, private val onSubmit: (type: String, content: String) -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_complaint)
        val typeGroup = findViewById<RadioGroup>(R.id.complaintTypeGroup)
        val contentEt = findViewById<EditText>(R.id.complaintContentEt)
        findViewById<Button>(R.id.complaintCancelBtn).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.complaintSubmitBtn).setOnClickListener {
            val content = contentEt.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(context, "请填写投诉内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val type = findViewById<RadioButton>(typeGroup.checkedRadioButtonId).text.toString()
            onSubmit(type, content)
            dismiss()
        }
    }
}
