package serpro.atividaderural.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.DialogoDoPrograma;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.gui.TableSelecionaDeclaracaoUnivoco;
import serpro.atividaderural.txt.DemonstrativosTxtTeste;
import serpro.atividaderural.txt.DocumentoTxtAtividadeRural;
import serpro.atividaderural.txt.RestaurarCopiaSeguranca;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Gravar cópia de segurança e restaurá-la; exportar para o IRPF. Os diálogos são operados como o usuário:
 * escolher o contribuinte na tabela e gravar na pasta; as mensagens e o diálogo de resultado são lidos e fechados.
 */
public class CopiaSegurancaExportacaoTest {

	/**
	 * Every demonstrativo the rule creates uses this CPF. The name in the expected results comes
	 * from the rule's data.
	 */
	private static final String CPF = "98765432100";

	@Rule
	public final DemonstrativosTxtTeste demonstrativos = new DemonstrativosTxtTeste(CPF);

	/** Grava (cópia ou exportação) pelo painel, com o CPF escolhido; devolve {sucessos, falhas} do diálogo de resultado. */
	private static String[] gravarPeloPainel(final JPanel pPainel, final File pPasta) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				TableSelecionaDeclaracaoUnivoco lTabela = RespondeDialogos.procurar(pPainel, TableSelecionaDeclaracaoUnivoco.class);
				for (int i = 0; i < lTabela.getModel().getRowCount(); i++) {
					if (lTabela.getIdentificadorDeclaracao(i).getCpf().naoFormatado().equals(CPF)) {
						int lLinha = lTabela.convertRowIndexToView(i);
						lTabela.setRowSelectionInterval(lLinha, lLinha);
					}
				}
				return null;
			}
		});
		// o diálogo de resultado é modal: a gravação vai à fila e o teste o espera
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Only these two panels are handled. Each has its own inner
				// ExecutarGravarIdDeclaracao bound to pPasta.
				if (pPainel instanceof PainelGravarCopiaSegurancaDeclaracao) {
					((PainelGravarCopiaSegurancaDeclaracao) pPainel).new ExecutarGravarIdDeclaracao(pPasta).gravar();
				} else {
					((PainelExportarIRPFDemonstrativo) pPainel).new ExecutarGravarIdDeclaracao(pPasta).gravar();
				}
			}
		});
		PainelResultadoGravacao lPainel = DialogoDoPrograma.esperar(PainelResultadoGravacao.class);
		// Both lists are read before the dialog is closed.
		String[] lResultado = {lPainel.getListaDeclaracoesImportadasOK(), lPainel.getListaDeclaracoesImportadasErro()};
		DialogoDoPrograma.fechar(lPainel);
		return lResultado;
	}

	/** Restaura as cópias na thread de eventos, como a ação do menu, e devolve as mensagens exibidas. */
	private static List<String> restaurar(final File pCopia) throws Exception {
		// Started before the restore. The restore runs to its end inside one event-thread task, so
		// parar() returns every message it showed.
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		naEdt(new Callable<Object>() {
			public Object call() {
				new RestaurarCopiaSeguranca().lerArquivo(new File[] {pCopia});
				return null;
			}
		});
		return lRespondedor.parar();
	}

	@Test
	public void copiaGravadaERestauradaNumaPastaDeDadosSemOsDemonstrativos() throws Exception {
		// Snapshot taken before any copy, compared after the restore.
		String lOriginal = DemonstrativosTxtTeste.retrato(CPF, true);
		File lPasta = DemonstrativosTxtTeste.pastaVazia("copia-seg-teste");
		String[] lResultado = gravarPeloPainel(new PainelGravarCopiaSegurancaDeclaracao(), lPasta);
		assertEquals(CPF + " - ANA TESTE TXT\n", lResultado[0]);
		assertEquals("nenhum", lResultado[1]);
		File lCopia = new File(lPasta, CPF + "-ARURAL-" + ConstantesGlobais.EXERCICIO + "-" + ConstantesGlobais.EXERCICIO + "-COPIA-SEG.DBK");
		assertTrue(lCopia.exists());

		// gravar de novo pergunta antes de substituir
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		// Same folder, so the file now exists. The one expected message is the replace question
		// with the formatted CPF, and the respondent answers it.
		gravarPeloPainel(new PainelGravarCopiaSegurancaDeclaracao(), lPasta);
		assertEquals(Arrays.asList(MensagemUtil.getMensagem("300040", new String[] {"987.654.321-00"})), lRespondedor.parar());

		// restaurar sem os demonstrativos: voltam iguais
		DemonstrativosTxtTeste.excluir(CPF);
		assertEquals(Arrays.asList(MensagemUtil.getMensagem("300030")), restaurar(lCopia));
		assertEquals(lOriginal, DemonstrativosTxtTeste.retrato(CPF, true));

		// cópia de outro exercício (registro 01), com o nome deste: recusada
		DemonstrativosTxtTeste.excluir(CPF);
		// The copy is rewritten with the previous exercise in record 01 but keeps this exercise's
		// file name. It must be refused with ERRO_CRC naming the file, and nothing may be
		// restored.
		File lOutroAno = DemonstrativosTxtTeste.comExercicio(lCopia, ConstantesGlobais.EXERCICIO_ANTERIOR,
				new File(DemonstrativosTxtTeste.pastaVazia("copia-seg-outro-ano"), lCopia.getName()));
		assertEquals(Arrays.asList(MensagemUtil.getMensagem("ERRO_CRC", new String[] {lCopia.getName()})), restaurar(lOutroAno));
		assertFalse(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));

		// sobre os existentes, com o XML do demonstrativo da Argentina corrompido: a falha é informada e nenhum é excluído
		assertEquals(Arrays.asList(MensagemUtil.getMensagem("300030")), restaurar(lCopia));
		DemonstrativosTxtTeste.corromper(CPF, "063");
		List<String> lMensagens = restaurar(lCopia);
		assertEquals(3, lMensagens.size());
		// The message is formatted with an empty argument and used as a prefix, so the list of
		// demonstrativos must follow the message text.
		assertTrue(lMensagens.get(2), lMensagens.get(2).startsWith(MensagemUtil.getMensagem("300031", new String[] {""})));
		assertTrue(lMensagens.get(2), lMensagens.get(2).contains(CPF + " - ANA TESTE TXT - Brasil\n"));
		assertTrue(lMensagens.get(2), lMensagens.get(2).contains(CPF + " - ANA TESTE TXT - Argentina\n"));
		assertTrue(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));
		// A failed restore over existing files removes neither of them.
		assertTrue(AtividadeRuralFacade.existeDeclaracao(CPF, "063"));
	}

	@Test
	public void exportaSemPendenciasDeErroERecusaComElas() throws Exception {
		File lPasta = DemonstrativosTxtTeste.pastaVazia("exporta-irpf-teste");
		String[] lResultado = gravarPeloPainel(new PainelExportarIRPFDemonstrativo(), lPasta);
		assertEquals(CPF + " - ANA TESTE TXT\n", lResultado[0]);
		// Same naming as the backup, with EXPORTA-IRPF plus the following exercise and a .DEC
		// extension.
		File lArquivo = new File(lPasta, CPF + "-ARURAL-" + ConstantesGlobais.EXERCICIO + "-" + ConstantesGlobais.EXERCICIO
				+ "-EXPORTA-IRPF" + ConstantesGlobais.EXERCICIO_POSTERIOR + ".DEC");
		List<String> lLinhas = Files.readAllLines(lArquivo.toPath(), StandardCharsets.ISO_8859_1);
		// 27 characters = "ARURAL  " (8) + two exercises (4 + 4 if both are four-digit years) +
		// CPF (11).
		assertEquals("ARURAL  " + ConstantesGlobais.EXERCICIO_POSTERIOR + ConstantesGlobais.EXERCICIO + CPF, lLinhas.get(0).substring(0, 27));
		assertTrue(lLinhas.get(1).startsWith("01" + CPF + "ANA TESTE TXT "));
		// um 02 por país, com receitas e despesas do ano (2 casas, zeros à esquerda)
		List<String> lTipos = new ArrayList<String>();
		for (String lLinha : lLinhas) {
			lTipos.add(lLinha.substring(0, 2));
		}
		// The count is last index minus first index plus one, which holds only while each record
		// type is contiguous. It gives two 02 records, one per country.
		assertEquals(2, lTipos.lastIndexOf("02") - lTipos.indexOf("02") + 1);
		assertEquals(24, lTipos.lastIndexOf("03") - lTipos.indexOf("03") + 1);
		assertEquals("99", lTipos.get(lTipos.size() - 1));
		// The third line is the first 02 record, for either country.
		assertTrue(lLinhas.get(2), lLinhas.get(2).matches("02(063|105)\\S+ +00000001500000000000040000.*"));
		// The export file must pass the same CRC check as a backup.
		DocumentoTxtAtividadeRural lDoc = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_EXPORT, lArquivo.getPath());
		lDoc.ler();
		lDoc.verificaCRCCopiaSeguranca();

		// CIB inválido é pendência de erro: não exporta e o resultado o lista
		Files.delete(lArquivo.toPath());
		DeclaracaoAtividadeRural lDec = AtividadeRuralFacade.getInstancia().recuperarDeclaracaoAtividadeRural(CPF, "105");
		((Inscricao) lDec.getIdentificacao().getInscricoesEstaduais().recuperarLista().get(0)).getCIB().setConteudo("12345678");
		// Saved, so the export reads the changed CIB.
		AtividadeRuralFacade.getInstancia().salvarDeclaracao(lDec);
		lResultado = gravarPeloPainel(new PainelExportarIRPFDemonstrativo(), lPasta);
		// Nothing exported, and the failure list names the contribuinte.
		assertEquals("nenhum", lResultado[0]);
		assertTrue(lResultado[1], lResultado[1].contains("ANA TESTE TXT"));
		assertFalse(lArquivo.exists());
	}
}
