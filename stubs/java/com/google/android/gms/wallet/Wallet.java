/*
 * Stands in for Google Pay's play-services-wallet (not served): the payments client of an
 * activity. Not ready to pay unless a test calls setReadyToPay(token).
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    static volatile String readyToken;

    private Wallet() {
    }

    /** From now on the device can pay with Google Pay, with this token (null: it can't again). */
    public static void setReadyToPay(String token) {
        readyToken = token;
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        private final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
