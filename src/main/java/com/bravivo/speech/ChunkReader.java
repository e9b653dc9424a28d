/*
 * Walks a text, cut to its first 1000 characters, in 300-character pieces on its own thread. It
 * posts a flag change to the UI thread on each pass. When the walk ends at the text's end, it asks
 * the hosting BaseActivity to stop and re-initialise text-to-speech. run resets the offset and
 * starts the walk. stopReader interrupts the thread and joins it.
 */
package com.bravivo.speech;

import android.app.Activity;
import android.content.Context;

import com.bravivo.activity.BaseActivity;
import com.bravivo.utils.CommonUtils;

public class ChunkReader extends Thread implements Runnable {
    private int chunkSize;
    private boolean hasMore;
    private String text;
    private boolean waiting;
    private Context context;
    private int offset;
    private int textLength;

    public ChunkReader(Context context, String text) {
        this.offset = 0;
        this.text = "";
        this.textLength = 0;
        this.waiting = false;
        this.hasMore = true;
        this.chunkSize = 300;
        this.context = context;
        // A 2500-character text keeps characters 0 to 999, and a 250-character text is kept whole.
        // A null text throws here.
        this.text = text.substring(0, Math.min(1000, text.length()));
        this.textLength = this.text.length();
    }

    private void speakChunks() {
        String currSubStr;
        while (this.offset < this.textLength && this.hasMore) {
            try {
                if (!isAlive()) {
                    break;
                }
                // Once the UI thread has set waiting, pieces are no longer cut, but the offset
                // still advances.
                if (!this.waiting) {
                    // With 1000 characters, offsets 0, 300 and 600 take full pieces. At 900, 900
                    // is greater than 700, so the rest (100 characters) is taken and hasMore ends
                    // the loop.
                    if (this.offset > this.textLength - this.chunkSize) {
                        currSubStr = this.text.substring(this.offset);
                        this.hasMore = false;
                    } else {
                        currSubStr = this.text.substring(this.offset, this.offset + this.chunkSize);
                        this.hasMore = true;
                    }
                }
                // The offset moves on one chunk each pass, up to the text's end, so the walk ends.
                this.offset = Math.min(this.offset + this.chunkSize, this.textLength);
                CommonUtils.logDebug("while loop", this.offset + " : " + this.waiting);
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing shown sets waiting back to false.
                        if (!waiting) {
                            waiting = true;
                        }
                    }
                });
                // continue skips the break below, so the break only runs after an exception.
                continue;
            } catch (Exception e) {
                currSubStr = this.text.substring(this.offset, this.text.length());
            }
            break;
        }
        // An empty text never enters the loop, and 0 equals 0, so the text-to-speech reset still
        // runs.
        if (this.offset == this.textLength) {
            ((BaseActivity) this.context).stopGlobalTTS(this.context);
            ((BaseActivity) this.context).initTTS(this.context);
        }
    }

    /**
     * Interrupts the reader, then waits for run to return. On the reader's own thread (through
     * stopGlobalTTS at the end of the text) join throws at once instead of waiting on itself.
     */
    public void stopReader() {
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // The thread was built with no Runnable, so super.run does nothing.
        super.run();
        this.offset = 0;
        speakChunks();
    }
}
