package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * A credit (学分) task of the growth centre: its name, rules, the credit it gave so far and, for
 * ranked tasks, the reward per rank band.
 */
data class CreditTask(
        val taskName: String = "",
        val description: String = "",
        val briefIntro: String = "",
        val credit: Int = 0,
        val rewardNum: List<RewardNumber>? = null
) : Serializable
