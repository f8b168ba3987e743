package com.allalix.ad.jg

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import cn.jiguang.jgssp.ADJgSdk
import cn.jiguang.jgssp.ad.ADJgSplashAd
import cn.jiguang.jgssp.ad.data.ADJgSplashAdInfo
import cn.jiguang.jgssp.ad.entity.ADJgAdSize
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams
import cn.jiguang.jgssp.ad.error.ADJgError
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener
import cn.jiguang.jgssp.config.ADJgInitConfig
import cn.jiguang.jgssp.listener.ADJgInitListener

/**
 * Width and height belong to one splash load (Companion.withWidth(..).withHeight(..)); the init flag, app id and
 * splash ad id are shared by every load in the process.
 */
class JgAdHelper {

   companion object {
      private var initialized: Boolean = false
      private var initPending: Boolean = false

      /** The app id of the last init call; a load that still has to init uses it. */
      @JvmStatic
      var appId: String? = ""

      /** The splash ad position id loads ask for. */
      @JvmStatic
      var splashAdId: String = ""

      fun withWidth(width: Int): JgAdHelper = JgAdHelper().withWidth(width)

      fun isInitialized(): Boolean {
         return initialized
      }

      fun setInitialized(initialized: Boolean) {
         this.initialized = initialized
         initPending = false
      }

      fun init(application: Application,
               appId: String? ="",
               onSuc:()->Unit,onFailed:(Boolean)->Unit){
         this.appId = appId
         // A null or empty appId fails with false and never reaches the SDK.
         if (TextUtils.isEmpty(appId)){
            onFailed.invoke(false)
            return
         }
         // Once the flag is true, neither onSuc nor onFailed is invoked.
         if (!initialized && !initPending){
            // Set before the init call, so a repeat call while init is pending does nothing;
            // the listener clears it so a later call can retry after a failure.
            initPending = true
            ADJgSdk.getInstance().init(
                application,
               ADJgInitConfig.Builder()
                  .appId(appId)  // 极光平台appid
                  .debug(false)         // 是否打开调试模式
                  .agreePrivacyStrategy(false) //是否同意app隐私策略
                  .isCanUseLocation(true)     // 允许获取地理位置，true允许，false禁止
                  .isCanUseOaid(true)          // 允许读取设备标识信息oaid，true允许，false禁止
                  .isCanUseSensor(false)                // 允许获取传感器(加速度和陀螺仪)信息，true允许，false禁止
                  .isCanUseWifiState(true)               // 允许获取wifi状态，true允许，false禁止
                  .isCanUsePhoneState(false)             // 允许获取手机状态、如sim卡内容，true允许，false禁止
                  .isCanReadInstallList(true)            // 允许获取app安装列表，true允许，false禁止
                  .isCanUseReadWriteExternal(true)       // 允许读写外部存储，true允许，false禁止
                  .filterThirdQuestion(true)       // 过滤三方广告的问题广告，true开启过滤，false关闭过滤
                  .build(),
               object : ADJgInitListener {
                  override fun onSuccess() {
                     setInitialized(true)
                     onSuc()
                  }

                  override fun onFailed(msg: String?) {
                     setInitialized(false)
                     onFailed(false)
                  }
               }
            )
         }
      }
   }

    private var width:Int = 0
    private var height:Int = 0

   fun withWidth(width: Int): JgAdHelper {
      this.width = width
      return this
   }

   fun withHeight(height: Int): JgAdHelper {
      this.height = height
      return this
   }

   private fun  loadSplashAdOnly(context: Activity, flContainer: ViewGroup,
                                 onError:(Boolean)->Unit={},
                                 onClose: () -> Unit ={},
                                 onExposure: () -> Unit={},
                                 skipView: View?, bottomView: View?,
                                 splashAdId:String){
      // 创建开屏广告对象（AdSource.Splash）
      val ad = ADJgSplashAd(context, flContainer)
      // Uses whatever setWidth/setHeight stored last; both stay 0 if never set.
      val extraParams = ADJgExtraParams.Builder()
         .adSize(ADJgAdSize(width, height)) //开屏广告宽高
         .build()
      ad.setLocalExtraParams(extraParams)
      ad.setImmersive(false)
      // 设置开屏广告事件监听
      ad.setListener(object : ADJgSplashAdListener<ADJgSplashAdInfo> {
         override fun onADTick(millisUntilFinished: Long) {
         }

         override fun onAdReceive(info: ADJgSplashAdInfo) {
            // Exposure is reported when the ad arrives, just before it is shown, not from
            // onAdExpose.
            onExposure.invoke()
            // The caller's skip button and bottom bar go with the ad; skipping closes it.
            skipView?.visibility = View.VISIBLE
            skipView?.setOnClickListener { onClose.invoke() }
            bottomView?.visibility = View.VISIBLE
            ad.showSplash()
         }

         override fun onAdFailed(error: ADJgError?) {
            onError.invoke(true)
         }

         override fun onAdExpose(info: ADJgSplashAdInfo) {

         }

         override fun onAdClick(info: ADJgSplashAdInfo) {

         }

         override fun onAdSkip(info: ADJgSplashAdInfo) {

         }

         override fun onReward(info: ADJgSplashAdInfo) {
         }

         override fun onAdClose(info: ADJgSplashAdInfo) {
            onClose.invoke()
         }
      })
      // loadOnly fetches without displaying; display happens in onAdReceive.
      ad.loadOnly(splashAdId)
   }

   fun loadSplashAd(context: Activity, flContainer: ViewGroup,
                    onError:(Boolean)->Unit={},
                    onClose: () -> Unit ={},
                    onExposure: () -> Unit={},
                    skipView: View?, bottomView: View?){
      if (!isInitialized()){
          // onError gets false when init fails and true when the ad fails to load.
          init(context.application,appId,{
              loadSplashAdOnly(context,flContainer,onError,onClose,onExposure,skipView,bottomView,splashAdId)
          },onError)
      }else {
          loadSplashAdOnly(context,flContainer,onError,onClose,onExposure,skipView,bottomView,splashAdId)
      }
   }

}
