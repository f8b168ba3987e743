/*
 * Binds the load-more row of a lesson-plan detail list. The item's typeEntity is itself a
 * PackageDetailMultipleEntity: its type decides what a tap does, and its own typeEntity carries
 * the payload. Lesson feedback and curriculum planning each open a list screen. In portrait that
 * screen is an activity; otherwise a fragment is posted over RxBus for the host to show. Any other
 * type only shows a toast.
 */
package com.allalix.fudao.lessonplan.detail.provider

import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.gson.reflect.TypeToken
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.DeepCopyUtils
import com.allalix.fudao.lessonplan.feedback.LessonFeedbackActivity
import com.allalix.fudao.lessonplan.feedback.LessonFeedbackListFragment
import com.allalix.fudao.lessonplan.planlist.LessonPlanListActivity
import com.allalix.fudao.lessonplan.planlist.LessonPlanListDataHelper
import com.allalix.fudao.lessonplan.planlist.LessonPlanListFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanLoadMoreContainer
import com.allalix.hfs.fudao.datasource.event.PackageFeedbackListFragmentEvent
import com.allalix.hfs.fudao.datasource.event.PackagePlanListFragmentEvent
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailItemType
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.startActivity

/**
 * 课程计划详情中的加载更多
 */
class LoadMoreItemProvider : BaseItemProvider<PackageDetailMultipleEntity, BaseViewHolder>() {

    override fun viewType(): Int {
        return PackageDetailItemType.LOAD_MORE.type
    }

    override fun convert(helper: BaseViewHolder, data: PackageDetailMultipleEntity, position: Int) {
        bindLoadMore(helper, data, position)
    }

    override fun layout(): Int {
        return R.layout.item_package_load_more
    }

    fun bindLoadMore(helper: BaseViewHolder, data: PackageDetailMultipleEntity, position: Int) {
        val typeEntity = data.typeEntity
        // Items whose payload is not a nested entity get no click action from this bind.
        if (typeEntity is PackageDetailMultipleEntity) {
            val loadMore = helper.getView<TextView>(R.id.loadMoreTv)
            when (typeEntity.type) {
                PackageDetailItemType.LESSON_FEEDBACK -> {
                    //课程反馈
                    loadMore.onClick {
                        // The safe cast gives null when the payload is not a List, and that null
                        // is then passed on as the extra or bundle value.
                        val lessonFeedbackInfoList = typeEntity.typeEntity as? List<Parcelable>

                        if(mContext.isPortrait()) {
                            //Pad以外的客户端
                            mContext.startActivity<LessonFeedbackActivity>(
                                    "lesson_feedback_infos" to lessonFeedbackInfoList)
                        }else{
                            //Pad端
                            val listFragment = LessonFeedbackListFragment()
                            val bundle = Bundle()
                            // The fragment gets its list through its arguments bundle under
                            // lesson_feedback_info, while the activity extra uses
                            // lesson_feedback_infos.
                            bundle.putParcelableArrayList("lesson_feedback_info", lessonFeedbackInfoList as ArrayList<Parcelable>?)
                            listFragment.arguments = bundle
                            RxBus.post(PackageFeedbackListFragmentEvent(listFragment, "LessonFeedbackListFragment"))
                        }
                    }
                }
                PackageDetailItemType.CURRICULUM_PLANNING -> {
                    //课程规划
                    loadMore.onClick {
                        val packagePlanLoadMoreContainer = typeEntity.typeEntity as? PackagePlanLoadMoreContainer
                        // The Gson round trip yields an independent copy, so whatever the plan
                        // list screen does to the container in LessonPlanListDataHelper leaves the
                        // item bound here unchanged.
                        val packagePlanLoadMoreContainerJson = DeepCopyUtils.getGson().toJson(packagePlanLoadMoreContainer)
                        //通过Json序列化进行深拷贝
                        val packagePlanLoadMoreContainerCopy = DeepCopyUtils.getGson().fromJson<PackagePlanLoadMoreContainer>(packagePlanLoadMoreContainerJson, object : TypeToken<PackagePlanLoadMoreContainer>() {}.type)
                        // The copy is stored before navigating because neither the activity nor
                        // the fragment receives the data directly; both start with no extras or
                        // arguments.
                        LessonPlanListDataHelper.update(packagePlanLoadMoreContainerCopy)
                        if (mContext.isPortrait()) {
                            //Pad以外的客户端
                            mContext.startActivity<LessonPlanListActivity>()
                        } else {
                            //Pad端
                            RxBus.post(PackagePlanListFragmentEvent(LessonPlanListFragment(), "LessonPlanListFragment"))
                        }
                    }
                }
                else -> {
                    loadMore.onClick {
                        // Reached for any nested type other than the two above; the toast text
                        // says the type is unknown.
                        val toast = Toast.makeText(mContext, "未知类型", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }

        }
    }


}
