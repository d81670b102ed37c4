package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for Facebook's SDK ShareLinkContent: a link to share, with an optional quote, hashtag
 * and image (see com.facebook.share.widget.ShareDialog).
 */
public final class ShareLinkContent {
    final Uri contentUrl;
    final String quote;
    final ShareHashtag hashtag;
    final Uri imageUrl;

    ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
        hashtag = builder.hashtag;
        imageUrl = builder.imageUrl;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String quote;
        private ShareHashtag hashtag;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
