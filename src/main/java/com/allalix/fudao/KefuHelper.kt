/*
 * Integrates the KeFuUtil customer-service chat SDK: it configures the SDK and opens a chat,
 * supplies a call-us header layout and handles complaint submissions. When the SDK invokes a
 * complaint callback, the user fills in a ComplaintDialog and the entry is wrapped in a KefuOrder.
 * That order is then sent through KeFuDataSource with a timestamp-based signature and a Base64
 * tenant string. Results are delivered on the main thread as toasts. Two classes hold identical
 * complaint logic, so a change to one has to be repeated in the other.
 */
package com.allalix.fudao

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.m7.imkfsdk.ComplaintListener
import com.m7.imkfsdk.CreateLayout
import com.m7.imkfsdk.KeFuUtil
import com.allalix.afd.widget.R
import com.allalix.fudao.eaterEgg.MD5Utils
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Field
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KefuOrder
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.KeFuDataSource
import com.allalix.hfs.fudao.extensions.isIntentAvailable
import com.allalix.hfs.fudao.widget.complaint.ComplaintDialog
import com.allalix.yxdnaui.buildDialog
import com.allalix.yxdnaui.showDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

object KefuHelper {
     val merchantId = "YOUR_ACCOUNT_ID"
     val appId = "YOUR_API_SECRET"
     val sceneId = "8000"
     val complaintTypeName = "在线投诉"
     val complaintTitle = "在线客服投诉"
    /**
     * Resolved on the first complaint submission, not when the object loads, so lateInitKodein
     * must be initialised before any complaint is sent.
     */
    private val keFuDataSource by lazy { lateInitKodein.direct.instance<KeFuDataSource>() }


    /**
     * The setters change SDK-wide state and must run before startChat so the chat picks them up.
     * The layout comes from a CreateLayoutImpl, but complaints are routed to a separate
     * CreateDialog instance.
     */
    fun startComplaint(context: Context, assessid: String, name: String, id: String) {
        KeFuUtil.setCreateLayout(CreateLayoutImpl())
        KeFuUtil.setThemeColor(ContextCompat.getColor(context, R.color.r01))
        KeFuUtil.setComplaintEnabled(true)
        KeFuUtil.setComplaintListener(CreateDialog())
        KeFuUtil.startChat(assessid, name, id, context)
    }

    //获取当前时间戳
    fun currentTimestamp(): String =
            SimpleDateFormat("yyyyMMddHHmmss").format(Date())

    //base64编码
    fun base64Encode(text: String): String =
            Base64.encode(text.toByteArray(), Base64.DEFAULT).toString(Charsets.UTF_8).trim()

    fun buildFields(name: String, content: String): List<Field> {
        return mutableListOf<Field>().apply {
            // The complaint type becomes the field name and the user's text becomes its value,
            // giving a single-element list.
            add(Field(name, "multi", content))
        }
    }

    class CreateLayoutImpl : ComplaintListener, CreateLayout {

        override fun complaint(mContext: Context) {
            ComplaintDialog(mContext) { type, content ->
                val timestamp = currentTimestamp()
                // The same timestamp feeds both the tenant string and the signature, so the two
                // stay consistent within one request.
                val tenant = "$merchantId:$timestamp"
                val sig = MD5Utils.md5("$merchantId$appId$timestamp", true)
                // getCurKeFuNumber is read at submit time, so the order carries whatever agent
                // number the SDK holds at that moment.
                val order = KefuOrder("", "", "", sceneId, "",
                        buildFields(type, content), complaintTitle, "", "1", complaintTypeName,
                        KeFuUtil.getCurKeFuNumber())
                keFuDataSource.submitKefuOrder(sig, base64Encode(tenant), order)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            Timber.e(result.message)
                            // Only code 200 shows the thank-you toast; any other code is only
                            // logged, and the user sees nothing.
                            if (result.code == 200) {
                                Toast.makeText(mContext, "感谢您的反馈与投诉，我们会努力变的更好，谢谢！", Toast.LENGTH_SHORT).show()
                            }
                        }, { error ->
                            Timber.e(error)
                            // Network or stream errors end up here rather than in the success
                            // branch.
                            Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                        })
            }.showDialog()
        }

        override fun createLayout(context: Context?): FrameLayout {
            (LayoutInflater.from(context).inflate(R.layout.layout_call_phone, null) as FrameLayout).let {
                val contentTv = it.findViewById<TextView>(R.id.phoneContentTv)
                contentTv.text = "电话咨询：400-0000-000".let {sequence->
                    SpannableStringBuilder(sequence).apply {
                        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.r01))
                        // The label prefix before the number is five characters, so the span
                        // covers index 5 to the end and colours just the number.
                        setSpan(colorSpan, 5, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                it.setOnClickListener {
                    // Taps are ignored unless the parent view's context is an Activity, because
                    // the dialog needs one.
                    if ((it.parent as View).context is Activity) {
                        val activity = (it.parent as View).context as Activity
                        showPhoneDialog(activity)
                    }
                }
                return it
            }
        }

        private fun showPhoneDialog(activity: Activity) {
            val tempContent = SpannableStringBuilder().apply {
                val part1 = "请拨打客服电话"
                append(part1)

                val part2 = "400-0000-000".let {
                    SpannableString(it).apply {
                        // The colour span covers the whole number string from 0 to its length.
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.r01)), 0, length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                }
                append(part2)
            }


            buildDialog(activity) {
                setContent(tempContent.toString())
                positiveButton("拨打") {
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000-000")).apply {
                        // NEW_TASK lets the dial screen start as its own task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }.apply {
                        // The availability check guards against devices with no dialer, which get
                        // a toast instead of a crash.
                        if (activity.isIntentAvailable(this)) {
                            ContextCompat.startActivity(activity, this, null)
                        } else {
                            Toast.makeText(activity, "设备不支持拨号", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                negativeButton("取消") {}
            }.display()
        }

    }

    class CreateDialog : ComplaintListener {
        override fun complaint(mContext: Context) {
            // The flow mirrors CreateLayoutImpl.complaint: it builds the same signature, tenant
            // and order, and shows the same toasts.
            ComplaintDialog(mContext) { type, content ->
                val timestamp = currentTimestamp()
                val tenant = "$merchantId:$timestamp"
                val sig = MD5Utils.md5("$merchantId$appId$timestamp", true)
                val order = KefuOrder("", "", "", sceneId, "",
                        buildFields(type, content), complaintTitle, "", "1", complaintTypeName,
                        KeFuUtil.getCurKeFuNumber())
                keFuDataSource.submitKefuOrder(sig, base64Encode(tenant), order)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            Timber.e(result.message)
                            if (result.code == 200) {
                                Toast.makeText(mContext, "感谢您的反馈与投诉，我们会努力变的更好，谢谢！", Toast.LENGTH_SHORT).show()
                            }
                        }, { error ->
                            Timber.e(error)
                            Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                        })
            }.showDialog()
        }
    }

}
