/*
 * Tests the passenger side of Cliente: sign-up, sign-in, updating, lookup by phone, the password
 * reminder and change, and the three order lists. Sign-in must return the profile, tariff,
 * promotion and any open order. The helpers here are reused by the other tests. register signs up
 * a passenger with a unique phone and e-mail, and signIn opens a new session for one. order and
 * orders turn an order, or a JSON list of them, into CdOS/NumAno strings that can be compared.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against the web-service stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ClienteTest {
	static final String SENHA = "senha1";

	/**
	 * nanoTime gives a new digit string on each call. It serves as a phone number, as an e-mail
	 * prefix and, in EmpresaTest, as a password, so tests and repeated runs don't meet data left
	 * by others.
	 */
	static String unique() {
		return Long.toString(System.nanoTime());
	}

	/** A new passenger, registered as the sign-up screen does. */
	static Cliente register() {
		Cliente cliente = new Cliente();
		cliente.setNmPrimeiro("Maria");
		cliente.setNumTelefone(unique());
		cliente.setEmail(unique() + "@example.com");
		cliente.setPasswork(SENHA);
		cliente.Gravar();
		return cliente;
	}

	static Cliente signIn(Cliente cliente, String senha) {
		return new Cliente(cliente.getEmail(), senha, "1", "1.0");
	}

	/** Each listed order as CdOS/NumAno. */
	static List<String> orders(JSONArray vet) throws Exception {
		List<String> orders = new ArrayList<>();
		for (int i = 0; i < vet.length(); i++) {
			// Reads both keys with getString, so an item missing either key throws a JSONException
			// and fails the test.
			orders.add(vet.getJSONObject(i).getString("CdOS") + "/" + vet.getJSONObject(i).getString("NumAno"));
		}
		return orders;
	}

	static String order(OrdemServico os) {
		return os.getCdOS() + "/" + os.getNumAno();
	}

	@Test
	public void signInGivesProfileTariffsPromotionsAndTheOpenOrder() {
		Cliente cliente = register();
		Cliente session = signIn(cliente, SENHA);
		assertEquals("1", session.getCdResp());
		assertEquals(cliente.getCdCliente(), session.getCdCliente());
		assertEquals("Maria", session.getNmPrimeiro());
		assertEquals(cliente.getNumTelefone(), session.getNumTelefone());
		// The tariff and promotion come from the service's data; nothing in this test sets them.
		assertEquals("2,75", session.getVlBand());
		assertEquals("Corridas com desconto", session.getTxtPromocao());
		assertEquals("", session.getCdOS());
		assertNull(session.getDtConfirmacao());

		// After a ride is booked for today, a fresh sign-in must report that order with status
		// "A". The session taken before the booking had an empty CdOS.
		OrdemServico os = OrdemServicoTest.book(cliente.getCdCliente(), 0);
		session = signIn(cliente, SENHA);
		assertEquals(order(os), session.getCdOS() + "/" + session.getNumAno());
		assertEquals("A", session.getCdStatus());
	}

	@Test
	public void signInWithAWrongPasswordGivesZero() {
		assertEquals("0", signIn(register(), "errada").getCdResp());
	}

	@Test
	public void gravarGivesANewPassengerItsCodeAndUpdatesAKnownOne() {
		Cliente cliente = register();
		String cdCliente = cliente.getCdCliente();
		// Gravar on a Cliente with no code must assign a positive numeric one. A second Gravar
		// then keeps that code and updates the stored name, which the next sign-in shows.
		assertTrue(Integer.parseInt(cdCliente) > 0);

		cliente.setNmPrimeiro("Maria Clara");
		cliente.Gravar();
		assertEquals(cdCliente, cliente.getCdCliente());
		assertEquals("Maria Clara", signIn(cliente, SENHA).getNmPrimeiro());
	}

	@Test
	public void consultarFindsThePassengerByPhone() {
		Cliente cliente = register();
		Cliente found = new Cliente();
		found.Consultar(cliente.getNumTelefone());
		assertEquals(cliente.getCdCliente(), found.getCdCliente());
	}

	@Test
	public void enviarEmailSendsTheReminder() {
		Cliente cliente = register();
		cliente.EnviarEmail(cliente.getCdCliente(), cliente.getEmail());
		assertEquals("1", cliente.getCdResp());
	}

	@Test
	public void alterarSenhaChangesThePassword() {
		Cliente cliente = register();
		cliente.AlterarSenha(SENHA, "nova2");
		assertEquals("1", cliente.getCdResp());
		assertEquals("1", signIn(cliente, "nova2").getCdResp());
	}

	@Test
	public void orderListsHoldEarlierCurrentAndScheduledOrders() throws Exception {
		Cliente cliente = register();
		OrdemServico today = OrdemServicoTest.book(cliente.getCdCliente(), 0);
		OrdemServico tomorrow = OrdemServicoTest.book(cliente.getCdCliente(), 1);
		// Today's ride, once cancelled, counts as earlier rather than current. So each of the
		// three lists below holds exactly one of the three orders.
		OrdemServico cancelled = OrdemServicoTest.book(cliente.getCdCliente(), 0);
		cancelled.Cancelar(cancelled.getCdOS(), cancelled.getNumAno());

		cliente.MontarOSAnt();
		assertEquals(List.of(order(cancelled)), orders(cliente.getVetOS()));
		cliente.MontarOSAtual();
		assertEquals(List.of(order(today)), orders(cliente.getVetOS()));
		cliente.MontarOSProgramada();
		assertEquals(List.of(order(tomorrow)), orders(cliente.getVetOS()));
		assertEquals("1", cliente.getCdResp());
	}

	@Test
	public void orderListsOfAnUnknownPassengerGiveMinusOne() {
		// The one-argument constructor takes only a passenger code. "0" is below any code register
		// is checked to give, so each list call answers "-1" and VetOS stays null.
		Cliente cliente = new Cliente("0");
		cliente.MontarOSAnt();
		assertEquals("-1", cliente.getCdResp());
		cliente.MontarOSAtual();
		assertEquals("-1", cliente.getCdResp());
		cliente.MontarOSProgramada();
		assertEquals("-1", cliente.getCdResp());
		assertNull(cliente.getVetOS());
	}
}
