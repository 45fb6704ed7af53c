package com.altatra.ksmaster.util;

/**
 * 升级进度事件, posted by UpgradeChecker on the EventBus: 1 while the new version downloads, 0 once
 * the installer has it (the app then closes), any other status closes the upgrade screen.
 */
public class UpgradeActivityFinishEvent {
    private final int status;

    public UpgradeActivityFinishEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
