// Stand-in for STM32CubeMX: the plugin class registered for debugging and the IPs that it serves.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

public class IpPluginManagement {
    public static Class<?> ipPluginClass;
    public static String ipMatch;

    public static void registerViewForDebug(Class<?> pluginClass, String ipNameMatch) {
        ipPluginClass = pluginClass;
        ipMatch = ipNameMatch;
    }
}
