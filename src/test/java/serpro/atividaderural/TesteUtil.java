package serpro.atividaderural;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.JanelaPrincipalAtividadeRural;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;

/**
 * Apoio aos testes: cria uma única vez a janela principal do programa (sem exibi-la), da qual as entidades
 * dependem quando os lançamentos mudam; cria, abre, lê e exclui os demonstrativos de teste e faz lançamentos.
 */
public class TesteUtil {

	/**
	 * Regra (@Rule) dos testes sobre um demonstrativo aberto na janela principal: antes de cada teste cria o
	 * demonstrativo do CPF no primeiro país dado e o abre; depois fecha o aberto e exclui os do CPF em todos os
	 * países dados (os outros são os que o teste criar).
	 */
	public static class DemonstrativoAberto extends ExternalResource {

		private final String cpf;

		private final String nome;

		private final String[] paises;

		private IdDeclaracaoAtividadeRural id;

		/**
		 * pPaises needs at least one element: before uses the first and fails on an empty array.
		 */
		public DemonstrativoAberto(String pCpf, String pNome, String... pPaises) {
			cpf = pCpf;
			nome = pNome;
			paises = pPaises;
		}

		protected void before() throws Throwable {
			iniciarJanela();
			id = abrirNovoDemonstrativo(cpf, nome, paises[0]);
		}

