package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PracticeStatusDb;
import java.util.List;

/**
 * Queries of the student database behind PracticeStatusDbDao_Impl (see its SQL).
 */
public interface PracticeStatusDbDao {

    void insert(PracticeStatusDb practiceStatusDb);

    void deleteAll();

    PracticeStatusDb findByPracticeAndQuestion(String practiceId, long questionId);

    List<PracticeStatusDb> findByPracticeId(String practiceId);
}
