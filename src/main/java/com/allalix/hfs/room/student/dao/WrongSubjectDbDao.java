/*
 * Declares reads, bulk insert, update and full delete of WrongSubjectDb rows; the two single-row
 * lookups return one WrongSubjectDb rather than a list.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.WrongSubjectDb;

import java.util.List;

/**
 * Wrong-item summaries per subject (wrong_subject_table).
 */
public interface WrongSubjectDbDao {

    List<WrongSubjectDb> getAll();

    WrongSubjectDb getBySubject(String subject);

    WrongSubjectDb getBySubjectAndReadState(String subject, boolean isNewWrongRead);

    void insertAll(List<WrongSubjectDb> list);

    void update(WrongSubjectDb wrongSubjectDb);

    void deleteAll();
}
