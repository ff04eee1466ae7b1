/* Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player), a player callback. */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
