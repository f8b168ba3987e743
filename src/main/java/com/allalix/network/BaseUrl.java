package com.allalix.network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The base URL of a Retrofit service interface. YxNetworkManager.create(Class) reads it.
 * Callers give it either as value or as baseUrl.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseUrl {
    String value() default "";

    String baseUrl() default "";
}
