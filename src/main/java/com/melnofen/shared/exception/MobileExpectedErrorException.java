package com.melnofen.shared.exception;

/**
 * A data call failed in a way the caller expects and handles: no connection, a bad answer.
 */
public class MobileExpectedErrorException extends Exception
{
    public MobileExpectedErrorException(String message, Throwable cause)
    {
        // The cause is kept, so the underlying failure travels with this one.
        super(message, cause);
    }
}
