/*
 * Unchanging event that carries one int type to its subscribers, fixed when it is built.
 */
package com.calvatec.vedioedit.event;

public class RewardVideoEvent {

    private final int type;

    public RewardVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
