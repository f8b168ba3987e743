package com.allalix.yxrequest.payments.entity;

import java.io.Serializable;
import java.util.List;

public class FudaoGoodList implements Serializable {
    private List<FudaoGoodList.FudaoLessonPackage> fudaoLessonPackages;

    public List<FudaoGoodList.FudaoLessonPackage> getFudaoLessonPackages() {
        return fudaoLessonPackages;
    }

    public static class FudaoLessonPackage implements Serializable {
    }
}
