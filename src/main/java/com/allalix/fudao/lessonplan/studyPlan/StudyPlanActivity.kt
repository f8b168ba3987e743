/*
 * Hosts a single study-plan screen chosen by the "type" intent extra. It copies the matching
 * extras into fields and then into the arguments of either `StandardStudyFragment` ("scp") or
 * `PlanStudyFragment` ("tcp"). The fragment goes into `contentFl` only on first creation.
 */
package com.allalix.fudao.lessonplan.studyPlan

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.studyPlan.noPlan.StandardStudyFragment
import com.allalix.fudao.lessonplan.studyPlan.plan.PlanStudyFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Mode
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class StudyPlanActivity : BaseActivity() {
    private var scpName = ""
    private var scpSubject = ""
    private var scpId = ""
    private var scpCount = 0
    /**
     * Stays null on the "scp" path, and also when the extra is missing or is not a `Mode`.
     */
    private var tcpMode: Mode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_without_titlle)

        with(intent) {
            // A missing extra is treated as "scp".
            val type = getStringExtra("type") ?: "scp"
            if (type == "scp") {
                scpName = getStringExtra("scpName")
                scpSubject = getStringExtra("scpSubject")
                scpCount = getIntExtra("scpCount", 0)
                scpId = getStringExtra("scpId")
            } else {
                tcpMode = getSerializableExtra("tcpMode") as? Mode
            }
            // When `savedInstanceState` is non-null, the fragment manager restores the earlier
            // fragment, so adding another here would stack a duplicate.
            if (savedInstanceState == null) when (type) {
                "scp" -> {
                    addFragment(StandardStudyFragment().apply {
                        arguments = Bundle().apply {
                            putString("scpName", scpName)
                            putString("scpSubject", scpSubject)
                            putInt("scpCount", scpCount)
                            putString("scpId", scpId)
                        }
                    }, R.id.contentFl, "StandardStudyFragment")
                }
                "tcp" -> {
                    addFragment(PlanStudyFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("tcpMode", tcpMode)
                        }
                    }, R.id.contentFl, "PlanStudyFragment")
                }
            }
        }

    }
}
