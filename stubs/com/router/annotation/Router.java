// Stand-in for the com.router URL router: @Router, names the activity that "module://value" opens.
package com.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    /** Path after the scheme, e.g. "about/activity". */
    String value();

    /** The scheme, e.g. "app". */
    String module();
}
