/*
 * Fetches the ids of the stored declarations from the facade and opens a print preview listing
 * them. It keeps the default of not requiring an open demonstrativo to be closed.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.impressao.ImpressaoListaDeclaracoes;

public class ImprimirListaDeclaracoesAction extends ActionAb {

	public void executarAcao(ActionEvent e) {
  	ColecaoIdDeclaracaoAtividadeRural ids = AtividadeRuralFacade.getListaIdDeclaracoes();
  	ImpressaoListaDeclaracoes impressaoLista = new ImpressaoListaDeclaracoes(ids);
  	impressaoLista.visualizar();
	}

}
