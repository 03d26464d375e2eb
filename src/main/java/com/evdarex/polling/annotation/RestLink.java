/*
 * Annotation with a required rel and defaulted uriLiteral and restNoun members.
 */
package com.evdarex.polling.annotation;

public @interface RestLink {
	public String rel();
	public String uriLiteral() default "[unused]";
	public Class<?> restNoun() default Object.class;
}
