// Stand-in for the com.router URL router: @Route, names the activity a url with this path opens (under any scheme),
// and the query parameters it takes as extras with their types ("name->int").
package com.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();

    /** "name->type" with type String, int, long, boolean, float or double; other query parameters go as strings. */
    String[] params() default {};
}
