/*
 * Stand-in for the utilities' native-loading switch (outside code): records whether the
 * framework may load its own native libraries.
 */
package com.mathworks.util;

public final class NativeJavaSwitch {
    private static boolean loadingEnabled = true;

    private NativeJavaSwitch() {
    }

    public static void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }
}
