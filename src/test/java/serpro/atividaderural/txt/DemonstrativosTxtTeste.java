/*
 * Creates, for one CPF, a saved demonstrativo per code in PAISES, then reads them back for
 * comparison. For each code, criar fills the identification, renames one chart-of-accounts item
 * and adds three entries before saving. retrato clears the facade cache and rebuilds a
 * pipe-separated text from what was stored, so a test can compare the text before and after a TXT
 * round trip. comExercicio, corromper and pastaVazia prepare altered copies, a damaged XML and an
 * empty folder for the tests that use them.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;

/**
 * Apoio aos testes dos arquivos TXT: demonstrativos de um CPF no Brasil (105, com inscrição estadual) e na
 * Argentina (063), com identificação, um item do plano de contas alterado e lançamentos; e o retrato do que os
 * arquivos devem levar e trazer de volta. Como regra (@Rule), cria-os antes de cada teste e os exclui depois.
 */
public class DemonstrativosTxtTeste extends ExternalResource {

	/**
	 * The order matters: criar, excluir and retrato all loop over it, so the "105" lines always
	 * come first in the snapshot.
	 */
	public static final String[] PAISES = {"105", "063"};

	/** CIB com dígito verificador correto (1234567-9) */
	public static final String CIB_VALIDO = "12345679";

	/**
	 * Only before and after use this CPF; the static helpers take theirs as an argument.
	 */
	private final String cpf;

	public DemonstrativosTxtTeste(String pCpf) {
		cpf = pCpf;
	}

	/**
	 * The window is started before the declarations are created for the CPF given to the
	 * constructor.
	 */
	protected void before() throws Throwable {
		TesteUtil.iniciarJanela();
		criar(cpf);
	}

	/**
	 * Deletion goes through excluir, so the cache is also cleared and both codes in PAISES are
	 * removed.
	 */
	protected void after() {
		excluir(cpf);
	}

	/**
	 * Each code gets its own declaration, and the currency name depends on it: "Real" for "105",
	 * "PESO" otherwise.
	 */
	public static void criar(String pCpf) throws Exception {
		for (String lPais : PAISES) {
			IdDeclaracaoAtividadeRural lId = new IdDeclaracaoAtividadeRural();
			lId.getCpf().setConteudo(pCpf);
			lId.getNome().setConteudo("ANA TESTE TXT");
			lId.getPais().setConteudo(lPais);
			lId.getNomeMoeda().setConteudo(lPais.equals("105") ? "Real" : "PESO");
			AtividadeRuralFacade.criarDeclaracao(lId);
			// criarDeclaracao receives only the id, so the full declaration is fetched again by
			// CPF and code before the rest is filled in.
			DeclaracaoAtividadeRural lDec = AtividadeRuralFacade.getInstancia().recuperarDeclaracaoAtividadeRural(pCpf, lPais);
			Identificacao lIde = lDec.getIdentificacao();
			lIde.getTipoLogradouro().setConteudo("CHACARA");
			lIde.getLogradouro().setConteudo("ESTRADA DO SITIO");
			lIde.getNumero().setConteudo("12");
			lIde.getComplemento().setConteudo("KM 5");
			lIde.getBairro().setConteudo("ZONA RURAL");
			lIde.getCep().setConteudo("70000000");
			lIde.getUf().setConteudo("DF");
			lIde.getMunicipio().setConteudo("5300108");
			lIde.getDddTelefone().setConteudo("61");
			lIde.getNumTelefone().setConteudo("33334444");
			lIde.getEmail().setConteudo("ana@exemplo.br");
			// Only the "105" declaration gets a state registration, and retrato lists
			// registrations only for that code.
			if (lPais.equals("105")) {
				Inscricao lIns = new Inscricao();
				lIns.getInscricao().setConteudo("123456");
				lIns.getNomeImovel().setConteudo("SITIO BOA VISTA");
				lIns.getUf().setConteudo("DF");
				lIns.getCIB().setConteudo(CIB_VALIDO);
				lIde.getInscricoesEstaduais().recuperarLista().add(lIns);
			}
			lDec.getEscrituracao().obterPlanoDeContasUtilizado();
			// The subtitle ends with the country code, e.g. "MILHO DA ROCA 063", so the two charts
			// differ and a swap between them shows up in the snapshot.
			lDec.getEscrituracao().getColecaoPlanoContas().obterItemPlanoContasPorCodigo("1.01.001").getSubTitulo2()
					.setConteudo("MILHO DA ROCA " + lPais);
			// One March entry of 1.500,00 and two July entries of 300,25 and 99,75, which together
			// make 400,00.
			lDec.getEscrituracao().getMarco().recuperarLista().add(TesteUtil.conta("10/03/2009", "1.01.001", "VENDA DE MILHO", "1.500,00"));
			lDec.getEscrituracao().getJulho().recuperarLista().add(TesteUtil.conta("15/07/2009", "2.01.001", "ADUBO", "300,25"));
			lDec.getEscrituracao().getJulho().recuperarLista().add(TesteUtil.conta("20/07/2009", "2.01.001", "SEMENTES", "99,75"));
			// Nothing of the identification, chart or entries is stored until this call, which is
			// made once per code inside the loop.
			AtividadeRuralFacade.getInstancia().salvarDeclaracao(lDec);
		}
	}

	/**
	 * The cache is cleared before the demonstrativos of every code in PAISES are deleted.
	 */
	public static void excluir(String pCpf) {
		AtividadeRuralFacade.limpaCacheDeclaracoes();
		TesteUtil.excluirDemonstrativos(pCpf, PAISES);
	}

