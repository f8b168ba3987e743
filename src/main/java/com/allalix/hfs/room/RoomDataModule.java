package com.allalix.hfs.room;

import android.content.Context;

import com.allalix.hfs.room.student.StudentDataBase;

/**
 * The app's local databases; the student database opens on first use.
 */
public final class RoomDataModule {

    private RoomDataModule() {
    }

    public static void init(Context context) {
        StudentDataBase.init(context);
    }
}
