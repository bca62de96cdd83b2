package com.fenlatro.torribex.ui.main.close_caption;

/**
 * Receives caption sync events: the attempts ran out (with the last recording's path), or the
 * screening's position was found (with the attempt that found it).
 */
public interface CloseCaptionListener {

    void limitExceed(String inputFilePath);

    void syncSuccessful(long position, int attempt);

}
