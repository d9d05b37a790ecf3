/*
 * Abstract base for a named reply handler: a(byte[]) sets ok from the reply bytes, setData/getData
 * hold a raw payload, and a(Exception) ignores failures.
 */
package com.igexin.push.f.a;

import com.igexin.a.a.d.a_2;

public abstract class PushBaseResponse extends a_2
{

    byte data[];
    String name;
    public boolean ok;

    public PushBaseResponse(String name)
    {
        this.name = name;
    }

    public void a(byte bytes[])
        throws Exception
    {
        // Reset first, so a null reply or one under seven bytes always ends with ok false.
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

    public void setData(byte bytes[])
    {
        data = bytes;
    }

    public String getName()
    {
        return name;
    }

    public byte[] getData()
    {
        return data;
    }
}
