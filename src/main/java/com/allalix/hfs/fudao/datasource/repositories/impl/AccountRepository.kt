/*
 * Implements AccountDataSource by turning calls to the payment, period-package, user-center and
 * appointment services into Flowables of HfsResult, Pagination objects and a few locally stored
 * values. Each dependency comes from the constructor or, when omitted, is resolved from
 * lateInitKodein as the repository is built. Four SimpleCache objects wrap balance and
 * period-total lookups, and each is created once with the repository. clearAccountCache resets two
 * of them. Responses from fetchPeriodRecords arrive as Retrofit Response objects and are rebuilt
 * into HfsResult before the usual filterMap or filterLoadMore step. A ready flag and the birthday
 * field of UserInfoCache back the two Boolean queries.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.calendar.YearMonthDay
import com.allalix.calendar.toYearMonthDay
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.AppointmentService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PaymentsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PeriodPackageService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UserCenterService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditRecordTotal
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FeeGoods
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackageDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentBrief
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordsData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyBeanGoods
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingPackageBought
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExchangeGoodsRelInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ExchangePayParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HomeAppointment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PeriodPackagePayParams
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Upgraded6040PayParams
import com.allalix.hfs.fudao.datasource.channel.api_v2.PaymentsV2Service
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.mvp.models.SimpleCache
import com.allalix.fudao.util.NetworkUtils
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance
import retrofit2.Response
import java.util.Date

/**
 * 账户信息相关的数据
 */
