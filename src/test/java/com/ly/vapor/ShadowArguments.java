package com.ly.vapor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The React Native host's part on the JVM: RN's native maps cannot load here, so createMap() hands
 * out RN's own JavaOnlyMap. Registered in robolectric.properties.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    public static WritableMap createMap() {
        // Each call returns a new, empty map, which tests read through ReadableMap.toHashMap().
        return new JavaOnlyMap();
    }
}
