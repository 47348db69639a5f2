/*
 * An unchecked exception that carries a message and no cause.
 */
package com.melnofen.android.core.exception;

public class MobileRuntimeException extends RuntimeException
{
    public MobileRuntimeException(String message)
    {
        super(message);
    }
}
