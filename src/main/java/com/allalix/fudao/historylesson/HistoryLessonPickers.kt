package com.allalix.fudao.historylesson

import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.bussiness.pickers.SubjectPicker
import com.allalix.fudao.bussiness.pickers.TimePicker
import com.allalix.fudao.lesson.R

/**
 * The history list's filter pickers, made when first shown: the chosen label goes on the header's
 * picker text, the time code to the presenter's semester filter and the subject code to its
 * subject filter.
 */
fun timePickerInitializer(fragment: HistoryLessonFragment): () -> TimePicker = {
    TimePicker(fragment.requireContext(), fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)) { showStr, code ->
        fragment.requireView().findViewById<TextView>(R.id.timePickTv)?.text = showStr
        fragment.presenter.filterBySubject(code)
    }
}

fun subjectPickerInitializer(fragment: HistoryLessonFragment): () -> SubjectPicker = {
    SubjectPicker(fragment.requireContext(), fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)) { showStr, code ->
        fragment.requireView().findViewById<TextView>(R.id.subjectPickTv)?.text = showStr
        fragment.presenter.searchLessons(code)
    }
}
