/*
 * Lets the user pick several backup files for the exercise year, accepts only those whose names
 * pass the restorer's file filter and whose CRC checks out, reports the rejected names together
 * and restores the rest. A single RestaurarCopiaSeguranca instance supplies the name filter to
 * both the chooser and the per-file check, then reads the accepted files.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.txt.RestaurarCopiaSeguranca;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.gui.UtilitariosGUI;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Ação para a restauração de cópias de segurança do exercício: escolhe os
 * arquivos, recusa os que estão fora do padrão de nome ou com CRC inválido e
 * restaura os demais (RestaurarCopiaSeguranca).
 */
public class RestaurarCopiaSegurancaAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {
		// Final because the anonymous FileFilter below captures it.
		final RestaurarCopiaSeguranca restaurar = new RestaurarCopiaSeguranca();

		JFileChooser fc = UtilitariosGUI.setFileChooserProperties("Restauração de Cópia de Segurança " + ConstantesGlobais.EXERCICIO,
				"Procurar em:", "Ok", "Restaura a cópia de segurança dos demonstrativos " + ConstantesGlobais.EXERCICIO);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				// Directories stay listed so the user can browse; a file is listed only if the
				// restorer's filter accepts its name within its parent folder.
				return f.isDirectory() || restaurar.getFiltroArquivos().accept(f.getParentFile(), f.getName());
			}

			public String getDescription() {
				return "Cópias de segurança Atividade Rural " + ConstantesGlobais.EXERCICIO + "-" + ConstantesGlobais.EXERCICIO;
			}
		});
		fc.setMultiSelectionEnabled(true);
		new GuiUtil().configurarMnemonicoBotoesFileChooser(fc);
		// Cancelling or closing the chooser returns before any file is checked or restored.
		if (fc.showDialog(ControladorGui.getJanelaPrincipal(), null) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		try {
			List<File> validos = new ArrayList<File>();
			StringBuilder invalidos = new StringBuilder();
			for (File arquivo : fc.getSelectedFiles()) {
				// nome do exercício e CRC do registro final conferidos antes da leitura
				if (restaurar.getFiltroArquivos().accept(arquivo.getParentFile(), arquivo.getName())
						&& AtividadeRuralUtil.validarCRC(arquivo)) {
					validos.add(arquivo);
				} else {
					invalidos.append(arquivo.getName()).append("\n");
				}
			}
			// All rejected names go into one error message, one per line; the valid files are
			// still restored afterwards.
			if (invalidos.length() > 0) {
				GuiUtil.mostrarErro("ERRO_CRC", new String[] { invalidos.toString() });
			}
			if (!validos.isEmpty()) {
				restaurar.lerArquivo(validos.toArray(new File[validos.size()]));
			}
		} catch (Exception ex) {
			ControladorGui.tratarException(ex);
		} finally {
			// Runs even when reading fails partway, so the count reflects whatever was restored
			// before the error.
			ControladorGui.atualizarNumeroDemonstrativos();
		}
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

}
