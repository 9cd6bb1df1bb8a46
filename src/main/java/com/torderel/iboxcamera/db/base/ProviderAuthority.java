/*
 * Runtime-retained type annotation that gives a BaseContentProvider subclass the authority under
 * which its ProviderTable paths are registered.
 */
package com.torderel.iboxcamera.db.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link BaseContentProvider} 的子类注解， 提供authority
 * 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderAuthority {
    String authority();
}
