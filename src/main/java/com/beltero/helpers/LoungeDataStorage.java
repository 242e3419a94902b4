package com.beltero.helpers;

import com.beltero.model.lounge.MessageList;

/**
 * The lounge's state that outlives its screens while the app runs: the post opened in the comment
 * or like screen with its row (-1 for none), and the flags that tell the lounge to reload.
 */
public class LoungeDataStorage {

    private static LoungeDataStorage instance;

    private MessageList updatedMessage;
    private int updatePosition = -1;
    private boolean shouldUpdateMessageFlag;
    private boolean reloadNbFlag;
    private boolean reloadNbAfterShare;

    public static synchronized LoungeDataStorage getInstance() {
        if (instance == null) {
            instance = new LoungeDataStorage();
        }
        return instance;
    }

    public MessageList getUpdatedMessage() {
        return updatedMessage;
    }

    public void setUpdatedMessage(MessageList updatedMessage) {
        this.updatedMessage = updatedMessage;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
    }

    public boolean getShouldUpdateMessageFlag() {
        return shouldUpdateMessageFlag;
    }

    public void setShouldUpdateMessageFlag(boolean shouldUpdateMessageFlag) {
        this.shouldUpdateMessageFlag = shouldUpdateMessageFlag;
    }

    public boolean isReloadNbFlag() {
        return reloadNbFlag;
    }

    public void setReloadNbFlag(boolean reloadNbFlag) {
        this.reloadNbFlag = reloadNbFlag;
    }

    public boolean isReloadNbAfterShare() {
        return reloadNbAfterShare;
    }

    public void setReloadNbAfterShare(boolean reloadNbAfterShare) {
        this.reloadNbAfterShare = reloadNbAfterShare;
    }
}