		protected void after() {
			try {
				// Every given país is cleaned, so demonstrativos the test created in other países
				// are removed too. Wrapped because after cannot throw checked exceptions.
				fecharEExcluir(cpf, paises);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		/** O identificador do demonstrativo aberto antes do teste. */
		public IdDeclaracaoAtividadeRural getId() {
			return id;
		}
	}

	public static JanelaPrincipalAtividadeRural iniciarJanela() throws Exception {
		// Only the first call builds the window. The constructor must register it, since the
		// return reads it back from ControladorGui.
		if (ControladorGui.getJanelaPrincipal() == null) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					new JanelaPrincipalAtividadeRural();
				}
			});
		}
		return ControladorGui.getJanelaPrincipal();
	}

	/** Cria a janela principal e exibe nela a tela de boas-vindas. */
	public static void iniciarBoasVindas() throws Exception {
		iniciarJanela();
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.init();
				return null;
			}
		});
	}

	/** Executa a tarefa na thread de eventos (diretamente, se já estiver nela) e devolve o seu resultado. */
	public static <T> T naEdt(Callable<T> pTarefa) throws Exception {
		// invokeAndWait throws when called from the event thread, hence the direct call.
		if (SwingUtilities.isEventDispatchThread()) {
			return pTarefa.call();
		}
		FutureTask<T> lTarefa = new FutureTask<T>(pTarefa);
		SwingUtilities.invokeAndWait(lTarefa);
		// get rethrows a failure of the task wrapped in ExecutionException.
		return lTarefa.get();
	}

	/** Espera a thread de eventos tratar os eventos que já estão na fila. */
	public static void esperarEventos() throws Exception {
		// The empty task queued by invokeAndWait runs after every event already queued. Called
		// from the event thread, this returns at once without draining anything.
		naEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}

	/** Cria pela fachada o demonstrativo do CPF no país e devolve o identificador registrado. */
	public static IdDeclaracaoAtividadeRural criarDemonstrativo(String pCpf, String pNome, String pPais) {
		IdDeclaracaoAtividadeRural lId = new IdDeclaracaoAtividadeRural();
		lId.getCpf().setConteudo(pCpf);
		lId.getNome().setConteudo(pNome);
		lId.getPais().setConteudo(pPais);
		AtividadeRuralFacade.criarDeclaracao(lId);
		// Returns the id read back from the facade rather than lId, so the caller holds the
		// registered instance.
		return AtividadeRuralFacade.getInstancia().recuperarIdDeclaracao(pCpf, pPais);
	}

	/** Na thread de eventos: fecha o demonstrativo aberto, cria o do CPF no país e o abre na janela principal. */
	private static IdDeclaracaoAtividadeRural abrirNovoDemonstrativo(final String pCpf, final String pNome, final String pPais)
			throws Exception {
		return naEdt(new Callable<IdDeclaracaoAtividadeRural>() {
			public IdDeclaracaoAtividadeRural call() {
				// Any open demonstrativo is closed first, so the new one takes its place in the
				// window.
				ControladorGui.fecharDemonstrativo();
				IdDeclaracaoAtividadeRural lId = criarDemonstrativo(pCpf, pNome, pPais);
				ControladorGui.abrirDemonstrativo(lId);
				return lId;
			}
		});
	}

	/** Exclui os demonstrativos existentes do CPF nos países dados. */
	public static void excluirDemonstrativos(String pCpf, String... pPaises) {
		for (String lPais : pPaises) {
			// Países where the CPF has no demonstrativo are skipped rather than excluded.
			if (AtividadeRuralFacade.existeDeclaracao(pCpf, lPais)) {
				AtividadeRuralFacade.excluirDeclaracao(pCpf, lPais);
			}
		}
	}

	/** Na thread de eventos: fecha o demonstrativo aberto e exclui os do CPF nos países dados. */
	public static void fecharEExcluir(final String pCpf, final String... pPaises) throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() {
				ControladorGui.fecharDemonstrativo();
				excluirDemonstrativos(pCpf, pPaises);
				return null;
			}
		});
	}

	/** Preenche o lançamento (o histórico, se dado) e o devolve. */
	public static Conta preencher(Conta pConta, String pData, String pCodigo, String pHistorico, String pValor) {
		pConta.getData().setConteudo(pData);
		pConta.getCodTipoContaSelecao().setConteudo(pCodigo);
		// A null histórico leaves the field as it was.
		if (pHistorico != null) {
			pConta.getHistorico().setConteudo(pHistorico);
		}
		pConta.getValor().setConteudo(pValor);
		return pConta;
	}

	/** Um lançamento novo, já preenchido. */
	public static Conta conta(String pData, String pCodigo, String pHistorico, String pValor) {
		return preencher(new Conta(), pData, pCodigo, pHistorico, pValor);
	}

	/** Inclui um lançamento em branco na aba do mês (JAN, FEV...) e o preenche, como o Novo da Escrituração. */
	public static Conta lancar(Escrituracao pEscrituracao, String pMes, String pData, String pCodigo, String pHistorico,
			String pValor) {
		Conta lConta = new Conta();
		// The blank lançamento is added to the month's list before it is filled, in the same order
		// as Novo.
		pEscrituracao.obterMesEscrituracaoAbaSelecionada(pMes).recuperarLista().add(lConta);
		return preencher(lConta, pData, pCodigo, pHistorico, pValor);
	}

	/** Lança um valor em dezembro, na conta informada, no demonstrativo aberto. */
	public static void lancarEmDezembro(String pCodigo) {
		// Always dated 10/12/2009 with value 100,00 and a fixed histórico.
		ControladorGui.getDemonstrativoAberto().getEscrituracao().getDezembro().recuperarLista()
				.add(conta("10/12/2009", pCodigo, "LANCAMENTO DE TESTE", "100,00"));
	}

	/** O demonstrativo como um novo início do programa o lê do disco. */
	public static DeclaracaoAtividadeRural lerDoDisco(IdDeclaracaoAtividadeRural pId) throws Exception {
		DeclaracaoAtividadeRural lLida = new DeclaracaoAtividadeRural(pId);
		new RepositorioXMLDefault().preencheObjeto(lLida, pId.getPathArquivo(), true);
		return lLida;
	}

	/** O texto (UTF-8) do arquivo. */
	public static String lerArquivo(String pCaminho) throws Exception {
		// Assumes the file is UTF-8.
		return new String(Files.readAllBytes(new File(pCaminho).toPath()), StandardCharsets.UTF_8);
	}
}
