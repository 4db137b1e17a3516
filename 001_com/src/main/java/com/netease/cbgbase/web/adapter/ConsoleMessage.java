/*
 * Holds an immutable copy of one console line from a page: its text, source id, line number and
 * level name. The copy can be kept or printed without holding the framework object.
 */
package com.netease.cbgbase.web.adapter;

/**
 * A console line the page wrote.
 */
public class ConsoleMessage {
    private final String message;
    private final String sourceId;
    private final int lineNumber;
    private final String level;

    public ConsoleMessage(String message, String sourceId, int lineNumber, String level) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.level = level;
    }

    /**
     * The level is stored as the enum constant's name, such as ERROR, or as null when the
     * framework gives no level.
     */
    public static ConsoleMessage from(android.webkit.ConsoleMessage message) {
        return new ConsoleMessage(message.message(), message.sourceId(), message.lineNumber(),
                message.messageLevel() != null ? message.messageLevel().name() : null);
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public String level() {
        return level;
    }

    @Override
    public String toString() {
        return level + " " + sourceId + ":" + lineNumber + " " + message;
    }
}
