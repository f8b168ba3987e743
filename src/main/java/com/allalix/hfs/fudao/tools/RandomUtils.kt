/*
 * Produces random integers, lists of them and random enum constants from one shared Random.
 */
package com.allalix.hfs.fudao.tools

import java.util.ArrayList
import java.util.Random

object RandomUtils {
    private val random=Random()
    /**
     * group randomInt
     */
    fun randomOneToTen(): Int = randomInt()
    /**
     * The size comes from randomOneToTen, so the list has 1 to 10 elements, each also between 1
     * and 10.
     */
    fun randomList():List<Int>{
        return generateList(randomOneToTen())
    }
    /**
     * 生成[min, max]之间(包括min与max)的随机整数
     */
    fun randomInt(min: Int = 1, max:Int=10): Int = random.nextInt(max+1 - min) + min
    /**
     * 获取随机列表
     */
    private fun generateList(size: Int):List<Int>{
        val list=ArrayList<Int>(10)
        for (index in 1 .. size){
            list.add(randomOneToTen())
        }
        return list
    }

    /**
     * 随机返回枚举
     */
    inline fun <reified T>randomEnumConstant(): T {
        val enumArray= T::class.java.enumConstants!!
        // randomInt(0, size - 1) becomes nextInt(size), so an enum with three constants yields
        // index 0, 1 or 2.
        return enumArray[randomInt(0,enumArray.size -1)]
    }
}
