/*
 * Turns the order endpoints of OrderService and OrderV2Service into the shapes the screens use:
 * paged lists of orders, consumptions and after-sale entries, an order detail expanded into a list
 * of OrderMultipleEntity rows tagged with integers, and label/value rows of RecordDetailData for a
 * single period record. Most public methods start a service Flowable, normalise or filter it
 * through HfsResult with filterLoadMore or filterMap, and then map the payload. getRecordDetails
 * routes an integer record type to a private builder, and most builders fetch one record and
 * flatten it into rows. The list helpers join items with "、", and most timestamps are formatted
 * with toFormat, showing "-" when the value is 0. Apart from the two services there is no state,
 * so calls can run in any order.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.OrderService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageLevelDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LevelInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PayThroughDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Payment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Period
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodBack
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodChange
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordDetailData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingGradeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TextEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ApplyRefund
import com.allalix.hfs.fudao.datasource.channel.api_v2.OrderV2Service
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderBasicInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderChangeAfterSaleInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderDetailInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderMultipleEntity
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderRefundAfterSaleInfo
import com.allalix.hfs.fudao.extensions.common.absInt
import com.allalix.hfs.fudao.extensions.domain.formatCentsAsYuan
import com.allalix.hfs.fudao.extensions.domain.toFormat

import io.reactivex.Flowable

import java.util.Date

import kotlin.math.abs

import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The services default to instances resolved through getLateInitKodein().direct when the
 * constructor gets no arguments, so resolution happens when the repository is built.
 */
