package com.vivo.push;

/** Stand-in for the vivo push SDK's configuration: whether the privacy statement was agreed. */
public class PushConfig {
    final boolean agreed;

    PushConfig(boolean agreed) {
        this.agreed = agreed;
    }

    public static class Builder {
        private boolean agreed;

        public Builder agreePrivacyStatement(boolean agreed) {
            this.agreed = agreed;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(agreed);
        }
    }
}
