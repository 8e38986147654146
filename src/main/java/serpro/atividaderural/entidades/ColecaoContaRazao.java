/*
 * Typed Colecao of Conta items that adds nothing to its base collection.
 */
package serpro.atividaderural.entidades;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.ppgd.negocio.Colecao;

public class ColecaoContaRazao extends Colecao<Conta> {

}
