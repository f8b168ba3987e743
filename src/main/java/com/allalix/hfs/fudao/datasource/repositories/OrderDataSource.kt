/*
 * Declares order and after-sale access: the list methods return Pagination objects directly, while
 * details, refunds and record lookups return Flowables of HfsResult.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AfterSaleEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Order
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderConsume
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordDetailData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ApplyRefund
import com.allalix.hfs.fudao.datasource.repositories.entities.OrderMultipleEntity
import io.reactivex.Flowable

interface OrderDataSource {
    fun getOrders(): Pagination<Order>
    fun getAfterSaleEntities(): Pagination<AfterSaleEntity>
    /**
     * Pairs the OrderDetail with its OrderMultipleEntity list in a single result, whereas
     * getOrderDetail below returns only the detail.
     */
    fun getOrderDetailWithEntities(id: String): Flowable<HfsResult<Pair<OrderDetail, List<OrderMultipleEntity>>>>
    fun getOrderConsumes(id: String): Pagination<OrderConsume>
    /**
     * The refund body is an ApplyRefund, and the reply payload is typed Any.
     */
    fun applyRefund(orderId: String, param: ApplyRefund): Flowable<HfsResult<Any>>
    fun getAfterSaleDetail(id: String): Flowable<HfsResult<AfterSaleDetail>>
    /**
     * Takes six inputs: userType and orderConsume may be null, the rest are required, and
     * isPartTime is passed as a plain flag.
     */
    fun getRecordDetails(type: Int, stuId: String, userType: String?, isPartTime: Boolean, contractId: String,orderConsume: OrderConsume?): Flowable<HfsResult<List<RecordDetailData>>>
    fun getOrderDetail(id: String): Flowable<HfsResult<OrderDetail>>
}
