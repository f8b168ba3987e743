package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.PractiseRecordDb;
import java.util.List;

/**
 * Queries of the student database behind PractiseRecordDbDao_Impl (see its SQL).
 */
public interface PractiseRecordDbDao {

    void insertAll(PractiseRecordDb... practiseRecordDbs);

    void deleteByType(int type);

    List<PractiseRecordDb> findByType(int type);

    void deleteAll();

    void deleteBySubject(int subject);

    List<PractiseRecordDb> findByPracticeId(String practiceId);
}
