/*
 * Builds the English PK request. It reads the stored grade name, maps it to a Student.Grade value,
 * converts that value with getKnowledgeGrade into a class level string, and calls TikuService with
 * it. No schedulers are applied here; the presenter composes them.
 */
package com.allalix.user.practiceplace;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.student.Student;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

import io.reactivex.Flowable;

public class PracticePlaceTask {

    private TikuService service;

    public PracticePlaceTask() {
        service = ServiceCreator.create(TikuService.class);
    }

    public Flowable<YxHttpResult<ScoreEnglishReadPK>> fetchEnglishReadPk() {
        String classLevel = Student.Grade.getKnowledgeGrade(gradeValue(StudentInfoSPCache.getGrade2()));
        return service.getEnglishReadPK(classLevel);
    }

    /**
     * The stored grade is its name ("初二"); an unknown name counts as the "other" grade.
     */
    static int gradeValue(String gradeName) {
        // Linear scan in Grade declaration order, where the first exact name match wins. A null
        // gradeName never equals a name, so it falls through to OTHER just like an unknown name.
        for (Student.Grade grade : Student.Grade.values()) {
            if (grade.getName().equals(gradeName)) {
                return grade.getValue();
            }
        }
        return Student.Grade.OTHER.getValue();
    }
}
