package com.fenvatra.vpn.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scoping annotation to declare a dependency to be scoped to an activity
 */
@Scope
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
