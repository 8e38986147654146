/*
 * Holds one Pendencia per thread through a single shared ThreadLocal instance, reachable only via
 * getInstance.
 */
package serpro.atividaderural.gui.pendencias;

import serpro.ppgd.negocio.Pendencia;

public class ThreadLocalPendencias extends ThreadLocal<Pendencia>{

	private ThreadLocalPendencias(){

	}
	
	private static final ThreadLocalPendencias instance = new ThreadLocalPendencias();
	
	public static ThreadLocalPendencias getInstance(){
		return instance;
	}
}
