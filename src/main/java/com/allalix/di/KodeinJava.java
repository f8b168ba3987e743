/*
 * Gives Java code access to the shared Kodein container from KodeinConfigKt: each method wraps a
 * Class in a TT type token and asks the container for an instance, a provider or a factory, always
 * with a null tag.
 */
package com.allalix.di;

import com.github.salomonbrys.kodein.TypesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class KodeinJava {
    public static <T> T getInstance(Class<T> type) {
        return KodeinConfigKt.getKodein().Instance(TypesKt.TT(type), null);
    }

    public static<T> Function0<T> getProvider(Class<T> type) {
        return  KodeinConfigKt.getKodein().Provider(TypesKt.TT(type), null);
    }

    public static<T, D> Function1<T, D> getFactory(Class<T> dataType, Class<D> resultType) {
        return  KodeinConfigKt.getKodein().Factory(TypesKt.TT(dataType), TypesKt.TT(resultType),null);
    }
}
