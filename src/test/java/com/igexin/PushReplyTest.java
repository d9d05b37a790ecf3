/*
 * Checks two push reply classes through the shared a_2 callbacks. checkReply feeds byte replies
 * and failures in a fixed order and reads the class's ok flag after each step. Each test then
 * checks that setData and getData round-trip and that getName returns the constructor's name.
 */
package com.igexin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.igexin.a.a.d.a_2;
import com.igexin.push.extension.distribution.basic.f.BaseResponse;
import com.igexin.push.f.a.PushBaseResponse;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class PushReplyTest {

    /**
     * US-ASCII maps each character to one byte, so byte positions match string positions.
     */
    private static byte[] bytes(String reply) {
        return reply.getBytes(StandardCharsets.US_ASCII);
    }

    /** Feeds one reply the bytes and failures that the push client hands it, and reads its flag. */
    private static void checkReply(a_2 reply, BooleanSupplier ok) throws Exception {
        // Each assertion reads the flag left by the calls just before it, so reordering these
        // calls changes what is being tested.
        reply.a(bytes("head:ok..."));
        assertTrue(ok.getAsBoolean());
        reply.a(new Exception("connection lost"));
        assertTrue("a failure keeps the last flag", ok.getAsBoolean());

        reply.a(bytes("head:no..."));
        assertFalse(ok.getAsBoolean());
        reply.a(bytes("ok....."));
        assertFalse("ok must stand at bytes 5 and 6", ok.getAsBoolean());

        // Each edge case follows a valid reply, so a false flag shows the flag was cleared rather
        // than left over.
        reply.a(bytes("head:ok"));
        reply.a((byte[]) null);
        assertFalse("a null reply clears the flag", ok.getAsBoolean());
        reply.a(bytes("head:ok"));
        reply.a(bytes("head:o"));
        assertFalse("a short reply clears the flag", ok.getAsBoolean());
    }

    @Test
    public void baseResponseReadsItsFlagAndHoldsItsData() throws Exception {
        // The empty anonymous subclass lets the test construct it with the name "bind".
        BaseResponse response = new BaseResponse("bind") { };
        // The lambda reads the public ok field, so one checkReply serves both classes.
        checkReply(response, () -> response.ok);
        response.setData(bytes("head:ok"));
        assertArrayEquals(bytes("head:ok"), response.getData());
        assertEquals("bind", response.getName());
    }

    @Test
    public void pushBaseResponseReadsItsFlagAndHoldsItsData() throws Exception {
        PushBaseResponse response = new PushBaseResponse("tag") { };
        checkReply(response, () -> response.ok);
        response.setData(bytes("head:ok"));
        assertArrayEquals(bytes("head:ok"), response.getData());
        assertEquals("tag", response.getName());
    }
}
