package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.ExerciseResultCountDb;
import java.util.List;

/**
 * Queries of the student database behind ExerciseResultCountDao_Impl (see its SQL).
 */
public interface ExerciseResultCountDao {

    List<Long> insertAndReturnIds(List<ExerciseResultCountDb> users);

    int deleteByDateAndTargetType(int dateType, int targetType);

    List<ExerciseResultCountDb> queryByDateAndTargetType(int dateType, int targetType);
}
