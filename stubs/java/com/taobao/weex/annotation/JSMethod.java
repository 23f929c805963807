// Stand-in for Weex's (com.taobao.weex, not served by the registry) @JSMethod: marks a module or
// component method that a page may call; WXSDKInstance.callModuleMethod finds it by its name.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
}
