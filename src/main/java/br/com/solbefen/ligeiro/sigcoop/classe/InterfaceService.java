/*
 * Holds one lazily created shared instance: getInstance returns null until setInstance runs, and
 * cleanInstance drops it so the next setInstance creates a new one.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

public class InterfaceService {
	
	private static InterfaceService mInstance = null;
	
	private InterfaceService() {
		
	}
	
	public static InterfaceService getInstance() {
		return mInstance;
	}
	
	public static void setInstance() {
		if (mInstance == null) {
			mInstance = new InterfaceService();	
		}
	}
	
	public static void cleanInstance() {	
		mInstance = null;
	}
}
