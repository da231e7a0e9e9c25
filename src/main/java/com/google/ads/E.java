/*
 * Builds a Base64 signal string from fields that a subclass writes into a protobuf-encoded byte
 * stream. The public entry points c and a(Context, String) both call encode. encode resets a fresh
 * buffer, runs the hook a or b so it can write through the protected field writers, then pads the
 * bytes, prefixes a digest and passes the block through o and, when a key is given, L. The stream
 * and buffer are shared instance state, so the field writers only work after reset has run.
 * Failures come back as short numeric strings rather than exceptions.
 */
package com.google.ads;

import android.content.Context;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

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
    private String encode(Context context, String key, boolean keyed) {
        String result;
        try {
            reset();
            if (keyed) {
                b(context);
            } else {
                a(context);
            }
            byte[] drain = toByteArray();
            // When the hook writes nothing, the result is the code "5" and no block is built.
            if (drain.length == 0) {
                result = Integer.toString(5);
            } else {
                // The payload must fit after a one-byte length inside 240 bytes. Anything over 239
                // bytes is thrown away and replaced by field 20 with value 1, which encodes to
                // three bytes (0xA0 0x01 0x01).
                if (drain.length > 239) {
                    reset();
                    a(20, 1);
                    drain = toByteArray();
                }
                // The block is one length byte, then the payload, then random filler up to 240
                // bytes. For example, a 100-byte payload gets 139 filler bytes, while a 239-byte
                // payload fills the block exactly.
                if (drain.length < 239) {
                    byte[] filler = new byte[(239 - drain.length)];
                    new SecureRandom().nextBytes(filler);
                    drain = ByteBuffer.allocate(240).put((byte) drain.length).put(drain).put(filler).array();
                } else {
                    drain = ByteBuffer.allocate(240).put((byte) drain.length).put(drain).array();
                }
                // The 16-byte MD5 of the 240-byte block goes in front, so the buffer is exactly
                // 256 bytes, the same size as output.
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(drain);
                drain = ByteBuffer.allocate(256).put(md5.digest()).put(drain).array();
                byte[] output = new byte[256];
                new o().a(drain, output);
                if (key != null && key.length() > 0) {
                    // The cut counts characters, not bytes, so a key with non-ASCII characters can
                    // give more than 32 UTF-8 bytes.
                    byte[] bytes = (key.length() > 32 ? key.substring(0, 32) : key).getBytes("UTF-8");
                    new L(bytes).a(output);
                }
                result = Base64.encodeToString(output, Base64.NO_WRAP);
            }
        } catch (NoSuchAlgorithmException e) {
            result = Integer.toString(7);
        } catch (UnsupportedEncodingException e2) {
            result = Integer.toString(7);
        } catch (IOException e3) {
            result = Integer.toString(3);
        }
        return result;
    }

    private CodedOutputStream stream;
    private ByteArrayOutputStream buffer;
    public MotionEvent a_3;
    public DisplayMetrics b;

    protected E(Context context) {
        this.stream = null;
        this.buffer = null;
        this.a_3 = null;
        this.b = null;
        try {
            // If the context cannot supply resources, empty metrics with density 1.0 are used
            // instead.
            this.b = context.getResources().getDisplayMetrics();
        } catch (UnsupportedOperationException e) {
            this.b = new DisplayMetrics();
            this.b.density = 1.0f;
        }
    }

    /**
     * Uses hook a and no key, whereas a(Context, String) uses hook b and applies the key.
     */
    public final String c(Context context) {
        return encode(context, null, false);
    }

    @Override
    public final String a(Context context, String key) {
        return encode(context, key, true);
    }

    private void reset() {
        this.buffer = new ByteArrayOutputStream();
        // Bytes sit in the stream's 4096-byte internal buffer until toByteArray flushes them into
        // buffer.
        this.stream = CodedOutputStream.newInstance(this.buffer, 4096);
    }

    private byte[] toByteArray() throws IOException {
        // Without the flush, recently written fields would be missing from the returned array.
        this.stream.flush();
        return this.buffer.toByteArray();
    }

    // Writes a varint field with the given tag.
    protected final void a(int field, long value) throws IOException {
        stream.writeTag(field, WireFormat.WIRETYPE_VARINT);
        // Writes 7 bits at a time with a continuation bit, so for example 300 becomes 0xAC 0x02. A
        // negative value takes 10 bytes.
        while ((-128 & value) != 0) {
            stream.writeRawByte((((int) value) & 0x7f) | 0x80);
            value >>>= 7;
        }
        // The loop leaves value below 128, so this final byte carries no continuation bit.
        stream.writeRawByte((int) value);
    }

    // Writes a length-delimited UTF-8 string field with the given tag.
    protected final void a(int field, String value) throws IOException {
        stream.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes("UTF-8");
        // The length prefix counts UTF-8 bytes, not characters, so multibyte text is delimited
        // correctly.
        stream.writeUInt32NoTag(bytes.length);
        stream.writeRawBytes(bytes, 0, bytes.length);
    }
}
