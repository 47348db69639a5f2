package com.melnofen.shared.util;

/**
 * Creates the bean a response handler fills, so a module can choose the class it gets back.
 */
public abstract class BeanFactory
{
    /**
     * The handler fills what this returns; its class is the module's choice.
     */
    public abstract Object newBean();
}
