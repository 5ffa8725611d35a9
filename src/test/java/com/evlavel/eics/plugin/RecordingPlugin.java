package com.evlavel.eics.plugin;

import com.evlavel.common.Property;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.ui.HTMLLink;
import java.util.HashMap;
import java.util.Map;

/**
 * A plugin of the tests' own: it asks for a proxy name when a method is made, records it, and
 * shows it as a link beside the method, with the number of instances made of it. It fails for
 * the proxy name "taken".
 */
public class RecordingPlugin extends Plugin {
    /**
     * The counter is static and never reset, so it counts every construction in the JVM across
     * tests.
     */
    static int instances = 0;
    /**
     * Keys take the form icName:methodName. The map is shared by all instances and is
     * unsynchronized.
     */
    static final Map<String, Object> created = new HashMap<>();

    public RecordingPlugin() {
        instances++;
    }

    public HTMLLink[] getAdditionalLinks(String icName, BusinessMethodDesc bmd) {
        // A method with no recorded proxy shows as "proxy null".
        return new HTMLLink[] {new HTMLLink("#proxy", "proxy " + created.get(icName + ":" + bmd.getName())
            + " (plugin instances: " + instances + ")")};
    }

    public Property[] getInteractionProperties(BusinessMethodDesc bmd) {
        return new Property[] {new Property("proxyName", "Proxy Name")};
    }

    public void fireMethodCreated(IntegrationComponent ic, BusinessMethodDesc bmd, HashMap values) throws PluginException {
        // The check runs before the put, so a rejected name leaves nothing recorded.
        if ("taken".equals(values.get("proxyName"))) {
            throw new PluginException("proxy name taken");
        }
        created.put(bmd.getICName() + ":" + bmd.getName(), values.get("proxyName"));
    }

    public String getVersion() {
        return "1";
    }

    public String getDisplayName() {
        return "Recording Plugin";
    }
}
