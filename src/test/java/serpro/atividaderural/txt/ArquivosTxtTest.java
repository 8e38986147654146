package serpro.atividaderural.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Importação dos dados do ano anterior e as regras dos leiautes da cópia de segurança: tamanho fixo de cada
 * registro, campos completados (brancos à direita, zeros à esquerda) e o CRC do registro final.
 */
public class ArquivosTxtTest {

	private static final String CPF = "12312312387";

	@Rule
	public final DemonstrativosTxtTeste demonstrativos = new DemonstrativosTxtTeste(CPF);

	/**
	 * Writes the Brazil (105) backup copy into an emptied folder and returns the path of the file
	 * it must have created.
	 */
	private static File gravarCopia(String pPasta) throws Exception {
		File lPasta = DemonstrativosTxtTeste.pastaVazia(pPasta);
		assertTrue(new GravarCopiaSeguranca().gravaDeclaracao(lPasta,
				AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(CPF, "105")));
		return new File(DocumentoTxtAtividadeRural.montaPathArquivoCopiaSeguranca(lPasta, CPF));
	}

	private static String semAdiantamentos(String pRetrato) {
		// Drops the plan lines for 4.00.001 and 5.00.001, whose titles name years and so differ
		// between exercises.
		return pRetrato.replaceAll(" pc [45]\\.00\\.001.*\n", "");
	}

	@Test
	public void importaIdentificacaoEPlanoDeContasDoAnoAnterior() throws Exception {
		// Taken before the import, without entries, because the import brings none.
		String lSemLancamentos = DemonstrativosTxtTeste.retrato(CPF, false);
		File lCopia = gravarCopia("importa-ano-anterior");
		String lNomeAnterior = CPF + "-ARURAL-" + ConstantesGlobais.EXERCICIO_ANTERIOR + "-" + ConstantesGlobais.EXERCICIO_ANTERIOR
				+ "-COPIA-SEG.DBK";
		// The copy is rewritten as the previous exercise under the name the importer's filter
		// expects. The current copy must be rejected by the same filter.
		File lAnterior = DemonstrativosTxtTeste.comExercicio(lCopia, ConstantesGlobais.EXERCICIO_ANTERIOR,
				new File(lCopia.getParentFile(), lNomeAnterior));
		assertTrue(new ImportarAnoAnterior().getFiltroArquivos().accept(lAnterior.getParentFile(), lNomeAnterior));
		assertFalse(new ImportarAnoAnterior().getFiltroArquivos().accept(lCopia.getParentFile(), lCopia.getName()));
		// The demonstrativos are deleted so the first import creates them instead of asking to
		// replace them.
		DemonstrativosTxtTeste.excluir(CPF);

		String[] lResultados = new ImportarAnoAnterior().tentaImportar(lAnterior);
		// There is one result per country in PAISES. A successful import ends in "\n1"; a failed
		// one ends in "\n2", as checked below.
		assertEquals(2, lResultados.length);
		for (String lResultado : lResultados) {
			assertTrue(lResultado, lResultado.endsWith("\n1"));
		}
		// criados no exercício atual com a identificação e o plano de contas do arquivo, sem os lançamentos;
		// só os títulos dos adiantamentos (4.00.001 e 5.00.001) passam a citar os anos do exercício atual
		String lImportado = DemonstrativosTxtTeste.retrato(CPF, true);
		assertEquals(semAdiantamentos(lSemLancamentos), semAdiantamentos(lImportado));
		assertTrue(lImportado.contains("|ADIANTAMENTOS RECEBIDOS ATE " + ConstantesGlobais.EXERCICIO_ANTERIOR
				+ " A SEREM INFORMADOS COMO RECEITA DE PRODUTOS ENTREGUES EM " + ConstantesGlobais.EXERCICIO + "\n"));

		// demonstrativo existente: pergunta antes de substituí-lo
		RespondeDialogos lRespondedor = RespondeDialogos.iniciar();
		new ImportarAnoAnterior().tentaImportar(lAnterior);
		List<String> lMensagens = lRespondedor.parar();
		// There is one replacement question per existing demonstrativo.
		assertEquals(2, lMensagens.size());
		assertTrue(lMensagens.contains(MensagemUtil.getMensagem("300025", new String[] {"importação", "123.123.123-87", "Brasil"})));

		// com o XML do demonstrativo da Argentina corrompido, a importação falha e os existentes não são excluídos
		DemonstrativosTxtTeste.corromper(CPF, "063");
		lRespondedor = RespondeDialogos.iniciar();
		lResultados = new ImportarAnoAnterior().tentaImportar(lAnterior);
		lRespondedor.parar();
		for (String lResultado : lResultados) {
			assertTrue(lResultado, lResultado.endsWith("\n2"));
		}
		assertTrue(AtividadeRuralFacade.existeDeclaracao(CPF, "105"));
		assertTrue(AtividadeRuralFacade.existeDeclaracao(CPF, "063"));
	}

