// Stand-in for STM32CubeMX: an IP of the MCU, its parameters and code generation semaphores.
package com.st.microxplorer.mcu;

import com.st.microxplorer.util.SemaphoreTrue;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IP {
    public final String name;
    public final Map<String, String> values = new TreeMap<>();
    public final Parser parser = new Parser();
    private final Mcu mcu;

    IP(String name, Mcu mcu) {
        this.name = name;
        this.mcu = mcu;
    }

    public Parameter getRefParameter(String parameter) {
        values.putIfAbsent(parameter, "");
        return new Parameter(parameter);
    }

    public String getParameterValue(Parameter parameter) {
        return values.get(parameter.name);
    }

    public ContextAllowed getContextAllowed() {
        return new ContextAllowed();
    }

    public class Parameter {
        private final String name;

        Parameter(String name) {
            this.name = name;
        }

        public void setDefaultValue(String value) {
            values.put(name, value);
        }
    }

    public static class Parser {
        public final Map<String, SemaphoreTrue> semaphores = new TreeMap<>();

        public boolean checkCondition(String semaphore) {
            return semaphores.containsKey(semaphore);
        }

        public void addSemaphore(String semaphore, SemaphoreTrue condition) {
            semaphores.put(semaphore, condition);
        }

        public void removeSemaphore(String semaphore) {
            semaphores.remove(semaphore);
        }
    }

    public class ContextAllowed {
        public List<Context> getContextsContainingIP() {
            return List.of(mcu.context);
        }
    }
}
