/*
 * Tests Chat on a ride booked just for the test. Sending gives CdResp "1". The list returns the
 * messages in the order sent, with their text and IndSentido. ConsultaChat reads the latest text.
 * A ride no booking produced gives "-1" and no list.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against the web-service stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Each test books its own ride through OrdemServicoTest.book, so every chat starts empty and
	 * no test sees another's messages.
	 */
	static Chat chatOfANewRide() {
		OrdemServico os = OrdemServicoTest.book();
		return new Chat(os.getCdOS(), os.getNumAno());
	}

	@Test
	public void gravarChatSendsAMessage() {
		Chat chat = chatOfANewRide();
		chat.GravarChat("C", "Estou na portaria", false);
		assertEquals("1", chat.getCdResp());
	}

	@Test
	public void consultaChatListListsTheRideMessagesInOrder() throws Exception {
		Chat chat = chatOfANewRide();
		chat.GravarChat("C", "Estou na portaria", false);
		chat.GravarChat("M", "Chego em 5 minutos", true);

		chat.ConsultaChatList();
		assertEquals("1", chat.getCdResp());
		// EmpresaTest.values pulls one key from each JSON item in turn, so this checks both the
		// order of the messages and the TxtMsg and IndSentido keys.
		assertEquals(List.of("Estou na portaria", "Chego em 5 minutos"), EmpresaTest.values(chat.getVetChat(), "TxtMsg"));
		assertEquals(List.of("C", "M"), EmpresaTest.values(chat.getVetChat(), "IndSentido"));
	}

	@Test
	public void consultaChatReadsTheLatestMessage() {
		Chat chat = chatOfANewRide();
		chat.GravarChat("C", "Estou na portaria", false);
		chat.GravarChat("M", "Chego em 5 minutos", true);

		chat.ConsultaChat();
		assertEquals("Chego em 5 minutos", chat.getTxtMsg());
	}

	@Test
	public void theMessagesOfAnUnknownRideGiveMinusOne() {
		Chat chat = new Chat("0", "1999");
		chat.ConsultaChatList();
		assertEquals("-1", chat.getCdResp());
		assertNull(chat.getVetChat());
	}
}
