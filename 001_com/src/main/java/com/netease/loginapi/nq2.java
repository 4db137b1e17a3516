package com.netease.loginapi;

/**
 * The games' types as the time card service knows them (obfuscated name kept).
 */
public final class nq2 {
    private static final nq2 INSTANCE = new nq2();

    private nq2() {
    }

    public static nq2 K() {
        return INSTANCE;
    }

    /** The game with this identifier. */
    public Game L(String identifier) {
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
