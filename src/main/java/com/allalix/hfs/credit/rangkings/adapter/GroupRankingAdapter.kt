/*
 * Shows a group leaderboard in a RecyclerView, with the current user's own entry pinned as the
 * first row. setRankingData supplies the data. It stores the range and time filters, numbers each
 * entry by its list position, moves or creates the user's entry at index 0, and hands the list to
 * the base adapter. onBindViewHolder then reads the stored filters, treats position 0 as the
 * user's row, hides every avatar and labels each row with its class or school.
 */
package com.allalix.hfs.credit.rangkings.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.hfs.base.BaseRecyclerAdapter
import com.allalix.hfs.credit.CreditPref
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.credit.R
import com.allalix.hfs.credit.rangkings.eumes.RangeType
import com.allalix.hfs.credit.rangkings.eumes.TimeType
import com.allalix.utils.ListUtils
import com.allalix.yxrequest.tasks.entity.Rankings
import kotlinx.android.synthetic.main.item_my_ranking.view.*

class GroupRankingAdapter(context: Context?) : BaseRecyclerAdapter<Rankings.RankingList, GroupRankingAdapter.MyViewHolder>(context) {
    // These defaults are used for binding until setRankingData replaces them.
    private var rangeType = RangeType.SCHOOL
    private var timeType = TimeType.WEEK

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankIv = itemView.rankIv
        val rankTv = itemView.rankTv
        val avatarIv = itemView.avatarIv
        val taskTv = itemView.taskTv
        val rightPointLy = itemView.rightPointLy
        val pointsTv = itemView.pointsTv
        val nameTopTv = itemView.nameTopTv
        val nameBottomTv = itemView.nameBottomTv
    }

    // Ranks 1 to 3 get their own icons. Ranks 4 to 9 show as zero-padded text, so rank 7 shows
    // "07", and ranks 10 to 10000 show as plain text. Zero, negative or larger values fall through
    // to the rank_icon_wsb image. Both views are reset first so a recycled holder does not keep
    // the previous row's visibility.
    private fun bindRank(holder: MyViewHolder, rank: Int) {
        holder.rankIv.visibility = View.VISIBLE
        holder.rankTv.visibility = View.GONE
        if (rank == 1) {
            holder.rankIv.setImageResource(R.drawable.rank_icon_01)
        } else if (rank == 2) {
            holder.rankIv.setImageResource(R.drawable.rank_icon_02)
        } else if (rank == 3) {
            holder.rankIv.setImageResource(R.drawable.rank_icon_03)
        } else if (rank in 1..10000) {
            if (1 <= rank && 9 >= rank) {
                holder.rankIv.visibility = View.GONE
                holder.rankTv.visibility = View.VISIBLE
                holder.rankTv.text = "0$rank"
            } else {
                holder.rankIv.visibility = View.GONE
                holder.rankTv.visibility = View.VISIBLE
                holder.rankTv.text = "$rank"
            }
        } else {
            holder.rankIv.setImageResource(R.drawable.rank_icon_wsb)
        }
    }

    /**
     * 设置排行榜数据
     * 需要在记录结获取用户自己的排行
     * 与其他人数据进行整合
     *
     * @param myRank 用户排名
     */
    fun setRankingData(myRank: Rankings, range: RangeType, time: TimeType) {
        rangeType = range
        timeType = time
        // The list inside myRank is changed in place: each entry is renumbered and the list is
        // reordered.
        val rankList = myRank.rankingList
        if (ListUtils.isEmpty(rankList)) {
            setData(rankList)
            return
        }
        // Places come purely from list order, overwriting any rankingPlace the entries already
        // carry.
        rankList.forEachIndexed { index: Int, rankingList: Rankings.RankingList ->
            rankingList.rankingPlace = index + 1
        }
        // Example: place 5 in a 20-entry list removes the entry at index 4 and reinserts it at
        // index 0. The list still holds 20 rows, and places 1 to 4 each shift down one row. Place
        // 1 needs no move.
        if (myRank.rankingPlace > 0 && myRank.rankingPlace <= rankList.size) {
            if (myRank.rankingPlace != 1) {
                rankList.add(0,
                        rankList.removeAt(myRank.rankingPlace - 1))
            }
        } else {
            // 如果 rank 不在列表范围内 则需要自己添加一条数据.
            val user = Rankings.RankingList()
            user.avatar = UserInfoSPCache.getAvatar()
            user.nickName = UserInfoSPCache.getNickname()
            user.realName = CreditPref.getStudentDisplayName()
            user.rankingPlace = myRank.rankingPlace
            // Joined with an underscore, so grade "3" and class "2" give "3_2".
            user.className = "${myRank.gradeName}_${myRank.className}"
            user.schoolName = myRank.schoolName
            user.pointsNumber = myRank.pointsNumber
            rankList.add(0, user)
        }
        setData(rankList)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_my_ranking, viewGroup, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val rankBean = getData()[position]
        bindRank(holder, rankBean.rankingPlace)

        // 隐藏头像
        holder.avatarIv.visibility = View.GONE
        // Row 0 holds the user's entry placed there by setRankingData, so it shows points under
        // the name instead of in the right-hand block.
        if (position == 0) {
            // 如果是自己，则单独一条
            holder.rightPointLy.visibility = View.GONE
            holder.nameBottomTv.visibility = View.VISIBLE
            // Only the weekly board gets the "上周" prefix; other time types show the points with no
            // prefix.
            val month = if (timeType == TimeType.WEEK) "上周" else ""
            holder.nameBottomTv.text = "${month}获得积分 ${rankBean.pointsNumber}"
            // maxLines is set on both branches because holders are reused between row 0 and other
            // rows.
            holder.nameTopTv.maxLines = 1
        } else {
            holder.rightPointLy.visibility = View.VISIBLE
            holder.nameBottomTv.visibility = View.GONE
            holder.pointsTv.text = "${rankBean.pointsNumber}"
            holder.nameTopTv.maxLines = 2
        }

        // 区域选择
        holder.nameTopTv.text = when (rangeType) {
            // Range types other than SCHOOL and COUNTRY leave the top label empty.
            RangeType.SCHOOL -> "班级：${rankBean.className}"
            RangeType.COUNTRY -> rankBean.schoolName
            else -> ""
        }
    }
}
