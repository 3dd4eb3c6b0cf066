// Stand-in for the SwiftPass SDK's XML helper: a flat map to <xml><k>v</k>...</xml> and back.
package com.switfpass.pay.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlUtils {
	public static String toXml(Map<String, String> params) {
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				String value = e.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				xml.append('<').append(e.getKey()).append('>').append(value)
						.append("</").append(e.getKey()).append('>');
			}
		}
		return xml.append("</xml>").toString();
	}

	/** The root's child elements as a map; null when the text is no XML. */
	public static Map<String, String> parse(String xml) {
		NodeList nodes;
		try {
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement().getChildNodes();
		} catch (Exception e) {
			return null;
		}
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				map.put(node.getNodeName(), node.getTextContent());
			}
		}
		return map;
	}
}
