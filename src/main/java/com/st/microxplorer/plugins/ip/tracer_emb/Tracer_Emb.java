/*
 * Keeps code-generation semaphores and interrupt parameter defaults in step with the MCU's DMA
 * requests for a UART-based tracer. onEnable subscribes to three system events and runs a full
 * rebuild. propertyChange runs the rebuild again when this MCU's project finishes loading, or when
 * a DMA or NVIC parameter of this MCU changes. Each rebuild removes the semaphores recorded in
 * semaphoreMap and walks every DMA service and user request. It fills NVIC-derived defaults for
 * the selected UART's TX request, adds semaphores for UART-family emitters, then refreshes the
 * configuration state and the diagram.
 */
package com.st.microxplorer.plugins.ip.tracer_emb;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.Context;
import com.st.microxplorer.mcu.DMARequestConfig;
import com.st.microxplorer.mcu.IDMAService;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mcu.UserDMARequest;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.ProjectFactory;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.SemaphoreTrue;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of a plugin to Stm32CubeMx
 */

public class Tracer_Emb extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener {
    /**
     * Log registration
     */
    final static Logger TRACER_EMB_LOG = LogManager.getLogger(Tracer_Emb.class.getName());

    // IP management
    ParamManager tracerEmbParamManager;
    MainPanel tracerEmbPanel;
    boolean nvicVectorActivated = false;
    /**
     * Maps each semaphore name this plugin added to the parser to the request that caused it, so
     * the next rebuild removes exactly those names and no others.
     */
    private HashMap<String, UserDMARequest> semaphoreMap = new HashMap<>();

    public ParamManager getTracerEmbParamManager() {
        // Created on first use and reused afterwards, so the panel and the configuration-state
        // logic share one ParamManager built over ip.
        if (tracerEmbParamManager == null) {
            tracerEmbParamManager = new ParamManager(ip);
        }
        return tracerEmbParamManager;
    }

    /**
     * Constructor
     */
    public Tracer_Emb() {
    }


    /**
     * Creates the main panel of the plugin.
     *
     * @return Plugin graphical management
     */
    private MainPanel getTracerEmbPanel() {
        // Builds a fresh MainPanel on every call and replaces the reference kept in
        // tracerEmbPanel.
        tracerEmbPanel = new MainPanel(this, getTracerEmbParamManager());
        return tracerEmbPanel;
    }

    /*
    * This method is used to display graphical interface
    * @return the graphical interface
    */
    public Component getUI() {
        return getTracerEmbPanel();

    }

    /**
     * Unregisters the listeners registered in {@link #onEnable()}
     */
    @Override
    public void onDisable() {
        MxSystem mxSystem = MxSystem.getMxSystem();
        // These names must match the ones registered in onEnable, or the listener would stay
        // attached after disabling.
        mxSystem.removePropertyChangeListener("EventGuiEndLoadConfig", this);
        mxSystem.removePropertyChangeListener("EventMcuUpdateIPParameters", this);
        mxSystem.removePropertyChangeListener("EventMcuSetIPParameter", this);
        super.onDisable();
    }

    /**
     * this method is called when the plugin is enabled<br>
     * registers the listeners and configures the interrupts and semaphores
     */
    @Override
    public void onEnable() {
        MxSystem mxSystem = MxSystem.getMxSystem();
        mxSystem.addPropertyChangeListener("EventGuiEndLoadConfig", this);
        mxSystem.addPropertyChangeListener("EventMcuUpdateIPParameters", this);
        mxSystem.addPropertyChangeListener("EventMcuSetIPParameter", this);
        // Rebuilds at once, so semaphores and defaults reflect the current DMA setup without
        // waiting for an event.
        manageInterruptsAndSemaphores();

        super.onEnable();
    }

    /**
     * When a listen event is triggered, this method is called and could check
     * on 'evt' the value of {@link PropertyChangeEvent#getPropertyName()} to
     * manage the events
     *
     * @param evt the event that trigger this method
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String propertyName = evt.getPropertyName();
        Object source = evt.getSource();
        // Read as text because the parameter events below are filtered by whether this value
        // mentions DMA or NVIC.
        String oldValue = evt.getOldValue().toString();
        switch (propertyName) {
            case "EventGuiEndLoadConfig":
                // Reacts only when the loaded project is the one holding this plugin's MCU.
                if ((source instanceof ProjectFactory) && source.equals(mcu.getProject())) {
                    manageInterruptsAndSemaphores();
                }
                break;
            case "EventMcuUpdateIPParameters":
            case "EventMcuSetIPParameter":
                // For example, an old value containing "NVIC" from this MCU triggers a rebuild,
                // while the same event from another MCU, or one naming an unrelated parameter, is
                // ignored.
                if ((source instanceof Mcu) && source.equals(mcu) && ((oldValue.contains("DMA")) || (oldValue.contains("NVIC")))) {
                    manageInterruptsAndSemaphores();
                }
                break;
        }

    }

    /**
     * Configures all the interruptions
     */
    private void manageInterruptsAndSemaphores() {
        // Clearing first stops semaphores from requests that no longer exist from lingering across
        // rebuilds.
        removeOlderSemaphores();
        for (final IDMAService dmaService : mcu.getDmaSet().getDMAServiceList()) {
            if (dmaService != null){
                List<UserDMARequest> listDmaRequest = dmaService.getUserRequests();
                if (!listDmaRequest.isEmpty()) {
                    for (final UserDMARequest dmaRequest : listDmaRequest) {
                        List<DMARequestConfig> configList = dmaRequest.getConfigs();
                        // A request without a config list is handled once with its own emitter and
                        // request names. A non-empty list is handled once per config, using that
                        // config's names. An empty list adds nothing.
                        if (configList == null) {
                            configureInterruptsAndAddSemaphores(dmaRequest.getEmitterName(), dmaRequest.getRequestName(), dmaRequest);
                        }
                        if ((configList != null) && (!configList.isEmpty())) {
                            for (DMARequestConfig dmarequestconfig : configList) {
                                configureInterruptsAndAddSemaphores(dmarequestconfig.getEmitterName(), dmarequestconfig.getRequestName(), dmaRequest);
                            }
                        }
                        // Runs after each request, so the state and diagram refresh once per
                        // request; if no service has requests, neither is refreshed.
                        setConfigurationState();
                        updateDiagram();
                    }
                }
            }
        }
    }

