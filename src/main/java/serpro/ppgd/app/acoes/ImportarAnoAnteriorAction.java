/*
 * Imports previous-year backup files chosen by the user, reports which records succeeded or
 * failed, and then refreshes the demonstrativo count. For each file, importar checks the name
 * against DECFilter and then the CRC, hands valid files to ImportarAnoAnterior, and sorts each
 * returned record by status into success or error text. A progress monitor counts files. The
 * facade's declaration-id cache is on during the loop and switched off again in finally.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.dialogs.PainelResultadoImportacaoAnoAnterior;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.gui.util.ProgressMonitor;
import serpro.atividaderural.gui.util.ProgressUtil;
import serpro.atividaderural.txt.ImportarAnoAnterior;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.gui.UtilitariosGUI;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.Validador;

/**
 * Ação para a importação do ano anterior
 */
public class ImportarAnoAnteriorAction extends ActionAb {

	private static final long serialVersionUID = 1L;

	/** 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void executarAcao(ActionEvent e) {

		this.iniciar();
	
	}

	/**
	 * @see serpro.ppgd.app.acoes.ActionAb#isFecharDemonstrativoExigido()
	 */
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}

	protected String getChaveMensagemConfirmaFecharDemonstrativo() {
		return "ConfirmarFecharDemonstrativoImportar";
	}

  /**
   * @see serpro.ppgd.app.acoes.ActionAb#isDesabilitadoVersaoBeta()
   */
  public boolean isDesabilitadoVersaoBeta() {
    return false;
  }

	/**
	 * Inicia a importação e atualiza o número de demonstrativos
	 */

	private void iniciar() {
		// The count is refreshed after importar returns, whatever the outcome, because importar
		// handles its own exceptions.
		this.importar();
		ControladorGui.atualizarNumeroDemonstrativos();
	}
  
	
	public void importar() {

		JFileChooser fc = UtilitariosGUI.setFileChooserProperties("Importação de dados da Atividade Rural " + ConstantesGlobais.EXERCICIO_ANTERIOR,"Procurar em:", "Ok", "Importa dados do demonstrativo Atividade Rural " + ConstantesGlobais.EXERCICIO_ANTERIOR);
		// Only directories and names matching DECFilter are offered; the all-files choice is
		// removed.
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new ImportarAnoAnteriorAction.DECFilter());
		fc.setMultiSelectionEnabled(true);
		GuiUtil guiUtil = new GuiUtil();
		guiUtil.configurarMnemonicoBotoesFileChooser(fc);
		// Any result other than APPROVE_OPTION skips the whole import, leaving only the finally
		// block to run.
		int ret = fc.showDialog(ControladorGui.getJanelaPrincipal(), null);

		// Each buffer collects newline-terminated entries for the final report.
		StringBuffer arquivosComSucesso = new StringBuffer();
		StringBuffer arquivosComErro = new StringBuffer();
		StringBuffer arquivosForadeFormato = new StringBuffer();
		IdDeclaracaoAtividadeRural idDeclaracao = null;
		
		ProgressMonitor monitor = null;
		// Declared outside the try so that finally can move the monitor to its last step.
		int qtdTotal = 0;
		
		try {
			if (ret == JFileChooser.APPROVE_OPTION) {
				File[] selectedFiles = fc.getSelectedFiles();
				int retorno = 1;

				// A facade passa a usar cache para obtenção do ID da declaração
				AtividadeRuralFacade.setCacheIdDeclaracao(true);
				
				// exibe a barra de progresso 
				monitor = ProgressUtil.createProgressMonitor(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),selectedFiles.length, false, 1000, "Importando");
				
				// tamanho máximo da progress é o número de arquivos
				qtdTotal									= selectedFiles.length;
				
				boolean confirmacao				= true;
				for (int i = 0; i < selectedFiles.length; i++) {
					String resultado;
					try {						
						// atualiza a progress
						if( i == 0) {
							monitor.start("Importando " + ((i + 1) + " de " + qtdTotal));
							// One-second pause after starting the monitor; an InterruptedException
							// here lands in the per-file catch and marks that file as an error.
							Thread.sleep(1000);
						}
						else {
							// Later files advance the monitor to step i + 1; for example, the
							// third of five files shows Importando 3 de 5 at step 3.
							monitor.setCurrent("Importando " + ((i + 1) + " de " + qtdTotal), (i + 1));							
						}	

						// se não for uma atividade Rural válida
						if (!fc.getFileFilter().accept(selectedFiles[i])) {
							// Each selected file is checked against the filter again. Rejected
							// names go to a separate out-of-format list, not to the errors.
							arquivosForadeFormato.append(selectedFiles[i].getName() + "\n");
						}
						// arquivo necessita ter sequencia no CRC bloco final
						else if (AtividadeRuralUtil.validarCRC(selectedFiles[i])) {
							ImportarAnoAnterior importarAnoAnterior = new ImportarAnoAnterior();
							// Each returned string is one declaration record; a null result marks
							// the whole file as an error.
							String[] resultados = importarAnoAnterior.tentaImportar(selectedFiles[i]);
							if (resultados == null) {
								arquivosComErro.append(selectedFiles[i].getName() + "\n");
							} else {
								for (String res : resultados) {
									// separar o resultado
									String[] partesRetorno = res.split("\\\n");
	
									// A record must split on newlines into exactly three parts:
									// display text, country code and status. Any other shape lists
									// the file name as an error.
									if (partesRetorno.length != 3) {
										// retorno não foi o esperado
										arquivosComErro.append(selectedFiles[i].getName() + "\n");
									} else {
										// Status 1 is a success and 2 or 3 are errors; any other
										// status leaves the record out of both lists.
										String status = partesRetorno[2];
										// The country code is converted to a country name, which
										// is appended to the display text. For example, the parts
										// text, code, 1 become text plus the country name in the
										// success list.
										String pais = AtividadeRuralFacade.getPaisComCodigo(partesRetorno[1]);
										resultado = partesRetorno[0] + pais + "\n";
	
										// lê o código de retorno
										if (status.equals(String.valueOf(1))) {
											// Declaração importada com sucesso
											arquivosComSucesso.append(resultado);
										} else if (status.equals(String.valueOf(2)) 
												|| status.equals(String.valueOf(3))) {
											// Declaração contém erros na importação
											arquivosComErro.append(resultado);
										}
									}
								}
	
							}
							
						} else {
							// Files that fail the CRC check are counted as errors without any
							// import attempt.
							arquivosComErro.append(selectedFiles[i].getName() + "\n");
						}
					} catch (Exception e) {
						e.printStackTrace();
						// An exception in one file only marks that file as an error, and the loop
						// moves on to the next one.
						arquivosComErro.append(selectedFiles[i].getName() + "\n");
					}
				}

				// Each entry is a name plus a newline, so any out-of-format file makes this text
				// longer than one character.
				if (arquivosForadeFormato.toString().length() > 1) {
					GuiUtil.mostrarInfo("importar_arquivo_fora_padrao", new String[] {arquivosForadeFormato.toString()});
				}

				// The result dialog appears only if at least one entry reached the success or
				// error list.
				if ((arquivosComSucesso.toString().length() > 0) || (arquivosComErro.toString().length() > 0)) {
					PainelResultadoImportacaoAnoAnterior painelResultadoImportacaoAnoAnterior = new PainelResultadoImportacaoAnoAnterior();
					if (arquivosComSucesso.toString().length() > 0) {
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasOK(arquivosComSucesso.toString());
					}
					else {
						// An empty list is shown as the word nenhum.
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasOK("nenhum");
					}
					if (arquivosComErro.toString().length() > 0) {
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasErro(arquivosComErro.toString());
					}
					else {
						painelResultadoImportacaoAnoAnterior.setListaDeclaracoesImportadasErro("nenhum");
					}
					// The title carries the exercise minus one, and the dialog gets the size
					// arguments 530 and 300.
					GuiUtil.exibeDialog(painelResultadoImportacaoAnoAnterior, true, MensagemUtil.getMensagem("importar_ano_anterior_titulo", new String[] {String.valueOf(AplicacaoPropertiesUtil.getExercicioAsInt() - 1)}), false, 530, 300);
				}
			}
		} catch (Exception e) {
			// Failures outside the per-file catch, such as while building the report, go to the
			// central handler.
			ControladorGui.tratarException(e);
		} finally {
			// A facade deixa de usar cache para obtenção do ID da declaração
			AtividadeRuralFacade.setCacheIdDeclaracao(false);
			if( monitor != null ) {
				// The monitor is moved to its last step even after an error; for example, four
				// files give Importando 4 de 4.
				monitor.setCurrent("Importando " + qtdTotal + " de " + qtdTotal, qtdTotal);
			}
		}
	}

	/**
	 * Accepts directories, so the chooser can navigate, and files whose names match the
	 * previous-exercise backup pattern.
	 */
	class DECFilter extends FileFilter {
		/**
		 * Eleven digits, then -ARURAL-, the previous exercise twice joined by a hyphen, and then
		 * the COPIA-SEG.DBK ending.
		 */
		String padrao = "\\d{11}-ARURAL-" + ConstantesGlobais.EXERCICIO_ANTERIOR + "-" + ConstantesGlobais.EXERCICIO_ANTERIOR + "-COPIA-SEG.DBK";

		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			return Validador.validarString(f.getName(), this.padrao);
		}

		public String getDescription() {
			return "Arquivos Atividade Rural " + ConstantesGlobais.EXERCICIO_ANTERIOR + "-" + ConstantesGlobais.EXERCICIO_ANTERIOR;
		}
	}
	
  
}
