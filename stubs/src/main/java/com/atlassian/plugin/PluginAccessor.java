/* Stand-in for JIRA's API, so that the plug-in runs outside JIRA. */
package com.atlassian.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads the plug-in from its descriptor, atlassian-plugin.xml on the classpath, as JIRA does. */
public class PluginAccessor {
    public Plugin getPlugin(String key) {
        try (InputStream in = PluginAccessor.class.getClassLoader().getResourceAsStream("atlassian-plugin.xml")) {
            if (in == null) {
                return null;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // Only the plug-in described on the classpath is found here, whereas JIRA's accessor
            // finds any installed plug-in by its key.
            if (!key.equals(root.getAttribute("key"))) {
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            NodeList info = root.getElementsByTagName("plugin-info");
            NodeList nodes = info.getLength() == 0 ? info : ((Element) info.item(0)).getElementsByTagName("param");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element param = (Element) nodes.item(i);
                params.put(param.getAttribute("name"), param.getTextContent().trim());
            }
            return new Plugin(new PluginInformation(params));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read atlassian-plugin.xml", e);
        }
    }
}
