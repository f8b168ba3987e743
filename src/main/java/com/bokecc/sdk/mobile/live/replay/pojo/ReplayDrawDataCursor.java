/*
 * ObjectBox cursor for ReplayDrawData. put writes an entity's time, pageNum, data and drawData to
 * the native store in one collect call and copies the returned id back onto the entity. The nested
 * Factory lets ReplayDrawData_ hand out this cursor for a transaction. Property ids come from
 * ReplayDrawData_, so both classes must describe the same fields.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ReplayDrawDataCursor extends Cursor<ReplayDrawData> {
    private static final ReplayDrawData_.ReplayDrawDataIdGetter ID_GETTER = ReplayDrawData_.__ID_GETTER;

    private final static int __ID_time = ReplayDrawData_.time.id;
    private final static int __ID_data = ReplayDrawData_.data.id;
    private final static int __ID_pageNum = ReplayDrawData_.pageNum.id;
    private final static int __ID_drawData = ReplayDrawData_.drawData.id;


    public ReplayDrawDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReplayDrawData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ReplayDrawData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ReplayDrawData entity) {
        String data = entity.data;
        // A null string gets property id 0, which tells the collect call to skip that slot instead
        // of storing a value.
        int __id2 = data != null ? __ID_data : 0;
        String drawData = entity.drawData;
        int __id5 = drawData != null ? __ID_drawData : 0;

        // The arguments follow the method's fixed slot layout: three string slots, one byte-array
        // slot, then long, int, float and double slots. The two int fields travel in long slots,
        // and every unused slot passes id 0.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, data, __id5, drawData, 0, null, 0, null, __ID_time, entity.time, __ID_pageNum, entity.pageNum, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ReplayDrawData> {
        @Override
        public Cursor<ReplayDrawData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ReplayDrawDataCursor(tx, cursor, boxStore);
        }
    }
}
