/*
 * Abstract base for a named reply handler: a(byte[]) sets ok from the reply bytes, setData/getData
 * hold a raw payload, and a(Exception) ignores failures. The cancelled and closed flags have
 * getters but are never set here.
 */
package com.igexin.push.extension.distribution.basic.f;

import com.igexin.a.a.d.a_2;

public abstract class BaseResponse extends a_2
{

    protected boolean cancelled;
    protected boolean finished;
    byte data[];
    String name;
    public boolean ok;
    protected boolean closed;

    public BaseResponse(String name)
    {
        this.name = name;
    }

    public void a(byte bytes[])
        throws Exception
    {
        // Clearing first means a null reply, or one shorter than seven bytes, leaves ok false
        // instead of keeping an earlier result.
        ok = false;
        // the reply counts as successful when bytes 5 and 6 read "ok"
        if(bytes != null && bytes.length >= 7)
        {
            if(bytes[5] == 111 && bytes[6] == 107)
                ok = true;
        }
    }

    public void a(Exception exception)
    {
    }

    public String getName()
    {
        return name;
    }

    public void setData(byte bytes[])
    {
        data = bytes;
    }

    public byte[] getData()
    {
        return data;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
