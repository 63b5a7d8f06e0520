// Stand-in for the game's web server: form POSTs with `instr` 1..12, JSON-array replies, state in memory.
package funtomserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class StandInGameServer {
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"),
			NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
	/** The "mailbox": last PIN mailed to each address. */
	private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final Map<String, Account> accounts = new HashMap<>();
	private final List<Pet> pets = new ArrayList<>();
	private final Random random = new Random();

	static class Account { String pin, idioma; int coins = 10000; }

	static class Pet {
		int id;
		String owner;
		final Map<String, String> fields = new LinkedHashMap<>();
		final Integer[] best = new Integer[3];
	}

	private StandInGameServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StandInGameServer start(int port) throws IOException { return new StandInGameServer(port); }

	public String url() { return "http://localhost:" + http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	public static String pinFor(String email) { return OUTBOX.get(email.trim().toLowerCase(Locale.ROOT)); }

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}

	private void handle(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Charset cs = type != null && type.contains("charset=")
				? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : StandardCharsets.ISO_8859_1;
		Map<String, String> p = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), cs), URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		byte[] out = answer(p).getBytes(StandardCharsets.US_ASCII);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(out); }
	}

	private String answer(Map<String, String> p) {
		String instr = p.getOrDefault("instr", ""), mail = p.getOrDefault("correo", "").trim().toLowerCase(Locale.ROOT),
				nombre = p.get("nombre"), nuevo = p.get("nuevo");
		Account acc = accounts.get(mail);
		int auth = acc == null ? 5 : samePin(acc.pin, p.get("pin")) ? 0 : 4;
		Pet pet = byName(nombre);
		switch (instr) {
		case "1": // register e-mail, mail a PIN
			if (!EMAIL.matcher(mail).matches()) return "[5]";
			if (acc != null) return "[2]";
			acc = new Account();
			acc.pin = Integer.toString(1000 + random.nextInt(9000));
			acc.idioma = p.get("idioma");
			accounts.put(mail, acc);
			mail(mail, acc);
			return "[10]";
		case "2": // check PIN; "0" = mail it again
			if (acc == null) return "[5]";
			if (samePin("0", p.get("pin"))) { mail(mail, acc); return "[10]"; }
			return auth == 0 ? "[2]" : "[4]";
		case "3": // register pet
		case "4": // save pet
			if (auth != 0) return "[" + auth + "]";
			if (nombre == null) return "[9]";
			if (pet != null && (instr.equals("3") || !pet.owner.equals(mail))) return "[6]";
			if (pet == null) {
				pet = new Pet();
				pet.id = pets.size() + 1;
				pets.add(pet);
			}
			pet.owner = mail;
			pet.fields.clear();
			pet.fields.putAll(p);
			pet.fields.keySet().removeAll(List.of("instr", "correo", "pin"));
			return "[11]";
		case "5": // a pet by name, "al" = random
			if ("al".equals(nombre) && !pets.isEmpty()) pet = pets.get(random.nextInt(pets.size()));
			return pet == null ? "[7]" : "[" + json(pet) + ",8]";
		case "6": // change e-mail to nuevo
			if (auth != 0) return "[" + auth + "]";
			String to = nuevo == null ? "" : nuevo.trim().toLowerCase(Locale.ROOT);
			if (!EMAIL.matcher(to).matches() || accounts.containsKey(to)) return "[5]";
			accounts.put(to, accounts.remove(mail));
			for (Pet x : pets) if (x.owner.equals(mail)) x.owner = to;
			return "[12]";
		case "7": // change PIN to nuevo
			if (auth != 0) return "[" + auth + "]";
			acc.pin = nuevo;
			return "[13]";
		case "8": // rename pet nombre to nuevo (scores follow the pet)
			if (auth != 0) return "[" + auth + "]";
			if (pet == null || !pet.owner.equals(mail)) return "[7]";
			if (nuevo == null || byName(nuevo) != null) return "[6]";
			pet.fields.put("nombre", nuevo);
			return "[14]";
		case "9": { // the account's pets
			if (auth != 0) return "[" + auth + "]";
			StringBuilder sb = new StringBuilder("[");
			for (Pet x : pets) if (x.owner.equals(mail)) sb.append(json(x)).append(',');
			return sb.length() == 1 ? "[21]" : sb.append("17]").toString();
		}
		case "10": { // download the account's coins, with the client's checksum
			if (auth != 0) return "[0,0," + auth + "]";
			int c = acc.coins;
			acc.coins = 0;
			return "[" + c + "," + ((c % 10) * 15 + c % 10000) + ",18]";
		}
		case "11": // score upload: keep each pet's best per game
			if (pet == null) return "[7]";
			try {
				int g = Integer.parseInt(p.get("juego")) - 1, pts = Integer.parseInt(p.get("puntos").trim());
				if (pet.best[g] == null || pts > pet.best[g]) pet.best[g] = pts;
			} catch (RuntimeException e) {
				return "[9]";
			}
			return "[19]";
		case "12": { // Hall of Fame: top 10 per game
			StringBuilder sb = new StringBuilder("[");
			for (int g = 0; g < 3; g++) {
				final int k = g;
				pets.stream().filter(x -> x.best[k] != null).sorted((a, b) -> Integer.compare(b.best[k], a.best[k])).limit(10)
						.forEach(x -> sb.append("{\"nombre\":").append(quote(x.fields.get("nombre"))).append(",\"puntos\":")
								.append(x.best[k]).append(",\"idJuego\":").append(k + 1).append("},"));
			}
			return sb.append("20]").toString();
		}
		default:
			return "[9]";
		}
	}

	private Pet byName(String name) {
		for (Pet x : pets) if (name != null && name.equals(x.fields.get("nombre"))) return x;
		return null;
	}

	private static void mail(String to, Account acc) {
		OUTBOX.put(to, acc.pin);
		System.err.println("[mail to " + to + "] " + ("es".equals(acc.idioma) ? "Tu PIN: " : "Your PIN: ") + acc.pin);
	}

	private static boolean samePin(String a, String b) {
		try {
			return Integer.parseInt(a.trim()) == Integer.parseInt(b.trim());
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static String json(Pet pet) {
		StringBuilder sb = new StringBuilder("{\"id\":").append(pet.id);
		pet.fields.forEach((k, v) -> sb.append(',').append(quote(k)).append(':')
				.append(k.equals("nombre") || !NUMBER.matcher(v).matches() ? quote(v) : v));
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 32 || c > 126 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}
}
