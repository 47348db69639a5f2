package com.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in, under the obfuscated name the program uses, for an event bus's subscribe annotation:
 * it marks a method that receives the events of its parameter's type. No event bus is in this
 * build; the screens get their results from DataRequestManager instead.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface k
{
}
