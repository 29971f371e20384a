// Stands in for the maker's SOAP web service (web_service_php_mob.asmx), which can't be had here: the city
// look-up (checkcity, get_cdata, from cities.txt), the login (regAndroidUser, always unpaid), the licence and
// purchase checks (checknadi refuses; filldetails and paid report orders accept only a purchase that the
// billing stand-in holds, which only a test can give it), the astro report orders and the horoscope sync.
// Chart, prediction, match, sun-sign and Panchang replies come from standin.Astrology.
// Start it with new SoapService().start(0) and point the ksoap2 stand-in at it with the system property
// soap.server = "http://127.0.0.1:<port>".
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.billing.BillingService;

public class SoapService {
	static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	/** regAndroidUser answers 121 (new version) to a versionName below this one. */
	public String minVersion = "0";
	/** checkastroreportavail: "11" while the report service is offered, else "00". */
	public boolean reportsOffered = true;
	/** The message and save limit regAndroidUser hands out. */
	public int messageNumber = 1;
	public String messageText = "Welcome. Add a horoscope to begin.";
	public String messageUrl = "http://m.vendor.example/";
	public int saveLimit = 5;

	private final List<String[]> cities = loadCities();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Set<String> purchases = new HashSet<String>();
	// device -> horoscopes bought (add25) on top of saveLimit
	private final Map<String, Integer> boughtSaves = new HashMap<String, Integer>();
	// device, order id, type, report date, client date, name, dob, birth city, order data
	private final List<String[]> orders = new ArrayList<String[]>();
	// user id -> (dob~city data -> name, sex, dob, lat, long, tz, dst)
	private final Map<String, Map<String, String[]>> horoscopes = new HashMap<String, Map<String, String[]>>();
	private HttpServer server;

	/** Listens on 127.0.0.1; port 0 takes a free one. Answers the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Element call = firstElement(body);
			List<String> params = new ArrayList<String>();
			Map<String, String> named = new HashMap<String, String>();
			for (Element p = firstElement(call); p != null; p = nextElement(p)) {
				params.add(p.getTextContent());
				named.put(p.getLocalName(), p.getTextContent());
			}
			String method = call.getLocalName();
			String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			reply = "<" + method + "Response xmlns=\"" + escape(ns) + "\"><" + method + "Result>"
					+ escape(answer(method, params, named)) + "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape("" + e)
					+ "</faultstring></soap:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/** The reply text to one call; parameters by position (filldetails: alldata). */
	synchronized String answer(String method, List<String> p, Map<String, String> named) {
		try {
			String reply;
			switch (method) {
			case "checkcity": reply = checkCity(p.get(0), p.get(1), p.get(2), p.get(3)); break;
			case "get_cdata": reply = cityById(p.get(0), p.get(1), p.get(2)); break;
			case "Show_Output_New_Updated":
				reply = Astrology.showOutput(p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(5), Integer.parseInt(p.get(6).trim()));
				if (reply != null && !reply.startsWith("ERROR")) {
					remember(p.get(0), p.get(1), p.get(2), p.get(3), p.get(5));
				}
				break;
			case "Show_Output_Match_Updated": reply = Astrology.matchReport(p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(5)); break;
			case "zodiac_pre": reply = Astrology.zodiac(p.get(0), p.get(1), Integer.parseInt(p.get(2).trim())); break;
			case "regAndroidUser": reply = register(p.get(0), p.get(2)); break;
			case "checknadi": reply = "102"; break; // an activation code check: refused, no codes are kept here
			case "filldetails": reply = purchase(named.containsKey("alldata") ? named.get("alldata") : p.get(0)); break;
			case "checkastroreportavail": reply = reportsOffered ? "11" : "00"; break;
			case "astroreport": reply = order(p.get(0), p.get(1), p.get(2)); break;
			case "astrogetdetails": reply = reports(p.get(0), p.get(1)); break;
			case "getSyncUsers": reply = syncUsers(p.get(0)); break;
			default: reply = "ERROR#unknown method " + method;
			}
			return reply == null ? "ERROR#no reply" : reply;
		} catch (Exception e) {
			return "ERROR#" + e;
		}
	}

	// checkcity: "0@" city data (flag T: "@" Panchang), "1@" pick list, "2@" not found
	String checkCity(String country, String city, String dob, String flag) {
		List<Integer> found = find(country, city);
		if (found.isEmpty()) {
			return "2@City not found";
		}
		// several cities of that name, or the beginning of a name: the user picks one
		if (found.size() > 1 || !cities.get(found.get(0))[0].equalsIgnoreCase(city.trim())) {
			StringBuilder list = new StringBuilder();
			for (int i : found) {
				String[] c = cities.get(i);
				list.append(list.length() > 0 ? "//" : "").append(c[0] + "~" + c[1] + "~" + c[2] + "~" + (i + 1));
			}
			return "1@" + list;
		}
		String data = withPanchang(cityData(cities.get(found.get(0)), dob), dob, flag);
		return data.startsWith("ERROR") ? data : "0@" + data;
	}

