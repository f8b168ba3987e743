package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.IntelligentPracticeSubjectOverViewDb;
import java.util.List;

/**
 * Queries of the student database behind IntelligentPracticeSubjectOverViewDao_Impl (see its SQL).
 */
public interface IntelligentPracticeSubjectOverViewDao {

    List<Long> insert(List<IntelligentPracticeSubjectOverViewDb> data);

    void deleteAll();

    List<IntelligentPracticeSubjectOverViewDb> queryAll();
}
