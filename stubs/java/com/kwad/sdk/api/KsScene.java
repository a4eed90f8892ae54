// Stand-in for the Kwad ad SDK's ad request (the SDK is not served): the ad position it asks for.
package com.kwad.sdk.api;

public final class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** The stand-in plays nothing, so the orientation isn't kept. */
        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