class OrderRepository(
        private val orderService: OrderService = getLateInitKodein().direct.instance(),
        private val orderV2Service: OrderV2Service = getLateInitKodein().direct.instance()
) : OrderDataSource {


    /**
     * Each page request goes through nextPage with the start offset and size that Pagination
     * supplies; the 20 passed to the constructor is what this subclass hands over.
     */
    override fun getOrders(): Pagination<Order> {
        return object : Pagination<Order>(20) {
            override fun nextPage(start: Int, size: Int): Flowable<List<Order>> {
                // Every order on a successful page is stamped with the response's "timestamp"
                // header as serviceMills, or 0 when the header is missing, before the raw Response
                // is re-wrapped.
                return orderService.getOrderList(start, size)
                        .map { it.apply { if (isSuccessful && body()?.data != null) body()!!.data!!.forEach { it.serviceMills = headers()["timestamp"]?.toLong() ?: 0L } } }
                        .map {
                            // A missing body becomes code -1 with an empty message and null data,
                            // so filterLoadMore always receives an HfsResult. A page whose data is
                            // null is mapped to an empty list.
                            HfsResult(it.body()?.code ?: -1, it.body()?.msg ?: "", it.body()?.data)
                        }.filterLoadMore().map { it.data ?: emptyList() }
            }
        }
    }

    /**
     * Produces the order detail together with the ordered row list for it. The rows always start
     * with tag 0 (basic info), then the goods rows, then one order-info row, then at most one
     * after-sale row chosen by status. If data is null, the pair holds a default OrderDetail and
     * an empty list.
     */
    override fun getOrderDetailWithEntities(id: String): Flowable<HfsResult<Pair<OrderDetail, List<OrderMultipleEntity>>>> {
        return orderV2Service.getOrderDetail(id)
                .map { it.apply { if (isSuccessful && body()?.data != null) body()!!.data!!.serviceMills = headers()["timestamp"]?.toLong() ?: 0L } }
                .map {
                    HfsResult(it.body()?.code ?: -1, it.body()?.msg ?: "", it.body()?.data)
                }
                .filterMap(Pair(OrderDetail(), emptyList())) { hfsRet ->
                    val entities = mutableListOf<OrderMultipleEntity>().apply {
                        // Every row below reads its fields from the detail through this apply
                        // receiver, so name, no, payments and the rest come from hfsRet.data.
                        hfsRet.data?.apply {
                            add(OrderMultipleEntity(0, OrderBasicInfo(name, periods, status, expireTime, serviceMills)))
                            // Orders whose source is "change" get only their first goods item,
                            // flagged as a replacement, followed by a tag 5 row that also carries
                            // the original name and number.
                            if (source == "change") {
                                if (goodsInfos.isNotEmpty()) {
                                    // The flag is set on the goods object itself, so the
                                    // OrderDetail returned in the pair shows isReplacement as true
                                    // as well.
                                    add(OrderMultipleEntity(1, goodsInfos[0].apply {
                                        isReplacement = true
                                    }))
                                }
                                add(OrderMultipleEntity(5, OrderDetailInfo(true, no, name, createTime, originAmount, payments = payments,originalName = originalName,originalNo = originalNo).apply { records = expireRecords }))
                            } else {
                                // Goods rows are tagged by position. Example: 4 items give tags 2,
                                // 3, 3, 4, and 2 items give 2 and 4. A single item gets tag 1, and
                                // no goods add no row.
                                if (goodsInfos.size >= 3) {
                                    val maxIndex = goodsInfos.size - 1
                                    goodsInfos.forEachIndexed { index, info ->
                                        if (index == 0) {
                                            add(OrderMultipleEntity(2, info))
                                        } else if (index == maxIndex) {
                                            add(OrderMultipleEntity(4, info))
                                        } else {
                                            add(OrderMultipleEntity(3, info))
                                        }
                                    }
                                } else if (goodsInfos.size == 2) {
                                    add(OrderMultipleEntity(2, goodsInfos[0]))
                                    add(OrderMultipleEntity(4, goodsInfos[1]))
                                } else if (goodsInfos.size == 1) {
                                    add(OrderMultipleEntity(1, goodsInfos[0]))
                                }
                                //转课
                                if (source == "transform") {
                                    // For "transform" orders the amounts of every discount are
                                    // summed whatever their type. Example: discounts of 500 and
                                    // 300 give 800, which goes into the tag 9 row.
                                    var pay = 0
                                    discounts.forEach {
                                        pay += it.amount
                                    }
                                    add(OrderMultipleEntity(9,
                                            OrderDetailInfo(false, no, name, createTime, originAmount, pay, payments = payments)
                                                    .apply { records = expireRecords }))
                                } else {
                                    //普通订单
                                    val discountPeriodSp = StringBuilder()
                                    // Only "total_discount" amounts add to the discount. Each
                                    // "reward_for_gift" adds a "赠送" phrase with period, level text
                                    // and "课时", and the phrases are separated by "、". Any other
                                    // discount type is ignored.
                                    var discount = 0
                                    discounts.forEach {
                                        when (it.type) {
                                            "total_discount" -> discount += it.amount
                                            "reward_for_gift" -> {
                                                // The separator goes in only before the second and
                                                // later gifts, so one gift gives no leading or
                                                // trailing "、".
                                                if (discountPeriodSp.isNotEmpty()) {
                                                    discountPeriodSp.append("、")
                                                }
                                                discountPeriodSp.append("赠送")
                                                discountPeriodSp.append(it.period)
                                                discountPeriodSp.append(ClassPackageLevelDef.levelText(it.level))
                                                discountPeriodSp.append("课时")
                                            }
                                        }
                                    }
                                    // The discount sum and the gift text (empty when there are no
                                    // gifts) both go into the tag 6 row.
                                    add(OrderMultipleEntity(6, OrderDetailInfo(false, no, name, createTime, originAmount, discount, discountPeriodSp.toString(), payments = payments)
                                            .apply { records = expireRecords }))
                                }
                            }

                            // These two checks are independent of source, so a "change" or
                            // "transform" order with status 2 or 3 still gets the matching tag 7
                            // or tag 8 row.
                            if (status == 2) {
                                add(OrderMultipleEntity(7, OrderRefundAfterSaleInfo(no, applyTime, applier, periods, backPeriodInfos, isWhole, toWay).apply { records = expireRecords }))
                            }
                            if (status == 3) {
                                add(OrderMultipleEntity(8, OrderChangeAfterSaleInfo(no, applyTime, applier, periods, type, fromLevel, toLevel, fromCount, toCount, amount)))
                            }
                        }
                    }
                    // hfsRet.data is returned as the first element, including the goods item
                    // modified above.
                    Pair(hfsRet.data ?: OrderDetail(), entities)
                }
    }

    /**
     * Consumption pages request 10 rows each.
     */
    override fun getOrderConsumes(id: String): Pagination<OrderConsume> {
        return object : Pagination<OrderConsume>(10) {
            override fun nextPage(start: Int, size: Int): Flowable<List<OrderConsume>> {
                return orderService.getOrderConsumeList(id, start, size)
                        .filterLoadMore().map { hfsResult ->
                            if (hfsResult.data.isNullOrEmpty()) {
                                emptyList()
                            } else {
                                hfsResult.data?.onEach {
                                    it.apply { orderId = id }
                                }
                            }
                        }
            }
        }
    }

    /**
     * Chooses a row builder by record type. Types 204 and 205 are built locally from the consume
     * argument without a request. secondId is used only by the arrange and transfer builders, and
     * isFromOrder only by transfer. Any unknown type gives an immediate result with code 0 and no
     * rows.
     */
    override fun getRecordDetails(type: Int, id: String, secondId: String?, isFromOrder: Boolean, upgradedType: String, consume: OrderConsume?): Flowable<HfsResult<List<RecordDetailData>>> {
        // This check comes before the type switch, so an "upgrade6040" record ignores type, id and
        // consume entirely.
        if (upgradedType == "upgrade6040") {
            return upgrade6040Detail()
        }
        return when (type) {
            204 -> buildConsumeRecords(consume)
            205 -> buildConsumeRecords(consume)
            206 -> transferDetail(id, secondId, isFromOrder)
            207 -> transferDetail(id, secondId, isFromOrder)
            300 -> backDetail(id)
            301 -> arrangeExceptionDetail(id, secondId)
            400 -> arrangeDetail(id, secondId)
            401 -> refundDetail(id)
            402 -> changeDetail(id)
            403 -> changeDetail(id)
            404 -> changeDetail(id)
            405 -> changeDetail(id)
            406 -> changeDetail(id)
            407 -> changeDetail(id)
            else -> Flowable.just(HfsResult(0, "", emptyList()))
        }
    }

    /**
     * 生成消课记录
     */
    private fun buildConsumeRecords(consume: OrderConsume?): Flowable<HfsResult<List<RecordDetailData>>> {
        // A null consume leaves the list empty, but the result still has code 0.
        val list = mutableListOf<RecordDetailData>()
        consume?.apply {
            // The count shown is the signed sum of the level amounts. Example: amounts 2 and 3
            // show "5".
            list.add(RecordDetailData(TextEntity("课时数量"), TextEntity(sumLevelAmount(levelInfos).toString())))
            list.add(RecordDetailData(TextEntity("生成时间"), TextEntity(if (createTime == 0L) "-" else Date(createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
        }
        return Flowable.just(HfsResult(0, "", list))
    }

    /**
     * 计算总数
     */
    private fun sumLevelAmount(levels: List<LevelInfo>): Int {
        // An empty list gives 0. Amounts are added as they are, with no absolute value, unlike
        // buildLevelInfoText.
        var count = 0
        levels.forEach {
            count += it.amount
        }
        return count
    }

    /**
     * 获取排课记录
     */
    private fun arrangeDetail(id: String, arrangeId: String?): Flowable<HfsResult<List<RecordDetailData>>> {
        // Produces five rows: teacher with the subject name in brackets, real start and end times,
        // the duration from formatDuration, and the raw levelInfo text. Null data gives no rows.
        return orderService.getPeriodArrange(id, arrangeId).filterMap(ArrayList()) { hfsResult ->
            mutableListOf<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    // The subject value goes through parser2TypeDef and then parseMsg to become
                    // display text.
                    add(RecordDetailData(TextEntity("授课老师"), TextEntity("${teacher}老师(${SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(subject))})")))
                    add(RecordDetailData(TextEntity("开始上课"), TextEntity(if (realStartTime == 0L) "-" else Date(realStartTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                    add(RecordDetailData(TextEntity("结束上课"), TextEntity(if (realEndTime == 0L) "-" else Date(realEndTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                    add(RecordDetailData(TextEntity("上课时长"), TextEntity(formatDuration(duration))))
                    add(RecordDetailData(TextEntity("上课课时"), TextEntity(levelInfo)))
                }
            }
        }
    }

    /**
     * 获取排课异常记录
     */
    private fun arrangeExceptionDetail(id: String, arrangeId: String?): Flowable<HfsResult<List<RecordDetailData>>> {
        // Reads the same getPeriodArrange record as arrangeDetail but shows only count, teacher
        // and creation time.
        return orderService.getPeriodArrange(id, arrangeId).filterMap(ArrayList()) { hfsResult ->
            mutableListOf<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    add(RecordDetailData(TextEntity("课时数量"), TextEntity(periodAmount.toString())))
                    add(RecordDetailData(TextEntity("上课老师"), TextEntity("${teacher}老师")))
                    add(RecordDetailData(TextEntity("生成时间"), TextEntity(if (createTime == 0L) "-" else Date(createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                }
            }
        }
    }

    /**
     * 格式化时间
     */
    private fun formatDuration(mills: Long): String {
        // Truncating division splits the milliseconds. Example: 3,725,000 gives 3725 seconds, hour
        // 1, minutes 2, second 5, which shows "1小时2分5秒". 125,000 gives "2分5秒", and 999 gives "0秒".
        val seconds = mills / 1000
        val hour = seconds / 3600
        val minutes = seconds % 3600 / 60
        val second = seconds % 60
        // A negative duration shows "未知" no matter what the computed parts are.
        return if (mills < 0L) "未知" else when {
            hour >= 1 -> "$hour"+"小时$minutes"+"分$second"+"秒"
            minutes >= 1 -> "$minutes"+"分$second"+"秒"
            else -> "$second"+"秒"
        }
    }

    /**
     * 获取课时返还记录
     */
    private fun backDetail(id: String): Flowable<HfsResult<List<RecordDetailData>>> {
        // Produces seven rows. The first repeats course time, returned periods and teacher in one
        // sentence through formatBackPeriodDesc. The course time row prints the start date and
        // time followed only by the end clock time.
        return orderService.getPeriodBack(id).filterMap(ArrayList()) { hfsResult ->
            mutableListOf<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    add(RecordDetailData(TextEntity("课时返还"), TextEntity(formatBackPeriodDesc(this))))
                    add(RecordDetailData(TextEntity("排课时间"), TextEntity(if (createTime == 0L) "-" else Date(createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                    add(RecordDetailData(TextEntity("课程时间"), TextEntity("${Date(startTime).toFormat("yyyy-MM-dd HH:mm")}~${Date(endTime).toFormat("HH:mm")}")))
                    add(RecordDetailData(TextEntity("排课课时"), TextEntity(periodInfo)))
                    add(RecordDetailData(TextEntity("授课老师"), TextEntity("${teacher}老师(${SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(subject))})")))
                    add(RecordDetailData(TextEntity("返还课时"), TextEntity(backPeriodInfo)))
                    add(RecordDetailData(TextEntity("返还时间"), TextEntity(if (backTime == 0L) "-" else Date(backTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                }
            }
        }
    }

    /**
     * 获取课时变化
     */
    private fun changeDetail(id: String): Flowable<HfsResult<List<RecordDetailData>>> {
        // The branch is chosen by the type in the response, not by the type passed to
        // getRecordDetails. A type other than 402 to 407 gives an empty list.
        return orderService.getPeriodChange(id).filterMap(ArrayList()) { hfsResult ->
            ArrayList<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    when (type) {
                        402, 403 -> {
                            addAll(buildChangeRecords(this))
                        }
                        406, 407 -> {
                            addAll(buildExchangeRecords(this))
                        }
                        404, 405 -> {
                            addAll(buildChangeRecords(this))
                        }
                    }
                }
            }
        }
    }

    /**
     * 课时增减记录
     */
    private fun buildChangeRecords(change: PeriodChange): ArrayList<RecordDetailData> {
        // Only the first row's label and verb depend on type: upgrade for 402/403 and downgrade
        // for 404/405. Any other type skips that row but still gets the rest.
        val list = arrayListOf<RecordDetailData>()
        when (change.type) {
            402, 403 -> {
                // Counts are shown with abs, so the server's sign is dropped. Example: fromCount
                // -2 and toCount 3 show "2<level>课时升级为3<level>课时".
                list.add(RecordDetailData(TextEntity("课时升级"), TextEntity(abs(change.fromCount).toString() + ClassPackageLevelDef.levelText(change.fromLevel) + "课时升级为" + abs(change.toCount).toString() + ClassPackageLevelDef.levelText(change.toLevel) + "课时")))
            }
            404, 405 -> {
                list.add(RecordDetailData(TextEntity("课时降级"), TextEntity(abs(change.fromCount).toString() + ClassPackageLevelDef.levelText(change.fromLevel) + "课时降级为" + abs(change.toCount).toString() + ClassPackageLevelDef.levelText(change.toLevel) + "课时")))
            }
        }
        list.add(RecordDetailData(TextEntity("原订单编号"), TextEntity(change.preOrderNo)))
        list.add(RecordDetailData(TextEntity("原订单"), TextEntity("减少" + abs(change.fromCount).toString() + ClassPackageLevelDef.levelText(change.fromLevel) + "课时")))
        list.add(RecordDetailData(TextEntity("新订单编号"), TextEntity(change.orderNo)))
        list.add(RecordDetailData(TextEntity("新订单"), TextEntity("增加" + abs(change.toCount).toString() + ClassPackageLevelDef.levelText(change.toLevel) + "课时")))
        list.add(RecordDetailData(TextEntity("学生年级"), TextEntity(GradeDef.parseMsg(change.grade))))
        list.add(RecordDetailData(TextEntity("辅导阶段"), TextEntity(TeachingGradeDef.text( change.fdStage))))
        // A positive amount is a price difference paid, listed with its payments and updateTime.
        // Zero or negative goes to the refund branch, so an amount of 0 shows a refund of the
        // formatted 0 value.
        if (change.amount > 0) {
            list.add(RecordDetailData(TextEntity("补差价金额"), TextEntity("￥" + formatCentsAsYuan(abs(change.amount)), 1)))
            list.add(RecordDetailData(TextEntity("支付方式"), TextEntity(buildPaymentText(0, change.payment))))
            list.add(RecordDetailData(TextEntity("支付时间"), TextEntity(if (change.updateTime == 0L) "-" else Date(change.updateTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
        } else {
            list.add(RecordDetailData(TextEntity("退款金额"), TextEntity("￥" + formatCentsAsYuan(abs(change.amount)), 1)))
            // refundChannel is parsed to a PayThroughDef and shown as its return way after "退款到".
            list.add(RecordDetailData(TextEntity("退款方式"), TextEntity("退款到" + PayThroughDef.asReturnWay(PayThroughDef.parse2PayThroughDef(change.refundChannel)))))
            list.add(RecordDetailData(TextEntity("退款时间"), TextEntity(if (change.updateTime == 0L) "-" else Date(change.updateTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
        }
        return list
    }

    /**
     * 课时置换记录
     */
    private fun buildExchangeRecords(change: PeriodChange): ArrayList<RecordDetailData> {
        // Unlike buildChangeRecords, the operator and operation time appear only when amount is 0
        // or less, and the paid branch uses paymentTime rather than updateTime.
        val list = arrayListOf<RecordDetailData>()
        list.add(RecordDetailData(TextEntity("课时置换"), TextEntity(abs(change.fromCount).toString() + ClassPackageLevelDef.levelText(change.fromLevel) + "课时置换为" + abs(change.toCount).toString() + ClassPackageLevelDef.levelText(change.toLevel) + "课时")))
        if (change.amount <= 0) {
            list.add(RecordDetailData(TextEntity("操作时间"), TextEntity(if (change.createTime == 0L) "-" else Date(change.createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
            list.add(RecordDetailData(TextEntity("操作人"), TextEntity(change.creator)))
        }
        list.add(RecordDetailData(TextEntity("原订单编号"), TextEntity(change.preOrderNo)))
        list.add(RecordDetailData(TextEntity("原订单"), TextEntity("减少" + abs(change.fromCount).toString() + ClassPackageLevelDef.levelText(change.fromLevel) + "课时")))
        list.add(RecordDetailData(TextEntity("新订单编号"), TextEntity(change.orderNo)))
        list.add(RecordDetailData(TextEntity("新订单"), TextEntity("增加" + abs(change.toCount).toString() + ClassPackageLevelDef.levelText(change.toLevel) + "课时")))
        if (change.amount > 0) {
            list.add(RecordDetailData(TextEntity("补差价金额"), TextEntity("￥" + formatCentsAsYuan(abs(change.amount)), 1)))
            list.add(RecordDetailData(TextEntity("支付方式"), TextEntity(buildPaymentText(0, change.payment))))
            list.add(RecordDetailData(TextEntity("支付时间"), TextEntity(if (change.paymentTime == 0L) "-" else Date(change.paymentTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
        } else {
            list.add(RecordDetailData(TextEntity("退款金额"), TextEntity("￥" + formatCentsAsYuan(abs(change.amount)), 1)))
            list.add(RecordDetailData(TextEntity("退款方式"), TextEntity("退款到" + PayThroughDef.asReturnWay(PayThroughDef.parse2PayThroughDef(change.refundChannel)))))
            list.add(RecordDetailData(TextEntity("退款时间"), TextEntity(if (change.updateTime == 0L) "-" else Date(change.updateTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
        }
        return list
    }

    /**
     * 退课记录
     */
    private fun refundDetail(orderId: String): Flowable<HfsResult<List<RecordDetailData>>> {
        // Produces two rows: the refunded period text and the operation time.
        return orderService.getPeriodRefund(orderId).filterMap(ArrayList()) { hfsResult ->
            mutableListOf<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    add(RecordDetailData(TextEntity("退课时"), TextEntity(refundLevelInfo)))
                    add(RecordDetailData(TextEntity("操作时间"), TextEntity(if (createTime == 0L) "-" else Date(createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                }
            }
        }
    }

    /**
     * 获取转移记录
     */
    private fun transferDetail(id: String, transOrderId: String?, isFrom: Boolean): Flowable<HfsResult<List<RecordDetailData>>> {
        // The first three rows are always present. The type in the response adds the order and
        // account rows: 206 and 207 share four rows, and 206 adds one more for the new account.
        // Both the "减少" and "增加" texts are built from fromLevelInfo.
        return orderService.getPeriodTransfer(id, transOrderId, isFrom).filterMap(ArrayList()) { hfsResult ->
            mutableListOf<RecordDetailData>().apply {
                hfsResult.data?.apply {
                    add(RecordDetailData(TextEntity("账号课时转移"), TextEntity(buildLevelInfoText(fromLevelInfo))))
                    add(RecordDetailData(TextEntity("操作时间"), TextEntity(if (createTime == 0L) "-" else Date(createTime).toFormat("yyyy-MM-dd HH:mm:ss"))))
                    add(RecordDetailData(TextEntity("操作人"), TextEntity(creatorName)))
                    if (type == 207) {
                        add(RecordDetailData(TextEntity("被转移订单编号"), TextEntity(joinOrderNos(fromOrderNos))))
                        add(RecordDetailData(TextEntity("被转移订单"), TextEntity("减少${buildLevelInfoText(fromLevelInfo)}")))
                        add(RecordDetailData(TextEntity("原账号"), TextEntity(fromUser)))
                        add(RecordDetailData(TextEntity("新账号"), TextEntity(toUser)))
                    } else if (type == 206) {
                        add(RecordDetailData(TextEntity("被转移订单编号"), TextEntity(joinOrderNos(fromOrderNos))))
                        add(RecordDetailData(TextEntity("被转移订单"), TextEntity("减少${buildLevelInfoText(fromLevelInfo)}")))
                        add(RecordDetailData(TextEntity("原账号"), TextEntity(fromUser)))
                        add(RecordDetailData(TextEntity("新账号"), TextEntity(toUser)))
                        add(RecordDetailData(TextEntity("新账号课时"), TextEntity("增加${buildLevelInfoText(fromLevelInfo)}")))
                    }
                }
            }
        }
    }

    /**
     * 6040
     */
    private fun upgrade6040Detail(): Flowable<HfsResult<List<RecordDetailData>>> {
        // Produces twelve fixed rows with before and after counts for the total, basic, senior,
        // VIP and other periods, a fixed explanation that one lesson changed from 45 to 40
        // minutes, and the change time.
        return orderService.getUpgraded6040Detail().filterMap(ArrayList()) {
            mutableListOf<RecordDetailData>().apply {
                it.data?.apply {
                    add(RecordDetailData(TextEntity("原剩余总课时"), TextEntity("${total_from}课时")))
                    add(RecordDetailData(TextEntity("变更后剩余课时"), TextEntity("${total_to}课时")))
                    add(RecordDetailData(TextEntity("原基础课时"), TextEntity("${basic_from}课时")))
                    add(RecordDetailData(TextEntity("变更后基础课时"), TextEntity("${basic_to}课时")))
                    add(RecordDetailData(TextEntity("原高级课时"), TextEntity("${senior_from}课时")))
                    add(RecordDetailData(TextEntity("变更后高级课时"), TextEntity("${senior_to}课时")))
                    add(RecordDetailData(TextEntity("原ＶＩＰ课时"), TextEntity("${vip_from}课时")))
                    add(RecordDetailData(TextEntity("变更后ＶＩＰ课时"), TextEntity("${vip_to}课时")))
                    add(RecordDetailData(TextEntity("原其他课时"), TextEntity("${other_from}课时")))
                    add(RecordDetailData(TextEntity("变更后其他课时"), TextEntity("${other_to}课时")))
                    add(RecordDetailData(TextEntity("变更说明"), TextEntity("单节课课时由45分钟调整为40分钟")))
                    add(RecordDetailData(TextEntity("变更时间"), TextEntity(if (time == 0L) "-" else Date(time).toFormat("yyyy-MM-dd HH:mm:ss"))))
                }
            }
        }
    }

    override fun applyRefund(id: String, applyRefund: ApplyRefund): Flowable<HfsResult<Any>> {
        // When the response has no data, a plain Any() is returned in its place.
        return orderService.applyRefund(id, applyRefund).filterMap(false) { it.data ?: Any() }
    }

    override fun getAfterSaleEntities(): Pagination<AfterSaleEntity> {
        return object : Pagination<AfterSaleEntity>(20) {
            override fun nextPage(start: Int, size: Int): Flowable<List<AfterSaleEntity>> {
                // A null page becomes an empty list, as in getOrders, but without re-wrapping or
                // header stamping.
                return orderService.getAfterSaleList(start, size).filterLoadMore().map { it.data ?: emptyList() }
            }
        }
    }

    override fun getAfterSaleDetail(id: String): Flowable<HfsResult<AfterSaleDetail>> {
        // A null payload is replaced with a default AfterSaleDetail.
        return orderService.getAfterSaleDetail(id).filterMap { it.data ?: AfterSaleDetail() }
    }

    override fun getOrderDetail(paymentId: String): Flowable<HfsResult<OrderDetail>> {
        // Returned as-is, with no header stamping or re-wrapping, unlike getOrderDetailWithEntities.
        return orderService.getOrderByPaymentId(paymentId)
    }

    /**
     * 支付金额
     */
    private fun buildPaymentText(type: Int, items: List<Payment>): String {
        // Type 0 gives "<channel>支付￥<amount>" per payment, and type 1 gives "退还到<way>￥<amount>".
        // Entries are joined by "、" and amounts go through abs and formatCentsAsYuan. Any other
        // type, or an empty list, gives "". Example: two payments give "A支付￥x、B支付￥y".
        var text = ""
        when (type) {
            0 -> {
                for (i in 0 until items.size) {
                    text += if (i < items.size - 1) {
                        PayThroughDef.toPayString(PayThroughDef.parse2PayThroughDef(items[i].through)) + "支付￥" + formatCentsAsYuan(abs(items[i].amount)) + "、"
                    } else {
                        PayThroughDef.toPayString(PayThroughDef.parse2PayThroughDef(items[i].through)) + "支付￥" + formatCentsAsYuan(abs(items[i].amount))
                    }
                }
            }
            1 -> {
                for (i in 0 until items.size) {
                    text += if (i < items.size - 1) "退还到" + PayThroughDef.asReturnWay(PayThroughDef.parse2PayThroughDef(items[i].through)) + "￥" + formatCentsAsYuan(abs(items[i].amount)) + "、"
                    else "退还到" + PayThroughDef.asReturnWay(PayThroughDef.parse2PayThroughDef(items[i].through)) + "￥" + formatCentsAsYuan(abs(items[i].amount))
                }
            }
        }
        return text
    }

    /**
     * 生成课时信息
     */
    private fun buildLevelInfoText(items: List<LevelInfo>): String {
        // Each level is shown as its absolute amount, then the level text, then "课时", joined by
        // "、". An empty list gives "".
        var text = ""
        for (i in 0 until items.size) {
            text += if (i < items.size - 1) {
                "${items[i].amount.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时、"
            } else {
                "${items[i].amount.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时"
            }
        }
        return text
    }


    /**
     * 是否存在冻结课时
     */
    private fun hasFrozenPeriod(summary: List<Period>): Boolean {
        // Returns true if any period has a non-zero freeze, including a negative one. An empty
        // list gives false, and the loop visits every item without stopping early.
        var hasFrozen = false
        summary.forEach {
            if (it.freeze != 0) {
                hasFrozen = true
            }
        }
        return hasFrozen
    }

    /**
     * 生成课时信息
     * @param type 1剩余课时 2冻结课时 3售后中课时
     */
    private fun buildPeriodText(type: Int, items: List<Period>): String {
        // All three branches share one join pattern and differ only in which field, remain, freeze
        // or afterSale, is shown, as an absolute value. Any other type gives "".
        var text = ""
        when (type) {
            1 -> {
                for (i in 0 until items.size) {
                    text += if (i < items.size - 1) {
                        "${items[i].remain.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时、"
                    } else {
                        "${items[i].remain.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时"
                    }
                }
            }
            2 -> {
                for (i in 0 until items.size) {
                    text += if (i < items.size - 1) {
                        "${items[i].freeze.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时、"
                    } else {
                        "${items[i].freeze.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时"
                    }
                }
            }
            3 -> {
                for (i in 0 until items.size) {
                    text += if (i < items.size - 1) {
                        "${items[i].afterSale.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时、"
                    } else {
                        "${items[i].afterSale.absInt()}${ClassPackageLevelDef.levelText(items[i].level)}课时"
                    }
                }
            }
        }
        return text
    }

    /**
     * 格式化退还课时描述
     */
    private fun formatBackPeriodDesc(back: PeriodBack): String {
        // The end time shows only the clock time, so the sentence reads as one course on the start
        // date.
        return "${Date(back.startTime).toFormat("yyyy-MM-dd HH:mm")}~${Date(back.endTime).toFormat("HH:mm")}课程，" +
                "系统返回您${back.backPeriodInfo}，老师：${back.teacher}老师"
    }

    /**
     * 拼接单号
     */
    private fun joinOrderNos(items: List<String>): String {
        // Joins the numbers with "、", with no trailing separator. An empty list gives "" and a
        // single item is returned unchanged.
        var text = ""
        for (i in 0 until items.size) {
            text += if (i < items.size - 1) {
                "${items[i]}、"
            } else {
                "${items[i]}"
            }
        }
        return text
    }

}
