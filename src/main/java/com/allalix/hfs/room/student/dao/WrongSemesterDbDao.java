package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.WrongSemesterDb;

import java.util.List;

/**
 * Wrong items per semester of a subject (wrong_semester_table).
 */
public interface WrongSemesterDbDao {

    List<WrongSemesterDb> getBySubject(String subject);

    void insertAll(List<WrongSemesterDb> list);

    void deleteBySubject(String subject);

    void deleteAll();
}
