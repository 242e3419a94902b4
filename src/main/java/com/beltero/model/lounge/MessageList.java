package com.beltero.model.lounge;

/**
 * One lounge post. It has the noticeboard post's fields, so the comment and like screens of the
 * noticeboard take it as it is.
 */
public class MessageList extends com.beltero.model.noticeboard.MessageList {
}
