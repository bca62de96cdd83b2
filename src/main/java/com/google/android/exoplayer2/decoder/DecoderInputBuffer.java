package com.google.android.exoplayer2.decoder;

import java.nio.ByteBuffer;

/**
 * Holds input for a decoder.
 */
public class DecoderInputBuffer extends DecoderBuffer {

    /**
     * Reset to false by clear.
     */
    public boolean waitingForKeys;
    /**
     * The buffer's data, or {@code null} if no data has been set.
     */
    public ByteBuffer data;
    /**
     * The time at which the sample should be presented.
     */
    public long timeUs;
    /**
     * Holds the {@code CryptoInfo} for the current sample.
     */
    public final CryptoInfoHolder cryptoInfoHolder;
    /**
     * Supplemental data related to the buffer, if {@link #ensureSupplementalDataCapacity(int)} was
     * previously called. Null otherwise.
     */
    public ByteBuffer supplementalData;
    /**
     * The buffer replacement mode: 0 disables replacement, 1 replaces with heap buffers and 2
     * replaces with direct buffers.
     */
    private final int bufferReplacementMode;

    /**
     * Creates a new instance for which {@link #isFlagsOnly()} will return true.
     */
    public static DecoderInputBuffer createNoDataInstance() {
        // Mode 0 with null data makes isFlagsOnly true, and any ensureSpaceForWrite call then
        // throws.
        return new DecoderInputBuffer(0);
    }

    /**
     * @param bufferReplacementMode  The buffer replacement mode of the buffer.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
        cryptoInfoHolder = new CryptoInfoHolder();
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /**
     * Ensures {@link #supplementalData} is sufficiently large to accommodate a supplemental data
     * buffer of the specified {@code length}.
     *
     * @param length The length in bytes for the supplemental data buffer, if creating a new instance.
     */
    public void ensureSupplementalDataCapacity(int length) {
        // Reallocates only when the buffer is too small. For example, capacity 64 and length 16
        // keeps the buffer and just clears it.
        if (supplementalData == null || supplementalData.capacity() < length) {
            // The new buffer is always heap-backed, whatever the replacement mode, and the old
            // contents are dropped.
            supplementalData = ByteBuffer.allocate(length);
        } else {
            supplementalData.clear();
        }
    }

    @Override
    public void clear() {
        // Buffers keep their allocation, and only their position and limit are reset.
        super.clear();
        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
        waitingForKeys = false;
    }

    /**
     * Ensures that {@link #data} is large enough to accommodate a write of a given length at its
     * current position.
     * <p>
     * If the capacity of {@link #data} is sufficient this method does nothing. If the capacity is
     * insufficient then an attempt is made to replace {@link #data} with a new {@link ByteBuffer}
     * whose capacity is sufficient. Data up to the current position is copied to the new buffer.
     *
     * @param length The length of the write that must be accommodated, in bytes.
     * @throws IllegalStateException If there is no sufficient capacity and the buffer replacement
     *                               mode allows no replacement.
     */
    public void ensureSpaceForWrite(int length) {
        // With no buffer yet, exactly length bytes are allocated. In mode 0 this throws and
        // reports a current capacity of 0.
        if (data == null) {
            data = createReplacementByteBuffer(length);
            return;
        }
        int capacity = data.capacity();
        int position = data.position();
        // Space is counted from the current position. Position 100 and length 50 require 150, so a
        // 120-byte buffer is replaced.
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity) {
            return;
        }
        ByteBuffer newData = createReplacementByteBuffer(requiredCapacity);
        // Keeps the byte order, because a new ByteBuffer starts big-endian.
        newData.order(data.order());
        // Copies only the bytes already written. flip limits the read to them, and put leaves
        // newData positioned right after them, so writing resumes at the same offset.
        if (position > 0) {
            data.flip();
            newData.put(data);
        }
        data = newData;
    }

    /**
     * Flips {@link #data} and {@link #supplementalData} in preparation for being queued to a decoder.
     *
     * @see java.nio.Buffer#flip()
     */
    public final void flip() {
        // Throws NullPointerException when data was never allocated, as in a flags-only instance.
        data.flip();
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }

    /**
     * Returns whether the encrypted flag (1 << 30) is set.
     */
    public final boolean isEncrypted() {
        return getFlag(1073741824);
    }

    /**
     * Returns whether this buffer is flags-only. The flags can be read using {@link #getFlags()} but
     * the buffer must not be populated with sample data.
     */
    public final boolean isFlagsOnly() {
        // With mode 1 or 2, a null data buffer can still be allocated on demand, so the buffer
        // does not count as flags-only.
        return data == null && bufferReplacementMode == 0;
    }

    private ByteBuffer createReplacementByteBuffer(int requiredCapacity) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(requiredCapacity);
        } else if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        } else {
            // Reached for mode 0 and for any mode other than 1 or 2.
            int currentCapacity = data == null ? 0 : data.capacity();
            throw new IllegalStateException("Buffer too small (" + currentCapacity + " < "
                    + requiredCapacity + ")");
        }
    }
}
