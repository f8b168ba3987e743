package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.RedPacketGoodDb;
import java.util.List;

/**
 * Queries of the student database behind RedPacketGoodDbDao_Impl (see its SQL).
 */
public interface RedPacketGoodDbDao {

    void insertAll(List<RedPacketGoodDb> days);

    void deleteAll();

    List<RedPacketGoodDb> findByLimitationGoodTypeAndGoodNo(int limitation, int goodType, String goodNo);

    List<RedPacketGoodDb> findByLimitationAndGoodType(int limitation, int goodType);
}
