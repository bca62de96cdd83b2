package com.google.android.exoplayer2.decoder;

import java.util.ArrayDeque;

import util.Assertions;

/**
 * Base class for {@link Decoder}s that use their own decode thread.
 */
public abstract class SimpleDecoder<
        I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception>
        implements Decoder<I, O, E> {

    /**
     * Guards all mutable state below and is also the monitor the decode thread waits on.
     */
    private final Object lock;
    private final ArrayDeque<I> queuedInputBuffers;
    private final ArrayDeque<O> queuedOutputBuffers;
    /**
     * Used as stacks. Slots [0, count) hold free buffers, recycling pushes at count, and dequeuing
     * pops at count - 1.
     */
    private final I[] availableInputBuffers;
    private final O[] availableOutputBuffers;
    private final Thread decodeThread;

    /**
     * The one input buffer handed out by dequeueInputBuffer and not yet queued back, or null.
     */
    private I inputBuffer;
    private int availableInputBufferCount;
    private int availableOutputBufferCount;
    private E exception;
    /**
     * Set by flush and consumed by the decode thread, which passes it as reset to the next decode
     * call.
     */
    private boolean flushed;
    private boolean released;
    /**
     * Counts decode-only outputs dropped since the last queued output.
     */
    private int skippedOutputBufferCount;

    /**
     * @param inputBuffers  An array of nulls that will be used to store references to input buffers.
     * @param outputBuffers An array of nulls that will be used to store references to output buffers.
     */
    protected SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        lock = new Object();
        queuedInputBuffers = new ArrayDeque<>();
        queuedOutputBuffers = new ArrayDeque<>();

        availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;
        // Runs inside the superclass constructor, so createInputBuffer and createOutputBuffer
        // cannot rely on subclass fields being initialized.
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }
        availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }

        decodeThread =
                new Thread() {
                    @Override
                    public void run() {
                        SimpleDecoder.this.run();
                    }
                };
        // The thread starts before subclass construction finishes and blocks until input is queued
        // and an output buffer is free.
        decodeThread.start();
    }

    /**
     * The caller must pass exactly the buffer most recently returned by dequeueInputBuffer.
     */
    @Override

    public final void queueInputBuffer(I inputBuffer) {
        synchronized (lock) {
            maybeThrowException();
            Assertions.checkArgument(inputBuffer == this.inputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            // Cleared, so dequeueInputBuffer may hand out the next buffer.
            this.inputBuffer = null;
        }
    }

    /**
     * Returns null instead of blocking when no decoded output is ready.
     */
    @Override
    public final O dequeueOutputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            // The decoder reset is not done here. The decode thread picks up this flag and passes
            // it to the next decode call.
            flushed = true;
            skippedOutputBufferCount = 0;
            if (inputBuffer != null) {
                recycleInputBuffer(inputBuffer);
                inputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                recycleInputBuffer(queuedInputBuffers.removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().release();
            }
            // Discards a stored error, so later calls stop rethrowing it.
            exception = null;
        }
    }

    @Override
    public void release2() {
        synchronized (lock) {
            released = true;
            // Wakes the decode thread if it is waiting, so it can see released and stop.
            lock.notify();
        }
        try {
            // Blocks until any decode already in progress finishes.
            decodeThread.join();
        } catch (InterruptedException e) {
            // Retain the interrupted flag.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sets the size of the buffer that will be returned by {@link #dequeueInputBuffer()} when there
     * are no reallocations.
     *
     * @param size The size in bytes.
     */
    protected final void setInitialInputBufferSize(int size) {
        // Valid only while every input buffer is available, before any has been dequeued.
        Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (I inputBuffer : availableInputBuffers) {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }


    /**
     * Releases the given output {@code buffer}.
     */
    protected void releaseOutputBuffer(O buffer) {
        // Returning an output buffer may make decoding possible again, so the decode loop is
        // signalled.
        synchronized (lock) {
            recycleOutputBuffer(buffer);
            maybeNotifyDecodeLoop();
        }
    }

    /**
     * Creates a new input buffer.
     */
    protected abstract I createInputBuffer();

    /**
     * Creates a new output buffer.
     */
    protected abstract O createOutputBuffer();

    /**
     * Creates an {@link Exception} for an unexpected error thrown while decoding.
     */
    protected abstract E createUnexpectedDecodeException(Throwable error);

    /**
     * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
     *
     * @param inputBuffer  The buffer to decode.
     * @param outputBuffer The output buffer to store decoded data. The decode-only flag is set on it
     *                     if the same flag is set on {@code inputBuffer}.
     * @param reset        {@code true} if the decoder should be reset before decoding {@code inputBuffer}.
     * @return {@code null} if successful. Otherwise an unexpected error, which will be set as the
     * decoder's cause of failure and re-thrown from calls to {@link #dequeueInputBuffer()},
     * {@link #queueInputBuffer} and {@link #dequeueOutputBuffer()}.
     */
    protected
    abstract E decode(
            I inputBuffer, O outputBuffer, boolean reset);

    // Both called on decoder thread.

    private void run() {
        try {
            //noinspection StatementWithEmptyBody
            while (decodeNextBuffer()) {}
        } catch (InterruptedException e) {
            // Interrupting the decode thread is not handled as a normal stop and surfaces as an
            // unchecked error on that thread.
            throw new IllegalStateException(e);
        }
    }

    private boolean decodeNextBuffer() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // A loop rather than an if, because a wake-up does not guarantee that decoding can
            // proceed.
            while (!released && !canDecodeBuffer()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            // canDecodeBuffer guarantees at least one free output, so the decrement stays at or
            // above zero.
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // Read and cleared under the lock, so exactly one decode call sees each flush.
            resetDecoder = flushed;
            flushed = false;
        }

        // End-of-stream input is never passed to decode.
        if (inputBuffer.isEndOfStream()) {
            // End of stream flag.
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                // Decode-only flag.
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }

            E exception;
            try {
                exception = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException | OutOfMemoryError e) {
                // Unexpected errors, including running out of memory, are reported as decoder
                // exceptions instead of crashing the application.
                exception = createUnexpectedDecodeException(e);
            }

            // Returning false ends the decode thread. The stored error is rethrown by the next
            // queue or dequeue call.
            if (exception != null) {
                synchronized (lock) {
                    this.exception = exception;
                }
                return false;
            }
        }

        synchronized (lock) {
            // A flush during decode makes this output stale, so it is released instead of queued.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.isDecodeOnly()) {
                skippedOutputBufferCount++;
                outputBuffer.release();
            } else {
                // For example, two dropped decode-only outputs followed by a normal one give it a
                // count of 2.
                outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input is recycled in every branch.
            recycleInputBuffer(inputBuffer);
        }

        return true;
    }

    /**
     * @return Whether the decode loop should decode another buffer.
     */
    private boolean canDecodeBuffer() {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    private void maybeNotifyDecodeLoop() {
        if (canDecodeBuffer()) {
            // notify is enough, because only the decode thread waits on this lock.
            lock.notify();
        }
    }

    private void maybeThrowException() {
        if (exception != null) {
            // Rethrows the stored E, which may be checked, without declaring it.
            throw sneakyThrow(exception);
        }
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The caller's throw statement infers T as RuntimeException, so a checked throwable passes
        // through undeclared.
        throw (T) throwable;
    }

    private void recycleInputBuffer(I inputBuffer) {
        inputBuffer.clear();
        // There is no bounds check, so recycling more buffers than the array holds throws
        // ArrayIndexOutOfBoundsException.
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    private void recycleOutputBuffer(O outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }

    @Override
    public final I dequeueInputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            // Only one input buffer may be outstanding at a time.
            Assertions.checkState(inputBuffer == null);
            // Returns null while every input is queued or being decoded.
            inputBuffer = availableInputBufferCount == 0 ? null
                    : availableInputBuffers[--availableInputBufferCount];
            return inputBuffer;
        }
    }
}
