package com.allalix.yxrequest.home;

import java.io.Serializable;
import java.util.List;

public class HomeConfigs implements Serializable {
    private HomeConfigs.Ad ad;
    private List<HomeConfigs.Banner> banner;
    private List<HomeConfigs.Content> content;
    private List<HomeConfigs.Operation> operation;

    public HomeConfigs.Ad getAd() {
        return ad;
    }

    public List<HomeConfigs.Banner> getBanner() {
        return banner;
    }

    public List<HomeConfigs.Content> getContent() {
        return content;
    }

    public List<HomeConfigs.Operation> getOperation() {
        return operation;
    }

    public static class Ad implements Serializable {
    }

    public static class Banner implements Serializable {
    }

    public static class BaseConfigs implements Serializable {
    }

    public static class ConfigsTitle implements Serializable {
    }

    public static class Content implements Serializable {

        public static class ItemsXX implements Serializable {
        }
    }

    public static class Operation implements Serializable {

        public static class ItemsX implements Serializable {
        }
    }
}
