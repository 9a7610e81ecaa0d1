/*
 * Checks the shared instance of InterfaceService. It must be null after cleanInstance. The first
 * setInstance creates it, a later setInstance keeps that same object, and it is null again once
 * cleaned. The test cleans first so that it starts from a known state.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceServiceTest {

	@Test
	public void keepsItsFirstInstanceUntilCleaned() {
		InterfaceService.cleanInstance();
		assertNull(InterfaceService.getInstance());

		InterfaceService.setInstance();
		InterfaceService first = InterfaceService.getInstance();
		assertNotNull(first);
		InterfaceService.setInstance();
		assertSame(first, InterfaceService.getInstance());

		InterfaceService.cleanInstance();
		assertNull(InterfaceService.getInstance());
	}
}
