/*
 * Loads the platform's activation native library when the class is first initialised and declares
 * the native methods it exposes, whose calls depend on that library being loaded.
 */
package com.mathworks.activation;

import java.io.File;

/**
 * This class contains all the native functions used by the activation code.
 */
final class nativefcns {
    static {
        // Runs once during class initialisation, so the library is loaded before any native method
        // here can be invoked.
        load();
    }
    private nativefcns() { }

    static void load() {
        String arch = StudentActivator.getArch();
        String libName;
        // Both Windows architectures use the same file name; mac or maci pick the dylib and any
        // other arch the shared object.
        if (arch.equalsIgnoreCase("win32")) {
            libName = "activation.dll";
        } else if (arch.equalsIgnoreCase("win64")) {
            libName = "activation.dll";
        } else if ("mac".equalsIgnoreCase(arch) || "maci".equalsIgnoreCase(arch)) {
            libName = "libactivation.dylib";
        } else {
            libName = "libactivation.so";
        }
        // The root is joined directly to bin, so the path is only well formed if getMatlabRoot
        // ends with a separator.
        System.load(StudentActivator.getMatlabRoot() + "bin" + File.separator + arch + File.separator + libName);
    }

    static native int GetHostId(StringBuffer binaryId, StringBuffer vendorId, StringBuffer hostId, StringBuffer host);

    static native int GetExpireDays(String vendor);

    static native void changeFileAttribute(String filePathName, String option);

    static native boolean isMatlabRunning();

}
