/*
 * Shows the note list passed in its arguments, with a back button and an empty state.
 * `newInstance` stores the list in the arguments bundle. `onActivityCreated` reads the list back,
 * wires the adapter and layout manager, and calls `renderNotes`, which switches between the
 * RecyclerView and the empty view. A segment timer started in `onCreateView` is stopped in
 * `onDestroyView`, and the elapsed duration is logged with a show event.
 */
package com.allalix.fudao.lesson.threecolornote

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.yxdnaui.YxTitleBar1b

class ThreeColorNoteFragment : BaseFragment() {

    companion object {
        /**
         * This key must match the one read in `onActivityCreated`.
         */
        private val NOTE_LIST_KEY = "noteList"
        fun newInstance(notesList: ArrayList<ThreeColorNote>): ThreeColorNoteFragment {
            val fragment = ThreeColorNoteFragment()
            val args = Bundle()
            args.putParcelableArrayList(NOTE_LIST_KEY, notesList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in `onActivityCreated`, which must run before `renderNotes` calls `setNewData` on
     * it.
     */
    private lateinit var adapter: ThreeColorNoteAdapter
    private var notes = arrayListOf<ThreeColorNote>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with `stopSegmentTimer` in `onDestroyView`; the time between the two calls is the
        // duration that gets logged.
        BossV3_64_0.startSegmentTimer()
        return inflater.inflate(R.layout.fragment_three_color_note, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val backBtn = requireView().findViewById<YxTitleBar1b>(R.id.titleBar).leftIconView
        backBtn.onClick {
            // When this fragment is nested, back pops the parent's child back stack; otherwise the
            // activity's own back handling runs.
            if (parentFragment != null) {
                parentFragment!!.childFragmentManager.popBackStack()
            } else {
                requireActivity().onBackPressed()
            }
        }
        // A missing argument gives an empty list, which `renderNotes` shows as the empty state.
        notes = arguments?.getParcelableArrayList(NOTE_LIST_KEY) ?: arrayListOf()
        adapter = ThreeColorNoteAdapter()
        // The empty state is shown before any data is examined, and `renderNotes` then keeps it or
        // switches the view to content.
        requireView().findViewById<SimpleDefaultView>(R.id.emptyView).showEmpty()
        requireView().findViewById<RecyclerView>(R.id.noteRv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.noteRv).layoutManager = LinearLayoutManager(requireContext())
        renderNotes(notes)
    }

    /**
     * For an empty list, the RecyclerView is hidden and the empty view is shown. Otherwise, the
     * adapter receives the list and the empty view switches to content. An empty list never
     * reaches the adapter, so the adapter keeps whatever data it already held.
     */
    private fun renderNotes(list: List<ThreeColorNote>) {
        if (list.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.noteRv).visibility = View.GONE
            requireView().findViewById<SimpleDefaultView>(R.id.emptyView).visibility = View.VISIBLE
            requireView().findViewById<SimpleDefaultView>(R.id.emptyView).showEmpty()
        } else {
            adapter.setNewData(list)
            requireView().findViewById<RecyclerView>(R.id.noteRv).visibility = View.VISIBLE
            requireView().findViewById<SimpleDefaultView>(R.id.emptyView).showContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Logs the show event with two empty strings and the duration returned by
        // `stopSegmentTimer`, which closes the span opened in `onCreateView`.
        BossLogCollector.logEventWithDuration("kcxq_ssbjlb_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
    }
}
