// Stand-in for libGDX's BufferUtils.
package com.badlogic.gdx.utils;

import java.nio.*;

public class BufferUtils {
	public static ByteBuffer newByteBuffer(int bytes) { return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder()); }

	/** Copies n shorts to dst from its position on; dst's position is left as it was. */
	public static void copy(short[] src, int offset, Buffer dst, int n) { ((ShortBuffer) dst).duplicate().put(src, offset, n); }
}
