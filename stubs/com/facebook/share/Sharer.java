package com.facebook.share;

/**
 * Stand-in for Facebook's SDK Sharer (see com.facebook.share.widget.ShareDialog).
 */
public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
