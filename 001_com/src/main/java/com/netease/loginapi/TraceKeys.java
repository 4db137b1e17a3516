package com.netease.loginapi;

/**
 * Click trace keys of the wallet withdraw screen.
 */
public final class TraceKeys {
    private TraceKeys() {
    }

    public static final String WITHDRAWABLE_BALANCE_QUESTION = "withdrawable_balance_question";
    public static final String WITHDRAW_CONFIRM = "withdraw_confirm";
}