class AccountRepository(private val userInfoCache: UserInfoCache
                                = lateInitKodein.direct.instance(),
                        private val paymentsService: PaymentsService
                                = lateInitKodein.direct.instance(),
                        private val paymentsV2Service: PaymentsV2Service =
                                lateInitKodein.direct.instance(),
                        private val periodPackageService: PeriodPackageService
                                = lateInitKodein.direct.instance(),
                        private val userCenterService: UserCenterService
                                = lateInitKodein.direct.instance(),
                        private val appointmentService: AppointmentService
                                = lateInitKodein.direct.instance()
) : AccountDataSource {

  /**
   * Every call returns the same cache object, so all callers share one cached value and one
   * refresh source.
   */
  override fun getBalanceCache(): SimpleCache<HfsResult<Int>> = doudouNumberCache

  /**
   * Refreshes by requesting study bean records with page index 0 and size 0 and keeping only
   * remainValue. The mapper yields 0 when data is absent, and 0 is also the default handed to
   * filterMap.
   */
  private val doudouNumberCache: SimpleCache<HfsResult<Int>> = object : SimpleCache<HfsResult<Int>>() {
    override fun updateData(): Flowable<HfsResult<Int>> = paymentsService.getStudyBeanRecords(0, 0)
            .filterMap(0, methodMapper = { it.data?.remainValue ?: 0 })
  }
  override fun getPointsCache(): SimpleCache<HfsResult<Int>> = tuitionBalanceCache

  /**
   * Same shape as doudouNumberCache but reads the transaction records endpoint. remainValue, or 0
   * when data is absent, becomes the cached number.
   */
  private val tuitionBalanceCache: SimpleCache<HfsResult<Int>> = object : SimpleCache<HfsResult<Int>>() {
    override fun updateData(): Flowable<HfsResult<Int>> = paymentsService.getTransactionRecords(0, 0)
            .filterMap(0, methodMapper = { it.data?.remainValue ?: 0 })
  }

  override fun getCouponCache(): SimpleCache<HfsResult<Int>> = periodBalanceCache

  /**
   * The source stream is picked once, when the repository and so this object is constructed. A
   * guest reads period records from PaymentsService, and anyone else reads them from
   * PaymentsV2Service. A later change in guest state does not switch the source until a new
   * repository is built.
   */
  private val periodBalanceCache: SimpleCache<HfsResult<Int>> = object : SimpleCache<HfsResult<Int>>() {
    val flowable: Flowable<Response<HfsResult<PeriodRecordsData>>> =
            if (userInfoCache.isGuest()) {
                paymentsService.getPeriodRecords(0, 0)
            } else {
                paymentsV2Service.fetchPeriodRecords(0, 0)
            }

    // Both sources are typed as Response, so the result is rebuilt from the body when there is one
    // and from the HTTP status otherwise. For example, a 401 with no body becomes HfsResult(401,
    // the HTTP message, null), and the mapper then sees null data and yields 0.
    override fun updateData(): Flowable<HfsResult<Int>> = flowable
            .map { HfsResult(it.body()?.code ?: it.code(), it.body()?.msg ?: it.message(), it.body()?.data) }
            .filterMap(0, methodMapper = { it.data?.remainValue ?: 0 })
  }

  override fun getScoreCache(): SimpleCache<HfsResult<Int>> = totalPeriodCache

  /**
   * Reads the same V2 period records as periodBalanceCache does for non-guests, but caches the
   * total field instead of remainValue. It uses the V2 endpoint whatever the guest state.
   */
  private val totalPeriodCache: SimpleCache<HfsResult<Int>> = object : SimpleCache<HfsResult<Int>>() {
    override fun updateData(): Flowable<HfsResult<Int>> = paymentsV2Service.fetchPeriodRecords(0, 0)
            .map { HfsResult(it.body()?.code ?: it.code(), it.body()?.msg ?: it.message(), it.body()?.data) }
            .filterMap(0, methodMapper = { it.data?.total ?: 0 })
  }

  /**
   * Starts true. Only setReady changes it, and hasActiveSubscription returns it unchanged.
   */
  private var ready: Boolean = true

  /**
   * Takes the first fee entry of the goods list. An empty or missing list gives a freshly built
   * FeeGoods, which is also the filterMap default.
   */
  override fun fetchFeeGoods(): Flowable<HfsResult<FeeGoods>> =
          paymentsService.goodsList.filterMap(FeeGoods(),
                  methodMapper = { it.data?.fee?.firstOrNull() ?: FeeGoods() })

  override fun createFeeGoodsPayment(feeGoods: FeeGoods, payMode: Int, deviceType: DeviceType, amount: Int, analysesBillId: String): Flowable<HfsResult<PaymentData>> {
    val goodsNo = feeGoods.no
    // Number of units bought. With integer values, amount 250 and price 100 give 2, and the
    // remainder of 50 is dropped by the division.
    val count = amount / feeGoods.price
    // The IP falls back to an empty string when NetworkUtils returns null. The other payment
    // builders in this class use the same fallback.
    val paymentParams = PaymentParams(1, goodsNo, count, payMode, deviceType, analysesBillId = analysesBillId,
            ip = NetworkUtils.getIPAddress(true) ?: "")
    return paymentsService.createPayment(paymentParams)
            .filterMap()
  }

  override fun createGoodsPayment(goodsInfo: GoodsInfo, payMode: Int, amount: Int, deviceType: DeviceType): Flowable<HfsResult<PaymentData>> {
    // Chooses the endpoint from the origin of the goods. Period-record goods become an exchange
    // payment keyed by packagePlanId, which must be non-null here or the !! throws
    // NullPointerException. 6040 upgrades send the final price and the upgrade amount.
    return if (goodsInfo.from == GoodsInfo.GoodsFrom.FROM_PEROD_RECORD) {
      paymentsService.createExchangePayment(
              ExchangePayParams(amount, deviceType, NetworkUtils.getIPAddress(true) ?: "", goodsInfo.packagePlanId!!))
              .filterMap()
    } else if (goodsInfo.from == GoodsInfo.GoodsFrom.FROM_UPGRADED_6040) {
      paymentsService.createUpgrade6040Payment(
              Upgraded6040PayParams(amount, deviceType, NetworkUtils.getIPAddress(true) ?: "",
                      goodsInfo.priceFinal, goodsInfo.upgraded6040Amount))
              .filterMap()
    } else {
      // Any other origin makes no network call and emits a single result with code 0, an empty
      // message and an empty PaymentData.
      Flowable.just(HfsResult(0, "",
              PaymentData()))
    }
  }

  override fun createGoodsPaymentWithExtra(goodsInfo: GoodsInfo, payMode: Int, amount: Int, deviceType: DeviceType, term: Int?): Flowable<HfsResult<PaymentData>> {
    // Without a packagePlanId no request is made, and the same code-0 result with an empty
    // PaymentData as in createGoodsPayment is emitted.
    return if (goodsInfo.packagePlanId == null) Flowable.just(HfsResult(0, "",
            PaymentData()))
    else paymentsService.createPeriodPackagePayment(
            PeriodPackagePayParams(amount, deviceType, NetworkUtils.getIPAddress(true) ?: "",
                    ExchangeGoodsRelInfo(goodsInfo.packagePlanId!!, goodsInfo.getPackageIds(), payMode,
                            goodsInfo.payApiGift).apply {
                      // term is applied only when it is neither null nor 0, so passing 0 keeps
                      // whatever term ExchangeGoodsRelInfo already holds. For example, term 3 sets
                      // the field to 3.
                      if (term != 0 && term != null) {
                        this.term = term
                      }
                    }, "need_sign"))
            .filterMap()
  }

  /**
   * Passes code and msg through unchanged and reduces the payload to the status number alone.
   */
  override fun fetchCountByType(paymentId: String): Flowable<HfsResult<Int>> =
          paymentsService.getPaymentStatus(paymentId)
                  .map {
                    // status 1 stands in when the server sends none
                    HfsResult(it.code, it.msg, it.data?.status ?: 1)
                  }

  /**
   * filterMap receives false as its first argument. The mapper fills a missing data field with a
   * bare Any, so a result with no payload from the delete call still carries a non-null data
   * value.
   */
  override fun cancelOrder(paymentId: String): Flowable<HfsResult<Any>> =
          paymentsService.deletePayment(paymentId)
                  .filterMap(false, methodMapper = {
                    if (it.data == null) {
                      it.data = Any()
                    }
                  })

  /**
   * Each Pagination here uses a page size of 20. nextPage receives the index and size chosen by
   * Pagination, and a response without records becomes an empty list instead of null.
   */
  override fun getTransactionRecords(): Pagination<TransactionRecord> =
          object : Pagination<TransactionRecord>(20) {
            override fun nextPage(pageIndex: Int, pageSize: Int): Flowable<List<TransactionRecord>> =
                    paymentsService.getTransactionRecords(pageIndex, pageSize)
                            .filterLoadMore()
                            .map { it.data?.records.orEmpty() }
          }

  /**
   * Pages through study bean records, the endpoint that also feeds doudouNumberCache.
   */
  override fun getPaymentRecords(): Pagination<TransactionRecord> =
          object : Pagination<TransactionRecord>(20) {
            override fun nextPage(pageIndex: Int, pageSize: Int): Flowable<List<TransactionRecord>> =
                    paymentsService.getStudyBeanRecords(pageIndex, pageSize)
                            .filterLoadMore()
                            .map { it.data?.records.orEmpty() }
          }

  /**
   * type is forwarded unchanged to getCreditRecordList on every page request.
   */
  override fun getCreditRecords(type: Int): Pagination<TransactionRecord> =
          object : Pagination<TransactionRecord>(20) {
            override fun nextPage(pageIndex: Int, pageSize: Int): Flowable<List<TransactionRecord>> =
                    paymentsService.getCreditRecordList(type, pageIndex, pageSize)
                            .filterLoadMore()
                            .map { it.data?.records.orEmpty() }
          }

  override fun getConsumeRecords(): Pagination<TransactionRecord> =
          object : Pagination<TransactionRecord>(20) {
            // The V2 Response is rebuilt into HfsResult before filterLoadMore. It takes the code
            // and message from the body first and falls back to the HTTP status, as
            // periodBalanceCache does.
            override fun nextPage(pageIndex: Int, pageSize: Int): Flowable<List<TransactionRecord>> =
                    paymentsV2Service.fetchPeriodRecords(pageIndex, pageSize)
                            .map { HfsResult(it.body()?.code ?: it.code(), it.body()?.msg ?: it.message(), it.body()?.data) }
                            .filterLoadMore()
                            .map { it.data?.records.orEmpty() }
          }

  /**
   * Unlike most calls here, the closure is passed as mapper rather than methodMapper. It fills a
   * missing data field with an empty PeriodRecordDetail.
   */
  override fun getPeriodRecordDetail(recordId: String, type: Int): Flowable<HfsResult<PeriodRecordDetail>> = paymentsService
          .getPeriodRecordDetail(recordId, type)
          .filterMap(false, mapper = {
            if (it.data == null) {
              it.data = PeriodRecordDetail()
            }
          })

  /**
   * Needs the goods list first, because every class package returned later is stamped with numbers
   * taken from it.
   */
  override fun getPeriodPackageList(type: Int?): Flowable<HfsResult<PeriodPackageData>> = paymentsService
          .goodsList.flatMap {
            when {
              // When the goods list call fails, its code and message are passed on with an empty
              // PeriodPackageData and no plans are requested.
              it.success -> {
                // returned when the goods list lacks one of the required items
                val defaultData = HfsResult(-2, "", PeriodPackageData())
                // One shared result with code -2 and empty data serves all three checks. Each
                // check sets its own message just before returning it, so only the first missing
                // item is reported.
                it.data?.fee?.firstOrNull()?.no
                        ?: run {
                          defaultData.msg = "Illegal API data: fee is null!"
                          return@flatMap Flowable.just(defaultData)
                        }
                it.data?.standardClassPackage?.firstOrNull()?.no
                        ?: run {
                          defaultData.msg = "Illegal API data: standardClassPackage is null!"
                          return@flatMap Flowable.just(defaultData)
                        }
                it.data?.teachingClassPackage?.firstOrNull()?.no
                        ?: run {
                          defaultData.msg = "Illegal API data: teachingClassPackage is null!"
                          return@flatMap Flowable.just(defaultData)
                        }

                // Re-reads the numbers the checks above confirmed, now held as non-null values for
                // use inside the plan mapping.
                val feeNo = it.data?.fee?.get(0)?.no
                        ?: throw NullPointerException("Illegal API data: fee is null!")
                val standardPkgNo = it.data?.standardClassPackage?.get(0)?.no
                        ?: throw NullPointerException("Illegal API data: standardClassPackage is null!")
                val teachingPkgNo = it.data?.teachingClassPackage?.get(0)?.no
                        ?: throw NullPointerException("Illegal API data: teachingClassPackage is null!")

                // Plans are fetched for the given type, which may be null. Each class package gets
                // the plan id, the fee goods number and an exchange goods number. That number is
                // the standard package number when the plan type is 2 and the teaching package
                // number otherwise. Missing plan data yields an empty PeriodPackageData.
                periodPackageService.getAvailPackagePlans(type)
                        .filterMap(PeriodPackageData(), methodMapper = { hfsResult ->
                          hfsResult.data?.classPackages?.forEach { pp ->
                            if (hfsResult.data?.type == 2) {
                              pp.planId = hfsResult.data!!.id
                              pp.goodsNo = feeNo
                              pp.exchangeGoodsNo = standardPkgNo
                            } else {
                              pp.planId = hfsResult.data!!.id
                              pp.goodsNo = feeNo
                              pp.exchangeGoodsNo = teachingPkgNo
                            }
                          }
                          hfsResult.data ?: PeriodPackageData()
                        })
              }
              else -> Flowable.just(HfsResult(it.code, it.msg, PeriodPackageData()))
            }
          }

  /**
   * The default GoodsInfo reports 0课时 and amount 0. When data is present, the mapper builds the
   * same label with the returned count and amount, so count 12 gives "12课时". The !! calls assume
   * data is non-null whenever the mapper runs.
   */
  override fun fetchGoodsInfo(pendingOrderId: String): Flowable<HfsResult<GoodsInfo>> = periodPackageService
          .getPendingOrder(pendingOrderId)
          .filterMap(GoodsInfo("学乐辅导课时升级", "0课时", 1001, null, null, 0, null, null, 1, null, pendingOrderId),
                  methodMapper = {
                    GoodsInfo("学乐辅导课时升级", "${it.data!!.count}课时", 1001, null, null, it.data!!.amount,
                            null, null, 1, null, pendingOrderId)
                  })

  /**
   * Uses the same Response-to-HfsResult rebuild as above but skips filterMap, so callers get the
   * raw code, the message and possibly null data.
   */
  override fun getPeriodRecords(): Flowable<HfsResult<PeriodRecordsData>> =
          paymentsV2Service.fetchPeriodRecords(0, 0)
                  .map { HfsResult(it.body()?.code ?: it.code(), it.body()?.msg ?: it.message(), it.body()?.data) }

  fun setReady(ready: Boolean) {
    this.ready = ready
  }

  /**
   * Returns the flag set through setReady, which is true until changed.
   */
  override fun hasActiveSubscription(): Boolean = ready

  /**
   * Claims study beans through the user center. The claimed count, or 0 when data is absent,
   * becomes the result value.
   */
  override fun fetchPointsBalance(uuid: String): Flowable<HfsResult<Int>> {
    return userCenterService.claimStudyBeans().filterMap(0, methodMapper = { it.data?.count ?: 0 })
  }

  /**
   * Reuses the same goods list as fetchFeeGoods but keeps the studyBean list, which is empty when
   * absent.
   */
  override fun getStudyBeanGoods(): Flowable<HfsResult<List<StudyBeanGoods>>> =
          paymentsService.goodsList.filterMap(listOf(),
                  methodMapper = { it.data?.studyBean.orEmpty() })

  /**
   * Stores the date in UserInfoCache.birthday and overwrites any earlier value. hasPurchased
   * compares against this field.
   */
  override fun saveMonthDay(username: String, yearMonthDay: YearMonthDay) {
    userInfoCache.birthday = yearMonthDay
  }

  /**
   * True only when the stored date equals today's date converted to YearMonthDay. A value saved
   * through saveMonthDay today reads true until the date changes.
   */
  override fun hasPurchased(username: String): Boolean {
    return userInfoCache.birthday == Date().toYearMonthDay()
  }

  /**
   * Resets only the study bean and transaction caches. periodBalanceCache and totalPeriodCache
   * keep their contents.
   */
  override fun clearAccountCache() {
    doudouNumberCache.clearCache()
    tuitionBalanceCache.clearCache()
  }

  override fun getPaymentBrief(): Flowable<HfsResult<PaymentBrief>> {
    return paymentsV2Service.fetchPaymentBrief().filterMap()
  }

  /**
   * Null bounds and a null type are forwarded as they are to getCreditRecords.
   */
  override fun getCreditRecordTotal(startTime: Int?, endTime: Int?, type: Int?): Flowable<HfsResult<CreditRecordTotal>> {
    return paymentsService.getCreditRecords(startTime, endTime, type).filterMap()
  }

  /**
   * This and the next two period-package queries return the service Flowable unchanged, with no
   * filterMap step, so codes and messages reach callers as the service emits them.
   */
  override fun getPackageDetail(packagePlanId: String, teachingPackageId: String): Flowable<HfsResult<PackageDetail>> {
    return periodPackageService.getTeachingPackageInfo(packagePlanId, teachingPackageId)
  }

  override fun getOwnedGoodsIds(): Flowable<HfsResult<List<Int>>> =
        periodPackageService.getTeachingPackageSubjects()

  override fun fetchBoughtTeachingPackages(status: Int, subjectId: Int?): Flowable<HfsResult<TeachingPackageBought>> =
          periodPackageService.getTeachingPackageList(status, subjectId = subjectId)

  /**
   * Wraps the four fields into a HomeAppointment and posts it through AppointmentService,
   * returning that call's result unchanged.
   */
  override fun postAccountEvent(name: String, phone: String, grade: Int, subjectId: Int):
        Flowable<HfsResult<Any>> =
        appointmentService.createHomeAppointment(HomeAppointment(name, phone, grade, subjectId))
}
