package com.allalix.yxrequest.raise.entity.pk;

import java.io.Serializable;
import java.util.List;

public class PkList implements Serializable {
    private List<PkList.DetailsBean> details;
    private int total;

    public List<PkList.DetailsBean> getDetails() {
        return details;
    }

    public int getTotal() {
        return total;
    }

    public static class DetailsBean implements Serializable {

        public static class ParticipatorsBean implements Serializable {
        }
    }
}
