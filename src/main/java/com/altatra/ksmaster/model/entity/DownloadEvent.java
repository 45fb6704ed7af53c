/*
 * Event type carrying no fields, so instances are distinguished only by their class.
 */
package com.altatra.ksmaster.model.entity;

public class DownloadEvent {

    public DownloadEvent(boolean fresh) {
    }
}
