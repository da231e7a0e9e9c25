package com.google.ads;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the ad SDK's protobuf-style writer, handing on to protobuf-java's CodedOutputStream.
 */
public final class Q {
	private final CodedOutputStream out;

	private Q(final CodedOutputStream out) {
		this.out = out;
	}

	public static Q a(final OutputStream stream, final int bufferSize) {
		return new Q(CodedOutputStream.newInstance(stream, bufferSize));
	}

	/** Writes a field's tag. */
	public void a(final int field, final int wireType) throws IOException {
		out.writeTag(field, wireType);
	}

	/** Writes one raw byte. */
	public void a(final int value) throws IOException {
		out.writeRawByte(value);
	}

	/** Writes a raw varint. */
	public void b(final int value) throws IOException {
		out.writeUInt32NoTag(value);
	}

	public void a(final byte[] data, final int offset, final int length) throws IOException {
		out.writeRawBytes(data, offset, length);
	}

	public void a() throws IOException {
		out.flush();
	}
}
