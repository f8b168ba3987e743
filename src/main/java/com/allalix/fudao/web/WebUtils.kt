/*
 * Holds path constants for H5 pages and two helpers. One decides whether a URL belongs to the
 * app's own hosts; the other joins a base URL and a path, prefixing the host according to the
 * build environment in debug builds.
 */
package com.allalix.fudao.web

import android.net.Uri
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.net.core.NetConfig
import com.allalix.hfs.fudao.datasource.net.interceptors.ENV

object WebUtils {
    const val focusBreakPath = "/courseSystem.html#/focusBreak"
    const val syncDeepeningPath = "/courseSystem.html#/syncDeepening"
    const val specialStrengthenPath = "/courseSystem.html#/specialStrengthen"
    const val examRushPath = "/courseSystem.html#/examRush"

    /**入学声明书*/
    const val rechargeAgreementPath = "/rechargeAgreement.html"

    /**预约课程*/
    const val appointmentCoursePath = "/appointmentCourse.html"

    /**隐私政策*/
    const val privacyPolicyPath = "/privaryPolicy.html"

    /**师资证明*/
    const val teacherCredentialPath = "/teacherCredential.html"

    /** TA成长	*/
    const val phaseReportPath = "/phase.html#/report"

    /**班级管理*/
    const val classReportPath = "/classReport.html"

    /**购买协议 */
    const val purchaseAgreementPath = "/purchaseAgreement.html"

    /**考试轰炸机 */
    const val examBigEventPath = "/examBigEvent.html"

    /**学习包 */
    const val listenGuidePagePath = "/listenGuidePage.html"
    /**学习包 */
    const val hfsListenGuidePagePath = "/hfsListenGuidePage.html"
    /**学习包 */
    const val newListenGuidePagePath = "/newListenGuidePage.html"
    /**学习攻略 */
    const val scoreStrategyPath = "/scoreStrategy.html"
    /**试听课 */
    const val freeClassesPath = "/freeClasses.html"
    /**公司介绍 */
    const val introduceCompanyPath = "/introduceCompany.html"
    /**名校录取 */
    const val studentPraisePath = "/studentPraise.html"
    /**调换掉 */
    const val periodChangePath = "/periodChange.html"
    /**报名掉 */
    const val periodChangeContractPath = "/periodChangeContract.html#/"

    /**UR消息录播公示 */
    const val recordPublicityPath = "/recordPublicity.html"

    const val knowledgeStatisticsPath = "/knowledgeStatistics.html"

    /**分期购课支付结果 */
    const val paymentResultCmbcPath = "/paymentResultCmbc.html"

    /** The app's own pages: on the host of the page the app opened, or of the tutoring or marketing H5 base. */
    fun isOwnPage(url: String?, openedUrl: String?): Boolean {
        // A null URL, or one that parses without a host, returns false at once.
        val host = Uri.parse(url ?: "").host ?: return false
        // Null candidates parse as empty with no host, so they never match; the host comparison is
        // exact, so subdomains do not count.
        return listOf(openedUrl, GlobalConfig.fudaoBaseUrl, GlobalConfig.fudaoMktUrl).any { Uri.parse(it ?: "").host == host }
    }

    fun buildUrl(baseUrl: String, path: String): String {
        val env = NetConfig.getEnv()
        // Outside debug builds the environment is ignored, and base and path are simply
        // concatenated.
        return when {
            GlobalConfig.isDebug() -> {
                val uri = Uri.parse(baseUrl)
                when (env) {
                    // Keeps only scheme and host, so a host h becomes testh with the path appended
                    // directly and any port or base-URL path dropped; a base without a scheme
                    // falls back to https.
                    ENV.TEST -> "${uri.scheme ?: "https"}://" + "test" + uri.host + path
                    // Same rebuild as the test case, with pre prefixed to the host instead.
                    ENV.PRERELEASE -> "${uri.scheme ?: "https"}://" + "pre" + uri.host + path
                    // The release environment in a debug build gives the same result as a
                    // non-debug build.
                    ENV.RELEASE -> baseUrl + path
                }
            }
            else -> baseUrl + path
        }
    }
}
