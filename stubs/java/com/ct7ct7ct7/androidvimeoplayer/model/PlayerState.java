/*
 * Stand-in for the Vimeo player library's PlayerState (com.ct7ct7ct7.androidvimeoplayer, served by no registry that
 * this build uses): the states of a player.
 */
package com.ct7ct7ct7.androidvimeoplayer.model;

public enum PlayerState {
    UNKNOWN, READY, ENDED, PLAYING, PAUSED
}
