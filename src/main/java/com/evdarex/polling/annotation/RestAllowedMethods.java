/*
 * Type-level annotation holding a string array, retained at runtime so reflection can read it.
 */
package com.evdarex.polling.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestAllowedMethods {
	public String [] value();
}
