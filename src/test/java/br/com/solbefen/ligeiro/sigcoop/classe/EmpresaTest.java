/*
 * Tests the company account in Empresa, using company "10" and the users the service already
 * knows. It covers sign-in by password, the current and earlier voucher lists, the user list that
 * only a manager gets, cost centres, and adding and withdrawing a user. Users here sign in with
 * only the company code and a password. New users therefore get a unique password from
 * ClienteTest.unique and go into cost centre "2".
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static br.com.solbefen.ligeiro.sigcoop.classe.ClienteTest.order;
import static br.com.solbefen.ligeiro.sigcoop.classe.ClienteTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against the web-service stand-in in stubs/ and the company of its data file. */
@RunWith(RobolectricTestRunner.class)
public class EmpresaTest {
	static final String EMPRESA = "10";

	/**
	 * Collects one string key from each JSON item, in order. ChatTest reuses it.
	 */
	static List<String> values(JSONArray vet, String key) throws Exception {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < vet.length(); i++) {
			values.add(vet.getJSONObject(i).getString(key));
		}
		return values;
	}

	/** Authorises a new user of the company's second cost centre, as the manager's screen does. */
	static Empresa authorise(String senha) {
		// This constructor takes only the company code. GravarEmpresaAutorizacao then works with
		// the user name, password and cost centre set below.
		Empresa empresa = new Empresa(EMPRESA);
		empresa.setNmUsuario("Carla " + senha);
		empresa.setPasswork(senha);
		empresa.setCdCC("2");
		empresa.GravarEmpresaAutorizacao();
		return empresa;
	}

	@Test
	public void companyUserSignsIn() {
		Empresa empresa = new Empresa(EMPRESA, "ana123");
		assertEquals("1", empresa.getCdResp());
		assertEquals("Transportes Exemplo Ltda", empresa.getNmEmpresa());
		assertEquals("Diretoria", empresa.getNmCC());
		assertEquals("S", empresa.getIndGestor());
		assertEquals("Ana", empresa.getNmUsuario());
	}

	@Test
	public void aPasswordOfNoUserGivesZero() {
		assertEquals("0", new Empresa(EMPRESA, "ninguem").getCdResp());
	}

	@Test
	public void vouchersMoveFromCurrentToEarlierWhenCancelled() throws Exception {
		// A voucher needs both a company code and a company user's password on the order. Gravar
		// must then return a voucher password of exactly six digits.
		String cdCliente = ClienteTest.register().getCdCliente();
		OrdemServico os = OrdemServicoTest.ride(cdCliente, 0);
		os.setCdEmpresa(EMPRESA);
		os.setTxtSenha("bruno123");
		os.Gravar();
		assertTrue(os.getTxtSenhaVoucher().matches("\\d{6}"));

		Empresa empresa = new Empresa(cdCliente, EMPRESA, "bruno123");
		// This constructor takes a passenger code, the company and a user's password. Today's open
		// order must be listed as current and not as earlier, until it is cancelled.
		empresa.MontarVoucherAtual();
		assertTrue(orders(empresa.getVetJSON()).contains(order(os)));
		empresa.MontarVoucherAnterior();
		assertFalse(orders(empresa.getVetJSON()).contains(order(os)));

		os.Cancelar(os.getCdOS(), os.getNumAno());
		empresa.MontarVoucherAnterior();
		assertTrue(orders(empresa.getVetJSON()).contains(order(os)));
	}

	@Test
	public void onlyAManagerListsTheAuthorisedUsers() throws Exception {
		// Both calls pass a null passenger code. The manager's password must get CdResp "1" and a
		// list holding both known users. The other user's password must get "-1" and a null array.
		Empresa manager = new Empresa(null, EMPRESA, "ana123");
		manager.MontarEmpresaAutorizacao();
		assertEquals("1", manager.getCdResp());
		assertTrue(values(manager.getVetJSON(), "NmUsuario").containsAll(List.of("Ana", "Bruno")));

		Empresa user = new Empresa(null, EMPRESA, "bruno123");
		user.MontarEmpresaAutorizacao();
		assertEquals("-1", user.getCdResp());
		assertNull(user.getVetJSON());
	}

	@Test
	public void listsTheCostCentres() throws Exception {
		Empresa empresa = new Empresa(EMPRESA);
		empresa.MontarCentroCusto();
		assertEquals("1", empresa.getCdResp());
		assertEquals(List.of("Diretoria", "Comercial"), values(empresa.getVetJSON(), "NmCC"));
	}

	@Test
	public void anAuthorisedUserSignsInWithItsCostCentre() {
		// A unique password keeps this user apart from users added by other tests and runs, since
		// sign-in gives only the company and the password.
		String senha = ClienteTest.unique();
		assertEquals("1", authorise(senha).getCdResp());

		Empresa user = new Empresa(EMPRESA, senha);
		assertEquals("Carla " + senha, user.getNmUsuario());
		assertEquals("Comercial", user.getNmCC());
		assertEquals("N", user.getIndGestor());
	}

	@Test
	public void aWithdrawnUserCanNoLongerSignIn() {
		String senha = ClienteTest.unique();
		Empresa empresa = authorise(senha);
		// Withdrawing uses the user name set in authorise. Afterwards the same password must get
		// "0" when it tries to sign in.
		empresa.ExcluirEmpresaAutorizacao();
		assertEquals("1", empresa.getCdResp());
		assertEquals("0", new Empresa(EMPRESA, senha).getCdResp());
	}
}
