/*
 * Builds one demonstrativo for the whole class, with two January and three March entries. It
 * points user.home at a folder under target, and the tests look for their PDFs there. Each test
 * prints, either through the print screens or by calling the report classes directly. It then
 * finds the new PDF in that folder, extracts the text of each page and checks the values against
 * the entries. The static fields are shared by all tests: criarDemonstrativo must run first, and
 * excluirDemonstrativo restores user.home and removes the demonstrativo.
 */
package serpro.atividaderural.impressao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.imprimir.PainelImprimirDemonstrativo;
import serpro.atividaderural.gui.imprimir.PainelImprimirPlanoContas;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

/**
 * Impressão em PDF, como o usuário a pede nas telas de impressão: o livro caixa com os termos, a consolidação, o
 * razão das contas escolhidas, o plano de contas e a lista de demonstrativos. Confere os valores de cada página
 * com os lançamentos do demonstrativo (janeiro e março).
 */
public class ImpressaoTest {

	private static final String CPF = "80812345193";
	private static final String CPF_FORMATADO = "808.123.451-93";
	private static final String NOME = "TEODORO IMPRESSAO TESTE";

	/**
	 * Kept so excluirDemonstrativo can put user.home back after the class runs.
	 */
	private static String userHomeOriginal;
	private static File pastaPdf;
	/**
	 * Exercise year read at setup; lancar appends it to each day/month, and the expected page
	 * texts are built with it.
	 */
	private static String ano;

