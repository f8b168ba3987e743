package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.RedPacketDb;
import java.util.List;

/**
 * Queries of the student database behind RedPacketDbDao_Impl (see its SQL).
 */
public interface RedPacketDbDao {

    void insertAll(List<RedPacketDb> redPacketDbs);

    void updateAll(RedPacketDb... redPacketDbs);

    void deleteAll();

    RedPacketDb findUsable(String studentId, int subject, long currentTime, long startTime);

    RedPacketDb findByCouponId(String studentId);
}