	// get_cdata: the city data of a code from the pick list (flag T: "@" Panchang)
	String cityById(String code, String dob, String flag) {
		int i = Integer.parseInt(code.trim()) - 1;
		if (i < 0 || i >= cities.size()) {
			return "ERROR#unknown city code " + code;
		}
		return withPanchang(cityData(cities.get(i), dob), dob, flag);
	}

	private String withPanchang(String data, String dob, String flag) {
		if (!"T".equalsIgnoreCase(flag)) {
			return data;
		}
		String panchang = Astrology.panchang(data, dob);
		if (panchang == null) {
			return "ERROR#no Panchang";
		}
		return panchang.startsWith("ERROR") ? panchang : data + "@" + panchang;
	}

	// The cities of the country named so; else those starting with the text (3 letters or more)
	private List<Integer> find(String country, String city) {
		String name = city.trim();
		List<Integer> exact = new ArrayList<Integer>();
		List<Integer> start = new ArrayList<Integer>();
		for (int i = 0; i < cities.size(); i++) {
			String[] c = cities.get(i);
			if (!c[2].equalsIgnoreCase(country.trim())) {
				continue;
			}
			if (c[0].equalsIgnoreCase(name)) {
				exact.add(i);
			} else if (name.length() >= 3 && c[0].toLowerCase().startsWith(name.toLowerCase())) {
				start.add(i);
			}
		}
		return exact.isEmpty() ? start : exact;
	}

	// city~province~country~lat~long~timeZone~dst, dst the hours of daylight saving at dob
	private static String cityData(String[] c, String dob) {
		return c[0] + "~" + c[1] + "~" + c[2] + "~" + c[3] + "~" + c[4] + "~" + c[5] + "~" + dst(c[6], LocalDateTime.parse(dob.trim(), DOB));
	}

	static String dst(String rule, LocalDateTime t) {
		int year = t.getYear();
		if (rule.equals("US")) {
			return inRange(t, sunday(year, 3, 2), sunday(year, 11, 1)) ? "1" : "0";
		}
		if (rule.equals("EU")) {
			return inRange(t, sunday(year, 3, -1), sunday(year, 10, -1)) ? "1" : "0";
		}
		if (rule.equals("AU")) {
			return inRange(t, sunday(year, 4, 1), sunday(year, 10, 1)) ? "0" : "1";
		}
		if (rule.equals("NZ")) {
			return inRange(t, sunday(year, 4, 1), sunday(year, 9, -1)) ? "0" : "1";
		}
		return "0";
	}

	private static boolean inRange(LocalDateTime t, LocalDateTime from, LocalDateTime to) {
		return !t.isBefore(from) && t.isBefore(to);
	}

	// The nth Sunday of the month (-1: the last) at 02:00
	private static LocalDateTime sunday(int year, int month, int nth) {
		return LocalDate.of(year, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(nth, DayOfWeek.SUNDAY)).atTime(2, 0);
	}

	// regAndroidUser: "email~~~password~~~deviceId" and the app's versionName. Paid features are
	// never granted here: success is 103 (unpaid) with the message fields and the save limit.
	String register(String login, String versionName) {
		String[] part = login.split("~~~", -1);
		if (part.length != 3) {
			return "101";
		}
		if (compareVersions(versionName, minVersion) < 0) {
			return "121";
		}
		String email = part[0].trim().toLowerCase();
		if (email.length() > 0) {
			String known = passwords.get(email);
			if (known != null && !known.equals(part[1])) {
				return "102";
			}
			passwords.put(email, part[1]);
		}
		Integer bought = boughtSaves.get(part[2]);
		return "103#" + messageNumber + "#" + messageText + "#" + messageUrl + "#" + (saveLimit + (bought == null ? 0 : bought));
	}

