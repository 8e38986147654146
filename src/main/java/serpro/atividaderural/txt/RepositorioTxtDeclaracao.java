package serpro.atividaderural.txt;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Every method here has an empty body, so each call leaves the given object as it was.
 */
public class RepositorioTxtDeclaracao {
	
	public void gravarCopiaSeguranca(ObjetoNegocio pDec) {
	}//gravarCopiaSeguranca(ObjetoNegocio)

	public void restaurarCopiaSeguranca(ObjetoNegocio pDec) {
	}//restaurarCopiaSeguranca(ObjetoNegocio)

	public void exportarIRPF(ObjetoNegocio pDec) {
	}//exportarIRPF(ObjetoNegocio)

	/**
	 * Não faz nada.
	 * @param pDec ObjetoNegocio
	 */
	public void importarExercicioAnterior(ObjetoNegocio pDec){
		
	}//importarExercicioAnterior
	
}//RepositorioTxtDeclaracao
