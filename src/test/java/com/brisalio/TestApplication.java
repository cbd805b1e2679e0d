package com.brisalio;

import com.brisalio.app.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.TestLifecycleApplication;

/**
 * The app's own BaseApplication for every test (robolectric.properties). Before each test it re-arms ButterKnife's
 * click debouncing: one click turns it off until the main looper runs again, and a test that ends right after such a
 * click would otherwise leave every later ButterKnife click of the run dead.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
