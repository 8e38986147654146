/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.TrataErroSistemicoIf (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

/**
 * Tratador de erros sistêmicos (registra e avisa o usuário).
 */
public interface TrataErroSistemicoIf {

	void trataErroSistemico(Throwable pErro);

	void trataErroSistemico(String pMensagem);
}
