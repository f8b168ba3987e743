// Stand-in for the jgssp ad SDK per-load settings (cn.jiguang.jgssp.ad.entity.ADJgExtraParams).
package cn.jiguang.jgssp.ad.entity;

public class ADJgExtraParams {

    private final ADJgAdSize adSize;

    private ADJgExtraParams(Builder builder) {
        this.adSize = builder.adSize;
    }

    public static class Builder {
        private ADJgAdSize adSize;

        public Builder adSize(ADJgAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public ADJgExtraParams build() {
            return new ADJgExtraParams(this);
        }
    }
}
