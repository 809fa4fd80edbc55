/*
 * Declares a single no-argument hook, wallgates$enableBlends, for implementing classes to provide.
 */
package com.dalrenex.wallgates.client;

public interface BlendAtlasAccess { void wallgates$enableBlends(); }
