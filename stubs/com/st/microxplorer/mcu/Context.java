// Stand-in for STM32CubeMX: a core of the MCU.
package com.st.microxplorer.mcu;

public class Context {
}
