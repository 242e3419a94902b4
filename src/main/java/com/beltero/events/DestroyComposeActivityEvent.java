package com.beltero.events;

/**
 * Bus event on which ComposeActivity finishes.
 */
public class DestroyComposeActivityEvent {
}
