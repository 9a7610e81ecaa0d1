// The library's start: the model and web-service classes called as the app's screens call them,
// against the web-service stand-in in stubs/. Run it as the README says.

import br.com.solbefen.ligeiro.sigcoop.classe.Chat;
import br.com.solbefen.ligeiro.sigcoop.classe.Cliente;
import br.com.solbefen.ligeiro.sigcoop.classe.Empresa;
import br.com.solbefen.ligeiro.sigcoop.classe.OrdemServico;

/**
 * Runs one passenger through sign-up, sign-in, booking a ride, looking it up and chatting about
 * it. Then a company user signs in and lists the company's cost centres. Each step prints the
 * reply code or the values it got.
 */
public class Example {
	public static void main(String[] args) {
		// Sign-up, then sign-in
		String email = "maria." + System.currentTimeMillis() + "@example.com";
		// The e-mail built from the clock, and the phone number below it, give each run a new
		// address and number.
		Cliente cadastro = new Cliente();
		cadastro.setNmPrimeiro("Maria");
		cadastro.setNumTelefone(Long.toString(System.currentTimeMillis()));
		cadastro.setEmail(email);
		cadastro.setPasswork("senha1");
		// Gravar on a new Cliente is expected to fill CdCliente, which the next line prints.
		cadastro.Gravar();
		System.out.println("Passenger registered: CdCliente " + cadastro.getCdCliente());

		// The four-argument constructor signs in. In the tests its CdResp is "1" on success and
		// "0" for a wrong password.
		Cliente cliente = new Cliente(email, "senha1", "1", "1.0");
		System.out.println("Signed in: CdResp " + cliente.getCdResp() + ", " + cliente.getNmPrimeiro()
				+ ", VlBand " + cliente.getVlBand() + ", promotion " + cliente.getTxtPromocao());

		// Booking, then lookup
		OrdemServico corrida = new OrdemServico(cliente.getCdCliente());
		corrida.setHrCorrida("08:30");
		corrida.setTxtEndereco("Rua Augusta, 100");
		corrida.setNomOrigem("Consolação");
		corrida.setNomDestino("Aeroporto de Guarulhos");
		// Coordinates are written with decimal commas. The lookup tests expect them to come back
		// with dots, as -23.55.
		corrida.setNumLatitude("-23,55");
		corrida.setNumLongitude("-46,66");
		// Gravar books the ride and fills CdOS and NumAno. The lookup and the chat below need both
		// of them.
		corrida.Gravar();
		System.out.println("Ride booked: CdResp " + corrida.getCdResp() + ", O.S. " + corrida.getCdOS() + "/"
				+ corrida.getNumAno());

		// The two-argument constructor looks the order up by its CdOS and NumAno.
		OrdemServico consulta = new OrdemServico(corrida.getCdOS(), corrida.getNumAno());
		System.out.println("Ride looked up: CdResp " + consulta.getCdResp() + ", status " + consulta.getCdStatus()
				+ ", pickup " + consulta.getNumLatitude() + " " + consulta.getNumLongitude());

		// Chat about the ride
		Chat chat = new Chat(corrida.getCdOS(), corrida.getNumAno());
		// The tests read the first argument back as the message's IndSentido.
		chat.GravarChat("C", "Estou na portaria", false);
		System.out.println("Message sent: CdResp " + chat.getCdResp());
		// ConsultaChatList fills VetChat with the ride's messages in the order they were sent.
		chat.ConsultaChatList();
		System.out.println("Messages: " + chat.getVetChat());

		// Company account of the stand-in's data file
		Empresa empresa = new Empresa("10", "ana123");
		// The two-argument constructor signs a company user in by the company code and a password.
		// The tests expect CdResp "1" for a known password.
		System.out.println("Company user signed in: CdResp " + empresa.getCdResp() + ", " + empresa.getNmUsuario()
				+ " of " + empresa.getNmEmpresa());
		// MontarCentroCusto needs only the company code that empresa already holds.
		empresa.MontarCentroCusto();
		System.out.println("Cost centres: " + empresa.getVetJSON());
	}
}
