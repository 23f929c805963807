// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXSDKInstance: one page.
// There is no JS engine: renderByUrl reports a plain root view and success to the render listener
// (an empty URL is reported as an exception); a page's call of a module method is made through
// callModuleMethod, which hands it, by its @JSMethod name, to this instance's object of the
// registered module class; createComponent makes a registered component. The host's lifecycle
// reaches every module object and component of the instance.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {

    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "action_debug_instance_refresh";

    private static final String TAG = "WXSDKInstance";

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new LinkedHashMap<>();
    private final List<WXComponent> components = new ArrayList<>();
    private IWXRenderListener mRenderListener;
    private int lastRef;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Reported on the main looper, as the real engine does after loading the bundle.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        mainHandler.post(() -> {
            if (destroyed || mRenderListener == null) {
                return;
            }
            if (url == null || url.trim().isEmpty()) {
                mRenderListener.onException(this, "-1", "bundle url is empty");
                return;
            }
            FrameLayout root = new FrameLayout(mContext);
            root.setContentDescription(url);
            mRenderListener.onViewCreated(this, root);
            if (!destroyed && mRenderListener != null) {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                mRenderListener.onRenderSuccess(this, metrics.widthPixels, metrics.heightPixels);
            }
        });
    }

    /**
     * A page's call: finds the public @JSMethod of that name on this instance's object of the
     * registered module class (made on the first call) and invokes it. Arguments are converted to
     * the parameter types as Weex converts its JSON arguments (a map or list becomes JSON text for a
     * String, JSON text becomes the object for another type); missing ones are null (0/false).
     */
    public Object callModuleMethod(String module, String method, Object... args) {
        WXModule target = getModule(module);
        Method jsMethod = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                jsMethod = m;
                break;
            }
        }
        if (jsMethod == null) {
            throw new IllegalArgumentException("module " + module + " has no @JSMethod " + method);
        }
        Class<?>[] types = jsMethod.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(types[i], args != null && i < args.length ? args[i] : null);
        }
        try {
            return jsMethod.invoke(target, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private WXModule getModule(String name) {
        synchronized (modules) {
            WXModule module = modules.get(name);
            if (module == null) {
                Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(name);
                if (moduleClass == null) {
                    throw new IllegalArgumentException("module not registered: " + name);
                }
                try {
                    module = moduleClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create module " + name, e);
                }
                module.mWXSDKInstance = this;
                modules.put(name, module);
            }
            return module;
        }
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null) {
            if (type == boolean.class) {
                return false;
            }
            if (type == char.class) {
                return '\0';
            }
            return type.isPrimitive() ? TypeUtils.cast(0, type, ParserConfig.getGlobalInstance()) : null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Map || value instanceof List || value.getClass().isArray()
                    ? JSON.toJSONString(value) : String.valueOf(value);
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value, type);
        }
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }

    /**
     * Makes the component registered under type, with the given attributes, as a page would place
     * it; its host view is made on its first getHostView().
     */
    public WXComponent createComponent(String type, Map<String, Object> attrs) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponentClass(type);
        if (componentClass == null) {
            throw new IllegalArgumentException("component not registered: " + type);
        }
        BasicComponentData data;
        synchronized (components) {
            data = new BasicComponentData(String.valueOf(++lastRef));
        }
        data.addAttr(attrs);
        WXComponent component;
        try {
            component = componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(this, null, data);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("cannot create component " + type, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create component " + type, e);
        }
        synchronized (components) {
            components.add(component);
        }
        return component;
    }

    /**
     * An event for the page; there is no JS engine to take it, so it is only logged.
     */
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        Log.d(TAG, "event " + type + " from " + elementRef + " (no JS engine): " + data);
    }

    /** The modules, then the components, that the host's lifecycle reaches. */
    private List<HostLifecycle> lifecycles() {
        List<HostLifecycle> list;
        synchronized (modules) {
            list = new ArrayList<>(modules.values());
        }
        synchronized (components) {
            list.addAll(components);
        }
        return list;
    }

    public void onActivityCreate() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (HostLifecycle l : lifecycles()) {
            l.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * As in the real engine, the host's destroy also destroys the instance.
     */
    public void onActivityDestroy() {
        for (HostLifecycle l : lifecycles()) {
            l.onActivityDestroy();
        }
        destroy();
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        List<WXComponent> destroyedComponents;
        synchronized (components) {
            destroyedComponents = new ArrayList<>(components);
            components.clear();
        }
        for (WXComponent c : destroyedComponents) {
            c.destroy();
        }
        synchronized (modules) {
            modules.clear();
        }
        mRenderListener = null;
    }

    /** The host's lifecycle, as the instance hands it on to its module objects and components. */
    public interface HostLifecycle {
        default void onActivityCreate() {
        }

        default void onActivityStart() {
        }

        default void onActivityResume() {
        }

        default void onActivityPause() {
        }

        default void onActivityStop() {
        }

        default void onActivityDestroy() {
        }

        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}
