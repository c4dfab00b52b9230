package com.google.android.gms.tapandpay.issuer;

/**
 * Stands for the Tap and Pay SDK's token status (not served): the token's state (TapAndPay
 * TOKEN_STATE_*: 1 untokenized, 2 pending, 3 needs identity verification, 4 suspended, 5 active,
 * 6 FeliCa pending) and whether it is the wallet's default card.
 */
public final class TokenStatus {

    private final int tokenState;
    private final boolean selected;

    public TokenStatus(int tokenState, boolean selected) {
        this.tokenState = tokenState;
        this.selected = selected;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isSelected() {
        return selected;
    }
}
