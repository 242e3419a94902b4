package com.beltero.events;

/**
 * Bus event on which ComposeActivity refreshes its attachment thumbnails.
 */
public class OnVideoReadyEvent {
}
