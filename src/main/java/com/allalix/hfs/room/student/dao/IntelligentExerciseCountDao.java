package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.IntelligentExerciseCountDb;
import java.util.List;

/**
 * Queries of the student database behind IntelligentExerciseCountDao_Impl (see its SQL).
 */
public interface IntelligentExerciseCountDao {

    List<Long> insert(List<IntelligentExerciseCountDb> data);

    int deleteByDateAndTargetType(int dateType, int targetType);

    List<IntelligentExerciseCountDb> queryByDateAndTargetType(int dateType, int targetType);
}
