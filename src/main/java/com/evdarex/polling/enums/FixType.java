/*
 * Five fix kinds; valueOf accepts only these exact lowercase names.
 */
package com.evdarex.polling.enums;

public enum FixType
{
   push, rescind, prereq, replace, equivalent_to
}
