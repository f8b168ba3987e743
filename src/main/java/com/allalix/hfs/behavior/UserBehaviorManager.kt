package com.allalix.hfs.behavior

import com.allalix.hfs.preference.CommonSPCache
import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.hfs.preference.UserBehaviorSPCache
import com.allalix.yxrequest.action.UserBehavior

object UserBehaviorManager {
    // Entries sent and not yet answered: a later upload leaves them out, so none is sent twice.
    private val inFlight = HashSet<UserBehavior>()

    /**
     * 检查是否有待上报的行为
     */
    private fun hasPendingBehaviors(): Boolean {
        val studentId = CommonSPCache.getStudentId()
        val isRealStudent = StudentInfoSPCache.isRealStudent()
        // Only a real student with a non-empty id has a queue.
        if (studentId.isNullOrEmpty() || !isRealStudent) return false
        return UserBehaviorSPCache.hasBehaviors(studentId)
    }

    /**
     * 上报账户总行为
     */
    @Synchronized
    private fun uploadPending() {
        val studentId = CommonSPCache.getStudentId()
        val isRealStudent = StudentInfoSPCache.isRealStudent()
        if (studentId.isNullOrEmpty() || !isRealStudent) return
        
        val behaviors = UserBehaviorSPCache.getBehaviors(studentId).filter { it !in inFlight }
        if (behaviors.isEmpty()) return
        
        // Oldest first, at most 100 per call. The rest stay cached until a later upload, because
        // only entries uploaded successfully are removed.
        val sorted = UserBehaviorSPCache.sortByTimeAsc(behaviors)
        // 一次最多上传100条行为数据
        val limit = sorted.take(100)
        inFlight.addAll(limit)
        UserBehaviorUploadTask.upload(studentId, limit)
    }

    /**
     * An upload has been answered or has failed: its entries, if still cached, may be sent again.
     */
    @Synchronized
    fun uploadEnded(uploadedBehaviors: List<UserBehavior>) {
        inFlight.removeAll(uploadedBehaviors)
    }
    
    /**
     * 检查是否有待上报的行为，并上报
     */
    fun uploadIfPending() {
        if (!hasPendingBehaviors()) return
        // Both calls repeat the student checks. uploadPending also returns on an empty list.
        uploadPending()
    }

    /**
     * 记录用户行为
     * @param button 按钮标识
     * @param page 页面标识
     * @param extra 额外参数
     * @param forceUpload true时无论记录结果如何都触发上报
     */
    fun recordBehavior(button: String, page: String, extra: Any? = null, forceUpload: Boolean = false) {
        val studentId = CommonSPCache.getStudentId()
        val isRealStudent = StudentInfoSPCache.isRealStudent()
        if (studentId.isNullOrEmpty() || !isRealStudent) return
        
        // Seconds, not milliseconds.
        val createAt = System.currentTimeMillis() / 1000
        val behavior = UserBehavior(
            UserBehaviorSPCache.getLastLoginTime(studentId),
            createAt,
            button,
            page,
            extra
        )
        val added = UserBehaviorSPCache.addBehavior(studentId, behavior)
        // When nothing was added, an upload runs only if forceUpload is set.
        if (added || forceUpload) {
            uploadPending()
        }
    }

    /**
     * 处理已上报的行为
     */
    fun cacheBehaviors(studentId: String, uploadedBehaviors: List<UserBehavior>) {
        // Called after a successful upload, so failed batches remain for retry.
        UserBehaviorSPCache.removeBehaviors(studentId, uploadedBehaviors)
    }
}
