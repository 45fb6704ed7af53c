package com.altatra.ksmaster.event;

import java.util.Observable;

/**
 * Tells its observers that the IM user has logged in (again), so that what they show of the IM
 * is loaded anew.
 */
public class UserConfigEvent extends Observable {
    private static final UserConfigEvent instance = new UserConfigEvent();

    public static UserConfigEvent getInstance() {
        return instance;
    }

    public void notifyLogin() {
        setChanged();
        notifyObservers();
    }
}
