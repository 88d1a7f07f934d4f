/*
 * Gson target for a blog detail response: the blog key holds one BlogBean with its author,
 * pictures, related products and previous-blog ids. Every nested class implements Serializable so
 * the whole tree can go through Java serialization. Fields map by exact snake_case name.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;
import java.util.List;

public class BlogInfo implements Serializable {
    public BlogBean blog;

    public static class BlogBean implements Serializable {
        public String title;
        public String sub_title;
        public List<?> girl;
        public List<RelationsBean> relations;
        public List<?> brands;
        public String brands_relations;
        public String products_relations;
        public String created_at;
        public int id;
        public String type;
        public List<PrevBlogBean> prevBlog;
        public int follow_count;
        public AuthorBean author;
        public List<?> tags;
        /**
         * Object and List<?> fields get whatever Gson builds from the raw JSON: strings, numbers
         * as Double, lists or maps, so readers must check the type before casting.
         */
        public Object girl_id;
        public Object summary;
        public Object seo_meta;

        public Object cover_height;
        public int author_id;
        public int is_cart;
        public String video_cover;
        public boolean is_liked;
        public Object user_city;
        public Object seo_description;
        public Object user_avatar;
        public Object daily_id;
        public String category;
        public Object username;
        public Object user_desc;
        public String textual_date;
        public Object cover_width;
        public String updated_at;
        /**
         * Uses BlogBean.PicturesBean, which has only width, height, original and description, not
         * the richer class nested in RelationsBean.
         */
        public List<PicturesBean> pictures;
        public Object h_cover_url;
        public int view_count;
        public String content;
        public String video_url;
        public String picture;
        public String cover_url;
        public String web_cover_url;
        public int is_online;
        public Object user_occupation;
        public Object user_like;


        public static class AuthorBean implements Serializable {

            public String avatar;
            public String id;
            public String type;
            public String updated_at;
            public String created_at;
            public String type_id;
            public String name;
        }

        public static class PicturesBean implements Serializable {

            public int width;
            public String original;
            public String description;
            public int height;


        }

        /**
         * Carries only an id, so prevBlog gives just the id of each entry.
         */
        public static class PrevBlogBean implements Serializable {

            public String id;
        }

        /**
         * One related product with prices, source and pictures; prices, sort and is_sale stay
         * strings exactly as sent.
         */
        public static class RelationsBean implements Serializable {
            public String follow_count;
            public List<?> coms;
            public String id;
            public String cover;
            public String title;
            public String description;
            public String method;
            public String orig_price;
            /**
             * Inside RelationsBean the name PicturesBean resolves to the nested
             * RelationsBean.PicturesBean, not BlogBean.PicturesBean.
             */
            public List<PicturesBean> pictures;
            public String is_sale;
            public String sale_price;
            public String source_url;
            public String source_website;
            public String brand;
            public String sort;




            /**
             * Extends the picture shape with ids linking it to a page, product, blog or report,
             * plus position and sort strings; width and height parse as int, so a non-numeric
             * value there makes Gson throw.
             */
            public static class PicturesBean implements Serializable {

                public String page_id;
                public String original;
                public int height;
                public String type_id;
                public String description;
                public String id;
                public String product_id;
                public String blog_id;
                public Object lookbook_id;
                public Object guide_page_id;
                public String created_at;
                public String sort;
                public Object experience_report_id;
                public int width;
                public String updated_at;
                public String position;
                public String type;
            }
        }
    }
}
