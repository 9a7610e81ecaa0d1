/*
 * Tests booking with OrdemServico and the calls made on a booked order. Booking numbers orders
 * within the current year, and it is refused for an unknown passenger or a wrong company password.
 * The other tests cover recording a card, lookup, changing the fare, rating and cancelling. ride
 * fills an order as the booking screen does, and book also saves it. The chat, passenger and
 * company tests use both helpers.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against the web-service stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class OrdemServicoTest {

	/** A ride for the passenger, days from today, set as the booking screen sets it. */
	static OrdemServico ride(String cdCliente, int days) {
		OrdemServico os = new OrdemServico(cdCliente);
		// Sends the date as dd/MM/yyyy text. With days 0 the ride is for today and is listed as
		// current; with days 1 it is listed as scheduled.
		os.setDtCorrida(LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		os.setHrCorrida("08:30");
		os.setTxtEndereco("Rua Augusta, 100");
		os.setNomOrigem("Consolação");
		os.setNomDestino("Aeroporto de Guarulhos");
		os.setCdCobranca("1");
		os.setCdPerfil("1");
		// Coordinates go out with decimal commas, as "-23,55". The lookup test expects them back
		// with dots, as "-23.55".
		os.setNumLatitude("-23,55");
		os.setNumLongitude("-46,66");
		os.setNumLatitudeDestino("-23,43");
		os.setNumLongitudeDestino("-46,47");
		return os;
	}

	static OrdemServico book(String cdCliente, int days) {
		OrdemServico os = ride(cdCliente, days);
		os.Gravar();
		return os;
	}

	static OrdemServico book() {
		return book(ClienteTest.register().getCdCliente(), 0);
	}

	@Test
	public void gravarBooksTheRideNumberedWithinItsYear() {
		String cdCliente = ClienteTest.register().getCdCliente();
		OrdemServico os = book(cdCliente, 0);
		assertEquals("1", os.getCdResp());
		assertEquals(Year.now().toString(), os.getNumAno());
		assertEquals("", os.getTxtSenhaVoucher());
		assertEquals("", os.getTxtMsgErro());
		// Two bookings in a row for the same passenger must get consecutive CdOS numbers in the
		// same year: for example 7, then 8.
		assertEquals(Integer.parseInt(os.getCdOS()) + 1, Integer.parseInt(book(cdCliente, 0).getCdOS()));
	}

	@Test
	public void gravarRefusesAnUnknownPassengerAndAWrongCompanyPassword() {
		// "0" is below any passenger code register is checked to give, so the booking must answer
		// CdResp "-1".
		assertEquals("-1", book("0", 0).getCdResp());

		OrdemServico os = ride(ClienteTest.register().getCdCliente(), 0);
		os.setCdEmpresa(EmpresaTest.EMPRESA);
		os.setTxtSenha("errada");
		os.Gravar();
		// With a wrong company password there is no booking: CdOS is "0" and an error text is
		// returned.
		assertEquals("0", os.getCdOS());
		assertFalse(os.getTxtMsgErro().isEmpty());
	}

	@Test
	public void gravarCCRecordsTheCardButIsNeverAuthorised() {
		OrdemServico os = book();
		os.setCdCobranca("2");
		os.setNumDocumento("4111111111111111");
		os.setCdSeguranca("123");
		os.setDtValidade("12/2030");
		// GravarCC records the card even though it is not authorised. CdResp is "1" and an error
		// text still comes back. A lookup afterwards shows the billing type and card number, an
		// empty NumAutorizacao and IndNaoAutorizado true.
		os.GravarCC();
		assertEquals("1", os.getCdResp());
		assertFalse(os.getTxtMsgErro().isEmpty());

		OrdemServico found = new OrdemServico(os.getCdOS(), os.getNumAno());
		assertEquals("2", found.getCdCobranca());
		assertEquals("4111111111111111", found.getNumDocumento());
		assertEquals("", found.getNumAutorizacao());
		assertTrue(found.getIndNaoAutorizado());
	}

	@Test
	public void lookupReadsTheOrderWithDotsForDecimalCommas() {
		OrdemServico os = book();
		OrdemServico found = new OrdemServico(os.getCdOS(), os.getNumAno());
		assertEquals("1", found.getCdResp());
		assertEquals("-23.55", found.getNumLatitude());
		assertEquals("-46.66", found.getNumLongitude());
		assertEquals("A", found.getCdStatus());
		// No vehicle is assigned in these runs, so CdVTR is empty and neither flag is set.
		assertEquals("", found.getCdVTR());
		assertFalse(found.getIndNaoAutorizado());
		assertFalse(found.getIndEmbarque());
	}

	@Test
	public void lookupOfAnUnknownOrderGivesMinusOne() {
		assertEquals("-1", new OrdemServico("0", "1999").getCdResp());
	}

	@Test
	public void gravarAlterarValorChangesTheFare() {
		OrdemServico os = book();
		os.GravarAlterarValor(os.getCdOS(), os.getNumAno(), "35,90");
		assertEquals("1", os.getCdResp());
		// The fare is sent as text with a decimal comma, and a lookup must return the same text.
		assertEquals("35,90", new OrdemServico(os.getCdOS(), os.getNumAno()).getVlOS());
	}

	@Test
	public void gravarAvaliacaoRatesTheRide() {
		OrdemServico os = book();
		os.GravarAvaliacao(os.getCdOS(), os.getNumAno(), "5", "4", "Motorista atencioso");
		assertEquals("1", os.getCdResp());
	}

	@Test
	public void cancelarCancelsTheOpenOrder() {
		OrdemServico os = book();
		// Cancelling takes the order's code and year as arguments, even though os already holds
		// them. A lookup afterwards must show status "C".
		os.Cancelar(os.getCdOS(), os.getNumAno());
		assertEquals("1", os.getCdResp());
		assertEquals("C", new OrdemServico(os.getCdOS(), os.getNumAno()).getCdStatus());
	}
}
