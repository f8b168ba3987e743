/*
 * Declares a read of every weak knowledge point, a bulk insert, and a delete of every row.
 */
package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.WeakKnowledgePointDb;

import java.util.List;

/**
 * The student's weak knowledge points (weak_knowledge_point_table).
 */
public interface WeakKnowledgePointDbDao {

    List<WeakKnowledgePointDb> getAll();

    void insertAll(List<WeakKnowledgePointDb> list);

    void deleteAll();
}
