package com.igexin.a.a.d;

/**
 * Base of the push replies: one callback for the reply's bytes, one for a failed request.
 */
public abstract class a_2
{

    /**
     * Declared to throw, so whoever delivers the bytes has to handle an exception from it.
     */
    public abstract void a(byte bytes[])
        throws Exception;

    public abstract void a(Exception exception);
}
