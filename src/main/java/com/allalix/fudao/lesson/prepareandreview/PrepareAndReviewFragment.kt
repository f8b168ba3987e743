/*
 * Builds a two-tab pager for preview or review content. onActivityCreated reads the video list,
 * card list and type from the arguments and sets the title bar text. It then fills titleList and
 * fragmentList with a video page and a knowledge-card page, attaches PrepareAndReviewAdapter to
 * serve those prebuilt lists, and links the tabs to the pager. The back icon pops the parent
 * fragment's child back stack if there is a parent, and otherwise uses the activity's back
 * handling.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_prepare_and_review.*

class PrepareAndReviewFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prepare_and_review, container, false)
    }

    // The inner adapter indexes this list by page position, so it must stay the same length as
    // fragmentList.
    val titleList = arrayListOf("预习视频", "预习知识卡片")
    val fragmentList: ArrayList<Fragment> = ArrayList(2)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there is a parent fragment, only its child back stack is popped and the lambda
        // returns early. With no parent, the activity's back press runs.
        yxTitlebar.leftIconView.onClick {
            parentFragment?.childFragmentManager?.let {
                it.popBackStack()
                return@onClick
            }
            requireActivity().onBackPressed()
        }
        val videoList = arguments?.getParcelableArrayList<PrepareAndReviewVideo>(VIDEO_PARAM)
        val cardList = arguments?.getParcelableArrayList<PrepareAndReviewCard>(CARD_PARAM)
        val type = arguments?.getString(TYPE_PARAM)
        // Any type other than "preview" or "review" leaves fragmentList empty, so the pager shows
        // no pages.
        if (type=="preview"){
            yxTitlebar.titleView.text = "预习"
            titleList.clear()
            titleList.add("预习视频")
            titleList.add("预习知识卡片")
            fragmentList.clear()
            // The videos go in the prepare slot with an empty review list. "prepare_video" matches
            // the key that LessonDetailVideoFragment compares against, so that page shows these
            // videos.
            fragmentList.add(LessonDetailVideoFragment.newInstance(videoList?:ArrayList(), ArrayList(), "prepare_video"))
            fragmentList.add(KnowledgeCardFragment.newInstance(cardList?:ArrayList(), ArrayList(), "prepare_card"))
        }else if (type=="review"){
            yxTitlebar.titleView.text = "复习"
            titleList.clear()
            titleList.add("复习视频")
            titleList.add("复习知识卡片")
            fragmentList.clear()
            // Review swaps the slots: the videos go in the second list, and "review_video" selects
            // them.
            fragmentList.add(LessonDetailVideoFragment.newInstance(ArrayList(),videoList?:ArrayList(), "review_video"))
            fragmentList.add(KnowledgeCardFragment.newInstance(ArrayList(),cardList?:ArrayList(), "review_card"))
        }

        // The adapter is created only after fragmentList is filled, and the tabs take their text
        // from getPageTitle.
        viewPager.adapter = PrepareAndReviewAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
    }

    inner class PrepareAndReviewAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the instance built in onActivityCreated. FragmentPagerAdapter calls this only
         * when the child manager holds no fragment for that position yet.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
                videos: ArrayList<PrepareAndReviewVideo>,
                cards: ArrayList<PrepareAndReviewCard>,
                type:String
        ): PrepareAndReviewFragment {
            val fragment = PrepareAndReviewFragment()
            val args = Bundle()
            args.putParcelableArrayList(VIDEO_PARAM, videos)
            args.putParcelableArrayList(CARD_PARAM, cards)
            args.putString(TYPE_PARAM,type)
            fragment.arguments = args
            return fragment
        }

        private const val VIDEO_PARAM = "param_video"
        private const val CARD_PARAM = "param_card"
        private const val TYPE_PARAM = "param_type"
    }

}
