/*
 * ObjectBox metadata for the ReplayDrawData entity. It names the entity, lists its five properties
 * with their ordinals and ids, and supplies the id getter and cursor factory the store uses to
 * read and write objects. ReplayDrawDataCursor reads the property ids from here when it packs
 * values for a put. Each Property refers to the singleton __INSTANCE.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ReplayDrawData_ implements EntityInfo<ReplayDrawData> {

    public static final String __DB_NAME = "ReplayDrawData";
    public static final int __ENTITY_ID = 1;
    public final static String __ENTITY_NAME = "ReplayDrawData";
    public final static Class<ReplayDrawData> __ENTITY_CLASS = ReplayDrawData.class;
    public final static CursorFactory<ReplayDrawData> __CURSOR_FACTORY = new ReplayDrawDataCursor.Factory();
    @Internal
    final static ReplayDrawDataIdGetter __ID_GETTER = new ReplayDrawDataIdGetter();
    public final static ReplayDrawData_ __INSTANCE = new ReplayDrawData_();

    /**
     * The arguments are entity info, ordinal, property id, Java type and name, and the extra true
     * marks id as the primary key. Ordinals 0 to 4 match the order of __ALL_PROPERTIES.
     */
    public static final Property<ReplayDrawData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<ReplayDrawData> time = new Property<>(__INSTANCE, 1, 2, int.class, "time");
    public static final Property<ReplayDrawData> data = new Property<>(__INSTANCE, 2, 3, String.class, "data");
    public static final Property<ReplayDrawData> pageNum = new Property<>(__INSTANCE, 3, 4, int.class, "pageNum");
    public static final Property<ReplayDrawData> drawData = new Property<>(__INSTANCE, 4, 5, String.class, "drawData");

    @SuppressWarnings("unchecked")
    public static final Property<ReplayDrawData>[] __ALL_PROPERTIES = new Property[]
            {id, time, data, pageNum, drawData};

    public static final Property<ReplayDrawData> __ID_PROPERTY = id;

    @Internal
    static final class ReplayDrawDataIdGetter implements IdGetter<ReplayDrawData> {
        @Override
        public long getId(ReplayDrawData object) {
            // Reads the field directly. The cursor's getId uses this getter, and put writes the
            // assigned id back to the same field.
            return object.id;
        }
    }

    @Override
    public Class<ReplayDrawData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ReplayDrawData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ReplayDrawData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ReplayDrawData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReplayDrawData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
