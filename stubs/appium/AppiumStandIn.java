// Stand-in for an Appium server with its device, which can't be had here: a small W3C server whose
// device shows one screen, loaded from an XML file (stubs/appium/screen.xml by default). It prints
// and keeps every command it gets. Start it with: java appium.AppiumStandIn [port] [screen file]
package appium;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.openqa.selenium.json.Json;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppiumStandIn {
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private static final Json json = new Json();
    private static final List<Element> found = new ArrayList<Element>();
    private static HttpServer server;
    private static String screenFile;
    private static Document screen;
    private static String context = "NATIVE_APP";
    private static String url = "";

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 4723, args.length > 1 ? args[1] : "stubs/appium/screen.xml");
    }

    /**
     * Does nothing when already started, so that every test can call it.
     */
    public static synchronized void start(int port, String file) throws Exception {
        if (server != null) {
            return;
        }
        screenFile = file;
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wd/hub/", AppiumStandIn::handle);
        server.start();
        System.out.println("Appium stand-in on http://127.0.0.1:" + port + "/wd/hub showing " + file);
    }

    private static void load() throws Exception {
        screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(screenFile));
        found.clear();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String text = body.hasNext() ? body.next() : "";
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        commands.add(method + " " + path + " " + text);
        System.out.println("Appium stand-in got: " + method + " " + path + " " + text);

        int status = 200;
        Object value;
        try {
            Map<String, Object> params = text.isEmpty() ? new HashMap<String, Object>() : json.toType(text, Map.class);
            value = answer(method, path.substring("/wd/hub/".length()).split("/"), params);
        } catch (Exception e) {
            String error = e instanceof IllegalStateException ? e.getMessage() : "unknown error";
            status = error.equals("invalid selector") ? 400 : error.equals("unknown error") ? 500 : 404;
            value = map("error", error, "message", String.valueOf(e.getMessage()), "stacktrace", "");
        }
        byte[] out = json.toJson(Collections.singletonMap("value", value)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /**
     * path is session/{id}/... ; element commands are session/{id}/element/{element id}/...
     */
    private static Object answer(String method, String[] path, Map<String, Object> params) throws Exception {
        if (path.length == 1) {
            return newSession(params);
        }
        Element element = null;
        int at = 2;
        if (path.length > 4 && path[2].equals("element")) {
            element = node(path[3]);
            at = 4;
        }
        String command = method + " " + String.join("/", Arrays.copyOfRange(path, at, path.length));
        Element root = screen.getDocumentElement();

        if (command.startsWith("GET attribute/")) {
            return element.hasAttribute(path[5]) ? element.getAttribute(path[5]) : null;
        }
        switch (command) {
            // Ending a session only answers null here, and the session id is never checked, so
            // later commands still work; a real Appium server drops the session and rejects
            // unknown ids.
            case "DELETE ":
                return null;
            case "POST element":
            case "POST elements":
                List<Object> references = new ArrayList<Object>();
                for (Element match : find(element, params)) {
                    references.add(reference(match));
                }
                if (command.endsWith("elements")) {
                    return references;
                } else if (references.isEmpty()) {
                    throw new IllegalStateException("no such element");
                }
                return references.get(0);
            case "POST click":
                click(element);
                return null;
            case "POST value":
                Object keys = params.containsKey("text") ? params.get("text") : String.join("", (List<String>) params.get("value"));
                element.setAttribute("text", element.getAttribute("text") + keys);
                return null;
            case "POST clear":
                element.setAttribute("text", "");
                return null;
            case "GET text":
                return element.getAttribute("text");
            case "GET displayed":
                return isDisplayed(element);
            case "GET enabled":
                return !"false".equals(element.getAttribute("enabled"));
            case "GET rect":
                return rect(element);
            case "GET window/rect":
                return rect(root);
            case "GET source":
                StringWriter source = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(screen), new StreamResult(source));
                return source.toString();
            case "GET context":
                return context;
            case "POST context":
                // Any name is stored, whereas a real Appium server answers an unknown context with
                // an error.
                context = (String) params.get("name");
                return null;
            case "GET contexts":
                // The list is fixed at these two names, whatever the screen holds, unlike a
                // device, which reports its actual contexts.
                return Arrays.asList("NATIVE_APP", "WEBVIEW_1");
            case "GET orientation":
                return root.hasAttribute("orientation") ? root.getAttribute("orientation") : "PORTRAIT";
            case "GET url":
                return url;
            case "POST url":
                // The address is only stored for GET url and nothing is loaded, unlike a real
                // server driving a browser.
                url = (String) params.get("url");
                return null;
            case "POST touch/perform":
                touch((List<Map<String, Object>>) params.get("actions"));
                return null;
            case "POST appium/app/reset":
                load();
                return null;
            // These commands answer null and leave the screen as it is, while on a device they go
            // back, press keys, hide the keyboard or background and close the app.
            case "POST back":
            case "POST actions":
            case "POST appium/device/hide_keyboard":
            case "POST appium/device/press_keycode":
            case "POST appium/device/open_notifications":
            case "POST appium/app/background":
            case "POST appium/app/close":
                return null;
            default:
                throw new IllegalStateException("unknown command");
        }
    }

    private static Object newSession(Map<String, Object> params) {
        // Only the legacy desiredCapabilities object is read and echoed back with platformVersion
        // from the screen file. A request carrying only W3C capabilities fails here with a 500,
        // while Appium accepts it.
        Map<String, Object> capabilities = new HashMap<String, Object>((Map<String, Object>) params.get("desiredCapabilities"));
        capabilities.put("platformVersion", screen.getDocumentElement().getAttribute("platformVersion"));
        return map("sessionId", UUID.randomUUID().toString(), "capabilities", capabilities);
    }

    // id is resource-id and class name the class attribute, as on an Android screen.
    private static List<Element> find(Element from, Map<String, Object> params) {
        String value = (String) params.get("value");
        String xpath;
        switch ((String) params.get("using")) {
            case "xpath":
                xpath = value;
                break;
            case "id":
                xpath = ".//*[@resource-id='" + value + "']";
                break;
            case "name":
                xpath = ".//*[@name='" + value + "']";
                break;
            case "class name":
                xpath = ".//*[@class='" + value + "']";
                break;
            case "tag name":
                xpath = ".//" + value;
                break;
            default:
                throw new IllegalStateException("invalid selector");
        }
        List<Element> result = new ArrayList<Element>();
        try {
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, from != null ? from : screen, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                result.add((Element) nodes.item(i));
            }
        } catch (XPathExpressionException | ClassCastException e) {
            throw new IllegalStateException("invalid selector");
        }
        return result;
    }

    private static Object reference(Element element) {
        if (!found.contains(element)) {
            found.add(element);
        }
        return Collections.singletonMap("element-6066-11e4-a52e-4f735466cecf", String.valueOf(found.indexOf(element)));
    }

    private static Element node(String id) {
        int index = Integer.parseInt(id);
        if (index >= found.size()) {
            throw new IllegalStateException("no such element");
        }
        return found.get(index);
    }

    // A checkable element toggles its checked attribute, as on a device.
    private static void click(Element element) {
        if ("true".equals(element.getAttribute("checkable"))) {
            element.setAttribute("checked", String.valueOf(!"true".equals(element.getAttribute("checked"))));
        }
    }

    /**
     * A tap on an element clicks it; a press moved to another point scrolls the screen's content by
     * the vertical distance.
     */
    private static void touch(List<Map<String, Object>> actions) {
        Map<String, Object> press = null;
        for (Map<String, Object> action : actions) {
            Map<String, Object> options = (Map<String, Object>) action.get("options");
            if (action.get("action").equals("tap") && options.containsKey("element")) {
                click(node((String) options.get("element")));
            } else if (action.get("action").equals("press")) {
                press = options;
            } else if (action.get("action").equals("moveTo") && press != null) {
                // Only the vertical distance of a drag is used to shift every element with bounds.
                // Horizontal movement, waits and releases have no effect, unlike on a device.
                long dy = ((Number) options.get("y")).longValue() - ((Number) press.get("y")).longValue();
                NodeList all = screen.getDocumentElement().getElementsByTagName("*");
                for (int i = 0; i < all.getLength(); i++) {
                    Element element = (Element) all.item(i);
                    if (element.hasAttribute("bounds")) {
                        long[] b = bounds(element);
                        element.setAttribute("bounds", "[" + b[0] + "," + (b[1] + dy) + "][" + b[2] + "," + (b[3] + dy) + "]");
                    }
                }
            }
        }
    }

    // Shown unless displayed="false" or, where it has bounds, scrolled out of the screen.
    private static boolean isDisplayed(Element element) {
        if ("false".equals(element.getAttribute("displayed"))) {
            return false;
        }
        if (!element.hasAttribute("bounds")) {
            return true;
        }
        long[] b = bounds(element);
        long[] window = bounds(screen.getDocumentElement());
        return b[1] < window[3] && b[3] > window[1];
    }

    private static Map<String, Object> rect(Element element) {
        long[] b = bounds(element);
        return map("x", b[0], "y", b[1], "width", b[2] - b[0], "height", b[3] - b[1]);
    }

    // From bounds="[x1,y1][x2,y2]".
    private static long[] bounds(Element element) {
        String[] b = element.getAttribute("bounds").split("[^-0-9]+");
        return new long[]{Long.parseLong(b[1]), Long.parseLong(b[2]), Long.parseLong(b[3]), Long.parseLong(b[4])};
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
