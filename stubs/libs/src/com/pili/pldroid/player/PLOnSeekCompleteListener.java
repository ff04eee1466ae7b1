/* Stand-in for PLDroidPlayer's PLOnSeekCompleteListener (com.pili.pldroid.player), a player callback. */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
