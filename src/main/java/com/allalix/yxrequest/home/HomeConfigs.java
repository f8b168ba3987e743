/*
 * Describes a home page's configuration in four parts: an ad holding ad data, a banner list,
 * content sections and operation grids. Most values are only read, but Operation, ItemsX and
 * ItemsXX add setters for spans, sizes, positions and an index, so layout code can write computed
 * values onto the objects it received. Content's one-argument constructor builds a new section
 * from an existing one.
 */
package com.allalix.yxrequest.home;

import com.allalix.yxrequest.config.entity.AdData;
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

    /**
     * Wraps the ad data list in its own object rather than HomeConfigs holding the list directly.
     */
    public static class Ad implements Serializable {
        private List<AdData> adDataList;

        public List<AdData> getAdDataList() {
            return adDataList;
        }
    }

    /**
     * A banner block with a show flag, a width, a height and items whose materials are an untyped
     * List<Object>, so readers must cast each element.
     */
    public static class Banner implements Serializable {
        private int height;
        private List<HomeConfigs.Banner.Items> items;
        private boolean show;
        private int width;

        public int getHeight() {
            return height;
        }

        public List<HomeConfigs.Banner.Items> getItems() {
            return items;
        }

        public int getWidth() {
            return width;
        }

        public boolean isShow() {
            return show;
        }

        public static class Items implements Serializable {
            private List<Object> materiaList;

            public List<Object> getMateriaList() {
                return materiaList;
            }
        }
    }

    /**
     * Has no fields or methods.
     */
    public static class BaseConfigs implements Serializable {
    }

    /**
     * Holds one title; the no-argument constructor leaves it null.
     */
    public static class ConfigsTitle implements Serializable {
        private String title;

        public ConfigsTitle() {
        }

        public ConfigsTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A content section: a show flag, its items and an optional nested Content stored in item.
     */
    public static class Content implements Serializable {
        private HomeConfigs.Content item;
        private List<HomeConfigs.Content.ItemsXX> items;
        private boolean show;

        public Content() {
        }

        /** A section like item, with an empty item list of its own to fill. */
        public Content(HomeConfigs.Content item) {
            this.item = item;
            // Reads show straight from item, so passing null throws NullPointerException here.
            this.show = item.show;
            this.items = new java.util.ArrayList<>();
        }

        public List<HomeConfigs.Content.ItemsXX> getItems() {
            return items;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * One entry of a section; index can be set but has no getter.
         */
        public static class ItemsXX implements Serializable {
            private String coverPic;
            private int index;
            private String name;
            private long score;
            private String type;

            public String getCoverPic() {
                return coverPic;
            }

            public String getName() {
                return name;
            }

            public long getScore() {
                return score;
            }

            public String getType() {
                return type;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }
    }

    /**
     * An operation grid: column count, width, height and items; spanSize can be set but not read
     * back.
     */
    public static class Operation implements Serializable {
        private int column;
        private int height;
        private List<HomeConfigs.Operation.ItemsX> items;
        public boolean showType;
        private int spanSize;
        private int width;

        public int getColumn() {
            return column;
        }

        public int getHeight() {
            return height;
        }

        public List<HomeConfigs.Operation.ItemsX> getItems() {
            return items;
        }

        public int getWidth() {
            return width;
        }

        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }

        /**
         * Returns the public showType field, so calling the method and reading the field give the
         * same value.
         */
        public boolean showType() {
            return showType;
        }

        /**
         * Setters only: height, position, spanSize and width are written onto each item, and no
         * getter here reads them.
         */
        public static class ItemsX implements Serializable {
            private int height;
            private int position;
            private int spanSize;
            private int width;

            public void setHeight(int height) {
                this.height = height;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setSpanSize(int spanSize) {
                this.spanSize = spanSize;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
