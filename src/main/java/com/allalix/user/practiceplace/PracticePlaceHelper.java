/*
 * Maps each FunctionEnum to an ARouter route and reports an event key through UmengEvent before
 * navigating. For ENGLISH_PK, it navigates and reports only when englishReadPK is non-null, and
 * passes that object as a serializable extra. Any enum value not matched explicitly, such as
 * KNOWLEDGE, falls through to the knowledge base route.
 */
package com.allalix.user.practiceplace;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

public final class PracticePlaceHelper {

    private static void openSmartPractice(Context context) {
        UmengEvent.onEvent(context, "kf_sy_lxg_Bznlx");
        // Only a parent client gets the parent route; any other client type gets the student
        // route.
        if (HfsApp.getInstance().isParentClient()) {
            ARouter.getInstance()
                    .build("/raise/practice_parent_activity")
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/raise/practice_student_activity")
                    .navigation();
        }
    }

    public static void navigateFunction(Context context, FunctionEnum functionEnum, ScoreEnglishReadPK englishReadPK) {
        if (functionEnum == FunctionEnum.ZNLX) {//知能练习
            openSmartPractice(context);
        } else if (functionEnum == FunctionEnum.TBX) {//图表序
            UmengEvent.onEvent(context, "kf_sy_lxg_Btbx");
            ARouter.getInstance()
                    .build("/raise/timeline/KnoweledgeTimelineActivity")
                    .navigation();

        } else if (functionEnum == FunctionEnum.HOMEWORK) {//作业大师
            UmengEvent.onEvent(context, "kf_sy_lxg_Bzyds");
            ARouter.getInstance()
                    .build("/knowledge/HomeworkSubjectActivity")
                    .navigation();
        } else if (functionEnum == FunctionEnum.ENGLISH_PK) {//英语PK
            // With null data the click does nothing at all, not even the event report.
            if (englishReadPK != null) {
                UmengEvent.onEvent(context, "kf_sy_lxg_Bkypk");
                // The PK object travels as a Serializable extra under key_english_pk_data.
                ARouter.getInstance().build("/knowledge/englishfollowread/activity/EnglishFollowReadItemActivity")
                        .withSerializable("key_english_pk_data", englishReadPK)
                        .navigation();
            }
        } else {//知识库
            UmengEvent.onEvent(context, "kf_sy_lxg_Bzsk");
            ARouter.getInstance()
                    .build("/knowledge/index/KnowledgeBaseActivity")
                    .navigation();
        }
    }
}