    private void removeOlderSemaphores() {
        for (Map.Entry<String, UserDMARequest> entry : semaphoreMap.entrySet()) {
            ip.parser.removeSemaphore(entry.getKey());
        }
        semaphoreMap.clear();
    }

    private void configureInterruptsAndAddSemaphores(String emitterName, String requestName, UserDMARequest dmaRequest) {
        // The UARTinstance value decides which request is the tracer's TX; for example, "USART2"
        // matches a request name ending in "USART2_TX".
        String uartInstance = ip.getParameterValue(ip.getRefParameter("UARTinstance"));
        String dmaRequestName = dmaRequest.getName();
        String dmaFlowName = dmaRequest.getFlowName();

        if ((requestName.endsWith(uartInstance +"_TX"))){
            // Uses the first context that contains this IP to look up the NVIC service.
            Context context = ip.getContextAllowed().getContextsContainingIP().get(0);
            NVICService nvicService = mcu.getNVICService(context);
            if (nvicService != null) {
                NvicVector vectorUARTTX = nvicService.getVectorFromFlow(dmaRequest);
                ip.getRefParameter("UART_TX_DMA_interrupt").setDefaultValue(vectorUARTTX.getName());

                List<NvicVector> listVectors = nvicService.getVectors(uartInstance);

                // Each vector overwrites the defaults set by the previous one, so with several
                // vectors the last in the list wins.
                for (NvicVector vector : listVectors) {
                    ip.getRefParameter("UARTinterrupt").setDefaultValue(vector.getName());
                    ip.getRefParameter("UART_TX_IRQ").setDefaultValue(Integer.toString(vector.getInterruptPreemptionPriority()));
                }
            }
        }

        if ((emitterName.startsWith("LPUART")) || (emitterName.startsWith("USART")) || (emitterName.startsWith("UART"))){
            // Worked example: request name "REQ" with flow "A_B" yields "REQ_A_B", then "REQ_A"
            // (the flow text before its first underscore), then "REQ_DMA_Channel".
            String semForCodeGen = dmaRequestName + "_" + dmaFlowName;
            // Skipped when checkCondition already reports the name, so only semaphores added here
            // are recorded and later removed.
            if (!ip.parser.checkCondition(semForCodeGen)) {
                ip.parser.addSemaphore(semForCodeGen, new SemaphoreTrue(semForCodeGen));
                semaphoreMap.put(semForCodeGen, dmaRequest);
            }
            String semForDMANumber = dmaRequestName +"_"+ dmaFlowName.split("_")[0];
            if (!ip.parser.checkCondition(semForDMANumber)) {
                ip.parser.addSemaphore(semForDMANumber, new SemaphoreTrue(semForDMANumber));
                semaphoreMap.put(semForDMANumber, dmaRequest);
            }
            String semForRequestUARTDMA = dmaRequestName +"_"+ "DMA_Channel";
            if (!ip.parser.checkCondition(semForRequestUARTDMA)) {
                ip.parser.addSemaphore(semForRequestUARTDMA, new SemaphoreTrue(semForRequestUARTDMA));
                semaphoreMap.put(semForRequestUARTDMA, dmaRequest);
            }
        }

    }

    /**
     * If any parameter value is invalid, the state is forced to "Error". Otherwise the superclass
     * computes the state and the manager copies it. In both cases mState ends up mirroring the
     * manager's state.
     */
    @Override
    /**
     * Internal method used by the MxPlugin to decide the icon color
     */
    public void setConfigurationState() {
        // Calling the getter guarantees the manager exists, so the direct field uses below are
        // non-null.
        getTracerEmbParamManager().setConfigurationState();

        if(!tracerEmbParamManager.hasOnlyValidValues()){
            tracerEmbParamManager.setConfigurationState("Error");
        }else{
            super.setConfigurationState();
            tracerEmbParamManager.setConfigurationState(super.getConfigurationState());
        }
        mState = tracerEmbParamManager.getConfigurationState();

    }


    /**
     * Entry point for debugging
     * @param args - parameter for the main
     */
    public static void main(String[] args){
		// Registers this plugin class with the view pattern before the main application starts, so
		// the plugin can be run standalone.
		IpPluginManagement.registerViewForDebug(Tracer_Emb.class, "TRACER_EMB.*");
		MicroXplorer.main(args);
    }

}
