// Stand-in for STM32CubeMX: a code generation semaphore that always holds.
package com.st.microxplorer.util;

public class SemaphoreTrue {
    public SemaphoreTrue(String name) {
    }
}