	/** Identificação, inscrições, plano de contas e (se pedidos) lançamentos dos demonstrativos gravados do CPF. */
	public static String retrato(String pCpf, boolean pComLancamentos) {
		// With the cache cleared, each declaration is recovered again by CPF and code rather than
		// taken from objects already in memory.
		AtividadeRuralFacade.limpaCacheDeclaracoes();
		StringBuilder sb = new StringBuilder();
		for (String lPais : PAISES) {
			DeclaracaoAtividadeRural lDec = AtividadeRuralFacade.getInstancia().recuperarDeclaracaoAtividadeRural(pCpf, lPais);
			IdDeclaracaoAtividadeRural lId = lDec.getIdentificadorDeclaracao();
			Identificacao i = lDec.getIdentificacao();
			// One line per declaration; the DDD and the phone number are joined with no separator,
			// so "61" and "33334444" give "6133334444".
			sb.append(lId.getExercicio().asString()).append('|').append(lId.getNome().asString()).append('|')
					.append(lId.getNomeMoeda().asString()).append('|').append(i.getTipoLogradouro().asString()).append('|')
					.append(i.getLogradouro().asString()).append('|').append(i.getNumero().asString()).append('|')
					.append(i.getComplemento().asString()).append('|').append(i.getBairro().asString()).append('|')
					.append(i.getCep().asString()).append('|').append(i.getUf().asString()).append('|')
					.append(i.getMunicipio().asString()).append('|').append(i.getDddTelefone().asString())
					.append(i.getNumTelefone().asString()).append('|').append(i.getEmail().asString()).append('\n');
			if (lPais.equals("105")) {
				for (Inscricao lIns : i.getInscricoesEstaduais().recuperarLista()) {
					sb.append(" ie ").append(lIns.getInscricao().asString()).append('|').append(lIns.getNomeImovel().asString())
							.append('|').append(lIns.getUf().asString()).append('|').append(lIns.getCIB().asString()).append('\n');
				}
			}
			// Every item of the chart is listed, not only the renamed one, so any change to
			// another item also shows up.
			for (ItemPlanoContas lItem : lDec.getEscrituracao().getColecaoPlanoContas().recuperarLista()) {
				sb.append(" pc ").append(lItem.getCodigo().asString()).append('|').append(lItem.getSubCodigo1().asString())
						.append('|').append(lItem.getSubCodigo2().asString()).append('|').append(lItem.getTitulo().asString())
						.append('|').append(lItem.getSubTitulo1().asString()).append('|').append(lItem.getSubTitulo2().asString())
						.append('\n');
			}
			if (pComLancamentos) {
				// Entries are labelled with the 1-based position of their month in the collection,
				// e.g. the third month object gives " l3".
				int lMes = 0;
				for (Object lObjMes : lDec.getEscrituracao().getColecaoEscrituracao().recuperarLista()) {
					lMes++;
					// The collection's list is untyped, so each element is cast to MesEscrituracao
					// before its accounts are read.
					for (Conta c : ((MesEscrituracao) lObjMes).recuperarLista()) {
						sb.append(" l").append(lMes).append(' ').append(c.getData().asString()).append('|')
								.append(c.getCodTipoContaSelecao().asString()).append('|').append(c.getHistorico().asString())
								.append('|').append(c.getValor().formatado()).append('\n');
					}
				}
			}
		}
		return sb.toString();
	}

	/** Reescreve a cópia com o exercício dado no registro 01 (e o CRC recalculado), no arquivo de destino. */
	public static File comExercicio(File pCopia, String pExercicio, File pDestino) throws Exception {
		DocumentoTxtAtividadeRural lDoc = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG, pCopia.getPath());
		lDoc.ler();
		// Takes the first record of type 01 and sets its ANO field to the given year.
		RegistroTxt lReg01 = (RegistroTxt) lDoc.getRegistrosTxt("01").get(0);
		lReg01.fieldByName("ANO").set(pExercicio);
		lDoc.arquivo().set(0, lReg01.getLinha());
		DocumentoTxtAtividadeRural lNovo = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG, pDestino.getPath());
		// The new document takes every line, including the changed first one; gravaCRC then
		// recomputes the CRC over them before salvar writes the destination file.
		lNovo.arquivo().addAll(lDoc.arquivo());
		lNovo.gravaCRC();
		lNovo.salvar();
		return pDestino;
	}

	/** Altera um caractere do XML gravado do demonstrativo: o hash do arquivo deixa de conferir. */
	public static void corromper(String pCpf, String pPais) throws Exception {
		File lXml = new File(AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(pCpf, pPais).getPathArquivo());
		// The whole file is read as UTF-8 and every "ZONA RURAL" is replaced by a text of the same
		// length; if that text is absent, the file is written back unchanged.
		Files.write(lXml.toPath(), new String(Files.readAllBytes(lXml.toPath()), "UTF-8").replace("ZONA RURAL", "ZONA RURAI").getBytes("UTF-8"));
	}

	public static File pastaVazia(String pNome) throws Exception {
		// The folder is a sibling of the data folder, e.g. with the default "target/dados-teste"
		// and pNome "x" it resolves to target/x.
		File lPasta = new File(System.getProperty("aplicacao.diretorio.dados", "target/dados-teste"), "../" + pNome);
		lPasta.mkdirs();
		// Only files directly inside are deleted; Files.delete throws on a subfolder that is not
		// empty.
		for (File f : lPasta.listFiles()) {
			Files.delete(f.toPath());
		}
		// The canonical form removes the "../" segment from the path returned.
		return lPasta.getCanonicalFile();
	}
}
