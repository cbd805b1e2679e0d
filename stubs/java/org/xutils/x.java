// Stand-in for xUtils 3 (stubs/): the entry point x with view injection, HTTP and image loading.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;
import org.xutils.view.ViewInjector;

public final class x {

    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        private static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }
    }
}
