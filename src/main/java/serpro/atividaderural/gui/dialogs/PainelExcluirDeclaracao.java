/*
 * Reuses the demonstrativo table from PainelAbrirDeclaracao to delete instead of open. It calls
 * the protected constructor, so no row is preselected, and it switches the table to multiple
 * selection. Its confirmar() turns the selected rows into ids, lists them in a confirmation
 * message, and deletes them only if the user agrees.
 */
package serpro.atividaderural.gui.dialogs;

import java.util.List;

import javax.swing.ListSelectionModel;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.util.MensagemUtil;

/**
 * Lista os demonstrativos existentes (CPF, nome e país) e exclui os escolhidos, depois de confirmar.
 */
@SuppressWarnings("serial")
public class PainelExcluirDeclaracao extends PainelAbrirDeclaracao {

	public PainelExcluirDeclaracao() {
		// The protected constructor is used, which leaves the delete button disabled until the
		// user selects something.
		super("Como Fazer Para/Excluir Demonstrativo", "Excluir Demonstrativo",
				"Selecione os demonstrativos que pretende excluir", "Excluir", 'E');
		// Allows separate ranges, for example rows 0 and 2 without row 1.
		edtTableDecs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Pede a confirmação, exclui os demonstrativos escolhidos e fecha o diálogo.
	 */
	@Override
	protected void confirmar() {
		// These are view indexes, and an empty array means nothing to delete.
		int[] lLinhas = edtTableDecs.getSelectedRows();
		if (lLinhas.length == 0) {
			return;
		}
		for (int i = 0; i < lLinhas.length; i++) {
			// Each index is converted in place to its model index so the ids still match after
			// sorting.
			lLinhas[i] = edtTableDecs.convertRowIndexToModel(lLinhas[i]);
		}
		List<IdDeclaracaoAtividadeRural> lIds = edtTableDecs.getIdentificadorDeclaracao(lLinhas);
		StringBuilder lLista = new StringBuilder();
		for (IdDeclaracaoAtividadeRural lId : lIds) {
			// Each id adds a leading newline, so two ids give "\nCPF1 - name1 - country1\nCPF2 -
			// name2 - country2" to put into the message.
			lLista.append("\n").append(lId.getCpf().getConteudoFormatado()).append(" - ").append(lId.getNome().naoFormatado())
					.append(" - ").append(lId.getPais().getConteudoAtual(1));
		}
		// Only a confirmed answer closes the dialog and deletes; declining keeps the dialog open
		// with the same selection.
		if (GuiUtil.mostrarConfirma(this, MensagemUtil.getMensagem("300056", new String[] {lLista.toString()}))) {
			GuiUtil.fecharDialog(this);
			ControladorGui.excluirDemonstrativo(lIds);
		}
	}
}
