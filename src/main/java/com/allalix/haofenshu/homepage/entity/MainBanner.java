/*
 * Serializable banner entry that adds one image field to everything it inherits from Prize; the
 * setter returns this, so calls can be chained.
 */
package com.allalix.haofenshu.homepage.entity;

import com.allalix.yxrequest.activities.entity.Prize;

import java.io.Serializable;

public class MainBanner extends Prize implements Serializable {
    private String homePic ;

    public String getHomePic() {
        return homePic;
    }

    public MainBanner setHomePic(String homePic) {
        this.homePic = homePic;
        return this;
    }
}
