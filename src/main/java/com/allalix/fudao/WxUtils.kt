/*
 * Hands the user off to WeChat in three ways: starting its launcher activity by explicit
 * component, sending requests through the WeChat open SDK (a subscribe message or a mini-program
 * launch), and copying text to the clipboard before a dialog that opens WeChat. The SDK paths
 * create an IWXAPI with the configured app id on each call and check isWXAppInstalled first,
 * showing a toast and returning if it is false. The intent paths instead catch
 * ActivityNotFoundException. No state is kept between calls.
 */
package com.allalix.fudao

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.yxdnaui.afdDialog2b

object WxUtils {

    /**
     * 打开微信
     */
    fun launchWeChat(mContext: Context) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and if the
            // explicit WeChat component cannot resolve, the catch shows a toast instead of
            // crashing.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val toast = Toast.makeText(mContext, "请确保手机安装微信客户端后再尝试点击", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Registers the configured app id with WeChat and then sends a subscribe-message request for
     * the given scene, an int marked by SceneTypeDef such as SCENE_DEFAULT (100).
     */
    fun requestSubscribeMessage(context: Context, @WxUtils.SceneTypeDef scene: Int) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, GlobalConfig.wechatAppId)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        api.registerApp(GlobalConfig.wechatAppId)
        val req = SubscribeMessage.Req()
        req.scene = scene
        req.templateID = GlobalConfig.wechatAppSecret
        req.reserved = "hello"
        api.sendReq(req)
    }

    /**
     * 小程序跳转
     */
    fun launchMiniProgram(context: Context, userName: String, path: String) {
        // An empty mini-program user name makes the call a silent no-op, with no toast.
        if (TextUtils.isEmpty(userName)) return
        val api = WXAPIFactory.createWXAPI(context, GlobalConfig.wechatAppId)
        if (!api.isWXAppInstalled) {
            val toast = Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0// 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    /**
     * Copies target to the clipboard when it is non-empty. Only if context is an Activity does it
     * show a dialog whose positive button starts WeChat, so with any other context the text is
     * copied but nothing is shown or launched.
     */
    fun goWeiXin(context: Context, target: String) {
        if (!TextUtils.isEmpty(target)) {
            val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            systemService.setPrimaryClip(ClipData.newPlainText("复制", target))
        }
        val intent = Intent(Intent.ACTION_MAIN)
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = cmp
        if (context is Activity) {
            context.afdDialog2b {
                setContent("公众号名称已复制到剪切板，请前往微信-添加朋友-添加公众号-粘贴-关注")
                positiveButton("好的", true) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        showInstallWxDialog(context)
                    }
                }
            }.show()
        }
    }

    private fun showInstallWxDialog(activity: Activity) {
        activity.afdDialog2b {
            setContent("请确保手机安装微信客户端后再尝试点击")
        }.show()
    }

    /**
     * SOURCE retention keeps this annotation to compile-time marking of allowed scene ints; it is
     * not present at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SceneTypeDef {
        companion object {
            const val SCENE_DEFAULT = 100

            /**
             * Maps a scene to its display label, and any value other than SCENE_DEFAULT yields an
             * empty string.
             */
            fun getSceneName(@SceneTypeDef scene: Int): String {
                return when (scene) {
                    SCENE_DEFAULT -> "关注辅导公众号"
                    else -> ""
                }
            }
        }
    }

}
