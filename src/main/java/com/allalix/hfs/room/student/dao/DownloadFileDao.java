package com.allalix.hfs.room.student.dao;

import com.allalix.hfs.room.student.entities.DownloadFileDb;
import java.util.List;

/**
 * Queries of the student database behind DownloadFileDao_Impl (see its SQL).
 */
public interface DownloadFileDao {

    List<DownloadFileDb> queryById(String id);

    List<DownloadFileDb> queryStatus8Files();

    void insert(DownloadFileDb downloadFileDb);

    void update(DownloadFileDb downloadFileDb);

    List<DownloadFileDb> queryStatus2Files();
}
