/*
 * Plain data holder for a collection: seven string fields, each with a getter and setter, plus a
 * toString.
 */
package com.bridalia.o2bra.feedsbra;

public class CollectionInfo {

    private String id;
    private String title;
    private String intro;
    private String cover;
    private String background;
    /**
     * Stored under the JSON-style name view_count but exposed through getViewCount and
     * setViewCount.
     */
    private String view_count;
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getViewCount() {
        return view_count;
    }

    public void setViewCount(String viewCount) {
        this.view_count = viewCount;
    }

    /**
     * Lists every field except subtitle, so two objects that differ only in subtitle print the
     * same.
     */
    @Override
    public String toString() {
        return "Collection [id=" + id + ", title=" + title + ", intro=" + intro + ", cover=" + cover
                + ", background=" + background + ", view_count=" + view_count + "]";
    }


}
