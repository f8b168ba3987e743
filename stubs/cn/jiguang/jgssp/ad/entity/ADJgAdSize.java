// Stand-in for the jgssp ad SDK ad size (cn.jiguang.jgssp.ad.entity.ADJgAdSize).
package cn.jiguang.jgssp.ad.entity;

public class ADJgAdSize {

    private final int width;
    private final int height;

    public ADJgAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
