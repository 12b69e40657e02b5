/*
 * Tests the Tracer_Emb plugin against the sample project file. Before each test the plugin class
 * is registered for IPs whose names match "TRACER_EMB.*", the file's IP.parameter=value lines are
 * loaded into the MCU's IPs, and the first plugin created is kept. Each test then changes
 * parameters through setIPParameter, which fires the MCU's parameter-change event, and checks how
 * the plugin updated its IP's values, code generation semaphores and configuration state.
 */
package com.st.microxplorer.plugins.ip.tracer_emb;

import static org.junit.Assert.*;

import com.st.microxplorer.mxsystem.ProjectFactory;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import java.nio.file.Path;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

public class Tracer_EmbTest {
    private final ProjectFactory project = new ProjectFactory();
    private Tracer_Emb plugin;

    @Before
    public void loadSampleProject() throws Exception {
        // The registration has to come before load, which creates plugins only for IPs matching
        // this pattern and only of this class.
        IpPluginManagement.registerViewForDebug(Tracer_Emb.class, "TRACER_EMB.*");
        project.load(Path.of("stubs/tracer_emb.ioc"));
        plugin = (Tracer_Emb) project.plugins.get(0);
    }

    private String value(String parameter) {
        // Gives null for a parameter that the IP never received.
        return plugin.ip.values.get(parameter);
    }

    @Test
    public void enableConfiguresUartTxInterruptsAndUartSemaphores() {
        assertEquals("DMA1_Channel7_IRQn", value("UART_TX_DMA_interrupt"));
        assertEquals("USART2_IRQn", value("UARTinterrupt"));
        assertEquals("5", value("UART_TX_IRQ"));
        // Set equality ignores order, so any extra or missing semaphore fails the test.
        assertEquals(Set.of("USART2_TX_DMA1_Channel7", "USART2_TX_DMA1", "USART2_TX_DMA_Channel",
                "USART2_RX_DMA1_Channel6", "USART2_RX_DMA1", "USART2_RX_DMA_Channel",
                "GPDMA1_REQ_GPDMA1_Channel0", "GPDMA1_REQ_GPDMA1", "GPDMA1_REQ_DMA_Channel"), plugin.ip.parser.semaphores.keySet());
    }

    @Test
    public void dmaChangeReplacesSemaphoresAndInterruptOtherChangesDoNothing() {
        // With no request configs after the channel, the expected interrupt is just the channel
        // name plus "_IRQn".
        project.mcu.setIPParameter("DMA.USART2_TX=DMA2_Channel4");
        assertEquals("DMA2_Channel4_IRQn", value("UART_TX_DMA_interrupt"));
        assertTrue(plugin.ip.parser.checkCondition("USART2_TX_DMA2"));
        assertFalse(plugin.ip.parser.checkCondition("USART2_TX_DMA1"));
        // A change to a plugin parameter must leave the interrupt that the DMA change set.
        project.mcu.setIPParameter("TRACER_EMB.UARTinstance=USART3");
        assertEquals("DMA2_Channel4_IRQn", value("UART_TX_DMA_interrupt"));
    }

    @Test
    public void disabledPluginIgnoresDmaChanges() {
        // onDisable is called directly, and after it DMA events must no longer update the plugin's
        // values.
        plugin.onDisable();
        project.mcu.setIPParameter("DMA.USART2_TX=DMA2_Channel4");
        assertEquals("DMA1_Channel7_IRQn", value("UART_TX_DMA_interrupt"));
    }

    @Test
    public void stateIsErrorOnlyWithAnEmptyParameter() {
        assertEquals("OK", plugin.getConfigurationState());
        // The empty text after "=" still matches, so the parameter is stored as "".
        project.mcu.setIPParameter("TRACER_EMB.UARTinstance=");
        // The state is recomputed explicitly before it is read.
        plugin.setConfigurationState();
        assertEquals("Error", plugin.getConfigurationState());
    }

    @Test
    public void uiIsTheMainPanel() {
        assertTrue(plugin.getUI() instanceof MainPanel);
    }
}
