/*
 * Builds a Robolectric PandoraEntryActivity to act as the page. Creates a UniModule through its
 * no-argument constructor and binds it to a UniSDKInstance over that page. Sets a static field to
 * null by reflection so a test starts without the value an earlier test left there. Records every
 * callback answer in arrival order.
 */
package testhost;

import android.app.Activity;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in the tests: a page activity, modules created on it, and callbacks that keep what they get.
 */
public final class Host {
    private Host() {
    }

    public static Activity page() {
        // setup() moves the activity through create, start and resume and makes it visible, so
        // modules see a page that is already shown.
        return Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
    }

    public static <M extends UniModule> M module(Class<M> moduleClass, Activity page) throws Exception {
        // The module class needs an accessible no-argument constructor; if it has none, this
        // throws and the exception passes to the test.
        M module = moduleClass.getDeclaredConstructor().newInstance();
        // Without this, a module that reaches its page or context through mUniSDKInstance would
        // meet null.
        module.mUniSDKInstance = new UniSDKInstance(page);
        return module;
    }

    public static void resetStatic(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        // The null target works only for a static field: an instance field makes Field.set throw
        // NullPointerException, and a static final or primitive field is refused with an exception
        // as well.
        f.set(null, null);
    }

    public static class Callback implements UniJSCallback {
        /**
         * invoke and invokeAndKeepAlive both append here, so the list keeps the order of answers
         * but not which of the two methods sent each one.
         */
        public final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }

        public Object last() {
            // Gives null both when nothing has arrived and when the last answer was itself null.
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }
}
