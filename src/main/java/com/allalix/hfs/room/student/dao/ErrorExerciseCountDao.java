package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.ErrorExerciseCountDb;
import java.util.List;

/**
 * Queries of the student database behind ErrorExerciseCountDao_Impl (see its SQL).
 */
public interface ErrorExerciseCountDao {

    List<Long> insertAndReturnIds(List<ErrorExerciseCountDb> users);

    int deleteByDateAndTargetType(int dateType, int targetType);

    List<ErrorExerciseCountDb> queryByDateAndTargetType(int dateType, int targetType);
}
