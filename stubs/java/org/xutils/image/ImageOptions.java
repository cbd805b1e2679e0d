// Stand-in for xUtils 3 (stubs/): ImageOptions and its Builder.
package org.xutils.image;

import android.widget.ImageView;

public class ImageOptions {

    private final ImageView.ScaleType imageScaleType;

    private ImageOptions(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public static class Builder {
        private ImageView.ScaleType imageScaleType;

        /**
         * The stand-in always shows a still image, so this has no effect.
         */
        public Builder setIgnoreGif(boolean ignoreGif) {
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(imageScaleType);
        }
    }
}
