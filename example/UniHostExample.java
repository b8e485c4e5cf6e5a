/*
 * Plays the uni-app host for the native plugins under Robolectric, driven by a JSON calls file.
 * The run method first calls each plugin's hooksClass onCreate with the application. It then
 * starts a PandoraEntryActivity as the page and builds one UniModule per entry in every plugin's
 * "plugins" array, all bound to one shared UniSDKInstance. Each call entry goes through
 * run(JSONObject), which hands it to call (a reflective @UniJSMethod invocation on a module or
 * component) or to host (simulated permission answers, activity results, activity starts and
 * destroy). The modules and components maps are the state that host events fan out over, and the
 * main looper is idled after every entry so that posted work finishes before the next one.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the uni-app host's part under Robolectric: loads the plugins that src/main/assets/dcloud_uniplugins.json
 * registers, creates their modules on a page, runs the entries of a calls file (-Dcalls=FILE, default
 * example/calls.json) and prints a line for each callback and event.
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    /**
     * Keyed by the plugin's "name"; LinkedHashMap keeps registry order, which is the order host
     * events reach modules; a repeated name replaces the earlier module.
     */
    private final Map<String, UniModule> modules = new LinkedHashMap<>();
    /**
     * Filled on first use by run, keyed by the component name given in the calls file; the same
     * key labels that component's event lines.
     */
    private final Map<String, UniComponent<?>> components = new LinkedHashMap<>();
    private Application application;
    private Activity page;
    private UniSDKInstance instance;

    @Test
    public void run() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // The path is resolved against the working directory, so the test must run from the
        // project root.
        JSONObject config = JSON.parseObject(read("src/main/assets/dcloud_uniplugins.json"));
        JSONArray plugins = config.getJSONArray("nativePlugins");
        // The first pass runs every hook before the page or any module exists.
        for (int i = 0; i < plugins.size(); i++) {
            ((UniAppHookProxy) create(plugins.getJSONObject(i).getString("hooksClass"))).onCreate(application);
        }
        // setup() takes the activity through create, start and resume, so modules see a resumed
        // page.
        page = Robolectric.buildActivity(PandoraEntryActivity.class).setup().get();
        // fireEvent is overridden so that component events turn into printed lines instead of
        // going to a JS side.
        instance = new UniSDKInstance(page) {
            @Override
            public void fireEvent(UniComponent<?> component, String type) {
                // The map is keyed by name, so the component is found by identity with a linear
                // scan; a component that is not in the map prints nothing.
                for (Map.Entry<String, UniComponent<?>> entry : components.entrySet()) {
                    if (entry.getValue() == component) {
                        System.out.println(entry.getKey() + " event: " + type);
                    }
                }
            }
        };
        // The second pass runs after the hooks, so module constructors run in a fully set-up
        // environment.
        for (int i = 0; i < plugins.size(); i++) {
            JSONArray defs = plugins.getJSONObject(i).getJSONArray("plugins");
            for (int j = 0; j < defs.size(); j++) {
                UniModule module = (UniModule) create(defs.getJSONObject(j).getString("class"));
                // The instance is assigned directly; it is the only link a module has to the page.
                module.mUniSDKInstance = instance;
                modules.put(defs.getJSONObject(j).getString("name"), module);
            }
        }
        // The calls file is the "calls" system property, or example/calls.json when it is unset.
        JSONArray calls = JSON.parseArray(read(System.getProperty("calls", "example/calls.json")));
        for (int i = 0; i < calls.size(); i++) {
            run(calls.getJSONObject(i));
            // Idling after each entry runs whatever the entry posted to the main thread, so
            // callbacks print before the next entry starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Checks keys in a fixed order: an entry with "module" is treated as a module call even if it
     * also has "component" or "host". An unknown module name gives null, and call then fails with
     * a NullPointerException.
     */
    private void run(JSONObject entry) throws Exception {
        if (entry.containsKey("module")) {
            call(modules.get(entry.getString("module")), entry.getString("module"), entry);
        } else if (entry.containsKey("component")) {
            String name = entry.getString("component");
            if (!components.containsKey(name)) {
                // The component is built once through the same three-argument constructor, with no
                // parent container and no component data, and createViewImpl runs right away;
                // later entries with the same name reuse it and keep its state.
                UniComponent<?> component = UniSDKEngine.getUniComponent(name)
                        .getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                        .newInstance(instance, null, null);
                components.put(name, component);
                component.createViewImpl();
            }
            call(components.get(name), name, entry);
        } else {
            host(entry);
        }
    }

    private void call(Object target, String name, JSONObject entry) throws Exception {
        String label = name + "." + entry.getString("method");
        JSONArray args = entry.containsKey("args") ? entry.getJSONArray("args") : new JSONArray();
        // getMethods has no fixed order, so with overloads of the same name it is not defined
        // which one gets called.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(entry.getString("method")) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    Object arg = types[i] == UniJSCallback.class || next >= args.size() ? null : args.get(next++);
                    // Each callback parameter gets its own HostCallback, so invoke's answer-once
                    // rule applies per parameter of one call entry.
                    values[i] = types[i] == UniJSCallback.class ? new HostCallback(label)
                            : TypeUtils.cast(arg, types[i], ParserConfig.getGlobalInstance());
                }
                // An exception thrown by the plugin method is printed and the run goes on;
                // reflection errors such as a failed cast, and NoSuchMethodException below, end
                // the whole run.
                try {
                    method.invoke(target, values);
                } catch (InvocationTargetException e) {
                    System.out.println(label + " threw " + e.getCause());
                }
                return;
            }
        }
        throw new NoSuchMethodException(label);
    }

    /**
     * Runs one simulated system event, chosen by the "host" value; a missing "host" key gives
     * null, and the switch throws a NullPointerException.
     */
    private void host(JSONObject entry) throws Exception {
        switch (entry.getString("host")) {
            case "permissions": {
                // Answers the page's most recent permission request; with no request made yet,
                // request is null and the next lines throw.
                ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
                boolean grant = entry.getBooleanValue("grant");
                if (grant) {
                    // Granting in the shadow application before results are delivered means any
                    // permission check a module makes in its result handler already sees the
                    // grant.
                    shadowOf(application).grantPermissions(request.requestedPermissions);
                }
                // Every permission in the request gets the same result, and every module gets the
                // result, whichever module asked.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                for (UniModule module : modules.values()) {
                    module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                break;
            }
            case "activityResult":
                for (UniModule module : modules.values()) {
                    // A missing requestCode or resultCode is read as 0.
                    module.onActivityResult(entry.getIntValue("requestCode"), entry.getIntValue("resultCode"), intent(entry));
                }
                break;
            case "start":
                // The class must be an Activity subclass, or asSubclass throws ClassCastException;
                // the new activity is set up with the entry's extras.
                Robolectric.buildActivity(Class.forName(entry.getString("activity")).asSubclass(Activity.class), intent(entry)).setup();
                break;
            case "destroy":
                // Modules are told first, then components, each in the order they were added.
                for (UniModule module : modules.values()) {
                    module.onActivityDestroy();
                }
                for (UniComponent<?> component : components.values()) {
                    component.onActivityDestroy();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown host event " + entry);
        }
    }

    /**
     * Builds an Intent with no action or component, carrying only extras. Integer values become
     * int extras and Boolean values become boolean extras; everything else is put as its
     * String.valueOf, so {"n":1,"ok":true,"x":2.5} gives int 1, boolean true and string "2.5".
     */
    private static Intent intent(JSONObject entry) {
        Intent intent = new Intent();
        JSONObject extras = entry.getJSONObject("extras");
        if (extras != null) {
            for (Map.Entry<String, Object> extra : extras.entrySet()) {
                if (extra.getValue() instanceof Integer) {
                    intent.putExtra(extra.getKey(), (int) extra.getValue());
                } else if (extra.getValue() instanceof Boolean) {
                    intent.putExtra(extra.getKey(), (boolean) extra.getValue());
                } else {
                    intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
                }
            }
        }
        return intent;
    }

    private static Object create(String className) throws Exception {
        // Needs a no-argument constructor; a plugin class without one stops the run with an
        // exception.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static String read(String path) throws Exception {
        // Reads the whole file into memory and decodes it as UTF-8.
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    /**
     * As in uni-app, invoke answers once and later invokes are dropped; invokeAndKeepAlive answers every time.
     */
    private static class HostCallback implements UniJSCallback {
        private final String label;
        /**
         * Per instance; once set, invoke prints nothing more for this callback.
         */
        private boolean done;

        HostCallback(String label) {
            this.label = label;
        }

        @Override
        public void invoke(Object data) {
            if (!done) {
                done = true;
                System.out.println(label + ": " + JSON.toJSONString(data));
            }
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println(label + ": " + JSON.toJSONString(data));
        }
    }
}