	@BeforeClass
	public static void criarDemonstrativo() throws Exception {
		TesteUtil.iniciarJanela();
		ano = AplicacaoPropertiesUtil.getExercicio();
		userHomeOriginal = System.getProperty("user.home");
		pastaPdf = new File("target/pdf-impressao-teste").getAbsoluteFile();
		// mkdirs before the property change, because imprimir calls pastaPdf.list() to take its
		// snapshot of the folder.
		pastaPdf.mkdirs();
		System.setProperty("user.home", pastaPdf.getPath());
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				// Clears any demonstrativo left for the same CPF and "105", so setup always starts
				// from a new one.
				excluir();
				AtividadeRuralFacade.abreDeclaracao(TesteUtil.criarDemonstrativo(CPF, NOME, "105"));
				DeclaracaoAtividadeRural dec = AtividadeRuralFacade.getInstancia().getDeclaracao();
				dec.getEscrituracao().obterPlanoDeContasUtilizado();
				dec.getIdentificacao().getLogradouro().setConteudo("DAS FLORES");
				dec.getIdentificacao().getUf().setConteudo("MG");
				// Expected running balances follow from these values: 1.500,00 − 400,00 = 1.100,00
				// in January, then 1.100,00 + 250,50 − 100,00 + 300,00 = 1.550,50 in March.
				lancar(dec, "JAN", "10/01", "1.01.001", "VENDA DE MILHO", "1.500,00");
				lancar(dec, "JAN", "20/01", "2.01.001", "COMPRA DE ADUBO", "400,00");
				lancar(dec, "MAR", "05/03", "1.02.001", "VENDA DE PALHA", "250,50");
				lancar(dec, "MAR", "15/03", "3.00.001", "DESPESA PESSOAL", "100,00");
				lancar(dec, "MAR", "25/03", "5.00.001", "ADIANTAMENTO RECEBIDO", "300,00");
				// Saved and closed, so each test reads the stored copy: the print screens look it
				// up by CPF, and lerDemonstrativo reads it from its XML file.
				AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);
				AtividadeRuralFacade.fechaDeclaracao();
				return null;
			}
		});
	}

	@AfterClass
	public static void excluirDemonstrativo() throws Exception {
		// Restored before deletion, so later test classes see the real user.home even if the
		// deletion fails.
		System.setProperty("user.home", userHomeOriginal);
		naEdt(new Callable<Object>() {
			public Object call() {
				excluir();
				return null;
			}
		});
	}

	private static void excluir() {
		AtividadeRuralFacade.limpaCacheDeclaracoes();
		TesteUtil.excluirDemonstrativos(CPF, "105");
	}

	private static void lancar(DeclaracaoAtividadeRural pDec, String pAba, String pDiaMes, String pConta, String pHistorico,
			String pValor) {
		// The date passed on is "dd/MM/" + ano, e.g. "10/01" becomes "10/01/" followed by the
		// year. The Conta is appended to the list of the month tab named by pAba.
		Conta lConta = new Conta();
		lConta.getPais().setConteudo("105");
		lConta.getNomeAbaConta().setConteudo(pAba);
		TesteUtil.preencher(lConta, pDiaMes + "/" + ano, pConta, pHistorico, pValor);
		pDec.getEscrituracao().obterMesEscrituracaoAbaSelecionada(pAba).recuperarLista().add(lConta);
	}

	@Test
	public void livroCaixaComTermosNumeradoDoInicioAoFim() throws Exception {
		List<String> lPaginas = imprimirPelaTela(true, "Todos os meses com termo de abertura e encerramento", "livro-caixa");

		// Four pages expected: the opening term, January, March and the closing term; no February
		// page is expected.
		assertEquals(4, lPaginas.size());
		assertContem(lPaginas.get(0), "TERMO DE ABERTURA", "Este livro contém 4 folhas", CPF_FORMATADO, NOME,
				"10 de Janeiro de " + ano, "Página: 1");
		// The balance brought forward starts at 0,00 in January; March opens with the 1.100,00
		// left at the end of January.
		assertContem(lPaginas.get(1), "Mês: Janeiro/" + ano, "anterior: 0,00", "VENDA DE MILHO 1.500,00 1.500,00",
				"COMPRA DE ADUBO 400,00 1.100,00", "Página: 2");
		assertContem(lPaginas.get(2), "Mês: Março/" + ano, "anterior: 1.100,00", "VENDA DE PALHA 250,50 1.350,50",
				"DESPESA PESSOAL 100,00 1.250,50", "ADIANTAMENTO RECEBIDO 300,00 1.550,50", "Página: 3");
		// The closing term carries the date of the last entry, 25/03, just as the opening term
		// carries the first, 10/01.
		assertContem(lPaginas.get(3), "TERMO DE ENCERRAMENTO", "25 de Março de " + ano, "Página: 4");
	}

	@Test
	public void consolidacaoComTotaisDoMesEDoAno() throws Exception {
		List<String> lPaginas = imprimirPelaTela(true, "Demonstrativo de Apuração", "consolidacao");

		assertEquals(1, lPaginas.size());
		// February prints as zeros even without entries; the total row adds January and March,
		// e.g. 1.500,00 + 250,50 = 1.750,50 in the first column.
		assertContem(lPaginas.get(0), "DEMONSTRATIVO DE APURAÇÃO", CPF_FORMATADO,
				"Janeiro 1.500,00 400,00 0,00 0,00 0,00", "Fevereiro 0,00 0,00 0,00 0,00 0,00",
				"Março 250,50 0,00 100,00 0,00 300,00", "Total 1.750,50 400,00 100,00 0,00 300,00");
	}

	@Test
	public void razaoDasContasEscolhidas() throws Exception {
		List<String> lPaginas = imprimir("razao", new Runnable() {
			public void run() {
				// The razão is built directly, without a screen, for just two accounts. It reads
				// the demonstrativo as saved on disk.
				new ImpressaoRazao("Razão", "relRazaoDetalhe.jasper",
						Arrays.asList("1.01.001 - PRODUTOS DA AGRICULTURA", "3.00.001 - DESPESAS NAO DEDUTIVEIS"),
						lerDemonstrativo(), ConstantesIf.TIPO_OPERACAO_GERAR_PDF);
			}
		});

		assertEquals(1, lPaginas.size());
		assertContem(lPaginas.get(0), "RAZÃO", "Conta: 1.01.001 - PRODUTOS DA AGRICULTURA",
				"10/01/" + ano + " VENDA DE MILHO 1.500,00 1.500,00", "Conta: 3.00.001 - DESPESAS NAO DEDUTIVEIS",
				"15/03/" + ano + " DESPESA PESSOAL 100,00 100,00");
		// VENDA DE PALHA was posted to 1.02.001, which is not among the chosen accounts, so it
		// must be left out.
		assertFalse(lPaginas.get(0).contains("VENDA DE PALHA"));
	}

	@Test
	public void planoDeContasPorGrupo() throws Exception {
		List<String> lPaginas = imprimirPelaTela(false, null, "plano-contas");

		// The plan may span several pages, so the fragments are searched in the joined text, while
		// numbering is still checked page by page.
		String lTexto = String.join("\n", lPaginas);
		assertContem(lTexto, "PLANO DE CONTAS", CPF_FORMATADO, "1.00.000 - Receita da Atividade Rural",
				"1.01.001 - PRODUTOS DA AGRICULTURA", "3.00.000 - Despesas não Dedutíveis", "3.00.001 - DESPESAS NAO DEDUTIVEIS",
				"5.00.001 - ADIANTAMENTOS RECEBIDOS NO ANO POR CONTA DE VENDA PARA ENTREGA FUTURA");
		for (int i = 0; i < lPaginas.size(); i++) {
			assertTrue(lPaginas.get(i).trim().endsWith("Página: " + (i + 1)));
		}
	}

	@Test
	public void listaDeDemonstrativos() throws Exception {
		List<String> lPaginas = imprimir("lista-demonstrativos", new Runnable() {
			public void run() {
				new ImpressaoListaDeclaracoes(AtividadeRuralFacade.getListaIdDeclaracoes()).gerarPDF();
			}
		});

		assertContem(String.join("\n", lPaginas), "DEMONSTRATIVOS DA ATIVIDADE RURAL", CPF_FORMATADO + " " + NOME);
	}

	/**
	 * Abre a tela de impressão do demonstrativo (ou do plano de contas), marca a opção dada e "Gerar imagem PDF" e
	 * aperta Imprimir.
	 */
	private List<String> imprimirPelaTela(final boolean pDemonstrativo, final String pOpcao, String pTipo) throws Exception {
		return imprimir(pTipo, new Runnable() {
			public void run() {
				try {
					IdDeclaracaoAtividadeRural lId = AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105");
					JComponent lTela = pDemonstrativo ? new PainelImprimirDemonstrativo(lId) : new PainelImprimirPlanoContas(lId);
					if (pOpcao != null) {
						// Null for the plan of accounts screen, where only the PDF choice is
						// clicked.
						RespondeDialogos.botao(lTela, pOpcao).doClick();
					}
					RespondeDialogos.botao(lTela, "Gerar imagem PDF").doClick();
					AbstractButton lImprimir = botaoImprimir(lTela);
					assertTrue(lImprimir != null && lImprimir.isEnabled());
					lImprimir.doClick();
				} catch (Exception e) {
					// Runnable.run cannot throw checked exceptions, so they are wrapped to surface
					// through invokeAndWait.
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** O botão Imprimir (e não a opção "Imprimir", que tem o mesmo texto). */
	private static AbstractButton botaoImprimir(Container pTela) {
		// Returns the first JButton whose text is exactly "Imprimir", or null, which the assertion
		// in imprimirPelaTela rejects.
		for (JButton lBotao : RespondeDialogos.procurarTodos(pTela, JButton.class)) {
			if ("Imprimir".equals(lBotao.getText())) {
				return lBotao;
			}
		}
		return null;
	}

	/**
	 * Executa a impressão na thread de eventos, respondendo à mensagem de "navegador indisponível", e devolve o texto
	 * de cada página do PDF novo cujo nome traz o tipo dado.
	 */
	private List<String> imprimir(String pTipo, Runnable pImpressao) throws Exception {
		// Snapshot of the names taken before printing, so only a file created by this call is
		// picked up.
		Set<String> lAntes = new HashSet<String>(Arrays.asList(pastaPdf.list()));
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		try {
			// invokeAndWait blocks until the print finishes on the event thread. The responder is
			// already running to answer any dialog raised meanwhile, and finally stops it even
			// when printing throws.
			SwingUtilities.invokeAndWait(pImpressao);
		} finally {
			lRespondedor.parar();
		}
		File lPdf = null;
		for (String lNome : pastaPdf.list()) {
			// If several new files match, the last one listed wins.
			if (!lAntes.contains(lNome) && lNome.contains("-imagem-" + pTipo) && lNome.endsWith(".pdf")) {
				lPdf = new File(pastaPdf, lNome);
			}
		}
		assertNotNull("PDF de " + pTipo + " não gerado", lPdf);
		PdfReader lLeitor = new PdfReader(lPdf.getPath());
		try {
			PdfTextExtractor lExtrator = new PdfTextExtractor(lLeitor);
			List<String> lPaginas = new ArrayList<String>();
			for (int i = 1; i <= lLeitor.getNumberOfPages(); i++) {
				// PdfReader numbers pages from 1. Runs of spaces and tabs collapse to one space,
				// while line breaks stay.
				lPaginas.add(lExtrator.getTextFromPage(i).replaceAll("[ \\t]+", " "));
			}
			return lPaginas;
		} finally {
			lLeitor.close();
			// In finally, so the file is removed even when text extraction fails.
			lPdf.delete();
		}
	}

	private static DeclaracaoAtividadeRural lerDemonstrativo() {
		try {
			IdDeclaracaoAtividadeRural lId = AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105");
			DeclaracaoAtividadeRural lDec = new DeclaracaoAtividadeRural(lId);
			// Reads the saved XML straight into a new DeclaracaoAtividadeRural rather than through
			// the facade's open declaration.
			new RepositorioXMLDefault().preencheObjeto(lDec, lId.getPathArquivo(), false);
			return lDec;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void assertContem(String pTexto, String... pTrechos) {
		for (String lTrecho : pTrechos) {
			assertTrue("\"" + lTrecho + "\" não está em:\n" + pTexto,
					Pattern.compile(Pattern.quote(lTrecho).replace(" ", "\\E\\s*\\Q")).matcher(pTexto).find());
		}
	}
}
