package com.netease.loginapi;

/**
 * The games' types as the time card service knows them.
 */
public final class TimeCardGames {
    private static final TimeCardGames INSTANCE = new TimeCardGames();

    private TimeCardGames() {
    }

    public static TimeCardGames getInstance() {
        return INSTANCE;
    }

    /** The game with this identifier. */
    public Game getGame(String identifier) {
        return new Game(identifier);
    }

    /** One game; its type is its identifier (products.json gives no other). */
    public static final class Game {
        public final String type;

        Game(String type) {
            this.type = type;
        }
    }
}
