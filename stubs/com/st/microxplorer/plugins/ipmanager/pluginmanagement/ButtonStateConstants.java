// Stand-in for STM32CubeMX: the configuration states of a plugin.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

public interface ButtonStateConstants {
    String OK = "OK";
    String ERROR = "Error";
}