	@Test
	public void identificacaoMontadaDoRegistroComTipoDeLogradouro() throws Exception {
		DocumentoTxtAtividadeRural lDoc = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG,
				gravarCopia("monta-identificacao").getPath());
		lDoc.ler();
		Identificacao lIde = new Identificacao(new IdDeclaracaoAtividadeRural());
		try {
			new ConversorRegistros2ObjetosAtividadeRural().montarIdentificacao(lDoc.getRegistrosTxt("02"), lIde);
		} catch (GeracaoTxtException e) {
			// o registro 02 da cópia não tem o campo NR_DDD_TELEFONE (o DDD vai em NR_TELEFONE)
		}
		assertEquals("CHACARA", lIde.getTipoLogradouro().asString());
		assertEquals("ESTRADA DO SITIO", lIde.getLogradouro().asString());
	}

	@Test
	public void registrosDeTamanhoFixoECrcQueRecusaLinhaAlterada() throws Exception {
		File lCopia = gravarCopia("leiaute-copia");
		List<String> lLinhas = Files.readAllLines(lCopia.toPath(), StandardCharsets.ISO_8859_1);
		Map<String, Integer> lTamanhos = new HashMap<String, Integer>();
		for (String lLinha : lLinhas) {
			// The first two characters are the record type. Every line of the same type must have
			// the same length.
			String lTipo = lLinha.substring(0, 2);
			if (lTamanhos.containsKey(lTipo)) {
				assertEquals(lLinha, lTamanhos.get(lTipo).intValue(), lLinha.length());
			}
			lTamanhos.put(lTipo, lLinha.length());
		}
		assertEquals(Arrays.asList("01", "02", "02"), Arrays.asList(lLinhas.get(0).substring(0, 2), lLinhas.get(1).substring(0, 2),
				lLinhas.get(2).substring(0, 2)));
		// 01: ANO(4) NR_CPF(11, zeros à esquerda) NM_NOME(60, brancos à direita)
		assertEquals("01" + ConstantesGlobais.EXERCICIO + CPF + String.format("%-60s", "ANA TESTE TXT"), lLinhas.get(0));
		// 07 só uma vez (Brasil), com a sequência completada com zeros
		String l07 = null;
		for (String lLinha : lLinhas) {
			if (lLinha.startsWith("07")) {
				// Only the Brazil demonstrativo has a state registration, so record 07 appears
				// once.
				assertEquals(null, l07);
				l07 = lLinha;
			}
		}
		// Record 07 holds the registration padded to 20, the property name padded to 60, the UF,
		// the CIB and the sequence "001".
		assertEquals("07" + String.format("%-20s%-60s", "123456", "SITIO BOA VISTA") + "DF" + DemonstrativosTxtTeste.CIB_VALIDO + "001", l07);
		// The final record is 99 followed by 1 to 10 digits, padded with blanks to 12 characters.
		assertTrue(lLinhas.get(lLinhas.size() - 1).matches("99\\d{1,10} *"));
		assertEquals(12, lLinhas.get(lLinhas.size() - 1).length());
		assertTrue(AtividadeRuralUtil.validarCRC(lCopia));

		// um caractere trocado numa linha: o CRC não confere mais
		lLinhas.set(1, lLinhas.get(1).replace("ESTRADA", "ESTRALA"));
		// The file is written back in the charset it was read with and with CRLF line ends, so the
		// only difference is the changed letter.
		Files.write(lCopia.toPath(), (String.join("\r\n", lLinhas) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		assertFalse(AtividadeRuralUtil.validarCRC(lCopia));
		DocumentoTxtAtividadeRural lDoc = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG, lCopia.getPath());
		lDoc.ler();
		try {
			lDoc.verificaCRCCopiaSeguranca();
			fail("CRC de arquivo alterado aceito");
		} catch (GeracaoTxtException e) {
			// esperado
		}
	}
}
