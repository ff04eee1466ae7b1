/* Stand-in for PLDroidPlayer's PLOnPreparedListener (com.pili.pldroid.player), a player callback. */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
