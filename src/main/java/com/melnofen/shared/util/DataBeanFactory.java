package com.melnofen.shared.util;

/**
 * Creates a bean from the document it is built on.
 */
public interface DataBeanFactory
{
    /**
     * What the document is, and what bean comes back, is left to the implementer.
     */
    Object newBean(Object document);
}
