/* Stand-in for PLDroidPlayer's PLOnImageCapturedListener (com.pili.pldroid.player), a player callback. */
package com.pili.pldroid.player;

public interface PLOnImageCapturedListener {
    void onImageCaptured(byte[] data);
}
