/*
 * Plain data holder that Gson fills from the news service's JSON answer. Only result, its data
 * list and four fields of each item have getters.
 */
package com.calvatec.vedioedit.ui.entity;

import java.util.List;

/**
 * The news service's answer: reason, result (stat and the list of items) and error_code.
 */
public class News {
    /**
     * Gson sets these private fields by name, so each field name must match its JSON key exactly,
     * underscores included.
     */
    private String reason;
    private ResultBean result;
    private int error_code;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String stat;
        /**
         * Stays null when the answer lacks it, which is why NewsListFragment checks it before use.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String uniquekey;
            private String title;
            private String date;
            private String category;
            private String author_name;
            private String url;
            private String thumbnail_pic_s;

            public String getTitle() {
                return title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }
        }
    }
}
