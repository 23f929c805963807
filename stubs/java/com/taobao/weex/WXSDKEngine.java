// Stand-in for Weex's engine entry (com.taobao.weex, not served by the registry; its native
// JS engine could not run here anyway). It keeps the registry of module and component classes
// by name, which WXSDKInstance uses to hand a page's calls to them, and the storage adapter.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.storage.DefaultWXStorage;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static volatile IWXStorageAdapter storageAdapter;

    /**
     * Gives the storage its SharedPreferences; the stand-in needs nothing else from config.
     */
    public static void initialize(Application application, InitConfig config) {
        storageAdapter = new DefaultWXStorage(application);
    }

    /**
     * A module is made with its public no-argument constructor, once for each instance that calls
     * it; a class without one is refused as the real engine does.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            return false;
        }
        try {
            if (Modifier.isAbstract(moduleClass.getModifiers())) {
                throw new WXException("module " + moduleName + ": " + moduleClass.getName() + " is abstract");
            }
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException("module " + moduleName + ": " + moduleClass.getName() + " has no public constructor()");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /**
     * A component is made with its (WXSDKInstance, WXVContainer, BasicComponentData) constructor.
     */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            return false;
        }
        try {
            if (Modifier.isAbstract(clazz.getModifiers())) {
                throw new WXException("component " + type + ": " + clazz.getName() + " is abstract");
            }
            clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class);
        } catch (NoSuchMethodException e) {
            throw new WXException("component " + type + ": " + clazz.getName()
                    + " has no public constructor(WXSDKInstance, WXVContainer, BasicComponentData)");
        }
        COMPONENTS.put(type, clazz);
        return true;
    }

    /**
     * Before initialize the items are kept in memory.
     */
    public static IWXStorageAdapter getIWXStorageAdapter() {
        if (storageAdapter == null) {
            synchronized (WXSDKEngine.class) {
                if (storageAdapter == null) {
                    storageAdapter = new DefaultWXStorage(null);
                }
            }
        }
        return storageAdapter;
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }

    static Class<? extends WXComponent> getComponentClass(String type) {
        return type == null ? null : COMPONENTS.get(type);
    }
}