	static int compareVersions(String a, String b) {
		String[] x = (a == null ? "" : a).split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(i < x.length ? x[i] : "") - number(i < y.length ? y[i] : "");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.trim().replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	// filldetails: a reported store purchase. It is registered (103#101) only if the store (the billing
	// stand-in) holds it; "add25" then adds 25 to the device's save limit. A repeat while the store still holds
	// it is the same registration: answered alike, credited once.
	String purchase(String allData) {
		String[] f = allData.split("~~~", -1);
		if (f.length < 10) {
			return "101";
		}
		// PurchaseDetailsListener sends order id, token, token, time, state, sku; the others send
		// sku, order id, order id, package, token, state.
		boolean details = f[4].matches("\\d+");
		String sku = details ? f[6] : f[1], orderId = details ? f[1] : f[2], token = details ? f[2] : f[5];
		if (!BillingService.isOwned(sku, orderId, token) || !"0".equals(details ? f[5] : f[6])) {
			return "101";
		}
		if (purchases.add(f[0] + "~" + orderId) && sku.equals("add25")) {
			Integer bought = boughtSaves.get(f[0]);
			boughtSaves.put(f[0], (bought == null ? 0 : bought) + 25);
		}
		return "103#101";
	}

	// astroreport: key = androidId~~~phone~~~mode~~~orderDate~~~dob~~~birthCity~~~reportDate~~~name~~~email~~~currentCity
	String order(String key, String orderNumber, String orderData) {
		String[] f = key.split("~~~", -1);
		if (f.length != 10 || f[0].isEmpty() || f[2].isEmpty() || f[7].trim().isEmpty() || f[8].trim().isEmpty()
				|| !f[3].matches("\\d\\d/[A-Z][a-z]{2}/\\d{4} \\d\\d:\\d\\d:\\d\\d")
				|| !f[4].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d")
				|| !f[6].matches("\\d{1,2}-[A-Z][a-z]{2}-\\d{4}")
				|| f[5].split("~", -1).length != 7 || f[9].split("~", -1).length != 7) {
			return "101";
		}
		boolean trial = f[2].equalsIgnoreCase("TRIAL");
		// a paid report needs its purchase (orderData: device~~~sku~~~type~~~type~~~orderId~~~token~~~...),
		// held by the store and not used for an order before
		String[] paid = orderData == null ? new String[0] : orderData.split("~~~", -1);
		if (!trial && (paid.length < 6 || !paid[1].equalsIgnoreCase(f[2]) || !paid[4].equals(orderNumber)
				|| !BillingService.isOwned(paid[1], paid[4], paid[5]) || !purchases.add(f[0] + "~" + orderNumber))) {
			return "101";
		}
		orders.add(new String[] { f[0], "" + (orders.size() + 1), f[2], f[6], f[3], f[7].trim(), f[4], f[5].split("~")[0],
				orderData == null ? "" : orderData.replace("#", "") });
		return "102";
	}

	// astrogetdetails: the orders of this device ("email~~~androidId") not in the id list ("#12#40")
	String reports(String account, String idList) {
		String device = account.substring(account.lastIndexOf("~~~") + 3);
		StringBuilder found = new StringBuilder();
		for (String[] o : orders) {
			if (o[0].equals(device) && !(idList + "#").contains("#" + o[1] + "#")) {
				found.append("#SEP#").append(String.join("#C#", Arrays.copyOfRange(o, 1, o.length)));
			}
		}
		return found.length() > 0 ? "103" + found : "102#SEP#";
	}

	// Keeps the horoscopes a user downloads (ALL); a later request that sends a name for one names it
	private void remember(String sexOrName, String dob, String place, String report, String login) {
		String[] c = place.split("~", -1);
		String user = login.split("~~~", -1)[0].trim().toLowerCase();
		if (user.isEmpty() || c.length != 7) {
			return;
		}
		Map<String, String[]> mine = horoscopes.get(user);
		if (report.equalsIgnoreCase("ALL") && (sexOrName.equals("M") || sexOrName.equals("F"))) {
			if (mine == null) {
				horoscopes.put(user, mine = new LinkedHashMap<String, String[]>());
			}
			if (!mine.containsKey(dob + "~" + place)) {
				mine.put(dob + "~" + place, new String[] { c[0], sexOrName, dob, c[3], c[4], c[5], c[6] });
			}
		} else if (mine != null && mine.containsKey(dob + "~" + place) && !sexOrName.equals("M") && !sexOrName.equals("F") && !sexOrName.contains("#")) {
			mine.get(dob + "~" + place)[0] = sexOrName;
		}
	}

	// getSyncUsers: "100#" name##sex##dob##lat##long##tz##dst records joined by #SEP#, or 101
	String syncUsers(String userId) {
		Map<String, String[]> mine = horoscopes.get(userId.trim().toLowerCase());
		if (mine == null || mine.isEmpty()) {
			return "101#No records found";
		}
		StringBuilder list = new StringBuilder();
		for (String[] h : mine.values()) {
			list.append(list.length() > 0 ? "#SEP#" : "").append(String.join("##", h));
		}
		return "100#" + list;
	}

	private static List<String[]> loadCities() {
		List<String[]> list = new ArrayList<String[]>();
		try (InputStream in = SoapService.class.getResourceAsStream("/standin/cities.txt")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			for (String line : bytes.toString("UTF-8").split("\r?\n")) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					list.add(line.trim().split("\\|"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("standin/cities.txt not readable", e);
		}
		return list;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element nextElement(Node node) {
		for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
