/*
 * Nests one InfoBean holding a list of ListBean rows, so callers reach a row through
 * getInfo().getList(); either step returns null when the response lacks that part.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * 收藏的文章
 */
public class CollectArticleEntity extends BaseRemote {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String post_id;
            private String title;
            private String pic;
            private String face;
            private String city;
            /**
             * zan_num and views hold counts as text, so parse them before comparing or summing; as
             * Strings, "10" sorts before "9".
             */
            private String zan_num;
            private String views;

            public String getPost_id() {
                return post_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getFace() {
                return face;
            }

            public String getCity() {
                return city;
            }

            public String getZan_num() {
                return zan_num;
            }

            public String getViews() {
                return views;
            }
        }
    }
}
