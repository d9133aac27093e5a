// Stand-in for the ad SDK's theme images. The stand-in has no art: each entry names an image that no
// one serves, so ImageLoader gives its placeholder; the sizes are those the rows are laid out with.
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class AdImages {
    // One theme image; getUrl (the adapters' name) and url (PromotionView's) are one URL.
    static final class Image {
        private final String url;

        private final int width;

        private final int height;

        Image(String name, int width, int height) {
            url = "theme/" + name + ".png";
            this.width = width;
            this.height = height;
        }

        String url() {
            return url;
        }

        String getUrl() {
            return url();
        }

        int getWidth() {
            return width;
        }

        int getHeight() {
            return height;
        }

        void applyTo(View view, ImageLoader loader) {
            view.setBackgroundDrawable(new BitmapDrawable(loader.loadBitmap(url)));
        }
    }

    AdImages(Context context) {
    }

    // The theme needs no fetching.
    void load() {
    }

    Image getIcon() {
        return new Image("icon", 96, 96);
    }

    Image getBackground() {
        return new Image("row", 480, 100);
    }

    Image getTag() {
        return new Image("tag", 20, 20);
    }

    Image getArrow() {
        return new Image("arrow", 20, 20);
    }

    Image getArrowAlt() {
        return new Image("arrow_alt", 20, 20);
    }

    Image getStatus() {
        return new Image("status", 12, 12);
    }

    Image listBackgroundImage() {
        return new Image("list", 480, 800);
    }

    Image pageImage() {
        return new Image("page", 20, 20);
    }

    Image topBarImage() {
        return new Image("top_bar", 480, 48);
    }

    Image backButtonImage() {
        return new Image("back", 48, 32);
    }

    Image backButtonPressedImage() {
        return new Image("back_pressed", 48, 32);
    }

    Image leftTabImage() {
        return new Image("left_tab", 160, 32);
    }

    Image leftTabPressedImage() {
        return new Image("left_tab_pressed", 160, 32);
    }

    Image rightTabImage() {
        return new Image("right_tab", 160, 32);
    }

    Image rightTabPressedImage() {
        return new Image("right_tab_pressed", 160, 32);
    }

    Image actionButtonImage() {
        return new Image("action", 160, 40);
    }

    Image actionButtonPressedImage() {
        return new Image("action_pressed", 160, 40);
    }

    Image panelImage() {
        return new Image("panel", 480, 60);
    }

    Image detailButtonImage() {
        return new Image("detail_button", 60, 60);
    }

    Image detailPanelImage() {
        return new Image("detail_panel", 480, 120);
    }

    Image secondaryArrowImage() {
        return new Image("secondary_arrow", 20, 20);
    }
}
