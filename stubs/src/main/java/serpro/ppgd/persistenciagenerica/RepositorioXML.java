/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.persistenciagenerica.RepositorioXML (not available), written from this program's calls. */
package serpro.ppgd.persistenciagenerica;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Repositório de declarações em XML (modelo a completar pela subclasse do
 * programa). Cada declaração é um arquivo XML (id.getPathArquivo()) numa pasta
 * sob {@link #obterPathDados()} cujo nome casa com
 * {@link #obterExpressaoRegularNomePasta()}; o arquivo leva uma cópia do
 * identificador no caminho {@link #getXPathCopiaId()}.
 * <p>
 * A lista dos identificadores é lida do índice {@link #obterPathXmlIdsDeclaracoes()}
 * e completada pela varredura das pastas (cada XML sem identificador no índice é
 * lido por SAX através do gancho {@link #parseXml}). O repositório guarda também a
 * declaração aberta, faz e restaura backups (arquivo + {@value #EXTENSAO_BACKUP})
 * e avisa os {@link RepositorioXMLListener}.
 * <p>
 * Com o cache de identificadores ligado ({@link #setCacheIdDeclaracao(boolean)}),
 * as mudanças da lista só são gravadas no índice quando o cache é desligado.
 */
public abstract class RepositorioXML {

	/** Extensão acrescentada ao nome do arquivo da declaração para o seu backup. */
	public static final String EXTENSAO_BACKUP = ".bkp";

	/** O repositório criado por último (o do programa em execução). */
	private static RepositorioXML instanciaAtual;

	private final List<RepositorioXMLListener> ouvintes = new ArrayList<RepositorioXMLListener>();
	private Colecao listaIdDeclaracoes;
	private DeclaracaoComIdentificador declaracaoAberta;
	private boolean cacheIdDeclaracao;
	private boolean indicePendente;

	public RepositorioXML() {
		instanciaAtual = this;
	}

	/** O repositório de declarações do programa em execução (o último criado), ou null. */
	public static RepositorioXML getInstanciaAtual() {
		return instanciaAtual;
	}

	public void addRepositorioXMLListener(RepositorioXMLListener pOuvinte) {
		if (!ouvintes.contains(pOuvinte)) {
			ouvintes.add(pOuvinte);
		}
	}

	// ------------------------------------------------------------------ ganchos

	/** Nova coleção, vazia, de identificadores. */
	protected abstract Colecao criarListaIdDeclaracoes();

	/** Nova declaração (vazia) para o identificador. */
	protected abstract DeclaracaoComIdentificador instanciarDeclaracao(IdentificadorDeclaracaoXML pId);

	/** Pasta dos dados (onde ficam as pastas das declarações e o índice). */
	protected abstract String obterPathDados();

	/** Tratador dos eventos SAX da cópia do identificador. */
	protected abstract DefaultTagHandler obterTagHandler();

	/** Lê o identificador do arquivo pDecXml[0] (com o parser e o tratador dados) e o inclui em pIds. */
	protected abstract void parseXml(Colecao pIds, SAXParser pParser, DefaultTagHandler pTagHandler,
			XMLSaxHandler pXmlHandler, File[] pDecXml);

	/** Número que identifica a declaração (chave única na lista). */
	protected abstract String obterNumeroIdentificacao(IdentificadorDeclaracaoXML pId);

	/** Número que identifica a declaração, a partir das suas partes. */
	protected abstract String obterNumeroIdentificacao(String pParte1, String pParte2);

	/** Arquivo índice dos identificadores. */
	protected abstract String obterPathXmlIdsDeclaracoes();

	/** Expressão regular dos nomes das pastas de declarações. */
	protected abstract String obterExpressaoRegularNomePasta();

	/** Caminho do elemento que guarda a cópia do identificador nos arquivos das declarações. */
	public abstract String getXPathCopiaId();

	/** Copia os dados de um identificador para outro. */
	protected abstract void copiaIdentificador(IdentificadorDeclaracaoXML pOrigem, IdentificadorDeclaracaoXML pDestino);

	/** Chamado antes de gravar a declaração. */
	protected void antesDeSalvar(DeclaracaoComIdentificador pDeclaracao) {
	}

	/** O identificador da lista com o número dado, ou null. */
	protected abstract IdentificadorDeclaracaoXML obterIdentificador(Colecao pIds, String pNumeroIdentificacao);

	/** Tira da lista o identificador dado. */
	protected abstract void removerIdentificador(Colecao pIds, IdentificadorDeclaracaoXML pId);

	// ------------------------------------------------------------------ identificadores

	/** A lista (viva) dos identificadores das declarações existentes. */
	public Colecao getListaIdDeclaracoes() {
		if (listaIdDeclaracoes == null) {
			listaIdDeclaracoes = carregarListaIdDeclaracoes();
		}
		return listaIdDeclaracoes;
	}

	/** Os números de identificação das declarações existentes. */
	public List<String> recuperarNumerosIdentificacao() {
		List<String> lNumeros = new ArrayList<String>();
		for (Object lId : getListaIdDeclaracoes().recuperarLista()) {
			lNumeros.add(obterNumeroIdentificacao((IdentificadorDeclaracaoXML) lId));
		}
		return lNumeros;
	}

	/** Liga ou desliga o cache de identificadores; ao desligar, grava o índice se houver mudanças. */
	public void setCacheIdDeclaracao(boolean pCache) {
		cacheIdDeclaracao = pCache;
		if (!pCache && indicePendente) {
			gravarIndice();
		}
	}

	/** Grava o índice dos identificadores. */
	public void salvarColecaoId(Colecao pIds) throws RepositorioXMLException {
		new RepositorioXMLDefault().salvar(pIds, obterPathXmlIdsDeclaracoes());
		if (pIds == listaIdDeclaracoes) {
			indicePendente = false;
		}
	}

	private Colecao carregarListaIdDeclaracoes() {
		Colecao lIds = criarListaIdDeclaracoes();
		boolean lAlterou = false;
		File lIndice = new File(obterPathXmlIdsDeclaracoes());
		if (lIndice.isFile()) {
			try {
				new RepositorioXMLDefault().preencheObjeto(lIds, lIndice.getPath(), true);
			} catch (Exception e) {
				LogPPGD.erro("Índice de declarações ignorado (" + e.getMessage() + "); as pastas serão lidas");
				lIds = criarListaIdDeclaracoes();
				lAlterou = true;
			}
		}

		// descarta os identificadores cujo arquivo não existe mais
		Set<String> lArquivosConhecidos = new HashSet<String>();
		List lLista = lIds.recuperarLista();
		for (int i = lLista.size() - 1; i >= 0; i--) {
			File lArquivo = new File(((IdentificadorDeclaracaoXML) lLista.get(i)).getPathArquivo());
			if (lArquivo.isFile()) {
				lArquivosConhecidos.add(caminhoCanonico(lArquivo));
			} else {
				lLista.remove(i);
				lAlterou = true;
			}
		}

		// inclui as declarações que estão nas pastas mas não no índice
		File[] lPastas = new File(obterPathDados()).listFiles();
		if (lPastas != null) {
			Arrays.sort(lPastas);
			Pattern lPadraoPasta = Pattern.compile(obterExpressaoRegularNomePasta());
			try {
				SAXParser lParser = SAXParserFactory.newInstance().newSAXParser();
				DefaultTagHandler lTagHandler = obterTagHandler();
				XMLSaxHandler lXmlHandler = new XMLSaxHandler(lTagHandler, getXPathCopiaId());
				for (File lPasta : lPastas) {
					if (!lPasta.isDirectory() || !lPadraoPasta.matcher(lPasta.getName()).matches()) {
						continue;
					}
					File[] lArquivos = lPasta.listFiles();
					Arrays.sort(lArquivos);
					for (File lArquivo : lArquivos) {
						if (lArquivo.isFile() && lArquivo.getName().toLowerCase().endsWith(".xml")
								&& !lArquivosConhecidos.contains(caminhoCanonico(lArquivo))
								&& incluiIdentificadorDoArquivo(lIds, lParser, lTagHandler, lXmlHandler, lArquivo)) {
							lArquivosConhecidos.add(caminhoCanonico(lArquivo));
							lAlterou = true;
						}
					}
				}
			} catch (Exception e) {
				LogPPGD.erro("Erro ao ler as pastas de declarações: " + e);
			}
		}

		listaIdDeclaracoes = lIds;
		if (lAlterou) {
			indicePendente = true;
			gravarIndice();
		}
		return lIds;
	}

	/**
	 * Lê o identificador de um arquivo de declaração (pelo gancho parseXml) e
	 * o completa com todos os atributos da cópia do identificador. O
	 * identificador só fica na lista se aponta para esse mesmo arquivo e não
	 * repete outro.
	 */
	private boolean incluiIdentificadorDoArquivo(Colecao pIds, SAXParser pParser, DefaultTagHandler pTagHandler,
			XMLSaxHandler pXmlHandler, File pArquivo) {
		List lLista = pIds.recuperarLista();
		int lAntes = lLista.size();
		parseXml(pIds, pParser, pTagHandler, pXmlHandler, new File[] { pArquivo });
		if (lLista.size() <= lAntes) {
			return false;
		}
		IdentificadorDeclaracaoXML lId = (IdentificadorDeclaracaoXML) lLista.get(lLista.size() - 1);
		RepositorioXMLDefault.aplicaValores(lId, pXmlHandler.getAtributosElemento());
		String lNumero = obterNumeroIdentificacao(lId);
		boolean lRepetido = false;
		for (int i = 0; i < lLista.size() - 1; i++) {
			if (obterNumeroIdentificacao((IdentificadorDeclaracaoXML) lLista.get(i)).equals(lNumero)) {
				lRepetido = true;
			}
		}
		if (lRepetido || !caminhoCanonico(new File(lId.getPathArquivo())).equals(caminhoCanonico(pArquivo))) {
			lLista.remove(lLista.size() - 1);
			return false;
		}
		return true;
	}

	/** Põe o identificador na lista ou, se já houver um de mesmo número, atualiza este. */
	private void registrarIdentificador(IdentificadorDeclaracaoXML pId) {
		Colecao lIds = getListaIdDeclaracoes();
		IdentificadorDeclaracaoXML lExistente = obterIdentificador(lIds, obterNumeroIdentificacao(pId));
		if (lExistente == null) {
			lIds.recuperarLista().add(pId);
		} else if (lExistente != pId) {
			copiaIdentificador(pId, lExistente);
		}
		indicePendente = true;
	}

	/** Grava o índice, a menos que o cache de identificadores esteja ligado. */
	private void gravarIndice() {
		if (cacheIdDeclaracao || listaIdDeclaracoes == null) {
			return;
		}
		try {
			salvarColecaoId(listaIdDeclaracoes);
		} catch (RepositorioXMLException e) {
			LogPPGD.erro(e.getMessage());
		}
	}

	// ------------------------------------------------------------------ declarações

	/** Cria a declaração de um identificador: grava o arquivo e registra o identificador. */
	public void criarDeclaracao(IdentificadorDeclaracaoXML pId) {
		criarDeclaracao(instanciarDeclaracao(pId));
	}

	/** Grava a declaração dada como nova e registra o seu identificador. */
	public void criarDeclaracao(DeclaracaoComIdentificador pDeclaracao) {
		try {
			salvarDeclaracao(pDeclaracao);
		} catch (RepositorioXMLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		for (RepositorioXMLListener lOuvinte : new ArrayList<RepositorioXMLListener>(ouvintes)) {
			lOuvinte.criouDeclaracao(pDeclaracao);
		}
	}

	/**
	 * Lê do disco a declaração do identificador e a torna a declaração aberta.
	 *
	 * @throws HashInvalidoException se o arquivo foi alterado fora do programa
	 */
	public void abreDeclaracao(IdentificadorDeclaracaoXML pId) throws HashInvalidoException, RepositorioXMLException {
		IdentificadorDeclaracaoXML lId = obterIdentificador(getListaIdDeclaracoes(), obterNumeroIdentificacao(pId));
		if (lId == null) {
			lId = pId;
		}
		DeclaracaoComIdentificador lDeclaracao = lerDeclaracao(lId);
		abreDeclaracao(lDeclaracao);
	}

	/** Torna a declaração dada (já em memória) a declaração aberta. */
	public void abreDeclaracao(DeclaracaoComIdentificador pDeclaracao) {
		declaracaoAberta = pDeclaracao;
		for (RepositorioXMLListener lOuvinte : new ArrayList<RepositorioXMLListener>(ouvintes)) {
			lOuvinte.abriuDeclaracao(pDeclaracao);
		}
	}

	/** Lê do disco a declaração com o número de identificação dado; null se não há. */
	public DeclaracaoComIdentificador recuperarDeclaracao(String pNumeroIdentificacao)
			throws HashInvalidoException, RepositorioXMLException {
		IdentificadorDeclaracaoXML lId = obterIdentificador(getListaIdDeclaracoes(), pNumeroIdentificacao);
		if (lId == null) {
			return null;
		}
		DeclaracaoComIdentificador lDeclaracao = lerDeclaracao(lId);
		for (RepositorioXMLListener lOuvinte : new ArrayList<RepositorioXMLListener>(ouvintes)) {
			lOuvinte.recuperouDeclaracao(lDeclaracao);
		}
		return lDeclaracao;
	}

	public DeclaracaoComIdentificador getDeclaracaoAberta() {
		return declaracaoAberta;
	}

	public IdentificadorDeclaracaoXML getIdDeclaracaoAberto() {
		return declaracaoAberta == null ? null : declaracaoAberta.getIdentificador();
	}

	/** Fecha a declaração aberta (sem gravá-la). */
	public void fechaDeclaracao() {
		declaracaoAberta = null;
	}

	/** Grava a declaração (depois do gancho antesDeSalvar) e atualiza o seu identificador na lista. */
	public void salvarDeclaracao(DeclaracaoComIdentificador pDeclaracao) throws RepositorioXMLException {
		antesDeSalvar(pDeclaracao);
		new RepositorioXMLDefault().salvar((ObjetoNegocio) pDeclaracao, pDeclaracao.getIdentificador().getPathArquivo());
		registrarIdentificador(pDeclaracao.getIdentificador());
		gravarIndice();
	}

	/** Grava a declaração aberta, se houver. */
	public void salvaDeclaracaoAberta() {
		if (declaracaoAberta != null) {
			try {
				salvarDeclaracao(declaracaoAberta);
			} catch (RepositorioXMLException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
	}

	/** Apaga o arquivo da declaração e o seu backup e tira o identificador da lista. */
	public void excluirDeclaracao(IdentificadorDeclaracaoXML pId) {
		String lPath = pId.getPathArquivo();
		new File(lPath).delete();
		new File(lPath + EXTENSAO_BACKUP).delete();
		String lNumero = obterNumeroIdentificacao(pId);
		if (declaracaoAberta != null && obterNumeroIdentificacao(declaracaoAberta.getIdentificador()).equals(lNumero)) {
			declaracaoAberta = null;
		}
		removerIdentificador(getListaIdDeclaracoes(), pId);
		indicePendente = true;
		gravarIndice();
	}

	/** Exclui as declarações dos identificadores dados. */
	public void excluirDeclaracao(List pIds) {
		for (Object lId : new ArrayList<Object>(pIds)) {
			excluirDeclaracao((IdentificadorDeclaracaoXML) lId);
		}
	}

	// ------------------------------------------------------------------ backup

	public void fazerBackup(IdentificadorDeclaracaoXML pId) {
		if (pId != null) {
			fazerBackup(pId.getPathArquivo());
		}
	}

	/**
	 * Copia o arquivo para o seu backup (arquivo + ".bkp"). Um arquivo com hash
	 * inválido não é copiado, para não estragar o último backup bom.
	 */
	public void fazerBackup(String pPathArquivo) {
		File lArquivo = new File(pPathArquivo);
		if (!RepositorioXMLDefault.hashValido(lArquivo)) {
			LogPPGD.erro("Backup não feito: arquivo inexistente ou com hash inválido: " + pPathArquivo);
			return;
		}
		try {
			Files.copy(lArquivo.toPath(), new File(pPathArquivo + EXTENSAO_BACKUP).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LogPPGD.erro("Erro ao fazer o backup de " + pPathArquivo + ": " + e.getMessage());
		}
	}

	public void restaurarBackup(IdentificadorDeclaracaoXML pId) throws BackupInexistenteException {
		restaurarBackup(pId.getPathArquivo());
	}

	/** Copia o backup (arquivo + ".bkp") de volta sobre o arquivo. */
	public void restaurarBackup(String pPathArquivo) throws BackupInexistenteException {
		File lBackup = new File(pPathArquivo + EXTENSAO_BACKUP);
		if (!lBackup.isFile()) {
			throw new BackupInexistenteException(lBackup.getPath());
		}
		try {
			Files.copy(lBackup.toPath(), new File(pPathArquivo).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("Erro ao restaurar o backup " + lBackup + ": " + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ auxiliares

	private DeclaracaoComIdentificador lerDeclaracao(IdentificadorDeclaracaoXML pId)
			throws HashInvalidoException, RepositorioXMLException {
		DeclaracaoComIdentificador lDeclaracao = instanciarDeclaracao(pId);
		new RepositorioXMLDefault().preencheObjeto((ObjetoNegocio) lDeclaracao, pId.getPathArquivo(), false);
		return lDeclaracao;
	}

	private static String caminhoCanonico(File pArquivo) {
		try {
			return pArquivo.getCanonicalPath();
		} catch (IOException e) {
			return pArquivo.getAbsolutePath();
		}
	}
}
