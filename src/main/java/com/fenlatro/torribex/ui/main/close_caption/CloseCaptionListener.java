package com.fenlatro.torribex.ui.main.close_caption;

/**
 * Receives caption events: the text to show, and seek events that carry a position and an index.
 */
public interface CloseCaptionListener {

    void onCaptionText(String text);

    void onCaptionSeek(long position, int index);

}
