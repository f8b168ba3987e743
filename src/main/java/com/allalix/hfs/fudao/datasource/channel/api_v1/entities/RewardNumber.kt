package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * One tier, pairing the rank range minRank to maxRank with a count num.
 */
data class RewardNumber(
    val minRank: Int,//打赏人排名起点
    val maxRank: Int,//打赏人排名终点
    val num: Int//奖励/打赏 资源数量
)
