/* Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player), a player callback. */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
