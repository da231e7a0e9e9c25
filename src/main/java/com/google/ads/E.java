package com.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public abstract class E implements D {
    protected abstract void a(Context context);

    protected abstract void b(Context context);

    // Collects the signals, pads them to 240 bytes, prefixes an MD5 digest and encrypts the result.
    private String a(Context context, String str, boolean z) {
        String toString;
        try {
            a();
            if (z) {
                b(context);
            } else {
                a(context);
            }
            byte[] drain = b();
            if (drain.length == 0) {
                toString = Integer.toString(5);
            } else {
                // A payload longer than 239 bytes is replaced by a single field with tag 20 and
                // value 1, so it fits within the length byte plus 239 bytes.
                if (drain.length > 239) {
                    a();
                    a(20, 1);
                    drain = b();
                }
                if (drain.length < 239) {
                    byte[] bArr = new byte[(239 - drain.length)];
                    new SecureRandom().nextBytes(bArr);
                    // Layout: a 1-byte length, the payload, then random filler up to 240 bytes.
                    // For example, 100 payload bytes get 139 filler bytes.
                    drain = ByteBuffer.allocate(240).put((byte) drain.length).put(drain).put(bArr).array();
                } else {
                    drain = ByteBuffer.allocate(240).put((byte) drain.length).put(drain).array();
                }
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(drain);
                // The 16-byte digest plus the 240-byte block gives exactly 256 bytes.
                drain = ByteBuffer.allocate(256).put(instance.digest()).put(drain).array();
                byte[] output = new byte[256];
                new o().a(drain, output);
                if (str != null && str.length() > 0) {
                    // At most the first 32 characters are used as the key.
                    byte[] bytes = (str.length() > 32 ? str.substring(0, 32) : str).getBytes("UTF-8");
                    new L(bytes).a(output);
                }
                toString = K.a(output, false);
            }
        } catch (NoSuchAlgorithmException e) {
            toString = Integer.toString(7);
        } catch (UnsupportedEncodingException e2) {
            toString = Integer.toString(7);
        } catch (IOException e3) {
            toString = Integer.toString(3);
        }
        return toString;
    }

    private Q c;
    private ByteArrayOutputStream d;
    public MotionEvent a_3;
    public DisplayMetrics b;

    /**
     * Falls back to density 1.0 when the context cannot supply metrics.
     */
    protected E(Context context) {
        this.c = null;
        this.d = null;
        this.a_3 = null;
        this.b = null;
        try {
            this.b = context.getResources().getDisplayMetrics();
        } catch (UnsupportedOperationException e) {
            this.b = new DisplayMetrics();
            this.b.density = 1.0f;
        }
    }

    public final String c(Context context) {
        return a(context, null, false);
    }

    @Override
    public final String a(Context context, String str) {
        return a(context, str, true);
    }

    private void a() {
        // Each collection starts a new stream so that earlier signals do not carry over.
        this.d = new ByteArrayOutputStream();
        this.c = Q.a(this.d, 4096);
    }

    private byte[] b() throws IOException {
        this.c.a();
        return this.d.toByteArray();
    }

    // Writes a varint field with the given tag.
    protected final void a(int i, long j) throws IOException {
        Q q = this.c;
        q.a(i, 0);
        // Writes 7 bits at a time with a continuation bit, so for example 300 becomes 0xAC 0x02. A
        // negative j takes 10 bytes.
        while ((-128 & j) != 0) {
            q.a((((int) j) & 0x7f) | 0x80);
            j >>>= 7;
        }
        q.a((int) j);
    }

    // Writes a length-delimited UTF-8 string field with the given tag.
    protected final void a(int i, String str) throws IOException {
        Q q = this.c;
        q.a(i, 2);
        byte[] bytes = str.getBytes("UTF-8");
        q.b(bytes.length);
        q.a(bytes, 0, bytes.length);
    }
}
