/*
 * Shows each IdDeclaracaoAtividadeRural as formatted CPF, unformatted name and country, joined by
 * " - ". The parent class sets that text as the accessible name.
 */
package serpro.atividaderural.gui;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;

/**
 * Exibe cada declaração da lista (ListIdDeclaracao) como "CPF - Nome - País".
 */
@SuppressWarnings("serial")
public class CustomListRenderer extends CustomIdListRenderer {

	public CustomListRenderer(ListIdDeclaracao pLista) {
		super(pLista);
	}

	@Override
	protected String getTexto(Object pItem) {
		// Other items show their toString, and a null item shows "null".
		if (!(pItem instanceof IdDeclaracaoAtividadeRural)) {
			return String.valueOf(pItem);
		}
		IdDeclaracaoAtividadeRural lId = (IdDeclaracaoAtividadeRural) pItem;
		return lId.getCpf().getConteudoFormatado() + " - " + lId.getNome().naoFormatado() + " - "
				+ lId.getPais().getConteudoAtual(1);
	}
}
