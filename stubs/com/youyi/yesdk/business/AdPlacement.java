/* Stand-in for the YOUE ad SDK's ad placement (an ad service, not rebuilt here): it keeps the banner's height in dp. */
package com.youyi.yesdk.business;

public class AdPlacement {
    public final float heightDp;

    AdPlacement(float heightDp) {
        this.heightDp = heightDp;
    }

    public static class Builder {
        private float heightDp;

        public Builder setAdId(String adId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public Builder isCarousel(boolean carousel) {
            return this;
        }

        public AdPlacement build() {
            return new AdPlacement(heightDp);
        }
    }
}
