/*
 * Public fields describing a comment to post: text, image list, privacy flag, and parent and
 * reply-to ids.
 */
package com.bridalia.o2bra.model;

public class NewComment {
    public String content;
    public String[] images;
    public boolean is_private;
    public int parent_id;
    public int reply_to_id;
}
