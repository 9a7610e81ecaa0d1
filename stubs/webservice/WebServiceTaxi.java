// Stand-in for the taxi web service WebServiceTaxi.asmx, which can't be had here. JDK only, state in
// memory, reference data in taxi.properties beside this file. It serves /wstaxi/, /taxi/ and
// /ws/WebServiceTaxi.asmx over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (ws.example.jks, a
// self-signed certificate for ws.example and webservice.example made by keytool).
// Run from the project's root: java stubs/webservice/WebServiceTaxi.java
//
// Its own choices, where no class of the project reads them:
// - An order's CdStatus: "A" open, "C" cancelled. DtCorrida is dd/MM/yyyy (empty: today); NumAno is
//   the year the order was booked.
// - GravarCliente answers "0" for a CdCliente it does not know. GravarCC answers CdResp "1" once the
//   card is recorded; as billing it never authorises: TxtMsgErro says so.
// - A method it does not serve, or a request it can't read: a SOAP Fault with HTTP 500.
// - JSON keys of list items. Orders: CdOS, NumAno, DtCorrida, HrCorrida, NomOrigem, NomDestino,
//   TxtComplEndereco, CdStatus, VlOS, CdVTR; vouchers add NmUsuario, NomCliente, TxtSenhaVoucher.
//   Users: NmUsuario, TxtSenha, CdCC, NmCC, IndGestor. Cost centres: CdCC, NmCC.
//   Chat messages: IndSentido, TxtMsg, IndConfirmacao, DtMsg.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.TreeMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceTaxi {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String ABERTA = "A", CANCELADA = "C";
	static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	static final List<String> ITEM = List.of("CdOS", "NumAno", "DtCorrida", "HrCorrida", "NomOrigem", "NomDestino",
			"TxtComplEndereco", "CdStatus", "VlOS", "CdVTR");

	static final Properties data = new Properties();
	static final Map<String, Map<String, String>> clientes = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> ordens = new LinkedHashMap<>();
	static final Map<String, List<Object>> chats = new HashMap<>();
	static final Map<String, Map<String, String>> usuarios = new TreeMap<>();
	static final Map<String, String> centros = new TreeMap<>();
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		Path dir = Path.of(args.length > 0 ? args[0] : "stubs/webservice");
		try (Reader in = Files.newBufferedReader(dir.resolve("taxi.properties"))) {
			data.load(in);
		}
		for (String key : data.stringPropertyNames()) {
			String name = key.substring(key.indexOf('.') + 1);
			if (key.startsWith("cc.")) {
				centros.put(name, data.getProperty(key));
			} else if (key.startsWith("usuario.")) {
				String[] v = data.getProperty(key).split(",");
				usuarios.put(name, new HashMap<>(Map.of("NmUsuario", name, "TxtSenha", v[0], "CdCC", v[1], "IndGestor", v[2])));
			}
		}
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(dir.resolve("ws.example.jks"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpServer http, https;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			System.out.println("WebServiceTaxi stand-in: port 80 or 443 is taken, is the stand-in running already?");
			return;
		}
		((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : List.of(http, https)) {
			for (String path : List.of("/wstaxi/", "/taxi/", "/ws/")) {
				server.createContext(path + "WebServiceTaxi.asmx", WebServiceTaxi::handle);
			}
			server.start();
		}
		System.out.println("WebServiceTaxi stand-in: http://127.0.0.1:80 and https://127.0.0.1:443");
	}

	/** Reads the method element and its parameters, one child each, and answers its Result. */
	static void handle(HttpExchange exchange) {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element method = elements(factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0)).get(0);
			Map<String, String> p = new HashMap<>();
			for (Element parameter : elements(method)) {
				p.put(parameter.getLocalName(), parameter.getTextContent());
			}
			// The method is picked only from the local name of the body's first element, and the
			// SOAPAction header is never read. A real .asmx service routes a request by its
			// SOAPAction header by default.
			String name = method.getLocalName();
			body = "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>"
					+ escape(call(name, p)) + "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, reply.length);
			out.write(reply);
		} catch (Exception e) {
			System.out.println("WebServiceTaxi stand-in: " + e);
		}
	}

	static synchronized String call(String method, Map<String, String> p) {
		return switch (method) {
			case "LoginCliente1" -> login(p);
			case "GravarCliente" -> gravarCliente(p);
			case "ConsultarCliente" -> clientes.values().stream().filter(c -> c.get("NumTel").equals(p.get("NumTelefone")))
					.map(c -> c.get("CdCliente")).findFirst().orElse("0");
			case "EnviarEmail" -> enviarEmail(p);
			case "AlterarSenha" -> alterarSenha(p);
			case "MontarOSAnt" -> montarOS(p, "Ant");
			case "MontarOSAtual" -> montarOS(p, "Atual");
			case "MontarOSProgramada" -> montarOS(p, "Programada");
			case "GravarOS2" -> gravarOS(p);
			case "GravarCC" -> gravarCC(p);
			case "ConsultarOS" -> consultarOS(p);
			case "GravarAlterarValor" -> alterarValor(p);
			case "GravarAvaliacao1" -> avaliar(p);
			case "CancelarOS" -> cancelar(p);
			case "ConsultarEmpresa" -> consultarEmpresa(p);
			case "MontarVoucherAtual" -> montarVoucher(p, false);
			case "MontarVoucherAnt" -> montarVoucher(p, true);
			case "MontarEmpresaAutorizacao" -> montarAutorizacao(p);
			case "MontarCentroCusto" -> montarCentroCusto(p);
			case "GravarEmpresaAutorizacao" -> gravarAutorizacao(p);
			case "ExcluirEmpresaAutorizacao" -> excluirAutorizacao(p);
			case "GravarChat" -> gravarChat(p);
			case "ConsultarChatList" -> ordem(p) == null ? "-1" : json(chats.getOrDefault(chave(p), List.of()));
			case "ConsultaChat" -> consultaChat(p);
			default -> throw new IllegalArgumentException("Método desconhecido: " + method);
		};
	}

	// Passenger

	static String login(Map<String, String> p) {
		for (Map<String, String> c : clientes.values()) {
			if (c.get("TxtEmail").equals(p.get("TxtEmail")) && c.get("TxtSenha").equals(p.get("TxtSenha"))) {
				Map<String, String> aberta = null;
				for (Map<String, String> os : ordens.values()) {
					if (os.get("CdCliente").equals(c.get("CdCliente")) && ABERTA.equals(os.get("CdStatus"))) {
						aberta = os;
					}
				}
				Map<String, Object> r = new LinkedHashMap<>();
				for (String k : List.of("CdOS", "NumAno", "CdStatus", "CdCobranca", "CdPerfil", "TxtSenhaVoucher",
						"NumLatitude", "NumLongitude", "NumLatitudeDestino", "NumLongitudeDestino")) {
					r.put(k, aberta == null ? "" : aberta.get(k));
				}
				r.put("DtConfirmacao", null); // no driver confirms an order here
				r.put("CdCliente", c.get("CdCliente"));
				r.put("NomCliente", c.get("NmPrimeiro"));
				r.put("NumTelefone", c.get("NumTel"));
				for (String k : data.stringPropertyNames()) {
					if (k.startsWith("tarifa.") || k.startsWith("promocao.")) {
						r.put(k.substring(k.indexOf('.') + 1), data.getProperty(k));
					}
				}
				r.put("CdResp", "1");
				return json(r);
			}
		}
		return "";
	}

	static String gravarCliente(Map<String, String> p) {
		String cd = p.get("CdCliente");
		for (Map<String, String> c : clientes.values()) {
			if (c.get("TxtEmail").equals(p.get("TxtEmail")) && !c.get("CdCliente").equals(cd)) {
				return "-1";
			}
		}
		if (cd.isEmpty()) {
			cd = String.valueOf(clientes.size() + 1);
		} else if (!clientes.containsKey(cd)) {
			return "0";
		}
		p.put("CdCliente", cd);
		clientes.put(cd, p);
		return cd;
	}

	static String enviarEmail(Map<String, String> p) {
		Map<String, String> c = clientes.get(p.get("CdCliente"));
		if (c == null || !c.get("TxtEmail").equals(p.get("TxtEmail"))) {
			return "0";
		}
		System.out.println("WebServiceTaxi stand-in, e-mail to " + c.get("TxtEmail") + ": Olá " + c.get("NmPrimeiro")
				+ ", lembrete: sua senha é " + c.get("TxtSenha"));
		return "1";
	}

	static String alterarSenha(Map<String, String> p) {
		Map<String, String> c = clientes.get(p.get("CdCliente"));
		if (c == null || !c.get("TxtSenha").equals(p.get("TxtSenhaAtual"))) {
			return "0";
		}
		c.put("TxtSenha", p.get("TxtSenhaNova"));
		return "1";
	}

	static String montarOS(Map<String, String> p, String quando) {
		if (!clientes.containsKey(p.get("CdCliente"))) {
			return "-1";
		}
		List<Object> vet = new ArrayList<>();
		for (Map<String, String> os : ordens.values()) {
			if (os.get("CdCliente").equals(p.get("CdCliente")) && quando(os).equals(quando)) {
				vet.add(item(os));
			}
		}
		return json(vet);
	}

	/** Earlier ("Ant"): cancelled or dated before today; else current ("Atual") today, scheduled after. */
	static String quando(Map<String, String> os) {
		int dia = LocalDate.parse(os.get("DtCorrida"), DATA).compareTo(LocalDate.now());
		return CANCELADA.equals(os.get("CdStatus")) || dia < 0 ? "Ant" : dia == 0 ? "Atual" : "Programada";
	}

	static Map<String, Object> item(Map<String, String> os) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : ITEM) {
			r.put(k, os.get(k));
		}
		return r;
	}

	// Ride order

	static String gravarOS(Map<String, String> p) {
		if (!clientes.containsKey(p.get("CdCliente"))) {
			return "-1";
		}
		String voucher = "";
		if (!p.get("CdEmpresa").isEmpty()) {
			Map<String, String> u = usuario(p.get("CdEmpresa"), p.get("TxtSenha"));
			if (u == null) {
				return json(Map.of("CdOS", "0", "NumAno", "", "TxtSenhaVoucher", "",
						"TxtMsgErro", "Senha de usuário da empresa não confere"));
			}
			voucher = String.format("%06d", random.nextInt(1_000_000));
			p.put("NmUsuario", u.get("NmUsuario"));
		}
		String ano = Year.now().toString();
		String cd = String.valueOf(ordens.values().stream().filter(os -> os.get("NumAno").equals(ano)).count() + 1);
		if (p.get("DtCorrida").isEmpty()) {
			p.put("DtCorrida", LocalDate.now().format(DATA));
		}
		LocalDate.parse(p.get("DtCorrida"), DATA); // a date it can't read is a SOAP Fault
		p.putAll(Map.of("CdOS", cd, "NumAno", ano, "CdStatus", ABERTA, "TxtSenhaVoucher", voucher, "VlOS", "",
				"CdVTR", "", "IndNaoAutorizado", "false"));
		ordens.put(chave(p), p);
		return json(Map.of("CdOS", cd, "NumAno", ano, "TxtSenhaVoucher", voucher, "TxtMsgErro", ""));
	}

	static String gravarCC(Map<String, String> p) {
		Map<String, String> os = ordem(p);
		if (os == null) {
			return resposta("0", "O.S. não encontrada");
		}
		for (String k : List.of("CdCobranca", "NumDocumento", "CdSeguranca", "DtValidade")) {
			os.put(k, p.get(k));
		}
		os.put("IndNaoAutorizado", "true");
		return resposta("1", "Pagamento não autorizado pela operadora do cartão");
	}

	static String consultarOS(Map<String, String> p) {
		Map<String, String> os = ordem(p);
		if (os == null) {
			return "-1";
		}
		Map<String, Object> r = new LinkedHashMap<>();
		// No car is dispatched here: no driver or vehicle, and no authorisation number
		for (String k : List.of("CdVTR", "TxtFoto", "NomPrimeiro", "NumTelefone", "NumViatura", "TxtPlaca",
				"TxtMarcaModelo", "NumAutorizacao")) {
			r.put(k, "");
		}
		for (String k : List.of("NumLatitude", "NumLongitude", "CdStatus", "CdCobranca", "TxtSenhaVoucher",
				"NumDocumento", "VlOS")) {
			r.put(k, os.get(k));
		}
		r.put("IndNaoAutorizado", Boolean.valueOf(os.get("IndNaoAutorizado")));
		r.put("IndEmbarque", false);
		return json(r);
	}

	static String alterarValor(Map<String, String> p) {
		Map<String, String> os = ordem(p);
		if (os == null) {
			return resposta("0", "O.S. não encontrada");
		}
		os.put("VlOS", p.get("VlCorrida"));
		return resposta("1", "");
	}

	static String avaliar(Map<String, String> p) {
		Map<String, String> os = ordem(p);
		if (os == null) {
			return "0";
		}
		for (String k : List.of("NumNotaMotorista", "NumNotaVeiculo", "TxtSugestao")) {
			os.put(k, p.get(k));
		}
		return "1";
	}

	static String cancelar(Map<String, String> p) {
		Map<String, String> os = ordem(p);
		if (os == null || !ABERTA.equals(os.get("CdStatus"))) {
			return "0";
		}
		os.put("CdStatus", CANCELADA);
		return "1";
	}

	static String chave(Map<String, String> p) {
		return p.get("CdOS") + "/" + p.get("NumAno");
	}

	static Map<String, String> ordem(Map<String, String> p) {
		return ordens.get(chave(p));
	}

	static String resposta(String cdResp, String txtMsgErro) {
		return json(Map.of("CdResp", cdResp, "TxtMsgErro", txtMsgErro));
	}

	// Company account

	static boolean empresa(String cdEmpresa) {
		return data.getProperty("empresa.CdEmpresa").equals(cdEmpresa);
	}

	static Map<String, String> usuario(String cdEmpresa, String senha) {
		if (empresa(cdEmpresa)) {
			for (Map<String, String> u : usuarios.values()) {
				if (u.get("TxtSenha").equals(senha)) {
					return u;
				}
			}
		}
		return null;
	}

	static String consultarEmpresa(Map<String, String> p) {
		Map<String, String> u = usuario(p.get("CdEmpresa"), p.get("TxtSenha"));
		if (u == null) {
			return "0";
		}
		return json(Map.of("NmEmpresa", data.getProperty("empresa.NmEmpresa"), "NmCC", centros.get(u.get("CdCC")),
				"IndGestor", u.get("IndGestor"), "NmUsuario", u.get("NmUsuario")));
	}

	/** The user's company-billed orders, open or earlier; a manager sees the whole company's. */
	static String montarVoucher(Map<String, String> p, boolean anteriores) {
		Map<String, String> u = usuario(p.get("CdEmpresa"), p.get("TxtSenha"));
		if (u == null) {
			return "-1";
		}
		List<Object> vet = new ArrayList<>();
		for (Map<String, String> os : ordens.values()) {
			if (p.get("CdEmpresa").equals(os.get("CdEmpresa")) && quando(os).equals("Ant") == anteriores
					&& ("S".equals(u.get("IndGestor")) || u.get("NmUsuario").equals(os.get("NmUsuario")))) {
				Map<String, Object> r = item(os);
				r.put("NmUsuario", os.get("NmUsuario"));
				r.put("NomCliente", clientes.get(os.get("CdCliente")).get("NmPrimeiro"));
				r.put("TxtSenhaVoucher", os.get("TxtSenhaVoucher"));
				vet.add(r);
			}
		}
		return json(vet);
	}

	static String montarAutorizacao(Map<String, String> p) {
		Map<String, String> gestor = usuario(p.get("CdEmpresa"), p.get("TxtSenha"));
		if (gestor == null || !"S".equals(gestor.get("IndGestor"))) {
			return "-1";
		}
		List<Object> vet = new ArrayList<>();
		for (Map<String, String> u : usuarios.values()) {
			Map<String, Object> r = new LinkedHashMap<>(u);
			r.put("NmCC", centros.get(u.get("CdCC")));
			vet.add(r);
		}
		return json(vet);
	}

	static String montarCentroCusto(Map<String, String> p) {
		if (!empresa(p.get("CdEmpresa"))) {
			return "-1";
		}
		List<Object> vet = new ArrayList<>();
		centros.forEach((cd, nome) -> vet.add(Map.of("CdCC", cd, "NmCC", nome)));
		return json(vet);
	}

	static String gravarAutorizacao(Map<String, String> p) {
		if (!empresa(p.get("CdEmpresa"))) {
			return resposta("0", "Empresa não encontrada");
		}
		if (!centros.containsKey(p.get("NumCentroCusto"))) {
			return resposta("0", "Centro de custo não encontrado");
		}
		Map<String, String> u = usuarios.computeIfAbsent(p.get("NmUsuario"),
				nome -> new HashMap<>(Map.of("NmUsuario", nome, "IndGestor", "N")));
		u.put("TxtSenha", p.get("TxtSenha"));
		u.put("CdCC", p.get("NumCentroCusto"));
		return resposta("1", "");
	}

	static String excluirAutorizacao(Map<String, String> p) {
		if (!empresa(p.get("CdEmpresa")) || usuarios.remove(p.get("NmUsuario")) == null) {
			return resposta("0", "Usuário não encontrado");
		}
		return resposta("1", "");
	}

	// Chat about a ride

	static String gravarChat(Map<String, String> p) {
		if (ordem(p) == null) {
			return "0";
		}
		Map<String, Object> msg = new LinkedHashMap<>();
		msg.put("IndSentido", p.get("IndSentido"));
		msg.put("TxtMsg", p.get("TxtMSG"));
		msg.put("IndConfirmacao", Boolean.valueOf(p.get("IndConfirmacao")));
		msg.put("DtMsg", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
		chats.computeIfAbsent(chave(p), k -> new ArrayList<>()).add(msg);
		return "1";
	}

	static String consultaChat(Map<String, String> p) {
		if (ordem(p) == null) {
			return "-1";
		}
		List<Object> msgs = chats.getOrDefault(chave(p), List.of());
		return msgs.isEmpty() ? "" : (String) ((Map<?, ?>) msgs.get(msgs.size() - 1)).get("TxtMsg");
	}

	// Text

	static List<Element> elements(Node parent) {
		List<Element> list = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				list.add((Element) node);
			}
		}
		return list;
	}

	static String json(Object v) {
		if (v instanceof Map || v instanceof List) {
			boolean map = v instanceof Map;
			StringJoiner j = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
			for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
				j.add(map ? json(((Map.Entry<?, ?>) o).getKey()) + ":" + json(((Map.Entry<?, ?>) o).getValue()) : json(o));
			}
			return j.toString();
		}
		if (v == null || v instanceof Boolean) {
			return String.valueOf(v);
		}
		StringBuilder s = new StringBuilder("\"");
		for (char c : v.toString().toCharArray()) {
			s.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return s.append('"').toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
