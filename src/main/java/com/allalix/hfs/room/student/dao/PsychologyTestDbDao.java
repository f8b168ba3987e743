/*
 * Declares access to stored psychology tests. They can be read by no, by GenTime, or all ordered
 * by GenTime. countByNo gives a long count for one no, and there are two separate update methods.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PsychologyTestDb;
import java.util.List;

/**
 * Queries of the student database behind PsychologyTestDbDao_Impl (see its SQL).
 */
public interface PsychologyTestDbDao {

    void insertAll(List<PsychologyTestDb> psychologyTestDbs);

    List<PsychologyTestDb> findByNo(String no);

    void update(PsychologyTestDb entity);

    void updateEntity(PsychologyTestDb entity);

    void deleteAll();

    List<PsychologyTestDb> findAllOrderedByGenTime();

    long countByNo(String no);

    List<PsychologyTestDb> findByGenTime(long lastRefreshTime);
}
