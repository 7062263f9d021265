/*
 * Read by HeroAdBase.tryShow; layout is created with the request, so position defaults to 0, which
 * means bottom.
 */
package com.misaza.sdk;

/**
 * What the game asks of one show. An ad is placed at layout.position (1 = top, any other value =
 * bottom) only when anchor is set; without it, it is centred.
 */
public class AdShowRequest {
    public static class Layout {
        public int position;
    }

    public String anchor;
    public Layout layout = new Layout();
}
