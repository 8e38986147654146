/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.UtilitariosGUI (not available), written from this program's calls. */
package serpro.ppgd.gui;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * Utilitários de interface.
 */
public class UtilitariosGUI {

	private UtilitariosGUI() {
	}

	/**
	 * Cria um seletor de arquivos com os textos em português.
	 *
	 * @param pTitulo título da janela
	 * @param pRotuloProcurarEm rótulo da caixa de pastas ("Procurar em:", "Gravar em:")
	 * @param pTextoBotaoAprovar texto do botão de confirmação
	 * @param pDicaBotaoAprovar dica (tooltip) do botão de confirmação
	 * @return o seletor configurado
	 */
	public static JFileChooser setFileChooserProperties(String pTitulo, String pRotuloProcurarEm,
			String pTextoBotaoAprovar, String pDicaBotaoAprovar) {
		UIManager.put("FileChooser.lookInLabelText", pRotuloProcurarEm);
		UIManager.put("FileChooser.saveInLabelText", pRotuloProcurarEm);
		UIManager.put("FileChooser.fileNameLabelText", "Nome do arquivo:");
		UIManager.put("FileChooser.folderNameLabelText", "Nome da pasta:");
		UIManager.put("FileChooser.filesOfTypeLabelText", "Arquivos do tipo:");
		UIManager.put("FileChooser.cancelButtonText", "Cancelar");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Cancelar");
		UIManager.put("FileChooser.openButtonText", "Abrir");
		UIManager.put("FileChooser.saveButtonText", "Gravar");
		UIManager.put("FileChooser.upFolderToolTipText", "Subir um nível");
		UIManager.put("FileChooser.homeFolderToolTipText", "Pasta pessoal");
		UIManager.put("FileChooser.newFolderToolTipText", "Criar nova pasta");
		UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
		UIManager.put("FileChooser.detailsViewButtonToolTipText", "Detalhes");
		UIManager.put("FileChooser.acceptAllFileFilterText", "Todos os arquivos");

		JFileChooser lSeletor = new JFileChooser();
		lSeletor.setDialogTitle(pTitulo);
		lSeletor.setApproveButtonText(pTextoBotaoAprovar);
		lSeletor.setApproveButtonToolTipText(pDicaBotaoAprovar);
		return lSeletor;
	}
}
