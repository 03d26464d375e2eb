/*
 * Runtime-retained type annotation that groups several RestLink entries, so one type can carry
 * many links.
 */
package com.evdarex.polling.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestLinks {
	public RestLink [] value();
}
